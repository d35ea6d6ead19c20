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
	/**
	 * The large sprite of the dark and of the light theme (EntryComparator.selectTheme; the small
	 * ones are CacheSubdirs.primarySmall and WorldMapLabel.secondarySmall). Null until loaded.
	 */
	static RawSprite primaryLarge;
	/**
	 * Static with no initialiser, so null until a loader assigns it.
	 */
	static RawSprite secondaryLarge;
}
