/*
 * Decodes and re-encodes a rectangle message, and separately runs a block of script opcodes that
 * report entry records and parameter values. The message side reads left and top as shorts and
 * width and height as unsigned bytes from a Buffer. Each write variant hands the four back to an
 * EventContext through writeRect. The static executeOpcode does not touch the message fields: it
 * reads its arguments from the ScriptRuntime int and string stacks, writes its results there, and
 * returns whether it handled the opcode. Both sides rethrow any RuntimeException through
 * ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

public class ChunkedMessage extends PacketFactory {

	/**
	 * Like height, width and left, this holds the value read from the buffer multiplied by a
	 * constant, and every use multiplies it again, so any direct assignment must apply the same
	 * scaling as read does.
	 */
	int top;
	int height;
	int width;
	int left;
	final EventBlock eventBlock;

	public static final int KIND_TAG = 6;

	static String label;

	static final int FLAG_BITS = 2;

	/**
	 * Handles opcodes 6500 to 6527 and returns 1 when it matched one. 6503 to 6505, 6508 to 6510
	 * and 6517 are not matched and return 2. Arguments are read through the int and string size
	 * counters and results are written through them. A mode of 1 makes many branches throw
	 * IllegalStateException.
	 */
	static int executeOpcode(int opcode, ScriptContext context, boolean flag, byte mode) {
		try {
            if (opcode == 6500) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Writes 1 or 0 for SessionManager.isBusy() into the next int slot: the int
                // counter is advanced by its step and the slot is computed from the new value, as
                // in every int write below.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (SessionManager.isBusy() ? 1 : 0);
                return 1;
            }

            if (opcode == 6501) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Whatever EntryProvider.getEntry returns is reported as six results; a null gives
                // the placeholder set instead, so both branches leave the same shape of four ints
                // and two strings.
                SortableEntry entry = EntryProvider.getEntry(-397803252);
                if (null != entry) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    // The order is fixed: ints id and category, string name, ints count and
                    // population, string description, each field multiplied by its own constant to
                    // get the value written.
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.id * -944957609;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1208284293 * entry.category;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.name;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 2095420555 * entry.count;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.population * -512350001;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.description;
                } else {
                    // Placeholder record written when no entry was found: -1 as the id, zero for
                    // the other numbers and empty strings for both texts.
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                }

                return 1;
            }

            if (6502 == opcode) {
                // Same six results as 6501 but taken from UserComparator3.nextEntry; here the mode
                // check runs only when an entry exists, so mode 1 with no entry still writes the
                // placeholders.
                SortableEntry entry = UserComparator3.nextEntry(1979079946);
                if (null != entry) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -944957609 * entry.id;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.category * -1208284293;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.name;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 2095420555 * entry.count;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -512350001 * entry.population;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.description;
                } else {
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                }
                return 1;
            }

            if (6506 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Reads one int argument from the slot the lowered counter gives; it is compared
                // with entry ids, not used as a position.
                int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
                SortableEntry entry = null;
                // find the entry whose id matches the popped value
                int entryIndex = 0;
                // Linear scan bounded by the scaled worldCount that stops at the first match, so
                // if two entries share an id the earlier one is reported, and no match leaves
                // entry null.
                while (entryIndex < -1789792685 * SortableEntry.worldCount) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }
                    if (index == -944957609 * SortableEntry.entries[entryIndex].id) {
                        if (mode == 1) {
                            throw new IllegalStateException();
                        }
                        entry = SortableEntry.entries[entryIndex];
                        break;
                    }
                    entryIndex++;
                }

                if (entry != null) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.id * -944957609;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.category * -1208284293;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.name;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.count * 2095420555;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -512350001 * entry.population;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.description;
                } else {
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                }
                return 1;
            }

            if (6507 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Lowers the int counter by four single steps at once (4 × 352173417 = 1408693668)
                // and reads four arguments at offsets 0 to 3 from the resulting scaled base.
                ExecutionStack.intStackSize -= 1408693668;
                int first = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
                // Only an exact 1 counts as true; any other value, such as 2 or -1, gives false.
                boolean firstFlag = 1 == ScriptRuntime.intStack[1 + 316580569 * ExecutionStack.intStackSize];
                int second = ScriptRuntime.intStack[2 + 316580569 * ExecutionStack.intStackSize];
                boolean parsedFlag;
                // Same exact-1 test as firstFlag, written as a branch so the mode check can sit
                // inside it.
                if (ScriptRuntime.intStack[3 + ExecutionStack.intStackSize * 316580569] == 1) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    parsedFlag = true;
                } else {
                    parsedFlag = false;
                }

                boolean secondFlag = parsedFlag;
                // Nothing is written back; PathFinder.runSearch receives the two ints and two
                // flags in the order they were read.
                PathFinder.runSearch(first, firstFlag, second, secondFlag, 1915202354);
                return 1;
            }

            if (6511 == opcode) {
                // Unlike 6506, the argument is a position in SortableEntry.entries and is used
                // only when 0 ≤ index < scaled worldCount; with a count of 5, index 4 reads
                // entries[4] while 5 or -1 falls through to the placeholders.
                int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];

                if (index >= 0) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    if (index < SortableEntry.worldCount * -1789792685) {
                        SortableEntry entry = SortableEntry.entries[index];

                        ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.id * -944957609;
                        ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.category * -1208284293;
                        ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.name;
                        ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.count * 2095420555;
                        ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.population * -512350001;
                        ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.description;
                        return 1;
                    }
                }
                // Reached for a negative or too-large index; writes the same placeholder record as
                // the other lookups.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
                ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                return 1;
            }

            if (opcode == 6512) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Reads one int and sets client.scriptToggle only when it equals exactly 1; any
                // other value clears it.
                client.scriptToggle = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
                return 1;
            }

            if (opcode == 6513) {
                // Lowers the int counter by two steps (2 × 352173417 = 704346834), then reads id
                // at offset 0 and paramId at offset 1 of the scaled base.
                ExecutionStack.intStackSize -= 704346834;
                int id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
                int paramId = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1];
                // The parameter's own definition decides the result type and default: a string
                // parameter writes one string result and any other writes one int, so a script
                // must know the parameter type to read the right stack.
                CacheManager curParams = MemberEntry.loadOrCreate(paramId, -640568434);
                if (curParams.isString(1916237971)) {
                    // BufferSource.load(id) supplies the object whose parameters are searched, and
                    // the definition's default string is passed as the fallback.
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = BufferSource.load(id, (byte) 103).getStringParam(paramId, curParams.defaultString, (byte) 100);
                } else {
                    // The int path passes the definition's default int, scaled by its constant, as
                    // the fallback.
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = BufferSource.load(id, (byte) 121).getIntParam(paramId, curParams.defaultInt * 818744259, -1577076717);
                }
                return 1;
            }

            // Same argument layout and result rule as 6513, but the parameters come from
            // ArchiveInfo.getInfo(id).
            if (6514 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStackSize -= 704346834;
                int id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
                int paramId = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
                CacheManager curParams = MemberEntry.loadOrCreate(paramId, -640568434);
                if (curParams.isString(1961922512)) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = ArchiveInfo.getInfo(id, -1402205837).getStringParam(paramId, curParams.defaultString, 1880854720);
                } else {
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = ArchiveInfo.getInfo(id, 1112290092).getIntParam(paramId, curParams.defaultInt * 818744259, -2059778542);
                }

                return 1;
            }

            // Same as 6513 with BufferSource.getItemDefinition(id) as the parameter source.
            if (opcode == 6515) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ExecutionStack.intStackSize -= 704346834;
                int id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
                int paramId = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
                CacheManager curParams = MemberEntry.loadOrCreate(paramId, -640568434);
                if (curParams.isString(2039512492)) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = (BufferSource.getItemDefinition(id, -664337463).getStringParam(paramId, curParams.defaultString, -1588376559));
                } else {
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = BufferSource.getItemDefinition(id, -664337463).getIntParam(paramId, curParams.defaultInt * 818744259, 38849497);
                }
                return 1;
            }

            // Same as 6513 with ConfigLoader.get(id) as the source, and with no mode check.
            if (opcode == 6516) {
                ExecutionStack.intStackSize -= 704346834;
                int id = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize];
                int paramId = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1];
                CacheManager curParams = MemberEntry.loadOrCreate(paramId, -640568434);
                if (curParams.isString(2134765998)) {
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = ConfigLoader.get(id, 1513245443).getStringParam(paramId, curParams.defaultString, -389894911);
                } else {
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (ConfigLoader.get(id, -156309452).getIntParam(paramId, 818744259 * curParams.defaultInt, (byte) 76));
                }
                return 1;
            }

            if (opcode == 6518) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.scriptEnabled ? 1 : 0;
                return 1;
            }

            if (opcode == 6519) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 505322101 * client.scriptSetting;
                return 1;
            }

            // 6520 and 6521 count as handled by returning 1 but neither read nor write either
            // stack.
            if (6520 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                return 1;
            }

            if (opcode == 6521) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                return 1;
            }

            if (6522 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Moves the string counter opposite to its write step and lowers the int counter
                // as a read does, so one string and one int argument are consumed without being
                // read; 6523 does exactly the same.
                ScriptRuntime.stringStackSize -= -52629135;
                ExecutionStack.intStackSize -= 352173417;
                return 1;
            }

            if (6523 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.stringStackSize -= -52629135;
                ExecutionStack.intStackSize -= 352173417;
                return 1;
            }

            if (6524 == opcode) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                // Writes a constant -1; 6525 and 6526 write 1, and 6527 writes the scaled
                // client.scriptValue.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
                return 1;
            }

            if (opcode == 6525) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1;
                return 1;
            }

            if (6526 == opcode) {
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1;
                return 1;
            }

            if (opcode == 6527) {
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1427734597 * client.scriptValue;
                return 1;
            }
            // An opcode not matched above leaves both stacks untouched and reports 2.
            return 2;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException, including the IllegalStateException from the mode checks, is
			// rethrown wrapped with a fixed tag.
			throw ExceptionWrapper.wrap(runtimeexception, "ex.ai(" + ')');
		}
	}

	/**
	 * Reads left and top as shorts, then width and height as unsigned bytes; this order must match
	 * the buffer layout, and a failure is rethrown wrapped.
	 */
	@Override
	void readIndexed(Buffer source, int variant) {
		try {
			left = -1632340121 * source.readShort((byte) -83);
			top = -703488013 * source.readShort((byte) -116);
			width = -2036213441 * source.readUnsignedByte((byte) -8);
			height = -1260524557 * source.readUnsignedByte((byte) -105);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ex.h(" + ')');
		}
	}

	/**
	 * Passes the four fields to writeRect in left, top, width, height order, each multiplied by
	 * its own constant first.
	 */
	@Override
	void writeIndexed(EventContext target, int variant) {
		try {
			target.writeRect(-567167913 * left, 2108363067 * top, 923571903 * width, -841112261 * height, 1655711911);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ex.e(" + ')');
		}
	}

	/**
	 * Same field order and types as readIndexed, without the exception wrapping.
	 */
	@Override
	void read(Buffer source) {
		left = source.readShort((byte) -97) * -1632340121;
		top = -703488013 * source.readShort((byte) -101);
		width = -2036213441 * source.readUnsignedByte((byte) -97);
		height = -1260524557 * source.readUnsignedByte((byte) -11);
	}

	/**
	 * Writes the rectangle through writeRect in the same left, top, width, height order as the
	 * other write variants.
	 */
	@Override
	void writeTo(EventContext target) {
		target.writeRect(left * -710853515, 2108363067 * top, width * -664971549, -841112261 * height, 1226685096);
	}

	@Override
	void writeCompact(EventContext target) {
		target.writeRect(-567167913 * left, -395144220 * top, -199801790 * width, 313299308 * height, 971804918);
	}

	@Override
	void writeAlt(EventContext target) {
		target.writeRect(-567167913 * left, 2108363067 * top, -1362548094 * width, -841112261 * height, 1688071914);
	}

	/**
	 * Keeps the given EventBlock; the rectangle fields stay 0 until read or readIndexed fills
	 * them.
	 */
	ChunkedMessage(EventBlock block) {
		eventBlock = block;
	}

	@Override
	void writeScaled(EventContext target) {
		target.writeRect(-567167913 * left, 1078318546 * top, 923571903 * width, -329643033 * height, 1801267265);
	}
}
