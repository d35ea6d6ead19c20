/*
 * A Coded value with an index and a size, of which DEFAULT is the only instance built here. All
 * four Coded readers return the same scaled size. The three getAll methods each return a new
 * one-element array holding DEFAULT. resetState is a separate static step that resets the
 * connection listener, sets the session stage and clears the pending archive.
 */
package unnamed;

public class Mode implements Coded {

	static final int LIMIT_A = 48;
	final int index;
	static final Mode DEFAULT = new Mode(0, 0);
	static final int LIMIT_B = 5;
	final int size;
	static final int LIMIT_C = 6;

	static final int LIMIT_D = 100;
	public static final int LIMIT_E = 16;

	public static Mode[] getAll() {
		return new Mode[]{ DEFAULT };
	}

	Mode(int index, int size) {
		this.index = 1182779179 * index;
		this.size = -1712632955 * size;
	}

	public static Mode[] getAllVariants() {
		return new Mode[]{ DEFAULT };
	}

	@Override
	public int readByteScaled(byte b) {
		try {
			return size * -2124090035;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "f.e(" + ')');
		}
	}

	public static Mode[] getAllDefaults() {
		return new Mode[]{ DEFAULT };
	}

	public static void resetState(int value) {
		try {
			ConnectionHub.listener.reset((byte) 20);
			SessionManager.stage = -449522695;
			SceneState.pendingArchive = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "f.x(" + ')');
		}
	}

	@Override
	public int readFirst() {
		return size * -2124090035;
	}

	@Override
	public int readSecond() {
		return size * -2124090035;
	}

	@Override
	public int readThird() {
		return size * -2124090035;
	}
}
