/*
 * Nine fixed Coded tiers, NONE through EIGHT, each built with equal index and value, plus two
 * lookups that map a number to a tier. Both lookups pass the same nine-element array to
 * EnumLookup.findById. Both fall back to EIGHT when it finds nothing, so neither returns null. All
 * four Coded readers return the same scaled value.
 */
package unnamed;

public class Tier implements Coded {

	final int value;
	static final Tier ONE;
	static final Tier TWO;
	static final Tier THREE;
	static final Tier FOUR;
	static final Tier FIVE;
	final int index;
	static final Tier SEVEN;
	static final int COUNT = 11;

	static final Tier SIX;
	static final Tier NONE = new Tier(0, 0);
	static final Tier EIGHT;

	@Override
	public int readFirst() {
		return -1485278965 * value;
	}

	@Override
	public int readByteScaled(byte b) {
		try {
			return value * -1485278965;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ey.e(" + ')');
		}
	}

	@Override
	public int readThird() {
		return value * -1485278965;
	}

	static Tier fromValue(int value) {
		Tier tier = (Tier) EnumLookup.findById(new Tier[]{ NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT }, value, -1224193855);
		if (tier == null) {
			tier = EIGHT;
		}
		return tier;
	}

	@Override
	public int readSecond() {
		return -1485278965 * value;
	}

	Tier(int index, int value) {
		this.index = 2010540289 * index;
		this.value = -337653085 * value;
	}

	static Tier fromIndex(int index) {
		Tier tier = (Tier) EnumLookup.findById(new Tier[]{ NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT}, index, -1025430053);
		if (tier == null) {
			tier = EIGHT;
		}
		return tier;
	}

	static {
		// These run during class initialization after NONE's initializer, so the lookup arrays are
		// filled before fromValue or fromIndex can be called.
		ONE = new Tier(1, 1);
		TWO = new Tier(2, 2);
		THREE = new Tier(3, 3);
		FOUR = new Tier(4, 4);
		FIVE = new Tier(5, 5);
		SIX = new Tier(6, 6);
		SEVEN = new Tier(7, 7);
		EIGHT = new Tier(8, 8);
	}
}
