package unnamed;

/**
 * Client script ops 5400-5599: links and the camera. Ints and strings are popped in push order;
 * nothing is pushed.
 *
 * <pre>
 * op    pops                                   does
 * 5400  string url, int external               opens the link: external 1 in the desktop
 *                                              browser (else through the page), 0 in the page's
 *                                              own window (AppletBridge.openBrowser)
 * 5401  int pitch, int yaw, int speed,         turns the camera one step toward the pitch
 *       int factor                             (clamped to 128-383) and yaw (0-2047), by speed
 *                                              plus factor per mille of the distance left
 *                                              (Camera.speedBase, FireEffect.instanceCount,
 *                                              StringMessage.adjustCamera); a step past the
 *                                              target stops on it, so factor 1000 turns it there
 * </pre>
 */
public class ScriptOps5400
{
	ScriptOps5400()
	{
	}

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		if (opcode == 5400)
		{
			// external is on the int stack and url on the string stack, so the order of these two
			// pops does not matter.
			int external = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			String url = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
			AppletBridge.openBrowser(url, external == 1, false);
			return 1;
		}
		if (opcode == 5401)
		{
			// 1408693668 is 4 x 352173417: pitch at base, yaw at base + 1, speed at base + 2,
			// factor at base + 3.
			ExecutionStack.intStackSize -= 1408693668;
			int base = ExecutionStack.intStackSize * 316580569;
			// Speed and factor are stored before adjustCamera runs, since it reads them from these
			// fields.
			Camera.speedBase = ScriptRuntime.intStack[base + 2] * -1123053541;
			FireEffect.instanceCount = ScriptRuntime.intStack[base + 3] * -1131965783;
			StringMessage.adjustCamera(ScriptRuntime.intStack[base], ScriptRuntime.intStack[base + 1], (byte) 1);
			return 1;
		}
		return 2;
	}
}
