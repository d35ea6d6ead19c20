package unnamed;

/** Shading of floor colours: a 16-bit HSL colour with its lightness scaled by a light value. */
public class SharedRegistry
{
	SharedRegistry()
	{
	}

	/**
	 * The colour with lightness (low 7 bits) times light / 128, kept within 2..126; -1 (no
	 * colour) gives the marker 12345678.
	 */
	static final int shadeHsl(int hsl, int light, byte guard)
	{
		if (hsl == -1)
		{
			return 12345678;
		}

		light = (hsl & 127) * light / 128;
		if (light < 2)
		{
			light = 2;
		}
		else if (light > 126)
		{
			light = 126;
		}

		return (hsl & 65408) + light;
	}
}
