package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The game view: minimap, overhead texts and hit splats, player and component menus, var handlers. */
public class GameViewTest
{
	/**
	 * Fixed seeds make the ciphered output the same on every run.
	 */
	static final int[] SEEDS = {1, 2, 3, 4};

	/** The payload of the last packet queued (the opcode byte left out). */
	static byte[] lastPayload()
	{
		// pollLast removes the packet, so a second call returns the one queued before it.
		Buffer buffer = client.packetWriter.packets.pollLast().buffer;
		return Arrays.copyOfRange(buffer.array, 1, buffer.offset * -1969198767);
	}

	static void sending()
	{
		// The cipher, an empty queue and a reset menu give each test the same start.
		client.packetWriter.cipher = new IsaacCipher(SEEDS);
		client.packetWriter.packets.clear();
		MapSectionType.resetMenuState(0);
	}

	/**
	 * Compares whole ints, so a pixel differing only in its top byte is not counted.
	 */
	static int count(int[] pixels, int rgb)
	{
		int count = 0;
		for (int pixel : pixels)
		{
			if (pixel == rgb)
			{
				++count;
			}
		}
		return count;
	}

	/**
	 * The minimap draws the rebuilt image about the local player, turned with the camera.
	 */
	@Test
	public void minimapShowsTheImageTurnedWithTheCamera()
	{
		RegionData.localPlayer = new PlayerEntity();
		RegionData.localPlayer.resetPath(10, 10);
		NpcHelper.minimapSprite = new Frame(512, 512);
		// Tile 12, 10 (two east of the player): 4 x 4 pixels from column 48 + 4 * 12, row 48 + 4 * (103 - 10).
		for (int row = 0; row < 4; ++row)
		{
			Arrays.fill(NpcHelper.minimapSprite.pixels, (420 + row) * 512 + 96, (420 + row) * 512 + 100, 0x00ff00);
		}
		// Every row starts at 0 and is 40 long, so the whole 40 x 40 mask is open.
		int[] starts = new int[40];
		int[] lengths = new int[40];
		Arrays.fill(lengths, 40);
		ScriptContext2 minimap = new ScriptContext2();
		minimap.spriteId = 9338;
		ScriptContext2.contextB.put(new Integer(9338), new SpriteMask(40, 40, lengths, starts, 9338));
		client.mapIconCount = 0;
		int[] pixels = new int[40 * 40];
		Rasterizer2D.setTarget(pixels, 40, 40);

		client.cameraYawTarget = 0;
		ContentRenderer.drawContent(minimap, 0, 0, 0, 0);
		// Tile 12, 10 is two tiles east, 2 x 4 = 8 pixels, of the centre (20, 20).
		assertEquals(0x00ff00, pixels[20 * 40 + 28]); // 8 pixels east of the centre
		assertEquals(0, pixels[20 * 40 + 20]);

		client.cameraYawTarget = 512 * ItemDefinition.inverse(-1633873355); // a quarter turn
		ContentRenderer.drawContent(minimap, 0, 0, 0, 0);
		assertEquals(0x00ff00, pixels[28 * 40 + 20]); // now 8 pixels below the centre
		assertEquals(0, pixels[20 * 40 + 28]);
	}

	/** Each frame of the scene the view turns a step toward the yaw and pitch the keys aim at. */
	@Test
	public void viewTurnsTowardTheKeysTarget()
	{
		WorldTest.sceneWithLocalPlayer();
		client.keyHandler = new KeyboardBuffer();
		Rasterizer2D.setTarget(new int[512 * 334], 512, 334);
		client.cameraYawTarget = 2020 * ItemDefinition.inverse(-1633873355);
		client.cameraPitchTarget = 135 * ItemDefinition.inverse(1701036907);
		SceneView.draw(0, 0, 512, 334, 0);
		// The target is 28 away going down through 0 but 2020 going up. Each frame moves 12: 2036,
		// 2024, then the last 4 at once.
		assertEquals(2036, Camera.yaw * 1444608091); // the shorter way round, 12 a frame
		assertEquals(135, Camera.pitch * -1117488829); // no further than the target
		SceneView.draw(0, 0, 512, 334, 0);
		assertEquals(2024, Camera.yaw * 1444608091);
		SceneView.draw(0, 0, 512, 334, 0);
		assertEquals(2020, Camera.yaw * 1444608091); // snapped onto the target
		// The scene is rebuilt so the turned camera does not carry over.
		WorldTest.sceneWithLocalPlayer();
	}

