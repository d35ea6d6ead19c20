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
	 * A stack amount as the 36 x 32 item icon shows it, short enough for its cell, with the K and M
	 * that the amount entry reads (InputField): below 100,000 the whole number, below 10,000,000
	 * whole thousands with K (250000 gives "250K"), above that whole millions with M.
	 */
	static String formatQuantity(int quantity, int guard)
	{
		// 99999 still shows whole.
		if (quantity < 100000)
		{
			return ErrorReporter2.formatQuantity(quantity, guard);
		}
		if (quantity < 10000000)
		{
			// Integer division drops the rest: 250999 gives "250K", 9999999 gives "9999K".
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
		// Bits 11 to 16 moved down to 0..5; the 0x3f mask drops whatever the shift brings in, sign
		// included.
		return flags >> 11 & 0x3f;
	}
}
