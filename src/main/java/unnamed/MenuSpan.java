package unnamed;

/** Width of the open menu, encoded: read as menuWidth * 1102902677 (see MenuState.open). */
public class MenuSpan
{
	/**
	 * Stored encoded; multiply by 1102902677 to get the width in pixels.
	 */
	static int menuWidth;

	MenuSpan()
	{
	}
}
