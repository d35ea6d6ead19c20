package unnamed;

/** Top edge of the open menu, encoded: read as menuY * -736500721 (see MenuState.open). */
public class MenuTop
{
	/**
	 * Stored encoded; multiply by -736500721 to get the top in pixels.
	 */
	static int menuY;

	MenuTop()
	{
	}
}
