package unnamed;

/**
 * Script ops 1100-1199 and 2100-2199: component setters. As in the 1000/2000 handler
 * (WorldMapRegion3.applyWidgetUpdate), an op of 1100 up acts on one of the script's two active
 * components (IntParser.routeCache when the op's flag is set, else
 * CharSequenceUtils.cachedRadixFormatter), and an op of 2100 up first pops a component id and acts
 * on that component, as the op 1000 lower. Arguments are popped in push order; each op sets what
 * the component drawing (ConditionEvaluator.renderWidgets) and its text field read.
 *
 * <pre>
 * op    pops (ints, strings)                     sets
 * 1100  scroll x, scroll y                       scroll position
 * 1101  colour                                   colour
 * 1102  1 filled, else outline                   fill
 * 1103  transparency                             transparency
 * 1104  line width                               line width (type 9)
 * 1105  sprite id                                sprite (type 5)
 * 1106  model id                                 model (type 6, model type 1)
 * 1107  text (string)                            text (type 4)
 * 1108  font id                                  font (types 4 and 12)
 * 1109  x alignment, y alignment, line height    text layout
 * 1110  1 shadowed                               text shadow
 * 1111  scroll width, scroll height              scrollable size
 * 1112  text (string)                            text field's text (InputField.applyText)
 * 1113  text (string)                            text field's placeholder, shown while empty and not edited (InputField.setTextAndFlag)
 * 1114  length                                   text field's length limit (InputField.setMaxLength)
 * 1115  rows                                     text field's row limit, negative for none (InputField.setMaxRows)
 * 1116  filter                                   text field's accepted characters (InputField.filterAndApplyB):
 *                                                1 letters and digits, 2 letters, 3 digits, 4 amounts (digits, k, m, b), else all
 * 1117  clicks                                   text field's Enter: 0 a new line, else submit (InputField.setClicks)
 * 1118  placeholder colour, selected text colour, selection colour      text field's colours (ItemSearch)
 * 1119  1 take, else drop                        the keyboard focus (client.textInput: KeyInputHandler.attach, detach)
 * </pre>
 *
 * The text field ops act only on a component with a text field (type 12, made by op 100); on
 * another they pop their arguments and do nothing. The field lays out its text with the
 * component's font, so 1112 and 1113 need the font set first (1108, or a cycle after the component
 * got one). Returns 1 for an op of the table, 2 for any other.
 */
public class ScriptOps1100
{
	ScriptOps1100()
	{
	}

	static int popInt()
	{
		// Decrements the stored size by one, then reads the slot at the new size, which is the top
		// value.
		return ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
	}

	static String popString()
	{
		// Same pop for the string stack, with its own pair of constants.
		return ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, int guard)
	{
		ScriptContext2 widget;
		// The component id is popped first, so scripts push it last, after the op's own arguments.
		if (opcode >= 2000)
		{
			opcode -= 1000;
			widget = WidgetLoader.getWidget(popInt(), -2007461971);
		}
		else
		{
			widget = primary ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
		}
		// Ops past the table return before any argument is popped for them.
		if (opcode > 1119)
		{
			return 2;
		}
		InputField field = widget.getInputField(0);
		if (opcode == 1100)
		{
			// Subtracts two pops' worth (2 × 352173417) at once; the lower slot, pushed first, is
			// the x value.
			ExecutionStack.intStackSize -= 704346834;
			widget.scrollX = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] * 764626015;
			widget.scrollY = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1] * -1676299171;
		}
		else if (opcode == 1101)
		{
			widget.color = popInt() * -391591979;
		}
		else if (opcode == 1102)
		{
			widget.filled = popInt() == 1;
		}
		else if (opcode == 1103)
		{
			widget.transparency = popInt() * -15557695;
		}
		else if (opcode == 1104)
		{
			widget.lineWidth = popInt() * -1899025833;
		}
		else if (opcode == 1105)
		{
			widget.spriteId = popInt();
		}
		else if (opcode == 1106)
		{
			widget.modelType = 1 * -1931225901;
			widget.modelId = popInt() * -1721505411;
		}
		else if (opcode == 1107)
		{
			widget.text = popString();
		}
		else if (opcode == 1108)
		{
			// A text field takes the font at once (as each cycle does), so text can follow.
			widget.fontId = popInt();
			EntityRefresher.refreshEntity(widget, (byte) 0);
		}
		else if (opcode == 1109)
		{
			// Three pops at once (3 × 352173417); the slots in push order are x alignment, y
			// alignment, line height.
			ExecutionStack.intStackSize -= 1056520251;
			widget.textXAlignment = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] * 953271569;
			widget.textYAlignment = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1] * 355387005;
			widget.textLineHeight = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2] * -1894930183;
		}
		else if (opcode == 1110)
		{
			widget.textShadowed = popInt() == 1;
		}
		else if (opcode == 1111)
		{
			ExecutionStack.intStackSize -= 704346834;
			widget.scrollWidth = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] * 666858271;
			widget.scrollHeight = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1] * -969061331;
		}
		else if (opcode == 1112 || opcode == 1113)
		{
			// The string is popped even when nothing is applied, so the stack stays balanced for a
			// component without a text field.
			String text = popString();
			if (field != null && field.isDirty(-555561187))
			{
				if (opcode == 1112)
				{
					field.applyText(text, 0);
				}
				else
				{
					field.setTextAndFlag(text, 0);
				}
			}
		}
		else if (opcode >= 1114 && opcode <= 1117)
		{
			// One int is popped for each of these ops, with or without a text field.
			int value = popInt();
			if (field != null)
			{
				if (opcode == 1114)
				{
					field.setMaxLength(value, (byte) 0);
				}
				else if (opcode == 1115)
				{
					field.setMaxRows(value, 345295482);
				}
				else if (opcode == 1116)
				{
					field.filterAndApplyB(value, (byte) 0);
				}
				else
				{
					field.setClicks(value, 0);
				}
			}
		}
		else if (opcode == 1118)
		{
			// Three values are popped even without an ItemSearch, so the stack stays balanced.
			ExecutionStack.intStackSize -= 1056520251;
			ItemSearch colours = widget.getItemSearch((byte) 0);
			if (colours != null)
			{
				colours.pageCount = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] * -37162831;
				colours.pageIndex = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1] * 2140480175;
				colours.pageSize = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2] * 50034791;
			}
		}
		else
		{
			if (popInt() == 1)
			{
				client.textInput.attach(widget, -158178523);
			}
			else
			{
				client.textInput.detach((byte) 0);
			}
		}
		// Runs after every op of the table, so the component is drawn again with its new values.
		BufferPatcher.invalidate(widget, (byte) 0);
		return 1;
	}
}