	/**
	 * An NPC update with an overhead text and a hit splat: both are drawn over the NPC after the
	 * scene, the splat over its definition's sprite; the text lasts 150 cycles, the splat 70.
	 */
	@Test
	public void npcShowsItsOverheadTextAndHitSplat()
	{
		WorldTest.sceneWithLocalPlayer();
		client.npcCount = 0;
		ItemIconLoader.pendingFlag = false;
		client.keyHandler = new KeyboardBuffer();
		Fonts.defaultFont = StartTest.blockFont();
		// Hit splat 0 as the config archive holds it: 2 text colour, 4 background sprite 181, 8 text.
		HitSplatDefinition splat = new HitSplatDefinition();
		// Opcode 2 sets colour 0x0000ff, the blue counted after the draw.
		splat.readOpcodesD(new Buffer(new byte[] {2, 0, 0, (byte) 255, 4, 0, (byte) 181, 8, '%', '1', 0, 0}), 0);
		HitSplatDefinition.definitionCache.put(splat, 0);
		int[] red = new int[12 * 10];
		Arrays.fill(red, 0xff0000);
		HitSplatDefinition.spriteCache.put(new Frame(red, 12, 10), 181);

		WorldTest.Bits update = new WorldTest.Bits().put(8, 0);
		update.put(15, 5).put(5, 2).put(1, 1).put(1, 0).put(14, 1).put(5, 0).put(1, 0).put(3, 0).put(15, 32767);
		byte[] bits = update.bytes();
		byte[] masks = {4 | 8, 'H', 'a', 'l', 't', '!', 0, 1, 0, 10, 0, 0};
		byte[] bytes = Arrays.copyOf(bits, bits.length + masks.length);
		System.arraycopy(masks, 0, bytes, bits.length, masks.length);
		client.packetWriter.packetLength = bytes.length * ItemDefinition.inverse(395481445);
		NpcSync.readNpcUpdate(false, WorldTest.packet(bytes), (byte) 7);

		int[] pixels = new int[512 * 334];
		Rasterizer2D.setTarget(pixels, 512, 334);
		SceneView.draw(0, 0, 512, 334, 0);
		assertTrue(count(pixels, 16776960) > 0); // the yellow text
		assertTrue(count(pixels, 0xff0000) > 0); // the splat's sprite
		assertTrue(count(pixels, 0x0000ff) > 0); // its value in its colour

		// The splat is timed by the clock, moved 70 cycles on. The text goes after 150 steps of
		// Actor.stepAll.
		client.cycle += 70 * ItemDefinition.inverse(-1399173809);
		for (int cycle = 0; cycle < 150; ++cycle)
		{
			Actor.stepAll();
		}
		Arrays.fill(pixels, 0);
		SceneView.draw(0, 0, 512, 334, 0);
		assertEquals(0, count(pixels, 16776960));
		assertEquals(0, count(pixels, 0xff0000));
	}

	/** The hint arrow packet shows its sprite over the tile's projected point after the scene; type 0 hides it. */
	@Test
	public void hintArrowIsDrawnOverItsTile()
	{
		WorldTest.sceneWithLocalPlayer();
		client.npcCount = 0;
		client.keyHandler = new KeyboardBuffer();
		// With the base at 3200, 3200, tile 3250, 3252 is local tile 50, 52, the one projected
		// below.
		CameraState.lastKey = 3200 * ItemDefinition.inverse(-854586489);
		NodeListIterator.instanceCount = 3200 * ItemDefinition.inverse(-1083525607);
		int[] blue = new int[24 * 28];
		Arrays.fill(blue, 0x0000fe);
		TileData.regions = new Frame[] {new Frame(blue, 24, 28)};
		client.cycle = 0; // the arrow blinks: shown for 10 cycles of 20
		byte[] arrow = {2, 0x0c, (byte) 0xb2, 0x0c, (byte) 0xb4, 64, 64, 0}; // tile 3250, 3252, its middle
		client.handlePacket(7, WorldTest.packet(arrow), arrow.length);
		int[] pixels = new int[512 * 334];
		Rasterizer2D.setTarget(pixels, 512, 334);
		SceneView.draw(0, 0, 512, 334, 0);

		// A tile is 128 units; adding 64 gives its middle.
		int[] point = WorldProjection.project(50 * 128 + 64, 52 * 128 + 64, 0);
		// All 24 x 28 = 672 pixels show, so no part was clipped.
		assertEquals(24 * 28, count(pixels, 0x0000fe));
		// The 24 x 28 sprite stands on the point, centred: its top-left is 12 left and 28 above.
		assertEquals(0x0000fe, pixels[(point[1] - 28) * 512 + point[0] - 12]);
		assertEquals(0, pixels[(point[1] - 29) * 512 + point[0] - 12]);

		byte[] none = {0};
		client.handlePacket(7, WorldTest.packet(none), none.length);
		Arrays.fill(pixels, 0);
		SceneView.draw(0, 0, 512, 334, 0);
		assertEquals(0, count(pixels, 0x0000fe));
	}

