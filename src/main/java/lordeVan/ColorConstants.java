/*
 * Named int color values shared as plain constants; nothing here converts or checks them.
 */
package lordeVan;

public class ColorConstants {
	public static final int DUSTY_ROSE = -402466;
	public static final int DUSTY_ROSE_YELLOW = -329541;
	public static final int DUSTY_ROSE_BLUE = -1973767;
	public static final int DUSTY_ROSE_GREEN = -2295333;
	public static final int DUSTY_ROSE_PURPLE = -1784840;
	public static final int DUSTY_ROSE_ORANGE = -798300;	
}
