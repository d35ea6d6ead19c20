package unnamed;

/**
 * The 2000-entry colour ramp the world-map density overlay picks from (filled by
 * DensityMapRenderer.initPalette or MathUtil.initColorPalette).
 */
public class ColorPalette
{
	static int[] colors;
}
