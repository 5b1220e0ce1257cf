package components;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.geom.Point2D;

import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.PinstripePainter;
import org.jdesktop.swingx.painter.RectanglePainter;

/**
 * Builds SwingX painters that lay a translucent to solid gradient of one color, with optional
 * pinstripes and a parent background fill underneath.
 */
public class GradientPainter
{
  //set global colors for easy access
  public static final Color BLUE = new Color(103, 134, 193);
  public static final Color GREEN = new Color(12, 167, 48);
  public static final Color ORANGE = new Color(243, 146, 32);
  public static final Color RED = new Color(207, 12, 12);
  public static final Color YELLOW = new Color(234, 236, 74);
  public static final Color PURPLE = new Color(137, 29, 96);
  public static final Color GRAY = Color.gray;

  //set constants for gradient directions
  public static final int TOP_TO_BOTTOM = 0;
  public static final int BOTTOM_TO_TOP = 1;
  public static final int LEFT_TO_RIGHT = 2;
  public static final int RIGHT_TO_LEFT = 3;

  //set default for gradient direction
  private int gradientDirection = TOP_TO_BOTTOM;

  public GradientPainter()
  {
  }

  public CompoundPainter getPainter(Color color, 
      boolean usePinstripes)
  {
    return getPainter(null, color, usePinstripes);
  }

  public CompoundPainter getPainter(Container parent, 
      Color color, boolean usePinstripes)
  {
    // Same hue with alpha 75 of 255, so the start of the gradient lets what is below show through.
    Color translucent = new Color(color.getRed(), 
                                  color.getGreen(), 
                                  color.getBlue(), 75);
    // Default used when gradientDirection matches none of the four constants.
    GradientPaint gradientPaint = getTopToBottomGradientPaint(
      translucent, color);
    
    if (getGradientDirection() == TOP_TO_BOTTOM)
    { 
      gradientPaint = getTopToBottomGradientPaint(translucent, color);
    }
    else if (getGradientDirection() == BOTTOM_TO_TOP)
    {
      gradientPaint = getBottomToTopGradientPaint(translucent, color);
    }
    else if (getGradientDirection() == LEFT_TO_RIGHT)
    {
      gradientPaint = getLeftToRightGradientPaint(translucent, color);
    }
    else if (getGradientDirection() == RIGHT_TO_LEFT)
    {
      gradientPaint = getRightToLeftGradientPaint(translucent, color);
    }

    // The gradient points are in the 0 to 1 range; stretching the paint maps them onto the whole
    // component, so .4 means 40 percent of its size.
    MattePainter veil = new MattePainter(gradientPaint);
    veil.setPaintStretched(true);
    
    //set pinspripes
    PinstripePainter pinstripePainter = new PinstripePainter(45);
    
    //if parent is not null, create a background painter
    RectanglePainter parentPainter = null;
    // The parent's background is painted first so the translucent parts blend with the parent's
    // color, not with whatever was below.
    if (parent != null)
    {
      parentPainter = new RectanglePainter(parent.getBackground(), null);
    }

    //create compound painter
    CompoundPainter painter;

    //setup compound painter based on whether
    //pinspripes should be used
    if (usePinstripes)
    {
      if (parentPainter != null)
      {
        painter = new CompoundPainter(new Painter[] {parentPainter, 
          pinstripePainter, veil});
      }
      else
      {
        painter = new CompoundPainter(new Painter[] {pinstripePainter, veil});      
      }
    }
    else
    {
      if (parentPainter != null)
      {
        painter = new CompoundPainter(new Painter[] {parentPainter, veil});
      }
      else
      {
        painter = new CompoundPainter(new Painter[] {veil});      
      }    
    }

    //set painter attributes    
    painter.setAntialiasing(true);    
    
    return painter;
  }
  
  private GradientPaint getTopToBottomGradientPaint(Color translucent, 
    Color color)
  {
    //the following line starts the paint 40% down the component
    //so, the top has a small solid band of color at the top and
    //then blends at 40%
    return new GradientPaint(new Point2D.Double(0, .4), translucent, 
      new Point2D.Double(0, 1), color);
  }

  private GradientPaint getBottomToTopGradientPaint(Color translucent, 
    Color color)
  {
    //the following line starts the paint 40% up from the bottom
    //so, the bottom has a small solid band of color at the top and
    //then blends at 40%
    return new GradientPaint(new Point2D.Double(0, 1), translucent, 
      new Point2D.Double(0, .4), color);
  }

  private GradientPaint getLeftToRightGradientPaint(Color translucent, 
    Color color)
  {
    //the following line starts the paint 40% across from the left
    //so, the left has a small solid band of color and
    //then blends at 40%
    return new GradientPaint(new Point2D.Double(.4, 0), translucent, 
      new Point2D.Double(1.0, 0), color);
  }

  private GradientPaint getRightToLeftGradientPaint(Color translucent, 
    Color color)
  {
    //the following line runs the paint from the right edge
    //and blends into the solid color at 40% from the left
    return new GradientPaint(new Point2D.Double(1, 0), translucent, 
      new Point2D.Double(.4, 0), color);
  }

  public int getGradientDirection()
  {
    return gradientDirection;
  }

  /**
   * Values other than the four direction constants are stored as given; getPainter then falls back
   * to top to bottom.
   */
  public void setGradientDirection(int gradientDirection)
  {
    this.gradientDirection = gradientDirection;
  }
}
