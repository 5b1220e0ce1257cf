/*
 * Base text pane constructed with its line-wrap flag set to false.
 */
package components;

public class CustomNonLineWrappingTextPane extends CustomBaseTextPane
{
  public CustomNonLineWrappingTextPane()
  {
    super(false);
  }
}
