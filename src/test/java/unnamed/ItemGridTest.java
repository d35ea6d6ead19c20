package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Item grids: their layouts, the contents packet, the item drag. */
public class ItemGridTest
{
	/**
	 * The grid is component 1 of this group, after the root at index 0.
	 */
	static final int GROUP = 20;

	/**
	 * A 4 x 2 item grid at (10, 10), padding 4 (cells 36 px apart), ops shown, draggable, in the
	 * extended layout (with an inventory handler, slot 14, running script 70) or the plain one.
	 */
	static ScriptContext2 grid(boolean extended)
	{
		Buffer out = new Buffer(64);
		// Both layouts place the grid at 10, 10 with 4 columns and 2 rows, each in its own field
		// order.
		if (extended)
		{
			out.writeByte(-1, 0);
			out.writeByte(2, 0);
			out.writeShort(0, 0);
			out.writeShort(10, 0);
			out.writeShort(10, 0);
			out.writeShort(4, 0);
			out.writeShort(2, 0);
			out.writeInt(0, 0); // size and alignment modes
			out.writeShort(0, 0); // parent: the root
			out.writeByte(0, 0);
		}
		else
		{
			out.writeByte(2, 0);
			out.writeByte(0, 0);
			out.writeShort(0, 0);
			out.writeShort(10, 0);
			out.writeShort(10, 0);
			out.writeShort(4, 0);
			out.writeShort(2, 0);
			out.writeByte(0, 0);
			out.writeShort(0, 0);
		}
		out.writeInt(0x04040101, 0); // padding 4, 4; ops shown; draggable
		out.writeString("", 0);
		out.writeByte(0, 0);
		if (extended)
		{
			out.writeInt(0x010e0100, 0); // one handler list: slot 14, one int entry
			out.writeInt(70, 0);
		}
		ScriptContext2 grid = new ScriptContext2();
		grid.id = (GROUP << 16 | 1) * -353756561;
		if (extended)
		{
			grid.decodeExtended(new Buffer(InterfaceTest.bytes(out)), 0);
		}
		else
		{
			grid.decode(new Buffer(InterfaceTest.bytes(out)), 0);
		}
		ScriptContext2 root = InterfaceTest.decode(GROUP << 16, InterfaceTest.component(0, 0, 0, 765, 503, 0, 0, 65535, null));
		// Passing GROUP + 1 puts index GROUP within the tables filled next.
		WidgetDefinitions.init(GROUP + 1);
		WidgetDefinitions.loaded[GROUP] = true;
		WidgetDefinitions.components[GROUP] = new ScriptContext2[] {root, grid};
		return grid;
	}

	/** One logic cycle of the interface with the pointer at x, y, button 1 pressed this cycle and held, as copyCycleState leaves them. */
	static void cycle(int x, int y, boolean press, boolean held)
	{
		// x and y each go into two fields, so the pointer reads the same whichever field a cycle
		// looks at.
		MouseHandler.mouseX = MouseHandler.idleCyclesB = x * ItemDefinition.inverse(1055725291);
		MouseHandler.mouseY = MouseHandler.focusLostCount = y * ItemDefinition.inverse(-467089053);
		MouseHandler.moveCount = (press ? 1 : 0) * 1619963423;
		MouseHandler.releaseCount = x * -276535071;
		MouseHandler.dragState = y * -770345863;
		MouseHandler.idleCyclesA = (held ? 1 : 0) * ItemDefinition.inverse(-1144336295);
		WidgetInput.cycle(GROUP, 765, 503);
	}

	/**
	 * A grid of each layout gets its cells: drawn with its items and hovered, its cell under the
	 * pointer is recorded. A stack too wide for its cell shows short in the icon ("250K"), and
	 * whole in a text grid ("Coins x250000").
	 */
	@Test
	public void gridOfEachLayoutIsDrawnAndHovered()
	{
		ItemDefinition coins = new ItemDefinition();
		coins.id = 900 * ItemDefinition.inverse(1037666267);
		coins.name = "Coins";
		// Slot 5 below holds 901 and draws the item cached under 900.
		ItemDefinition.cache.put(coins, 900);
		ItemDefinition.modelCache.put(new ItemDefinition.ModelNode(new Model()), 900);
		EntityBase.collisionData = StartTest.blockFont();
		// Font 77 is the one the text grid names in its font field below.
		ScriptContext2.contextC.put(new Integer(77), StartTest.blockFont());
		Buffer out = new Buffer(64);
		out.writeInt(0x07000000, 0); // a text grid, in the plain layout
		out.writeInt(10 << 16 | 90, 0);
		out.writeInt(1 << 16 | 1, 0);
		out.writeByte(0, 0);
		out.writeInt(0, 0); // parent: the root; padding 0, 0
		out.writeShort(77, 0); // the font
		out.writeShort(0, 0); // from the left, no shadow
		out.writeInt(0x00ff00, 0);
		out.writeShort(0, 0); // no target name or labels
		ScriptContext2 text = new ScriptContext2();
		text.id = (GROUP << 16 | 2) * -353756561;
		text.decode(new Buffer(InterfaceTest.bytes(out)), 0);
		text.itemIds[0] = 901;
		text.itemQuantities[0] = 250000;
		for (boolean extended : new boolean[] {false, true})
		{
			ScriptContext2 grid = grid(extended);
			WidgetDefinitions.components[GROUP] = new ScriptContext2[] {WidgetDefinitions.components[GROUP][0], grid, text};
			// A 4 x 2 grid has 8 slots.
			assertEquals(8, grid.itemIds.length);
			grid.itemIds[5] = 901;
			grid.itemQuantities[5] = 250000;
			int[] pixels = new int[200 * 110];
			Rasterizer2D.setTarget(pixels, 200, 110);
			client.redrawAll = true;
			ConditionEvaluator.renderWidgets(WidgetDefinitions.components[GROUP], -1, 0, 0, 200, 110, 0, 0, -1, (byte) 0);
			// The block font's glyphs are 5 x 8 pixels: the icon's yellow quantity, and the text
			// grid's green part after the name.
			assertEquals("250K".length() * 40, GameViewTest.count(pixels, 16776960));
			assertEquals(" x250000".length() * 40, GameViewTest.count(pixels, 0x00ff00));

			// Clearing it first shows this call is what records the grid.
			WorldMapIdValue.pending = null;
			InputHandler.processMenuActions(grid, 36 + 20, 36 + 20, (byte) -128); // the second row's second cell
			assertSame(grid, WorldMapIdValue.pending);
			// Row 1 times 4 columns plus column 1 gives slot 5, the slot given the coins.
			assertEquals(5, client.selectedOption * 1981845999);
		}
		ItemDefinition.cache.remove(900);
		ItemDefinition.modelCache.remove(900);
	}

