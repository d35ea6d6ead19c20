package unnamed;

/**
 * Shows the title screen with a given page of the login box (LoginState.handleGameState): the world
 * list is closed and the page is set (ClientConfig.loginIndex). The title art named by the two
 * archives was read by the loading step (client.loadTitleArt) and stays loaded, so the archives
 * are not read again here. LoginScreen.close takes the screen down.
 */
public class ScreenManager
{
	/** Whether the title screen is up (from show until LoginScreen.close). */
	static boolean open;
	/** Whether it was shown while the client was still loading (states 5 and 10). */
	static boolean shownWhileLoading;

	ScreenManager()
	{
	}

	static void show(DiskArchive sprites, DiskArchive fonts, boolean loading, int page, int guard)
	{
		open = true;
		shownWhileLoading = loading;
		ClientConfig.showWorldList = false;
		ThreadUtil.postEvent(page, 0);
	}
}
