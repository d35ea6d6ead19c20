/*
 * Runs a PacketUpdater, built from a Buffer and a ConfigProvider, on one background thread and
 * exposes its outcome through a Future. The constructor stores both inputs and submits the first
 * task. start, reset, restart, renew and reload each submit a fresh task and replace the stored
 * future. The isDone-style methods poll that future, and the getResult-style methods block on it
 * and return null on any exception. shutdown ends the executor and has to come after the last
 * submission. Static helpers set a clamped volume, open an interface, answer widget-property
 * script opcodes and queue a sync packet.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncLoader {

    /**
     * One worker thread means submitted PacketUpdater tasks run one at a time, in submission
     * order. shutdown sets this field to null, so any submitting method called after it throws
     * NullPointerException.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Always the most recent submission: every resubmitting method overwrites it, so the polling
     * and blocking accessors only see the newest task. It is assigned during construction, so it
     * is non-null once the constructor returns.
     */
    Future future;

    /**
     * Handed, together with options and the loader itself, to every PacketUpdater this loader
     * submits.
     */
    final Buffer input;

    static final int LIMIT_A = 28;

    public static final int LIMIT_B = 1009;

    /**
     * Final and assigned before start runs, so every task sees the same options, including the
     * first one submitted from the constructor.
     */
    final ConfigProvider options;

    /**
     * Clamps i to the range 0 to 127 before passing it to the preferences, so 200 becomes 127 and
     * -5 becomes 0. Any RuntimeException from that call is rethrown through ExceptionWrapper.wrap
     * with a short tag for this method.
     */
    static final void setClamped(int i, short j) {
        try {
            i = Math.min(Math.max(i, 0), 127);
            FileState.preferences.setSoundEffectVolumeChecked(i, (byte) -25);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.ld(" + ')');
        }
    }

    /**
     * Registers a new InterfaceState for interfaceId under key i, loads that interface, then
     * refreshes widget i and, if one is set, the root interface. The steps run in this order:
     * insertion before loading, invalidation of widget i before its children are revalidated, and
     * any pending context invalidated and cleared before that revalidation. The new state is
     * returned.
     */
    static final InterfaceState openInterface(int i, int interfaceId, int mode, int check) {
        try {
            InterfaceState interfacestate = new InterfaceState();
            interfacestate.id = (interfaceId * 259725603);
            interfacestate.type = (mode * -1361198317);
            // The key i is the same value later used to fetch the widget and, through its upper 16
            // bits, to choose its component group.
            client.openInterfaces.insertNode(interfacestate, i);
            BufferPatcher.loadInterface(interfaceId, (byte) 1);
            ScriptContext2 context = WidgetLoader.getWidget(i, -49107901);
            BufferPatcher.invalidate(context, (byte) 41);
            if (null != client.pendingContext) {
                // With check at or above 137102176 the method throws IllegalStateException before
                // the pending context is touched, and the catch below wraps it. The same guard
                // sits before the root interface update.
                if (check >= 137102176) {
                    throw new IllegalStateException();
                }
                BufferPatcher.invalidate(client.pendingContext, (byte) 81);
                // Clearing the field after invalidating it means a later call finds no pending
                // context and skips this block.
                client.pendingContext = null;
            }
            // i >> 16 keeps the upper 16 bits as the group index, so i = 0x00A30005 selects
            // components[0xA3], which is group 163.
            BufferPatcher.revalidateChildren(WidgetDefinitions.components[i >> 16], context, false, 2138288311);
            InterfaceEvents.onInterfaceLoaded(interfaceId, (byte) 1);
            if (-1495174825 * client.rootInterface != -1) {
                if (check >= 137102176) {
                    throw new IllegalStateException();
                }
                Interfaces.updateWidgetState(-1495174825 * client.rootInterface, 1, -2132769371);
            }
            return interfacestate;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.la(" + ')');
        }
    }

    /**
     * ExecutorService.shutdown lets an already submitted task finish but rejects new ones. After
     * the field is nulled, any later submission fails with NullPointerException, while the stored
     * future can still be polled and read.
     */
    public void shutdown(byte b) {
        try {
            executor.shutdown();
            executor = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.e(" + ')');
        }
    }

    /**
     * The fields are assigned before start because start reads input and options. As a result the
     * first task is running or queued as soon as the constructor returns.
     */
    public AsyncLoader(Buffer input, ConfigProvider options) {
        this.input = input;
        this.options = options;
        start((byte) 117);
    }

    /**
     * Submits a PacketUpdater for this loader and replaces the stored future. The previous future
     * is neither cancelled nor awaited, so on the single worker thread an older task still
     * finishes before the new one begins.
     */
    void start(byte b) {
        try {
            future = executor.submit(new PacketUpdater(this, input, options));
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.x(" + ')');
        }
    }

    /**
     * Polls without blocking. Following Future.isDone, it is true once the latest task has
     * returned, thrown or been cancelled.
     */
    public boolean isReady() {
        return future.isDone();
    }

    /**
     * Same poll as isReady, so it reports on the newest submission only.
     */
    public boolean isDone() {
        return future.isDone();
    }

    /**
     * Submits the same task as start and replaces the future in the same way, leaving any earlier
     * task queued or running.
     */
    void reset() {
        future = executor.submit(new PacketUpdater(this, input, options));
    }

    /**
     * Blocks until the latest task ends, then casts its value to Buffer. An InterruptedException,
     * an ExecutionException from a failed task, a CancellationException or a ClassCastException
     * all yield null, so a null result cannot be told apart from a task that returned null. When
     * interruption is the cause, the thread's interrupt flag has already been cleared on return.
     */
    public Buffer getResult() {
        try {
            Buffer buffer = (Buffer) future.get();
            return buffer;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Same blocking read as getResult, with the same null on any exception.
     */
    public Buffer awaitResult() {
        try {
            Buffer buffer = (Buffer) future.get();
            return buffer;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Same blocking read as getResult, so it also waits on whichever task was submitted last.
     */
    public Buffer fetchResult() {
        try {
            Buffer buffer = (Buffer) future.get();
            return buffer;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Another resubmission identical to start. Calling it while a task is running queues the new
     * one behind it.
     */
    void restart() {
        future = executor.submit(new PacketUpdater(this, input, options));
    }

    /**
     * Answers one widget-property script opcode. It first takes a widget id from the int stack and
     * looks the widget up. For the opcodes it handles between 2600 and 2634, it writes the
     * requested property into the int or string stack and returns 1. Any other opcode, 2615 and
     * 2616 included, returns 2. Most branches throw IllegalStateException when check is at or
     * above 701714197, and every RuntimeException is rethrown wrapped with a tag.
     */
    static int executeOp(int i, ScriptContext scriptcontext, boolean bool, int check) {
        try {
            // Lowers intStackSize first and reads the widget id from the slot that the reduced,
            // scaled size points at, so the id is consumed before the opcode is examined.
            ScriptContext2 context = WidgetLoader.getWidget(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], 1389965261);
            if (i == 2600) {
                // Each int branch raises intStackSize and stores its value at the slot one below
                // the scaled new size, with the widget field read through its multiplied form.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.scrollX * -2078533729;
                return 1;
            }
            if (2601 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 163430389 * context.scrollY;
                return 1;
            }
            if (i == 2602) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // Text goes to the string stack instead. This branch lowers stringStackSize and
                // writes the widget text at the slot derived from the reduced size.
                ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = context.text;
                return 1;
            }
            if (2603 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1494857505 * context.scrollWidth;
                return 1;
            }
            if (2604 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.scrollHeight * -319102043;
                return 1;
            }
            if (i == 2605) {
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1310127279 * context.modelZoom;
                return 1;
            }
            if (i == 2606) {
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.modelRotationX * 413961515;
                return 1;
            }
            if (i == 2607) {
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -2125848423 * context.modelRotationZ;
                return 1;
            }
            if (i == 2608) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.modelRotationY * -1558449129;
                return 1;
            }
            if (2609 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1450406977 * context.transparency;
                return 1;
            }
            if (2610 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.transparencyBottom * -1316132639;
                return 1;
            }
            if (i == 2611) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.color * 1891121533;
                return 1;
            }
            if (2612 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -437343193 * context.activeColor;
                return 1;
            }
            if (2613 == i) {
                // The fill mode is an object, so its numeric id from getId is written instead of
                // the object.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.fillMode.getId((byte) -48);
                return 1;
            }
            if (i == 2614) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // The boolean is written as 1 for true and 0 for false, because the int stack
                // holds only ints.
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = context.modelTransparent ? 1 : 0;
                return 1;
            }
            if (2617 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // The ItemSearch opcodes 2617, 2618 and 2620 write 0 when the widget has no
                // ItemSearch, so a script cannot tell a missing search from a real value of 0.
                ItemSearch itemsearch = context.getItemSearch((byte) 105);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != itemsearch) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = 1940747343 * itemsearch.pageIndex;
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (i == 2618) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ItemSearch itemsearch = context.getItemSearch((byte) 66);
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (itemsearch != null ? 1875649367 * itemsearch.pageSize : 0);
                return 1;
            }
            if (i == 2619) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // For 2619 and 2626, a widget without an InputField yields the empty string. With
                // one, the text comes from getHistory or from getCurrentLine respectively.
                InputField inputfield = context.getInputField(1318104437);
                String[] strings = ScriptRuntime.stringStack;
                int index = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
                String string;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    string = inputfield.getHistory(-1028025765).getText((byte) 1);
                } else
                    string = "";
                strings[index] = string;
                return 1;
            }
            if (2620 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ItemSearch itemsearch = context.getItemSearch((byte) 12);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != itemsearch) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = -10528687 * itemsearch.pageCount;
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2621 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // Each int-producing InputField opcode from 2621 to 2632 falls back to 0 when the
                // widget has no InputField, and 2627 falls back to two zeros.
                InputField inputfield = context.getInputField(1696582852);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getLineCount((short) 8335);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2622 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1122522405);
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (inputfield != null ? inputfield.getMaxRows((byte) -16) : 0);
                return 1;
            }
            if (i == 2623) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1469471314);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getMaxLengthD(-1076456010);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2624 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1118250015);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.isEditing(1556958851) ? 1 : 0;
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2625 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(980099447);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    // 2625 writes 1 only when an InputField exists and its focused flag is set.
                    // Every other case writes 0.
                    if (inputfield.getFocusedFlag((byte) -86)) {
                        if (check >= 701714197) {
                            throw new IllegalStateException();
                        }
                        value = 1;
                    } else
                        value = 0;
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2626 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1231663832);
                ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = (null != inputfield ? inputfield.getCurrentLine((byte) 0).getText((byte) 4) : "");
                return 1;
            }
            if (2627 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // 2627 writes two values: the smaller of anchor and cursor first, the larger
                // second, whichever of the two is bigger. With anchor 7 and cursor 3 it writes 3
                // and then 7.
                InputField inputfield = context.getInputField(1747087217);
                int anchor;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    anchor = inputfield.getAnchorD((byte) -66);
                } else
                    anchor = 0;
                int cursor = null != inputfield ? inputfield.getCursor(1904955935) : 0;
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = Math.min(anchor, cursor);
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = Math.max(anchor, cursor);
                return 1;
            }
            if (2628 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1041013790);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getCursor(1904955935);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (2629 == i) {
                InputField inputfield = context.getInputField(981554458);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getLineSpacingF(-1629712456);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (i == 2630) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1600000102);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getClicks(773917851);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (i == 2631) {
                InputField inputfield = context.getInputField(1682799139);
                int[] is = ScriptRuntime.intStack;
                int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
                int value;
                if (null != inputfield) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    value = inputfield.getCharFilter(-2098087565);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            if (i == 2632) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                InputField inputfield = context.getInputField(1953366400);
                ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (inputfield != null ? inputfield.getLineCountB(-1350232897) : 0);
                return 1;
            }
            if (2633 == i) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                // 2633 and 2634 leave intStackSize unchanged. Each reads the entry one below the
                // scaled current size, looks it up in the widget's ScriptArray and overwrites that
                // same entry with the result, or with 0 when there is no ScriptArray.
                ScriptArray intstack = context.getScriptArray(406803698);
                ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize - 1] = null != intstack ? intstack.getValue(ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize - 1], (byte) 115) : 0;
                return 1;
            }
            if (i == 2634) {
                if (check >= 701714197) {
                    throw new IllegalStateException();
                }
                ScriptArray intstack = context.getScriptArray(406803698);
                int[] is = ScriptRuntime.intStack;
                int index = ExecutionStack.intStackSize * 316580569 - 1;
                int value;
                if (null != intstack) {
                    if (check >= 701714197) {
                        throw new IllegalStateException();
                    }
                    // The entry is narrowed to char before the lookup, so only its low 16 bits
                    // reach getChar: 65601 becomes 65.
                    value = intstack.getChar((char) ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 - 1], -435682010);
                } else
                    value = 0;
                is[index] = value;
                return 1;
            }
            // 2 tells the caller this method did not handle the opcode. The widget id read above
            // has still been taken from the int stack.
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.c(" + ')');
        }
    }

    /**
     * Resubmits exactly as start does and drops the reference to the prior future.
     */
    void renew() {
        future = executor.submit(new PacketUpdater(this, input, options));
    }

    /**
     * Blocks like getResult and returns null on any Exception. Its int argument plays no part in
     * the result.
     */
    public Buffer resultOrNull(int b) {
        try {
            try {
                Buffer buffer = (Buffer) future.get();
                return buffer;
            } catch (Exception exception) {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "r.v(" + ')');
        }
    }

    /**
     * Same poll as isReady. A RuntimeException is rethrown wrapped with a tag.
     */
    public boolean isDoneSafe(byte b) {
        try {
            return future.isDone();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "r.h(" + ')');
        }
    }

    /**
     * Same poll as isReady, and it never blocks.
     */
    public boolean isComplete() {
        return future.isDone();
    }

    /**
     * Builds a SYNC packet with the packet writer's cipher, writes a single 0 byte as its body,
     * and hands it to client.packetWriter.addPacket.
     */
    static final void sendSyncPacket(int i) {
        try {
            OutPacket outpacket = PacketFactory.createSyncBuffer(PacketType.SYNC, client.packetWriter.cipher, (byte) -63);
            outpacket.buffer.writeByte(0, -1903593364);
            client.packetWriter.addPacket(outpacket, (short) 27876);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "r.mi(" + ')');
        }
    }

    /**
     * One more resubmission identical to start. It too needs the executor not yet shut down.
     */
    void reload() {
        future = executor.submit(new PacketUpdater(this, input, options));
    }

}
