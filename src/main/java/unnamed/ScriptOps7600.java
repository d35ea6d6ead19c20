package unnamed;

/**
 * Script ops 7600-7699. The first commit names this handler in the dispatcher
 * (SecureRandomLoader.dispatchScriptOpcode) but holds no code for the range that nothing else
 * reaches, so its table is empty: every op is answered as unknown (2), which stops the script.
 */
public class ScriptOps7600
{
	ScriptOps7600()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, byte guard)
	{
		return 2;
	}
}
