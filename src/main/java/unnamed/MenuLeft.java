package unnamed;

/** Left edge of the open menu, encoded: read as menuX * -1028390641 (see MenuState.open). */
public class MenuLeft
{
	/**
	 * Stored encoded; always multiply by -1028390641 before using it as pixels.
	 */
	static int menuX;

	MenuLeft()
	{
	}
}
