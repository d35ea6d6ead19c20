package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class InterfaceTest
{
	static byte[] bytes(Buffer out)
	{
		// Only the bytes written so far are copied.
		return Arrays.copyOf(out.array, out.offset * -1969198767);
	}

	/** An extended-layout component: no menu labels, the handler list slot/entries given. */
	static byte[] component(int type, int x, int y, int width, int height, int widthMode, int xAlignment, int parent, Object[] onDragStart)
	{
		Buffer out = new Buffer(256);
		// -1 first selects the extended layout.
		out.writeByte(-1, 0);
		out.writeByte(type, 0);
		out.writeShort(0, 0);
		out.writeShort(x, 0);
		out.writeShort(y, 0);
		out.writeShort(width, 0);
		out.writeShort(height, 0);
		out.writeByte(widthMode, 0);
		out.writeByte(0, 0);
		out.writeByte(xAlignment, 0);
		out.writeByte(0, 0);
		// Parent 65535 means none: the root decodes with parent id -1.
		out.writeShort(parent, 0);
		out.writeByte(0, 0);
		// Type 0 (container) and type 3 (rectangle) each have their own fields here. Type 3 gives
		// three colours and a fill flag, read back as red and filled.
		if (type == 0)
		{
			out.writeShort(0, 0);
			out.writeShort(0, 0);
			out.writeByte(0, 0);
		}
		else if (type == 3)
		{
			out.writeInt(0xff0000, 0);
			out.writeInt(0x00ff00, 0);
			out.writeInt(0x0000ff, 0);
			out.writeByte(1, 0);
		}
		out.writeString("Button", 0);
		// One menu label, "Open".
		out.writeByte(1, 0);
		out.writeString("Open", 0);
		if (onDragStart == null)
		{
			// 0: no handler list. Otherwise 1, slot 9, a count, then each value tagged 0 for int
			// or 1 for string.
			out.writeByte(0, 0);
		}
		else
		{
			out.writeByte(1, 0);
			out.writeByte(9, 0);
			out.writeByte(onDragStart.length, 0);
			for (Object value : onDragStart)
			{
				if (value instanceof Integer)
				{
					out.writeByte(0, 0);
					out.writeInt((Integer) value, 0);
				}
				else
				{
					out.writeByte(1, 0);
					out.writeString((String) value, 0);
				}
			}
		}
		return bytes(out);
	}

	static ScriptContext2 decode(int id, byte[] data)
	{
		ScriptContext2 widget = new ScriptContext2();
		widget.id = id * -353756561;
		widget.decodeExtended(new Buffer(data), 1277260307);
		return widget;
	}

	@Test
	public void groupDecodesAndLaysOut()
	{
		ScriptContext2 root = decode(5 << 16, component(0, 0, 0, 200, 100, 0, 0, 65535, null));
		ScriptContext2 button = decode(5 << 16 | 1, component(3, 0, 10, 40, 20, 0, 1, 0, new Object[] { 77, ScriptEvent.ARG_MOUSE_X, "x" }));
		assertEquals(-1, root.parentId * 8537723);
		// Parent 0 is the group's component 0, id 5 << 16.
		assertEquals(5 << 16, button.parentId * 8537723);
		assertEquals(3, button.type * -1540152617);
		assertTrue(button.filled);
		assertEquals(0xff0000, button.color * 1891121533);
		assertEquals("Button", button.targetName);
		assertEquals("Open", button.menuLabels[0]);
		assertEquals(3, button.onDragStart.length);
		assertEquals(77, button.onDragStart[0]);
		assertEquals("x", button.onDragStart[2]);

		// xAlignment 1 centres the 40 px button in the 200 px root: x = 80.
		BufferPatcher.revalidateChildren(new ScriptContext2[] { root, button }, root, false, 0);
		assertEquals(80, button.relativeX * 2086303241);
		assertEquals(10, button.relativeY * 1365086685);
		assertEquals(40, button.width * 1832001725);
	}

	@Test
	public void sizeModesFollowTheParent()
	{
		ScriptContext2 root = decode(6 << 16, component(0, 0, 0, 300, 100, 0, 0, 65535, null));
		// Width mode 1: the parent's width less the raw width; right-aligned (mode 2) at raw x 5.
		ScriptContext2 bar = decode(6 << 16 | 1, component(3, 5, 0, 20, 10, 1, 2, 0, null));
		BufferPatcher.revalidateChildren(new ScriptContext2[] { root, bar }, root, false, 0);
		// Width mode 1: 300 - 20 = 280. Right alignment at raw x 5 gives 300 - 280 - 5 = 15.
		assertEquals(280, bar.width * 1832001725);
		assertEquals(15, bar.relativeX * 2086303241);
	}

	@Test
	public void varbitSetAndRead()
	{
		Buffer out = new Buffer(16);
		// Varbit opcode 1: varp 300, low bit 4, high bit 6, then 0 ends it.
		out.writeByte(1, 0);
		out.writeShort(300, 0);
		out.writeByte(4, 0);
		out.writeByte(6, 0);
		out.writeByte(0, 0);
		ScriptCacheEntry varbit = new ScriptCacheEntry();
		varbit.decode(new Buffer(bytes(out)), 0);
		ScriptCacheEntry.cache.put(varbit, 9001);

		// Bits 0 and 31 are set to show that writing bits 4..6 keeps the rest.
		VarBits.varpValues[300] = 0x80000001;
		VarBits.setVarBitA(9001, 5);
		assertEquals(5, VarBits.getVarBitA(9001));
		// Bits outside 4..6 are kept.
		assertEquals(0x80000001 | 5 << 4, VarBits.varpValues[300]);
		// A value wider than the three bits is stored as 0.
		VarBits.setVarBitA(9001, 8);
		assertEquals(0, VarBits.getVarBitA(9001));
	}

	static byte[] script(int[] opcodes, Object[] operands)
	{
		Buffer out = new Buffer(512);
		// Instruction count, then five header bytes, all 0 here.
		out.writeShort(opcodes.length, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		for (int i = 0; i < opcodes.length; i++)
		{
			out.writeShort(opcodes[i], 0);
			if (opcodes[i] == ScriptRuntime.PUSH_STRING)
			{
				out.writeString((String) operands[i], 0);
			}
			else if (opcodes[i] < 100)
			{
				out.writeInt((Integer) operands[i], 0);
			}
			else
			{
				out.writeByte((Integer) operands[i], 0);
			}
		}
		return bytes(out);
	}

	@Test
	public void scriptReachesTwoHandlers()
	{
		ScriptContext2 target = new ScriptContext2();
		target.itemId = 4000 * -1179972267;
		target.menuLabels = new String[] { "Op one" };
		IntParser.routeCache = target;
		// 1801 (MapEntity) pushes op text 1, 1700 (MusicPcmStream) the item id; the branch skips 99.
		ScriptContext script = ScriptContext.decode(new Buffer(script(
			new int[] { 0, 1801, 1700, 0, 0, ScriptRuntime.IF_LESS, 0, 0, ScriptRuntime.RETURN },
			new Object[] { 1, 1, 1, 3, 4, 1, 99, 42, 0 })));
		// The stacks are static and are emptied before each run.
		ScriptRuntime.intStackSize = 0;
		ScriptRuntime.stringStackSize = 0;
		ScriptRuntime.execute(script, 100);

		// 3 and 4 are consumed by the comparison, leaving 4000 and 42.
		assertEquals(2, ScriptRuntime.intStackSize * 316580569);
		assertEquals(4000, ScriptRuntime.intStack[0]);
		assertEquals(42, ScriptRuntime.intStack[1]);
		assertEquals(1, ScriptRuntime.stringStackSize * 54505361);
		assertEquals("Op one", ScriptRuntime.stringStack[0]);
	}

	/** An op no handler knows (7699: ScriptOps7600 has none) ends the script there, and the caller goes on. */
	@Test
	public void unknownOpcodeStopsTheScript()
	{
		client holder = AppletHolder.client;
		try
		{
			// The static client is replaced here and put back in finally.
			AppletHolder.client = new client();
			ScriptContext script = ScriptContext.decode(new Buffer(script(
				new int[] { 0, 7699, 0, ScriptRuntime.RETURN }, new Object[] { 1, 0, 2, 0 })));
			ScriptRuntime.intStackSize = 0;
			ScriptRuntime.execute(script, 100);
			// Only the push of 1 ran; the push of 2 after 7699 never did.
			assertEquals(1, ScriptRuntime.intStackSize * 316580569);
			assertEquals(1, ScriptRuntime.intStack[0]);
		}
		finally
		{
			AppletHolder.client = holder;
		}
	}

	/**
	 * A script that throws (op 100 with type 0; UserComparator.runScriptOp refuses it) is stopped
	 * and reported like an unknown op: the caller goes on, and the next script finds empty stacks.
	 */
	@Test
	public void scriptThatThrowsIsStoppedAndTheNextRuns()
	{
		client holder = AppletHolder.client;
		try
		{
			AppletHolder.client = new client();
			ScriptContext.cache.put(ScriptContext.decode(new Buffer(script(
				new int[] { 0, 0, 0, 0, 100, ScriptRuntime.RETURN }, new Object[] { 7, 0, 0, 0, 0, 0 }))), 901L);
			ScriptContext.cache.put(ScriptContext.decode(new Buffer(script(
				new int[] { 0, ScriptRuntime.RETURN }, new Object[] { 5, 0 }))), 902L);
			ScriptRuntime.intStackSize = 0;
			ScriptEvent failing = new ScriptEvent();
			failing.handler = new Object[] { 901 };
			ScriptRuntime.runScriptEvent(failing, 100, 90, 0);
			// The four values pushed before op 100 are gone after the failure.
			assertEquals(0, ScriptRuntime.intStackSize * 316580569);

			ScriptEvent next = new ScriptEvent();
			next.handler = new Object[] { 902 };
			ScriptRuntime.runScriptEvent(next, 100, 90, 0);
			assertEquals(1, ScriptRuntime.intStackSize * 316580569);
			assertEquals(5, ScriptRuntime.intStack[0]);
		}
		finally
		{
			AppletHolder.client = holder;
			// The script cache is static, so the test scripts are removed.
			ScriptContext.cache.remove(901L);
			ScriptContext.cache.remove(902L);
		}
	}

	@Test
	public void eventArgumentsTakeTheEventValues()
	{
		ScriptContext2 source = new ScriptContext2();
		source.id = (7 << 16 | 3) * -353756561;
		ScriptEvent event = new ScriptEvent();
		event.setSource(source, (byte) 0);
		event.offsetX = 12 * -1337566915;
		assertEquals(12, ScriptRuntime.resolveArgument(event, ScriptEvent.ARG_MOUSE_X));
		assertEquals(7 << 16 | 3, ScriptRuntime.resolveArgument(event, ScriptEvent.ARG_WIDGET_ID));
		// A value that is not an event argument is returned as is.
		assertEquals(5, ScriptRuntime.resolveArgument(event, 5));
	}

	@Test
	public void clickOnButtonQueuesItsDragStart()
	{
		ScriptContext2 button = decode(8 << 16, component(3, 10, 10, 40, 20, 0, 0, 65535, new Object[] { 77 }));
		client.pendingActions = new LinkedNodeDeque();
		// Left button pressed at (25, 15), inside the 10..50 x 10..30 button.
		MouseHandler.moveCount = 1 * 1619963423;
		MouseHandler.releaseCount = 25 * -276535071;
		MouseHandler.dragState = 15 * -770345863;
		StateSyncHandler.updateEntities(new ScriptContext2[] { button }, -1, 0, 0, 765, 503, 0, 0, -1277989763);

		ScriptEvent event = (ScriptEvent) client.pendingActions.first();
		assertSame(button, event.entity);
		assertSame(button.onDragStart, event.handler);
		// The offset is from the button's left edge: 25 - 10 = 15.
		assertEquals(15, event.offsetX * 1516520981);
	}

	@Test
	public void pressOnCanvasReachesTheButtonNextCycle()
	{
		ScriptContext2 button = decode(8 << 16, component(3, 10, 10, 40, 20, 0, 0, 65535, new Object[] { 77 }));
		client.pendingActions = new LinkedNodeDeque();
		// A left press at (25, 15) as MouseHandler.copy$mousePressed records it.
		MouseHandler.pressX = 25 * -144104809;
		MouseHandler.pressY = 15 * -1896916603;
		MouseHandler.buttonCode = 1 * 372421979;
		MouseHandler.pressState = 1242045207 * MouseHandler.buttonCode;
		MouseHandler.copyCycleState();
		StateSyncHandler.updateEntities(new ScriptContext2[] { button }, -1, 0, 0, 765, 503, 0, 0, -1277989763);

		ScriptEvent event = (ScriptEvent) client.pendingActions.first();
		assertSame(button.onDragStart, event.handler);
		assertEquals(1, MouseInput.idleCyclesA * -1144336295);
	}

	/** A press the event thread is recording while the cycle starts is taken by that cycle, not cleared. */
	@Test
	public void pressBeingRecordedIsSeenByTheCycle() throws InterruptedException
	{
		MouseHandler.buttonCode = 0;
		client.pendingIndex = 0;
		// copyCycleState must take the handler's lock, so this thread waits while it is held here.
		Thread cycle = new Thread(MouseHandler::copyCycleState);
		synchronized (MouseHandler.instance)
		{
			// The event thread is inside mousePressed (it holds the handler's lock).
			cycle.start();
			// The press is written only once the cycle thread is blocked, so it lands mid-cycle.
			while (cycle.getState() != Thread.State.BLOCKED && cycle.getState() != Thread.State.TERMINATED)
			{
				Thread.yield();
			}
			MouseHandler.buttonCode = 1 * 372421979;
		}
		cycle.join();
		int seen = MouseHandler.clickButton;
		MouseHandler.copyCycleState(); // no press left for the next test
		assertEquals(1, seen);
	}

	@Test
	public void treeIsDrawnIntoTheRaster()
	{
		int[] pixels = new int[100 * 100];
		Rasterizer2D.setTarget(pixels, 100, 100);
		ScriptContext2 root = decode(10 << 16, component(0, 0, 0, 100, 100, 0, 0, 65535, null));
		// A filled red 20 x 20 rectangle at (10, 10) inside the container.
		ScriptContext2 box = decode(10 << 16 | 1, component(3, 10, 10, 20, 20, 0, 0, 0, null));
		// Group 10 needs a table of at least 11 groups.
		WidgetDefinitions.init(11);
		WidgetDefinitions.components[10] = new ScriptContext2[] { root, box };
		client.redrawAll = true;
		client.hoverEntity = null;
		client.rootWidgetCount = 0;
		ConditionEvaluator.renderWidgets(new ScriptContext2[] { root, box }, -1, 0, 0, 100, 100, 0, 0, -1, (byte) 0);

		assertEquals(0xff0000, pixels[15 * 100 + 15]);
		assertEquals(0xff0000, pixels[29 * 100 + 29]);
		// The box covers 10..29 in each direction, so (30, 30) lies outside it.
		assertEquals(0, pixels[30 * 100 + 30]);
		assertEquals(0, pixels[5 * 100 + 5]);
		// The root container opened root layer 0 with its bounds.
		assertEquals(1, client.rootWidgetCount * 1685586111);
		assertEquals(100, client.rootWidgetWidths[0]);
	}

	/** Each frame the root interface's model components turn by their speed times the cycles since the last frame. */
	@Test
	public void modelComponentTurnsEachFrame()
	{
		Rasterizer2D.setTarget(new int[100 * 100], 100, 100);
		RegionData.localPlayer = new PlayerEntity();
		ScriptContext2 model = new ScriptContext2();
		model.id = (12 << 16) * -353756561;
		model.type = 6 * ItemDefinition.inverse(-1540152617);
		// The low 16 bits 0xffff are -1 as a signed short. After 3 cycles x is 6 and y is -3,
		// which wraps to 2045 out of 2048.
		model.rotationSpeed = (2 << 16 | 0xffff) * ItemDefinition.inverse(1603764683); // x +2, y -1 a cycle
		WidgetDefinitions.init(13);
		WidgetDefinitions.loaded[12] = true;
		WidgetDefinitions.components[12] = new ScriptContext2[] { model };
		int root = client.rootInterface;
		client.rootInterface = 12 * ItemDefinition.inverse(-1495174825);
		client.elapsedCycles = 3 * ItemDefinition.inverse(-1594730517);
		InterfaceRenderer.drawRoot(100, 100);
		// Root interface and cycles are put back for later tests.
		client.rootInterface = root;
		client.elapsedCycles = 0;

		assertEquals(6, model.modelRotationX * 413961515);
		assertEquals(2045, model.modelRotationY * -1558449129);
	}

	@Test
	public void menuRowAddedAndChosenRunsTheOp()
	{
		ScriptContext2 lever = new ScriptContext2();
		lever.id = (11 << 16) * -353756561;
		lever.showOptions = true;
		lever.menuLabels = new String[] { "Pull" };
		lever.objectLabel = "Lever";
		// Flag bit 1 enables op 1 (index 0).
		lever.flags = 2;
		lever.listener = new Object[] { 500, ScriptEvent.ARG_OP_INDEX };
		WidgetDefinitions.init(12);
		WidgetDefinitions.components[11] = new ScriptContext2[] { lever };
		client.isTargeting = false;
		client.scriptEvents = new LinkedNodeDeque();
		MapSectionType.resetMenuState(0);

		InputHandler.processMenuActions(lever, 5, 5, (byte) 0);
		assertEquals(1, MenuState.rowCount());
		assertEquals("Pull", client.menuActions[0]);
		assertEquals(57, client.menuOpcodes[0]);

		// No host program here: the chosen row goes to the client's own handling.
		AppletHolder.client = null;
		MenuState.choose(0, 5, 5);
		ScriptEvent event = (ScriptEvent) client.scriptEvents.first();
		assertSame(lever, event.entity);
		assertSame(lever.listener, event.handler);
		// Op index is one-based: the first label gives 1.
		assertEquals(1, ScriptRuntime.resolveArgument(event, ScriptEvent.ARG_OP_INDEX));
	}

	@Test
	public void useSelectsTheItemForUseWith()
	{
		ScriptContext2 inventory = new ScriptContext2();
		inventory.id = (12 << 16) * -353756561;
		WidgetDefinitions.init(13);
		WidgetDefinitions.components[12] = new ScriptContext2[] { inventory };
		client.selectionMode = 0;
		// Row 38 of slot 3 of the inventory.
		MenuRenderer.runAction(3, 12 << 16, 38, 0, 900, "", "Stack");
		assertEquals(1, client.selectionMode * -1639704995);
		assertEquals(3, client.selectedItemSlot * 978763523);
		assertEquals(12 << 16, client.selectedItemWidget * -1693192727);
		assertEquals("Stack", client.selectedItemName);
	}

	@Test
	public void dragReleasedInPlaceRunsTheKeptRow()
	{
		ScriptContext2 lever = new ScriptContext2();
		lever.id = (13 << 16) * -353756561;
		lever.listener = new Object[] { 500, ScriptEvent.ARG_OP_INDEX };
		WidgetDefinitions.init(14);
		WidgetDefinitions.components[13] = new ScriptContext2[] { lever };
		client.scriptEvents = new LinkedNodeDeque();
		MapSectionType.resetMenuState(0);
		// The row carries op index 2, which the drag hands to the script event.
		CacheNode2.addMenuEntry("Pull", "Lever", 57, 2, -1, 13 << 16, -1, null, 0);
		// The drag starts on the lever with the top row kept, and the button is let go unmoved.
		ReflectionData.snapshotNpc(0, 2033752481);
		client.hoverEntity = lever;
		client.dragMoved = false;
		MouseHandler.idleCyclesA = 0;
		MouseHandler.moveCount = 0;
		AppletHolder.client = null;
		WidgetDrag.process();

		ScriptEvent event = (ScriptEvent) client.scriptEvents.first();
		assertSame(lever, event.entity);
		assertEquals(2, ScriptRuntime.resolveArgument(event, ScriptEvent.ARG_OP_INDEX));
		assertEquals(null, client.hoverEntity);
	}

	/** The script ids of the queued pointer and var events, in order. */
	static String queued()
	{
		java.util.List<Object> ids = new java.util.ArrayList<>();
		// Walks the queue without removing anything.
		for (BaseNode node = client.pendingActions.first(); node != null; node = client.pendingActions.next())
		{
			ids.add(((ScriptEvent) node).handler[0]);
		}
		return ids.toString();
	}

	/**
	 * A button's script finds a component (op 201) and sets on it a var handler with the filter
	 * {110} (op 1407) and a hover handler (op 1401): a var packet for varp 110 runs the var handler,
	 * one for varp 111 does not, and the pointer entering the component runs the hover handler.
	 */
	@Test
	public void handlersSetByAScriptRunOnTheirEvents()
	{
		int id = 14 << 16;
		ScriptContext2 panel = decode(id, component(3, 0, 0, 40, 20, 0, 0, 65535, null));
		ScriptContext2[] group = { panel };
		WidgetDefinitions.init(15);
		WidgetDefinitions.components[14] = group;
		ScriptContext.cache.put(ScriptContext.decode(new Buffer(script(
			new int[] { 0, 201, 0, 0, 0, ScriptRuntime.PUSH_STRING, 1407, 0, ScriptRuntime.PUSH_STRING, 1401, ScriptRuntime.RETURN },
			new Object[] { id, 1, 51, 110, 1, "Y", 1, 52, "", 1, 0 }))), 903L);
		ScriptEvent press = new ScriptEvent();
		press.setSource(panel, (byte) 0);
		press.handler = new Object[] { 903 };
		ScriptRuntime.intStackSize = 0;
		ScriptRuntime.stringStackSize = 0;
		ScriptRuntime.runScriptEvent(press, 100, 90, 0);
		// Only the handlers the script set are needed now, so the script leaves the static cache.
		ScriptContext.cache.remove(903L);

		MouseHandler.idleCyclesB = 300 * ItemDefinition.inverse(1055725291);
		client.pendingActions = new LinkedNodeDeque();
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1277989763);
		client.pendingActions.clear(); // the var handler runs once when first seen
		byte[] other = { 0, 111, 5 };
		client.handlePacket(34, WorldTest.packet(other), other.length);
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1277989763);
		// Varp 111 is not in the filter {110}, so nothing is queued.
		assertEquals("[]", queued());

		byte[] varp = { 0, 110, 5 };
		client.handlePacket(34, WorldTest.packet(varp), varp.length);
		MouseHandler.idleCyclesB = 20 * ItemDefinition.inverse(1055725291);
		MouseHandler.focusLostCount = 10 * ItemDefinition.inverse(-467089053);
		StateSyncHandler.updateEntities(group, -1, 0, 0, 765, 503, 0, 0, -1277989763);
		// The hover handler (52) is queued ahead of the var handler (51).
		assertEquals("[52, 51]", queued());
	}

	/** A wheel turn over a component runs its wheel handler with the steps; over one without it, nothing. */
	@Test
	public void wheelTurnReachesTheComponentUnderThePointer()
	{
		ScriptContext2 list = decode(15 << 16, component(3, 0, 0, 40, 20, 0, 0, 65535, null));
		ScriptContext2 plain = decode(15 << 16 | 1, component(3, 50, 0, 40, 20, 0, 0, 65535, null));
		list.onEnterA = new Object[] { 60, ScriptEvent.ARG_MOUSE_Y };
		list.dirtyFlag = plain.dirtyFlag = true;
		java.awt.Canvas canvas = new java.awt.Canvas();
		client.installListeners(canvas);
		// installListeners must register the shared handler for wheel events.
		assertSame(MouseHandler.instance, canvas.getMouseWheelListeners()[0]);
		// x 60 lies over plain (50..90), x 20 over list. The queue is renewed each pass, so only
		// the last pass counts.
		for (int x : new int[] { 60, 20 })
		{
			client.pendingActions = new LinkedNodeDeque();
			MouseHandler.rawMouseX = x * 50147245;
			MouseHandler.rawMouseY = 10 * -2129428267;
			MouseHandler.wheelSteps = 2; // two steps down, as mouseWheelMoved adds them up (no display here for the event)
			MouseHandler.copyCycleState();
			StateSyncHandler.updateEntities(new ScriptContext2[] { list, plain }, -1, 0, 0, 765, 503, 0, 0, -1277989763);
		}
		ScriptEvent event = (ScriptEvent) client.pendingActions.first();
		assertEquals("[60]", queued());
		// The wheel steps reach the handler through its mouse-Y argument.
		assertEquals(2, ScriptRuntime.resolveArgument(event, ScriptEvent.ARG_MOUSE_Y));
	}

	/** A press on a draggable component (flag bits 17-19) let go unmoved sends its op once: the drag runs the kept row, the press none. */
	@Test
	public void pressOnADraggableComponentSendsItsOpOnce()
	{
		int group = ItemGridTest.GROUP;
		ScriptContext2 root = decode(group << 16, component(0, 0, 0, 765, 503, 0, 0, 65535, null));
		ScriptContext2 lever = decode(group << 16 | 1, component(3, 10, 10, 40, 20, 0, 0, 0, null));
		lever.flags = 1 << 17 | 2; // dragged with its parent; op 1 "Open"
		WidgetDefinitions.init(group + 1);
		WidgetDefinitions.loaded[group] = true;
		WidgetDefinitions.components[group] = new ScriptContext2[] { root, lever };
		GameViewTest.sending();
		AppletHolder.client = null;
		client.hoverEntity = null;

		ItemGridTest.cycle(20, 15, true, true);
		assertSame(lever, client.hoverEntity);
		ItemGridTest.cycle(20, 15, false, false);
		assertEquals(null, client.hoverEntity);
		// Only the release of the drag sent the op, once.
		assertEquals(1, client.packetWriter.packets.size());
		assertEquals("[1, 0, 20, 0, 1, -1, -1, -1, -1]", Arrays.toString(GameViewTest.lastPayload()));
		// Pressed and let go within one cycle: the drag ends on the next, and the op is sent once.
		ItemGridTest.cycle(20, 15, true, false);
		ItemGridTest.cycle(20, 15, false, false);
		assertEquals(null, client.hoverEntity);
		assertEquals(1, client.packetWriter.packets.size());
	}
}
