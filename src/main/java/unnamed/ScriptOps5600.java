package unnamed;

/**
 * Client script ops 5600-5699: login settings kept in the preferences (saved with them). Ints and
 * strings are popped in push order.
 *
 * <pre>
 * op    pops                      pushes / does
 * 5600  int hide                  hides (1) or shows (0) the typed username on the login form
 *                                 (ClientPreferences.setHideUsernameChecked)
 * 5601  string name, int value    keeps the value for the account name; ten names at most, the
 *                                 oldest goes first (ClientPreferences.putSavedAccount)
 * 5602  string name               int: the value kept for the name, 0 if none
 *                                 (ClientPreferences.getAccount)
 * 5603  string name               int: 1 when a value is kept for the name
 *                                 (ClientPreferences.hasAccount)
 * </pre>
 */
public class ScriptOps5600
{
	ScriptOps5600()
	{
	}

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, byte guard)
	{
		// All four ops share the one preferences object.
		ClientPreferences preferences = FileState.preferences;
		if (opcode == 5600)
		{
			// Only 1 hides; any other value shows the name.
			preferences.setHideUsernameChecked(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1, (byte) 0);
			return 1;
		}
		if (opcode == 5601)
		{
			// The value comes off the int stack and the name off the string stack.
			int value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			preferences.putSavedAccount(ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], value, 0);
			return 1;
		}
		if (opcode == 5602 || opcode == 5603)
		{
			String name = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
			// 5602 gives 0 both for a kept 0 and for no entry; 5603 tells the two apart.
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = opcode == 5602 ? preferences.getAccount(name, 0) : preferences.hasAccount(name, 0) ? 1 : 0;
			return 1;
		}
		return 2;
	}
}
