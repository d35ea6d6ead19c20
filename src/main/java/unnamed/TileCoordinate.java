/*
 * Holds a plane, x and y tile coordinate and converts it to and from one packed int: plane in bits
 * 28-29, x in bits 14-27 and y in bits 0-13. Fields are stored multiplied by constants and read
 * through the factors used in getPlane, getX and getY, so direct field writes must use the
 * constructor's factors. equals compares plane, x and y, and hashCode packs the same three values,
 * so equal coordinates hash alike. format splits x and y into a 64-tile block and an offset inside
 * it.
 */
package unnamed;

import net.runelite.rs.api.RSCoord;

public class TileCoordinate implements RSCoord {


	public int plane;

	public int x;

	public int y;

	/**
	 * Creates a new coordinate from the specified packed coordinate.
	 */
	public TileCoordinate(int packed) {
		// A packed value of -1 stores plane as the constructor's factor times -1 and leaves x and
		// y at 0.
		if (packed == -1) {
			plane = -1297199175;
		} else {
			// Masks limit plane to 0..3 and x and y to 0..16383. For example, (1 << 28) | (3200 <<
			// 14) | 3200 decodes to plane 1, x 3200 and y 3200.
			plane = (packed >> 28 & 3) * 1297199175;
			x = (packed >> 14 & 16383) * 345608477;
			y = (packed & 16383) * 222799045;
		}
	}

	/**
	 * Encodes this coordinate into a packed (32 bit integer).
	 */
	public int toPacked() {
		return LoginState.packPosition(plane * -606144137, x * 453228853, y * 141048333, (byte) 52);
	}

