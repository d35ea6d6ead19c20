/*
 * Holds one world map area read from a Buffer and answers which of its layers covers a given
 * position. decode, readData, readBody and readFields all read the same record into the scalar
 * fields, build each layer through readLayer, and then hand this object to every layer through
 * clampLayerBounds. The position lookups first test against the minX..maxY box in units of 64,
 * then scan the layers in the order they were read and use the first one that matches. Numeric
 * fields are stored multiplied by one constant and read back through another, so new code must use
 * the same pairs as the existing getters. The static executeScriptOp serves three script opcodes
 * that read menu data.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.rs.api.RSWorldMapArea;

/**
 * Many getters come in several copies that return the same field with the same multiplier, for
 * example getMaxY, fetchMaxY, getMaxYCopy and getMaxYValue, so any copy gives the same value.
 */
public class MapEntity implements RSWorldMapArea {

    static final int MAX_Q7 = 128;
    String name;
    int minY;
    static Archive cacheLoader;
    int flags;
    /**
     * Built from one packed int during reading and null before that, so the region getters throw
     * NullPointerException if called on a fresh object.
     */
    TileCoordinate region;
    /**
     * The four bounds are compared against a position divided by 64 in the contains methods; no
     * method in this class writes them after the constructor, and clampLayerBounds passes this
     * whole object to each layer.
     */
    int minX;
    int maxX;
    int zoom;
    int maxY;

    /**
     * True only when the stored byte is exactly 1.
     */
    boolean finished;
    /**
     * Holds WorldMapSectionAccess layers in buffer order; that order decides which layer answers
     * when several accept the same position. It is null until a read method runs.
     */
    LinkedList layers;
    String label;
    int id;
    static Archive herobrineFlipped;
    static ArchiveStore taskQueue;

    public boolean isFinished() {
        return finished;
    }

    /**
     * Reads, in this order: name string, label string, a packed region int, a zoom int, one byte
     * that is dropped, the finished byte, the flags byte, a layer count byte, then that many layer
     * records. Fields are read by position alone, so this order must match the other three reader
     * methods.
     */
    public void decode(Buffer buffer, int areaId, byte check) {
        try {
            id = areaId * -479055265;
            name = buffer.readString(262864078);
            label = buffer.readString(262864078);
            region = new TileCoordinate(buffer.readInt((byte) -40));
            zoom = buffer.readInt((byte) -97) * 919582353;
            // The byte is dropped but must still be consumed, or the finished flag would be read
            // from the wrong position.
            buffer.readByte((byte) -103);
            if (buffer.readByte((byte) -118) == 1) {
                // With check equal to 1 and a finished byte of 1, the method throws before
                // finished is set; the catch below wraps it.
                if (check == 1)
                    throw new IllegalStateException();

                finished = true;
            } else
                finished = false;

            flags = buffer.readByte((byte) -94) * 1448068729;
            // A count of zero leaves an empty list, and every lookup then returns null or false.
            int layerCount = buffer.readByte((byte) -17);

            layers = new LinkedList();
            for (int i = 0; i < layerCount; i++) {
                // With check equal to 1 the loop returns on its first pass, leaving layers empty
                // and skipping clampLayerBounds; with a count of zero the loop never runs and
                // clamping still happens.
                if (check == 1)
                    return;

                layers.add(readLayer(buffer, -1065259744));
            }

            // Clamping runs only after every layer exists, since each layer is handed the whole
            // object.
            clampLayerBounds(1766044231);
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from the reads is rethrown through ExceptionWrapper.wrap with
            // the tag "it.h()"; the other wrapped methods use their own tags the same way.
            throw ExceptionWrapper.wrap(runtimeexception, "it.h(" + ')');
        }
    }

