package unnamed;

/**
 * How a player looks: the twelve body/equipment slots (0 = empty, below 512 a body kit id + 256,
 * else an item id + 512), the five body colours, the gender and, when the player is shown as an
 * NPC, that NPC's id. hash identifies the look so a built model can be cached under it.
 */
public class PlayerAppearance
{
	static final int SLOTS = 12;
	/**
	 * set stores the caller's arrays themselves, so later writes to them change the look without a
	 * new hash.
	 */
	int[] equipment = new int[SLOTS];
	int[] bodyColors = new int[5];
	boolean female;
	/** NPC shown instead of the player (read * -1721505411; -1 none). */
	int npcTransformId = 1721505411;
	long hash;

	PlayerAppearance()
	{
	}

	/** Sets every slot and colour at once and recomputes the hash. */
	void set(int[] equipment, int[] bodyColors, boolean female, int npcTransformId)
	{
		this.equipment = equipment;
		this.bodyColors = bodyColors;
		this.female = female;
		this.npcTransformId = npcTransformId * -1902209067;
		updateHash();
	}

	/** A 64-bit hash of the slots, colours and gender (the same look gives the same hash). */
	void updateHash()
	{
		long h = npcTransformId;
		for (int i = 0; i < SLOTS; ++i)
		{
			// Only the first SLOTS entries are hashed; a shorter array throws.
			h = h * 31L + equipment[i];
		}

		for (int i = 0; i < bodyColors.length; ++i)
		{
			h = h * 31L + bodyColors[i];
		}

		// The last step doubles and adds the gender bit, so two looks that differ only in gender
		// get hashes one apart.
		hash = h * 2L + (female ? 1 : 0);
	}

	/**
	 * The id a widget model of this player is built from: the shown NPC's id when transformed,
	 * otherwise a number made from the look's hash.
	 */
	int getModelId(int guard)
	{
		int npc = npcTransformId * -1721505411;
		if (npc != -1)
		{
			return npc + 305419896;
		}

		// Folds the 64 bits by xoring the halves: hash 0x0000000100000002 gives 3.
		return (int) (hash >>> 32) ^ (int) hash;
	}

	/**
	 * Builds the player model for an animation frame. The 3D renderer is a host here: the stand-in
	 * model carries only the look's identity, so the sequences are not applied.
	 */
	Model buildModel(AnimationSequence sequence, int frame, AnimationSequence sequence2, int frame2, int guard)
	{
		Model model = new Model();
		model.identity = hash;
		return model;
	}
}
