package unnamed;

/**
 * Takes the title screen down when the client leaves it for a state that shows the game or a
 * message instead (LoginState.handleGameState): the world list is closed and the screen is marked
 * as not up (ScreenManager.open).
 */
public class LoginScreen
{
	LoginScreen()
	{
	}

	static void close(int guard)
	{
		// Sets both flags false; a second call changes nothing further.
		ScreenManager.open = false;
		ClientConfig.showWorldList = false;
	}
}
