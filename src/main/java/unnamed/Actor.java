package unnamed;

/**
 * A player or an NPC in the scene. Positions come in two forms: pathX/pathY hold the tile
 * coordinates (scene-relative) of the tiles still to walk, newest first, and localX/localY the fine
 * position of the actor (128 units a tile). Most ints are stored encoded with the constants of the
 * callers; each field notes how its true value is read.
 */
public abstract class Actor extends AnimatedActor
{
	static final int PATH_SIZE = 10;

	/** Fine position: read as localX * -389894911 and localY * 65440413. */
	int localX;
	int localY;
	/** Tiles to walk (pathX[0], pathY[0] is the newest) and the speed of each step. */
	int[] pathX = new int[PATH_SIZE];
	int[] pathY = new int[PATH_SIZE];
	FlagState[] movementTypes = new FlagState[PATH_SIZE];
	/** Read as pathLength * 472227045. */
	int pathLength;
	/** The path length when the current animation started (read * 1730891293). */
	int pathLengthAtAnimation;
	/** Step counter of a forced movement. */
	int movementFrame;
	/** Size in tiles as used by forced movement (read * -488145). */
	int size = 1 * 1123539407;
	/** Index in client.players or client.npcs (read * -205134613). */
	int index;

	/** Current sequence (read * 94737613; -1 none) and its playback state. */
	int animation = -1041528837;
	int animationFrame;
	int animationFrameCycle;
	int animationDelay;
	int animationLoopCount;
	/** The sequence while standing (read * -345007929), and the one picked for this frame (read * -23593053). */
	int idleAnimation = -1 * -983062281;
	int movementAnimation = -1 * -1428673525;
	/** The sequences while walking and running (-1 none). */
	int walkAnimation = -1;
	int runAnimation = -1;
	/** Facing, 0..2047 (read * 1214343763), and the facing the actor turns to. */
	int orientation;
	int currentOrientation;
	/** A facing sent by the server, applied once the actor stops (read * -1743725497). */
	int turnDirection = -305532279;

	/** The actor it faces (read * 254868797; -1 none, players are offset by 65536). */
	int interactingIndex = 1668300267;

	/** Last cycle the actor was updated or drawn (encoded by each caller). */
	int lastUpdateCycle;
	/** Ground height under the actor when last drawn. */
	int sceneHeight;
	/** Drawing flag passed on to the scene. */
	boolean drawFlag;
	/** Set when the actor counts as idle in a crowded scene and may be skipped. */
	boolean idle;

	/**
	 * Overhead chat: text, effect, colour, remaining cycles (read * -230070813; the update blocks
	 * set 150, step counts it down), whether auto chat.
	 */
	String overheadText;
	int overheadTextEffect;
	int overheadTextColor;
	int overheadTextCycle;
	boolean overheadAutoChat;
	boolean chatFiltered;

	/** Spot animation (read * 385930223; -1 none), its height, start cycle and frame state. */
	int spotAnimation = -35437327;
	int spotAnimationHeight;
	int spotAnimationStartCycle;
	int spotAnimationFrame;
	int spotAnimationFrameCycle;

	/** Forced movement: start and end tiles (fine: +64 for the tile centre) and cycles. */
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	int exactMoveDirection;

	/** Colour tint over the model: cycles, hue, saturation, lightness and strength. */
	int tintStartCycle;
	int tintEndCycle;
	int tintHue;
	int tintSaturation;
	int tintLightness;
	int tintAmount;

