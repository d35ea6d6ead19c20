package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class WorldTest
{
	/** Writes values most significant bit first, as PacketBuffer.readBits reads them. */
	static final class Bits
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int used;

		/**
		 * Appends the low count bits of value, most significant first, and flushes each full byte.
		 * For example, put(3, 4) adds 1, 0, 0.
		 */
		Bits put(int count, int value)
		{
			for (int bit = count - 1; bit >= 0; --bit)
			{
				// ">>" binds tighter than "&", so this takes bit number bit of value.
				current = current << 1 | (value >> bit & 1);
				if (++used == 8)
				{
					out.write(current);
					current = 0;
					used = 0;
				}
			}

			return this;
		}

		/** Pads to a whole byte, as alignToByte skips. */
		Bits align()
		{
			// A no-op when already on a byte boundary. This is why a bare align() marks an empty
			// section.
			while (used != 0)
			{
				put(1, 0);
			}

			return this;
		}

		/**
		 * Pads first, as a partial byte would otherwise be lost.
		 */
		byte[] bytes()
		{
			align();
			return out.toByteArray();
		}
	}

	static PacketBuffer packet(byte[] bytes)
	{
		// 8 spare zero bytes after the data, so reads just past the last written byte stay inside
		// the array.
		PacketBuffer buffer = new PacketBuffer(bytes.length + 8);
		System.arraycopy(bytes, 0, buffer.array, 0, bytes.length);
		return buffer;
	}

	/** The walls and objects of a map square's object list block the collision map. */
	@Test
	public void mapSquareObjectsBlockTheCollisionMap()
	{
		withClient(() ->
		{
			MapData.tileFlags = new byte[4][104][104];
			MapRegion scene = new MapRegion(4, 104, 104, MapData.tileHeights);
			CollisionMap[] maps = {new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104)};
			Buffer data = new Buffer(32);
			data.writeByte(6, 0); // object id 5 (ids are deltas from -1)
			data.writeShort(32768 + (10 << 6 | 20) + 1, 0); // plane 0, local x 10, y 20
			data.writeByte(0 << 2 | 0, 0); // a straight wall, orientation 0
			data.writeShort(32768 + (12 << 6 | 20) - (10 << 6 | 20) + 1, 0); // x 12, y 20
			data.writeByte(10 << 2 | 0, 0); // a one-tile object
			data.writeByte(0, 0); // no more positions
			data.writeByte(0, 0); // no more ids
			EventBlock.loadMapTiles(data.array, 0, 0, scene, maps, (byte) 2);

			assertEquals(128, maps[0].flags[10][20] & 128); // the wall on the west side of the tile
			assertEquals(8, maps[0].flags[9][20] & 8); // and on the east side of its neighbour
			assertEquals(256, maps[0].flags[12][20] & 256); // the object blocks its tile
			// Tile 11, between the wall and the object, stays unblocked.
			assertEquals(0, maps[0].flags[11][20] & 256);
		});
	}

	/** Runs body with a client as the host; the client is an Applet, which needs a non-headless AWT to be made. */
	static void withClient(Runnable body)
	{
		// Saves the property and restores it exactly: cleared if it was unset, reset to its old
		// value otherwise.
		String headless = System.getProperty("java.awt.headless");
		System.setProperty("java.awt.headless", "false");
		client holder = AppletHolder.client;
		try
		{
			AppletHolder.client = new client();
			body.run();
		}
		finally
		{
			AppletHolder.client = holder;
			if (headless == null)
			{
				System.clearProperty("java.awt.headless");
			}
			else
			{
				System.setProperty("java.awt.headless", headless);
			}
		}
	}

	/** Takes the "no floor" flag off the inner tiles, as loading a map square's floors does. */
	static void floors(CollisionMap map)
	{
		// Only x and y from 1 to 98. The outer tiles keep the flag and stay unwalkable.
		for (int x = 1; x < 99; ++x)
		{
			for (int y = 1; y < 99; ++y)
			{
				map.clearFlag(x, y, 16777216, 0);
			}
		}
	}

	/** A route to the far side of a wall goes round its end. */
	@Test
	public void routeGoesAroundAWall()
	{
		CollisionMap map = new CollisionMap(104, 104);
		floors(map);
		for (int y = 48; y <= 52; ++y)
		{
			map.addWall(50, y, 0, 0, false, 0); // a wall on the west side of x 50, y 48..52
		}

		SearchBuffers.clear();
		RouteSearchStrategy target = new RouteSearchStrategy();
		target.posX = 52 * 2130282799;
		target.posY = 50 * 371344475;
		// From (48, 50) to (52, 50), with the wall between x 49 and x 50 on rows 48..52.
		assertTrue(ReplyMode.findPath(48, 50, target, map, 0));
		assertEquals(52, SearchBuffers.endX * -1532404537);
		assertEquals(50, SearchBuffers.endY * 328320861);
		// straight through would be 4 steps; round an end of the wall it is 7
		assertEquals(7, SearchBuffers.distances[64 + 52 - 48][64]);
	}

	/** One update adds a player in view; the next one moves it a tile east. */
	@Test
	public void playerUpdateAddsAPlayerWhoThenMovesOneTile()
	{
		// Reset to 0 so values set by another test do not carry over.
		CameraState.lastKey = 0;
		NodeListIterator.instanceCount = 0;
		client.players = new PlayerEntity[2048];
		client.localPlayerIndex = 1 * -589660845;
		// 30 bits for the local tile: 50 << 14 | 50 = 819250.
		Bits init = new Bits().put(30, 50 << 14 | 50);
		// 18 bits for each of slots 2..2047, 2046 in all.
		for (int i = 2; i < 2048; ++i)
		{
			init.put(18, 0);
		}

		PlayerSync.initLocalPlayer(packet(init.bytes()));
		assertEquals(50, RegionData.localPlayer.pathX[0]);

		// local player unchanged; idle slots 2..4 skipped, 5 added at 30, 40; the rest skipped
		Bits add = new Bits().put(1, 0).put(2, 0).align(); // active, not skipped last time
		add.align(); // active, skipped last time: none
		add.align(); // idle, skipped last time: none
		add.put(1, 0).put(2, 1).put(5, 2); // slot 2 and the next two are skipped
		add.put(1, 1).put(2, 0).put(1, 0).put(13, 30).put(13, 40).put(1, 0); // slot 5 comes into view
		// Slot 6 plus 2041 more covers the last 2042 slots, 6..2047.
		add.put(1, 0).put(2, 3).put(11, 2041); // slot 6 and the remaining 2041 are skipped
		byte[] first = add.bytes();
		// The second argument is the packet length in bytes.
		PlayerSync.readPlayerSection(packet(first), first.length);
		PlayerEntity other = client.players[5];
		assertNotNull(other);
		assertEquals(30, other.pathX[0]);
		assertEquals(40, other.pathY[0]);

		Bits move = new Bits().align(); // active, not skipped last time: none (both were flagged)
		move.put(1, 0).put(2, 0); // local player: no change
		move.put(1, 1).put(1, 0).put(2, 1).put(3, 4); // slot 5 walks one tile east
		move.align();
		move.put(1, 0).put(2, 3).put(11, 2044).align(); // idle, skipped last time: all 2045
		move.align(); // idle, not skipped: none
		byte[] second = move.bytes();
		PlayerSync.readPlayerSection(packet(second), second.length);
		// The old tile moves to pathX[1] and the path length becomes 1.
		assertEquals(31, other.pathX[0]);
		assertEquals(40, other.pathY[0]);
		assertEquals(30, other.pathX[1]);
		assertEquals(1, other.pathLength * 472227045);
	}

	/** A spot-animation block in a player update gives its id and the section keeps its length. */
	@Test
	public void playerUpdateReadsTheSpotAnimationBlock()
	{
		CameraState.lastKey = 0;
		NodeListIterator.instanceCount = 0;
		client.players = new PlayerEntity[2048];
		client.localPlayerIndex = 1 * -589660845;
		// Flags left by an earlier update would change which section each slot is read in.
		java.util.Arrays.fill(PlayerSync.playerFlags, (byte) 0);
		Bits init = new Bits().put(30, 50 << 14 | 50);
		for (int i = 2; i < 2048; ++i)
		{
			init.put(18, 0);
		}

		PlayerSync.initLocalPlayer(packet(init.bytes()));
		Bits update = new Bits().put(1, 1).put(1, 1).put(2, 0).align(); // local player: masks follow
		update.align().align(); // active skipped, idle skipped: none
		update.put(1, 0).put(2, 3).put(11, 2045).align(); // idle, not skipped: all 2046 skipped
		update.put(8, 64).put(8, 4096 >> 8); // mask 4096 in the second mask byte
		// 300 splits into a high byte 1 and a low byte 44, sent as (44 + 128) & 255 = 172. The 32
		// zero bits are height and delay.
		update.put(8, 300 >> 8).put(8, (300 & 255) + 128 & 255).put(32, 0); // id 300, then height and delay
		byte[] bytes = update.bytes();
		PlayerSync.readPlayerSection(packet(bytes), bytes.length);
		assertEquals(300, RegionData.localPlayer.spotAnimation * 385930223);
	}

	/** The first player update after login starts with the local player's tile; later ones do not. */
	@Test
	public void firstPlayerUpdateAfterLoginPlacesTheLocalPlayer()
	{
		CameraState.lastKey = 0;
		NodeListIterator.instanceCount = 0;
		client.players = new PlayerEntity[2048];
		// Cleared so the test can see handlePacket create the local player.
		RegionData.localPlayer = null;
		client.localPlayerIndex = 1 * -589660845;
		java.util.Arrays.fill(PlayerSync.playerFlags, (byte) 0);
		Bits first = new Bits().put(30, 60 << 14 | 70);
		for (int i = 2; i < 2048; ++i)
		{
			first.put(18, 0);
		}

		// The 30 + 2046 * 18 = 36858 initial bits end 2 bits into a byte, so align adds 6 zero
		// bits before the update.
		first.align().put(1, 0).put(2, 0).align(); // local player: no change
		first.put(1, 0).put(2, 3).put(11, 2045).align(); // idle, not skipped: all 2046 skipped
		byte[] bytes = first.bytes();
		// Right after login, one packet carries the initial block and then the update.
		client.handlePacket(0, packet(bytes), bytes.length);
		PlayerEntity local = RegionData.localPlayer;
		assertEquals(60, local.pathX[0]);
		assertEquals(70, local.pathY[0]);

		// Only update sections this time. The local player, skipped last time, is in the second
		// section.
		Bits step = new Bits().put(1, 1).put(1, 0).put(2, 1).put(3, 4).align(); // active, skipped last time: a step east
		step.put(1, 0).put(2, 3).put(11, 2045).align(); // idle, skipped last time: all skipped
		bytes = step.bytes();
		client.handlePacket(0, packet(bytes), bytes.length);
		// The later update moves the same player object rather than replacing it.
		assertTrue(local == RegionData.localPlayer);
		assertEquals(61, local.pathX[0]);
	}

	/** An NPC comes into view next to the local player, and a later update removes it. */
	@Test
	public void npcIsAddedAndRemoved()
	{
		RegionData.localPlayer = new PlayerEntity();
		RegionData.localPlayer.resetPath(50, 50);
		client.npcs = new SpriteCache[65536];
		client.npcCount = 0;
		ItemIconLoader.pendingFlag = false;

		Bits add = new Bits().put(8, 0); // no NPC in view yet
		add.put(15, 7).put(5, 2).put(1, 0).put(1, 0).put(14, 3).put(5, 31).put(1, 1).put(3, 6);
		byte[] first = add.bytes();
		client.packetWriter.packetLength = first.length * ItemDefinition.inverse(395481445);
		NpcSync.readNpcUpdate(false, packet(first), (byte) 7);
		SpriteCache npc = client.npcs[7];
		assertNotNull(npc);
		assertEquals(1, client.npcCount * 1742658927);
		assertEquals(49, npc.pathX[0]); // 31 is -1 in five bits
		assertEquals(52, npc.pathY[0]);
		assertEquals(3, npc.definition.id);

		client.cycle += 2076486063;
		// One NPC in view, flagged for update with type 3, which removes it.
		Bits remove = new Bits().put(8, 1).put(1, 1).put(2, 3);
		byte[] second = remove.bytes();
		client.packetWriter.packetLength = second.length * ItemDefinition.inverse(395481445);
		NpcSync.readNpcUpdate(false, packet(second), (byte) 7);
		assertNull(client.npcs[7]);
		assertEquals(0, client.npcCount * 1742658927);
	}

	/** An empty scene of plane 0, no players in view but the local one on tile 50, 50, and no NPCs. */
	static void sceneWithLocalPlayer()
	{
		MapData.tileFlags = new byte[4][104][104];
		ReflectionData.scene = new MapRegion(4, 104, 104, MapData.tileHeights);
		NodeKeyComparator.lastValue = 0;
		PlayerSync.activeCount = 0;
		RegionData.localPlayer = new PlayerEntity();
		RegionData.localPlayer.resetPath(50, 50);
		client.npcs = new SpriteCache[65536];
		// The view and the keys' target face north at the lowest pitch.
		Camera.yaw = client.cameraYawTarget = 0;
		Camera.pitch = 128 * 81255275;
		client.cameraPitchTarget = 128 * -185773757;
	}

	/**
	 * A region waits for the model files of its objects (asking for them) and is then built with
	 * them; the squares of the region without files are left empty.
	 */
	@Test
	public void regionWaitsForTheModelsOfItsObjects()
	{
		// Saved and put back in finally, since the archive names come from these settings.
		java.util.Properties settings = client.settings;
		client.settings = new java.util.Properties();
		client.settings.setProperty("maps.floors", "m");
		client.settings.setProperty("maps.objects", "l");
		DiskArchive maps = ScriptOpsDataTest.archive(new byte[][] {server.SampleMap.floors()}, new byte[][] {server.SampleMap.objects()});
		maps.groupNameLookup = new java.util.HashMap<>();
		// Groups are found by the hashed names "m50_50" (floors) and "l50_50" (objects).
		maps.groupNameLookup.put(Archive.hashName("m50_50"), 0);
		maps.groupNameLookup.put(Archive.hashName("l50_50"), 1);
		RegionLoader.mapArchive = maps;
		byte[][][] config = new byte[7][][];
		config[1] = new byte[][] {{0}}; // underlay 1
		config[6] = new byte[][] {null, {1, 1, 0, 1, 0, 0}}; // object 1: wall model 1 of shape 0
		ArchiveInfo.primaryArchive = ConfigStore.archive = ScriptOpsDataTest.archive(config);
		ArchiveInfo.cache.clear();
		DiskArchive models = ScriptOpsDataTest.archive(new byte[0][], new byte[][] {null});
		models.crcs = new int[2];
		MathUtil.modelArchive = models;
		NpcHelper.minimapSprite = new Frame(512, 512);
		CameraState.lastKey = 3200 * ItemDefinition.inverse(-854586489); // squares 50 and 51 on both axes
		NodeListIterator.instanceCount = 3200 * ItemDefinition.inverse(-1083525607);
		try
		{
			withClient(() ->
			{
				Renderer.canvas = new CanvasRaster(8, 8, new java.awt.Canvas()); // the raster the minimap image is drawn into
				// The model is missing at first, so the region is not built and a request is
				// queued.
				assertFalse(RegionLoader.cycle());
				// The queued request is taken off both lists by hand so it is not left pending.
				PendingFileRequest request = (PendingFileRequest) ArchiveNetwork.pendingRequests.findNode((60L << 16) + 1);
				request.removeSilently();
				request.unlinkPrevious();

				// The model data is supplied directly, and the next cycle builds the region with
				// it.
				models.blockData[1][0] = new byte[] {0};
				assertTrue(RegionLoader.cycle());
				assertTrue(ReflectionData.scene.getWallTag(0, 50, 48) != 0L);
				// On the minimap the wall is the west edge of its tile, in the wall colour (228-247 each).
				int pixel = NpcHelper.minimapSprite.pixels[(48 + 4 * (103 - 48)) * 512 + 48 + 4 * 50];
				assertTrue((pixel & 255) >= 228 && (pixel >> 16 & 255) >= 228);
			});
		}
		finally
		{
			Renderer.canvas = null;
			client.settings = settings;
			RegionLoader.mapArchive = null;
			ArchiveInfo.primaryArchive = ConfigStore.archive = null;
			ArchiveInfo.cache.clear();
			MathUtil.modelArchive = null;
		}
	}

	/** Each frame the NPCs in view join the scene, and the one on the tile under the pointer is picked. */
	@Test
	public void npcInViewIsPickedUnderThePointer()
	{
		sceneWithLocalPlayer();
		SpriteCache npc = new SpriteCache();
		npc.definition = BufferSource.load(3, (byte) 0);
		npc.resetPath(52, 51);
		client.npcs[9] = npc;
		client.npcIndices[0] = 9;
		client.npcCount = 1 * ItemDefinition.inverse(1742658927);
		client.keyHandler = new KeyboardBuffer();
		Rasterizer2D.setTarget(new int[512 * 334], 512, 334);
		// The first draw places the camera. Only the second draw, after the pointer is set, picks.
		SceneView.draw(0, 0, 512, 334, 0); // places the camera behind the local player

		// The centre of tile (52, 51): 52 * 128 + 64 = 6720 and 51 * 128 + 64 = 6592.
		int[] point = WorldProjection.project(52 * 128 + 64, 51 * 128 + 64, 0);
		MouseInput.idleCyclesB = point[0] * ItemDefinition.inverse(1055725291);
		MouseInput.focusLostCount = point[1] * ItemDefinition.inverse(-467089053);
		SceneView.draw(0, 0, 512, 334, 0);
		assertEquals(1, DigitFilter.writeIndex * -1096761705);
		assertEquals(1, VarBits.extractTwoBits(DigitFilter.events[0])); // an NPC tag
		assertEquals(9, DigitFilter.getTimestamp(DigitFilter.events[0]));
	}

	/** Where a raised near tile and a far tile both lie under the pointer, the near one is picked first. */
	@Test
	public void nearerTileUnderThePointerIsPickedFirst()
	{
		// Heights have one more vertex than tiles per axis. The four corners of tile (50, 55) are
		// set to -400.
		int[][][] heights = new int[4][105][105];
		heights[0][50][55] = heights[0][51][55] = heights[0][50][56] = heights[0][51][56] = -400;
		MapRegion scene = new MapRegion(4, 104, 104, heights);
		scene.addGroundItemPile(0, 50, 50, 0, null, 1L, null, null); // far, first in grid order
		scene.addGroundItemPile(0, 50, 55, -400, null, 2L, null, null); // near
		MapRegion.enabled = true;
		// The camera stands north of both tiles and looks south.
		Camera.cameraX = (50 * 128 + 64) * ItemDefinition.inverse(402004555);
		// 7680 is 60 tiles of 128, north of both rows 50 and 55.
		Camera.cameraY = 7680 * ItemDefinition.inverse(2009090259);
		Camera.cameraZ = -800 * ItemDefinition.inverse(-1436966015);
		Camera.yaw = 1024 * ItemDefinition.inverse(1444608091);
		Camera.pitch = 128 * 81255275;
		int[] point = WorldProjection.project(50 * 128 + 64, 50 * 128 + 64, 0);
		scene.draw(0, point[0], point[1]);
		assertEquals(2, DigitFilter.writeIndex * -1096761705);
		// The near tile's key, 2, is recorded first, although its pile was added second.
		assertEquals(2L, DigitFilter.events[0]);
		assertEquals(1L, DigitFilter.events[1]);
	}

	/** A player whose appearance shows an NPC takes that NPC's size in tiles. */
	@Test
	public void playerShownAsAnNpcTakesTheNpcSize()
	{
		BufferSource npc = new BufferSource();
		npc.size = 2 * 1217619097;
		// Cached under id 300, the NPC the appearance names.
		BufferSource.cache.put(npc, 300);
		Buffer appearance = new Buffer(64);
		appearance.writeByte(0, 0);
		appearance.writeByte(-1, 0);
		appearance.writeByte(-1, 0);
		appearance.writeShort(65535, 0); // slot 0: shown as NPC 300
		appearance.writeShort(300, 0);
		for (int i = 0; i < 5; ++i)
		{
			appearance.writeByte(0, 0); // colours 0
		}
		for (int i = 0; i < 7; ++i)
		{
			appearance.writeShort(65535, 0); // no sequences
		}
		appearance.writeString("Bob", 0);
		appearance.writeByte(3, 0);
		appearance.writeShort(0, 0);
		appearance.writeByte(0, 0);
		PlayerEntity bob = new PlayerEntity();
		bob.readAppearance(appearance, (byte) 0);
		assertEquals(2, bob.getSize((byte) 0));
	}

	/** A route to a tile an object blocks cannot arrive. */
	@Test
	public void routeToABlockedTileDoesNotArrive()
	{
		CollisionMap map = new CollisionMap(104, 104);
		floors(map);
		// One blocked tile, at the target itself.
		map.addFloorArea(70, 70, 1, 1, false, 0);
		SearchBuffers.clear();
		RouteSearchStrategy target = new RouteSearchStrategy();
		target.posX = 70 * 2130282799;
		target.posY = 70 * 371344475;
		// From (60, 70), the target tile can never be entered.
		assertFalse(ReplyMode.findPath(60, 70, target, map, 0));
	}

	/** Two ground item packets on one tile: the pile shows the more valuable item first. */
	@Test
	public void groundItemPileShowsTheMostValuableItemFirst()
	{
		MapData.tileFlags = new byte[4][104][104];
		ReflectionData.scene = new MapRegion(4, 104, 104, MapData.tileHeights);
		NodeKeyComparator.lastValue = 0;
		client.groundItems = new LinkedNodeDeque[4][104][104];
		ItemDefinition cheap = BufferSource.getItemDefinition(901, 0);
		cheap.price = 10 * ItemDefinition.inverse(1868181119);
		ItemDefinition dear = BufferSource.getItemDefinition(902, 0);
		// 902 costs 50 and 901 costs 10, so 902 should lead the pile.
		dear.price = 50 * ItemDefinition.inverse(1868181119);

		byte[] first = {10, 20, 3, (byte) 133, 0, 0, 0, 1}; // item 901 on tile 10, 20
		client.handlePacket(1, packet(first), first.length);
		byte[] second = {10, 20, 3, (byte) 134, 0, 0, 0, 1}; // item 902 on the same tile
		client.handlePacket(1, packet(second), second.length);

		GroundItemPile pile = ReflectionData.scene.tiles[0][10][20].groundItemPile;
		assertEquals(902, pile.first.id * -1495440553);
		assertEquals(901, pile.second.id * -1495440553);
	}
}
