/*
 * Static constants: two identical 23-bit masks, two shift amounts and a shared cache field;
 * construction always throws.
 */
package unnamed;

public class Constants2 {

    static final int MASK_23_BITS = 0x7fffff;

    public static final int MAX_VALUE_MASK = 0x7fffff;

    static ColorTags cache;

    static final int SHIFT_A = 0x1c;

    static final int SHIFT_B = 0x1e;

    Constants2() throws Throwable {
        throw new Error();
    }

}
