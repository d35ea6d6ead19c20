/*
 * Builds 32 square coverage masks for world map tile shapes, eight levels of four rotations, and
 * hands them to Rasterizer2D.drawMasked. Each fill walks an s-by-s grid, s being the decoded
 * scale, in a chosen row and column direction. It marks the pixels that pass a line test such as x
 * <= y and stores the array in one masks slot. The ensureMasks methods allocate the table once and
 * run the level 0 to 7 fills. The draw methods adjust rotation for types 9 to 11, map the type to
 * a level and pass that mask on.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Coverage masks for world map tile shapes, indexed by shape and rotation.
 * Each mask holds one byte per pixel; -1 marks a covered pixel.
 */
public class WorldMapMasks implements RSWorldMapScaleHandler {

    // Stored encoded: the constructor multiplies by 1763631563, readers multiply by 1077689315.
    int scale;
    /**
     * Indexed as masks[level][rotation]: eight levels of four rotations, each an s*s byte array
     * stored row by row. It stays null until an ensureMasks method allocates it, and every draw
     * method checks for null first, so drawing before that does nothing. In the row examples
     * below, 1 marks a -1 byte and 0 an untouched byte, with rows listed top to bottom.
     */
    byte[][][] masks;

    static ScriptContext2 shared;

    /**
     * Builds the four level 4 rotations with the same loops and tests as fillLevel4Checked but
     * without its alt guard. Each covers most of the square and leaves an uncovered triangle that
     * narrows by one column every two rows.
     */
    void fillLevel4a() {
        // A fresh zeroed buffer for each rotation: pixels that fail the test stay 0, and only -1
        // is ever stored.
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        // prevAlpha is the write position. It advances once per visited pixel whether or not that
        // pixel is covered, so the loop directions alone decide which (x, y) lands in which mask
        // row and column.
        int prevAlpha = 0;

        // Both loops count down, so mask row r holds y = s - 1 - r and column c holds x = s - 1 -
        // c, a half-turn of the natural layout.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                // With s = 4 this gives 1110, 1110, 1111, 1111. For y = 3 and y = 2 the test needs
                // x >= 1, and the reversed columns put x = 1..3 in columns 2..0.
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        // Each rotation gets its own array, so the next pass must allocate a new one rather than
        // clear curMask, which now belongs to masks[4][0].
        masks[4][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Rows still run downward but x runs upward, so only the vertical direction is flipped.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // Doubling y makes the edge move two columns per row. With s = 4 the rows for y =
                // 3, 2, 1, 0 are 1111, 1111, 1110, 1000.
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Natural order, so row r is y = r and column c is x = c. With s = 4 this gives 1111,
        // 1111, 0111, 0111.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Rows ascend and columns are mirrored, so x <= y << 1 gives 0001, 0111, 1111, 1111 for s
        // = 4.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][3] = curMask;
    }

    /**
     * Draws one tile shape through its mask. Rotation is corrected for the type first, while icon
     * still holds 9, 10 or 11, and only then is icon remapped to a level. Swapping those two steps
     * would drop the quarter-turn those types get.
     */
    void drawMaskedScaled(int x, int y, int w, int h, int previousX, int previousY, int icon, int rotation, int quiet) {
        try {
            // Icon 0 means no shape. A zero decoded scale or a table not yet built also skips the
            // draw, with no error.
            if (icon != 0 && scale * 1077689315 != 0 && null != masks) {
                // For types other than 9 to 11 the rotation passes through unchanged, so it must
                // already be in 0..3 or the mask lookup throws ArrayIndexOutOfBoundsException.
                rotation = rotateOrientationChecked(rotation, icon, -1830475597);
                // Any icon from 1 to 11 ends up in 1..8 here, and masks[icon - 1] then picks
                // levels 0..7: types 9 and 10 share level 0 and type 11 uses level 7. A negative
                // icon or one above 11 indexes outside the table.
                icon = checkedSizeIndex(icon, 1701036761);
                // The decoded scale passed last is the row length of every mask array.
                Rasterizer2D.drawMasked(x, y, previousX, previousY, w, h, masks[icon - 1][rotation], scale * 1077689315, true);
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException, including a bad index from an out-of-range icon or rotation,
            // is handed to ExceptionWrapper.wrap with this method's tag, and whatever that returns
            // is thrown.
            throw ExceptionWrapper.wrap(ex, "ih.h(" + ')');
        }
    }

    /**
     * Returns the rotation to use for a shape type. Types 9, 10 and 11 shift it a quarter step
     * modulo 4, and any other type returns it unchanged. For types 10 and 11 an alt of exactly
     * 783027001 throws IllegalStateException; none of the draw methods pass that value.
     */
    int rotateOrientationChecked(int rotation, int type, int alt) {
        try {
            if (type == 9) {
                // + binds tighter than &, so this is (rotation + 1) & 3. Rotation 3 becomes 0 and
                // 0 becomes 1, and the mask keeps the result in 0..3 even for negative input: (-5
                // + 1) & 3 is 0.
                rotation = 1 + rotation & 3;
            }

            // The three ifs are independent, but type holds one value, so at most one shift is
            // applied per call.
            if (10 == type) {
                if (alt == 783027001) {
                    throw new IllegalStateException();
                }

                // Adding 3 and masking steps back one position modulo 4: 0 becomes 3 and 2 becomes
                // 1.
                rotation = rotation + 3 & 3;
            }

            if (type == 11) {
                if (alt == 783027001) {
                    throw new IllegalStateException();
                }

                // Type 11 gets the same backward step as type 10; the two types differ only in the
                // level that checkedSizeIndex picks.
                rotation = 3 + rotation & 3;
            }

            return rotation;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.e(" + ')');
        }
    }

    void fillLevel4b() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][3] = curMask;
    }

    /**
     * Lazily builds the table like ensureMasks and returns at once if it already exists. In that
     * case alt must be above 453228853, or an IllegalStateException is raised and wrapped.
     */
    void ensureMasksChecked(int alt) {
        try {
            if (null != masks) {
                if (alt <= 453228853) {
                    throw new IllegalStateException();
                }

                return;
            }

            // The table must exist before any fill runs, since each fill stores its four arrays
            // straight into masks[level][rotation].
            masks = new byte[8][4][];
            // Levels are filled from 0 to 7, and each call writes only its own four slots. Each
            // alt value here stays clear of its fill's guard: levels 4 and 5 require exactly
            // (byte) 16 and -1618697148, and the others only reject certain values or ranges.
            fillLevel0Checked(408672170);
            fillLevel1Checked(-763406203);
            fillLevel2Checked(2025599610);
            fillLevel3Checked(2134142049);
            fillLevel4Checked((byte) 16);
            fillLevel5Checked(-1618697148);
            fillLevel6Checked(-1697937567);
            fillLevel7Checked(-1123547765);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.x(" + ')');
        }
    }

    /**
     * Builds the level 3 rotations with the same passes as fillLevel3Checked minus the alt guard.
     * Each covers most of the square and leaves a narrow uncovered wedge along one side.
     */
    void fillLevel3a() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        // y counts down and x counts up, so the shape is flipped vertically. x >= y >> 1 gives
        // 0111, 0111, 1111, 1111 for s = 4.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[3][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Natural order with x <= y << 1 gives 1000, 1110, 1111, 1111 for s = 4.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[3][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Mirrored columns give 1111, 1111, 1110, 1110 for s = 4.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[3][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Both axes reversed give 1111, 1111, 0111, 0001 for s = 4.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[3][3] = curMask;
    }

    /**
     * Builds level 1: narrow wedges against one side, bounded either by x <= y >> 1 (one column
     * per two rows) or by x >= y << 1 (two columns per row). An alt of 1058638944 or more throws
     * IllegalStateException on the first pixel; the ensure methods all pass smaller values.
     */
    void fillLevel1Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;

            // Rows descend and columns ascend, so mask row r holds y = s - 1 - r. With s = 4, x <=
            // y >> 1 gives 1100, 1100, 1000, 1000.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt >= 1058638944) {
                        throw new IllegalStateException();
                    }

