/*
 * Holds intStack, longStack and scriptLocals, created up front, plus four Object[] fields that
 * runSoundScript sets for opcodes 1436 to 1439.
 */
package unnamed;

public class ScriptState
{
	IntStack intStack;
	public Object[] objectArgs;
	public InputField scriptLocals = new InputField();
	public Object[] objectLocals;
	public Object[] objectStack;
	public Object[] objectOperands;
	ItemSearch longStack;
	static DiskArchive scriptLog;

	ScriptState()
	{
		longStack = new ItemSearch();
		intStack = new IntStack();
	}
}
