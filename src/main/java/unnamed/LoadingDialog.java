package unnamed;

/**
 * Shows a message in the login box: its three response lines.
 */
public class LoadingDialog
{
	/** The menu label of components that show a loading page (hidden text). */
	public static String ACTION = "";

	LoadingDialog()
	{
	}

	public static void show(String line1, String line2, String line3, int guard)
	{
		// All three lines are replaced at once; a null argument leaves that line null.
		ClientConfig.responseLine1 = line1;
		ClientConfig.responseLine2 = line2;
		ClientConfig.responseLine3 = line3;
	}
}