                    // Halving rounds down. With s = 6 the rows for y = 5..0 cover 3, 3, 2, 2, 1, 1
                    // columns: 111000, 111000, 110000, 110000, 100000, 100000.
                    if (x <= y >> 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[1][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt >= 1058638944) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt >= 1058638944) {
                        throw new IllegalStateException();
                    }

                    // The loops visit exactly s*s pixels, the length of the array, so prevAlpha is
                    // always inside the array when these range tests run.
                    if (prevAlpha >= 0) {
                        if (alt >= 1058638944) {
                            throw new IllegalStateException();
                        }

                        if (prevAlpha < curMask.length) {
                            // With s = 4, x >= y << 1 gives 1111, 0011, 0000, 0000. From y = 2 on,
                            // 2y reaches s and no column qualifies.
                            if (x >= y << 1) {
                                if (alt >= 1058638944) {
                                    throw new IllegalStateException();
                                }

                                curMask[prevAlpha] = -1;
                            }

                            // Both this path and the one below advance prevAlpha once per pixel;
                            // continue skips the later increment so the pixel is not counted
                            // twice.
                            ++prevAlpha;
                            continue;
                        }

                        if (alt >= 1058638944) {
                            throw new IllegalStateException();
                        }
                    }

                    ++prevAlpha;
                }
            }

            masks[1][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Rows ascend and columns are mirrored, giving 0001, 0001, 0011, 0011 for s = 4.
            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt >= 1058638944) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (x <= y >> 1) {
                        if (alt >= 1058638944) {
                            return;
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[1][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Both axes reversed give 0000, 0000, 1100, 1111 for s = 4.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt >= 1058638944) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt >= 1058638944) {
                        throw new IllegalStateException();
                    }

                    if (x >= y << 1) {
                        if (alt >= 1058638944) {
                            return;
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[1][3] = curMask;
        } catch (RuntimeException ex) {
            // Guard failures and indexing errors both leave through ExceptionWrapper.wrap with
            // this method's tag.
            throw ExceptionWrapper.wrap(ex, "ih.q(" + ')');
        }
    }

    /**
     * Fills masks[2][0] to masks[2][3] with the same per-pixel tests and loop directions as
     * fillLevel2a, in the same slot order.
     */
    void fillLevel2c() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * -18415388 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][0] = curMask;
        curMask = new byte[scale * 1077689315 * (-484184884 * scale)];
        prevAlpha = 0;

        for (int y = 1795332176 * scale - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 692278662; ++x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * -517403330)];
        prevAlpha = 0;

        for (int y = 0; y < -519415244 * scale; ++y) {
            for (int x = 0; x < scale * -601036533; ++x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][2] = curMask;
        curMask = new byte[-1201307718 * scale * (scale * -667532729)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 829931886 * scale - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][3] = curMask;
    }

    /**
     * Builds level 5, the half-square masks: left, top, right and bottom halves in slots 0 to 3.
     * Each test compares one coordinate with s / 2, and all four passes run in natural order, so
     * row r is y = r.
     */
    void fillLevel5a() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // Integer division with <= makes the left half include column s / 2. With s = 4
                // that is columns 0 to 2, three of four; with s = 5 it is also columns 0 to 2.
                if (x <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // The same cut on rows: with s = 4, rows 0 to 2 are covered and row 3 is not.
                if (y <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // With >= the right half also takes column s / 2, so with s = 4 it covers columns
                // 2 and 3 and overlaps the left mask in column 2.
                if (x >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // The bottom half covers rows s / 2 to s - 1, which is rows 2 and 3 when s = 4.
                if (y >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][3] = curMask;
    }

    /**
     * Unguarded form of rotateOrientationChecked with the same mapping. Type 9 steps forward one
     * position modulo 4, types 10 and 11 step back one, and other types return the rotation
     * untouched, so an out-of-range rotation survives only for those other types.
     */
    int rotateOrientation(int rotation, int type) {
        if (type == 9) {
            rotation = 1 + rotation & 3;
        }

        if (10 == type) {
            rotation = rotation + 3 & 3;
        }

        if (type == 11) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
    }

    /**
     * The same draw path as drawMaskedScaled without the exception wrapping. An icon above 11, a
     * negative icon, or a passed-through rotation outside 0..3 surfaces as a plain
     * ArrayIndexOutOfBoundsException.
     */
    void drawMaskedB(int x, int y, int w, int h, int previousX, int previousY, int icon, int rotation) {
        if (icon != 0 && scale * 1077689315 != 0 && null != masks) {
            rotation = rotateOrientationChecked(rotation, icon, -1266662688);
            icon = checkedSizeIndex(icon, -1252150985);
            Rasterizer2D.drawMasked(x, y, previousX, previousY, w, h, masks[icon - 1][rotation], scale * 1077689315, true);
        }
    }

    /**
     * Builds level 6, a corner triangle with legs of s - s / 2 pixels. Slots 0 to 3 put it in the
     * bottom-left, top-left, top-right and bottom-right corners. The test covers nothing until y
     * passes s / 2, then one more column per row. An alt of exactly 545751546 throws on the first
     * row; the ensure methods pass other values.
     */
    void fillLevel6Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt == 545751546) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 545751546) {
                        throw new IllegalStateException();
                    }

                    // With s = 4, s / 2 = 2: y = 0 and 1 cover nothing, y = 2 covers x = 0, and y
                    // = 3 covers x = 0 and 1, giving 0000, 0000, 1000, 1100.
                    if (x <= y - scale * 1077689315 / 2) {
                        if (alt == 545751546) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[6][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Reversed rows move the triangle to the top: 1100, 1000, 0000, 0000 for s = 4.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == 545751546) {
                    return;
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (x <= y - scale * 1077689315 / 2) {
                        if (alt == 545751546) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[6][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Both axes reversed put it top-right: 0011, 0001, 0000, 0000 for s = 4.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == 545751546) {
                    return;
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt == 545751546) {
                        throw new IllegalStateException();
                    }

                    if (x <= y - scale * 1077689315 / 2) {
                        if (alt == 545751546) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[6][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Reversed columns put it bottom-right: 0000, 0000, 0001, 0011 for s = 4.
            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt == 545751546) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (x <= y - scale * 1077689315 / 2) {
                        if (alt == 545751546) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[6][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.j(" + ')');
        }
    }

    /**
     * Builds level 7, the counterpart of level 6. Each rotation covers the whole square except the
     * corner that the level 6 mask of the same index covers, using x >= y - s / 2. The cut line is
     * shared, so pixels on it are covered in both masks. An alt of exactly 1619433191 throws on
     * the first pixel; the ensure methods pass other values.
     */
    void fillLevel7Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt == 1619433191) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 1619433191) {
                        throw new IllegalStateException();
                    }

                    // With s = 4, rows y = 0 to 2 need x >= -2, -1 and 0, which every x meets, and
                    // y = 3 needs x >= 1. That gives 1111, 1111, 1111, 0111, which shares column 1
                    // of the last row with masks[6][0].
                    if (x >= y - scale * 1077689315 / 2) {
                        if (alt == 1619433191) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[7][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Reversed rows give 0111, 1111, 1111, 1111 for s = 4.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 1619433191) {
                        throw new IllegalStateException();
                    }

                    if (x >= y - scale * 1077689315 / 2) {
                        if (alt == 1619433191) {
                            return;
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[7][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Both axes reversed give 1110, 1111, 1111, 1111 for s = 4.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == 1619433191) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt == 1619433191) {
                        return;
                    }

                    if (x >= y - scale * 1077689315 / 2) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[7][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Reversed columns give 1111, 1111, 1111, 1110 for s = 4.
            for (int y = 0; y < scale * 1077689315; ++y) {
                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt == 1619433191) {
                        throw new IllegalStateException();
                    }

                    if (x >= y - scale * 1077689315 / 2) {
                        if (alt == 1619433191) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[7][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.g(" + ')');
        }
    }

    /**
     * Behaves like drawMaskedB. Icon 0, a zero scale or a missing table skips the draw. Otherwise
     * rotation is adjusted using the raw icon, icon becomes a level, and masks[icon - 1][rotation]
     * is passed to drawMasked.
     */
    void drawMaskedC(int x, int y, int w, int h, int previousX, int previousY, int icon, int rotation) {
        if (icon != 0 && scale * 1077689315 != 0 && null != masks) {
            rotation = rotateOrientationChecked(rotation, icon, 452890156);
            icon = checkedSizeIndex(icon, 492457575);
            Rasterizer2D.drawMasked(x, y, previousX, previousY, w, h, masks[icon - 1][rotation], scale * 1077689315, true);
        }
    }

    /**
     * Rebuilds the four half-square masks in masks[5][0] to masks[5][3] with exactly the tests of
     * fillLevel5a, including column and row s / 2 in both opposite halves.
     */
    void fillLevel5b() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (y <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (y >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][3] = curMask;
    }

    /**
     * Uses the same guard, rotation adjustment and level mapping as the other draw methods, then
     * passes masks[icon - 1][rotation] to Rasterizer2D.drawMasked.
     */
    void drawMaskedA(int x, int y, int w, int h, int previousX, int previousY, int icon, int rotation) {
        if (icon != 0 && scale * 1077689315 != 0 && null != masks) {
            rotation = rotateOrientationChecked(rotation, icon, 504541451);
            icon = checkedSizeIndex(icon, 1575940316);
            Rasterizer2D.drawMasked(x, y, previousX, previousY, w, h, masks[icon - 1][rotation], scale * 2016695778, true);
        }
    }

    /**
     * Builds the table on the first call and returns straight away afterwards, so it can be called
     * before every draw. Allocation comes first because each fill writes directly into masks.
     */
    void ensureMasks() {
        if (null != masks) {
            return;
        }

        masks = new byte[8][4][];
        // Each alt value below avoids its fill's guard. Levels 4 and 5 need exactly (byte) 16 and
        // -1618697148, so those two arguments cannot change without the fill throwing.
        fillLevel0Checked(413974674);
        fillLevel1Checked(613674907);
        fillLevel2Checked(361544184);
        fillLevel3Checked(553433532);
        fillLevel4Checked((byte) 16);
        fillLevel5Checked(-1618697148);
        fillLevel6Checked(-341752696);
        fillLevel7Checked(478468648);
    }

    /**
     * Another copy of the rotation rule. Rotation 2 becomes 3 for type 9 and 1 for types 10 and
     * 11; other types keep it as given.
     */
    int rotateOrientationQuiet(int rotation, int type) {
        if (type == 9) {
            rotation = 1 + rotation & 3;
        }

        if (10 == type) {
            rotation = rotation + 3 & 3;
        }

        if (type == 11) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
    }

    /**
     * Maps a shape type to the 1-based level that the draw methods subtract one from. Types 9 and
     * 10 reuse level 1 (masks[0]), type 11 uses level 8 (masks[7]), and any other value is
     * returned unchanged, so only 1 to 11 reach a valid level.
     */
    int sizeIndex(int icon) {
        if (icon == 9 || icon == 10) {
            return 1;
        } else if (icon == 11) {
            return 8;
        } else {
            return icon;
        }
    }

    /**
     * The same lazy build as ensureMasks with different alt values, each still clear of its fill's
     * guard. If masks already exists it returns without touching it.
     */
    void ensureMasksAlt() {
        if (null != masks) {
            return;
        }

        masks = new byte[8][4][];
        fillLevel0Checked(-743196263);
        fillLevel1Checked(-1701588298);
        fillLevel2Checked(1917753510);
        fillLevel3Checked(832432932);
        fillLevel4Checked((byte) 16);
        fillLevel5Checked(-1618697148);
        fillLevel6Checked(2123270899);
        fillLevel7Checked(-1150372339);
    }

    /**
     * Builds level 3, the counterpart of level 1. Each rotation uses the loop directions of the
     * level 1 mask with the same index but the opposite comparison, so the two masks cover the
     * square together and share the pixels on the dividing line. An alt of -644199049 or less
     * throws on the first row; the ensure methods pass larger values.
     */
    void fillLevel3Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt <= -644199049) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt <= -644199049) {
                        throw new IllegalStateException();
                    }

                    // With s = 4 this gives 0111, 0111, 1111, 1111. That inverts the masks[1][0]
                    // pattern 1100, 1100, 1000, 1000 except for the shared edge pixels.
                    if (x >= y >> 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[3][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt <= -644199049) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt <= -644199049) {
                        throw new IllegalStateException();
                    }

                    // Natural order with x <= y << 1 gives 1000, 1110, 1111, 1111 for s = 4.
                    if (x <= y << 1) {
                        if (alt <= -644199049) {
                            return;
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[3][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt <= -644199049) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt <= -644199049) {
                        return;
                    }

                    // Reversed columns give 1111, 1111, 1110, 1110 for s = 4.
                    if (x >= y >> 1) {
                        if (alt <= -644199049) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[3][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt <= -644199049) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt <= -644199049) {
                        throw new IllegalStateException();
                    }

                    // Both axes reversed give 1111, 1111, 0111, 0001 for s = 4.
                    if (x <= y << 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[3][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.r(" + ')');
        }
    }

    /**
     * Builds level 0, the diagonal half-squares, with the same passes as fillLevel0Checked minus
     * the alt guard. x <= y covers the lower-left triangle and x >= y the upper-right, both
     * including the diagonal. Reversing the row order turns them into the upper-left and
     * lower-right triangles.
     */
    void fillLevel0a() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // Both loops ascend, so pixel (x, y) lands at index y * s + x. With s = 4 this
                // gives 1000, 1100, 1110, 1111.
                if (x <= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Reversed rows give 1111, 1110, 1100, 1000, the upper-left triangle.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // x >= y gives 1111, 0111, 0011, 0001, which overlaps masks[0][0] only on the
                // diagonal.
                if (x >= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Reversed rows give 0001, 0011, 0111, 1111, the lower-right triangle.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][3] = curMask;
    }

    /**
     * Fills masks[0][0] to masks[0][3] with the tests and row directions of fillLevel0a: x <= y
     * for the first two passes and x >= y for the last two, with the second and fourth passes
     * running rows downward.
     */
    void fillLevel0b() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1514462928)];
        int prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < 1543719336 * scale; ++x) {
                if (x <= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][0] = curMask;
        curMask = new byte[scale * -280023332 * (scale * -1520158126)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < 1303239620 * scale; ++x) {
                if (x <= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][1] = curMask;
        curMask = new byte[scale * 1077689315 * (-1290208299 * scale)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1100114696; ++y) {
            for (int x = 0; x < -1160508669 * scale; ++x) {
                if (x >= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1864041202)];
        prevAlpha = 0;

        for (int y = -1687419024 * scale - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[0][3] = curMask;
    }

    /**
     * Builds level 0, storing the lower-left, upper-left, upper-right and lower-right diagonal
     * triangles in slots 0 to 3. Slots 0 and 2 split the square along one diagonal, and slots 1
     * and 3 split it along the other, each pair sharing only its diagonal pixels. An alt of
     * exactly 171075881 throws on the first pixel; every ensure method passes a different value.
     */
    void fillLevel0Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 171075881) {
                        throw new IllegalStateException();
                    }

                    // With s = 4 this gives 1000, 1100, 1110, 1111. Row y covers y + 1 pixels, so
                    // an s-sided mask marks s(s+1)/2 pixels, 10 of 16 here.
                    if (x <= y) {
                        if (alt == 171075881) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[0][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Rows descend, so the same test gives 1111, 1110, 1100, 1000.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == 171075881) {
                    return;
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (x <= y) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[0][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 171075881) {
                        throw new IllegalStateException();
                    }

                    // x >= y in natural order gives 1111, 0111, 0011, 0001.
                    if (x >= y) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[0][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            // Rows descend again, giving 0001, 0011, 0111, 1111.
            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == 171075881) {
                    return;
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == 171075881) {
                        throw new IllegalStateException();
                    }

                    if (x >= y) {
                        if (alt == 171075881) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[0][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.m(" + ')');
        }
    }

    /**
     * Builds level 1 with the four passes of fillLevel1Checked minus the alt guard. The results
     * are narrow wedges bounded by x <= y >> 1 or by x >= y << 1.
     */
    void fillLevel1a() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // With s = 4 this gives 1100, 1100, 1000, 1000, because y = 3 and y = 2 both halve
                // to 1.
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                // prevAlpha runs from 0 to s*s - 1 over these loops, so the write branch is the
                // one taken. Either branch counts the pixel exactly once.
                if (prevAlpha >= 0 && prevAlpha < curMask.length) {
                    // With s = 6: y = 0 covers all six columns, y = 1 covers x >= 2, y = 2 covers
                    // x >= 4, and y = 3 onwards covers nothing. That gives 111111, 001111, 000011
                    // and three empty rows.
                    if (x >= y << 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                } else {
                    ++prevAlpha;
                }
            }
        }

        masks[1][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Mirrored columns give 0001, 0001, 0011, 0011 for s = 4.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Both axes reversed give 0000, 0000, 1100, 1111 for s = 4.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][3] = curMask;
    }

    /**
     * Fills masks[1][0] to masks[1][3] using the same tests and loop directions as fillLevel1a,
     * pass for pass, including the range-checked second pass.
     */
    void fillLevel1b() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * 1877436270 - 1; y >= 0; --y) {
            for (int x = 0; x < 1090632707 * scale; ++x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 351411670; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (prevAlpha >= 0 && prevAlpha < curMask.length) {
                    if (x >= y << 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                } else {
                    ++prevAlpha;
                }
            }
        }

        masks[1][1] = curMask;
        curMask = new byte[scale * 1077689315 * (1325319046 * scale)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = -1121710038 * scale - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][2] = curMask;
        curMask = new byte[scale * 1077689315 * (-1859204261 * scale)];
        prevAlpha = 0;

        for (int y = scale * -2077579039 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][3] = curMask;
    }

    /**
     * Builds level 2 with the same passes as fillLevel2Checked minus the alt guard. It applies the
     * level 1 tests in other loop directions, so each rotation hugs a different side than the
     * level 1 mask of the same index.
     */
    void fillLevel2a() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        // Both loops reversed: x <= y >> 1 gives 0011, 0011, 0001, 0001 for s = 4.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Reversed rows with x >= y << 1 give 0000, 0000, 0011, 1111.
        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Natural order gives 1000, 1000, 1100, 1100.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        // Reversed columns give 1111, 1100, 0000, 0000.
        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][3] = curMask;
    }

    /**
     * Rebuilds masks[2][0] to masks[2][3] with exactly the passes of fillLevel2a.
     */
    void fillLevel2b() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[2][3] = curMask;
    }

    /**
     * Guarded form of sizeIndex with the same results: 9 and 10 give 1, 11 gives 8, and anything
     * else passes through. The guard throws when alt is -2059382493 or less, and it is checked for
     * every icon except 9. All the draw methods pass larger values.
     */
    int checkedSizeIndex(int icon, int alt) {
        try {
            if (9 != icon) {
                if (alt <= -2059382493) {
                    throw new IllegalStateException();
                }

                if (icon != 10) {
                    if (11 == icon) {
                        return 8;
                    }

                    return icon;
                }

                if (alt <= -2059382493) {
                    throw new IllegalStateException();
                }
            }

            // Reached only for icon 9, or for icon 10 after the second guard, so both share level
            // 1, which is masks[0].
            return 1;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.v(" + ')');
        }
    }

    /**
     * Builds level 4, the counterpart of level 2. Each rotation uses the loop directions of the
     * level 2 mask with the same index and the opposite comparison, so the two cover the square
     * together and share only the pixels on the dividing line. alt must be exactly 16 or the first
     * row throws, which is why every caller passes (byte) 16.
     */
    void fillLevel4Checked(byte alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt != 16) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt != 16) {
                        return;
                    }

                    // With s = 4 this gives 1110, 1110, 1111, 1111, the inverse of masks[2][0]
                    // (0011, 0011, 0001, 0001) except on the shared edge.
                    if (x >= y >> 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[4][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt != 16) {
                        throw new IllegalStateException();
                    }

                    // Reversed rows give 1111, 1111, 1110, 1000 for s = 4.
                    if (x <= y << 1) {
                        if (alt != 16) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[4][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt != 16) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt != 16) {
                        throw new IllegalStateException();
                    }

                    // Natural order gives 1111, 1111, 0111, 0111 for s = 4.
                    if (x >= y >> 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[4][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt != 16) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt != 16) {
                        throw new IllegalStateException();
                    }

                    // Reversed columns give 0001, 0111, 1111, 1111 for s = 4.
                    if (x <= y << 1) {
                        if (alt != 16) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[4][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.u(" + ')');
        }
    }

    /**
     * Builds level 5: the left, top, right and bottom halves in slots 0 to 3. Slots 0 and 1 use <=
     * s / 2 and slots 2 and 3 use >= s / 2, so opposite halves both include column or row s / 2.
     * alt must be exactly -1618697148, the value every ensure method passes; anything else throws
     * on the first row.
     */
    void fillLevel5Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt != -1618697148) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt != -1618697148) {
                        throw new IllegalStateException();
                    }

                    // With s = 5, s / 2 = 2 and columns 0 to 2 are covered (11100). With s = 4 it
                    // is also columns 0 to 2 (1110), so on even sizes the left mask is wider than
                    // half.
                    if (x <= scale * 1077689315 / 2) {
                        if (alt != -1618697148) {
                            return;
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[5][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt != -1618697148) {
                        throw new IllegalStateException();
                    }

                    // This covers whole rows 0 to s / 2, which is rows 0 to 2 for s = 4.
                    if (y <= scale * 1077689315 / 2) {
                        if (alt != -1618697148) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[5][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt != -1618697148) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    // This covers columns s / 2 to s - 1: 0011 for s = 4 and 00111 for s = 5,
                    // overlapping the left mask in column s / 2.
                    if (x >= scale * 1077689315 / 2) {
                        if (alt != -1618697148) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[5][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt != -1618697148) {
                    throw new IllegalStateException();
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt != -1618697148) {
                        throw new IllegalStateException();
                    }

                    // This covers rows s / 2 to s - 1, which is rows 2 and 3 when s = 4.
                    if (y >= scale * 1077689315 / 2) {
                        if (alt != -1618697148) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[5][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.b(" + ')');
        }
    }

    /**
     * Nothing is allocated here; masks are built only when an ensureMasks method first runs. A
     * scale of 0 stays 0 after encoding, so the draw methods' non-zero check then skips every
     * draw.
     */
    WorldMapMasks(int scale) {
        this.scale = 1763631563 * scale;
    }

    /**
     * Builds level 2: narrow wedges from the level 1 tests, x <= y >> 1 and x >= y << 1, run in
     * other loop directions so that each rotation hugs a different side. An alt of exactly
     * -1307003961 throws on the first pixel; the ensure methods pass other values.
     */
    void fillLevel2Checked(int alt) {
        try {
            byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            int prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == -1307003961) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt == -1307003961) {
                        throw new IllegalStateException();
                    }

                    // Both loops reversed give 0011, 0011, 0001, 0001 for s = 4.
                    if (x <= y >> 1) {
                        if (alt == -1307003961) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[2][0] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = scale * 1077689315 - 1; y >= 0; --y) {
                if (alt == -1307003961) {
                    return;
                }

                for (int x = 0; x < scale * 1077689315; ++x) {
                    // Reversed rows with ascending columns give 0000, 0000, 0011, 1111.
                    if (x >= y << 1) {
                        if (alt == -1307003961) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[2][1] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                for (int x = 0; x < scale * 1077689315; ++x) {
                    if (alt == -1307003961) {
                        return;
                    }

                    // Natural order gives 1000, 1000, 1100, 1100.
                    if (x <= y >> 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[2][2] = curMask;
            curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
            prevAlpha = 0;

            for (int y = 0; y < scale * 1077689315; ++y) {
                if (alt == -1307003961) {
                    throw new IllegalStateException();
                }

                for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                    if (alt == -1307003961) {
                        throw new IllegalStateException();
                    }

                    // Reversed columns give 1111, 1100, 0000, 0000.
                    if (x >= y << 1) {
                        if (alt == -1307003961) {
                            throw new IllegalStateException();
                        }

                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                }
            }

            masks[2][3] = curMask;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ih.f(" + ')');
        }
    }

    /**
     * Another build of level 4 with the same passes and results as fillLevel4a, replacing whatever
     * masks[4][0] to masks[4][3] held.
     */
    void fillLevel4c() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[4][3] = curMask;
    }

    /**
     * Another build of the level 5 half-square masks, test for test the same as fillLevel5a.
     */
    void fillLevel5c() {
        byte[] curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        int prevAlpha = 0;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (y <= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][1] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (y >= scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[5][3] = curMask;
    }

    /**
     * Fills masks[1][0] to masks[1][3] with the same per-pixel tests and loop directions as
     * fillLevel1a.
     */
    void fillLevel1c() {
        byte[] curMask = new byte[scale * 1221913622 * (scale * -1250319526)];
        int prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][0] = curMask;
        curMask = new byte[2130721849 * scale * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 32682914; ++y) {
            for (int x = 0; x < scale * -1038197180; ++x) {
                if (prevAlpha >= 0 && prevAlpha < curMask.length) {
                    if (x >= y << 1) {
                        curMask[prevAlpha] = -1;
                    }

                    ++prevAlpha;
                } else {
                    ++prevAlpha;
                }
            }
        }

        masks[1][1] = curMask;
        curMask = new byte[scale * 1077689315 * (1240668037 * scale)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = -2077643321 * scale - 1; x >= 0; --x) {
                if (x <= y >> 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][2] = curMask;
        curMask = new byte[scale * -2094923040 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * -1486444936 - 1; x >= 0; --x) {
                if (x >= y << 1) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[1][3] = curMask;
    }

    /**
     * Fills masks[6][0] to masks[6][3] with the loop directions and the x <= y - s / 2 comparison
     * of fillLevel6Checked, giving the four corner triangles in the same slot order.
     */
    void fillLevel6a() {
        byte[] curMask = new byte[scale * 1077689315 * (341301586 * scale)];
        int prevAlpha = 0;
        curMask = new byte[1002566581 * scale * (scale * -1653215171)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 694603281; ++x) {
                if (x <= y - scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[6][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x <= y - 462955262 * scale / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[6][1] = curMask;
        curMask = new byte[scale * 1276288606 * (scale * -1847211833)];
        prevAlpha = 0;

        for (int y = scale * 1077689315 - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y - scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[6][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1077689315)];
        prevAlpha = 0;

        for (int y = 0; y < scale * -1728614346; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x <= y - scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[6][3] = curMask;
    }

    /**
     * Fills masks[7][0] to masks[7][3] with the loop directions and the x >= y - s / 2 comparison
     * of fillLevel7Checked, so each slot covers everything except one corner triangle.
     */
    void fillLevel7a() {
        byte[] curMask = new byte[scale * 1077689315 * (-1092188126 * scale)];
        int prevAlpha = 0;
        curMask = new byte[scale * 1077689315 * (scale * 1859215160)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = 0; x < scale * 1077689315; ++x) {
                if (x >= y - scale * 107847906 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[7][0] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * 1462640282)];
        prevAlpha = 0;

        for (int y = scale * 424468271 - 1; y >= 0; --y) {
            for (int x = 0; x < -1453311125 * scale; ++x) {
                if (x >= y - scale * 1077689315 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[7][1] = curMask;
        curMask = new byte[scale * 502029738 * (scale * -811314390)];
        prevAlpha = 0;

        for (int y = -917639435 * scale - 1; y >= 0; --y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y - -433595547 * scale / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[7][2] = curMask;
        curMask = new byte[scale * 1077689315 * (scale * -738658361)];
        prevAlpha = 0;

        for (int y = 0; y < scale * 1077689315; ++y) {
            for (int x = scale * 1077689315 - 1; x >= 0; --x) {
                if (x >= y - scale * 1861636337 / 2) {
                    curMask[prevAlpha] = -1;
                }

                ++prevAlpha;
            }
        }

        masks[7][3] = curMask;
    }
}
