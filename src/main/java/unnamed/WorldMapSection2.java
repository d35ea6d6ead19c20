/*
 * Describes one rectangular map section read from a Buffer. It holds a plane range that starts at
 * baseX and spans width planes, a tile box from minTileX to maxTileY, and a second clip box from
 * clipMinX to clipMaxY. The read methods fill all ten fields in a fixed order and then call
 * afterRead, so one of them must run before any query. Point tests shift x and y right by 6 and
 * compare the resulting 64-unit blocks against one box. The conversions add the difference between
 * the two boxes' minimums to move a position between them. Two static helpers ride along: a widget
 * script opcode handler and a bit-30 test.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

public class WorldMapSection2 implements WorldMapSectionAccess, RSWorldMapSection2 {
    void onCreate() {
        /* empty */
    }

    void reset() {
        /* empty */
    }

    void onDestroy() {
        /* empty */
    }

    /**
     * Called at the end of every read method. Its body only returns, so the fields stay exactly as
     * read.
     */
    void afterRead(byte check) {
        try {
            return;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.f(" + ')');
        }
    }

    /**
     * Grows the entity's bounds to cover this section's clip box. A larger minX or minY is lowered
     * to the clip minimum, a smaller maxX or maxY is raised to the clip maximum, and a bound that
     * is already wider is left alone.
     */
    @Override
    public void clampBounds(MapEntity entity) {
        if(entity.minX * 693076639 > this.clipMinX * -651808565) {
            entity.minX = this.clipMinX * -139399595;
        }

        if(entity.maxX * -1108302035 < this.clipMaxX * -394773385) {
            entity.maxX = 202881203 * this.clipMaxX;
        }

        if(entity.minY * 1503701713 > this.clipMinY * -957154991) {
            entity.minY = -801372543 * this.clipMinY;
        }

        if(entity.maxY * -693504869 < this.clipMaxY * 403564879) {
            entity.maxY = 915699549 * this.clipMaxY;
        }

    }

    @Override
    public void clampBoundsChecked(MapEntity entity, byte check) {
        try {
            if(693076639 * entity.minX > this.clipMinX * -651808565) {
                if(check <= 6) {
                    return;
                }

                entity.minX = this.clipMinX * -139399595;
            }

            if(entity.maxX * -1108302035 < this.clipMaxX * -394773385) {
                if(check <= 6) {
                    throw new IllegalStateException();
                }

                entity.maxX = 202881203 * this.clipMaxX;
            }

            if(entity.minY * 1503701713 > this.clipMinY * -957154991) {
                if(check <= 6) {
                    throw new IllegalStateException();
                }

                entity.minY = -801372543 * this.clipMinY;
            }

            if(entity.maxY * -693504869 < this.clipMaxY * 403564879) {
                if(check <= 6) {
                    throw new IllegalStateException();
                }

                entity.maxY = 915699549 * this.clipMaxY;
            }

        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.h(" + ')');
        }
    }

    @Override
    public int[] toLocalCoords(int x, int y, int plane) {
        // Passes its arguments to isInside in the same order, so x is tested as the plane and y
        // and plane as the coordinates. It returns null on rejection, or else adds y and plane to
        // offsets built from the clip and tile minimums.
        return !this.isInside(x, y, plane, 1053689357)?null:new int[]{1233924800 * this.clipMinX - 549827776 * this.minTileX + y, plane + (-1128377280 * this.clipMinY - 726902720 * this.minTileY)};
    }

    @Override
    public int[] toLocalCoordsOffset(int x, int y, int plane) {
        return !this.isInside(x, y, plane, 2056375023)?null:new int[]{334112761 * this.clipMinX - -1243329857 * this.minTileX + y, plane + (-1681814381 * this.clipMinY - -1392974693 * this.minTileY)};
    }

    @Override
    public int[] toLocalCoordsAlt(int x, int y, int plane) {
        return !this.isInside(x, y, plane, 2104464659)?null:new int[]{1233924800 * this.clipMinX - 549827776 * this.minTileX + y, plane + (-1128377280 * this.clipMinY - 726902720 * this.minTileY)};
    }

    @Override
    public int[] toLocalCoordsScaled(int x, int y, int plane) {
        return !this.isInside(x, y, plane, 1731097328)?null:new int[]{-1054458235 * this.clipMinX - 1246140897 * this.minTileX + y, plane + (1255658201 * this.clipMinY - 924602807 * this.minTileY)};
    }

    @Override
    public int[] toLocalCoordsChecked(int plane, int x, int y, byte check) {
        try {
            if(!this.isInside(plane, x, y, 1861452568)) {
                if(check >= 16) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                // Each output is its input shifted by the difference between the clip and tile
                // minimums on that axis.
                int[] coords = new int[]{x - (this.minTileX * 549827776 - this.clipMinX * 1233924800), y + (-1128377280 * this.clipMinY - 726902720 * this.minTileY)};
                return coords;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.x(" + ')');

        }
    }

    @Override
    public boolean isInside(int plane, int x, int y, int check) {
        try {
            if(plane >= this.baseX * -1092602777) {
                if(check <= 66100948) {
                    throw new IllegalStateException();
                }

                if(plane < this.baseX * -1092602777 + -939702515 * this.width) {
                    if(x >> 6 >= -1065150765 * this.minTileX) {
                        if(check <= 66100948) {
                            throw new IllegalStateException();
                        }

                        if(x >> 6 <= this.maxTileX * 337769061) {
                            if(check <= 66100948) {
                                throw new IllegalStateException();
                            }

                            if(y >> 6 >= 346902175 * this.minTileY) {
                                if(check <= 66100948) {
                                    throw new IllegalStateException();
                                }

                                if(y >> 6 <= 1809147725 * this.maxTileY) {
                                    if(check <= 66100948) {
                                        throw new IllegalStateException();
                                    }

                                    return true;
                                }
                            }
                        }
                    }

                    // The plane is in range, but a coordinate block lies outside the tile box.
                    return false;
                }

                if(check <= 66100948) {
                    throw new IllegalStateException();
                }
            }

            // The plane is below baseX, or at or past baseX + width.
            return false;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.e(" + ')');
        }
    }

    @Override
    public boolean containsPoint(int plane, int x, int y) {
        if(plane >= this.baseX * -1092602777 && plane < this.baseX * -1092602777 + 190282440 * this.width) {
            return x >> 6 >= -1065150765 * this.minTileX && x >> 6 <= -58939244 * this.maxTileX && y >> 6 >= this.minTileY * 1904306318 && y >> 6 <= this.maxTileY * 1809147725;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsPointWide(int plane, int x, int y) {
        if(plane >= this.baseX * -397736115 && plane < this.baseX * -1092602777 + -939702515 * this.width) {
            return x >> 6 >= -1065150765 * this.minTileX && x >> 6 <= this.maxTileX * 1291644850 && y >> 6 >= this.minTileY * 2053199591 && y >> 6 <= this.maxTileY * 1809147725;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsPointNarrow(int plane, int x, int y) {
        if(plane >= this.baseX * -1092602777 && plane < this.baseX * -1092602777 + -939702515 * this.width) {
            return x >> 6 >= -1065150765 * this.minTileX && x >> 6 <= 337769061 * this.maxTileX && y >> 6 >= 346902175 * this.minTileY && y >> 6 <= 1809147725 * this.maxTileY;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsPointMid(int plane, int x, int y) {
        if(plane >= this.baseX * -1092602777 && plane < this.baseX * -1092602777 + -939702515 * this.width) {
            return x >> 6 >= -1065150765 * this.minTileX && x >> 6 <= 337769061 * this.maxTileX && y >> 6 >= 346902175 * this.minTileY && y >> 6 <= 1809147725 * this.maxTileY;
        } else {
            return false;
        }
    }

    @Override
    public boolean isRegionInRange(int x, int y, short check) {
        try {
            if(x >> 6 >= this.clipMinX * -651808565 && x >> 6 <= -394773385 * this.clipMaxX) {
                if(check == 128) {
                    throw new IllegalStateException();
                } else {
                    return y >> 6 >= -957154991 * this.clipMinY && y >> 6 <= 403564879 * this.clipMaxY;
                }
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.v(" + ')');
        }
    }

    @Override
    public boolean isInBounds(int x, int y) {
        return x >> 6 >= this.clipMinX * -651808565 && x >> 6 <= -394773385 * this.clipMaxX && y >> 6 >= 1606264890 * this.clipMinY && y >> 6 <= this.clipMaxY * 403564879;
    }

    @Override
    public boolean isInBoundsLoose(int x, int y) {
        return x >> 6 >= this.clipMinX * -651808565 && x >> 6 <= -394773385 * this.clipMaxX && (y >> 6 >= -957154991 * this.clipMinY && y >>  6 <= this.clipMaxY * 69982708);
    }

    @Override
    public boolean isInBoundsClamped(int x, int y) {
        // Applies the same clip-box test as isRegionInRange, without the check argument.
        return x >> 6 >= this.clipMinX * -651808565 && x >> 6 <= -394773385 * this.clipMaxX && y >> 6 >= this.clipMinY * -957154991 && y >> 6 <= this.clipMaxY * 403564879;
    }

    @Override
    public TileCoordinate getTileAt(int x, int y, int check) {
        try {
            if(!this.isRegionInRange(x, y, (short)7854)) {
                if(check == -125899312) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                int tileX = this.minTileX * 549827776 - this.clipMinX * 1233924800 + x;
                int tileY = this.minTileY * 726902720 - -1128377280 * this.clipMinY + y;
                return new TileCoordinate(this.baseX * -1092602777, tileX, tileY);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.m(" + ')');
        }
    }

    @Override
    public TileCoordinate getTileAtDefault(int x, int y) {
        return !this.isRegionInRange(x, y, (short)6820)?null:new TileCoordinate(this.baseX * 1537986366, x + (this.minTileX * -1258034813 - this.clipMinX * 1215856583), y + (this.minTileY * -1080895117 - this.clipMinY * 599982351));
    }

    @Override
    public void readSection(Buffer buffer, int check) {
        try {
            this.baseX = -1207326889 * buffer.readUnsignedByte((byte) -10);
            this.width = -1861951547 * buffer.readUnsignedByte((byte) -71);
            this.minTileX = -1048202917 * buffer.readUnsignedShort((byte) 24);
            this.minTileY = -222933665 * buffer.readUnsignedShort((byte) -13);
            this.maxTileX = -1349882003 * buffer.readUnsignedShort((byte) -40);
            this.maxTileY = buffer.readUnsignedShort((byte) -13) * 1341008261;
            this.clipMinX = -1812155165 * buffer.readUnsignedShort((byte) -51);
            this.clipMinY= buffer.readUnsignedShort((byte) 73) * 663744433;
            this.clipMaxX = buffer.readUnsignedShort((byte) 44) * 147873095;
            this.clipMaxY = buffer.readUnsignedShort((byte) -49) * -504132177;
            this.afterRead((byte) 1);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.q(" + ')');
        }
    }

    @Override
    public void readSectionLegacy(Buffer buffer) {
        this.baseX = -1689437560 * buffer.readUnsignedByte((byte) -88);
        this.width = -1861951547 * buffer.readUnsignedByte((byte) -97);
        this.minTileX = -1048202917 * buffer.readUnsignedShort((byte) 19);
        this.minTileY = -222933665 * buffer.readUnsignedShort((byte) 72);
        this.maxTileX = buffer.readUnsignedShort((byte) -25) * -86054208;
        this.maxTileY = buffer.readUnsignedShort((byte) -16) * -536711099;
        this.clipMinX = -1812155165 * buffer.readUnsignedShort((byte) 34);
        this.clipMinY= buffer.readUnsignedShort((byte) 43) * -63115770;
        this.clipMaxX = buffer.readUnsignedShort((byte) 65) * 214064470;
        this.clipMaxY = buffer.readUnsignedShort((byte) -9) * -717917591;
        this.afterRead((byte) 1);

    }

    @Override
    public void readSectionV2(Buffer buffer) {
        this.baseX = -959530543 * buffer.readUnsignedByte((byte) -125);
        this.width = -1861951547 * buffer.readUnsignedByte((byte) -112);
        this.minTileX = -1048202917 * buffer.readUnsignedShort((byte) 93);
        this.minTileY = buffer.readUnsignedShort((byte) -56) * 1899794924;
        this.maxTileX = buffer.readUnsignedShort((byte) 113) * -1833116911;
        this.maxTileY = buffer.readUnsignedShort((byte) 44) * -565882155;
        this.clipMinX = buffer.readUnsignedShort((byte) -59) * 1034557254;
        this.clipMinY = buffer.readUnsignedShort((byte) -1) * 504135530;
        this.clipMaxX = buffer.readUnsignedShort((byte) 18) * 147873095;
        this.clipMaxY = buffer.readUnsignedShort((byte) 80) * 1886059030;
        this.afterRead((byte) 1);

    }

    /**
     * First plane of the section. The plane tests accept planes from here up to, but not
     * including, baseX + width.
     */
    int baseX;
    /**
     * Number of planes the section spans.
     */
    int width;
    /**
     * The four tile-box fields are compared against x >> 6 and y >> 6, with both ends inclusive.
     */
    int minTileX;
    int minTileY;
    int maxTileX;
    int maxTileY;
    /**
     * The clip-box fields feed isRegionInRange, the isInBounds checks and clampBounds. Their
     * minimums also form the offsets the conversions add.
     */
    int clipMinX;
    int clipMinY;
    int clipMaxX;
    int clipMaxY;


    WorldMapSection2() {
    }

    /**
     * Handles widget script opcodes 2800 to 2802 and returns 1 when it handled one, or 2
     * otherwise. It takes a widget id from the int stack and resolves it through WidgetLoader
     * before the opcode is examined, so the int stack changes even when 2 is returned. check must
     * be below -1490095751, or opcode 2800 and several fallback paths throw.
     */
    static int runScriptOp(int opcode, ScriptContext context, boolean flag, int check) {
        try {
            ScriptContext2 target = WidgetLoader.getWidget(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], 267791426);
            if(2800 == opcode) {
                if(check >= -1490095751) {
                    throw new IllegalStateException();
                } else {
                    // For 2800, writes the mask extracted from the widget's flags to the int
                    // stack.
                    ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = ScriptValues.extractMask(WidgetHelper.getFlags(target, (byte)116), -762385525);
                    return 1;
                }
            } else if(2801 == opcode) {
                // For 2801, reads a 1-based menu index from the int stack; decrementing it gives
                // the 0-based position in menuLabels.
                int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
                --index;
                if(null != target.menuLabels) {
                    if(check >= -1490095751) {
                        throw new IllegalStateException();
                    }

                    if(index < target.menuLabels.length) {
                        if(target.menuLabels[index] != null) {
                            ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = target.menuLabels[index];
                            return 1;
                        }

                        if(check >= -1490095751) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // A missing labels array, an index past its end or a null label all yield an empty
                // string. An index of 0 becomes -1 and fails the array access, which is rethrown
                // through ExceptionWrapper.
                ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                return 1;
            } else if(opcode == 2802) {
                // For 2802, writes baseAction, or an empty string when it is null.
                if(target.baseAction == null) {
                    if(check >= -1490095751) {
                        throw new IllegalStateException();
                    }

                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
                } else {
                    ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = target.baseAction;
                }

                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.d(" + ')');
        }
    }

    /**
     * Returns whether bit 30 of value is set. For example, 1 << 30 (1073741824) gives true and 1
     * << 29 gives false. When the bit is set, check must exceed 991835563 or the method throws.
     */
    public static boolean isFlagSet(int value, int check) {
        try {
            boolean isFlagSet;
            if((value >> 30 & 1) != 0) {
                if(check <= 991835563) {
                    throw new IllegalStateException();
                }

                isFlagSet = true;
            } else {
                isFlagSet = false;
            }

            return isFlagSet;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "iu.x(" + ')');
        }
    }


}
