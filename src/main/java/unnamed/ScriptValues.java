package unnamed;

/**
 * Values derived for display and for scripts: item stack amounts as text, and the target
 * mask of a component's event flags.
 */
public class ScriptValues
{
	ScriptValues()
	{
	}

	/** A stack amount as shown to the player: the number as text. */
	static String formatQuantity(int quantity, int guard)
	{
		return String.valueOf(quantity);
	}

	/**
	 * The target mask of component event flags: bits 11 to 16, the kinds of thing (ground item,
	 * NPC, object, player, own item, component) a spell or item selected from the component may be
	 * used on.
	 */
	static int extractMask(int flags, int guard)
	{
		return flags >> 11 & 0x3f;
	}
}
