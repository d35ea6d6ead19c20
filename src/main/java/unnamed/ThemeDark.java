package unnamed;

/**
 * Holder of loose statics.
 */
public class ThemeDark
{
	/**
	 * Which refusal the login box shows for codes 3 (1) and 5 (2); stored times -216573547.
	 */
	static int themeFlag;
}
