package unnamed;

/** Packing of floor colours into 16-bit HSL (6 bits hue, 3 saturation, 7 lightness). */
public class FrameSetLoader
{
	FrameSetLoader()
	{
	}

	/**
	 * Packs hue, saturation and lightness (0..255 each); light colours lose saturation in steps,
	 * as the palette has few bright saturated entries.
	 */
	static final int packHsl(int hue, int saturation, int lightness, int guard)
	{
		// The steps add up: lightness 230 halves three times, so saturation 200 becomes 25.
		if (lightness > 179)
		{
			saturation /= 2;
		}

		if (lightness > 192)
		{
			saturation /= 2;
		}

		if (lightness > 217)
		{
			saturation /= 2;
		}

		if (lightness > 243)
		{
			saturation /= 2;
		}

		// Lightness takes bits 0 to 6, saturation 7 to 9, hue 10 to 15. Example: hue 128,
		// saturation 128, lightness 100 gives 32768 + 512 + 50 = 33330.
		return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
	}
}
