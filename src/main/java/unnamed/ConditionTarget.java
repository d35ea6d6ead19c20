package unnamed;

/**
 * What a ConditionEvaluator tests: each condition type asks one question of the target (an int
 * value, a second int value, a character, or a flag). The trailing int of each method is the
 * call guard.
 */
public interface ConditionTarget
{
	/**
	 * Each method returns whether the target meets the condition for value.
	 */
	boolean testPrimary(int value, int guard);

	boolean testSecondary(int value, int guard);

	boolean testChar(char value, int guard);

	boolean testFlag(boolean value, int guard);
}
