package unnamed;

/**
 * Keeps the game state last entered through LoginState.handleGameState and when, and the bounds of
 * the current logged-in session.
 */
public class GameSession
{
	/**
	 * -1 until LoginState.handleGameState first enters a state.
	 */
	int state = -1;
	long stateChangedAt;
	long sessionStart;
	long sessionEnd;

	GameSession()
	{
	}

	void setState(int state, byte guard)
	{
		this.state = state;
		// Wall-clock milliseconds of the last change.
		this.stateChangedAt = System.currentTimeMillis();
	}

	/**
	 * A login was accepted.
	 */
	void begin()
	{
		this.sessionStart = System.currentTimeMillis();
		// Zero marks a session that is still open; end sets the real time.
		this.sessionEnd = 0L;
	}

	/**
	 * The logged-in state was left.
	 */
	void end(byte guard)
	{
		this.sessionEnd = System.currentTimeMillis();
	}
}