	/** Up to four hit splats on show: types, values, second types/values and end cycles. */
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];
	int hitSplatCount;

	/** Health bars on show, keyed by bar id. */
	LinkedNodeDeque healthBars = new LinkedNodeDeque();

	protected Actor()
	{
		for (int i = 0; i < PATH_SIZE; ++i)
		{
			movementTypes[i] = FlagState.ONE;
		}
	}

	/** Whether the actor has what it needs to be drawn. */
	abstract boolean isLoaded(int guard);

	/** Size in tiles (1 for players). */
	int getSize(byte guard)
	{
		return 1;
	}

	/** Places the actor on a tile with an empty path, centred on its footprint. */
	void resetPath(int x, int y)
	{
		pathLength = 0;
		movementFrame = 0;
		pathX[0] = x;
		pathY[0] = y;
		int size = getSize((byte) 0);
		localX = ((x << 7) + (size << 6)) * 1260802817;
		localY = ((y << 7) + (size << 6)) * 565463989;
	}

	/**
	 * Adds a tile to walk to in front of the path. The path keeps ten tiles; the oldest one drops
	 * off when it is full.
	 */
	void addPathStep(int x, int y, FlagState type)
	{
		int length = pathLength * 472227045;
		if (length < PATH_SIZE - 1)
		{
			++length;
		}

		for (int i = length; i > 0; --i)
		{
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			movementTypes[i] = movementTypes[i - 1];
		}

		pathX[0] = x;
		pathY[0] = y;
		movementTypes[0] = type;
		pathLength = length * 391823597;
	}

	/**
	 * Adds a hit splat: a free slot, else the one ending first, is used; it shows for 70 cycles after
	 * its delay.
	 */
	void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard)
	{
		int slot = -1;
		int oldest = Integer.MAX_VALUE;
		for (int i = 0; i < 4; ++i)
		{
			if (hitSplatCycles[i] <= cycle)
			{
				slot = i;
				break;
			}

			if (hitSplatCycles[i] < oldest)
			{
				oldest = hitSplatCycles[i];
				slot = i;
			}
		}

		hitSplatTypes[slot] = type;
		hitSplatValues[slot] = value;
		hitSplatTypes2[slot] = type2;
		hitSplatValues2[slot] = value2;
		hitSplatCycles[slot] = cycle + delay + 70;
		if (hitSplatCount < 4)
		{
			++hitSplatCount;
		}
	}

	/**
	 * Shows health bar barId, going from start to end (of 255) over the cycles after the delay;
	 * an existing bar with that id is replaced.
	 */
	void addHealthBar(int barId, int cycle, int cycles, int delay, int start, int end, int guard)
	{
		removeHealthBar(barId, (byte) 0);
		healthBars.addLast(new HealthBar(barId, cycle + delay, cycles, start, end));
	}

	void removeHealthBar(int barId, byte guard)
	{
		for (BaseNode node = healthBars.first(); node != null; node = healthBars.next())
		{
			if (((HealthBar) node).barId == barId)
			{
				node.removeFromList();
				return;
			}
		}
	}

	/**
	 * One client cycle of every player and NPC in view: each moves along its path and plays its
	 * animation (see step).
	 */
	static void stepAll()
	{
		for (int i = 0; i < client.players.length; ++i)
		{
			if (client.players[i] != null)
			{
				client.players[i].step();
			}
		}

		for (int i = 0; i < client.npcCount * 1742658927; ++i)
		{
			SpriteCache npc = client.npcs[client.npcIndices[i]];
			if (npc != null)
			{
				npc.step();
			}
		}
	}

	/**
	 * One client cycle: the overhead text's time runs down; the actor moves toward the oldest tile
	 * of its path (4 units a cycle walking, 8 running, 2 crawling; more than two tiles away it
	 * jumps there), turning to face the way it goes, and drops the tile from the path on arriving;
	 * its animation advances a cycle.
	 */
	void step()
	{
		int textCycles = overheadTextCycle * -230070813;
		if (textCycles > 0)
		{
			overheadTextCycle = (textCycles - 1) * 560007115;
		}

		int length = pathLength * 472227045;
		if (length > 0)
		{
			int size = getSize((byte) 0);
			int targetX = (pathX[length - 1] << 7) + (size << 6);
			int targetY = (pathY[length - 1] << 7) + (size << 6);
			FlagState type = movementTypes[length - 1];
			int speed = type == FlagState.TWO ? 8 : type == FlagState.ZERO ? 2 : 4;
			int x = localX * -389894911;
			int y = localY * 65440413;
			int dx = targetX - x;
			int dy = targetY - y;
			if (Math.abs(dx) > 256 || Math.abs(dy) > 256)
			{
				x = targetX;
				y = targetY;
			}
			else
			{
				x += Math.max(-speed, Math.min(speed, dx));
				y += Math.max(-speed, Math.min(speed, dy));
			}

			if (dx != 0 || dy != 0)
			{
				int sx = Integer.signum(dx);
				int sy = Integer.signum(dy);
				int direction = sy < 0 ? sx + 1 : sy == 0 ? (sx < 0 ? 3 : 4) : sx + 6;
				int facing = client.directionOrientations[direction];
				orientation = facing * 704276955;
				currentOrientation = facing * -1680747113;
			}

			localX = x * 1260802817;
			localY = y * 565463989;
			if (x == targetX && y == targetY)
			{
				pathLength = (length - 1) * 391823597;
			}

			int moving = type == FlagState.TWO && runAnimation != -1 ? runAnimation : walkAnimation;
			movementAnimation = (moving != -1 ? moving : idleAnimation * -345007929) * -1428673525;
		}
		else
		{
			movementAnimation = idleAnimation * -345007929 * -1428673525;
		}

		stepAnimation();
	}

	/**
	 * Plays the current sequence for one cycle: after its delay, each frame shows for its length;
	 * past the last frame it steps back by the loop offset, and stops after its loop count or when
	 * it cannot loop.
	 */
	void stepAnimation()
	{
		int id = animation * 94737613;
		if (id == -1)
		{
			return;
		}

		int delay = animationDelay * -1398805233;
		if (delay > 0)
		{
			animationDelay = (delay - 1) * 1110532591;
			return;
		}

		AnimationSequence sequence = BoundingBox.getSequence(id, 0);
		// A skeletal sequence lists no frames: it counts them and shows each for one cycle.
		boolean skeletal = sequence.hasFrameCount(0);
		int frames = skeletal ? sequence.frameCount((byte) 0) : sequence.frameIds == null ? 0 : sequence.frameIds.length;
		if (frames == 0)
		{
			animation = -1041528837;
			animationChanged(-1);
			return;
		}

		++animationFrameCycle;
		if (animationFrame < frames && (skeletal || animationFrameCycle > sequence.frameLengths[animationFrame]))
		{
			animationFrameCycle = 1;
			++animationFrame;
		}

		if (animationFrame >= frames)
		{
			int loopOffset = sequence.loopOffset * 2135707529;
			animationFrame = loopOffset > 0 ? animationFrame - loopOffset : 0;
			++animationLoopCount;
			if (loopOffset <= 0 || animationLoopCount >= sequence.loopCount || animationFrame < 0 || animationFrame >= frames)
			{
				animation = -1041528837;
				animationFrame = 0;
				animationChanged(-1);
			}
		}
	}

	/** One health bar of an actor: which bar, and its value from start to end over its cycles. */
	static final class HealthBar extends BaseNode
	{
		final int barId;
		final int startCycle;
		final int cycles;
		final int start;
		final int end;

		HealthBar(int barId, int startCycle, int cycles, int start, int end)
		{
			this.barId = barId;
			this.startCycle = startCycle;
			this.cycles = cycles;
			this.start = start;
			this.end = end;
		}
	}
}