    /**
     * The first byte picks one of four MapSectionType values through EnumLookup.findById, and the
     * scaled sortKey picks the layer class. The check argument is not used.
     */
    WorldMapSectionAccess readLayer(Buffer buffer, int check) {
        try {
            int typeId = buffer.readByte((byte) -20);
            MapSectionType[] layertypes
                    = (new MapSectionType[]{MapSectionType.WATER, MapSectionType.SURFACE, MapSectionType.FLAT, MapSectionType.CAVE});
            MapSectionType layertype = ((MapSectionType) EnumLookup.findById(layertypes, typeId, -64869887));

            WorldMapSectionAccess layer = null;
            // The mapping is 0 to WorldMapRegion2, 1 to WorldMapSection, 2 to WorldMapSection2 and
            // 3 to WorldMapRegion; any other key throws. parseLayer and createLayer repeat this
            // mapping, so a change must be made in all three.
            switch (-1816718813 * layertype.sortKey) {
                case 1:
                    layer = new WorldMapSection();
                    break;
                case 3:
                    layer = new WorldMapRegion();
                    break;
                case 2:
                    layer = new WorldMapSection2();
                    break;
                case 0:
                    layer = new WorldMapRegion2();
                    break;
                default:
                    throw new IllegalStateException("");
            }

            // The layer consumes its own bytes here, so the next readLayer call starts at the next
            // record's type byte.
            layer.readSection(buffer, 1737950913);
            return layer;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.e(" + ')');
        }
    }

    public int getRegionY() {
        return 141048333 * region.y;
    }

    public String getName() {
        return name;
    }

    public int getPlane() {
        return region.plane * -606144137;
    }

    /**
     * Converts through the first layer whose isRegionInRange accepts x,y, and returns null if none
     * does. With check equal to 1 it throws once there is a layer to test; an empty list still
     * returns null.
     */
    public TileCoordinate getRegionAt(int x, int y, byte check) {
        try {
            Iterator iterator = layers.iterator();
            while (iterator.hasNext()) {

                if (check == 1) {
                    throw new IllegalStateException();
                }

                WorldMapSectionAccess layer = (WorldMapSectionAccess) iterator.next();
                if (layer.isRegionInRange(x, y, (short) -11823)) {
                    return
                    layer.getTileAt(x, y, 1584933614);
                }
            }

            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.q(" + ')');
        }
    }

    /**
     * Calls clampBoundsChecked with this object on every layer in list order. The guard fires only
     * for check at or below -1371072404; each caller in this class passes a larger value, for
     * example 1766044231.
     */
    void clampLayerBounds(int check) {
        try {
            Iterator iterator = layers.iterator();
            while (iterator.hasNext()) {

                if (check <= -1371072404) {
                    throw new IllegalStateException();
                }

                ((WorldMapSectionAccess) iterator.next()).clampBoundsChecked(this, (byte) 86);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.f(" + ')');
        }
    }

    public int getId(int check) {
        try {
            return id * -865162849;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.r(" + ')');
        }
    }

    /**
     * Integer division truncates toward zero, so x = 3200 and y = 6463 give tileX 50 and tileY
     * 100, and x = -63 also gives 0. A failed bound returns false at once; otherwise the result is
     * true if any layer accepts the undivided x,y.
     */
    public boolean containsPosition(int x, int y, int check) {
        try {
            int tileX = x / 64;
            int tileY = y / 64;

            if (tileX < minX * 693076639) {
                return false;
            }

            if (tileX > 1 * maxX * -1108302035) {
                if (check == 1889648574) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (tileY < 1503701713 * minY) {
                return false;
            }

            // The value 1889648574 throws only after the x bounds and the lower y bound have
            // passed; surfaceContainsPosition passes a different value, so it never reaches these
            // throws.
            if (check == 1889648574) {
                throw new IllegalStateException();
            }
            if (tileY > maxY * -693504869) {
                return false;
            }

            // Layers receive the full-resolution x,y; the box test above only rejects early.
            Iterator iterator = layers.iterator();
            while (iterator.hasNext()) {
                if (check == 1889648574) {
                    throw new IllegalStateException();
                }

                WorldMapSectionAccess layer = (WorldMapSectionAccess) iterator.next();
                if (layer.isRegionInRange(x, y, (short) -6799)) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.x(" + ')');
        }
    }

    public String fetchName(int check) {
        try {
            return name;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.b(" + ')');
        }
    }

    /**
     * Returns a new TileCoordinate object built from region rather than region itself.
     */
    public TileCoordinate copyRegion(int check) {
        try {
            return new TileCoordinate(
                    region);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.c(" + ')');
        }
    }

    public String getLabel() {
        return label;
    }

    public int getFlags(int check) {
        try {
            return flags * 1625801673;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.i(" + ')');
        }
    }

    public int getMaxY() {
        return maxY * -693504869;
    }

    public int getMaxX(byte check) {
        try {
            return maxX * -1108302035;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.n(" + ')');
        }
    }

    public int getMinY(int check) {
        try {
            return minY * 1503701713;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.k(" + ')');
        }
    }

    public int fetchMaxY(int check) {
        try {
            return maxY * -693504869;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.a(" + ')');
        }
    }

    public int getRegionX(int check) {
        try {
            return 453228853 * region.x;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.s(" + ')');
        }
    }

    int getZoom(byte check) {
        try {
            return -1725773199 * zoom;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.g(" + ')');
        }
    }

    public int fetchRegionY(byte check) {
        try {
            return 141048333 * region.y;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.t(" + ')');
        }
    }

    public int getPlaneValue() {
        return region.plane * -606144137;
    }

    /**
     * Same record layout and steps as decode, without the check guards and without exception
     * wrapping.
     */
    public void readData(Buffer buffer, int areaId) {
        this.id = areaId * -479055265;
        this.name = buffer.readString(262864078);
        this.label = buffer.readString(262864078);
        this.region = new TileCoordinate(buffer.readInt((byte) 5));
        this.zoom = buffer.readInt((byte) 0) * 919582353;
        buffer.readByte((byte) -8);
        // A byte of 0 or 2 both give false; only 1 gives true.
        this.finished = (buffer.readByte((byte) -39) == 1);
        this.flags = buffer.readByte((byte) -7) * 1448068729;
        int layerCount = buffer.readByte((byte) -86);
        this.layers = new LinkedList();

        for (int i = 0; i < layerCount; ++i) {
            this.layers.add(this.readLayer(buffer, -1065259744));
        }

        this.clampLayerBounds(-798374035);
    }

    /**
     * Gives the same boolean as containsPosition called with a check value other than 1889648574.
     */
    public boolean containsPathAt(int x, int y) {
        int tileX = x / 64;
        int tileY = y / 64;
        if (tileX < 693076639 * this.minX) {
            return false;
        } else if (tileX > -1108302035 * this.maxX) {
            return false;
        } else if (tileY < 1503701713 * this.minY) {
            return false;
        } else if (tileY > -693504869 * this.maxY) {
            return false;
        } else {
            // The raw list is cast on iteration; only readLayer results are added by the reader
            // methods in this class.
            for (WorldMapSectionAccess layer : (LinkedList<WorldMapSectionAccess>) this.layers) {
                if (layer.isRegionInRange(x, y, (short) 16259)) {
                    return true;
                }
            }

            return false;
        }
    }


    /**
     * Another copy of readData; only the value handed to clampLayerBounds differs, and each such
     * value is above its throwing threshold.
     */
    public void readBody(Buffer buffer, int areaId) {
        id = areaId * -479055265;
        name = buffer.readString(262864078);
        label = buffer.readString(262864078);
        region = new TileCoordinate(buffer.readInt((byte) -57));
        zoom = buffer.readInt((byte) -42) * 919582353;
        buffer.readByte((byte) -124);
        finished = (buffer.readByte((byte) -51) == 1);
        flags = buffer.readByte((byte) -126) * 1448068729;
        int layerCount = buffer.readByte((byte) -71);
        layers = new LinkedList();

        for (int i = 0; i < layerCount; ++i) {
            layers.add(readLayer(buffer, -1065259744));
        }

        clampLayerBounds(2118518125);
    }

    /**
     * Same type-to-class mapping and read step as readLayer, without the wrapper.
     */
    WorldMapSectionAccess parseLayer(Buffer buffer) {
        int typeId = buffer.readByte((byte) -41);
        MapSectionType[] types = new MapSectionType[]{MapSectionType.WATER, MapSectionType.SURFACE, MapSectionType.FLAT, MapSectionType.CAVE};
        MapSectionType type = (MapSectionType) EnumLookup.findById(types, typeId, 959690041);
        Object layer = null;
        switch (-1816718813 * type.sortKey) {
            case 0:
                layer = new WorldMapRegion2();
                break;
            case 1:
                layer = new WorldMapSection();
                break;
            case 2:
                layer = new WorldMapSection2();
                break;
            case 3:
                layer = new WorldMapRegion();
                break;
            default:
                throw new IllegalStateException("");
        }

        ((WorldMapSectionAccess) layer).readSection(buffer, 443938230);
        return (WorldMapSectionAccess) layer;
    }

    public int getMinX(byte check) {
        try {
            return 693076639 * this.minX;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.o(" + ')');
        }
    }

    public int getRegionYCopy() {
        return 141048333 * region.y;
    }

    /**
     * Same box-then-layer test as containsPathAt.
     */
    public boolean hasLayerAt(int x, int y) {
        int tileX = x / 64;
        int tileY = y / 64;
        if (tileX < 693076639 * this.minX) {
            return false;
        } else if (tileX > -1108302035 * this.maxX) {
            return false;
        } else if (tileY < 1503701713 * this.minY) {
            return false;
        } else if (tileY > -693504869 * this.maxY) {
            return false;
        } else {
            for (WorldMapSectionAccess layer : (LinkedList<WorldMapSectionAccess>) this.layers) {
                if (layer.isRegionInRange(x, y, (short) 9197)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Uses isInside, which also takes the plane, unlike the region lookups that take only x,y.
     * hasNext is tested before each next, so an empty list returns null without touching any
     * layer; otherwise the first layer that accepts the point converts it.
     */
    public int[] toLocalCoords(int plane, int x, int y) {
        Iterator iterator = this.layers.iterator();

        WorldMapSectionAccess layer;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            layer = (WorldMapSectionAccess) iterator.next();
        } while (!layer.isInside(plane, x, y, 778866792));

        return layer.toLocalCoordsChecked(plane, x, y, (byte) -106);
    }

    /**
     * A third copy of the layer reader with the same mapping as readLayer and parseLayer.
     */
    WorldMapSectionAccess createLayer(Buffer buffer) {
        int typeId = buffer.readByte((byte) -32);
        MapSectionType[] types = new MapSectionType[]{MapSectionType.WATER, MapSectionType.SURFACE, MapSectionType.FLAT, MapSectionType.CAVE};
        MapSectionType type = (MapSectionType) EnumLookup.findById(types, typeId, -2049303342);
        Object layer = null;
        switch (-1816718813 * type.sortKey) {
            case 0:
                layer = new WorldMapRegion2();
                break;
            case 1:
                layer = new WorldMapSection();
                break;
            case 2:
                layer = new WorldMapSection2();
                break;
            case 3:
                layer = new WorldMapRegion();
                break;
            default:
                throw new IllegalStateException("");
        }

        ((WorldMapSectionAccess) layer).readSection(buffer, -590149942);
        return (WorldMapSectionAccess) layer;
    }

    /**
     * Gives the same result as getRegionAt with a check value other than 1.
     */
    public TileCoordinate findRegionAt(int x, int y) {
        Iterator iterator = this.layers.iterator();

        WorldMapSectionAccess layer;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            layer = (WorldMapSectionAccess) iterator.next();
        } while (!layer.isRegionInRange(x, y, (short) -1978));

        return layer.getTileAt(x, y, 1170092833);
    }

    /**
     * Identical scan to findRegionAt.
     */
    public TileCoordinate lookupRegion(int x, int y) {
        Iterator iterator = this.layers.iterator();

        WorldMapSectionAccess layer;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            layer = (WorldMapSectionAccess) iterator.next();
        } while (!layer.isRegionInRange(x, y, (short) 948));

        return layer.getTileAt(x, y, 2069121590);
    }

    /**
     * Same loop as clampLayerBounds, with no guard and no exception wrapping.
     */
    void clampLayers() {
        for (WorldMapSectionAccess layer : (LinkedList<WorldMapSectionAccess>) this.layers) {
            layer.clampBoundsChecked(this, (byte) 40);
        }

    }

    public int getIdValue() {
        return id * -865162849;
    }

    public int fetchId() {
        return id * -865162849;
    }

    /**
     * Uses a different multiplier from getIdValue and fetchId, so its result can differ from
     * theirs for the same id.
     */
    public int asLong() {
        return id * -1945225037;
    }

    /**
     * A fourth copy of the record reader, with the same byte order as decode.
     */
    public void readFields(Buffer buffer, int areaId) {
        id = areaId * -479055265;
        name = buffer.readString(262864078);
        label = buffer.readString(262864078);
        region = new TileCoordinate(buffer.readInt((byte) -98));
        zoom = buffer.readInt((byte) -86) * 919582353;
        buffer.readByte((byte) -110);
        finished = (buffer.readByte((byte) -108) == 1);
        flags = buffer.readByte((byte) -88) * 1448068729;
        int layerCount = buffer.readByte((byte) -86);
        layers = new LinkedList();

        for (int i = 0; i < layerCount; ++i) {
            layers.add(readLayer(buffer, -1065259744));
        }

        clampLayerBounds(-1256162947);
    }

    /**
     * Same scan as toLocalCoords. The value 32841 throws only once there is a layer to read, so an
     * empty list still returns null for it.
     */
    public int[] getLayerDataAt(int plane, int x, int y, int check) {
        try {
            Iterator iterator = this.layers.iterator();

            WorldMapSectionAccess layer;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                if (check == 32841) {
                    throw new IllegalStateException();
                }
                layer = (WorldMapSectionAccess) iterator.next();
            } while (!layer.isInside(plane, x, y, 504440693));

            if (check == 32841) {
                throw new IllegalStateException();
            }
            return layer.toLocalCoordsChecked(plane, x, y, (byte) -52);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.m(" + ')');
        }
    }

    public boolean isFinishedAt(int check) {
        try {
            return finished;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.u(" + ')');
        }
    }

    public String getLabelText(byte check) {
        try {
            return label;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.j(" + ')');
        }
    }

    /**
     * getTagPlain, getTagRaw and getTagCopy all return the same value as getZoom.
     */
    int getTagPlain() {
        return -1725773199 * zoom;
    }

    int getTagRaw() {
        return -1725773199 * zoom;
    }

    int getTagCopy() {
        return -1725773199 * zoom;
    }

    public int getFlagsValue() {
        return flags * 1625801673;
    }

    public int fetchMinX() {
        return 693076639 * minX;
    }

    public int getMinXRaw() {
        return minX * 693076639;
    }

    /**
     * True if any layer's isInside accepts plane,x,y. Unlike containsPosition there is no box
     * pre-check. The value 63 throws only when the list is not empty.
     */
    public boolean containsCoords(int plane, int x, int y, byte check) {
        try {
            Iterator iterator = this.layers.iterator();

            WorldMapSectionAccess layer;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                if (check == 63) {
                    throw new IllegalStateException();
                }
                layer = (WorldMapSectionAccess) iterator.next();
            } while (!layer.isInside(plane, x, y, 986597458));
            if (check == 63) {
                throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.v(" + ')');
        }
    }

    public int[] toLocalCoordsAt(int plane, int x, int y) {
        Iterator iterator = this.layers.iterator();

        WorldMapSectionAccess layer;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            layer = (WorldMapSectionAccess) iterator.next();
        } while (!layer.isInside(plane, x, y, 1024423120));

        return layer.toLocalCoordsChecked(plane, x, y, (byte) 9);
    }

    public int fetchMaxX() {
        return maxX * -1108302035;
    }

    public int getMinYScaled() {
        return minY * 1503701713;
    }

    public int getMinYAlt() {
        return minY * 1503701713;
    }

    public int getMaxYCopy() {
        return maxY * -693504869;
    }

    public int getMaxYValue() {
        return maxY * -693504869;
    }

    public boolean isComplete() {
        return finished;
    }

    /**
     * Reads region.x with a different multiplier from getRegionX and fetchRegionZ, so the result
     * can differ from theirs.
     */
    public int getRegionZValue() {
        return 1353487085 * region.x;
    }

    public int getRegionXValue() {
        return region.x * 453228853;
    }

    public int fetchRegionZ() {
        return 453228853 * region.x;
    }

    /**
     * Returns the region's y value through getRegionY, not a bound field.
     */
    public int getMinXCopy() {
        return getRegionY();
    }

    /**
     * Returns region.plane with the same multiplier as getPlane.
     */
    public int getRegionYValue() {
        return region.plane * -606144137;
    }

    /**
     * Each call creates a new object; getLastMapRegion does the same.
     */
    public TileCoordinate encapsulateBounds() {
        return new TileCoordinate(region);
    }

    public TileCoordinate getLastMapRegion() {
        return new TileCoordinate(region);
    }

    /**
     * Works on IntParser.routeCache when active is true and on
     * CharSequenceUtils.cachedRadixFormatter otherwise. Returns 1 when the opcode is one of 1800
     * to 1802 and 2 for any other opcode. With active true and check at or below -1521100485, it
     * throws before any opcode is handled.
     */
    static int executeScriptOp(int opcode, ScriptContext script, boolean active, int check) {
        try {
            if (active && check <= -1521100485) {
                throw new IllegalStateException();
            }
            ScriptContext2 state = active ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
            if (opcode == 1800) {
                if (check <= -1521100485) {
                    throw new IllegalStateException();
                }
                // The stack size is changed first and the value is written to the slot just below
                // the new scaled size.
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = ScriptValues
                        .extractMask(WidgetHelper.getFlags(state, (byte) 12), -976734303);
                return 1;
            } else {
                int index;
                if (1801 == opcode) {
                    // A popped value of 1 selects menuLabels[0], since the index is lowered by one
                    // before use.
                    index = ScriptStack.intStack[(ScriptCounter.intStackSize -= 352173417) * 316580569];
                    --index;
                    if (null != state.menuLabels) {
                        if (check <= -1521100485) {
                            throw new IllegalStateException();
                        }
                        // An index past the array end, a null entry or a null menuLabels array all
                        // fall through to the empty string below.
                        if (index < state.menuLabels.length && state.menuLabels[index] != null) {
                            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = state.menuLabels[index];
                            return 1;
                        }
                    }
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = "";

                    return 1;
                } else if (1802 == opcode) {
                    if (check <= -1521100485) {
                        throw new IllegalStateException();
                    }
                    // Pushes baseAction, or the empty string when it is null.
                    if (state.baseAction != null) {
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = state.baseAction;
                    } else {
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = "";
                    }

                    return 1;
                } else {
                    // Leaves both stacks untouched for opcodes this method does not serve.
                    return 2;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.s(" + ')');
        }
    }

    public int getMaxXValue() {
        return -1108302035 * maxX;
    }

    public MapEntity() {
        // zoom and flags start at what decode would store for a read value of -1, for example -1 *
        // 919582353 = -919582353 for zoom.
        zoom = -919582353;
        flags = -1448068729;
        region = null;
        minX = 199026337;
        // maxX and maxY start at zero; region stays null until a reader method runs.
        maxX = 0;
        minY = 861802959;
        maxY = 0;
        finished = false;
    }

    public int fetchPlane(byte check) {
        try {
            return region.plane * -606144137;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "it.l(" + ')');
        }
    }

    public int getMinXPlain() {
        return 693076639 * minX;
    }

    public boolean surfaceContainsPosition(int x, int y) {
        // -2133245025 is not 1889648574, so none of containsPosition's check throws can fire.
        return containsPosition(x, y, -2133245025);
    }
}