	/** A player with an appearance has the player options as rows; a chosen one sends its packet. */
	@Test
	public void playerOptionRowSendsTheOptionPacket()
	{
		Buffer appearance = new Buffer(64);
		appearance.writeByte(0, 0);
		appearance.writeByte(-1, 0);
		appearance.writeByte(-1, 0);
		for (int i = 0; i < 12 + 5; ++i)
		{
			appearance.writeByte(0, 0); // no equipment, colours 0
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
		// Player slots are indexed by player index; Bob sits at 2, the one active index.
		client.players = new PlayerEntity[2048];
		client.players[2] = bob;
		PlayerSync.activeIndices[0] = 2;
		PlayerSync.activeCount = 1 * ItemDefinition.inverse(-316088161);
		RegionData.localPlayer = new PlayerEntity();
		client.selectionMode = 0;
		client.isTargeting = false;
		Arrays.fill(client.playerActions, null);
		client.playerActions[0] = "Talk";
		sending();

		MenuBuilder.copy$addPlayerToMenu(bob, 2, 12, 10, 0);
		assertEquals(1, MenuState.rowCount());
		assertEquals(44, client.menuOpcodes[0]);
		MenuState.choose(0, -1, -1);
		assertEquals("[0, 0, -126]", Arrays.toString(lastPayload())); // option 1 on player 2
	}

	/** The payload of the first packet queued (the opcode byte left out). */
	static String firstPayload()
	{
		// pollFirst takes packets in the order queued, so successive calls step through them.
		Buffer buffer = client.packetWriter.packets.pollFirst().buffer;
		return Arrays.toString(Arrays.copyOfRange(buffer.array, 1, buffer.offset * -1969198767));
	}

	/**
	 * Chosen NPC rows: its action walks toward its tile, then the choice goes to the server; its
	 * examine row only sends it; the use row carries the selected item and ends the selection.
	 */
	@Test
	public void npcRowsWalkThenSendTheChoice()
	{
		WorldTest.sceneWithLocalPlayer(); // the local player on tile 50, 50
		// Floors give the path finder open tiles, so a walk to the NPC's tile is queued.
		client.collisionMaps[0] = new CollisionMap(104, 104);
		WorldTest.floors(client.collisionMaps[0]);
		// With the base at 0, the walk payload carries the local tile 52, 51.
		CameraState.lastKey = 0;
		NodeListIterator.instanceCount = 0;
		SpriteCache npc = client.npcs[7] = new SpriteCache();
		npc.resetPath(52, 51);
		npc.definition = new BufferSource();
		npc.definition.actions[0] = "Talk-to";
		client.selectionMode = 0;
		client.isTargeting = false;
		sending();

		MenuBuilder.copy$addNpcToMenu(npc, 7, 0, 0, (byte) 0); // an NPC's tag holds no tile
		assertEquals(9, client.menuOpcodes[0]);
		assertEquals(1003, client.menuOpcodes[1]);
		MenuState.choose(0, -1, -1);
		assertEquals("[0, 52, 0, 51, 0]", firstPayload()); // walk to 52, 51
		assertEquals("[0, 9, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1]", firstPayload());
		MenuState.choose(1, -1, -1);
		// Examine sends its packet without walking, leaving the queue empty.
		assertEquals("[3, -21, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1]", firstPayload());
		assertTrue(client.packetWriter.packets.isEmpty());

		ScriptContext2 inventory = new ScriptContext2();
		// Item ids are kept one higher, so 6 is item 5: the payload ends 0, 5.
		inventory.itemIds = new int[] {0, 0, 6}; // item 5 in slot 2
		// The shared components table is swapped for this test and restored after the choice.
		ScriptContext2[][] groups = WidgetDefinitions.components;
		WidgetDefinitions.components = new ScriptContext2[10][];
		WidgetDefinitions.components[9] = new ScriptContext2[] {null, inventory};
		client.selectionMode = 1 * ItemDefinition.inverse(-1639704995);
		client.selectedItemWidget = (9 << 16 | 1) * ItemDefinition.inverse(-1693192727);
		client.selectedItemSlot = 2 * ItemDefinition.inverse(978763523);
		MapSectionType.resetMenuState(0);
		MenuBuilder.copy$addNpcToMenu(npc, 7, 0, 0, (byte) 0); // an NPC's tag holds no tile
		MenuState.choose(0, -1, -1);
		WidgetDefinitions.components = groups;
		assertEquals("[0, 52, 0, 51, 0]", firstPayload());
		assertEquals("[0, 7, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 9, 0, 1, 0, 2, 0, 5]", firstPayload());
		assertEquals(0, client.selectionMode);
	}

	/**
	 * A component's op (its menu label) shows in the menu once the component event flags packet
	 * lets it through; choosing it sends the component op packet.
	 */
	@Test
	public void componentOpShowsOnceItsFlagIsSetAndIsSent()
	{
		int id = 8 << 16 | 4;
		ScriptContext2 target = InterfaceTest.decode(id, InterfaceTest.component(3, 0, 0, 40, 20, 0, 0, 65535, null));
		ScriptContext2[][] groups = WidgetDefinitions.components;
		WidgetDefinitions.components = new ScriptContext2[10][];
		WidgetDefinitions.components[8] = new ScriptContext2[] {null, null, null, null, target};
		client.isTargeting = false;
		sending();
		InputHandler.processMenuActions(target, 5, 5, (byte) -128);
		// Before the flags packet the op is not let through, so no row is added.
		assertEquals(0, MenuState.rowCount());

		byte[] flags = {0, 8, 0, 4, -1, -1, -1, -1, 0, 0, 0, 2}; // 8:4 itself, bit 1: op 1
		client.handlePacket(87, WorldTest.packet(flags), flags.length);
		InputHandler.processMenuActions(target, 5, 5, (byte) -128);
		assertEquals(1, MenuState.rowCount());
		assertEquals("Open", client.menuActions[0]);
		MenuState.choose(0, -1, -1);
		WidgetDefinitions.components = groups;
		assertEquals("[1, 0, 8, 0, 4, -1, -1, -1, -1]", Arrays.toString(lastPayload()));
	}

	/** A var packet runs the var-change handler of a component in view once. */
	@Test
	public void varPacketQueuesTheVarHandler()
	{
		ScriptContext2 text = InterfaceTest.decode(9 << 16, InterfaceTest.component(3, 0, 0, 40, 20, 0, 0, 65535, null));
		text.onTriggerA = new Object[] {51};
		text.dirtyFlag = true;
		ScriptContext2[] group = {text};
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1314248659);
		// The first pass queues the handler once; after clearing, an unchanged var queues nothing.
		client.pendingActions.clear(); // the handler runs once when first seen
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1314248659);
		assertNull(client.pendingActions.head());

		byte[] varp = {0, 110, 5};
		// Payload: varp 110 as a short, then the value 5.
		client.handlePacket(34, WorldTest.packet(varp), varp.length);
		assertEquals(5, VarBits.varpValues[110]);
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1314248659);
		PendingAction action = (PendingAction) client.pendingActions.head();
		assertSame(text.onTriggerA, action.handler);
		client.pendingActions.clear();
	}

	/** A clicked walk row is found among the menu rows the host knows (its entry's consumer runs). */
	@Test
	public void clickedWalkRowIsFoundByTheHost()
	{
		WorldTest.withClient(() ->
		{
			RegionData.localPlayer = null;
			MapSectionType.resetMenuState(0);
			CacheNode2.addMenuEntry("", "", 23, 0, 382, 300, (byte) 0);
			boolean[] clicked = {false};
			((RuneLiteMenuEntry) client.rl$menuEntries[0]).consumer = entry -> clicked[0] = true;
			MenuState.choose(0, 382, 300);
			assertTrue(clicked[0]);
			((RuneLiteMenuEntry) client.rl$menuEntries[0]).consumer = null;
		});
	}
}
