package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D renderer (a host here). It keeps what the game logic reads from it (the
 * HSL-to-RGB palette, the projection centre and zoom, the texture
 * provider) and records the models it is asked to draw; it draws no pixels. The scene's state
 * and the picking of what lies under the mouse are the client's own (MapRegion).
 */
public final class SineTable
{
	/** RGB of every 16-bit HSL colour (6 bits hue, 3 saturation, 7 lightness). */
	static final int[] colorPalette = new int[65536];
	/** The texture provider of the renderer. */
	static TextureLoader textureLoader = new TextureLoader();
	/** The renderer's zoom handler (set by the host). */
	static Object provider;
	static boolean clipEnabled;
	static int centerX;
	static int centerY;
	static int zoom = 512;
	/** Models handed over since the last resetRaster, in order. */
	static final List<Model> drawn = new ArrayList<>();

	static
	{
		buildPalette(0.8);
	}

	private SineTable()
	{
	}

	/** Fills colorPalette for a brightness (a gamma; 1.0 leaves the colours as they are). */
	static void buildPalette(double brightness)
	{
		int index = 0;
		for (int hsl = 0; hsl < 512; ++hsl)
		{
			double hue = (hsl >> 3) / 64.0 + 0.0078125;
			double saturation = (hsl & 7) / 8.0 + 0.0625;
			for (int light = 0; light < 128; ++light)
			{
				double lightness = light / 128.0;
				double r = lightness;
				double g = lightness;
				double b = lightness;
				if (saturation != 0.0)
				{
					double q = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
					double p = 2.0 * lightness - q;
					r = hueToRgb(p, q, hue + 1.0 / 3.0);
					g = hueToRgb(p, q, hue);
					b = hueToRgb(p, q, hue - 1.0 / 3.0);
				}

				int rgb = ((int) (r * 256.0) << 16) + ((int) (g * 256.0) << 8) + (int) (b * 256.0);
				rgb = adjustBrightness(rgb, brightness);
				colorPalette[index++] = rgb == 0 ? 1 : rgb;
			}
		}
	}

	private static double hueToRgb(double p, double q, double t)
	{
		if (t < 0.0)
		{
			t += 1.0;
		}

		if (t > 1.0)
		{
			t -= 1.0;
		}

		if (6.0 * t < 1.0)
		{
			return p + (q - p) * 6.0 * t;
		}

		if (2.0 * t < 1.0)
		{
			return q;
		}

		if (3.0 * t < 2.0)
		{
			return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
		}

		return p;
	}

	/** Each channel raised to the power brightness (0..1 scale). */
	static int adjustBrightness(int rgb, double brightness)
	{
		double r = (rgb >> 16 & 255) / 256.0;
		double g = (rgb >> 8 & 255) / 256.0;
		double b = (rgb & 255) / 256.0;
		r = Math.pow(r, brightness);
		g = Math.pow(g, brightness);
		b = Math.pow(b, brightness);
		return ((int) (r * 256.0) << 16) + ((int) (g * 256.0) << 8) + (int) (b * 256.0);
	}

	static void setZoom(int value)
	{
		zoom = value;
	}

	/** Starts a new frame: forgets the models drawn. */
	static void resetRaster()
	{
		drawn.clear();
	}

	static void setCenter(int x, int y)
	{
		centerX = x;
		centerY = y;
	}

	/**
	 * Takes the 2D raster's clip (Rasterizer2D.setClip) as the area models are drawn in; the
	 * projection centre goes to the middle of it.
	 */
	static void syncClip()
	{
		clipEnabled = Rasterizer2D.clipLeft > 0 || Rasterizer2D.clipTop > 0 || Rasterizer2D.clipRight < Rasterizer2D.rasterWidth
				|| Rasterizer2D.clipBottom < Rasterizer2D.rasterHeight;
		resetCenter();
	}

	/** Puts the projection centre back in the middle of the clip, after a setCenter. */
	static void resetCenter()
	{
		centerX = (Rasterizer2D.clipLeft + Rasterizer2D.clipRight) / 2;
		centerY = (Rasterizer2D.clipTop + Rasterizer2D.clipBottom) / 2;
	}

	/** Takes a model to draw with its angles and position. */
	static void drawModel(Model model, int a, int b, int c, int d, int e, int f, int g, int h)
	{
		// The angles and position go unused here, whereas a renderer that draws places the model
		// by them.
		drawn.add(model);
	}
}
