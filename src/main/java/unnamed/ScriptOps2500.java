package unnamed;

/**
 * Script ops 2500-2599: the getters of WidgetDefinitions.runScriptOpcode for the component whose id
 * is popped first.
 *
 * <pre>
 * op    pops          pushes
 * 2500  component id  1 while the component has the keyboard focus (client.textInput, KeyInputHandler.getState), else 0
 * </pre>
 *
 * Returns 1 for an op of the table, 2 for any other.
 */
public class ScriptOps2500
{
	ScriptOps2500()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, byte guard)
	{
		if (opcode == 2500)
		{
			ScriptContext2 widget = WidgetLoader.getWidget(ScriptOps1100.popInt(), -2007461971);
			// The focus holder is compared by reference, so 1 is pushed only when it is the very
			// component object loaded for the popped id.
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.textInput.getState((byte) 0) == widget ? 1 : 0;
			return 1;
		}
		return 2;
	}
}
