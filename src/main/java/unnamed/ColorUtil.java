package unnamed;

/**
 * Colour conversions.
 */
public class ColorUtil
{
	ColorUtil()
	{
	}

	/**
	 * HSL (hue as a fraction of a turn, saturation and lightness 0..1) to 0xRRGGBB.
	 */
	static int fromHsl(double hue, double saturation, double lightness)
	{
		double q = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
		double p = 2.0 * lightness - q;
		int r = channel(p, q, hue + 1.0 / 3.0);
		int g = channel(p, q, hue);
		int b = channel(p, q, hue - 1.0 / 3.0);
		return r << 16 | g << 8 | b;
	}

	static int channel(double p, double q, double t)
	{
		t -= Math.floor(t);
		double value;
		if (t < 1.0 / 6.0)
		{
			value = p + (q - p) * 6.0 * t;
		}
		else if (t < 0.5)
		{
			value = q;
		}
		else if (t < 2.0 / 3.0)
		{
			value = p + (q - p) * (2.0 / 3.0 - t) * 6.0;
		}
		else
		{
			value = p;
		}
		return Math.max(0, Math.min(255, (int) Math.round(value * 255.0)));
	}
}
