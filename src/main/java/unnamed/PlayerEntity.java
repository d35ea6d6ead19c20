package unnamed;

/**
 * A player in the scene (client.players). Besides the actor state it holds the name, the look
 * (appearance), the three right-click actions, the combat level and the plane.
 */
public final class PlayerEntity extends Actor
{
	PlayerName username;
	PlayerAppearance appearance;
	String[] actions = new String[3];
	/** Plane (read * 942287759). */
	int plane;
	int combatLevel;
	int skillLevel;
	/** Prayer and skull icons over the head; -1 none. */
	int headIconPrayer = -1;
	int headIconPk = -1;
	/** A step the movement section read that waits for the mask section (pendingX read * -749429563, pendingY * -1775689415). */
	boolean hasPendingMove;
	int pendingX;
	int pendingY;
	/** A model drawn over the player between two cycles (a placed object it takes part in). */
	Model attachedModel;
	int attachStartCycle;
	int attachEndCycle;
	int attachMinX;
	int attachMinY;
	int attachMaxX;
	int attachMaxY;

	PlayerEntity()
	{
		// Every action starts as "", so readers never meet a null entry.
		for (int i = 0; i < 3; ++i)
		{
			actions[i] = "";
		}
	}

	/**
	 * Reads the appearance block: gender, head icons, the twelve slots (a zero byte is an empty
	 * slot; 65535 in slot 0 is followed by the NPC id to show instead), five colours, seven
	 * animation ids (65535 none; the first is the idle one), the name, the combat level, the skill
	 * level and whether the player is hidden. The animations are: idle, turn, walk, walk back, walk
	 * left, walk right, run.
	 */
	void readAppearance(Buffer buffer, byte guard)
	{
		// The block is always read from its start, so the buffer holds one appearance.
		buffer.offset = 0;
		int gender = buffer.readUnsignedByte((byte) 0);
		headIconPk = buffer.readByte(0);
		headIconPrayer = buffer.readByte(0);
		int[] equipment = new int[PlayerAppearance.SLOTS];
		int npcId = -1;
		for (int slot = 0; slot < PlayerAppearance.SLOTS; ++slot)
		{
			// An empty slot takes one byte and any other slot two: bytes 1 and 44 give 300.
			int high = buffer.readUnsignedByte((byte) 0);
			if (high == 0)
			{
				equipment[slot] = 0;
				continue;
			}

			equipment[slot] = (high << 8) + buffer.readUnsignedByte((byte) 0);
			// 65535 in slot 0 ends the slot list. The NPC id follows, and slots 1 to 11 are absent
			// from the block and stay 0.
			if (slot == 0 && equipment[0] == 65535)
			{
				npcId = buffer.readUnsignedShort(0);
				break;
			}
		}

		int[] colors = new int[5];
		for (int i = 0; i < 5; ++i)
		{
			colors[i] = buffer.readUnsignedByte((byte) 0);
		}

		int[] sequences = new int[7];
		for (int i = 0; i < 7; ++i)
		{
			int id = buffer.readUnsignedShort(0);
			sequences[i] = id == 65535 ? -1 : id;
		}

		// Only idle, walk and run are kept. The other four are still read so that the offset stays
		// right for the name.
		idleAnimation = sequences[0] * -983062281;
		walkAnimation = sequences[2];
		runAnimation = sequences[6];
		username = new PlayerName(buffer.readString(0), null);
		combatLevel = buffer.readUnsignedByte((byte) 0);
		skillLevel = buffer.readUnsignedShort(0);
		hidden = buffer.readUnsignedByte((byte) 0) == 1;
		// The appearance object is made once and then reused; set replaces its arrays.
		if (appearance == null)
		{
			appearance = new PlayerAppearance();
		}

		// Only gender 1 counts as female.
		appearance.set(equipment, colors, gender == 1, npcId);
	}

	/** The player's model for this frame, built from its look (the renderer poses it). */
	@Override
	protected Model createChild(int guard)
	{
		// No appearance yet means no model; isLoaded answers the same question.
		if (appearance == null)
		{
			return null;
		}

		int id = animation * 94737613;
		AnimationSequence sequence = id == -1 ? null : BoundingBox.getSequence(id, 0);
		int move = movementAnimation * -23593053;
		AnimationSequence movement = move == -1 ? null : BoundingBox.getSequence(move, 0);
		return appearance.buildModel(sequence, animationFrame, movement, 0, guard);
	}

	@Override
	boolean isLoaded(int guard)
	{
		return appearance != null;
	}

	/** Size in tiles: 1, or the shown NPC's size. */
	@Override
	int getSize(byte guard)
	{
		if (appearance != null)
		{
			int npc = appearance.npcTransformId * -1721505411;
			if (npc != -1)
			{
				return BufferSource.load(npc, (byte) 0).size * -1021399127;
			}
		}

		return 1;
	}

	/** Moves the player to a tile at once, dropping its path and any one-off animation. */
	void teleport(int x, int y, byte guard)
	{
		stopAnimationForMove();
		resetPath(x, y);
	}

	/**
	 * Adds a step to the path at the given speed; a step off the 104x104 scene places the player
	 * there at once.
	 */
	void move(int x, int y, FlagState type, byte guard)
	{
		stopAnimationForMove();
		// Local scene coordinates run 0..103. A step outside cannot join the path, so the player
		// is placed there instead.
		if (x >= 0 && x < 104 && y >= 0 && y < 104)
		{
			addPathStep(x, y, type);
		}
		else
		{
			resetPath(x, y);
		}
	}

	/** A sequence whose restart mode is 1 stops when the player starts to move. */
	private void stopAnimationForMove()
	{
		int current = animation * 94737613;
		// Only a sequence with restart mode 1 is stopped; any other keeps playing while moving.
		if (current != -1 && BoundingBox.getSequence(current, 0).restartMode * 1460955579 == 1)
		{
			animation = -1041528837;
			animationChanged(-1);
		}
	}
}
