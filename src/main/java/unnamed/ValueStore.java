/*
 * Holds eight int values paired by index with eight short values, and also carries a static
 * builder for chat-message packets. The constructor copies up to eight pairs from a BufferSource
 * and fills the remaining slots with -1. The getters return the live arrays and the assign methods
 * store caller arrays by reference, so the store and its callers share storage. createPacket does
 * not touch instance state: it takes the packet writer's cipher, strips colour and effect prefixes
 * from the text and writes a length-framed chat packet.
 */
package unnamed;

public class ValueStore {

    public static int sharedCounter;

    public static final int CAPACITY = 32;

    /**
     * Slot i of intValues pairs with slot i of shortValues; both start with length 8, which the
     * constructor's fill loop relies on.
     */
    int[] intValues = new int[8];
    short[] shortValues = new short[8];

    /**
     * Returns the live array, so changes made by the caller show up in this store.
     */
    public int[] getIntValues(int dummy) {
        try {
            return this.intValues;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qz.h(" + ')');
        }
    }

    public short[] getShortValues() {
        return this.shortValues;
    }

    public short[] getShortArray(int dummy) {
        try {
            return this.shortValues;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qz.e(" + ')');
        }
    }

    /**
     * Writes one pair at index; an index outside either array throws
     * ArrayIndexOutOfBoundsException, which is then wrapped.
     */
    public void setEntry(int index, int value, short shortVal, int dummy) {
        try {
            this.intValues[index] = value;
            this.shortValues[index] = shortVal;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qz.v(" + ')');
        }
    }

    /**
     * Keeps the given references without copying them, so the arrays may then differ from 8 in
     * length or from each other, and setEntry throws for an index past the shorter one.
     */
    public void setArrays(int[] intValues, short[] shortValues, int dummy) {
        try {
            this.intValues = intValues;
            this.shortValues = shortValues;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qz.x(" + ')');
        }
    }

    public int[] getIntArray() {
        return this.intValues;
    }


    // Strips the optional colour and effect prefixes from the message and writes both codes before the text
    public static OutPacket createPacket(int mode, String input, ChatChannel channel, int privateChatId, int check) {
        try {
            // The packet is keyed with the packet writer's cipher; the leading 0 byte is written
            // before lengthStart is taken, so the length written at the end leaves it out.
            OutPacket packet = PacketFactory.createSyncBuffer(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (byte) 91);
            packet.buffer.writeByte(0, -1283635245);
            int lengthStart = -1969198767 * packet.buffer.offset;
            packet.buffer.writeByte(mode, -1992569935);
            // Prefixes are matched against this lowercased copy but cut from the original text, so
            // the message keeps its own case; each cut uses the prefix length, which assumes
            // lowercasing kept the string's length.
            String lowered = input.toLowerCase();
            int colour = 0;
            // Colour prefixes are tried in order and the first match wins, so at most one is
            // removed. Colour stays 0 when none matches; matching prefix 0 also gives 0 but still
            // strips the prefix.
            if (lowered.startsWith(PrefixStrings.colourPrefix0)) {
                colour = 0;
                // In most branches, a check equal to this constant throws IllegalStateException
                // before stripping; a few branches, such as colours 2 and 8, skip the test.
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix0.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix1)) {
                colour = 1;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix1.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix2)) {
                colour = 2;
                input = input.substring(PrefixStrings.colourPrefix2.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix3)) {
                colour = 3;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix3.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix4)) {
                colour = 4;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix4.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix5)) {
                colour = 5;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix5.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix6)) {
                colour = 6;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix6.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix7)) {
                colour = 7;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix7.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix8)) {
                colour = 8;
                input = input.substring(PrefixStrings.colourPrefix8.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix9)) {
                colour = 9;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix9.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix10)) {
                colour = 10;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix10.length());
            } else if (lowered.startsWith(PrefixStrings.colourPrefix11)) {
                colour = 11;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.colourPrefix11.length());
            } else if (channel != ChatChannel.DEFAULT) {
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                if (lowered.startsWith(PrefixStrings.altColourPrefix0)) {
                    colour = 0;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix0.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix1)) {
                    colour = 1;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix1.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix2)) {
                    colour = 2;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix2.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix3)) {
                    colour = 3;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix3.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix4)) {
                    colour = 4;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix4.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix5)) {
                    colour = 5;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix5.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix6)) {
                    colour = 6;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix6.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix7)) {
                    colour = 7;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix7.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix8)) {
                    colour = 8;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix8.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix9)) {
                    colour = 9;
                    input = input.substring(PrefixStrings.altColourPrefix9.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix10)) {
                    colour = 10;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix10.length());
                } else if (lowered.startsWith(PrefixStrings.altColourPrefix11)) {
                    colour = 11;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altColourPrefix11.length());
                }
            }

            // Effect prefixes are looked for in what remains after the colour prefix, so both are
            // removed only when the colour prefix comes first.
            String loweredRest = input.toLowerCase();
            int effect = 0;
            // Effects run from 1 to 5, and 0 means no effect prefix was found; as with colour, the
            // first match in order wins.
            if (loweredRest.startsWith(PrefixStrings.effectPrefix1)) {
                effect = 1;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.effectPrefix1.length());
            } else if (loweredRest.startsWith(PrefixStrings.effectPrefix2)) {
                effect = 2;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.effectPrefix2.length());
            } else if (loweredRest.startsWith(PrefixStrings.effectPrefix3)) {
                effect = 3;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.effectPrefix3.length());
            } else if (loweredRest.startsWith(PrefixStrings.effectPrefix4)) {
                effect = 4;
                input = input.substring(PrefixStrings.effectPrefix4.length());
            } else if (loweredRest.startsWith(PrefixStrings.effectPrefix5)) {
                effect = 5;
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                input = input.substring(PrefixStrings.effectPrefix5.length());
            } else if (channel != ChatChannel.DEFAULT) {
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                if (loweredRest.startsWith(PrefixStrings.altEffectPrefix1)) {
                    effect = 1;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altEffectPrefix1.length());
                } else if (loweredRest.startsWith(PrefixStrings.altEffectPrefix2)) {
                    effect = 2;
                    input = input.substring(PrefixStrings.altEffectPrefix2.length());
                } else if (loweredRest.startsWith(PrefixStrings.altEffectPrefix3)) {
                    effect = 3;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altEffectPrefix3.length());
                } else if (loweredRest.startsWith(PrefixStrings.altEffectPrefix4)) {
                    effect = 4;
                    input = input.substring(PrefixStrings.altEffectPrefix4.length());
                } else if (loweredRest.startsWith(PrefixStrings.altEffectPrefix5)) {
                    effect = 5;
                    if (check == 1233885717) {
                        throw new IllegalStateException();
                    }

                    input = input.substring(PrefixStrings.altEffectPrefix5.length());
                }
            }

            // Body order after the leading byte: mode, colour, effect, the text through
            // BufferStrings.putString, then privateChatId for one mode only.
            packet.buffer.writeByte(colour, -1627701628);
            packet.buffer.writeByte(effect, -1292838458);
            BufferStrings.putString(packet.buffer, input);
            // privateChatId is appended only when mode equals the value read from StateEnum.THIRD;
            // for every other mode it is not written.
            if (mode == StateEnum.THIRD.readByteScaled((byte) 40)) {
                if (check == 1233885717) {
                    throw new IllegalStateException();
                }

                packet.buffer.writeByte(privateChatId, -1548939835);
            }

            // The length is the number of bytes written since lengthStart; for example, mode,
            // colour and effect plus a 7-byte encoded string give 3 + 7 = 10.
            packet.buffer.writeLengthByte(-1969198767 * packet.buffer.offset - lengthStart, -1626021754);
            return packet;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qz.h(" + ')');
        }
    }

    public short[] getShorts() {
        return this.shortValues;
    }

    /**
     * Same paired write as setEntry, but a bad index throws the raw exception unwrapped.
     */
    public void setAt(int index, int intValue, short shortVal) {
        this.intValues[index] = intValue;
        this.shortValues[index] = shortVal;
    }

    /**
     * Same reference swap as setArrays, with no wrapping.
     */
    public void assign(int[] intArr, short[] shortArr) {
        this.intValues = intArr;
        this.shortValues = shortArr;
    }

    public void assignAlt(int[] intArr, short[] shortArr) {
        this.intValues = intArr;
        this.shortValues = shortArr;
    }

    /**
     * Copies the source pairs when hasValues is true, taking the count from the int array. The
     * count must be at most 8 and the short array at least that long, or System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    public ValueStore(BufferSource source) {
        int count = 0;
        if (source.hasValues(-700368633)) {
            count = source.getIntValues(-1876307033).length;
            System.arraycopy(source.getIntValues(-1645763875), 0, this.intValues, 0, count);
            System.arraycopy(source.getShortValues(-44005875), 0, this.shortValues, 0, count);
        }

        // Slots past the copied count get -1 in both arrays; when the source has no values, all
        // eight slots become -1.
        for (int i = count; i < 8; i++) {
            this.intValues[i] = -1;
            this.shortValues[i] = -1;
        }

    }
}
