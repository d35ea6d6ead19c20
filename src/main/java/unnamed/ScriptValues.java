package unnamed;

/**
 * Values derived for display and for scripts: item stack amounts as short text, and the target
 * mask of a component's event flags.
 */
public class ScriptValues
{
	ScriptValues()
	{
	}

	/**
	 * A stack amount as shown to the player: below 100,000 the number itself, below 10,000,000
	 * whole thousands with "K" (150000 gives "150K"), above that whole millions with "M"
	 * (25000000 gives "25M").
	 */
	static String formatQuantity(int quantity, int guard)
	{
		if (quantity < 100000)
		{
			return String.valueOf(quantity);
		}
		if (quantity < 10000000)
		{
			return quantity / 1000 + "K";
		}
		return quantity / 1000000 + "M";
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
