package unnamed;

/**
 * Client script ops 5700-6299: display settings. Each pops one value and pushes nothing.
 *
 * <pre>
 * op    pops                  does
 * 5700  int percent           sets the brightness to percent / 100: the palette, the textures and
 *                             the preferences (FileStore.setZoomLevel)
 * 5701  string settings       keeps the settings text and writes it into the page's settings
 *                             cookie; "" deletes the cookie (BaseUrlRequester.setSettingsCookie)
 * </pre>
 */
public class ScriptOps5700
{
	ScriptOps5700()
	{
	}

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		if (opcode == 5700)
		{
			// Divided as a double, so 75 gives 0.75 rather than the 0 integer division would.
			FileStore.setZoomLevel(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] / 100.0D);
			return 1;
		}
		if (opcode == 5701)
		{
			// 431: 450: 469: 412: No op of this range is known here, so the interpreter stops the
			// script.
			BaseUrlRequester.setSettingsCookie(ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], (byte) 0);
			return 1;
		}
		return 2;
	}
}
