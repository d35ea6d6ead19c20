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

	int getAverageHsl(int texture, byte guard)
	{
		return MID_GREY_HSL;
	}
}
