package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC in the scene (client.npcs): an actor with its definition.
 */
public final class SpriteCache extends Actor
{
	BufferSource definition;
	/** Head icons of this NPC (archive and sprite per icon). */
	ValueStore headIcons;

	SpriteCache()
	{
	}

	@Override
	boolean isLoaded(int guard)
	{
		// An NPC without a definition is treated as not loaded.
		return definition != null;
	}

	/** The NPC's model: its first model part at the current animation frame; null while not loaded. */
	@Override
	protected Model createChild(int guard)
	{
		// Any of these being missing yields no model; callers must allow null.
		if (definition == null || definition.models == null || definition.models.length == 0)
		{
			return null;
		}

		// Only the first model part is used; any further parts are ignored.
		Model model = Model.load(MathUtil.modelArchive, definition.models[0]);
		if (model == null)
		{
			return null;
		}

		// Recolouring happens before the animation frame is applied, on the loaded model.
		if (definition.recolorFrom != null)
		{
			model.recolor(definition.recolorFrom, definition.recolorTo);
		}

		int id = animation * 94737613;
		// A decoded -1 means no animation, so the still model is returned.
		return id == -1 ? model : BoundingBox.getSequence(id, 0).applyFrame(model, animationFrame, guard);
	}

	@Override
	int getSize(byte guard)
	{
		// With no definition, the NPC counts as one tile in size.
		return definition == null ? 1 : definition.size * -1021399127;
	}

	/** The head icon state passed to widget models of this NPC. */
	ValueStore getState(int guard)
	{
		return headIcons;
	}

	/** Host hook: the definition of the NPC changed (null when it is removed). */
	void onDefinitionChanged(RSNPCComposition composition)
	{
		// The composition itself is not read; only the counter moves.
		++changeCount;
	}

	/** Takes the size, idle and walk animations and head icons of the NPC's definition. */
	static void applyDefinition(SpriteCache npc, byte guard)
	{
		// The NPC must have a definition; a null one throws at the first read.
		BufferSource def = npc.definition;
		npc.size = def.size * -1021399127 * 1123539407;
		npc.idleAnimation = def.idleAnimation * -983062281;
		npc.movementAnimation = def.idleAnimation * -1428673525;
		npc.walkAnimation = def.walkAnimation;
		npc.headIcons = new ValueStore(def);
	}

	/**
	 * Places the NPC: a teleport (or a new NPC) starts with an empty path at the tile; otherwise
	 * the tile is walked to, when it is within two tiles, else jumped to.
	 */
	void setPosition(int x, int y, boolean teleport, int guard)
	{
		// Moving cancels a running animation whose sequence has restartMode 1.
		if (animation * 94737613 != -1 && BoundingBox.getSequence(animation * 94737613, 0).restartMode * 1460955579 == 1)
		{
			animation = -1041528837;
			animationChanged(-1);
		}

		if (!teleport)
		{
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			// Within 8 tiles on both axes of the path head, the NPC walks there; farther moves,
			// and teleports, reset the path.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
			{
				addPathStep(x, y, FlagState.ONE);
				return;
			}
		}

		resetPath(x, y);
	}

	/**
	 * One step in a direction (0 south-west .. 7 north-east, row by row, the centre left out) at
	 * the given speed.
	 */
	void step(int direction, FlagState type, byte guard)
	{
		int x = pathX[0];
		int y = pathY[0];
		// Directions run row by row from the south-west. 0, 3 and 5 are the west column; 2, 4 and
		// 7 are the east column.
		if (direction == 0 || direction == 3 || direction == 5)
		{
			--x;
		}

		if (direction == 2 || direction == 4 || direction == 7)
		{
			++x;
		}

		// Directions 0 to 2 are the south row and 5 to 7 the north row. For example, 5 gives x -
		// 1, y + 1.
		if (direction <= 2)
		{
			--y;
		}

		if (direction >= 5)
		{
			++y;
		}

		if (animation * 94737613 != -1 && BoundingBox.getSequence(animation * 94737613, 0).restartMode * 1460955579 == 1)
		{
			animation = -1041528837;
			animationChanged(-1);
		}

		addPathStep(x, y, type);
	}
}
