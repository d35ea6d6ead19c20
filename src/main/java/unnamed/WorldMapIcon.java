/*
 * Represents a map icon spanning two tile coordinates, tied to a WorldMapLabel and sized from the
 * sprite of its element definition. The layer, width and height are stored times constants and
 * read back through getters that multiply by other constants; the constructor stores the layer
 * first because it reads it back through getElement to look up the definition.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon extends MapIcon implements RSWorldMapIcon_0 {
    final int layer;
    static final int SIZE = 10;
    final int heightTiles;
    final WorldMapLabel parent;
    final int widthTiles;

    // integer noise hash of the coordinates, reduced to a byte
    static final int hashNoise(int x, int y, int guard) {
        try {
            // With x 0 and y 0 the seed is 0, the masked sum is 1376312589, shifting by 19 gives
            // 2625, and the low byte is 65; results always lie in 0 to 255.
            int seed = y * 57 + x;
            seed ^= seed << 13;
            return (1376312589 + seed * (seed * seed * 15731 + 789221) & 2147483647) >> 19 & 0xff;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.a(" + ')');
        }
    }

    @Override
    public int getElement(int guard) {
        try {
            // Multiplies the stored field by a second constant; getLayerValue repeats it without
            // the wrapper.
            return this.layer * 633921905;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.e(" + ')');
        }
    }

    public int getLayerValue() {
        return this.layer * 633921905;
    }

    @Override
    int getSubWidth(int guard) {
        try {
            return -426824137 * this.widthTiles;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.x(" + ')');
        }
    }

    int getWidthTilesValue() {
        return -426824137 * this.widthTiles;
    }

    /**
     * All parent getters return the same label reference given to the constructor.
     */
    WorldMapLabel getParent() {
        return this.parent;
    }

    WorldMapLabel getParentBase() {
        return this.parent;
    }

    WorldMapLabel getParentJ() {
        return this.parent;
    }

    @Override
    WorldMapLabel getLabel(int guard) {
        try {
            return this.parent;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.v(" + ')');
        }
    }

    WorldMapLabel getParentI() {
        return this.parent;
    }

    WorldMapLabel getParentO() {
        return this.parent;
    }

    @Override
    int getSubHeight(int guard) {
        try {
            return 1331062125 * this.heightTiles;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.m(" + ')');
        }
    }

    int getHeightTilesValue() {
        return 1331062125 * this.heightTiles;
    }

    static ViewSize[] getLayerTypes(int guard) {
        try {
            // Builds a new two-entry array, SMALL then LARGE, on every call.
            return new ViewSize[] { ViewSize.SMALL, ViewSize.LARGE };
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "io.h(" + ')');
        }
    }

    WorldMapIcon(TileCoordinate start, TileCoordinate end, int layer, WorldMapLabel parent) {
        super(start, end);
        this.layer = -2032812143 * layer;
        this.parent = parent;
        Frame frame = WorldMapElementDef.lookup(this.getElement(1783754170)).getSprite(false, -36987014);
        // With no sprite the icon gets zero width and height in tiles.
        if (null != frame) {
            this.widthTiles = -1727142009 * frame.width;
            this.heightTiles = -861901723 * frame.height;
        } else {
            this.widthTiles = 0;
            this.heightTiles = 0;
        }

    }
}
