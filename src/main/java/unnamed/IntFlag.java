/*
 * Two shared instances hold 0 and 1, each stored multiplied by a constant.
 */
package unnamed;

public class IntFlag {

	public static final IntFlag ZERO = new IntFlag(0);
	static final IntFlag ONE = new IntFlag(1);
	final int value;

	IntFlag(int v) {
		value = v * 1379996233;
	}

}
