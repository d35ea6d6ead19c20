package unnamed;

/**
 * Script ops 6700-6799. The first commit names this handler in the dispatcher
 * (SecureRandomLoader.dispatchScriptOpcode) but holds no code for the range that nothing else
 * reaches, so its table is empty: every op is answered as unknown (2), which stops the script.
 */
public class ScriptOps6700
{
	ScriptOps6700()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, byte guard)
	{
		return 2;
	}
}
