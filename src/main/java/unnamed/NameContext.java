package unnamed;

/**
 * The kind of account names are read for: it sets how long a name may be before it is refused
 * (12 characters, 20 for the context with id 1).
 */
public class NameContext {

	/**
	 * The ordinary game context (names of up to 12 characters).
	 */
	static final NameContext DEFAULT = new NameContext(0);
	/**
	 * The context of long names (up to 20 characters).
	 */
	static final NameContext LONG_NAMES = new NameContext(1);

	/**
	 * Stored times -1708343793, read as * -2052296465.
	 */
	final int id;

	/**
	 * DEFAULT's stored id is 0 whatever the factor.
	 */
	NameContext(int id) {
		this.id = id * -1708343793;
	}
}
