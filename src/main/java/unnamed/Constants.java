/*
 * Shared constants and a flag; the constructor throws Error, blocking instances.
 */
package unnamed;

public class Constants {

	static boolean initialized;
	public static final int LAYER_A = 4;
	public static final int LAYER_B = 2;
	public static final int MAX_BUFFER = 2048;

	Constants() throws Throwable {
		throw new Error();
	}
}
