package unnamed;

/**
 * Stand-in for the 3D renderer's texture provider (a host here): it answers the average colour
 * of a texture, which the minimap uses for textured floors, with a mid grey, as it loads no
 * texture pixels.
 */
public final class TextureLoader
{
	/** Mid grey as a 16-bit HSL colour (hue 0, saturation 0, lightness 64). */
	static final int MID_GREY_HSL = 64;

	TextureLoader()
	{
	}

	/** The brightness (a gamma) textures are lit with; kept only, as no texture pixels are loaded. */
	double brightness = 0.8;

	/** Sets the brightness textures are lit with (the palette's, see SineTable.buildPalette). */
	void setBrightness(double brightness)
	{
		this.brightness = brightness;
	}

	int getAverageHsl(int texture, byte guard)
	{
		// The texture id is ignored, so every texture gives this one grey.
		return MID_GREY_HSL;
	}
}
