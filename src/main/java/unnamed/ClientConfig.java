package unnamed;

/**
 * The state of the title screen and its login box: placement, the page shown (loginIndex), the
 * world list page, the typed username and password, the three response lines and the loading
 * progress. Int fields are stored encoded like the rest of the client; the texts read from here
 * that the code never sets are hidden and empty.
 */
public class ClientConfig
{
	/** Left edge of the 765 px title area, encoded: read as screenX * -994097247. */
	public static int screenX = 0;
	/** Left edge of the login box, encoded: read as loginBoxX * -1802972375. */
	public static int loginBoxX = 0;
	/** The login box page, encoded: read as loginIndex * 860431235. */
	public static int loginIndex = 0;
	/** 0 username, 1 password; encoded: read as focusedField * -1156426449. */
	public static int focusedField = 0;
	/** World under the pointer in the world list, encoded: read as hoveredWorldIndex * -1726708665. */
	public static int hoveredWorldIndex = -2051401079;
	/** World list page and its last page, encoded: read as worldPage * -1039174001, lastWorldPage * -231318101. */
	public static int worldPage = 0;
	/**
	 * Every encoded int here starts at 0, which decodes to 0 under any multiplier.
	 */
	public static int lastWorldPage = 0;
	/** Encoded: read as linkMode * 1782720957. */
	public static int linkMode = 0;
	/** Encoded: read as messageType * -1123765685. */
	public static int messageType = 0;
	/** Encoded: read as selectedDateField * 1776085317. */
	public static int selectedDateField = 0;
	/** Loading progress 0..100, encoded: read as loadingPercent * -1683454257. */
	public static int loadingPercent = 0;

	/**
	 * All flags start false.
	 */
	public static boolean showWorldList = false;
	public static boolean optionEnabled = false;
	public static boolean firstCheckboxHover = false;
	public static boolean secondCheckboxHover = false;

	/**
	 * Both typed fields start empty, not null.
	 */
	public static String username = "";
	public static String password = "";
	/**
	 * The three response lines start empty.
	 */
	public static String responseLine1 = "";
	public static String responseLine2 = "";
	public static String responseLine3 = "";
	public static String headerMessage = "";
	public static String linkText = "";
	public static String loadingText = "";
	public static String title = "";
	public static String primaryFont = "";
	public static String secondaryFont = "";
	public static String fallbackFont = "";
	/** The eight fields of the date of birth page. */
	public static String[] dateFields = new String[8];
	/** Hidden group names of three archives (not in the code). */
	public static String[] ARCHIVE_NAMES_A = {};
	/**
	 * B and C start with no names, like A.
	 */
	public static String[] ARCHIVE_NAMES_B = {};
	public static String[] ARCHIVE_NAMES_C = {};

	/** The logo drawn above the login box, from the cache. */
	public static RawSprite logo;

	ClientConfig()
	{
	}
}
