// Stand-in for the Liquid look and feel, which no registry serves: the JDK's Metal look and feel
// under the name lordeVan.Main sets.
package com.birosoft.liquid;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Nothing is overridden, so windows look like Metal, not Liquid.
 */
public class LiquidLookAndFeel extends MetalLookAndFeel {
}
