/*
 * Routes keyboard and character input to the text field of one attached ScriptContext2, and
 * separately draws the login screen and world list each frame. enter, enterModal and attach first
 * detach any current context, then focus the new context's widget and queue its focus-change
 * script event. leave, leaveAndNotify and detach null the field before unfocusing and queue the
 * same handler for the context just released. The key callbacks ask the context's ScriptArray
 * whether to act on a key, track two modifier flags, turn editing keys into InputField edits, call
 * BufferPatcher.invalidate after an edit, and return the ScriptArray's consume answer. The static
 * drawOverlay reads shared client, config and sprite state, loads missing sprites lazily, and
 * draws either the world grid or the login box for the current game state and login index.
 */
package unnamed;

/**
 * Holds at most one active ScriptContext2. Every input callback returns false early when none is
 * attached. The release callbacks are the exception: they only clear modifier flags and never look
 * at the context.
 */
public class KeyInputHandler implements InputListener
{

	/**
	 * The attached context, or null when nothing is attached. The attach methods replace it, and
	 * leave, leaveAndNotify and detach null it before they notify the widget.
	 */
	ScriptContext2 state = null;
	public static final int MAX_REPEAT = 5;
	/**
	 * Set by key code 82 only when the context's ScriptArray accepts that key. Any release
	 * callback clears it on key code 82, whether or not a context is attached. It switches each
	 * editing key in handleKeyAction and dispatchKey to its alternate action.
	 */
	boolean shiftDown = false;
	/**
	 * Set and cleared like shiftDown, but by key code 81. It is passed into the InputField
	 * cursor-move calls. For key code 84 it lets a multi-row field take a newline instead of
	 * submitting.
	 */
	boolean capsDown = false;

	/**
	 * Detaches first, so the old context gets its unfocus event before the new one is focused. A
	 * null newState therefore just leaves the handler empty after releasing the previous context.
	 */
	public void enter(ScriptContext2 newState)
	{
		this.detach((byte) 0);
		if (newState != null)
		{
			this.state = newState;
			// The focus hooks may be absent. The context is then stored, but no widget is focused
			// and no event is queued.
			FocusHooks viewport = this.state.getFocusHooks(-70300940);
			if (null != viewport)
			{
				viewport.widget.setFocused(true, -1706411254);
				if (viewport.focusChangeHandler != null)
				{
					// The event carries the context as its source and the hooks' focus-change
					// handler. It goes onto the queue returned by BoundingBox.getClientState, so
					// the script runs when that queue is processed rather than inside this call.
					ScriptEvent fce = new ScriptEvent();
					fce.setSource(this.state, (byte) -101);
					fce.setHandler(viewport.focusChangeHandler, 1401633518);
					BoundingBox.getClientState((byte) -99).enqueue(fce);
				}
			}
		}
	}

	/**
	 * Runs the same detach, store, focus and queue sequence as enter. Only the argument values
	 * passed to the called methods differ.
	 */
	public void enterModal(ScriptContext2 newState)
	{
		this.detach((byte) -108);
		if (newState != null)
		{
			this.state = newState;
			FocusHooks viewport = this.state.getFocusHooks(665323600);
			if (null != viewport)
			{
				viewport.widget.setFocused(true, -301137807);
				if (viewport.focusChangeHandler != null)
				{
					ScriptEvent fce = new ScriptEvent();
					fce.setSource(this.state, (byte) -127);
					fce.setHandler(viewport.focusChangeHandler, 1401633518);
					BoundingBox.getClientState((byte) -59).enqueue(fce);
				}
			}
		}
	}

	// The guard arguments are integrity values; a matching value throws or returns early.
	public void attach(ScriptContext2 newState, int guard)
	{
		try
		{
			// Detach runs before the guard check, so the previous context is released even when
			// this call returns without storing newState.
			this.detach((byte) -5);
			if (newState != null)
			{
				if (guard != -158178523)
				{
					return;
				}
				this.state = newState;
				FocusHooks viewport = this.state.getFocusHooks(394312998);
				if (null != viewport)
				{
					if (guard != -158178523)
					{
						throw new IllegalStateException();
					}
					viewport.widget.setFocused(true, -615145502);
					if (viewport.focusChangeHandler != null)
					{
						ScriptEvent fce = new ScriptEvent();
						fce.setSource(this.state, (byte) -5);
						fce.setHandler(viewport.focusChangeHandler, 1401633518);
						BoundingBox.getClientState((byte) -4).enqueue(fce);
					}
				}
			}
		}
		catch (RuntimeException runtimeException)
		{
			// Any RuntimeException from the body is rethrown through ExceptionWrapper.wrap with a
			// short method label, so callers see the wrapped exception, not the original type.
			throw ExceptionWrapper.wrap(runtimeException, "gb.a(" + ')');
		}
	}

	/**
	 * Does nothing when no context is attached. Otherwise it releases the context and, if the
	 * context has focus hooks, unfocuses the widget and queues the focus-change event for it.
	 */
	public void leave()
	{
		if (null == this.state)
		{
			return;
		}

		FocusHooks viewport = this.state.getFocusHooks(399192292);
		// The context is saved before the field is nulled so the queued event can still name it as
		// its source. Because the field is cleared first, any code reached through setFocused
		// already sees no attached context.
		ScriptContext2 temp = this.state;
		this.state = null;
		// Without focus hooks the context is dropped silently, with no widget change and no event.
		if (viewport == null)
		{
			return;
		}

		viewport.widget.setFocused(false, -614039113);
		if (null != viewport.focusChangeHandler)
		{
			ScriptEvent fce = new ScriptEvent();
			fce.setSource(temp, (byte) -48);
			fce.setHandler(viewport.focusChangeHandler, 1401633518);
			BoundingBox.getClientState((byte) -50).enqueue(fce);
		}
	}

	/**
	 * Performs the same release sequence as leave: save the context, clear the field, unfocus the
	 * widget and queue the focus-change handler with the saved context as source.
	 */
	public void leaveAndNotify()
	{
		if (null == this.state)
		{
			return;
		}

		FocusHooks viewport = this.state.getFocusHooks(-1187593374);
		ScriptContext2 temp = this.state;
		this.state = null;
		if (viewport == null)
		{
			return;
		}

		viewport.widget.setFocused(false, 236150106);
		if (null != viewport.focusChangeHandler)
		{
			ScriptEvent fce = new ScriptEvent();
			fce.setSource(temp, (byte) -8);
			fce.setHandler(viewport.focusChangeHandler, 1401633518);
			BoundingBox.getClientState((byte) -98).enqueue(fce);
		}
	}

	/**
	 * The release step used by every attach path and by the key handling for codes 13 and 84. It
	 * unfocuses the widget and queues its focus-change event the same way leave does.
	 */
	public void detach(byte guard)
	{
		try
		{
			if (null == this.state)
			{
				if (guard == 2)
				{
					throw new IllegalStateException();
				}
				return;
			}

			FocusHooks viewport = this.state.getFocusHooks(-1759903354);
			ScriptContext2 temp = this.state;
			// Nulling the field before the widget call means a second detach returns at the null
			// check. The same context therefore never gets a second focus-change event.
			this.state = null;
			if (viewport == null)
			{
				if (guard == 2)
				{
					throw new IllegalStateException();
				}
				return;
			}

			viewport.widget.setFocused(false, 2027723395);
			if (null != viewport.focusChangeHandler)
			{
				if (guard == 2)
				{
					throw new IllegalStateException();
				}
				ScriptEvent fce = new ScriptEvent();
				fce.setSource(temp, (byte) -122);
				fce.setHandler(viewport.focusChangeHandler, 1401633518);
				BoundingBox.getClientState((byte) -51).enqueue(fce);
			}
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.l(" + ')');
		}
	}

	/**
	 * Maps one key code to an InputField edit when a context is attached and its input field is
	 * editing. Returns true for every key in the editing set, even when the chosen variant changes
	 * nothing, and false for unmapped keys, a missing field or a field not in editing mode. The
	 * press callbacks use a true result to trigger BufferPatcher.invalidate.
	 */
	boolean handleKeyAction(int keyCode, int guard)
	{
		try
		{
			if (null == this.state)
			{
				if (guard == -283310737)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			// The input field may be null for contexts without text entry. Every key then falls
			// through to the final false.
			InputField textInput = this.state.getInputField(1916415628);
			if (textInput != null)
			{
				if (guard == -283310737)
				{
					throw new IllegalStateException();
				}
				if (textInput.isEditing(-555561187))
				{
					// Each case pairs a shiftDown action with a plain one. Cases 48, 65, 66 and 67
					// act only with shiftDown and otherwise just return true, so the key is still
					// reported as handled.
					switch (keyCode)
					{
					case 48:
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.selectAllB(54505361);
						}
						return true;
					case 96:
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveCursorPrevG(this.capsDown, (byte) 101);
						}
						else
						{
							textInput.moveCursorPrevA(this.capsDown, -585513262);
						}
						return true;
					case 103:
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveCursorToMax(this.capsDown, 1841715153);
						}
						else
						{
							textInput.moveCursorToEnd(this.capsDown, 1891106199);
						}
						return true;
					case 99:
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.scrollDownBounded(-1691398443);
						}
						else
						{
							textInput.moveCursorToLineEnd(this.capsDown, (byte) -76);
						}
						return true;
					case 105:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveToLineEnd(this.capsDown, 891282237);
						}
						else
						{
							textInput.movePageDown(this.capsDown, 314854978);
						}

						return true;
					}

					case 104:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveToLineStart(this.capsDown, (byte) 4);
						}
						else
						{
							textInput.movePageUp(this.capsDown, (short) -2228);
						}

