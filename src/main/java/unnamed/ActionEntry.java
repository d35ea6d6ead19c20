/*
 * Defines the abstract base type for the entries that an EffectList reads and then replays onto a
 * ConfigType. Each subclass supplies several read variants, which fill its fields from a Buffer,
 * and several apply variants, which write those fields into the config. The class also hosts a
 * static chat-command handler. It tests the typed text against each keyword in turn. Some keywords
 * flip local preferences or client flags, and a second group is checked only when the client's
 * rights reach the required level.
 */
package unnamed;

public abstract class ActionEntry extends BaseNode {
    static final int TYPE_ONE = 1;
    public static final int TYPE_18 = 18;

    abstract void applyTick(ConfigType config);

    /**
     * EffectList calls this right after it creates an entry from its type code. It must consume
     * exactly this entry's bytes, because the list reads the next type code straight after it.
     */
    abstract void readFrom(Buffer buffer, int guard);

    /**
     * EffectList calls this on each entry in list order, passing its own guard value through.
     */
    abstract void apply(ConfigType config, int guard);

    abstract void readBody(Buffer buffer);

    abstract void readAlt(Buffer buffer);

    ActionEntry() {
    }

    abstract void applyQuick(ConfigType config);

    abstract void applyFull(ConfigType config);

    abstract void readSimple(Buffer buffer);

    abstract void applyDone(ConfigType config);

    /**
     * The keyword checks are separate ifs, not else-ifs, so each one is tested against the same
     * text, and comparison ignores case. Callers must pass a guard below 654594661. With a larger
     * guard, a matching command throws an IllegalStateException, which is wrapped, and "showcoord"
     * returns early; in both cases nothing is sent.
     */
    static final void handleChatCommand(String command, int guard) {
        try {
            if (command.equalsIgnoreCase("toggleroof")) {
                if (guard >= 654594661) {
                    throw new IllegalStateException();
                }
                ClientPreferences preferences = FileState.preferences;
                boolean flag;
                // The flag is set to the inverse of the current value, so the setter below toggles
                // it. The message that follows reads the new value back.
                if (!FileState.preferences.isAutoLoginChecked(1747248022)) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    flag = true;
                } else {
                    flag = false;
                }
                preferences.setAutoLoginChecked(flag, 1237658681);

                // The chat line describes the state after the toggle. True means roofs are all
                // hidden; false means they are removed selectively.
                if (FileState.preferences.isAutoLoginChecked(973368993)) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }

                    ChatLog.addMessage(99, "", "Roofs are now all hidden", 1365388558);
                } else {
                    ChatLog.addMessage(99, "", "Roofs will only be removed selectively", 1365388558);
                }
            }

            if (command.equalsIgnoreCase("displayfps")) {
                if (guard >= 654594661) {
                    throw new IllegalStateException();
                }
                FileState.preferences.toggleMutedChecked(141048333);
            }

            if (command.equalsIgnoreCase("renderself")) {
                if (guard >= 654594661) {
                    throw new IllegalStateException();
                }

                boolean flag;
                // Toggles renderSelf using the same inverse-then-assign pattern as the roof
                // preference.
                if (!client.renderSelf) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    flag = true;
                } else {
                    flag = false;
                }

                client.renderSelf = flag;
            }

            if (command.equalsIgnoreCase("mouseovertext")) {
                client.showMouseOverText = !client.showMouseOverText;
            }

            // The rights field is stored scaled, so the product must reach 2 before any command in
            // this block is honoured. Below that level these keywords skip straight to the send.
            if (client.rights * 643587025 >= 2) {
                if (guard >= 654594661) {
                    throw new IllegalStateException();
                }

                if (command.equalsIgnoreCase("errortest")) {
                    // The catch below wraps and rethrows this RuntimeException, so the error
                    // reaches the caller and no COMMAND packet is sent for this keyword.
                    throw new RuntimeException();
                }

                if (command.equalsIgnoreCase("showcoord")) {
                    if (guard >= 654594661) {
                        // This early return also skips sending the packet.
                        return;
                    }
                    DisplaySettings coordInfo = client.displaySettings;
                    boolean flag;
                    if (!client.displaySettings.showCoordinates) {
                        if (guard >= 654594661) {
                            throw new IllegalStateException();
                        }
                        flag = true;
                    } else {
                        flag = false;
                    }
                    coordInfo.showCoordinates = flag;
                }

                if (command.equalsIgnoreCase("fpson")) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    // Unlike "displayfps", which toggles this preference, "fpson" and "fpsoff" set
                    // it to a fixed value.
                    FileState.preferences.setMutedChecked(true, (short) -1056);
                }

                if (command.equalsIgnoreCase("fpsoff")) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    FileState.preferences.setMutedChecked(false, (short) 11723);
                }

                if (command.equalsIgnoreCase("gc")) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    System.gc();
                }

                if (command.equalsIgnoreCase("clientdrop")) {
                    if (guard >= 654594661) {
                        throw new IllegalStateException();
                    }
                    FaceNormal.updateSessionState(1881604752);
                }
            }

            // every command is also sent to the server
            OutPacket packet = PacketFactory.createSyncBuffer(PacketType.COMMAND, client.packetWriter.cipher, (byte) 5);
            // The first byte is the character count plus one. For example, "gc" writes 3 before
            // its text.
            packet.buffer.writeByte(command.length() + 1, -1496355613);
            packet.buffer.writeString(command, (byte) 3);
            // The packet was built with this same writer's cipher, so it must be queued on this
            // writer and not on another.
            client.packetWriter.addPacket(packet, (short) 25428);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ei.hn(" + ')');
        }
    }
}
