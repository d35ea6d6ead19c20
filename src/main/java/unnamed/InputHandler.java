/*
 * Adds menu entries for one context object at a cursor position, and holds small static helpers
 * for a random camera offset, actor movement and cache flushing. processMenuActions reads the
 * context's action type, grid layout, flags and labels, plus client-wide selection and targeting
 * state. It passes each matching entry to CacheNode2.addMenuEntry, so the order of its blocks sets
 * the order in which entries are added. Each method rethrows any RuntimeException wrapped through
 * ExceptionWrapper with a method tag. No instance is ever created, because the constructor always
 * throws.
 */
package unnamed;

public class InputHandler {
    public static final int maxCount = 1000000;
    public static final int tileSize = 35;
    public static final int maxLevel = 99;

    /**
     * Adds the menu entries for the context under cursor point (x, y). The guard byte must stay
     * below 15: at many steps a larger value makes the method throw IllegalStateException or
     * return early, keeping whatever entries were already added. Fields are read through fixed
     * multipliers, and every comparison below is made on those products rather than on the raw
     * fields.
     */
    static final void processMenuActions(ScriptContext2 context, int x, int y, byte guard) {
        try {
            // The six action-type tests compare the same product against the distinct values 1 to
            // 6, so at most one of them adds an entry; any other action type adds nothing here.
            if (context.actionType * -822804071 == 1) {
                if (guard >= 15) throw new IllegalStateException();
                CacheNode2.addMenuEntry(context.targetName, "", 24, 0, 0, context.id * 1023837327, 1983678461 * context.itemId, (byte) -124);
            }
            if (2 == -822804071 * context.actionType) {
                if (guard >= 15) return;
                // Added only while no targeting is active, and skipped when MenuLabels.build
                // returns null.
                if (!client.isTargeting) {
                    if (guard >= 15) throw new IllegalStateException();
                    String label = MenuLabels.build(context, 2043265846);
                    if (null != label) {
                        CacheNode2.addMenuEntry(label, ColorTags.colorTag(65280, (byte) 51) + context.objectName, 25, 0, -1, context.id * 1023837327, context.itemId * 1983678461, (byte) -61);
                    }
                }
            }
            if (3 == context.actionType * -822804071) {
                // Uses the shorter addMenuEntry overload, which takes no item id argument.
                CacheNode2.addMenuEntry(PrefixStrings.PREFIX_ONE, "", 26, 0, 0, context.id * 1023837327, (byte) 86);
            }
            if (-822804071 * context.actionType == 4) {
                if (guard >= 15) throw new IllegalStateException();
                CacheNode2.addMenuEntry(context.targetName, "", 28, 0, 0, 1023837327 * context.id, (byte) -39);
            }
            if (context.actionType * -822804071 == 5) {
                if (guard >= 15) throw new IllegalStateException();
                CacheNode2.addMenuEntry(context.targetName, "", 29, 0, 0, 1023837327 * context.id, (byte) -1);
            }
            if (6 == -822804071 * context.actionType) {
                if (guard >= 15) throw new IllegalStateException();
                // Action type 6 adds its entry only while client.waitingWidget is null.
                if (null == client.waitingWidget) {
                    if (guard >= 15) throw new IllegalStateException();
                    CacheNode2.addMenuEntry(context.targetName, "", 30, 0, -1, context.id * 1023837327, (byte) -7);
                }
            }
            // Grid layout: the outer loop walks the height and the inner loop the width, and
            // optionIndex counts cells in that order. In a grid 3 wide, the cell at column 1, row
            // 2 has optionIndex 5.
            if (2 == context.type * -1540152617) {
                int optionIndex = 0;
                for (int column = 0; column < context.height * 882604251; column++) {
                    for (int row = 0; row < context.width * 1832001725; row++) {
                        if (guard >= 15) throw new IllegalStateException();
                        // Each cell steps by 32 plus the padding product. With a padding of 4, row
                        // 2 starts at x 72 and its hit area spans 72 to 103.
                        int cellX = row * (context.paddingX * 1603100581 + 32);
                        int cellY = (context.paddingY * 1637251583 + 32) * column;
                        // Only the first 20 cells get per-cell offsets, so offsetsX and offsetsY
                        // need an entry for each of those cells; later cells use the plain grid
                        // position.
                        if (optionIndex < 20) {
                            if (guard >= 15) throw new IllegalStateException();
                            cellX += context.offsetsX[optionIndex];
                            cellY += context.offsetsY[optionIndex];
                        }
                        // only the 32x32 cell under the cursor gets menu entries
                        cell: {
                            // Bounds include the left and top edges and exclude the right and
                            // bottom ones, so x equal to cellX + 32 is outside this cell. The
                            // loops do not stop on a hit: if offsets make cells overlap, each hit
                            // cell adds entries, and the last one wins selectedOption and pending.
                            if (x >= cellX) {
                                if (guard >= 15) throw new IllegalStateException();
                                if (y >= cellY) {
                                    if (guard >= 15) throw new IllegalStateException();
                                    if (x < 32 + cellX) {
                                        if (guard >= 15) throw new IllegalStateException();
                                        if (y < cellY + 32) {
                                            if (guard >= 15) throw new IllegalStateException();
                                            // Records the cell index and the context in shared
                                            // client state before any entry is added, even when
                                            // the cell holds no item.
                                            client.selectedOption = optionIndex * -280576753;
                                            WorldMapIdValue.pending = context;
                                            // Item ids are stored shifted by one: a value v
                                            // greater than zero looks up definition v - 1, while
                                            // zero or less marks an empty cell, which gets no
                                            // entries.
                                            if (context.itemIds[optionIndex] > 0) {
                                                if (guard >= 15) throw new IllegalStateException();
                                                ItemDefinition item = BufferSource.getItemDefinition(context.itemIds[optionIndex] - 1, -664337463);
                                                // When the selection mode product is 1 and the flag
                                                // test passes, this cell gets only one combined
                                                // entry (opcode 31) naming the selected item and
                                                // this item, and break cell skips every other entry.
                                                if (-1639704995 * client.selectionMode == 1) {
                                                    if (guard >= 15) throw new IllegalStateException();
                                                    if (WorldMapSection2.isFlagSet(WidgetHelper.getFlags(context, (byte) 10), 1114752689)) {
                                                        // When the cursor is over the very slot that holds
                                                        // the selected item (same widget id and same slot),
                                                        // no entry is added at all.
                                                        if (client.selectedItemWidget * -1693192727 == context.id * 1023837327) {
                                                            if (guard >= 15) return;
                                                            if (978763523 * client.selectedItemSlot == optionIndex) {
                                                                break cell;
                                                            }
                                                            if (guard >= 15) throw new IllegalStateException();
                                                        }
                                                        CacheNode2.addMenuEntry(PrefixStrings.PREFIX_TWO,
                                                                client.selectedItemName + " " + Separators.joiner + " " + ColorTags.colorTag(16748608, (byte) 59) + item.name,
                                                                31, 0, optionIndex, context.id * 1023837327, 1037666267 * item.id, (byte) -58);
                                                        break cell;
                                                    }
                                                }
                                                // While targeting with this flag set, the cell gets
                                                // at most the opcode 32 entry, which is added only
                                                // when bit 0x10 of the instanceCount product is set.
                                                // Either way, the remaining entries are skipped.
                                                if (client.isTargeting) {
                                                    if (guard >= 15) throw new IllegalStateException();
                                                    if (WorldMapSection2.isFlagSet(WidgetHelper.getFlags(context, (byte) 69), 1851613442)) {
                                                        if (guard >= 15) throw new IllegalStateException();
                                                        if (16 == (HttpResponse.instanceCount * 429125907 & 0x10)) {
                                                            CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + ColorTags.colorTag(16748608, (byte) 54) + item.name, 32, 0, optionIndex, context.id * 1023837327, 1037666267 * item.id, (byte) -20);
                                                        }
                                                        break cell;
                                                    }
                                                }
                                                String[] options = item.options;
                                                int defaultIndex = -1;
                                                // defaultIndex stays -1 unless default actions are
                                                // enabled and either client.isLocked is true or key
                                                // code 81 reports a press. In that case the item
                                                // supplies the index, which the loops below hold
                                                // back.
                                                if (client.useDefaultAction) {
                                                    if (guard >= 15) throw new IllegalStateException();
                                                    int defaultFlag;
                                                    if (!client.isLocked) {
                                                        if (guard >= 15) throw new IllegalStateException();
                                                        if (!client.keyHandler.wasPressed(81, (byte) 0)) {
                                                            defaultFlag = 0;
                                                        } else {
                                                            if (guard >= 15) return;
                                                            defaultFlag = 1;
                                                        }
                                                    } else {
                                                        defaultFlag = 1;
                                                    }
                                                    int flag = defaultFlag;
                                                    if (flag != 0) {
                                                        if (guard >= 15) return;
                                                        defaultIndex = item.getDefaultIndex((byte) 0);
                                                    }
                                                }
                                                // Offers slots 4 and 3 in descending order, skipping
                                                // the default slot.
                                                if (WorldMapSection2.isFlagSet(WidgetHelper.getFlags(context, (byte) 46), 1364960412)) {
                                                    if (guard >= 15) return;
                                                    for (int slot = 4; slot >= 3; slot--) {
                                                        if (guard >= 15) throw new IllegalStateException();
                                                        if (defaultIndex == slot) {
                                                            if (guard >= 15) throw new IllegalStateException();
                                                        } else {
                                                            ItemMenus.addItemMenuIfPresent(context, item, optionIndex, slot, false, (short) 229);
                                                        }
                                                    }
                                                }
                                                // Adds the opcode 38 entry when
                                                // UserComparator2.isNegative holds for the flags.
                                                if (UserComparator2.isNegative(WidgetHelper.getFlags(context, (byte) 121), (byte) 1)) {
                                                    if (guard >= 15) throw new IllegalStateException();
                                                    CacheNode2.addMenuEntry(PrefixStrings.PREFIX_TWO, ColorTags.colorTag(16748608, (byte) 127) + item.name, 38, 0, optionIndex, 1023837327 * context.id, item.id * 1037666267, (byte) -65);
                                                }
                                                if (WorldMapSection2.isFlagSet(WidgetHelper.getFlags(context, (byte) 124), 1035305631)) {
                                                    if (guard >= 15) return;
                                                    // Offers slots 2 down to 0, again skipping the
                                                    // default slot. The default is added last, marked
                                                    // true, and only inside this block, so when this
                                                    // flag is clear no loop adds a default of 3 or 4.
                                                    for (int slot = 2; slot >= 0; slot--) {
                                                        if (guard >= 15) throw new IllegalStateException();
                                                        if (slot == defaultIndex) {
                                                            if (guard >= 15) throw new IllegalStateException();
                                                        } else {
                                                            ItemMenus.addItemMenuIfPresent(context, item, optionIndex, slot, false, (short) 229);
                                                        }
                                                    }
                                                    if (defaultIndex >= 0) {
                                                        ItemMenus.addItemMenuIfPresent(context, item, optionIndex, defaultIndex, true, (short) 229);
                                                    }
                                                }
                                                // extraOptions is read at indices 4 down to 0, so a
                                                // non-null array needs at least five elements. Each
                                                // non-null label gets opcode 39 plus its slot, so
                                                // slot 2 uses 41.
                                                String[] extraOptions = context.extraOptions;
                                                if (null != extraOptions) {
                                                    for (int slot = 4; slot >= 0; slot--) {
                                                        if (guard >= 15) throw new IllegalStateException();
                                                        if (extraOptions[slot] != null) {
                                                            if (guard >= 15) return;
                                                            int labelId = 0;
                                                            if (slot == 0) {
                                                                if (guard >= 15) throw new IllegalStateException();
                                                                labelId = 39;
                                                            }
                                                            if (slot == 1) {
                                                                if (guard >= 15) throw new IllegalStateException();
                                                                labelId = 40;
                                                            }
                                                            if (2 == slot) {
                                                                if (guard >= 15) throw new IllegalStateException();
                                                                labelId = 41;
                                                            }
                                                            if (3 == slot) {
                                                                labelId = 42;
                                                            }
                                                            if (4 == slot) {
                                                                if (guard >= 15) throw new IllegalStateException();
                                                                labelId = 43;
                                                            }
                                                            CacheNode2.addMenuEntry(extraOptions[slot], ColorTags.colorTag(16748608, (byte) 3) + item.name, labelId, 0, optionIndex, context.id * 1023837327, 1037666267 * item.id, (byte) -69);
                                                        }
                                                    }
                                                }
                                                // Every non-empty cell that gets this far ends with
                                                // the opcode 1005 entry, after its other options.
                                                CacheNode2.addMenuEntry(PrefixStrings.PREFIX_THREE, ColorTags.colorTag(16748608, (byte) 75) + item.name, 1005, 0, optionIndex, 1023837327 * context.id, item.id * 1037666267, (byte) -74);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after the labeled block, so cells left through break cell still
                        // advance the index.
                        optionIndex++;
                    }
                }
            }
            // Option entries for the context itself, added independently of the action-type and
            // grid blocks above.
            if (context.showOptions) {
                if (guard >= 15) return;
                if (client.isTargeting) {
                    if (guard >= 15) throw new IllegalStateException();
                    int bit;
                    // Tests bit 21 of the flags. The opcode 58 entry also needs bit 0x20 of the
                    // instanceCount product; otherwise nothing is added while targeting.
                    if (0 != (WidgetHelper.getFlags(context, (byte) 111) >> 21 & 1)) {
                        if (guard >= 15) throw new IllegalStateException();
                        bit = 1;
                    } else {
                        bit = 0;
                    }
                    int bitSet = bit;
                    if (bitSet != 0) {
                        if (guard >= 15) throw new IllegalStateException();
                        if ((HttpResponse.instanceCount * 429125907 & 0x20) == 32) {
                            if (guard >= 15) throw new IllegalStateException();
                            CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + context.objectLabel, 58, 0, -915599827 * context.childIndex, 1023837327 * context.id, context.itemId * 1983678461, (byte) -103);
                        }
                    }
                } else {
                    // Options 9 down to 5 come first, then the built label, options 4 down to 0
                    // and the bit-0 entry, so the opcodes are added in the order 1007, 25, 57, 30.
                    for (int optionIndex = 9; optionIndex >= 5; optionIndex--) {
                        if (guard >= 15) return;
                        String label;
                        resolve: {
                            // A label is used only if flag bit optionIndex is set or menuKey is
                            // non-null, and then only when menuLabels holds a non-blank string at
                            // that index. A labels array of length 7 yields nothing for option 8,
                            // and a label made of spaces trims to empty and is dropped.
                            if (!PackedFlag.isBitSet(WidgetHelper.getFlags(context, (byte) 12), optionIndex, (byte) 85)) {
                                if (guard >= 15) throw new IllegalStateException();
                                if (null == context.menuKey) {
                                    if (guard >= 15) throw new IllegalStateException();
                                    label = null;
                                    break resolve;
                                }
                            }
                            if (null != context.menuLabels) {
                                if (guard >= 15) return;
                                if (context.menuLabels.length > optionIndex) {
                                    if (guard >= 15) throw new IllegalStateException();
                                    if (context.menuLabels[optionIndex] != null) {
                                        if (guard >= 15) throw new IllegalStateException();
                                        if (context.menuLabels[optionIndex].trim().length() != 0) {
                                            label = context.menuLabels[optionIndex];
                                        } else {
                                            label = null;
                                        }
                                    } else {
                                        label = null;
                                    }
                                } else {
                                    label = null;
                                }
                            } else {
                                label = null;
                            }
                        }
                        String line = label;
                        if (null != line) {
                            if (guard >= 15) throw new IllegalStateException();
                            // Passes optionIndex + 1, so option 9 is sent as 10.
                            CacheNode2.addMenuEntry(line, context.objectLabel, 1007, optionIndex + 1, -915599827 * context.childIndex, context.id * 1023837327, 1983678461 * context.itemId, (byte) -128);
                        }
                    }
                    // Placed between the two option ranges with opcode 25, using objectLabel as
                    // the second string.
                    String label = MenuLabels.build(context, 951412395);
                    if (label != null) {
                        if (guard >= 15) return;
                        CacheNode2.addMenuEntry(label, context.objectLabel, 25, 0, context.childIndex * -915599827, context.id * 1023837327, 1983678461 * context.itemId, (byte) -73);
                    }
                    for (int optionIndex = 4; optionIndex >= 0; optionIndex--) {
                        if (guard >= 15) return;
                        String line;
                        resolve: {
                            // Applies the same label rule to options 4 down to 0.
                            if (!PackedFlag.isBitSet(WidgetHelper.getFlags(context, (byte) 10), optionIndex, (byte) 59)) {
                                if (guard >= 15) return;
                                if (null == context.menuKey) {
                                    if (guard >= 15) throw new IllegalStateException();
                                    line = null;
                                    break resolve;
                                }
                            }
                            if (context.menuLabels != null) {
                                if (guard >= 15) throw new IllegalStateException();
                                if (context.menuLabels.length > optionIndex && null != context.menuLabels[optionIndex]) {
                                    if (guard >= 15) return;
                                    if (context.menuLabels[optionIndex].trim().length() != 0) {
                                        line = context.menuLabels[optionIndex];
                                    } else {
                                        if (guard >= 15) return;
                                        line = null;
                                    }
                                } else {
                                    line = null;
                                }
                            } else {
                                line = null;
                            }
                        }
                        String text = line;
                        if (null != text) {
                            if (guard >= 15) throw new IllegalStateException();
                            // Uses the longer overload, which also passes context.extra; option 0
                            // is sent as 1.
                            CacheNode2.addMenuEntry(text, context.objectLabel, 57, 1 + optionIndex, context.childIndex * -915599827, 1023837327 * context.id, context.itemId * 1983678461, context.extra, -2077316645);
                        }
                    }
                    int bit;
                    // Bit 0 of the flags adds the closing PREFIX_FOUR entry with opcode 30.
                    if ((WidgetHelper.getFlags(context, (byte) 62) & 1) != 0) {
                        if (guard >= 15) throw new IllegalStateException();
                        bit = 1;
                    } else {
                        bit = 0;
                    }
                    int bitSet = bit;
                    if (bitSet != 0) {
                        CacheNode2.addMenuEntry(PrefixStrings.PREFIX_FOUR, "", 30, 0, context.childIndex * -915599827, 1023837327 * context.id, (byte) -16);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown, wrapped with a tag that identifies this method.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jw.kj(").append(')').toString());
        }
    }


    /**
     * Returns a random integer from 0 to 200 inclusive; the argument is unused. Math.random()
     * minus 0.5 lies in [-0.5, 0.5), and scaling by 200 and rounding gives -100 to 100. A draw of
     * 0.25 gives -50 and a result of 150.
     */
    static final int randomCameraOffset(int ignored) {
        try {
            return 100 - Math.round(200.0F * ((float) Math.random() - 0.5F));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jw.lt(").append(')').toString());
        }
    }


    /**
     * Never instantiated: the constructor always throws Error.
     */
    InputHandler() throws Throwable {
        throw new Error();
    }


    static final void updateCameraMovement(Actor actor, int ignored) {
        try {
            // Counts the cycles left until exactMoveStartCycle, floored at 1. The floor keeps the
            // division below from dividing by zero, and makes a start cycle already reached or
            // passed move the actor to the target in one call.
            int effectiveSpeed = Math.max(1, actor.exactMoveStartCycle * -526209475 - client.cycle * -1399173809);
            // The target combines the move start coordinate with an offset that grows with the
            // actor's size.
            int targetX = -31241280 * actor.size + actor.exactMoveStartX * -600195968;
            int targetY = actor.exactMoveStartY * 221025152 + -31241280 * actor.size;
            // Each call covers 1/remaining of the gap, which spreads the steps evenly: a gap of 64
            // with 4 cycles left moves 16. Integer division truncates toward zero, leaving up to
            // remaining - 1 units for later calls.
            actor.localX += 1260802817 * ((targetX - -389894911 * actor.localX) / effectiveSpeed);
            actor.localY += 565463989 * ((targetY - 65440413 * actor.localY) / effectiveSpeed);
            // Every call resets the movement frame and sets the orientation to exactMoveDirection.
            actor.movementFrame = 0;
            actor.currentOrientation = actor.exactMoveDirection * 87315159;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jw.ht(").append(')').toString());
        }
    }


    /**
     * Flushes the shared cache held in SharedCaches; the argument is unused.
     */
    public static void clearCaches(int ignored) {
        try {
            SharedCaches.cache.flush();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jw.f(").append(')').toString());
        }
    }
}