						return true;
					}

					case 65:
					{
						if (this.shiftDown)
						{
							// The cut, paste and copy cases each fetch the clipboard from
							// PlatformState.current at the moment of the key, so that platform
							// state has to be set before these keys arrive.
							textInput.cutSelection(PlatformState.current.getClipboard((byte) 10), 1200185346);
						}
						return true;
					}

					case 102:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveCursorToStart(this.capsDown, -926488964);
						}
						else
						{
							textInput.moveToLineStartB(this.capsDown, (byte) 111);
						}

						return true;
					}

					case 101:
					{
						if (this.shiftDown)
						{
							textInput.deleteForwardWord((short) -30062);
						}
						else
						{
							textInput.deleteForward((byte) 1);
						}

						return true;
					}

					case 98:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.scrollUp(-382481619);
						}
						else
						{
							textInput.moveCursorPrev(this.capsDown, 478652614);
						}

						return true;
					}

					case 85:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.deleteBackwardWord(512301118);
						}
						else
						{
							textInput.deleteBackward((short) 3315);
						}

						return true;
					}

					case 67:
					{
						if (this.shiftDown)
						{
							textInput.pasteText(PlatformState.current.getClipboard((byte) 10), 1443728969);
						}
						return true;
					}

					case 66:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.copySelectionInternal(PlatformState.current.getClipboard((byte) 10), -1357067118);
						}
						return true;
					}

					// Key 84 has three outcomes. A click count of 0 inserts a newline. Otherwise
					// capsDown on a multi-row field also inserts a newline. Anything else queues
					// the submit handler and detaches; for example clicks 2 with capsDown false
					// submits.
					case 84:
					{
						if (textInput.getClicks(-216079285) == 0)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.insertChar('\n', 147460608);
						}
						else
						{
							if (this.capsDown)
							{
								if (guard == -283310737)
								{
									throw new IllegalStateException();
								}
								if (textInput.hasMultipleRows(1774852145))
								{
									if (guard == -283310737)
									{
										throw new IllegalStateException();
									}
									textInput.insertChar('\n', 1927202393);
									return true;
								}
							}
							// The focus hooks are read and the submit event queued before detach
							// nulls the state. The submit event therefore lands on the queue ahead
							// of any focus-change event that detach adds.
							FocusHooks viewport = this.state.getFocusHooks(758153325);
							ScriptEvent fce = new ScriptEvent();
							fce.setSource(this.state, (byte) -24);
							fce.setHandler(viewport.submitHandler, 1401633518);
							BoundingBox.getClientState((byte) -27).enqueue(fce);
							this.detach((byte) 11);
						}

						return true;
					}

					case 97:
					{
						if (this.shiftDown)
						{
							if (guard == -283310737)
							{
								throw new IllegalStateException();
							}
							textInput.moveCursorNextB(this.capsDown, (byte) -17);
						}
						else
						{
							textInput.moveCursorNextA(this.capsDown, (byte) 7);
						}

						return true;
					}

					default:
						return false;

					// Key 13 only detaches. That unfocuses the widget and queues the focus-change
					// event, but does not queue the submit handler.
					case 13:
					{
						this.detach((byte) 77);
						return true;
					}
					}
				}
				if (guard == -283310737)
				{
					throw new IllegalStateException();
				}
			}

			// Reached when the input field is absent or is not in editing mode.
			return false;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.t(" + ')');
		}
	}

	/**
	 * Performs the same key-to-edit mapping as handleKeyAction, case for case, without the guard
	 * argument. A change to one key's action has to be made in both switch statements to keep them
	 * matching.
	 */
	boolean dispatchKey(int keyCode)
	{
		if (null == this.state)
		{
			return false;
		}

		InputField textInput = this.state.getInputField(1381483379);
		if (textInput != null)
		{
			if (textInput.isEditing(-555561187))
			{
				switch (keyCode)
				{
				case 48:
					if (this.shiftDown)
					{
						textInput.selectAllB(54505361);
					}
					return true;

				case 96:
					if (this.shiftDown)
					{
						textInput.moveCursorPrevG(this.capsDown, (byte) 86);
					}
					else
					{
						textInput.moveCursorPrevA(this.capsDown, -2134526886);
					}

					return true;

				case 103:
					if (this.shiftDown)
					{
						textInput.moveCursorToMax(this.capsDown, 1201059052);
					}
					else
					{
						textInput.moveCursorToEnd(this.capsDown, 1891106199);
					}

					return true;

				case 99:
					if (this.shiftDown)
					{
						textInput.scrollDownBounded(-1026519770);
					}
					else
					{
						textInput.moveCursorToLineEnd(this.capsDown, (byte) 4);
					}

					return true;

				case 105:
					if (this.shiftDown)
					{
						textInput.moveToLineEnd(this.capsDown, 1083080838);
					}
					else
					{
						textInput.movePageDown(this.capsDown, 314854978);
					}

					return true;

				case 104:
					if (this.shiftDown)
					{
						textInput.moveToLineStart(this.capsDown, (byte) 4);
					}
					else
					{
						textInput.movePageUp(this.capsDown, (short) 21640);
					}

					return true;

				case 65:
					if (this.shiftDown)
					{
						textInput.cutSelection(PlatformState.current.getClipboard((byte) 10), 1733835887);
					}
					return true;

				case 102:
					if (this.shiftDown)
					{
						textInput.moveCursorToStart(this.capsDown, 1618950775);
					}
					else
					{
						textInput.moveToLineStartB(this.capsDown, (byte) 110);
					}

					return true;

				case 101:
					if (this.shiftDown)
					{
						textInput.deleteForwardWord((short) -15512);
					}
					else
					{
						textInput.deleteForward((byte) 1);
					}

					return true;

				case 98:
					if (this.shiftDown)
					{
						textInput.scrollUp(-652397345);
					}
					else
					{
						textInput.moveCursorPrev(this.capsDown, 2135014802);
					}

					return true;

				case 85:
					if (this.shiftDown)
					{
						textInput.deleteBackwardWord(-550108229);
					}
					else
					{
						textInput.deleteBackward((short) 3315);
					}

					return true;

				case 67:
					if (this.shiftDown)
					{
						textInput.pasteText(PlatformState.current.getClipboard((byte) 10), 1425821949);
					}
					return true;

				case 66:
					if (this.shiftDown)
					{
						textInput.copySelectionInternal(PlatformState.current.getClipboard((byte) 10), 1686853417);
					}
					return true;

				case 84:
					// Same three-way choice as in handleKeyAction. No clicks inserts a newline,
					// capsDown on a multi-row field inserts one, and anything else submits and
					// detaches.
					if (textInput.getClicks(1230213238) == 0)
					{
						textInput.insertChar('\n', -1582578889);
					}
					else if (this.capsDown && textInput.hasMultipleRows(-1556656082))
					{
						textInput.insertChar('\n', 168625872);
					}
					else
					{
						FocusHooks viewport = this.state.getFocusHooks(-1918774246);
						ScriptEvent fce = new ScriptEvent();
						fce.setSource(this.state, (byte) -85);
						fce.setHandler(viewport.submitHandler, 1401633518);
						BoundingBox.getClientState((byte) -91).enqueue(fce);
						this.detach((byte) -62);
					}
					return true;

				case 97:
					if (this.shiftDown)
					{
						textInput.moveCursorNextB(this.capsDown, (byte) -89);
					}
					else
					{
						textInput.moveCursorNextA(this.capsDown, (byte) 84);
					}
					return true;

				default:
					return false;

				case 13:
					this.detach((byte) -87);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * shouldHandleKey decides whether the handler acts on the key at all. consumeKey is still
	 * asked whenever a ScriptArray exists. A key can therefore be consumed without any edit, or
	 * edited and still passed on.
	 */
	@Override
	public boolean onKeyPressed(int keyCode, int guard)
	{
		try
		{
			if (null == this.state)
			{
				if (guard <= 882604251)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			ScriptArray userScripts = this.state.getScriptArray(406803698);
			if (userScripts == null)
			{
				if (guard <= 882604251)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			if (userScripts.shouldHandleKey(keyCode, -2025762954))
			{
				// Key codes 81 and 82 only set modifier flags and never reach handleKeyAction.
				// Every other accepted key is tried as an edit.
				switch (keyCode)
				{
				case 81:
					this.capsDown = true;
					break;

				case 82:
					this.shiftDown = true;
					break;

				default:
					if (this.handleKeyAction(keyCode, 175543627))
					{
						if (guard <= 882604251)
						{
							throw new IllegalStateException();
						}
						// invalidate runs only when handleKeyAction reported the key as handled,
						// which includes mapped keys that changed nothing.
						BufferPatcher.invalidate(this.state, (byte) 66);
					}
					break;
				}
			}

			return userScripts.consumeKey(keyCode, -1654206318);
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.h(" + ')');
		}
	}

	/**
	 * Same flow as onKeyPressed without the guard. shouldHandleKey gates the modifiers and edits,
	 * and consumeKey supplies the return value.
	 */
	@Override
	public boolean onKeyEvent(int keyCode)
	{
		if (null == this.state)
		{
			return false;
		}

		ScriptArray userScripts = this.state.getScriptArray(406803698);
		if (userScripts == null)
		{
			return false;
		}

		if (userScripts.shouldHandleKey(keyCode, -2025762954))
		{
			switch (keyCode)
			{
			case 81:
				this.capsDown = true;
				break;

			case 82:
				this.shiftDown = true;
				break;

			default:
				if (this.handleKeyAction(keyCode, 795022745))
				{
					BufferPatcher.invalidate(this.state, (byte) 105);
				}
				break;
			}
		}

		return userScripts.consumeKey(keyCode, -769583939);
	}

	/**
	 * Identical steps to onKeyEvent. Each call runs handleKeyAction again, so every call for a
	 * held key repeats its edit.
	 */
	@Override
	public boolean onKeyHeld(int keyCode)
	{
		if (null == this.state)
		{
			return false;
		}

		ScriptArray userScripts = this.state.getScriptArray(406803698);
		if (userScripts == null)
		{
			return false;
		}

		if (userScripts.shouldHandleKey(keyCode, -2025762954))
		{
			switch (keyCode)
			{
			case 81:
				this.capsDown = true;
				break;

			case 82:
				this.shiftDown = true;
				break;

			default:
				if (this.handleKeyAction(keyCode, 1149359672))
				{
					BufferPatcher.invalidate(this.state, (byte) 88);
				}
				break;
			}
		}

		return userScripts.consumeKey(keyCode, 166968885);
	}

	/**
	 * Also identical to onKeyEvent. The four press callbacks each hold their own copy of this
	 * flow, so a change to press handling must be repeated in all four.
	 */
	@Override
	public boolean onKeyDown(int keyCode)
	{
		if (null == this.state)
		{
			return false;
		}

		ScriptArray userScripts = this.state.getScriptArray(406803698);
		if (userScripts == null)
		{
			return false;
		}

		if (userScripts.shouldHandleKey(keyCode, -2025762954))
		{
			switch (keyCode)
			{
			case 81:
				this.capsDown = true;
				break;
			case 82:
				this.shiftDown = true;
				break;
			default:
				if (this.handleKeyAction(keyCode, -1313545645))
				{
					BufferPatcher.invalidate(this.state, (byte) 35);
				}
				break;
			}
		}

		return userScripts.consumeKey(keyCode, -194249420);
	}

	/**
	 * Clears only the matching modifier flag and returns false for every key. It runs even when no
	 * context is attached, so a flag set under one context is still cleared after the handler has
	 * been detached.
	 */
	@Override
	public boolean onKeyUp(int keyCode)
	{
		switch (keyCode)
		{
		case 81:
			this.capsDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		}

		return false;
	}

	/**
	 * Both flag callbacks answer false for any argument.
	 */
	@Override
	public boolean isConsumed(boolean flag)
	{
		return false;
	}

	@Override
	public boolean isHandled(boolean flag)
	{
		return false;
	}

	/**
	 * Inserts a typed character only when every precondition holds: a context, a character that
	 * TileData.isPrintable accepts, an input field in editing mode, and a ScriptArray. Any failed
	 * check returns false before consumeChar is asked.
	 */
	@Override
	public boolean onCharTyped(char ch)
	{
		if (this.state == null)
		{
			return false;
		}

		if (!TileData.isPrintable(ch))
		{
			return false;
		}

		InputField textInput = this.state.getInputField(1438041778);
		if (textInput == null)
		{
			return false;
		}

		if (!textInput.isEditing(-555561187))
		{
			return false;
		}

		ScriptArray userScripts = this.state.getScriptArray(406803698);
		if (userScripts == null)
		{
			return false;
		}

		// shouldHandleChar gates only the insert. consumeChar still decides the return value, so a
		// character can be consumed without being inserted.
		if (userScripts.shouldHandleChar(ch, (byte) -94))
		{
			// invalidate runs only when insertChar reports that the character was added.
			if (textInput.insertChar(ch, 1536363277))
			{
				BufferPatcher.invalidate(this.state, (byte) 46);
			}
		}

		return userScripts.consumeChar(ch, 1403697419);
	}

	/**
	 * Same checks, in the same order, as onCharTyped(char).
	 */
	@Override
	public boolean onCharInput(char ch)
	{
		if (this.state == null)
		{
			return false;
		}

		if (!TileData.isPrintable(ch))
		{
			return false;
		}

		InputField textInput = this.state.getInputField(1083855135);
		if (textInput == null)
		{
			return false;
		}

		if (!textInput.isEditing(-555561187))
		{
			return false;
		}

		ScriptArray userScripts = this.state.getScriptArray(406803698);
		if (userScripts == null)
		{
			return false;
		}

		if (userScripts.shouldHandleChar(ch, (byte) -82))
		{
			if (textInput.insertChar(ch, 623537147))
			{
				BufferPatcher.invalidate(this.state, (byte) 89);
			}
		}

		return userScripts.consumeChar(ch, 1403697419);
	}

	/**
	 * Guarded overload of the character path. It looks up the ScriptArray inside the editing test
	 * rather than after it, and reaches the same result as the other two for each input.
	 */
	@Override
	public boolean onCharTyped(char ch, int guard)
	{
		try
		{
			if (this.state == null)
			{
				if (guard == -1884298899)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			if (!TileData.isPrintable(ch))
			{
				if (guard == -1884298899)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			InputField textInput = this.state.getInputField(1834896318);
			if (textInput != null)
			{
				if (guard == -1884298899)
				{
					throw new IllegalStateException();
				}

				if (textInput.isEditing(-555561187))
				{
					ScriptArray userScripts = this.state.getScriptArray(406803698);
					if (userScripts == null)
					{
						if (guard == -1884298899)
						{
							throw new IllegalStateException();
						}
						return false;
					}

					if (userScripts.shouldHandleChar(ch, (byte) -11))
					{
						if (guard == -1884298899)
						{
							throw new IllegalStateException();
						}

						if (textInput.insertChar(ch, -188837227))
						{
							if (guard == -1884298899)
							{
								throw new IllegalStateException();
							}
							BufferPatcher.invalidate(this.state, (byte) 76);
						}
					}

					return userScripts.consumeChar(ch, 1403697419);
				}

				if (guard == -1884298899)
				{
					throw new IllegalStateException();
				}
			}

			return false;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.v(" + ')');
		}
	}

	/**
	 * clearModifier, clearKeyA, clearKeyB, releaseKey and onKeyReleased share one body. Key 81
	 * clears capsDown, key 82 clears shiftDown, and all of them return false.
	 */
	@Override
	public boolean clearModifier(int keyCode)
	{
		switch (keyCode)
		{
		case 81:
			this.capsDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		}

		return false;
	}

	@Override
	public boolean clearKeyA(int keyCode)
	{
		switch (keyCode)
		{
		case 81:
			this.capsDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		}

		return false;
	}

	@Override
	public boolean clearKeyB(int keyCode)
	{
		switch (keyCode)
		{
		case 81:
			this.capsDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		}

		return false;
	}

	@Override
	public boolean releaseKey(int keyCode)
	{
		switch (keyCode)
		{
		case 81:
			this.capsDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		}

		return false;
	}

	@Override
	public boolean onKeyReleased(int keyCode, int guard)
	{
		try
		{
			switch (keyCode)
			{
			case 81:
				this.capsDown = false;
				return false;
			case 82:
				this.shiftDown = false;
				return false;
			}

			return false;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.e(" + ')');
		}
	}

	/**
	 * Ignores the focus change and reports false.
	 */
	@Override
	public boolean onFocusChanged(boolean flag, int guard)
	{
		try
		{
			return false;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.x(" + ')');
		}
	}

	/**
	 * Returns the attached context, or null when nothing is attached. getState returns the same
	 * field.
	 */
	public ScriptContext2 getActiveState()
	{
		return this.state;
	}

	public ScriptContext2 getState(byte guard)
	{
		try
		{
			return this.state;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.s(" + ')');
		}
	}

	/**
	 * Returns 2 for every argument.
	 */
	static int getDefaultMode(int value, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			return 2;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.aa(" + ')');
		}
	}

	// Draws the world list when it is open, otherwise the login box for the current login index.
	static void drawOverlay(ClippedBitmapFont font1, ClippedBitmapFont font2, ClippedBitmapFont font3, int guard)
	{
		// The title hook runs outside the try block. An exception it throws reaches the caller
		// without going through ExceptionWrapper.
		client.drawTitleHook(font1, font2, font3);

		try
		{
			// The three layout origins are recomputed every frame from the canvas width less the
			// 765-pixel layout width, halved, so the layout follows a resize. The world list draws
			// relative to screenX, the login box relative to loginBoxX, and the login form fields
			// relative to LoginLayout.centerX.
			ClientConfig.screenX = (94760623 * client.canvasWidth - 765) / 2 * -1060610975;
			ClientConfig.loginBoxX = -2145284678 + ClientConfig.screenX * 511055801;
			LoginLayout.centerX = 558926193 * ClientConfig.loginBoxX - 925513132;

			// When showWorldList is set, the whole frame is the world list and the method returns
			// before any login drawing.
			if (ClientConfig.showWorldList)
			{
				if (guard >= 2004214025)
				{
					throw new IllegalStateException();
				}

				// Each sprite set is loaded from Archives.sprites only while its holder is null,
				// so later frames reuse the arrays. If a load leaves the holder null, the next
				// frame tries again.
				if (null == WorldListSprites.backgrounds)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}
					Archive archive = Archives.sprites;
					int groupId = archive.getGroupId("sl_back", (byte) -105);
					// The group id comes from the sprite name, and the file id from that group
					// with an empty file name. loadFrames and loadRawSprites both take the
					// archive, the group and the file.
					WorldListSprites.backgrounds = SpriteLoader.loadFrames(archive, groupId, archive.getFileId(groupId, "", 1364918636));
				}

				if (ExecutionStack.flags == null)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}
					Archive archive = Archives.sprites;
					int groupId = archive.getGroupId("sl_flags", (byte) -80);
					ExecutionStack.flags = SpriteLoader.loadRawSprites(archive, groupId, archive.getFileId(groupId, "", 1266942469));
				}

				if (null == BufferCounts.arrows)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}
					Archive archive = Archives.sprites;
					int groupId = archive.getGroupId("sl_arrows", (byte) -31);
					BufferCounts.arrows = SpriteLoader.loadRawSprites(archive, groupId, archive.getFileId(groupId, "", 1273564234));
				}

				if (null == WorldListIcons.stars)
				{
					if (guard >= 2004214025)
					{
						return;
					}
					Archive archive = Archives.sprites;
					int groupId = archive.getGroupId("sl_stars", (byte) -82);
					WorldListIcons.stars = SpriteLoader.loadRawSprites(archive, groupId, archive.getFileId(groupId, "", 1619312634));
				}

				if (null == LeftArrowIcon.sprite)
				{
					// The two page arrows are single sprites fetched by name rather than by group
					// and file id.
					LeftArrowIcon.sprite = SpriteLoader.loadRawSpriteByName(Archives.sprites, "leftarrow", "");
				}

				if (RightArrowIcon.sprite == null)
				{
					if (guard >= 2004214025)
					{
						return;
					}
					RightArrowIcon.sprite = SpriteLoader.loadRawSpriteByName(Archives.sprites, "rightarrow", "");
				}

				// The panel below the 23-pixel header is cleared with fillRect. Two gradients then
				// form the header: the first is 125 pixels wide behind the title, and the second
				// covers the remaining 640.
				Rasterizer2D.fillRect(ClientConfig.screenX * -994097247, 23, 765, 480, 0);
				Rasterizer2D.fillGradient(ClientConfig.screenX * -994097247, 0, 125, 23, 12425273, 9135624);
				Rasterizer2D.fillGradient(125 + ClientConfig.screenX * -994097247, 0, 640, 23, 5197647, 2697513);
				font1.drawCentered(PrefixStrings.worldListTitle, ClientConfig.screenX * -994097247 + 62, 15, 0, -1);

				// The legend is drawn only when the stars have loaded. Star 1 sits on the upper
				// line at y 1 and star 0 on the lower line at y 12, each with its text 12 pixels
				// to the right.
				if (WorldListIcons.stars != null)
				{
					WorldListIcons.stars[1].draw(-994097247 * ClientConfig.screenX + 140, 1);
					font2.drawLeft(PrefixStrings.upperLegendText, -994097247 * ClientConfig.screenX + 152, 10, 16777215, -1);
					WorldListIcons.stars[0].draw(140 + ClientConfig.screenX * -994097247, 12);
					font2.drawLeft(PrefixStrings.lowerLegendText, 152 + ClientConfig.screenX * -994097247, 21, 16777215, -1);
				}

				if (BufferCounts.arrows != null)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// Four sort headers at offsets 280, 390, 500 and 610 each get two arrows 15
					// pixels apart and a label 32 pixels in. For the column in sortColumns[0],
					// direction 0 swaps the first arrow from arrows[0] to arrows[2]. Direction 1
					// swaps the second arrow from arrows[1] to arrows[3]. Every other column shows
					// arrows[0] and arrows[1].
					int firstColumnX = ClientConfig.screenX * -994097247 + 280;

					if (SortableEntry.sortColumns[0] == 0)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						if (0 == SortableEntry.sortDirections[0])
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
							BufferCounts.arrows[2].draw(firstColumnX, 4);
						}
						else
						{
							BufferCounts.arrows[0].draw(firstColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[0].draw(firstColumnX, 4);
					}

					if (SortableEntry.sortColumns[0] == 0 && 1 == SortableEntry.sortDirections[0])
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						BufferCounts.arrows[3].draw(firstColumnX + 15, 4);
					}
					else
					{
						BufferCounts.arrows[1].draw(15 + firstColumnX, 4);
					}

					font1.drawLeft(PrefixStrings.firstColumnLabel, 32 + firstColumnX, 17, 16777215, -1);

					int secondColumnX = 390 + -994097247 * ClientConfig.screenX;

					if (SortableEntry.sortColumns[0] == 1)
					{
						if (guard >= 2004214025)
						{
							return;
						}
						if (SortableEntry.sortDirections[0] == 0)
						{
							if (guard >= 2004214025)
							{
								return;
							}
							BufferCounts.arrows[2].draw(secondColumnX, 4);
						}
						else
						{
							BufferCounts.arrows[0].draw(secondColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[0].draw(secondColumnX, 4);
					}

					if (1 == SortableEntry.sortColumns[0])
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}

						if (SortableEntry.sortDirections[0] == 1)
						{
							if (guard >= 2004214025)
							{
								return;
							}
							BufferCounts.arrows[3].draw(15 + secondColumnX, 4);
						}
						else
						{
							BufferCounts.arrows[1].draw(15 + secondColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[1].draw(15 + secondColumnX, 4);
					}

					font1.drawLeft(PrefixStrings.secondColumnLabel, secondColumnX + 32, 17, 16777215, -1);

					int thirdColumnX = 500 + -994097247 * ClientConfig.screenX;

					if (2 == SortableEntry.sortColumns[0])
					{
						if (guard >= 2004214025)
						{
							return;
						}
						if (SortableEntry.sortDirections[0] == 0)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
							BufferCounts.arrows[2].draw(thirdColumnX, 4);
						}
						else
						{
							BufferCounts.arrows[0].draw(thirdColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[0].draw(thirdColumnX, 4);
					}

					if (SortableEntry.sortColumns[0] == 2)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}

						if (SortableEntry.sortDirections[0] == 1)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
							BufferCounts.arrows[3].draw(thirdColumnX + 15, 4);
						}
						else
						{
							BufferCounts.arrows[1].draw(15 + thirdColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[1].draw(15 + thirdColumnX, 4);
					}

					font1.drawLeft(PrefixStrings.thirdColumnLabel, 32 + thirdColumnX, 17, 16777215, -1);

					int fourthColumnX = -994097247 * ClientConfig.screenX + 610;

					if (SortableEntry.sortColumns[0] == 3 && 0 == SortableEntry.sortDirections[0])
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						BufferCounts.arrows[2].draw(fourthColumnX, 4);
					}
					else
					{
						BufferCounts.arrows[0].draw(fourthColumnX, 4);
					}

					if (3 == SortableEntry.sortColumns[0])
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}

						if (SortableEntry.sortDirections[0] == 1)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}

							BufferCounts.arrows[3].draw(15 + fourthColumnX, 4);
						}
						else
						{
							BufferCounts.arrows[1].draw(15 + fourthColumnX, 4);
						}
					}
					else
					{
						BufferCounts.arrows[1].draw(15 + fourthColumnX, 4);
					}

					font1.drawLeft(PrefixStrings.fourthColumnLabel, fourthColumnX + 32, 17, 16777215, -1);
				}

				// The cancel box is a 50 by 16 rectangle at offset 708, with its text centered 25
				// pixels in.
				Rasterizer2D.fillRect(-994097247 * ClientConfig.screenX + 708, 4, 50, 16, 0);
				font2.drawCentered(PrefixStrings.cancelText, 25 + (-994097247 * ClientConfig.screenX + 708), 16, 16777215, -1);
				// hoveredWorldIndex is reset every frame. Only a hoverable cell under the mouse in
				// the loop below sets it again, and the tooltip reads it only after that has
				// happened.
				ClientConfig.hoveredWorldIndex = -2051401079;

				if (WorldListSprites.backgrounds != null)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// Cells are a fixed 88 by 19. The starting grid leaves one pixel per cell and
					// drops one column: columns = 765 / 89 - 1 = 7 and rows = 480 / 20 = 24.
					int cellWidth = 88;
					int cellHeight = 19;
					int columns = 765 / (cellWidth + 1) - 1;
					int rows = 480 / (1 + cellHeight);

					// Shrink the grid until it no longer has spare rows or columns for the world count.
					while (true)
					{
						// Example with a world count of 30. Successive passes give 6x22, 5x20,
						// 4x18 and 3x16, then 2 columns by 15 rows, since 2 x 14 = 28 is under 30.
						// The next pass changes nothing, leaving exactly 30 cells.
						int previousRows = rows;
						int previousColumns = columns;

						// A column is removed when the columns that remain still hold every world.
						// Up to two rows are then removed under the same test, so rows shrink
						// faster than columns.
						if (rows * (columns - 1) >= -1789792685 * SortableEntry.worldCount)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
							columns--;
						}

						if (columns * (rows - 1) >= -1789792685 * SortableEntry.worldCount)
						{
							rows--;
						}

						if ((rows - 1) * columns >= SortableEntry.worldCount * -1789792685)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
							rows--;
						}

						// The loop ends only on a pass that changes neither count. The break after
						// drawing leaves the enclosing while loop.
						if (rows == previousRows)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}

							if (columns == previousColumns)
							{
								if (guard >= 2004214025)
								{
									throw new IllegalStateException();
								}

								// The leftover space is shared out as gaps between cells, each
								// capped at 5. For 2 columns by 15 rows: gapX = (765 - 176) / 3 =
								// 196, capped to 5, and gapY = (480 - 285) / 16 = 12, capped to 5.
								int gapX = (765 - columns * cellWidth) / (columns + 1);
								if (gapX > 5)
								{
									if (guard >= 2004214025)
									{
										return;
									}
									gapX = 5;
								}

								int gapY = (480 - cellHeight * rows) / (1 + rows);
								if (gapY > 5)
								{
									if (guard >= 2004214025)
									{
										return;
									}
									gapY = 5;
								}

								// The margins center the grid. For that example, marginX = (765 -
								// 176 - 5) / 2 = 292 and marginY = (480 - 285 - 70) / 2 = 62.
								int marginX = (765 - columns * cellWidth - gapX * (columns - 1)) / 2;
								int marginY = (480 - cellHeight * rows - (rows - 1) * gapY) / 2;
								// The page bound is the number of columns the worlds need
								// (worldCount over rows, rounded up) less the columns shown. 30
								// worlds in 15 rows need 2 columns, and 2 are shown, giving 0. The
								// right arrow is drawn only while worldPage is below this bound.
								ClientConfig.lastWorldPage = -362171133 * ((rows + SortableEntry.worldCount * -1789792685 - 1) / rows - columns);

								if (LeftArrowIcon.sprite != null)
								{
									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}

									// The paging arrows sit 8 pixels in from the canvas edges.
									// They are centered vertically on the canvas height, not on
									// the 480-pixel layout.
									if (ClientConfig.worldPage * -1039174001 > 0)
									{
										LeftArrowIcon.sprite.draw(8, client.canvasHeight * 1226653913 / 2 - LeftArrowIcon.sprite.height / 2);
									}
								}

								if (null != RightArrowIcon.sprite)
								{
									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}

									if (ClientConfig.worldPage * -1039174001 < ClientConfig.lastWorldPage * -231318101)
									{
										if (guard >= 2004214025)
										{
											return;
										}
										RightArrowIcon.sprite.draw(client.canvasWidth * 94760623 - RightArrowIcon.sprite.width - 8, client.canvasHeight * 1226653913 / 2 - RightArrowIcon.sprite.height / 2);
									}
								}

								// Drawing starts at the first world of column worldPage
								// (worldIndex = column * rows) and fills down each column. It
								// stops at the last world or once the visible columns are used up.
								int cellY = marginY + 23;
								int cellX = -994097247 * ClientConfig.screenX + marginX;
								int rowInColumn = 0;
								boolean displayName = false;
								int column = -1039174001 * ClientConfig.worldPage;
								int worldIndex = column * rows;

								while (worldIndex < -1789792685 * SortableEntry.worldCount)
								{
									if (column - -1039174001 * ClientConfig.worldPage < columns)
									{
										SortableEntry world = SortableEntry.entries[worldIndex];
										boolean hoverable = true;
										// A population of -1 shows the offline text, and one above
										// 1980 shows the full text. Both make the cell not
										// hoverable, so neither gets the tint or the tooltip.
										String label = Integer.toString(-512350001 * world.population);

										if (-1 == -512350001 * world.population)
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											label = PrefixStrings.offlineText;
											hoverable = false;
										}
										else if (world.population * -512350001 > 1980)
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											label = PrefixStrings.fullText;
											hoverable = false;
										}

										int background = -1;
										int numberColor = 0;

										// World types are tested in a fixed order: highlight,
										// danger, restricted, event, special, extra. The first
										// match picks the background, and isAlternate chooses its
										// _ALT variant. Only the danger type also changes the
										// number color, from 0 to 16711680.
										if (world.isHighlightType(1891731193))
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													return;
												}
												background = WorldBackground.HIGHLIGHT_ALT.id * 2067595591;
											}
											else
											{
												background = WorldBackground.HIGHLIGHT.id * 2067595591;
											}
										}
										else if (world.isDangerType(-1842559739))
										{
											if (guard >= 2004214025)
											{
												return;
											}
											numberColor = 16711680;
											if (world.isAlternate(475623933))
											{
												background = 2067595591 * WorldBackground.DANGER_ALT.id;
											}
											else
											{
												background = WorldBackground.DANGER.id * 2067595591;
											}
										}
										else if (world.isRestrictedType((byte) 7))
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
												background = 2067595591 * WorldBackground.RESTRICTED_ALT.id;
											}
											else
											{
												background = 2067595591 * WorldBackground.RESTRICTED.id;
											}
										}
										else if (world.isEventType((byte) 80))
										{
											if (guard >= 2004214025)
											{
												return;
											}
											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
												background = 2067595591 * WorldBackground.EVENT_ALT.id;
											}
											else
											{
												background = 2067595591 * WorldBackground.EVENT.id;
											}
										}
										else if (world.isSpecialType((byte) 19))
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
												background = WorldBackground.SPECIAL_ALT.id * 2067595591;
											}
											else
											{
												background = 2067595591 * WorldBackground.SPECIAL.id;
											}
										}
										else if (world.isExtraType(-1936366564))
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													return;
												}
												background = 2067595591 * WorldBackground.EXTRA_ALT.id;
											}
											else
											{
												background = WorldBackground.EXTRA.id * 2067595591;
											}
										}

										// A background still at -1, or an index past the loaded
										// frames, falls back to DEFAULT or DEFAULT_ALT. Every
										// drawn index therefore comes either from a matched type
										// within range or from the default.
										validBackground:
										{
											if (-1 != background)
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
												if (background < WorldListSprites.backgrounds.length)
												{
													break validBackground;
												}
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
											}

											if (world.isAlternate(475623933))
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}
												background = WorldBackground.DEFAULT_ALT.id * 2067595591;
											}
											else
											{
												background = 2067595591 * WorldBackground.DEFAULT.id;
											}
										}

										// The hover test is half-open: x in [cellX, cellX + 88)
										// and y in [cellY, cellY + 19).
										if (1055725291 * MouseHandler.mouseX >= cellX)
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}

											if (MouseHandler.mouseY * -467089053 >= cellY)
											{
												if (guard >= 2004214025)
												{
													throw new IllegalStateException();
												}

												if (MouseHandler.mouseX * 1055725291 < cellX + cellWidth && MouseHandler.mouseY * -467089053 < cellHeight + cellY)
												{
													if (guard >= 2004214025)
													{
														return;
													}
													if (hoverable)
													{
														if (guard >= 2004214025)
														{
															throw new IllegalStateException();
														}

														ClientConfig.hoveredWorldIndex = worldIndex * 2051401079;
														// A hovered, hoverable cell is drawn with drawTinted
														// using 128 and 16777215 instead of drawOpaque.
														// displayName then turns on the tooltip after the
														// loop.
														WorldListSprites.backgrounds[background].drawTinted(cellX, cellY, 128, 16777215);
														displayName = true;
													}
													else
													{
														WorldListSprites.backgrounds[background].drawOpaque(cellX, cellY);
													}
												}
												else
												{
													WorldListSprites.backgrounds[background].drawOpaque(cellX, cellY);
												}
											}
											else
											{
												WorldListSprites.backgrounds[background].drawOpaque(cellX, cellY);
											}
										}
										else
										{
											WorldListSprites.backgrounds[background].drawOpaque(cellX, cellY);
										}

										if (ExecutionStack.flags != null)
										{
											if (guard >= 2004214025)
											{
												throw new IllegalStateException();
											}
											// The flag index is the world's count value plus 8 for
											// alternate worlds, so alternate flags are read 8
											// entries after the plain ones.
											ExecutionStack.flags[(world.isAlternate(475623933) ? 8 : 0) + world.count * 2095420555].draw(29 + cellX, cellY);
										}

										// The world number is centered 15 pixels into the cell and
										// the label 60 pixels in. Both sit 5 pixels below the
										// cell's vertical middle.
										font1.drawCentered(Integer.toString(world.id * -944957609), 15 + cellX, 5 + (cellY + cellHeight / 2), numberColor, -1);
										font2.drawCentered(label, cellX + 60, cellHeight / 2 + cellY + 5, 268435455, -1);
										cellY += gapY + cellHeight;

										// After rows cells, the position wraps to the top of the
										// next column, gapX + 88 pixels to the right.
										if (++rowInColumn >= rows)
										{
											if (guard >= 2004214025)
											{
												return;
											}
											cellY = 23 + marginY;
											cellX += gapX + cellWidth;
											rowInColumn = 0;
											column++;
										}

										worldIndex++;
										continue;
									}

									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}
									break;
								}

								if (displayName)
								{
									// The tooltip is 6 pixels wider than the description and
									// ascent + 8 tall, centered on the mouse x and 25 pixels below
									// the cursor. If it would pass y 480 it flips above. Example:
									// mouse y 460 and height 20 give 485 + 20 > 480, so y becomes
									// 460 - 25 - 20 = 415.
									int tooltipWidth = font2.textWidth(SortableEntry.entries[ClientConfig.hoveredWorldIndex * -1726708665].description) + 6;
									int tooltipHeight = font2.ascent + 8;
									int tooltipY = 25 + MouseHandler.mouseY * -467089053;

									if (tooltipHeight + tooltipY > 480)
									{
										if (guard >= 2004214025)
										{
											return;
										}
										tooltipY = -467089053 * MouseHandler.mouseY - 25 - tooltipHeight;
									}

									Rasterizer2D.fillRect(MouseHandler.mouseX * 1055725291 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
									Rasterizer2D.drawRect(MouseHandler.mouseX * 1055725291 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
									font2.drawCentered(SortableEntry.entries[ClientConfig.hoveredWorldIndex * -1726708665].description, MouseHandler.mouseX * 1055725291, font2.ascent + tooltipY + 4, 0, -1);
								}
								break;
							}
						}
					}
				}

				// The world list path draws the canvas at 0,0 and returns here, skipping all the
				// login drawing below.
				Renderer.canvas.draw(0, 0, (byte) 107);
				return;
			}

			// For the login screen, two background halves meet at offset 382, and the logo is
			// centered on that seam at y 18.
			LeftBackground.sprite.drawOpaque(-994097247 * ClientConfig.screenX, 0);
			RightBackground.sprite.drawOpaque(-994097247 * ClientConfig.screenX + 382, 0);
			ClientConfig.logo.draw(ClientConfig.screenX * -994097247 + 382 - ClientConfig.logo.width / 2, 18);

			loadingBar:
			{
				// The loading bar shows only for game states 0 and 5. Any other state leaves the
				// labeled block.
				if (849546905 * client.gameState != 0)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}
					if (5 != client.gameState * 849546905)
					{
						break loadingBar;
					}
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}
				}

				// offset 20 lifts the title, bar and text together, placing them at y 225, 233 and
				// 256.
				int offset = 20;
				font1.drawCentered(PrefixStrings.loadingTitle, 180 + -1802972375 * ClientConfig.loginBoxX, 245 - offset, 16777215, -1);
				int barY = 253 - offset;
				// Two outlines, 304 by 34 and 302 by 32, frame a 300 by 30 track. The first
				// loadingPercent pixels are filled with 9179409 and the rest with 0. The two fills
				// meet at that point and together span 300 pixels only while loadingPercent stays
				// between 0 and 300.
				Rasterizer2D.drawRect(-1802972375 * ClientConfig.loginBoxX + 180 - 152, barY, 304, 34, 9179409);
				Rasterizer2D.drawRect(-1802972375 * ClientConfig.loginBoxX + 180 - 151, barY + 1, 302, 32, 0);
				Rasterizer2D.fillRect(-1802972375 * ClientConfig.loginBoxX + 180 - 150, barY + 2, ClientConfig.loadingPercent * -1683454257, 30, 9179409);
				Rasterizer2D.fillRect(ClientConfig.loadingPercent * -1683454257 + (ClientConfig.loginBoxX * -1802972375 + 180 - 150), 2 + barY, 300 - ClientConfig.loadingPercent * -1683454257, 30, 0);
				font1.drawCentered(ClientConfig.loadingText, ClientConfig.loginBoxX * -1802972375 + 180, 276 - offset, 16777215, -1);
			}

			// State 20 shows the three response lines. Except for login index 4 or 10, it also
			// shows the username and the masked password.
			if (20 == 849546905 * client.gameState)
			{
				if (guard >= 2004214025)
				{
					throw new IllegalStateException();
				}

				// The box sprite is centered on x loginBoxX + 180 and y 271.
				LoginSprites.box.draw(-1802972375 * ClientConfig.loginBoxX + 180 - LoginSprites.box.width / 2, 271 - LoginSprites.box.height / 2);

				int lineY = 201;
				font1.drawCentered(ClientConfig.responseLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
				lineY += 15;
				font1.drawCentered(ClientConfig.responseLine2, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
				lineY += 15;
				font1.drawCentered(ClientConfig.responseLine3, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
				lineY += 15;
				lineY += 7;

				if (ClientConfig.loginIndex * 860431235 != 4)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					if (10 != ClientConfig.loginIndex * 860431235)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}

						font1.drawLeft(PrefixStrings.usernameLabel, 180 + ClientConfig.loginBoxX * -1802972375 - 110, lineY, 16777215, 0);

						int maxWidth = 200;
						String username;
						// Here the username is trimmed from its end until it fits in 200 pixels.
						// The masked password is trimmed from its start, so the password keeps its
						// last characters.
						for (username = FileState.preferences.isUsernameHiddenChecked(-417720550) ? TextMasker.mask(ClientConfig.username, (byte) 81) : ClientConfig.username; font1.textWidth(username) > maxWidth; username = username.substring(0, username.length() - 1))
						{
						}

						font1.drawLeft(TextEscaper.escape(username), -1802972375 * ClientConfig.loginBoxX + 180 - 70, lineY, 16777215, 0);
						lineY += 15;

						String password;
						for (password = TextMasker.mask(ClientConfig.password, (byte) -2); font1.textWidth(password) > maxWidth; password = password.substring(1))
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}
						}

						font1.drawLeft(PrefixStrings.passwordLabel + password, 180 + ClientConfig.loginBoxX * -1802972375 - 108, lineY, 16777215, 0);
						lineY += 15;
					}
				}
			}

			loginStates:
			{
				// The login box screens are drawn only for game states 10, 11 and 50. Other states
				// skip the whole block, so a login index has an effect only in those states.
				if (849546905 * client.gameState != 10)
				{
					if (guard >= 2004214025)
					{
						return;
					}
					if (11 != 849546905 * client.gameState)
					{
						if (guard >= 2004214025)
						{
							return;
						}
						if (849546905 * client.gameState != 50)
						{
							break loginStates;
						}
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
					}
				}

				LoginSprites.box.draw(ClientConfig.loginBoxX * -1802972375, 171);

				// loginIndex selects one screen. An index without a branch, for example 11, draws
				// only the box sprite.
				if (0 == ClientConfig.loginIndex * 860431235)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// Index 0 shows the welcome line and two choice buttons, 80 pixels either side
					// of the box center.
					int lineY = 251;
					font1.drawCentered(PrefixStrings.welcomeText, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 30;
					int leftButtonX = ClientConfig.loginBoxX * -1802972375 + 180 - 80;
					int buttonY = 291;
					// Each button sprite is drawn 73 left of and 20 above its center point.
					// drawInBox places the caption inside the same 144 by 40 area.
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawInBox(PrefixStrings.firstChoiceButton, leftButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
					int rightButtonX = ClientConfig.loginBoxX * -1802972375 + 180 + 80;
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawInBox(PrefixStrings.secondChoiceButton, rightButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
				}
				else if (ClientConfig.loginIndex * 860431235 == 1)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					// Index 1 shows headerMessage above the three response lines, drawn in
					// 16777215, with login and cancel buttons at y 321.
					font1.drawCentered(ClientConfig.headerMessage, 180 + ClientConfig.loginBoxX * -1802972375, 201, 16776960, 0);
					int lineY = 236;
					font1.drawCentered(ClientConfig.responseLine1, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine2, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine3, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16777215, 0);
					lineY += 15;
					int leftButtonX = 180 + ClientConfig.loginBoxX * -1802972375 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.loginButton, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (180 + -1802972375 * ClientConfig.loginBoxX);
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.cancelText, rightButtonX, buttonY + 5, 16777215, 0);
				}
				else if (860431235 * ClientConfig.loginIndex == 2)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					int lineY = 201;
					font1.drawCentered(ClientConfig.responseLine1, LoginLayout.centerX * -59160263, lineY, 16776960, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine2, -59160263 * LoginLayout.centerX, lineY, 16776960, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine3, -59160263 * LoginLayout.centerX, lineY, 16776960, 0);
					lineY += 15;
					lineY += 7;

					font1.drawLeft(PrefixStrings.usernameLabel, -59160263 * LoginLayout.centerX - 110, lineY, 16777215, 0);

					int maxWidth = 200;
					String username;

					// In this form the username, masked when the hide preference is checked, is
					// trimmed from the front to 200 pixels. This differs from the state 20 view,
					// and keeps the end of the text next to the cursor visible.
					if (FileState.preferences.isUsernameHiddenChecked(1280898719))
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						username = TextMasker.mask(ClientConfig.username, (byte) 12);
					}
					else
					{
						username = ClientConfig.username;
					}

					String visibleUsername;
					for (visibleUsername = username; font1.textWidth(visibleUsername) > maxWidth; visibleUsername = visibleUsername.substring(1))
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
					}

					StringBuilder usernameLine = new StringBuilder().append(TextEscaper.escape(visibleUsername));
					boolean usernameFocused;
					// focusedField 0 gives the cursor to the username line, and 1 gives it to the
					// password line.
					if (-1156426449 * ClientConfig.focusedField == 0)
					{
						if (guard >= 2004214025)
						{
							return;
						}
						usernameFocused = true;
					}
					else
					{
						usernameFocused = false;
					}

					boolean cursorVisible;
					// The cursor blinks on client.cycle: it is visible while cycle % 40 is below
					// 20, so it shows for 20 cycles and hides for 20.
					if (client.cycle * -1399173809 % 40 < 20)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						cursorVisible = true;
					}
					else
					{
						cursorVisible = false;
					}

					String usernameCursor;
					if (usernameFocused & cursorVisible)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						// The cursor is the color tag for 16776960 followed by TextCursor.glyph,
						// appended after the escaped text.
						usernameCursor = ColorTags.colorTag(16776960, (byte) 3) + TextCursor.glyph;
					}
					else
					{
						usernameCursor = "";
					}

					font1.drawLeft(usernameLine.append(usernameCursor).toString(), -59160263 * LoginLayout.centerX - 70, lineY, 16777215, 0);
					lineY += 15;

					String visiblePassword;
					for (visiblePassword = TextMasker.mask(ClientConfig.password, (byte) -93); font1.textWidth(visiblePassword) > maxWidth; visiblePassword = visiblePassword.substring(1))
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
					}

					StringBuilder passwordLine = new StringBuilder().append(PrefixStrings.passwordLabel).append(visiblePassword);
					boolean passwordFocused;
					if (ClientConfig.focusedField * -1156426449 == 1)
					{
						if (guard >= 2004214025)
						{
							return;
						}
						passwordFocused = true;
					}
					else
					{
						passwordFocused = false;
					}

					font1.drawLeft(passwordLine.append(passwordFocused & (client.cycle * -1399173809 % 40 < 20) ? ColorTags.colorTag(16776960, (byte) 50) + TextCursor.glyph : "").toString(), LoginLayout.centerX * -59160263 - 108, lineY, 16777215, 0);
					lineY += 15;

					int checkboxY = 277;
					int firstCheckboxX = LoginLayout.centerX * -59160263 - 117;
					// CheckboxIcons.select picks each sprite from its checked state and hover
					// flag. Each label starts 5 pixels past its sprite's width.
					RawSprite firstCheckbox = CheckboxIcons.select(client.firstOptionChecked, ClientConfig.firstCheckboxHover, 1805436151);
					firstCheckbox.draw(firstCheckboxX, checkboxY);
					int firstLabelX = firstCheckboxX + (firstCheckbox.width + 5);
					font2.drawLeft(PrefixStrings.firstCheckboxLabel, firstLabelX, 13 + checkboxY, 16776960, 0);
					int secondCheckboxX = LoginLayout.centerX * -59160263 + 24;
					RawSprite secondCheckbox = CheckboxIcons.select(FileState.preferences.isUsernameHiddenChecked(-62594576), ClientConfig.secondCheckboxHover, 537236322);
					secondCheckbox.draw(secondCheckboxX, checkboxY);
					int secondLabelX = secondCheckboxX + (5 + secondCheckbox.width);
					font2.drawLeft(PrefixStrings.secondCheckboxLabel, secondLabelX, checkboxY + 13, 16776960, 0);
					checkboxY += 15;

					int leftButtonX = LoginLayout.centerX * -59160263 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.loginFormButton, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = 80 + LoginLayout.centerX * -59160263;
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.cancelText, rightButtonX, buttonY + 5, 16777215, 0);

					int linkY = 357;

					// linkMode 2 picks the alternate link text, and every other value uses the
					// default.
					switch (1782720957 * ClientConfig.linkMode)
					{
					case 2:
						ClientConfig.linkText = PrefixStrings.alternateLinkText;
						break;
					default:
						ClientConfig.linkText = PrefixStrings.defaultLinkText;
						break;
					}

					// Both click regions are rebuilt every frame at the form's center x, with a
					// width taken from the current text width and a height of 11. The link text
					// itself is drawn centered on that x.
					PrimaryLinkArea.region = new Bounds(LoginLayout.centerX * -59160263, linkY, font2.textWidth(ClientConfig.linkText), 11);
					SecondaryLinkArea.region = new Bounds(LoginLayout.centerX * -59160263, linkY, font2.textWidth(PrefixStrings.secondaryLinkText), 11);
					font2.drawCentered(ClientConfig.linkText, -59160263 * LoginLayout.centerX, linkY, 16777215, 0);
				}
				else if (860431235 * ClientConfig.loginIndex == 3)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					// Index 3 draws its two button captions with font3, where the other screens
					// use font1.
					int lineY = 201;
					font1.drawCentered(PrefixStrings.noticeTitle, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 20;
					font2.drawCentered(PrefixStrings.noticeLine1, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 15;
					font2.drawCentered(PrefixStrings.noticeLine2, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					int firstButtonX = 180 + -1802972375 * ClientConfig.loginBoxX;
					int firstButtonY = 276;
					ButtonSprites.button.draw(firstButtonX - 73, firstButtonY - 20);
					font3.drawCentered(PrefixStrings.continueButton, firstButtonX, firstButtonY + 5, 16777215, 0);
					int secondButtonX = -1802972375 * ClientConfig.loginBoxX + 180;
					int secondButtonY = 326;
					ButtonSprites.button.draw(secondButtonX - 73, secondButtonY - 20);
					font3.drawCentered(PrefixStrings.noticeSecondButton, secondButtonX, secondButtonY + 5, 16777215, 0);
				}
				else if (4 == ClientConfig.loginIndex * 860431235)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					font1.drawCentered(PrefixStrings.codeTitle, -1802972375 * ClientConfig.loginBoxX + 180, 201, 16776960, 0);
					int lineY = 236;
					font1.drawCentered(ClientConfig.responseLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine2, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine3, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16777215, 0);
					lineY += 15;

					// The code input is always masked, and its cursor blinks with no focus test.
					StringBuilder codeLine = new StringBuilder().append(PrefixStrings.codeLabel).append(TextMasker.mask(AuthState.codeInput, (byte) -24));
					String cursor;
					if (client.cycle * -1399173809 % 40 < 20)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						cursor = ColorTags.colorTag(16776960, (byte) 110) + TextCursor.glyph;
					}
					else
					{
						cursor = "";
					}

					font1.drawLeft(codeLine.append(cursor).toString(), ClientConfig.loginBoxX * -1802972375 + 180 - 108, lineY, 16777215, 0);
					// lineY moves back up 8 before the two option lines. The toggle sprite is
					// placed 15 pixels past the second line's text and raised by the font ascent
					// to line up with that text.
					lineY -= 8;
					font1.drawLeft(PrefixStrings.optionLine1, 180 + ClientConfig.loginBoxX * -1802972375 - 9, lineY, 16776960, 0);
					lineY += 15;
					font1.drawLeft(PrefixStrings.optionLine2, 180 + ClientConfig.loginBoxX * -1802972375 - 9, lineY, 16776960, 0);
					int toggleX = ClientConfig.loginBoxX * -1802972375 + 180 - 9 + font1.textWidth(PrefixStrings.optionLine2) + 15;
					int toggleY = lineY - font1.ascent;

					RawSprite sprite;
					if (ClientConfig.optionEnabled)
					{
						sprite = CheckedIcon.sprite;
					}
					else
					{
						sprite = UncheckedIcon.sprite;
					}

					sprite.draw(toggleX, toggleY);
					lineY += 15;

					int leftButtonX = 180 + ClientConfig.loginBoxX * -1802972375 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.loginButton, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = 80 + (ClientConfig.loginBoxX * -1802972375 + 180);
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.cancelText, rightButtonX, 5 + buttonY, 16777215, 0);
					font2.drawCentered(PrefixStrings.codeFooter, 180 + ClientConfig.loginBoxX * -1802972375, 36 + buttonY, 255, 0);
				}
				else if (860431235 * ClientConfig.loginIndex == 5)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// On index 5 the recovery field is trimmed from the front to 174 pixels and
					// always gets the blinking cursor. The secondary link text is drawn at y 356.
					font1.drawCentered(PrefixStrings.recoveryTitle, 180 + ClientConfig.loginBoxX * -1802972375, 201, 16776960, 0);
					int lineY = 221;
					font3.drawCentered(ClientConfig.responseLine1, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(ClientConfig.responseLine2, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(ClientConfig.responseLine3, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 15;
					lineY += 14;

					font1.drawLeft(PrefixStrings.recoveryLabel, 180 + -1802972375 * ClientConfig.loginBoxX - 145, lineY, 16777215, 0);

					int maxWidth = 174;
					String username;
					for (username = FileState.preferences.isUsernameHiddenChecked(918508812) ? TextMasker.mask(ClientConfig.username, (byte) -64) : ClientConfig.username; font1.textWidth(username) > maxWidth; username = username.substring(1))
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
					}

					StringBuilder usernameLine = new StringBuilder().append(TextEscaper.escape(username));
					String cursor;
					if (-1399173809 * client.cycle % 40 < 20)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}
						cursor = ColorTags.colorTag(16776960, (byte) 110) + TextCursor.glyph;
					}
					else
					{
						cursor = "";
					}

					font1.drawLeft(usernameLine.append(cursor).toString(), 180 + ClientConfig.loginBoxX * -1802972375 - 34, lineY, 16777215, 0);
					lineY += 15;

					int leftButtonX = -1802972375 * ClientConfig.loginBoxX + 180 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.recoverButton, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (180 + ClientConfig.loginBoxX * -1802972375);
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, rightButtonX, 5 + buttonY, 16777215, 0);
					font2.drawCentered(PrefixStrings.secondaryLinkText, LoginLayout.centerX * -59160263, 356, 268435455, 0);
				}
				else if (ClientConfig.loginIndex * 860431235 == 6)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					int lineY = 201;
					font1.drawCentered(ClientConfig.responseLine1, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine2, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16776960, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine3, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					int buttonX = -1802972375 * ClientConfig.loginBoxX + 180;
					int buttonY = 321;
					ButtonSprites.button.draw(buttonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, buttonX, 5 + buttonY, 16777215, 0);
				}
				else if (7 == 860431235 * ClientConfig.loginIndex)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// Index 7 draws the date fields only while dateEntryEnabled is set and
					// dateEntryLocked is clear. Otherwise it falls through to the alert layout
					// that index 26 also draws.
					if (LoginFlags.dateEntryEnabled)
					{
						if (guard >= 2004214025)
						{
							throw new IllegalStateException();
						}

						if (!client.dateEntryLocked)
						{
							if (guard >= 2004214025)
							{
								throw new IllegalStateException();
							}

							int lineY = 201;
							font1.drawCentered(ClientConfig.responseLine1, LoginLayout.centerX * -59160263, lineY, 16776960, 0);
							lineY += 15;
							font1.drawCentered(ClientConfig.responseLine2, -59160263 * LoginLayout.centerX, lineY, 16776960, 0);
							lineY += 15;
							font1.drawCentered(ClientConfig.responseLine3, -59160263 * LoginLayout.centerX, lineY, 16776960, 0);

							int boxX = -59160263 * LoginLayout.centerX - 150;
							lineY += 10;

							// Eight 30 by 40 boxes advance 35 pixels each, but 50 after fields 1
							// and 3, where a slash is drawn 13 pixels left of the next box. From
							// center c the boxes start at c-150, c-115, c-65, c-30, c+20, c+55,
							// c+90 and c+125, grouping the fields 2, 2 and 4.
							for (int field = 0; field < 8; field++)
							{
								ButtonSprites.button.drawScaled(boxX, lineY, 30, 40);

								boolean selected;
								if (ClientConfig.selectedDateField * 1776085317 == field)
								{
									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}
									selected = true;
								}
								else
								{
									selected = false;
								}

								boolean showCursor = selected & (-1399173809 * client.cycle % 40 < 20);
								StringBuilder fieldText = new StringBuilder();
								String value;
								// A null field shows as empty text, so a selected box still shows
								// its cursor.
								if (null == ClientConfig.dateFields[field])
								{
									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}
									value = "";
								}
								else
								{
									value = ClientConfig.dateFields[field];
								}

								StringBuilder fieldLine = fieldText.append(value);
								String cursor;
								if (showCursor)
								{
									if (guard >= 2004214025)
									{
										return;
									}
									cursor = ColorTags.colorTag(16776960, (byte) 2) + TextCursor.glyph;
								}
								else
								{
									cursor = "";
								}

								font1.drawLeft(fieldLine.append(cursor).toString(), boxX + 10, 27 + lineY, 16777215, 0);

								if (field != 1)
								{
									if (guard >= 2004214025)
									{
										throw new IllegalStateException();
									}
									if (field != 3)
									{
										boxX += 35;
										continue;
									}
								}

								boxX += 50;
								font1.drawLeft(TextEscaper.escape("/"), boxX - 13, 27 + lineY, 16777215, 0);
							}

							int leftButtonX = LoginLayout.centerX * -59160263 - 80;
							int buttonY = 321;
							ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
							font1.drawCentered("Submit", leftButtonX, buttonY + 5, 16777215, 0);
							int rightButtonX = 80 + LoginLayout.centerX * -59160263;
							ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
							font1.drawCentered(PrefixStrings.cancelText, rightButtonX, buttonY + 5, 16777215, 0);
							// Leaving the labeled block skips the alert layout below.
							break loginStates;
						}
					}

					int lineY = 216;
					font1.drawCentered(PrefixStrings.alertTitle, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.alertLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.alertLine2, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 15;
					int leftButtonX = -1802972375 * ClientConfig.loginBoxX + 180 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.alertButton, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = ClientConfig.loginBoxX * -1802972375 + 180 + 80;
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, rightButtonX, 5 + buttonY, 16777215, 0);
				}
				else if (ClientConfig.loginIndex * 860431235 == 8)
				{
					int lineY = 216;
					font1.drawCentered(PrefixStrings.warningTitle, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.warningLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.warningLine2, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16776960, 0);
					lineY += 15;
					int leftButtonX = 180 + -1802972375 * ClientConfig.loginBoxX - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.warningButton, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (180 + -1802972375 * ClientConfig.loginBoxX);
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, rightButtonX, 5 + buttonY, 16777215, 0);
				}
				else if (9 == 860431235 * ClientConfig.loginIndex)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					int lineY = 221;
					font1.drawCentered(ClientConfig.responseLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 25;
					font1.drawCentered(ClientConfig.responseLine2, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 25;
					font1.drawCentered(ClientConfig.responseLine3, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					int buttonX = ClientConfig.loginBoxX * -1802972375 + 180;
					int buttonY = 311;
					ButtonSprites.button.draw(buttonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.continueButton, buttonX, buttonY + 5, 16777215, 0);
				}
				else if (ClientConfig.loginIndex * 860431235 == 10)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					// Index 10 shows the welcome text above two notice sprites placed relative to
					// the box center.
					int centerX = 180 + ClientConfig.loginBoxX * -1802972375;
					int lineY = 209;
					font1.drawCentered(PrefixStrings.welcomeText, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 20;
					NoticeSprites.left.draw(centerX - 109, lineY);
					NoticeIcon.sprite.draw(centerX - 48, 18 + lineY);
				}
				else if (12 == 860431235 * ClientConfig.loginIndex)
				{
					// Index 12 centers its four agreement lines and both buttons on
					// LoginLayout.centerX rather than on loginBoxX + 180.
					int centerX = -59160263 * LoginLayout.centerX;
					int lineY = 216;
					font3.drawCentered(PrefixStrings.agreementLine1, centerX, lineY, 16777215, 0);
					lineY += 17;
					font3.drawCentered(PrefixStrings.agreementLine2, centerX, lineY, 16777215, 0);
					lineY += 17;
					font3.drawCentered(PrefixStrings.agreementLine3, centerX, lineY, 16777215, 0);
					lineY += 17;
					font3.drawCentered(PrefixStrings.agreementLine4, centerX, lineY, 16777215, 0);
					int leftButtonX = -59160263 * LoginLayout.centerX - 80;
					int buttonY = 311;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.agreeButton, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = 80 + -59160263 * LoginLayout.centerX;
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.declineButton, rightButtonX, buttonY + 5, 16777215, 0);
				}
				else if (13 == 860431235 * ClientConfig.loginIndex)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					int lineY = 231;
					font3.drawCentered(PrefixStrings.infoLine1, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 20;
					font3.drawCentered(PrefixStrings.infoLine2, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16777215, 0);
					int buttonX = 180 + -1802972375 * ClientConfig.loginBoxX;
					int buttonY = 311;
					ButtonSprites.button.draw(buttonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, buttonX, 5 + buttonY, 16777215, 0);
				}
				else if (14 == ClientConfig.loginIndex * 860431235)
				{
					// The three lines start empty and are filled only for messageType 0, 1 or 2.
					int lineY = 201;
					String firstLine = "";
					String secondLine = "";
					String thirdLine = "";

					// Any other messageType calls DensityMapRenderer.applyGlobalSettings(false,
					// ...) and draws the three lines as empty strings, with the buttons still
					// shown.
					switch (ClientConfig.messageType * -1123765685)
					{
					case 0:
						firstLine = PrefixStrings.firstReasonLine1;
						secondLine = PrefixStrings.firstReasonLine2;
						thirdLine = PrefixStrings.firstReasonLine3;
						break;
					case 1:
						firstLine = PrefixStrings.secondReasonLine1;
						secondLine = PrefixStrings.secondReasonLine2;
						thirdLine = PrefixStrings.secondReasonLine3;
						break;
					case 2:
						firstLine = PrefixStrings.thirdReasonLine1;
						secondLine = PrefixStrings.thirdReasonLine2;
						thirdLine = PrefixStrings.thirdReasonLine3;
						break;
					default:
						DensityMapRenderer.applyGlobalSettings(false, 979622241);
						break;
					}

					font1.drawCentered(firstLine, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16776960, 0);
					lineY += 20;
					font1.drawCentered(secondLine, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 20;
					font1.drawCentered(thirdLine, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16776960, 0);
					int firstButtonX = 180 + -1802972375 * ClientConfig.loginBoxX;
					int firstButtonY = 276;
					ButtonSprites.button.draw(firstButtonX - 73, firstButtonY - 20);
					font1.drawCentered(PrefixStrings.reasonButton, firstButtonX, 5 + firstButtonY, 16777215, 0);
					int secondButtonX = 180 + ClientConfig.loginBoxX * -1802972375;
					int secondButtonY = 326;
					ButtonSprites.button.draw(secondButtonX - 73, secondButtonY - 20);
					font1.drawCentered(PrefixStrings.backButton, secondButtonX, 5 + secondButtonY, 16777215, 0);
				}
				else if (24 == 860431235 * ClientConfig.loginIndex)
				{
					if (guard >= 2004214025)
					{
						throw new IllegalStateException();
					}

					// Index 24 has a single retry button at y 301, under the response lines.
					int lineY = 221;
					font1.drawCentered(ClientConfig.responseLine1, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine2, 180 + ClientConfig.loginBoxX * -1802972375, lineY, 16777215, 0);
					lineY += 15;
					font1.drawCentered(ClientConfig.responseLine3, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 15;
					int buttonX = -1802972375 * ClientConfig.loginBoxX + 180;
					int buttonY = 301;
					ButtonSprites.button.draw(buttonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.retryButton, buttonX, 5 + buttonY, 16777215, 0);
				}
				else if (26 == ClientConfig.loginIndex * 860431235)
				{
					// Index 26 draws the same layout and text as the alert fallback of index 7.
					int lineY = 216;
					font1.drawCentered(PrefixStrings.alertTitle, -1802972375 * ClientConfig.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.alertLine1, ClientConfig.loginBoxX * -1802972375 + 180, lineY, 16776960, 0);
					lineY += 15;
					font3.drawCentered(PrefixStrings.alertLine2, 180 + -1802972375 * ClientConfig.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					int leftButtonX = -1802972375 * ClientConfig.loginBoxX + 180 - 80;
					int buttonY = 321;
					ButtonSprites.button.draw(leftButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.alertButton, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (ClientConfig.loginBoxX * -1802972375 + 180);
					ButtonSprites.button.draw(rightButtonX - 73, buttonY - 20);
					font1.drawCentered(PrefixStrings.backButton, rightButtonX, 5 + buttonY, 16777215, 0);
				}
			}

			// From state 10 upward, the clip is saved and narrowed to the 765-pixel layout for two
			// sharedCodec draws, then restored. One draw starts 22 pixels left of the layout and
			// the other at 765 + 22 - 128 from its left edge, so the clip keeps both inside the
			// layout.
			if (849546905 * client.gameState >= 10)
			{
				if (guard >= 2004214025)
				{
					throw new IllegalStateException();
				}

				// saveClip and restoreClip exchange the clip through this four-element array, so
				// the earlier clip is back in place afterwards.
				int[] ints = new int[4];
				Rasterizer2D.saveClip(ints);
				Rasterizer2D.setClip(-994097247 * ClientConfig.screenX, 0, 765 + ClientConfig.screenX * -994097247, client.canvasHeight * 1226653913);
				CameraState.sharedCodec.draw(ClientConfig.screenX * -994097247 - 22, -1399173809 * client.cycle, 1789761719);
				CameraState.sharedCodec.draw(22 + (765 + -994097247 * ClientConfig.screenX) - 128, -1399173809 * client.cycle, 1839355636);
				Rasterizer2D.restoreClip(ints);
			}

			// The mute preference selects frame 1, otherwise frame 0, drawn 40 pixels in from the
			// layout's right edge at y 463.
			RawSprite[] icons = WidgetState.frames;
			int iconIndex;
			if (FileState.preferences.isMutedChecked(-18))
			{
				if (guard >= 2004214025)
				{
					throw new IllegalStateException();
				}
				iconIndex = 1;
			}
			else
			{
				iconIndex = 0;
			}
			icons[iconIndex].draw(765 + ClientConfig.screenX * -994097247 - 40, 463);

			if (849546905 * client.gameState > 5)
			{
				if (guard >= 2004214025)
				{
					throw new IllegalStateException();
				}

				// The world button appears only above state 5 with ClientStatus LIVE. On the first
				// such frame the sprite is loaded instead of drawn, so the button shows from the
				// next frame on.
				if (ClientStatus.current == ClientStatus.LIVE)
				{
					if (guard >= 2004214025)
					{
						return;
					}

					if (null != WorldButton.sprite)
					{
						int buttonX = -994097247 * ClientConfig.screenX + 5;
						int buttonY = 463;
						int buttonWidth = 100;
						int buttonHeight = 35;
						WorldButton.sprite.draw(buttonX, buttonY);

						// The caption shows the current world number centered on the 100 by 35
						// button. The second line reads the pending-request text while
						// WorldListRequest.activeRequest is set, and the switch text otherwise.
						font1.drawCentered(PrefixStrings.worldLabel + " " + -1786376969 * client.currentWorld, buttonWidth / 2 + buttonX, buttonHeight / 2 + buttonY - 2, 16777215, 0);

						if (null != WorldListRequest.activeRequest)
						{
							font2.drawCentered(PrefixStrings.pendingRequestText, buttonX + buttonWidth / 2, buttonHeight / 2 + buttonY + 12, 16777215, 0);
						}
						else
						{
							font2.drawCentered(PrefixStrings.switchWorldText, buttonX + buttonWidth / 2, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
						}
					}
					else
					{
						WorldButton.sprite = SpriteLoader.loadRawSpriteByName(Archives.sprites, "sl_button", "");
					}
				}
			}
			return;
		}
		catch (RuntimeException runtimeException)
		{
			throw ExceptionWrapper.wrap(runtimeException, "gb.o(" + ')');
		}
	}

}
