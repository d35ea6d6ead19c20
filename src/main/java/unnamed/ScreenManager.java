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

	/**
	 * States 5 and 10 (loading true) set their page only when the screen comes up; while it is up
	 * the page stays, so the page that a refused login's response code picked before its move to
	 * state 10 is the one shown (AppletBridge.dispatchMenuAction). The other states set theirs.
	 */
	static void show(DiskArchive sprites, DiskArchive fonts, boolean loading, int page, int guard)
	{
		// The first show always sets the page. After that, only states other than 5 and 10 change
		// it.
		if (!open || !loading)
		{
			ThreadUtil.postEvent(page, 0);
		}
		open = true;
		shownWhileLoading = loading;
		ClientConfig.showWorldList = false;
	}
}
