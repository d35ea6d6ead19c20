package unnamed;

/**
 * A receiver of key input: the raw key buffer of the client and the text field handler of a focused
 * widget both take the keys that the canvas listener passes on. Key codes are the client's own codes
 * (see KeyRouter), below 112.
 */
public interface InputListener
{
	/** The guard values that pass the implementations' checks. */
	int PRESS_GUARD = 1993417729;
	/**
	 * Release, char and focus calls all pass 0.
	 */
	int RELEASE_GUARD = 0;
	int CHAR_GUARD = 0;
	int FOCUS_GUARD = 0;

	/** A key went down. Returns whether the key was consumed. */
	boolean onKeyPressed(int keyCode, int guard);

	/** A key went up. Returns whether the key was consumed. */
	boolean onKeyReleased(int keyCode, int guard);

	/** A character was typed. Returns whether the character was consumed. */
	boolean onCharTyped(char c, int guard);

	/** The canvas gained (true) or lost (false) the keyboard focus. */
	boolean onFocusChanged(boolean focused, int guard);

	// Unguarded forms of the four methods above, under the names the implementations give them.

	default boolean onKeyDown(int keyCode)
	{
		// Every alias below forwards with the matching guard, so an implementation only needs the
		// four guarded methods. KeyRouter.dispatch calls those directly.
		return onKeyPressed(keyCode, PRESS_GUARD);
	}

	default boolean handleKeyDown(int keyCode)
	{
		return onKeyPressed(keyCode, PRESS_GUARD);
	}

	default boolean processKeyDown(int keyCode)
	{
		return onKeyPressed(keyCode, PRESS_GUARD);
	}

	default boolean onKeyEvent(int keyCode)
	{
		return onKeyPressed(keyCode, PRESS_GUARD);
	}

	default boolean onKeyHeld(int keyCode)
	{
		return onKeyPressed(keyCode, PRESS_GUARD);
	}

	default boolean onKeyUp(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean keyUp(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean handleKeyUp(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean processKeyUp(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean recordKeyUp(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	/**
	 * Like every release alias here, this forwards the key code unchanged and returns whether the
	 * release was consumed.
	 */
	default boolean clearModifier(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean clearKeyA(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean clearKeyB(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean releaseKey(int keyCode)
	{
		return onKeyReleased(keyCode, RELEASE_GUARD);
	}

	default boolean onCharTyped(char c)
	{
		return onCharTyped(c, CHAR_GUARD);
	}

	default boolean onCharInput(char c)
	{
		return onCharTyped(c, CHAR_GUARD);
	}

	default boolean handleCharTyped(char c)
	{
		return onCharTyped(c, CHAR_GUARD);
	}

	default boolean processCharTyped(char c)
	{
		return onCharTyped(c, CHAR_GUARD);
	}

	default boolean handleFocusChanged(boolean focused)
	{
		return onFocusChanged(focused, FOCUS_GUARD);
	}

	default boolean processFocusChanged(boolean focused)
	{
		return onFocusChanged(focused, FOCUS_GUARD);
	}

	/**
	 * Forwards a focus change like the two methods above; the result is whether the change was
	 * consumed.
	 */
	default boolean isConsumed(boolean focused)
	{
		return onFocusChanged(focused, FOCUS_GUARD);
	}

	default boolean isHandled(boolean focused)
	{
		return onFocusChanged(focused, FOCUS_GUARD);
	}
}
