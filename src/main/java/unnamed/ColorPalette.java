package unnamed;

/**
 * The 2000-entry colour ramp the world-map density overlay picks from (filled by
 * DensityMapRenderer.initPalette or MathUtil.initColorPalette).
 */
public class ColorPalette
{
	static int[] colors;
	/** The palette in use, or null. */
	static ColorPalette active;

	/** Rebuilds the renderer's colours at a brightness given in percent. */
	void refresh(int percent, int guard)
	{
		// The percentage becomes a fraction: 80 becomes 0.8.
		SineTable.buildPalette(percent / 100.0);
	}
}
