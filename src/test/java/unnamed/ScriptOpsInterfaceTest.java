package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The interface script op handlers (ScriptOps1100, WidgetDefinitions, ScriptOps2500, RawSpriteLoader) run through ScriptRuntime. */
public class ScriptOpsInterfaceTest
{
	static final int GROUP = 13;
	ScriptContext2 named;
	ScriptContext2 active;

	@Before
	public void setUp()
	{
		// `init` with `GROUP + 1` so that index 13 exists; marking the group as loaded keeps it
		// from being read from an archive.
		WidgetDefinitions.init(GROUP + 1);
		named = new ScriptContext2();
		active = new ScriptContext2();
		// Component ids put the group in the high 16 bits: `13 << 16` = 851968 names file 0 of
		// group 13, which is `named`.
		WidgetDefinitions.components[GROUP] = new ScriptContext2[] { named };
		WidgetDefinitions.loaded[GROUP] = true;
		// The 1100-range ops act on this component and not on one given by id.
		IntParser.routeCache = active;
		ScriptRuntime.intStackSize = 0;
		ScriptRuntime.stringStackSize = 0;
	}

	@After
	public void tearDown()
	{
		// Focus, queued keys, fonts and groups are all static, so each one is reset for the next
		// test.
		client.textInput.detach((byte) 0);
		KeyRouter.instance.clear();
		ScriptContext2.contextC.clear();
		WidgetDefinitions.init(0);
	}

	static void run(int[] opcodes, Object[] operands)
	{
		ScriptRuntime.execute(ScriptContext.decode(new Buffer(InterfaceTest.script(opcodes, operands))), 100);
	}

	/** 2107 on a component named by id, 1101/1111/1100 on the active one: the drawing reads them back. */
	@Test
	public void componentSettersSetWhatTheDrawingReads()
	{
		// Operands pair up with opcodes in order; ops taking nothing from the operand list still
		// hold a slot.
		run(new int[] { 3, 0, 2107, 0, 1101, 0, 0, 1111, 0, 0, 1100, 11 },
			new Object[] { "Hello", GROUP << 16, 0, 0x00ff00, 1, 300, 400, 1, 5, 7, 1, 0 });
		assertEquals("Hello", named.text);
		assertEquals(0x00ff00, active.color * 1891121533);
		assertEquals(300, active.scrollWidth * -1494857505);
		assertEquals(400, active.scrollHeight * -319102043);
		assertEquals(5, active.scrollX * -2078533729);
		assertEquals(7, active.scrollY * 163430389);
		// Both stacks end empty, so every setter takes exactly the values pushed for it.
		assertEquals(0, ScriptRuntime.intStackSize * 316580569);
		assertEquals(0, ScriptRuntime.stringStackSize * 54505361);
	}

	/**
	 * A text field set up by script (digits only, three at most) and given the focus takes the
	 * typed keys ahead of the key buffer; Escape gives the focus back.
	 */
	@Test
	public void textFieldTakesTypedKeysWhileFocused()
	{
		active.initInput(0);
		// The id 77 that op 1108 is given must resolve to a font here.
		ScriptContext2.contextC.put(new Integer(77), StartTest.blockFont());
		// Listeners must be installed before keys are routed to the field.
		client.installListeners(new java.awt.Canvas());
		// The font (1108) comes first: the field lays out the placeholder with it.
		run(new int[] { 0, 1108, 0, 1116, 0, 1114, 3, 1113, 0, 1119, 11 },
			new Object[] { 77, 1, 3, 1, 3, 1, "amount", 1, 1, 1, 0 });
		InputField field = active.getInputField(0);
		assertEquals("amount", field.getBackupText().getText());
		assertTrue(field.isEditing(0));

		for (char c : "12a34".toCharArray())
		{
			KeyRouter.instance.enqueue(KeyRouter.TYPED, c);
		}
		KeyRouter.instance.enqueue(KeyRouter.PRESSED, 13);
		KeyRouter.instance.enqueue(KeyRouter.TYPED, '9');
		KeyRouter.instance.dispatch();
		// 'a' is rejected as a non-digit, and '4' would be a fourth digit over the limit of three,
		// which leaves "123".
		assertEquals("123", field.getTextModel().getText());
		assertFalse(field.isEditing(0));
		// Only what came after Escape reached the key buffer (read from the next cycle on).
		client.keyHandler.resetCycle((byte) 0);
		assertTrue(client.keyHandler.nextKey((byte) 0));
		assertEquals('9', client.keyHandler.currentChar);
		assertFalse(client.keyHandler.nextKey((byte) 0));
	}

	/** 1500 asks the active component, 2500 the one named by id, whether it has the keyboard focus. */
	@Test
	public void focusIsReadPerComponent()
	{
		// Only `named` has focus, so 1500 on `active` pushes 0 and 2500 on `named` pushes 1.
		client.textInput.attach(named, -158178523);
		run(new int[] { 1500, 0, 2500, 11 }, new Object[] { 1, GROUP << 16, 0, 0 });
		assertEquals(0, ScriptRuntime.intStack[0]);
		assertEquals(1, ScriptRuntime.intStack[1]);
	}

	/** 1617 pushes the item search page that 1118 set on the active component, and the script goes on. */
	@Test
	public void itemSearchPageIsReadBackAndTheScriptGoesOn()
	{
		active.initInput(0);
		run(new int[] { 0, 0, 0, 1118, 1617, 0, 11 }, new Object[] { 10, 20, 30, 1, 1, 7, 0 });
		assertEquals(2, ScriptRuntime.intStackSize * 316580569);
		assertEquals(20, ScriptRuntime.intStack[0]);
		assertEquals(7, ScriptRuntime.intStack[1]);
	}

	/** 5100 and 5101 read the keys that went down and up in this cycle only. */
	@Test
	public void keyStateOfTheCycle()
	{
		client.keyHandler = new KeyboardBuffer();
		client.keyHandler.resetCycle((byte) 0);
		client.keyHandler.onKeyPressed(81, InputListener.PRESS_GUARD);
		// Key 81 went down this cycle: down-check 81 gives 1, 82 gives 0, and up-check 81 gives 0.
		run(new int[] { 0, 5100, 0, 5100, 0, 5101, 11 }, new Object[] { 81, 0, 82, 0, 81, 0, 0 });
		client.keyHandler.resetCycle((byte) 0);
		client.keyHandler.onKeyReleased(81, 0);
		// Next cycle, once 81 is released, the down-check gives 0 and the up-check gives 1, so the
		// stack reads 1, 0, 0, 0, 1.
		run(new int[] { 0, 5100, 0, 5101, 11 }, new Object[] { 81, 0, 81, 0, 0 });
		assertEquals(5, ScriptRuntime.intStackSize * 316580569);
		assertEquals("[1, 0, 0, 0, 1]", java.util.Arrays.toString(java.util.Arrays.copyOf(ScriptRuntime.intStack, 5)));
	}

	/** 2617 pushes the page of the component's item search, and the script goes on after it. */
	@Test
	public void itemSearchPageIsPushedAndScriptContinues()
	{
		named.initInput(0);
		named.getItemSearch((byte) 0).pageIndex = 4 * 2140480175;
		run(new int[] { 0, 2617, 0, 11 }, new Object[] { GROUP << 16, 0, 9, 0 });
		assertEquals(2, ScriptRuntime.intStackSize * 316580569);
		assertEquals(4, ScriptRuntime.intStack[0]);
		assertEquals(9, ScriptRuntime.intStack[1]);
	}
}
