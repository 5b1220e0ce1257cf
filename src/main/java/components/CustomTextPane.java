/*
 * Base text pane constructed with its line-wrap flag set to true.
 */
package components;

public class CustomTextPane extends CustomBaseTextPane
{
  public CustomTextPane()
  {
    super(true);
  }
}
