package unnamed;

/**
 * Script ops 2700-2799. The first commit names this handler in the dispatcher
 * (SecureRandomLoader.dispatchScriptOpcode) but holds no code for the range that nothing else
 * reaches, so its table is empty: every op is answered as unknown (2), which stops the script.
 */
public class ScriptOps2700
{
	ScriptOps2700()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, int guard)
	{
		// No op of this range is known here, so the interpreter stops the script.
		return 2;
	}
}
