/*
 * Orders entries by an integer sortKey. compareTo, compareWith and the compareKeys methods cast
 * their argument to ModelCatalog and return sortKeyDiff, so an argument of another type throws
 * ClassCastException. atan2Angle and setLoader are static helpers unrelated to the key.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class ModelCatalog extends FriendNode implements RSIgnored {

    static Archive sharedLoader;

    int sortKey;

    ModelCatalog() {
    }

    int sortKeyDiff(ModelCatalog other, int tag) {
        try {
            // Both keys are scaled by the same constant before subtracting, so equal keys give
            // zero. Int arithmetic wraps, so when the products overflow the sign need not follow
            // key order.
            return -291258823 * this.sortKey - other.sortKey * -291258823;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "oq.h(" + ')');
        }
    }

    @Override
    public int compareTo(Object other) {
        try {
            return this.sortKeyDiff((ModelCatalog) other, 1170247558);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "oq.compareTo(" + ')');
        }
    }

    public static void setLoader(Archive loader, byte index) {
        try {
            // Stores the archive in DbTableType.loader, not in this class's sharedLoader.
            DbTableType.loader = loader;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "oq.h(" + ')');
        }
    }

    public static int atan2Angle(int x, int y, int tag) {
        try {
            // Math.atan2 receives x as its first argument. The angle is scaled, rounded and masked
            // into 0..16383: atan2Angle(1, 0) is about 1.5708 radians and gives 4096, while
            // atan2Angle(-1, 0) gives -4096, which the mask turns into 12288.
            double angle = Math.atan2(x, y);
            return (int) Math.round(2607.5945876176133D * angle) & 16383;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "oq.h(" + ')');
        }
    }

    int deltaForward(ModelCatalog other) {
        return -291258823 * this.sortKey - other.sortKey * -291258823;
    }

    public int compareKeysAsc(FriendNode other) {
        return this.sortKeyDiff((ModelCatalog) other, -216215163);
    }

    public int compareKeysDesc(FriendNode other) {
        return this.sortKeyDiff((ModelCatalog) other, -836936359);
    }

    @Override
    public int compareWith(FriendNode other, int tag) {
        try {
            return this.sortKeyDiff((ModelCatalog) other, -1385724512);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "oq.e(" + ')');
        }
    }

    public int compareKeysByName(Object other) {
        return this.sortKeyDiff((ModelCatalog) other, -1997059032);
    }

    int deltaBackward(ModelCatalog other) {
        return -291258823 * this.sortKey - other.sortKey * -291258823;
    }

    public int compareKeysByValue(Object other) {
        return this.sortKeyDiff((ModelCatalog) other, -1128588728);
    }

    int deltaMiddle(ModelCatalog other) {
        return -291258823 * this.sortKey - other.sortKey * -291258823;
    }

    int deltaScaled(ModelCatalog other) {
        // Scales the two keys by different constants before subtracting, so its result differs
        // from sortKeyDiff.
        return 245161468 * this.sortKey - other.sortKey * 2030187425;
    }

    int deltaOffset(ModelCatalog other) {
        return -2135407270 * this.sortKey - other.sortKey * -291258823;
    }

    public int compareKeys(FriendNode other) {
        return this.sortKeyDiff((ModelCatalog) other, 1153844629);
    }

    int deltaInverse(ModelCatalog other) {
        return -291258823 * this.sortKey - other.sortKey * -291258823;
    }

}
