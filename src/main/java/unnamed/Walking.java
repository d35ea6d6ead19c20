package unnamed;

/**
 * Walking the local player to a tile (a click on the scene or the minimap): a route is searched
 * from the player's tile over the collision map of its plane; when the tile cannot be reached the
 * reached tile nearest to it is used. The destination is shown with the flag and sent to the
 * server (WALK), which moves the player.
 */
public class Walking
{
	/** Turning points of the last route, from the start (waypointX[0]) to the destination. */
	static final int[] waypointX = new int[25];
	static final int[] waypointY = new int[25];
	static int waypointCount;

	Walking()
	{
	}

	/**
	 * Walks to scene tile (tileX, tileY); returns false when there is no local player or no route
	 * at all. run is sent with the packet (the run key held).
	 */
	static boolean walkTo(int tileX, int tileY, boolean run)
	{
		PlayerEntity player = RegionData.localPlayer;
		if (player == null)
		{
			return false;
		}

		int plane = player.plane * 942287759;
		CollisionMap map = client.collisionMaps[plane];
		int startX = player.pathX[0];
		int startY = player.pathY[0];
		// Cleared first, because findPath, nearestReached and backtrack all read these buffers as
		// the search left them.
		SearchBuffers.clear();
		RouteSearchStrategy target = new RouteSearchStrategy();
		target.posX = tileX * 2130282799;
		target.posY = tileY * 371344475;
		int endX;
		int endY;
		if (ReplyMode.findPath(startX, startY, target, map, 0))
		{
			endX = SearchBuffers.endX * -1532404537;
			endY = SearchBuffers.endY * 328320861;
		}
		else
		{
			// With no exact route, the nearest reached tile within 10 tiles on each axis of the
			// target is walked to instead.
			int[] nearest = nearestReached(startX, startY, tileX, tileY);
			if (nearest == null)
			{
				return false;
			}

			endX = nearest[0];
			endY = nearest[1];
		}

		// A failed walk back sends nothing and leaves the previous waypoints as they were.
		if (!backtrack(startX, startY, endX, endY))
		{
			return false;
		}

		client.destinationX = endX * ItemDefinition.inverse(1298103577);
		client.destinationY = endY * -568161779;
		OutPacket packet = PacketFactory.createSyncBuffer(PacketType.WALK, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeShort(endX + CameraState.lastKey * -854586489, 0);
		packet.buffer.writeShort(endY + NodeListIterator.instanceCount * -1083525607, 0);
		packet.buffer.writeByte(run ? 1 : 0, 0);
		client.packetWriter.addPacket(packet, (short) 0);
		return true;
	}

	/**
	 * The scene rows of the menu that walk: 23 ("walk here") walks to the tile under the viewport
	 * point (param0, param1) on the local player's plane. Returns whether the opcode was one of
	 * them.
	 */
	static boolean runSceneAction(int param0, int param1, int opcode)
	{
		// Returns true for 23 even when there is no player or tile, so the row counts as handled.
		if (opcode != 23)
		{
			return false;
		}

		if (RegionData.localPlayer != null)
		{
			int[] tile = ReflectionData.scene.tileAt(RegionData.localPlayer.plane * 942287759, param0, param1);
			if (tile != null)
			{
				walkTo(tile[0], tile[1], false);
			}
		}

		return true;
	}

	/**
	 * The tile the last search reached that lies nearest to the target (squared distance, then the
	 * shorter route), within 10 tiles of it; null when none was reached.
	 */
	static int[] nearestReached(int startX, int startY, int targetX, int targetY)
	{
		// The buffers are centred on the start: start 3200 gives origin 3136, so tile 3210 sits at
		// index 74.
		int originX = startX - 64;
		int originY = startY - 64;
		int best = Integer.MAX_VALUE;
		int bestSteps = Integer.MAX_VALUE;
		int[] nearest = null;
		for (int x = targetX - 10; x <= targetX + 10; ++x)
		{
			for (int y = targetY - 10; y <= targetY + 10; ++y)
			{
				int localX = x - originX;
				int localY = y - originY;
				// Tiles outside the buffers, or never reached (direction 0), are skipped.
				if (localX < 0 || localY < 0 || localX >= SearchBuffers.SIZE || localY >= SearchBuffers.SIZE || SearchBuffers.directions[localX][localY] == 0)
				{
					continue;
				}

				int dx = x - targetX;
				int dy = y - targetY;
				int distance = dx * dx + dy * dy;
				int steps = SearchBuffers.distances[localX][localY];
				// At equal distance the shorter route wins, and a full tie keeps the tile found
				// first.
				if (distance < best || distance == best && steps < bestSteps)
				{
					best = distance;
					bestSteps = steps;
					nearest = new int[] {x, y};
				}
			}
		}

		return nearest;
	}

	/**
	 * Follows the directions of the last search back from (endX, endY) to the start and keeps the
	 * turning points (at most 25) in waypointX/waypointY, start first.
	 */
	static boolean backtrack(int startX, int startY, int endX, int endY)
	{
		int originX = startX - 64;
		int originY = startY - 64;
		// Built aside so that waypointX and waypointY stay untouched when the walk back fails.
		int[] pointsX = new int[waypointX.length];
		int[] pointsY = new int[waypointY.length];
		int count = 0;
		int x = endX;
		int y = endY;
		pointsX[count] = x;
		pointsY[count++] = y;
		// Starting from the end's own direction keeps the end from being stored twice.
		int previous = SearchBuffers.directions[x - originX][y - originY];
		while (x != startX || y != startY)
		{
			int direction = SearchBuffers.directions[x - originX][y - originY];
			// Either value ends the walk back without a route.
			if (direction == 0 || direction == 99)
			{
				return false;
			}

			// A tile is stored where the direction changes; once 25 points are held, further turns
			// are dropped.
			if (direction != previous && count < pointsX.length)
			{
				pointsX[count] = x;
				pointsY[count++] = y;
				previous = direction;
			}

			// Bit 2 steps x up, 8 steps x down, 1 steps y up and 4 steps y down, so 3 moves
			// diagonally with both x and y up.
			if ((direction & 2) != 0)
			{
				++x;
			}

			if ((direction & 8) != 0)
			{
				--x;
			}

			if ((direction & 1) != 0)
			{
				++y;
			}

			if ((direction & 4) != 0)
			{
				--y;
			}
		}

		// When all 25 slots are used, the start itself is left out.
		if (count < pointsX.length)
		{
			pointsX[count] = startX;
			pointsY[count++] = startY;
		}

		waypointCount = count;
		// Reversed so the start comes first.
		for (int i = 0; i < count; ++i)
		{
			waypointX[i] = pointsX[count - 1 - i];
			waypointY[i] = pointsY[count - 1 - i];
		}

		return true;
	}
}
