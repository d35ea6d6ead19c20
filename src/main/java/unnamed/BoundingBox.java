/*
 * An axis-aligned box given by a center point and an extreme value on each of the three axes,
 * exposed through the RSAABB getters, plus two static lookups. Each field is written only as a
 * constructor argument times a constant and read only as the field times another constant, so any
 * new write or read must pair its constant with the existing ones.
 */
package unnamed;

import net.runelite.rs.api.RSAABB;
import net.runelite.rs.api.RSSequenceDefinition;

public class BoundingBox implements RSAABB {

    int centerZ;
    int centerX;
    int extremeY;

    int extremeZ;
    int extremeX;
    int centerY;
    public static final int DEFAULT_EXTENT = 50;

    BoundingBox(int cx, int cy, int cz, int ex, int ey, int ez) {
        centerX = cx * 684230087;
        centerY = cy * 1194688681;
        centerZ = cz * -1721470967;
        extremeX = ex * 686453297;
        extremeY = ey * -1993561477;
        extremeZ = ez * -937674913;
    }

    /**
     * Loads the sequence definition for id, stamps that id onto it, and casts it to
     * AnimationSequence; a definition of another type would make the cast throw
     * ClassCastException.
     */
    public static AnimationSequence getSequence(int id, int check) {
        RSSequenceDefinition definition = AnimationSequence.copy$SequenceDefinition_get(id, -1342591919);
        definition.setId(id);
        return (AnimationSequence) definition;
    }

    public static LinkedNodeDeque getClientState(byte b) {
        try {
            return client.nodeDeque;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ExceptionWrapper.wrap tagged with this
            // method's label.
            throw ExceptionWrapper.wrap(e, "hf.id(" + ')');
        }
    }

    @Override
    public int getCenterX() {
        return -2055361545 * this.centerX;
    }

    @Override
    public int getCenterY() {
        return -1890114663 * this.centerY;
    }

    @Override
    public int getCenterZ() {
        return -1812849095 * this.centerZ;
    }

    @Override
    public int getExtremeX() {
        return 320710353 * this.extremeX;
    }

    @Override
    public int getExtremeY() {
        return 1128965299 * this.extremeY;
    }

    @Override
    public int getExtremeZ() {
        return 678945951 * this.extremeZ;
    }

}