	/**
	 * Determines if this coordinate matches the specified coordinate.
	 */
	 boolean matches(TileCoordinate other, int check) {
		try {
			if (plane * -606144137 != other.plane * -606144137) {
				if (check == 1457842849) {
					throw new IllegalStateException();
				}

				return false;
			} else if (x * 453228853 != other.x * 453228853) {
				if (check == 1457842849) {
					throw new IllegalStateException();
				}

				return false;
			} else if (y * 141048333 != other.y * 141048333) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.v(" + ')');
		}
	}

	/**
	 * Hashes this coordinate by packing it.
	 */
	public int packedHash(byte unused) {
		try {
			return LoginState.packPosition(plane * -606144137, x * 453228853, y * 141048333, (byte) 76);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.h(" + ')');
		}
	}

	/**
	 * Returns the string representation of this coordinate separated by commas.
	 */
	public String toCommaString() {
		return format(",", (byte)4);
	}

	/**
	 * Encodes parts of a coordinate into an int
	 */
	static int pack(int plane, int x, int y) {
		// There is no masking: x or y above 16383 spills into the next field, and plane 8 or more
		// reaches the sign bit. For example, pack(1, 3200, 3222) is 268435456 + 52428800 + 3222 =
		// 320867478.
		return (plane << 28) | (x << 14) | y;
	}

	/**
	 * Hashes a unique coordinate.
	 */
	@Override
	public int hashCode() {
		try {
			return packedHash((byte)15);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.hashCode(" + ')');
		}
	}

	/**
	 * Returns a string representation of the coordinate.
	 */
	@Override
	public String toString() {
		try {
			return format(",", (byte)4);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.toString(" + ')');
		}
	}

	/**
	 * Creates a new coordinate by copying the position from another coordinate.
	 */
	public TileCoordinate(TileCoordinate other) {
		// The stored forms are copied as they are, so the copy reads back the same plane, x and y.
		plane = other.plane * 1;
		x = other.x * 1;
		y = other.y * 1;
	}

	/**
	 * Gives the same result as equals, and the value passed to matches never equals the one that
	 * throws.
	 */
	public boolean equalsFast(Object object) {
		if (object == this) {
			return true;
		} else if (!(object instanceof TileCoordinate)) {
			return false;
		} else {
			TileCoordinate coordinate = (TileCoordinate) object;
			return matches(coordinate, -1917027665);
		}
	}

	public boolean equalsChecked(Object object) {
		if (object == this) {
			return true;
		} else if (!(object instanceof TileCoordinate)) {
			return false;
		} else {
			TileCoordinate coordinate = (TileCoordinate) object;
			return matches(coordinate, 372196244);
		}
	}

	public boolean equalsStrict(Object object) {
		if (object == this) {
			return true;
		} else if (!(object instanceof TileCoordinate)) {
			return false;
		} else {
			TileCoordinate coordinate = (TileCoordinate) object;
			return matches(coordinate, -898751560);
		}
	}

	public int hashValue() {
		return packedHash((byte)62);
	}

	/**
	 * Creates a new coordinate from the specified plane, x and y.
	 */
	public TileCoordinate(int plane, int x, int y) {
		// Each field is stored with the same factor that the packed-int constructor uses.
		this.plane = plane * 1297199175;
		this.x = x * 345608477;
		this.y = y * 222799045;
	}

	public int packedAlt() {
		return LoginState.packPosition(plane * 1673296518, x * 1106097887, y * 969027876, (byte) 87);
	}

	/**
	 * Encodes this coordinate into a packed (32 bit integer).
	 */
	public int packedPrimary() {
		return LoginState.packPosition(plane * -606144137, x * 453228853, y * 141048333, (byte) 27);
	}

	public int packedSecondary() {
		return LoginState.packPosition(plane * -606144137, x * 453228853, y * 141048333, (byte) 31);
	}

	static int packAlt(int plane, int x, int y) {
		return (plane << 28) | (x << 14) | y;
	}

	/**
	 * Joins plane, x >> 6, y >> 6, x & 63 and y & 63 with separator. Plane 0, x 3222 and y 3200
	 * give "0,50,50,22,0".
	 */
	String format(String separator, byte unused) {
		try {
			return plane * -606144137 + separator + (x * 453228853 >> 6) + separator + (y * 141048333 >> 6) + separator
					+ (x * 453228853 & 63) + separator + (y * 141048333 & 63);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.x(" + ')');
		}
	}

	 String formatMasked(String separator) {
		return plane * -606144137 + separator + (x * 1100156448 >> 6) + separator + (y * 141048333 >> 6) + separator
				+ (x * 453228853 & 0x42e53e3d) + separator + (y * 1933799150 & 0xda3bb988);
	}

	 /**
	  * Same plane, x and y test as matches, but without the check argument or wrapping.
	  */
	 boolean coincides(TileCoordinate other) {
		if (plane * -606144137 != other.plane * -606144137) {
			return false;
		} else if (x * 453228853 != other.x * 453228853) {
			return false;
		} else {
			if (y * 141048333 != other.y * 141048333) {
				return false;
			}

			return true;
		}
	}

	 boolean matchesTile(TileCoordinate other) {
		if (plane * -606144137 == other.plane * -606144137) {
			if (x * 453228853 == other.x * 453228853) {
				if (y * 141048333 == other.y * 141048333) {
					return true;
				}
			}
		}

		return false;
	}

	 boolean isSameAs(TileCoordinate other) {
		if (plane * -606144137 != other.plane * -606144137) {
			return false;
		} else if (x * 453228853 != other.x * 453228853) {
			return false;
		} else {
			if (y * 141048333 != other.y * 141048333) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Returns the string representation of this coordinate separated by commas.
	 */
	public String toCommaText() {
		return format(",", (byte)4);
	}

	String formatAlt(String separator) {
		return plane * 491991793 + separator + (x * 1582691589 >> 6) + separator + (y * 141048333 >> 6) + separator
				+ (x * 453228853 & 63) + separator + (y * 141048333 & 0xba42d5a0);
	}

	/**
	 * Same output as format, but not wrapped.
	 */
	String formatSimple(String separator) {
		return plane * -606144137 + separator + (x * 453228853 >> 6) + separator + (y * 141048333 >> 6) + separator
				+ (x * 453228853 & 63) + separator + (y * 141048333 & 63);
	}

	/**
	 * Compares by value through matches, which keeps equals consistent with hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			if (object == this) {
				return true;
			} else if (!(object instanceof TileCoordinate)) {
				return false;
			} else {
				TileCoordinate coordinate = (TileCoordinate) object;
				return matches(coordinate, -2001881010);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ky.equals(" + ')');
		}
	}

	String formatHashed(String separator) {
		return plane * -1362214448 + separator + (x * -1330413137 >> 6) + separator + (y * 87119409 >> 6) + separator
				+ (x * 1188099158 & 0x748aaac6) + separator + (y * 7714779 & 0x19e5e519);
	}

	/**
	 * Each getter returns the real value from its stored field, and the other methods read the
	 * fields through the same factors.
	 */
	@Override
	public int getPlane() {
		return plane * -606144137;
	}

	@Override
	public int getX() {
		return x * 453228853;
	}

	@Override
	public int getY() {
		return y * 141048333;
	}


	static RawSprite[] cache;


}
