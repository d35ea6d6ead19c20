package unnamed;

/**
 * The int part of a component's ScriptState; the state creates it with the component and no file
 * reads from it yet.
 */
public class IntStack
{
	/**
	 * No state; ScriptState makes one per component.
	 */
	IntStack()
	{
	}
}
