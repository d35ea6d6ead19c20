package unnamed;

/**
 * Client script ops 3300-3399. The table is empty: no first-commit method of the social, sound or
 * settings kinds is left for this range (they are in 3000, 3200 and 3600-3899), so every op here
 * is answered as unknown and stops its script.
 */
public class ScriptOps3300
{
	ScriptOps3300()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		// No op of this range is known here, so the interpreter stops the script.
		return 2;
	}
}