	/** The contents packet fills the grid and records its inventory in history B, so the inventory handler runs. */
	@Test
	public void contentsPacketFillsTheGridAndRunsItsInventoryHandler()
	{
		ScriptContext2 grid = grid(true);
		// History B is read at count & 31, so the count is taken before the packet and must rise
		// by one.
		int count = client.cursorCountB * 1841099769;
		byte[] payload = {0, (byte) GROUP, 0, 1, 0, 93, 0, 2, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 3, -24};
		client.handlePacket(33, WorldTest.packet(payload), payload.length);

		assertEquals("[2, 0, 6, 0, 0, 0, 0, 0]", Arrays.toString(grid.itemIds));
		assertEquals("[1, 0, 1000, 0, 0, 0, 0, 0]", Arrays.toString(grid.itemQuantities));
		assertEquals(93, client.historyB[count & 31]);
		assertEquals(count + 1, client.cursorCountB * 1841099769);
		// An empty deque makes first() the handler queued by this update.
		client.pendingActions = new LinkedNodeDeque();
		StateSyncHandler.updateEntities(WidgetDefinitions.components[GROUP], -1, 0, 0, 765, 503, 0, 0, -1277989763);
		assertSame(grid.onMoveB, ((ScriptEvent) client.pendingActions.first()).handler);
	}

	/** An item pressed, held and let go on another cell of its grid swaps with that cell, and the server is told. */
	@Test
	public void itemDraggedOntoAnotherCellSwapsWithIt()
	{
		ScriptContext2 grid = grid(true);
		grid.itemIds[0] = 2;
		grid.itemQuantities[0] = 7;
		GameViewTest.sending();
		AppletHolder.client = null;

		// The point 26, 26 lies in cell 0, which starts at the grid's 10, 10.
		cycle(26, 26, true, true); // cell 0
		assertSame(grid, ItemDrag.container);
		// Held moves over several cycles make the press a drag; let go sooner, the press runs the
		// top row instead.
		for (int i = 0; i < 5; i++)
		{
			cycle(40 + i * 5, 26, false, true);
		}
		assertTrue(client.packetWriter.packets.isEmpty()); // the press ran no row
		// 62 is 10 + 36 + 16, inside cell 1.
		cycle(62, 26, false, false); // let go on cell 1

		assertNull(ItemDrag.container);
		assertEquals("[0, 2]", Arrays.toString(Arrays.copyOf(grid.itemIds, 2)));
		assertEquals("[0, 7]", Arrays.toString(Arrays.copyOf(grid.itemQuantities, 2)));
		assertEquals("[0, 20, 0, 1, 0, 0, 0, 1]", Arrays.toString(GameViewTest.lastPayload()));
	}

	/** A press let go before the item moved runs the menu's top row; a drag let go off the grid leaves the slots. */
	@Test
	public void shortPressRunsTheTopRowAndADragOffTheGridChangesNothing()
	{
		ScriptContext2 grid = grid(true);
		grid.itemIds[0] = 2;
		GameViewTest.sending();
		AppletHolder.client = null;

		cycle(26, 26, true, true);
		// Let go at the same point one cycle later, the press counts as short.
		cycle(26, 26, false, false);
		assertNull(ItemDrag.container);
		byte[] row = GameViewTest.lastPayload(); // MENU_ACTION of the examine row
		// The first two payload bytes hold the action, high byte first.
		assertEquals(1005, (row[0] & 0xff) << 8 | row[1] & 0xff);

		cycle(26, 26, true, true);
		for (int i = 0; i < 5; i++)
		{
			// 100 is 10 + 72 + 18, inside cell 2.
			cycle(100, 26, false, true); // over cell 2
		}
		cycle(300, 200, false, false); // off the grid
		assertNull(ItemDrag.container);
		assertEquals(2, grid.itemIds[0]);
		assertTrue(client.packetWriter.packets.isEmpty());
	}
}
