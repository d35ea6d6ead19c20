/*
 * Holds a 4×4 float matrix in a 16-entry array, with element (row r, column c) at index r*4 + c,
 * and changes it in place. The operations are identity, zero, copy, scale, quaternion rotation,
 * multiply, add, determinant, inverse, Euler-angle and row-length extraction, text formatting and
 * equality. Many operations come in several variants that share one formula. They differ only in
 * whether a RuntimeException is passed through ExceptionWrapper.wrap and whether an extra int or
 * byte argument is checked. A static stack of instances, guarded by synchronizing on its array,
 * lets callers reuse matrices instead of allocating new ones. Matrices can also be filled from a
 * Buffer, either as sixteen raw floats or as three 14-bit angles plus three shorts that are turned
 * into a Matrix and copied in.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;

/**
 * Each instance owns its own 16-entry array, so two instances never alias entries unless outside
 * code swaps the public array. An instance taken from obtain belongs to its caller until the
 * caller passes it to recycle or addToPool. After that a later obtain can give the same object to
 * another caller, so the first caller must stop using it.
 */
public final class BufferPool {

	static {
		pool = new BufferPool[0];
		poolSize = 1078966524;
		// The stack can hold at most 100 references; the push methods compare against poolSize,
		// not against this array's length.
		pool = new BufferPool[100];
		// An empty stack makes obtain build fresh instances until something is pushed back.
		poolTop = 0;
		// IDENTITY is built through the no-argument constructor, so its entries come from
		// resetIdentity. Every user sees this one shared object, so writing into its public array
		// would change it for all of them.
		IDENTITY = new BufferPool();
	}

	/**
	 * Starts as the identity matrix through resetIdentity rather than the all-zero array that the
	 * field initializer leaves.
	 */
	public BufferPool() {
		resetIdentity((byte) -51);
	}

	/**
	 * Copies all 16 entries from source through setFrom. A null source shows up as the exception
	 * that ExceptionWrapper.wrap builds.
	 */
	public BufferPool(BufferPool source) {
		setFrom(source, 1233729167);
	}

	/**
	 * Fills the new matrix from buffer through readMatrix, which consumes six shorts when packed
	 * is true and sixteen floats otherwise. The int passed is the value readMatrix compares
	 * against, so its IllegalStateException path is not taken here.
	 */
	public BufferPool(Buffer buffer, boolean packed) {
		readMatrix(buffer, packed, 271698512);
	}

	/**
	 * Returns three angles read from the rotation entries: index 1 from entry 2, index 0 from
	 * entries 6 and 10, and index 2 from entries 1 and 0. Example: for the 90-degree z rotation
	 * that setRotationFromQuaternion builds from (0, 0, 0.7071, 0.7071), entry 2 is 0. So index 1
	 * is 0 and its cosine is 1, index 0 is atan2(0, 1) = 0, and index 2 is atan2(1, 0) = π/2.
	 */
	float[] getAnglesA(byte salt) {
		try {
			float x[] = new float[3];
			// Entries at or above 0.999 skip the general branch, and so do NaN entries because the
			// comparison is then false. The 0.999 bound keeps the cosine used below at least
			// sqrt(1 − 0.998001) ≈ 0.045, so the divisions stay well away from zero.
			if (bufferData[2] < 0.999) {
				// A salt of exactly 1 ends here with IllegalStateException, which the catch below
				// hands to ExceptionWrapper.wrap; any other salt continues.
				if (salt == 1) {
					throw new IllegalStateException();
				}
				// Together with the check above, this admits only entries strictly between −0.999
				// and 0.999 into the general formula.
				if (bufferData[2] > -0.999) {
					// asin returns a value in (−π/2, π/2), so the negated angle also has a
					// strictly positive cosine.
					x[1] = -((float) Math.asin(bufferData[2]));
					double d = Math.cos(x[1]);
					// Both atan2 arguments are divided by the same positive d, so the angle atan2
					// returns is the same as with the undivided entries; only the size of the
					// arguments changes.
					x[0] = (float) Math.atan2(bufferData[6] / d, bufferData[10] / d);
					x[2] = (float) Math.atan2(bufferData[1] / d, bufferData[0] / d);
					return x;
				}
			}
			// Near-vertical case: index 0 is fixed at 0, and the remaining rotation is read into
			// index 2 from entries 9 and 5.
			x[0] = 0.0F;
			// atan2 with a zero second argument returns π/2 for a positive entry and −π/2 for a
			// negative one. An entry of 1 gives +π/2, and a NaN entry gives NaN.
			x[1] = (float) Math.atan2(bufferData[2], 0.0D);
			x[2] = (float) Math.atan2(-bufferData[9], bufferData[5]);
			return x;
		} catch (RuntimeException runtimeexception) {
			// Every RuntimeException in the body, including the one for salt 1, is replaced by
			// what ExceptionWrapper.wrap returns, tagged with a fixed label string.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.x(").append(')').toString());
		}
	}

	/**
	 * Returns three angles. Index 0 comes from entry 6. Then indices 1 and 2 come from entries 2,
	 * 10, 4 and 5, or, near the singular case, index 1 comes from entries 1 and 0 and index 2 is
	 * set to 0. Example: for the 90-degree z rotation (entries 0 = 0, 1 = 1, 4 = −1, 5 = 0, 10 =
	 * 1), index 0 is 0, index 1 is atan2(0, 1) = 0, and index 2 is atan2(−1, 0) = −π/2.
	 */
	public float[] getAnglesZyx(int salt) {
		try {
			float results[] = new float[3];
			// An entry outside [−1, 1] makes asin return NaN. Math.cos(NaN) is NaN, so the
			// comparison below is false, the else branch runs, and index 0 stays NaN.
			results[0] = (float) -Math.asin(bufferData[6]);
			// cos(asin(x)) equals sqrt(1 − x²), so the 0.005 limit sends entries with |x| of about
			// 0.9999875 or more to the else branch. That band is much narrower than the 0.999
			// bound used by getAnglesA.
			if (Math.abs(Math.cos(results[0])) > 0.005D) {
				if (salt <= -1429793862) {
					throw new IllegalStateException();
				}
				// Entries 2 and 10 feed index 1, and entries 4 and 5 feed index 2. The cosine of
				// index 0 is positive here, so these atan2 calls need no division.
				double a = bufferData[2];
				double b = bufferData[10];
				double c = bufferData[4];
				double d = bufferData[5];
				results[1] = (float) Math.atan2(a, b);
				results[2] = (float) Math.atan2(c, d);
			} else {
				double a = bufferData[1];
				double b = bufferData[0];
				// The sign of entry 6 picks the sign of index 1. A negative entry keeps the atan2
				// result as is; zero or positive negates it.
				if (bufferData[6] < 0.0F) {
					if (salt <= -1429793862) {
						throw new IllegalStateException();
					}
					results[1] = (float) Math.atan2(a, b);
				} else {
					results[1] = (float) -Math.atan2(a, b);
				}
				results[2] = 0.0F;
			}
			return results;
		} catch (RuntimeException runtimeexception) {
			// Salt failures and any other RuntimeException are rethrown through
			// ExceptionWrapper.wrap with this method's fixed label.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.m(").append(')').toString());
		}
	}

	/**
	 * Writes 1 at indices 0, 5, 10 and 15 and 0 everywhere else, so every previous entry is
	 * discarded, including indices 12 to 14.
	 */
	void resetIdentity(byte salt) {
		try {
			bufferData[0] = 1.0F;
			bufferData[1] = 0.0F;
			bufferData[2] = 0.0F;
			bufferData[3] = 0.0F;
			bufferData[4] = 0.0F;
			bufferData[5] = 1.0F;
			bufferData[6] = 0.0F;
			bufferData[7] = 0.0F;
			bufferData[8] = 0.0F;
			bufferData[9] = 0.0F;
			bufferData[10] = 1.0F;
			bufferData[11] = 0.0F;
			bufferData[12] = 0.0F;
			bufferData[13] = 0.0F;
			bufferData[14] = 0.0F;
			bufferData[15] = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.q(").append(')').toString());
		}
	}

	/**
	 * Sets all 16 entries to 0. The result has determinant 0, so inverting it afterwards divides
	 * by zero and yields non-finite entries.
	 */
	public void setZero(int salt) {
		try {
			bufferData[0] = 0.0F;
			bufferData[1] = 0.0F;
			bufferData[2] = 0.0F;
			bufferData[3] = 0.0F;
			bufferData[4] = 0.0F;
			bufferData[5] = 0.0F;
			bufferData[6] = 0.0F;
			bufferData[7] = 0.0F;
			bufferData[8] = 0.0F;
			bufferData[9] = 0.0F;
			bufferData[10] = 0.0F;
			bufferData[11] = 0.0F;
			bufferData[12] = 0.0F;
			bufferData[13] = 0.0F;
			bufferData[14] = 0.0F;
			bufferData[15] = 0.0F;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.f(").append(')').toString());
		}
	}

	/**
	 * Copies exactly 16 entries with System.arraycopy. Passing this as source leaves the matrix
	 * unchanged. A null source, or a source array shorter than 16, throws, and the catch wraps
	 * that.
	 */
	public void setFrom(BufferPool source, int salt) {
		try {
			System.arraycopy(source.bufferData, 0, bufferData, 0, 16);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.r(").append(')').toString());
		}
	}

	/**
	 * Delegates to setScale with the same factor on all three axes, so everything off the diagonal
	 * is reset too. Example: 3 gives diagonal 3, 3, 3, 1.
	 */
	public void setUniformScale(float scale, short salt) {
		try {
			setScale(scale, scale, scale, -504827889);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.u(").append(')').toString());
		}
	}

	/**
	 * Same result as setUniformScale, without the wrapper, so an exception from setScale passes
	 * through as ExceptionWrapper.wrap built it there.
	 */
	public void setUniformScaleB(float scale) {
		setScale(scale, scale, scale, -504827889);
	}

	/**
	 * Resets to identity first, so no earlier rotation and no earlier values at indices 12 to 14
	 * survive. It then overwrites diagonal indices 0, 5 and 10, while index 15 stays 1. Example:
	 * (2, 3, 4) leaves diagonal 2, 3, 4, 1 with zeros elsewhere, and determinant then returns 24.
	 */
	public void setScale(float scaleX, float scaleY, float scaleZ, int salt) {
		try {
			resetIdentity((byte) 22);
			bufferData[0] = scaleX;
			bufferData[5] = scaleY;
			bufferData[10] = scaleZ;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.b(").append(')').toString());
		}
	}

	/**
	 * Same writes as setScale without any wrapping; the identity reset still runs first, so
	 * off-diagonal entries end up 0.
	 */
	public void setScaleDirect(float scaleX, float scaleY, float scaleZ) {
		resetIdentity((byte) -27);
		bufferData[0] = scaleX;
		bufferData[5] = scaleY;
		bufferData[10] = scaleZ;
	}

	/**
	 * Returns 31 · 1 + Arrays.hashCode of the 16 entries, so it depends on every entry and its
	 * position. Changing an entry while the object sits in a hash-based collection leaves it
	 * stored under a stale hash.
	 */
	@Override
	public int hashCode() {
		try {
			int i = 31;
			int j = 1;
			j = i * j + Arrays.hashCode(bufferData);
			return j;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.hashCode(").append(')').toString());
		}
	}

	/**
	 * Computes the same value as hashCode without the wrapper.
	 */
	public int hashCodeB() {
		int unused = 747723902;
		int i = 1;
		i = 31 * i + Arrays.hashCode(bufferData);
		return i;
	}

	/**
	 * Replaces this matrix with the product this × other. Each entry (r, c) becomes the sum over k
	 * of this(r, k) · other(k, c), stored at index r*4 + c. Example: with this = uniform scale 2
	 * and other = identity plus 5 at index 12, index 0 becomes 2 · 1 = 2 and index 12 becomes 1 ·
	 * 5 = 5. In the reverse order index 12 becomes 5 · 2 = 10, so operand order matters.
	 */
	public void multiplyBy(BufferPool other, int salt) {
		try {
			// All sixteen results go into locals before any entry is written, because every sum
			// still needs the old values. This is also why passing other == this squares the
			// matrix correctly.
			float r0 = bufferData[3] * other.bufferData[12] + (bufferData[2] * other.bufferData[8] + (other.bufferData[4] * bufferData[1] + other.bufferData[0] * bufferData[0]));
			float r1 = bufferData[1] * other.bufferData[5] + other.bufferData[1] * bufferData[0] + other.bufferData[9] * bufferData[2] + other.bufferData[13] * bufferData[3];
			float r2 = bufferData[1] * other.bufferData[6] + other.bufferData[2] * bufferData[0] + other.bufferData[10] * bufferData[2] + bufferData[3] * other.bufferData[14];
			float r3 = bufferData[3] * other.bufferData[15] + (bufferData[2] * other.bufferData[11] + (other.bufferData[3] * bufferData[0] + other.bufferData[7] * bufferData[1]));
			float r4 = other.bufferData[0] * bufferData[4] + other.bufferData[4] * bufferData[5] + other.bufferData[8] * bufferData[6] + bufferData[7] * other.bufferData[12];
			float r5 = other.bufferData[13] * bufferData[7] + (other.bufferData[1] * bufferData[4] + bufferData[5] * other.bufferData[5] + bufferData[6] * other.bufferData[9]);
			float r6 = other.bufferData[14] * bufferData[7] + (other.bufferData[10] * bufferData[6] + (other.bufferData[6] * bufferData[5] + other.bufferData[2] * bufferData[4]));
			float r7 = bufferData[5] * other.bufferData[7] + other.bufferData[3] * bufferData[4] + bufferData[6] * other.bufferData[11] + other.bufferData[15] * bufferData[7];
			float r8 = other.bufferData[12] * bufferData[11] + (bufferData[10] * other.bufferData[8] + (other.bufferData[0] * bufferData[8] + bufferData[9] * other.bufferData[4]));
			float r9 = bufferData[11] * other.bufferData[13] + (bufferData[9] * other.bufferData[5] + other.bufferData[1] * bufferData[8] + other.bufferData[9] * bufferData[10]);
			float r10 = bufferData[9] * other.bufferData[6] + other.bufferData[2] * bufferData[8] + other.bufferData[10] * bufferData[10] + bufferData[11] * other.bufferData[14];
			float r11 = other.bufferData[11] * bufferData[10] + (bufferData[9] * other.bufferData[7] + bufferData[8] * other.bufferData[3]) + other.bufferData[15] * bufferData[11];
			float r12 = bufferData[15] * other.bufferData[12] + (other.bufferData[8] * bufferData[14] + (other.bufferData[4] * bufferData[13] + other.bufferData[0] * bufferData[12]));
			float r13 = bufferData[12] * other.bufferData[1] + bufferData[13] * other.bufferData[5] + bufferData[14] * other.bufferData[9] + other.bufferData[13] * bufferData[15];
			float r14 = other.bufferData[14] * bufferData[15] + (other.bufferData[10] * bufferData[14] + (other.bufferData[6] * bufferData[13] + other.bufferData[2] * bufferData[12]));
			float r15 = other.bufferData[15] * bufferData[15] + (bufferData[13] * other.bufferData[7] + other.bufferData[3] * bufferData[12] + other.bufferData[11] * bufferData[14]);
			// Write-back starts only after every product is known. Moving any of these assignments
			// above the sums would feed partial results into later rows.
			bufferData[0] = r0;
			bufferData[1] = r1;
			bufferData[2] = r2;
			bufferData[3] = r3;
			bufferData[4] = r4;
			bufferData[5] = r5;
			bufferData[6] = r6;
			bufferData[7] = r7;
			bufferData[8] = r8;
			bufferData[9] = r9;
			bufferData[10] = r10;
			bufferData[11] = r11;
			bufferData[12] = r12;
			bufferData[13] = r13;
			bufferData[14] = r14;
			bufferData[15] = r15;
		} catch (RuntimeException runtimeexception) {
			// A null other reaches here as a NullPointerException on the first read and is
			// rethrown through ExceptionWrapper.wrap.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.g(").append(')').toString());
		}
	}

	/**
	 * Computes the same this × other product as multiplyBy, also through locals so other == this
	 * works. There is no wrapper, so a null other throws NullPointerException directly.
	 */
	public void multiplyByB(BufferPool other) {
		float r0 = bufferData[3] * other.bufferData[12] + (bufferData[2] * other.bufferData[8] + (other.bufferData[4] * bufferData[1] + other.bufferData[0] * bufferData[0]));
		float r1 = bufferData[1] * other.bufferData[5] + other.bufferData[1] * bufferData[0] + other.bufferData[9] * bufferData[2] + other.bufferData[13] * bufferData[3];
		float r2 = bufferData[1] * other.bufferData[6] + other.bufferData[2] * bufferData[0] + other.bufferData[10] * bufferData[2] + bufferData[3] * other.bufferData[14];
		float r3 = bufferData[3] * other.bufferData[15] + (bufferData[2] * other.bufferData[11] + (other.bufferData[3] * bufferData[0] + other.bufferData[7] * bufferData[1]));
		float r4 = other.bufferData[0] * bufferData[4] + other.bufferData[4] * bufferData[5] + other.bufferData[8] * bufferData[6] + bufferData[7] * other.bufferData[12];
		float r5 = other.bufferData[13] * bufferData[7] + (other.bufferData[1] * bufferData[4] + bufferData[5] * other.bufferData[5] + bufferData[6] * other.bufferData[9]);
		float r6 = other.bufferData[14] * bufferData[7] + (other.bufferData[10] * bufferData[6] + (other.bufferData[6] * bufferData[5] + other.bufferData[2] * bufferData[4]));
		float r7 = bufferData[5] * other.bufferData[7] + other.bufferData[3] * bufferData[4] + bufferData[6] * other.bufferData[11] + other.bufferData[15] * bufferData[7];
		float r8 = other.bufferData[12] * bufferData[11] + (bufferData[10] * other.bufferData[8] + (other.bufferData[0] * bufferData[8] + bufferData[9] * other.bufferData[4]));
		float r9 = bufferData[11] * other.bufferData[13] + (bufferData[9] * other.bufferData[5] + other.bufferData[1] * bufferData[8] + other.bufferData[9] * bufferData[10]);
		float r10 = bufferData[9] * other.bufferData[6] + other.bufferData[2] * bufferData[8] + other.bufferData[10] * bufferData[10] + bufferData[11] * other.bufferData[14];
		float r11 = other.bufferData[11] * bufferData[10] + (bufferData[9] * other.bufferData[7] + bufferData[8] * other.bufferData[3]) + other.bufferData[15] * bufferData[11];
		float r12 = bufferData[15] * other.bufferData[12] + (other.bufferData[8] * bufferData[14] + (other.bufferData[4] * bufferData[13] + other.bufferData[0] * bufferData[12]));
		float r13 = bufferData[12] * other.bufferData[1] + bufferData[13] * other.bufferData[5] + bufferData[14] * other.bufferData[9] + other.bufferData[13] * bufferData[15];
		float r14 = other.bufferData[14] * bufferData[15] + (other.bufferData[10] * bufferData[14] + (other.bufferData[6] * bufferData[13] + other.bufferData[2] * bufferData[12]));
		float r15 = other.bufferData[15] * bufferData[15] + (bufferData[13] * other.bufferData[7] + other.bufferData[3] * bufferData[12] + other.bufferData[11] * bufferData[14]);
		bufferData[0] = r0;
		bufferData[1] = r1;
		bufferData[2] = r2;
		bufferData[3] = r3;
		bufferData[4] = r4;
		bufferData[5] = r5;
		bufferData[6] = r6;
		bufferData[7] = r7;
		bufferData[8] = r8;
		bufferData[9] = r9;
		bufferData[10] = r10;
		bufferData[11] = r11;
		bufferData[12] = r12;
		bufferData[13] = r13;
		bufferData[14] = r14;
		bufferData[15] = r15;
	}

	/**
	 * A third copy of the same in-place this × other product with no wrapping; row-major indexing
	 * and operand order are as in multiplyBy.
	 */
	public void multiplyByC(BufferPool other) {
		float r0 = bufferData[3] * other.bufferData[12] + (bufferData[2] * other.bufferData[8] + (other.bufferData[4] * bufferData[1] + other.bufferData[0] * bufferData[0]));
		float r1 = bufferData[1] * other.bufferData[5] + other.bufferData[1] * bufferData[0] + other.bufferData[9] * bufferData[2] + other.bufferData[13] * bufferData[3];
		float r2 = bufferData[1] * other.bufferData[6] + other.bufferData[2] * bufferData[0] + other.bufferData[10] * bufferData[2] + bufferData[3] * other.bufferData[14];
		float r3 = bufferData[3] * other.bufferData[15] + (bufferData[2] * other.bufferData[11] + (other.bufferData[3] * bufferData[0] + other.bufferData[7] * bufferData[1]));
		float r4 = other.bufferData[0] * bufferData[4] + other.bufferData[4] * bufferData[5] + other.bufferData[8] * bufferData[6] + bufferData[7] * other.bufferData[12];
		float r5 = other.bufferData[13] * bufferData[7] + (other.bufferData[1] * bufferData[4] + bufferData[5] * other.bufferData[5] + bufferData[6] * other.bufferData[9]);
		float r6 = other.bufferData[14] * bufferData[7] + (other.bufferData[10] * bufferData[6] + (other.bufferData[6] * bufferData[5] + other.bufferData[2] * bufferData[4]));
		float r7 = bufferData[5] * other.bufferData[7] + other.bufferData[3] * bufferData[4] + bufferData[6] * other.bufferData[11] + other.bufferData[15] * bufferData[7];
		float r8 = other.bufferData[12] * bufferData[11] + (bufferData[10] * other.bufferData[8] + (other.bufferData[0] * bufferData[8] + bufferData[9] * other.bufferData[4]));
		float r9 = bufferData[11] * other.bufferData[13] + (bufferData[9] * other.bufferData[5] + other.bufferData[1] * bufferData[8] + other.bufferData[9] * bufferData[10]);
		float r10 = bufferData[9] * other.bufferData[6] + other.bufferData[2] * bufferData[8] + other.bufferData[10] * bufferData[10] + bufferData[11] * other.bufferData[14];
		float r11 = other.bufferData[11] * bufferData[10] + (bufferData[9] * other.bufferData[7] + bufferData[8] * other.bufferData[3]) + other.bufferData[15] * bufferData[11];
		float r12 = bufferData[15] * other.bufferData[12] + (other.bufferData[8] * bufferData[14] + (other.bufferData[4] * bufferData[13] + other.bufferData[0] * bufferData[12]));
		float r13 = bufferData[12] * other.bufferData[1] + bufferData[13] * other.bufferData[5] + bufferData[14] * other.bufferData[9] + other.bufferData[13] * bufferData[15];
		float r14 = other.bufferData[14] * bufferData[15] + (other.bufferData[10] * bufferData[14] + (other.bufferData[6] * bufferData[13] + other.bufferData[2] * bufferData[12]));
		float r15 = other.bufferData[15] * bufferData[15] + (bufferData[13] * other.bufferData[7] + other.bufferData[3] * bufferData[12] + other.bufferData[11] * bufferData[14]);
		bufferData[0] = r0;
		bufferData[1] = r1;
		bufferData[2] = r2;
		bufferData[3] = r3;
		bufferData[4] = r4;
		bufferData[5] = r5;
		bufferData[6] = r6;
		bufferData[7] = r7;
		bufferData[8] = r8;
		bufferData[9] = r9;
		bufferData[10] = r10;
		bufferData[11] = r11;
		bufferData[12] = r12;
		bufferData[13] = r13;
		bufferData[14] = r14;
		bufferData[15] = r15;
	}

	/**
	 * Builds the same 3×3 rotation block as setRotationFromQuaternion without wrapping, and
	 * likewise leaves indices 3, 7, 11 and 12 to 15 untouched.
	 */
	public void setRotationQuatB(Quaternion quat) {
		float ww = quat.qw * quat.qw;
		float xw = quat.qx * quat.qw;
		float yw = quat.qy * quat.qw;
		float zw = quat.qz * quat.qw;
		float xx = quat.qx * quat.qx;
		float xy = quat.qx * quat.qy;
		float xz = quat.qx * quat.qz;
		float yy = quat.qy * quat.qy;
		float yz = quat.qy * quat.qz;
		float zz = quat.qz * quat.qz;
		bufferData[0] = xx + ww - zz - yy;
		bufferData[1] = xy + (xy + zw) + zw;
		bufferData[2] = xz + (xz - yw - yw);
		bufferData[4] = xy + (xy - zw - zw);
		bufferData[5] = yy + ww - xx - zz;
		bufferData[6] = xw + (yz + xw + yz);
		bufferData[8] = yw + xz + xz + yw;
		bufferData[9] = yz - xw - xw + yz;
		bufferData[10] = ww + zz - yy - xx;
	}

	/**
	 * Writes the same nine block entries as setRotationFromQuaternion, unwrapped; callers still
	 * set indices 3, 7, 11 and 12 to 15 themselves.
	 */
	public void setRotationQuatC(Quaternion quat) {
		float ww = quat.qw * quat.qw;
		float xw = quat.qx * quat.qw;
		float yw = quat.qy * quat.qw;
		float zw = quat.qz * quat.qw;
		float xx = quat.qx * quat.qx;
		float xy = quat.qx * quat.qy;
		float xz = quat.qx * quat.qz;
		float yy = quat.qy * quat.qy;
		float yz = quat.qy * quat.qz;
		float zz = quat.qz * quat.qz;
		bufferData[0] = xx + ww - zz - yy;
		bufferData[1] = xy + (xy + zw) + zw;
		bufferData[2] = xz + (xz - yw - yw);
		bufferData[4] = xy + (xy - zw - zw);
		bufferData[5] = yy + ww - xx - zz;
		bufferData[6] = xw + (yz + xw + yz);
		bufferData[8] = yw + xz + xz + yw;
		bufferData[9] = yz - xw - xw + yz;
		bufferData[10] = ww + zz - yy - xx;
	}

	/**
	 * Overwrites only the 3×3 block at indices 0–2, 4–6 and 8–10 from quat's qw, qx, qy and qz.
	 * Indices 3, 7, 11 and 12 to 15 keep whatever they held, so callers reset or set them first.
	 * The components are not divided by the length, so a quaternion with squared length L scales
	 * the block by L. Example: (0, 0, 0, 1) gives the identity block; (0, 0, 0.7071, 0.7071) gives
	 * index 1 = 1, index 4 = −1, indices 0 and 5 = 0, and index 10 = 1.
	 */
	public void setRotationFromQuaternion(Quaternion quat, byte salt) {
		try {
			// The ten pairwise products are computed once and reused. Each off-diagonal entry adds
			// two copies of one product to two copies of another, for example index 1 = 2·xy +
			// 2·zw and index 4 = 2·xy − 2·zw.
			float ww = quat.qw * quat.qw;
			float xw = quat.qx * quat.qw;
			float yw = quat.qy * quat.qw;
			float zw = quat.qz * quat.qw;
			float xx = quat.qx * quat.qx;
			float xy = quat.qx * quat.qy;
			float xz = quat.qx * quat.qz;
			float yy = quat.qy * quat.qy;
			float yz = quat.qy * quat.qz;
			float zz = quat.qz * quat.qz;
			// Diagonal entries combine the four squares with signs, for example index 0 = ww + xx
			// − yy − zz. For a unit quaternion this equals 1 − 2(yy + zz).
			bufferData[0] = xx + ww - zz - yy;
			bufferData[1] = xy + (xy + zw) + zw;
			bufferData[2] = xz + (xz - yw - yw);
			bufferData[4] = xy + (xy - zw - zw);
			bufferData[5] = yy + ww - xx - zz;
			bufferData[6] = xw + (yz + xw + yz);
			bufferData[8] = yw + xz + xz + yw;
			bufferData[9] = yz - xw - xw + yz;
			bufferData[10] = ww + zz - yy - xx;
		} catch (RuntimeException runtimeexception) {
			// A null quat surfaces here as a wrapped NullPointerException, and no entry has been
			// written at that point.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.i(").append(')').toString());
		}
	}

	/**
	 * Copies transform's nine mRC fields into the block at index R*4 + C for R and C from 0 to 2.
	 * It places m03, m13 and m23 at indices 12 to 14 rather than 3, 7 and 11. It forces indices 3,
	 * 7 and 11 to 0 and index 15 to 1. Every entry is written, so none of the previous contents
	 * survive.
	 */
	void setFromTransform(Matrix transform, int salt) {
		try {
			bufferData[0] = transform.m00;
			bufferData[1] = transform.m01;
			bufferData[2] = transform.m02;
			// Column 3 of rows 0 to 2 is always 0 here. As a result, multiplyBy on two matrices
			// filled this way keeps indices 3, 7 and 11 at 0 and index 15 at 1; for example, index
			// 15 becomes 1 · 1 plus terms that are all 0.
			bufferData[3] = 0.0F;
			bufferData[4] = transform.m10;
			bufferData[5] = transform.m11;
			bufferData[6] = transform.m12;
			bufferData[7] = 0.0F;
			bufferData[8] = transform.m20;
			bufferData[9] = transform.m21;
			bufferData[10] = transform.m22;
			bufferData[11] = 0.0F;
			// The three m?3 fields go into row 3, the row that the in-place product reads last for
			// each column.
			bufferData[12] = transform.m03;
			bufferData[13] = transform.m13;
			bufferData[14] = transform.m23;
			bufferData[15] = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.o(").append(')').toString());
		}
	}

	/**
	 * Returns the full 4×4 determinant as one expression of 24 signed products of four entries,
	 * each product taking one entry from every row and every column. For the identity only the
	 * product of indices 0, 5, 10 and 15 is non-zero, giving 1. For setScale(2, 3, 4) it gives 24.
	 * The work is done in float, so large entries can round or overflow to infinity.
	 */
	float determinant(byte salt) {
		try {
			return bufferData[12] * (bufferData[6] * bufferData[3] * bufferData[9]) + (bufferData[13] * (bufferData[3] * bufferData[4] * bufferData[10]) + (bufferData[11] * (bufferData[2] * bufferData[5]) * bufferData[12] + (bufferData[15] * (bufferData[2] * bufferData[4] * bufferData[9]) + (bufferData[15] * (bufferData[10] * (bufferData[5] * bufferData[0])) - bufferData[11] * (bufferData[5] * bufferData[0]) * bufferData[14] - bufferData[15] * (bufferData[9] * (bufferData[0] * bufferData[6])) + bufferData[13] * (bufferData[0] * bufferData[6] * bufferData[11]) + bufferData[0] * bufferData[7] * bufferData[9] * bufferData[14] - bufferData[13] * (bufferData[10] * (bufferData[0] * bufferData[7])) - bufferData[15] * (bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[14] * (bufferData[4] * bufferData[1] * bufferData[11]) + bufferData[15] * (bufferData[8] * (bufferData[1] * bufferData[6])) - bufferData[12] * (bufferData[11] * (bufferData[1] * bufferData[6])) - bufferData[8] * (bufferData[1] * bufferData[7]) * bufferData[14] + bufferData[12] * (bufferData[7] * bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[11] * (bufferData[4] * bufferData[2])) - bufferData[8] * (bufferData[5] * bufferData[2]) * bufferData[15]) + bufferData[7] * bufferData[2] * bufferData[8] * bufferData[13] - bufferData[7] * bufferData[2] * bufferData[9] * bufferData[12] - bufferData[3] * bufferData[4] * bufferData[9] * bufferData[14]) + bufferData[3] * bufferData[5] * bufferData[8] * bufferData[14] - bufferData[10] * (bufferData[5] * bufferData[3]) * bufferData[12] - bufferData[8] * (bufferData[3] * bufferData[6]) * bufferData[13]);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.n(").append(')').toString());
		}
	}

	/**
	 * Evaluates the same 24-term determinant as determinant, returning the float sum directly with
	 * no wrapper.
	 */
	float determinantB() {
		return bufferData[12] * (bufferData[6] * bufferData[3] * bufferData[9]) + (bufferData[13] * (bufferData[3] * bufferData[4] * bufferData[10]) + (bufferData[11] * (bufferData[2] * bufferData[5]) * bufferData[12] + (bufferData[15] * (bufferData[2] * bufferData[4] * bufferData[9]) + (bufferData[15] * (bufferData[10] * (bufferData[5] * bufferData[0])) - bufferData[11] * (bufferData[5] * bufferData[0]) * bufferData[14] - bufferData[15] * (bufferData[9] * (bufferData[0] * bufferData[6])) + bufferData[13] * (bufferData[0] * bufferData[6] * bufferData[11]) + bufferData[0] * bufferData[7] * bufferData[9] * bufferData[14] - bufferData[13] * (bufferData[10] * (bufferData[0] * bufferData[7])) - bufferData[15] * (bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[14] * (bufferData[4] * bufferData[1] * bufferData[11]) + bufferData[15] * (bufferData[8] * (bufferData[1] * bufferData[6])) - bufferData[12] * (bufferData[11] * (bufferData[1] * bufferData[6])) - bufferData[8] * (bufferData[1] * bufferData[7]) * bufferData[14] + bufferData[12] * (bufferData[7] * bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[11] * (bufferData[4] * bufferData[2])) - bufferData[8] * (bufferData[5] * bufferData[2]) * bufferData[15]) + bufferData[7] * bufferData[2] * bufferData[8] * bufferData[13] - bufferData[7] * bufferData[2] * bufferData[9] * bufferData[12] - bufferData[3] * bufferData[4] * bufferData[9] * bufferData[14]) + bufferData[3] * bufferData[5] * bufferData[8] * bufferData[14] - bufferData[10] * (bufferData[5] * bufferData[3]) * bufferData[12] - bufferData[8] * (bufferData[3] * bufferData[6]) * bufferData[13]);
	}

	/**
	 * Same determinant expression again; its result for identity is 1 and for an all-zero matrix
	 * is 0.
	 */
	float determinantC() {
		return bufferData[12] * (bufferData[6] * bufferData[3] * bufferData[9]) + (bufferData[13] * (bufferData[3] * bufferData[4] * bufferData[10]) + (bufferData[11] * (bufferData[2] * bufferData[5]) * bufferData[12] + (bufferData[15] * (bufferData[2] * bufferData[4] * bufferData[9]) + (bufferData[15] * (bufferData[10] * (bufferData[5] * bufferData[0])) - bufferData[11] * (bufferData[5] * bufferData[0]) * bufferData[14] - bufferData[15] * (bufferData[9] * (bufferData[0] * bufferData[6])) + bufferData[13] * (bufferData[0] * bufferData[6] * bufferData[11]) + bufferData[0] * bufferData[7] * bufferData[9] * bufferData[14] - bufferData[13] * (bufferData[10] * (bufferData[0] * bufferData[7])) - bufferData[15] * (bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[14] * (bufferData[4] * bufferData[1] * bufferData[11]) + bufferData[15] * (bufferData[8] * (bufferData[1] * bufferData[6])) - bufferData[12] * (bufferData[11] * (bufferData[1] * bufferData[6])) - bufferData[8] * (bufferData[1] * bufferData[7]) * bufferData[14] + bufferData[12] * (bufferData[7] * bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[11] * (bufferData[4] * bufferData[2])) - bufferData[8] * (bufferData[5] * bufferData[2]) * bufferData[15]) + bufferData[7] * bufferData[2] * bufferData[8] * bufferData[13] - bufferData[7] * bufferData[2] * bufferData[9] * bufferData[12] - bufferData[3] * bufferData[4] * bufferData[9] * bufferData[14]) + bufferData[3] * bufferData[5] * bufferData[8] * bufferData[14] - bufferData[10] * (bufferData[5] * bufferData[3]) * bufferData[12] - bufferData[8] * (bufferData[3] * bufferData[6]) * bufferData[13]);
	}

	/**
	 * Same unwrapped 24-term determinant as determinantB.
	 */
	float determinantD() {
		return bufferData[12] * (bufferData[6] * bufferData[3] * bufferData[9]) + (bufferData[13] * (bufferData[3] * bufferData[4] * bufferData[10]) + (bufferData[11] * (bufferData[2] * bufferData[5]) * bufferData[12] + (bufferData[15] * (bufferData[2] * bufferData[4] * bufferData[9]) + (bufferData[15] * (bufferData[10] * (bufferData[5] * bufferData[0])) - bufferData[11] * (bufferData[5] * bufferData[0]) * bufferData[14] - bufferData[15] * (bufferData[9] * (bufferData[0] * bufferData[6])) + bufferData[13] * (bufferData[0] * bufferData[6] * bufferData[11]) + bufferData[0] * bufferData[7] * bufferData[9] * bufferData[14] - bufferData[13] * (bufferData[10] * (bufferData[0] * bufferData[7])) - bufferData[15] * (bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[14] * (bufferData[4] * bufferData[1] * bufferData[11]) + bufferData[15] * (bufferData[8] * (bufferData[1] * bufferData[6])) - bufferData[12] * (bufferData[11] * (bufferData[1] * bufferData[6])) - bufferData[8] * (bufferData[1] * bufferData[7]) * bufferData[14] + bufferData[12] * (bufferData[7] * bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[11] * (bufferData[4] * bufferData[2])) - bufferData[8] * (bufferData[5] * bufferData[2]) * bufferData[15]) + bufferData[7] * bufferData[2] * bufferData[8] * bufferData[13] - bufferData[7] * bufferData[2] * bufferData[9] * bufferData[12] - bufferData[3] * bufferData[4] * bufferData[9] * bufferData[14]) + bufferData[3] * bufferData[5] * bufferData[8] * bufferData[14] - bufferData[10] * (bufferData[5] * bufferData[3]) * bufferData[12] - bufferData[8] * (bufferData[3] * bufferData[6]) * bufferData[13]);
	}

	/**
	 * Same 24-term determinant; any exception while reading entries propagates unwrapped.
	 */
	float determinantE() {
		return bufferData[12] * (bufferData[6] * bufferData[3] * bufferData[9]) + (bufferData[13] * (bufferData[3] * bufferData[4] * bufferData[10]) + (bufferData[11] * (bufferData[2] * bufferData[5]) * bufferData[12] + (bufferData[15] * (bufferData[2] * bufferData[4] * bufferData[9]) + (bufferData[15] * (bufferData[10] * (bufferData[5] * bufferData[0])) - bufferData[11] * (bufferData[5] * bufferData[0]) * bufferData[14] - bufferData[15] * (bufferData[9] * (bufferData[0] * bufferData[6])) + bufferData[13] * (bufferData[0] * bufferData[6] * bufferData[11]) + bufferData[0] * bufferData[7] * bufferData[9] * bufferData[14] - bufferData[13] * (bufferData[10] * (bufferData[0] * bufferData[7])) - bufferData[15] * (bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[14] * (bufferData[4] * bufferData[1] * bufferData[11]) + bufferData[15] * (bufferData[8] * (bufferData[1] * bufferData[6])) - bufferData[12] * (bufferData[11] * (bufferData[1] * bufferData[6])) - bufferData[8] * (bufferData[1] * bufferData[7]) * bufferData[14] + bufferData[12] * (bufferData[7] * bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[11] * (bufferData[4] * bufferData[2])) - bufferData[8] * (bufferData[5] * bufferData[2]) * bufferData[15]) + bufferData[7] * bufferData[2] * bufferData[8] * bufferData[13] - bufferData[7] * bufferData[2] * bufferData[9] * bufferData[12] - bufferData[3] * bufferData[4] * bufferData[9] * bufferData[14]) + bufferData[3] * bufferData[5] * bufferData[8] * bufferData[14] - bufferData[10] * (bufferData[5] * bufferData[3]) * bufferData[12] - bufferData[8] * (bufferData[3] * bufferData[6]) * bufferData[13]);
	}

	/**
	 * Replaces the matrix with its inverse. Each new entry is a 3×3 cofactor of the old matrix,
	 * taken from the transposed position, times 1 over the determinant. A zero determinant makes
	 * invDet infinite instead of throwing, so entries become infinite or NaN; callers that may
	 * hold singular matrices have to check determinant first. Example: setScale(2, 2, 2) has
	 * determinant 8, and index 0 becomes (2 · 2 · 1) / 8 = 0.5.
	 */
	public void invert() {
		// The determinant is taken once from the original entries, before anything is overwritten,
		// and shared by all sixteen cofactors.
		float invDet = 1.0F / determinant((byte) -62);
		// Index 0 takes the cofactor of rows 1 to 3 and columns 1 to 3 of the original. For a
		// diagonal matrix this is the product of the other three diagonal entries.
		float r0 = (bufferData[14] * (bufferData[7] * bufferData[9]) + (bufferData[11] * bufferData[6] * bufferData[13] + (bufferData[15] * (bufferData[10] * bufferData[5]) - bufferData[14] * (bufferData[5] * bufferData[11]) - bufferData[9] * bufferData[6] * bufferData[15])) - bufferData[10] * bufferData[7] * bufferData[13]) * invDet;
		float r1 = invDet * (bufferData[10] * bufferData[3] * bufferData[13] + (bufferData[15] * (bufferData[9] * bufferData[2]) + (bufferData[14] * (bufferData[1] * bufferData[11]) + bufferData[15] * (-bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[2] * bufferData[11]) - bufferData[3] * bufferData[9] * bufferData[14]));
		float r2 = invDet * (bufferData[13] * (bufferData[7] * bufferData[2]) + (bufferData[6] * bufferData[1] * bufferData[15] - bufferData[14] * (bufferData[1] * bufferData[7]) - bufferData[2] * bufferData[5] * bufferData[15]) + bufferData[5] * bufferData[3] * bufferData[14] - bufferData[6] * bufferData[3] * bufferData[13]);
		float r3 = (bufferData[6] * bufferData[3] * bufferData[9] + (bufferData[11] * (bufferData[2] * bufferData[5]) + (bufferData[1] * bufferData[7] * bufferData[10] + -bufferData[1] * bufferData[6] * bufferData[11]) - bufferData[9] * (bufferData[7] * bufferData[2]) - bufferData[10] * (bufferData[5] * bufferData[3]))) * invDet;
		float r4 = invDet * (bufferData[7] * bufferData[10] * bufferData[12] + (-bufferData[4] * bufferData[10] * bufferData[15] + bufferData[4] * bufferData[11] * bufferData[14] + bufferData[6] * bufferData[8] * bufferData[15] - bufferData[6] * bufferData[11] * bufferData[12] - bufferData[14] * (bufferData[7] * bufferData[8])));
		float r5 = (bufferData[10] * bufferData[0] * bufferData[15] - bufferData[14] * (bufferData[0] * bufferData[11]) - bufferData[15] * (bufferData[8] * bufferData[2]) + bufferData[2] * bufferData[11] * bufferData[12] + bufferData[14] * (bufferData[8] * bufferData[3]) - bufferData[10] * bufferData[3] * bufferData[12]) * invDet;
		float r6 = invDet * (bufferData[12] * (bufferData[6] * bufferData[3]) + (bufferData[14] * (bufferData[0] * bufferData[7]) + bufferData[15] * (-bufferData[0] * bufferData[6]) + bufferData[15] * (bufferData[2] * bufferData[4]) - bufferData[7] * bufferData[2] * bufferData[12] - bufferData[4] * bufferData[3] * bufferData[14]));
		float r7 = (bufferData[4] * bufferData[3] * bufferData[10] + (bufferData[2] * bufferData[7] * bufferData[8] + (bufferData[6] * bufferData[0] * bufferData[11] - bufferData[0] * bufferData[7] * bufferData[10] - bufferData[11] * (bufferData[4] * bufferData[2]))) - bufferData[6] * bufferData[3] * bufferData[8]) * invDet;
		float r8 = invDet * (bufferData[11] * bufferData[5] * bufferData[12] + (bufferData[15] * (bufferData[4] * bufferData[9]) - bufferData[4] * bufferData[11] * bufferData[13] - bufferData[15] * (bufferData[5] * bufferData[8])) + bufferData[7] * bufferData[8] * bufferData[13] - bufferData[9] * bufferData[7] * bufferData[12]);
		float r9 = invDet * (bufferData[9] * bufferData[3] * bufferData[12] + (bufferData[9] * -bufferData[0] * bufferData[15] + bufferData[0] * bufferData[11] * bufferData[13] + bufferData[1] * bufferData[8] * bufferData[15] - bufferData[12] * (bufferData[11] * bufferData[1]) - bufferData[13] * (bufferData[8] * bufferData[3])));
		float r10 = (bufferData[13] * (bufferData[4] * bufferData[3]) + (bufferData[12] * (bufferData[7] * bufferData[1]) + (bufferData[0] * bufferData[5] * bufferData[15] - bufferData[7] * bufferData[0] * bufferData[13] - bufferData[15] * (bufferData[1] * bufferData[4]))) - bufferData[12] * (bufferData[5] * bufferData[3])) * invDet;
		float r11 = (bufferData[5] * bufferData[3] * bufferData[8] + (bufferData[4] * bufferData[1] * bufferData[11] + (bufferData[9] * (bufferData[0] * bufferData[7]) + bufferData[5] * -bufferData[0] * bufferData[11]) - bufferData[8] * (bufferData[7] * bufferData[1]) - bufferData[4] * bufferData[3] * bufferData[9])) * invDet;
		float r12 = (bufferData[12] * (bufferData[6] * bufferData[9]) + (bufferData[14] * (bufferData[5] * bufferData[8]) + (bufferData[13] * (bufferData[10] * bufferData[4]) + -bufferData[4] * bufferData[9] * bufferData[14]) - bufferData[12] * (bufferData[5] * bufferData[10]) - bufferData[13] * (bufferData[6] * bufferData[8]))) * invDet;
		float r13 = (bufferData[14] * (bufferData[9] * bufferData[0]) - bufferData[10] * bufferData[0] * bufferData[13] - bufferData[1] * bufferData[8] * bufferData[14] + bufferData[10] * bufferData[1] * bufferData[12] + bufferData[13] * (bufferData[8] * bufferData[2]) - bufferData[12] * (bufferData[2] * bufferData[9])) * invDet;
		float r14 = invDet * (bufferData[14] * (bufferData[1] * bufferData[4]) + (bufferData[14] * (-bufferData[0] * bufferData[5]) + bufferData[13] * (bufferData[0] * bufferData[6])) - bufferData[12] * (bufferData[6] * bufferData[1]) - bufferData[13] * (bufferData[2] * bufferData[4]) + bufferData[5] * bufferData[2] * bufferData[12]);
		float r15 = (bufferData[8] * (bufferData[1] * bufferData[6]) + (bufferData[10] * (bufferData[5] * bufferData[0]) - bufferData[0] * bufferData[6] * bufferData[9] - bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[4] * bufferData[2] * bufferData[9] - bufferData[2] * bufferData[5] * bufferData[8]) * invDet;
		// Writes start only after all sixteen cofactors exist, because each cofactor reads entries
		// that an earlier write would already have replaced.
		bufferData[0] = r0;
		bufferData[1] = r1;
		bufferData[2] = r2;
		bufferData[3] = r3;
		bufferData[4] = r4;
		bufferData[5] = r5;
		bufferData[6] = r6;
		bufferData[7] = r7;
		bufferData[8] = r8;
		bufferData[9] = r9;
		bufferData[10] = r10;
		bufferData[11] = r11;
		bufferData[12] = r12;
		bufferData[13] = r13;
		bufferData[14] = r14;
		bufferData[15] = r15;
	}

	/**
	 * Computes the same in-place inverse as invert, including the non-finite result when the
	 * determinant is 0. Exceptions from the entry reads are not wrapped here, though determinant
	 * wraps its own.
	 */
	public void invertB() {
		float invDet = 1.0F / determinant((byte) -62);
		float r0 = (bufferData[14] * (bufferData[7] * bufferData[9]) + (bufferData[11] * bufferData[6] * bufferData[13] + (bufferData[15] * (bufferData[10] * bufferData[5]) - bufferData[14] * (bufferData[5] * bufferData[11]) - bufferData[9] * bufferData[6] * bufferData[15])) - bufferData[10] * bufferData[7] * bufferData[13]) * invDet;
		float r1 = invDet * (bufferData[10] * bufferData[3] * bufferData[13] + (bufferData[15] * (bufferData[9] * bufferData[2]) + (bufferData[14] * (bufferData[1] * bufferData[11]) + bufferData[15] * (-bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[2] * bufferData[11]) - bufferData[3] * bufferData[9] * bufferData[14]));
		float r2 = invDet * (bufferData[13] * (bufferData[7] * bufferData[2]) + (bufferData[6] * bufferData[1] * bufferData[15] - bufferData[14] * (bufferData[1] * bufferData[7]) - bufferData[2] * bufferData[5] * bufferData[15]) + bufferData[5] * bufferData[3] * bufferData[14] - bufferData[6] * bufferData[3] * bufferData[13]);
		float r3 = (bufferData[6] * bufferData[3] * bufferData[9] + (bufferData[11] * (bufferData[2] * bufferData[5]) + (bufferData[1] * bufferData[7] * bufferData[10] + -bufferData[1] * bufferData[6] * bufferData[11]) - bufferData[9] * (bufferData[7] * bufferData[2]) - bufferData[10] * (bufferData[5] * bufferData[3]))) * invDet;
		float r4 = invDet * (bufferData[7] * bufferData[10] * bufferData[12] + (-bufferData[4] * bufferData[10] * bufferData[15] + bufferData[4] * bufferData[11] * bufferData[14] + bufferData[6] * bufferData[8] * bufferData[15] - bufferData[6] * bufferData[11] * bufferData[12] - bufferData[14] * (bufferData[7] * bufferData[8])));
		float r5 = (bufferData[10] * bufferData[0] * bufferData[15] - bufferData[14] * (bufferData[0] * bufferData[11]) - bufferData[15] * (bufferData[8] * bufferData[2]) + bufferData[2] * bufferData[11] * bufferData[12] + bufferData[14] * (bufferData[8] * bufferData[3]) - bufferData[10] * bufferData[3] * bufferData[12]) * invDet;
		float r6 = invDet * (bufferData[12] * (bufferData[6] * bufferData[3]) + (bufferData[14] * (bufferData[0] * bufferData[7]) + bufferData[15] * (-bufferData[0] * bufferData[6]) + bufferData[15] * (bufferData[2] * bufferData[4]) - bufferData[7] * bufferData[2] * bufferData[12] - bufferData[4] * bufferData[3] * bufferData[14]));
		float r7 = (bufferData[4] * bufferData[3] * bufferData[10] + (bufferData[2] * bufferData[7] * bufferData[8] + (bufferData[6] * bufferData[0] * bufferData[11] - bufferData[0] * bufferData[7] * bufferData[10] - bufferData[11] * (bufferData[4] * bufferData[2]))) - bufferData[6] * bufferData[3] * bufferData[8]) * invDet;
		float r8 = invDet * (bufferData[11] * bufferData[5] * bufferData[12] + (bufferData[15] * (bufferData[4] * bufferData[9]) - bufferData[4] * bufferData[11] * bufferData[13] - bufferData[15] * (bufferData[5] * bufferData[8])) + bufferData[7] * bufferData[8] * bufferData[13] - bufferData[9] * bufferData[7] * bufferData[12]);
		float r9 = invDet * (bufferData[9] * bufferData[3] * bufferData[12] + (bufferData[9] * -bufferData[0] * bufferData[15] + bufferData[0] * bufferData[11] * bufferData[13] + bufferData[1] * bufferData[8] * bufferData[15] - bufferData[12] * (bufferData[11] * bufferData[1]) - bufferData[13] * (bufferData[8] * bufferData[3])));
		float r10 = (bufferData[13] * (bufferData[4] * bufferData[3]) + (bufferData[12] * (bufferData[7] * bufferData[1]) + (bufferData[0] * bufferData[5] * bufferData[15] - bufferData[7] * bufferData[0] * bufferData[13] - bufferData[15] * (bufferData[1] * bufferData[4]))) - bufferData[12] * (bufferData[5] * bufferData[3])) * invDet;
		float r11 = (bufferData[5] * bufferData[3] * bufferData[8] + (bufferData[4] * bufferData[1] * bufferData[11] + (bufferData[9] * (bufferData[0] * bufferData[7]) + bufferData[5] * -bufferData[0] * bufferData[11]) - bufferData[8] * (bufferData[7] * bufferData[1]) - bufferData[4] * bufferData[3] * bufferData[9])) * invDet;
		float r12 = (bufferData[12] * (bufferData[6] * bufferData[9]) + (bufferData[14] * (bufferData[5] * bufferData[8]) + (bufferData[13] * (bufferData[10] * bufferData[4]) + -bufferData[4] * bufferData[9] * bufferData[14]) - bufferData[12] * (bufferData[5] * bufferData[10]) - bufferData[13] * (bufferData[6] * bufferData[8]))) * invDet;
		float r13 = (bufferData[14] * (bufferData[9] * bufferData[0]) - bufferData[10] * bufferData[0] * bufferData[13] - bufferData[1] * bufferData[8] * bufferData[14] + bufferData[10] * bufferData[1] * bufferData[12] + bufferData[13] * (bufferData[8] * bufferData[2]) - bufferData[12] * (bufferData[2] * bufferData[9])) * invDet;
		float r14 = invDet * (bufferData[14] * (bufferData[1] * bufferData[4]) + (bufferData[14] * (-bufferData[0] * bufferData[5]) + bufferData[13] * (bufferData[0] * bufferData[6])) - bufferData[12] * (bufferData[6] * bufferData[1]) - bufferData[13] * (bufferData[2] * bufferData[4]) + bufferData[5] * bufferData[2] * bufferData[12]);
		float r15 = (bufferData[8] * (bufferData[1] * bufferData[6]) + (bufferData[10] * (bufferData[5] * bufferData[0]) - bufferData[0] * bufferData[6] * bufferData[9] - bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[4] * bufferData[2] * bufferData[9] - bufferData[2] * bufferData[5] * bufferData[8]) * invDet;
		bufferData[0] = r0;
		bufferData[1] = r1;
		bufferData[2] = r2;
		bufferData[3] = r3;
		bufferData[4] = r4;
		bufferData[5] = r5;
		bufferData[6] = r6;
		bufferData[7] = r7;
		bufferData[8] = r8;
		bufferData[9] = r9;
		bufferData[10] = r10;
		bufferData[11] = r11;
		bufferData[12] = r12;
		bufferData[13] = r13;
		bufferData[14] = r14;
		bufferData[15] = r15;
	}

	/**
	 * A third unwrapped copy of the cofactor inverse. A singular matrix again yields infinite or
	 * NaN entries rather than an exception.
	 */
	public void invertC() {
		float invDet = 1.0F / determinant((byte) -118);
		float r0 = (bufferData[14] * (bufferData[7] * bufferData[9]) + (bufferData[11] * bufferData[6] * bufferData[13] + (bufferData[15] * (bufferData[10] * bufferData[5]) - bufferData[14] * (bufferData[5] * bufferData[11]) - bufferData[9] * bufferData[6] * bufferData[15])) - bufferData[10] * bufferData[7] * bufferData[13]) * invDet;
		float r1 = invDet * (bufferData[10] * bufferData[3] * bufferData[13] + (bufferData[15] * (bufferData[9] * bufferData[2]) + (bufferData[14] * (bufferData[1] * bufferData[11]) + bufferData[15] * (-bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[2] * bufferData[11]) - bufferData[3] * bufferData[9] * bufferData[14]));
		float r2 = invDet * (bufferData[13] * (bufferData[7] * bufferData[2]) + (bufferData[6] * bufferData[1] * bufferData[15] - bufferData[14] * (bufferData[1] * bufferData[7]) - bufferData[2] * bufferData[5] * bufferData[15]) + bufferData[5] * bufferData[3] * bufferData[14] - bufferData[6] * bufferData[3] * bufferData[13]);
		float r3 = (bufferData[6] * bufferData[3] * bufferData[9] + (bufferData[11] * (bufferData[2] * bufferData[5]) + (bufferData[1] * bufferData[7] * bufferData[10] + -bufferData[1] * bufferData[6] * bufferData[11]) - bufferData[9] * (bufferData[7] * bufferData[2]) - bufferData[10] * (bufferData[5] * bufferData[3]))) * invDet;
		float r4 = invDet * (bufferData[7] * bufferData[10] * bufferData[12] + (-bufferData[4] * bufferData[10] * bufferData[15] + bufferData[4] * bufferData[11] * bufferData[14] + bufferData[6] * bufferData[8] * bufferData[15] - bufferData[6] * bufferData[11] * bufferData[12] - bufferData[14] * (bufferData[7] * bufferData[8])));
		float r5 = (bufferData[10] * bufferData[0] * bufferData[15] - bufferData[14] * (bufferData[0] * bufferData[11]) - bufferData[15] * (bufferData[8] * bufferData[2]) + bufferData[2] * bufferData[11] * bufferData[12] + bufferData[14] * (bufferData[8] * bufferData[3]) - bufferData[10] * bufferData[3] * bufferData[12]) * invDet;
		float r6 = invDet * (bufferData[12] * (bufferData[6] * bufferData[3]) + (bufferData[14] * (bufferData[0] * bufferData[7]) + bufferData[15] * (-bufferData[0] * bufferData[6]) + bufferData[15] * (bufferData[2] * bufferData[4]) - bufferData[7] * bufferData[2] * bufferData[12] - bufferData[4] * bufferData[3] * bufferData[14]));
		float r7 = (bufferData[4] * bufferData[3] * bufferData[10] + (bufferData[2] * bufferData[7] * bufferData[8] + (bufferData[6] * bufferData[0] * bufferData[11] - bufferData[0] * bufferData[7] * bufferData[10] - bufferData[11] * (bufferData[4] * bufferData[2]))) - bufferData[6] * bufferData[3] * bufferData[8]) * invDet;
		float r8 = invDet * (bufferData[11] * bufferData[5] * bufferData[12] + (bufferData[15] * (bufferData[4] * bufferData[9]) - bufferData[4] * bufferData[11] * bufferData[13] - bufferData[15] * (bufferData[5] * bufferData[8])) + bufferData[7] * bufferData[8] * bufferData[13] - bufferData[9] * bufferData[7] * bufferData[12]);
		float r9 = invDet * (bufferData[9] * bufferData[3] * bufferData[12] + (bufferData[9] * -bufferData[0] * bufferData[15] + bufferData[0] * bufferData[11] * bufferData[13] + bufferData[1] * bufferData[8] * bufferData[15] - bufferData[12] * (bufferData[11] * bufferData[1]) - bufferData[13] * (bufferData[8] * bufferData[3])));
		float r10 = (bufferData[13] * (bufferData[4] * bufferData[3]) + (bufferData[12] * (bufferData[7] * bufferData[1]) + (bufferData[0] * bufferData[5] * bufferData[15] - bufferData[7] * bufferData[0] * bufferData[13] - bufferData[15] * (bufferData[1] * bufferData[4]))) - bufferData[12] * (bufferData[5] * bufferData[3])) * invDet;
		float r11 = (bufferData[5] * bufferData[3] * bufferData[8] + (bufferData[4] * bufferData[1] * bufferData[11] + (bufferData[9] * (bufferData[0] * bufferData[7]) + bufferData[5] * -bufferData[0] * bufferData[11]) - bufferData[8] * (bufferData[7] * bufferData[1]) - bufferData[4] * bufferData[3] * bufferData[9])) * invDet;
		float r12 = (bufferData[12] * (bufferData[6] * bufferData[9]) + (bufferData[14] * (bufferData[5] * bufferData[8]) + (bufferData[13] * (bufferData[10] * bufferData[4]) + -bufferData[4] * bufferData[9] * bufferData[14]) - bufferData[12] * (bufferData[5] * bufferData[10]) - bufferData[13] * (bufferData[6] * bufferData[8]))) * invDet;
		float r13 = (bufferData[14] * (bufferData[9] * bufferData[0]) - bufferData[10] * bufferData[0] * bufferData[13] - bufferData[1] * bufferData[8] * bufferData[14] + bufferData[10] * bufferData[1] * bufferData[12] + bufferData[13] * (bufferData[8] * bufferData[2]) - bufferData[12] * (bufferData[2] * bufferData[9])) * invDet;
		float r14 = invDet * (bufferData[14] * (bufferData[1] * bufferData[4]) + (bufferData[14] * (-bufferData[0] * bufferData[5]) + bufferData[13] * (bufferData[0] * bufferData[6])) - bufferData[12] * (bufferData[6] * bufferData[1]) - bufferData[13] * (bufferData[2] * bufferData[4]) + bufferData[5] * bufferData[2] * bufferData[12]);
		float r15 = (bufferData[8] * (bufferData[1] * bufferData[6]) + (bufferData[10] * (bufferData[5] * bufferData[0]) - bufferData[0] * bufferData[6] * bufferData[9] - bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[4] * bufferData[2] * bufferData[9] - bufferData[2] * bufferData[5] * bufferData[8]) * invDet;
		bufferData[0] = r0;
		bufferData[1] = r1;
		bufferData[2] = r2;
		bufferData[3] = r3;
		bufferData[4] = r4;
		bufferData[5] = r5;
		bufferData[6] = r6;
		bufferData[7] = r7;
		bufferData[8] = r8;
		bufferData[9] = r9;
		bufferData[10] = r10;
		bufferData[11] = r11;
		bufferData[12] = r12;
		bufferData[13] = r13;
		bufferData[14] = r14;
		bufferData[15] = r15;
	}

	/**
	 * Computes the same inverse as invert, with any RuntimeException from determinant or the entry
	 * reads rethrown through ExceptionWrapper.wrap. A zero determinant still does not throw,
	 * because float division by zero gives infinity.
	 */
	public void invertChecked(byte salt) {
		try {
			float invDet = 1.0F / determinant((byte) -72);
			float r0 = (bufferData[14] * (bufferData[7] * bufferData[9]) + (bufferData[11] * bufferData[6] * bufferData[13] + (bufferData[15] * (bufferData[10] * bufferData[5]) - bufferData[14] * (bufferData[5] * bufferData[11]) - bufferData[9] * bufferData[6] * bufferData[15])) - bufferData[10] * bufferData[7] * bufferData[13]) * invDet;
			float r1 = invDet * (bufferData[10] * bufferData[3] * bufferData[13] + (bufferData[15] * (bufferData[9] * bufferData[2]) + (bufferData[14] * (bufferData[1] * bufferData[11]) + bufferData[15] * (-bufferData[1] * bufferData[10])) - bufferData[13] * (bufferData[2] * bufferData[11]) - bufferData[3] * bufferData[9] * bufferData[14]));
			float r2 = invDet * (bufferData[13] * (bufferData[7] * bufferData[2]) + (bufferData[6] * bufferData[1] * bufferData[15] - bufferData[14] * (bufferData[1] * bufferData[7]) - bufferData[2] * bufferData[5] * bufferData[15]) + bufferData[5] * bufferData[3] * bufferData[14] - bufferData[6] * bufferData[3] * bufferData[13]);
			float r3 = (bufferData[6] * bufferData[3] * bufferData[9] + (bufferData[11] * (bufferData[2] * bufferData[5]) + (bufferData[1] * bufferData[7] * bufferData[10] + -bufferData[1] * bufferData[6] * bufferData[11]) - bufferData[9] * (bufferData[7] * bufferData[2]) - bufferData[10] * (bufferData[5] * bufferData[3]))) * invDet;
			float r4 = invDet * (bufferData[7] * bufferData[10] * bufferData[12] + (-bufferData[4] * bufferData[10] * bufferData[15] + bufferData[4] * bufferData[11] * bufferData[14] + bufferData[6] * bufferData[8] * bufferData[15] - bufferData[6] * bufferData[11] * bufferData[12] - bufferData[14] * (bufferData[7] * bufferData[8])));
			float r5 = (bufferData[10] * bufferData[0] * bufferData[15] - bufferData[14] * (bufferData[0] * bufferData[11]) - bufferData[15] * (bufferData[8] * bufferData[2]) + bufferData[2] * bufferData[11] * bufferData[12] + bufferData[14] * (bufferData[8] * bufferData[3]) - bufferData[10] * bufferData[3] * bufferData[12]) * invDet;
			float r6 = invDet * (bufferData[12] * (bufferData[6] * bufferData[3]) + (bufferData[14] * (bufferData[0] * bufferData[7]) + bufferData[15] * (-bufferData[0] * bufferData[6]) + bufferData[15] * (bufferData[2] * bufferData[4]) - bufferData[7] * bufferData[2] * bufferData[12] - bufferData[4] * bufferData[3] * bufferData[14]));
			float r7 = (bufferData[4] * bufferData[3] * bufferData[10] + (bufferData[2] * bufferData[7] * bufferData[8] + (bufferData[6] * bufferData[0] * bufferData[11] - bufferData[0] * bufferData[7] * bufferData[10] - bufferData[11] * (bufferData[4] * bufferData[2]))) - bufferData[6] * bufferData[3] * bufferData[8]) * invDet;
			float r8 = invDet * (bufferData[11] * bufferData[5] * bufferData[12] + (bufferData[15] * (bufferData[4] * bufferData[9]) - bufferData[4] * bufferData[11] * bufferData[13] - bufferData[15] * (bufferData[5] * bufferData[8])) + bufferData[7] * bufferData[8] * bufferData[13] - bufferData[9] * bufferData[7] * bufferData[12]);
			float r9 = invDet * (bufferData[9] * bufferData[3] * bufferData[12] + (bufferData[9] * -bufferData[0] * bufferData[15] + bufferData[0] * bufferData[11] * bufferData[13] + bufferData[1] * bufferData[8] * bufferData[15] - bufferData[12] * (bufferData[11] * bufferData[1]) - bufferData[13] * (bufferData[8] * bufferData[3])));
			float r10 = (bufferData[13] * (bufferData[4] * bufferData[3]) + (bufferData[12] * (bufferData[7] * bufferData[1]) + (bufferData[0] * bufferData[5] * bufferData[15] - bufferData[7] * bufferData[0] * bufferData[13] - bufferData[15] * (bufferData[1] * bufferData[4]))) - bufferData[12] * (bufferData[5] * bufferData[3])) * invDet;
			float r11 = (bufferData[5] * bufferData[3] * bufferData[8] + (bufferData[4] * bufferData[1] * bufferData[11] + (bufferData[9] * (bufferData[0] * bufferData[7]) + bufferData[5] * -bufferData[0] * bufferData[11]) - bufferData[8] * (bufferData[7] * bufferData[1]) - bufferData[4] * bufferData[3] * bufferData[9])) * invDet;
			float r12 = (bufferData[12] * (bufferData[6] * bufferData[9]) + (bufferData[14] * (bufferData[5] * bufferData[8]) + (bufferData[13] * (bufferData[10] * bufferData[4]) + -bufferData[4] * bufferData[9] * bufferData[14]) - bufferData[12] * (bufferData[5] * bufferData[10]) - bufferData[13] * (bufferData[6] * bufferData[8]))) * invDet;
			float r13 = (bufferData[14] * (bufferData[9] * bufferData[0]) - bufferData[10] * bufferData[0] * bufferData[13] - bufferData[1] * bufferData[8] * bufferData[14] + bufferData[10] * bufferData[1] * bufferData[12] + bufferData[13] * (bufferData[8] * bufferData[2]) - bufferData[12] * (bufferData[2] * bufferData[9])) * invDet;
			float r14 = invDet * (bufferData[14] * (bufferData[1] * bufferData[4]) + (bufferData[14] * (-bufferData[0] * bufferData[5]) + bufferData[13] * (bufferData[0] * bufferData[6])) - bufferData[12] * (bufferData[6] * bufferData[1]) - bufferData[13] * (bufferData[2] * bufferData[4]) + bufferData[5] * bufferData[2] * bufferData[12]);
			float r15 = (bufferData[8] * (bufferData[1] * bufferData[6]) + (bufferData[10] * (bufferData[5] * bufferData[0]) - bufferData[0] * bufferData[6] * bufferData[9] - bufferData[4] * bufferData[1] * bufferData[10]) + bufferData[4] * bufferData[2] * bufferData[9] - bufferData[2] * bufferData[5] * bufferData[8]) * invDet;
			bufferData[0] = r0;
			bufferData[1] = r1;
			bufferData[2] = r2;
			bufferData[3] = r3;
			bufferData[4] = r4;
			bufferData[5] = r5;
			bufferData[6] = r6;
			bufferData[7] = r7;
			bufferData[8] = r8;
			bufferData[9] = r9;
			bufferData[10] = r10;
			bufferData[11] = r11;
			bufferData[12] = r12;
			bufferData[13] = r13;
			bufferData[14] = r14;
			bufferData[15] = r15;
		} catch (RuntimeException runtimeexception) {
			// The wrapper label differs per method, so the rethrown exception names which
			// operation failed.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.k(").append(')').toString());
		}
	}

	/**
	 * Performs the same sixteen writes as resetIdentity without the try block. Every entry is
	 * overwritten, including indices 12 to 14.
	 */
	void setIdentity() {
		bufferData[0] = 1.0F;
		bufferData[1] = 0.0F;
		bufferData[2] = 0.0F;
		bufferData[3] = 0.0F;
		bufferData[4] = 0.0F;
		bufferData[5] = 1.0F;
		bufferData[6] = 0.0F;
		bufferData[7] = 0.0F;
		bufferData[8] = 0.0F;
		bufferData[9] = 0.0F;
		bufferData[10] = 1.0F;
		bufferData[11] = 0.0F;
		bufferData[12] = 0.0F;
		bufferData[13] = 0.0F;
		bufferData[14] = 0.0F;
		bufferData[15] = 1.0F;
	}

	/**
	 * Another unwrapped identity reset, with 1 at indices 0, 5, 10 and 15 and 0 elsewhere.
	 */
	void setIdentityB() {
		bufferData[0] = 1.0F;
		bufferData[1] = 0.0F;
		bufferData[2] = 0.0F;
		bufferData[3] = 0.0F;
		bufferData[4] = 0.0F;
		bufferData[5] = 1.0F;
		bufferData[6] = 0.0F;
		bufferData[7] = 0.0F;
		bufferData[8] = 0.0F;
		bufferData[9] = 0.0F;
		bufferData[10] = 1.0F;
		bufferData[11] = 0.0F;
		bufferData[12] = 0.0F;
		bufferData[13] = 0.0F;
		bufferData[14] = 0.0F;
		bufferData[15] = 1.0F;
	}

	/**
	 * Fills the matrix from buffer in one of two layouts and advances buffer by what it consumes:
	 * six shorts when packed, sixteen floats otherwise. Unlike readMatrix there is no salt check
	 * and no wrapping, so buffer errors pass straight through.
	 */
	void readFromStream(Buffer buffer, boolean packed) {
		if (packed) {
			Matrix matrix = new Matrix();
			// Only the low 14 bits of the short are kept, giving a value from 0 to 16383. Dividing
			// by 16384 and multiplying by 2π maps it to an angle in [0, 2π). Example: 4096 becomes
			// 0.25 · 2π = π/2; 16384 masks to 0, which gives angle 0.
			float f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
			// The angles are applied to the fresh Matrix in the order Z, then Y, then X. The
			// shorts have to arrive in that order, because each read advances the buffer.
			matrix.rotateZ(f, (byte) 40);
			f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
			matrix.rotateY(f, (byte) 125);
			f = (float) (6.283185307179586D * ((buffer.readShort(596046446) & 0x3fff) / 16384F));
			matrix.rotateX(f, -1911391783);
			// The three further shorts are passed whole, without masking or scaling. Java
			// evaluates arguments left to right, so the first of them read becomes the first
			// argument.
			matrix.translate(buffer.readShort(596046446), buffer.readShort(596046446), buffer.readShort(596046446), (byte) 11);
			// setFromTransform writes all 16 entries, so a packed read never leaves earlier
			// contents behind.
			setFromTransform(matrix, 1519254990);
		} else {
			// Unpacked, the sixteen floats land in index order, so the fifth float read becomes
			// index 4, the first entry of row 1. A failure partway through leaves the earlier
			// entries already written.
			for (int i = 0; i < 16; i++)
				bufferData[i] = buffer.readFloat(60207370);

		}
	}

	/**
	 * Reads the same two layouts as readFromStream in the same order: Z, Y and X angles, then
	 * three shorts, or sixteen raw floats.
	 */
	void readFromStreamB(Buffer buffer, boolean packed) {
		if (packed) {
			Matrix matrix = new Matrix();
			// Masking to 14 bits and scaling by 2π/16384 matches readFromStream, so both readers
			// decode the same bytes to the same angles.
			float f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
			matrix.rotateZ(f, (byte) 23);
			f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
			matrix.rotateY(f, (byte) 14);
			f = (float) (6.283185307179586D * ((buffer.readShort(596046446) & 0x3fff) / 16384F));
			matrix.rotateX(f, -345009240);
			// Translation arguments are read left to right after the three angle shorts, making
			// six shorts in total for the packed form.
			matrix.translate(buffer.readShort(596046446), buffer.readShort(596046446), buffer.readShort(596046446), (byte) 11);
			setFromTransform(matrix, 840046561);
		} else {
			for (int i = 0; i < 16; i++)
				bufferData[i] = buffer.readFloat(1887928243);

		}
	}

	// Packed form: three 14-bit rotation angles followed by a translation; otherwise 16 raw floats.
	void readMatrix(Buffer buffer, boolean packed, int salt) {
		// The packed branch checks salt before reading anything. The unpacked branch checks it
		// before each float, so a mismatch throws IllegalStateException before the first read and
		// no entry changes.
		try {
			if (packed) {
				if (salt != 271698512)
					throw new IllegalStateException();
				// A new Matrix is built for each read, so nothing is carried over from an earlier
				// call.
				Matrix matrix = new Matrix();
				// Same 14-bit angle decoding as readFromStream. For example, 8192 gives 0.5 · 2π =
				// π.
				float f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
				matrix.rotateZ(f, (byte) 117);
				f = (float) ((buffer.readShort(596046446) & 0x3fff) / 16384F * 6.283185307179586D);
				matrix.rotateY(f, (byte) -45);
				f = (float) (6.283185307179586D * ((buffer.readShort(596046446) & 0x3fff) / 16384F));
				matrix.rotateX(f, -1457477658);
				// The last three shorts of the record are passed unscaled to translate, first read
				// first.
				matrix.translate(buffer.readShort(596046446), buffer.readShort(596046446), buffer.readShort(596046446), (byte) 11);
				// All 16 entries come from the built transform: block entries, m03, m13 and m23 at
				// indices 12 to 14, and fixed values at 3, 7, 11 and 15.
				setFromTransform(matrix, 1326296862);
			} else {
				for (int i = 0; i < 16; i++)
					if (salt == 271698512)
						bufferData[i] = buffer.readFloat(-1632207940);
					else
						throw new IllegalStateException();

			}
		} catch (RuntimeException runtimeexception) {
			// Buffer errors and the salt check both come out here as the exception built by
			// ExceptionWrapper.wrap. After a buffer failure in the unpacked branch, entries read
			// before it stay written.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.v(").append(')').toString());
		}
	}

	/**
	 * Adds other's entries to this one index by index across all of bufferData.length; passing
	 * this doubles every entry. A salt other than the one compared below throws
	 * IllegalStateException at the first index, before anything changes. A null other also fails
	 * at the first index.
	 */
	public void add(BufferPool other, int salt) {
		try {
			for (int i = 0; i < bufferData.length; i++)
				if (salt == -496202053)
					bufferData[i] += other.bufferData[i];
				else
					throw new IllegalStateException();

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.j(").append(')').toString());
		}
	}

	/**
	 * Returns the same angles as getAnglesA, without the salt check or wrapping. The single
	 * combined condition sends NaN, and entries with absolute value at or above 0.999, to the
	 * near-vertical branch.
	 */
	float[] getAnglesB() {
		float angles[] = new float[3];
		if (bufferData[2] < 0.999 && bufferData[2] > -0.999) {
			angles[1] = -((float) Math.asin(bufferData[2]));
			double cos = Math.cos(angles[1]);
			// d is positive because |index 1| is below π/2, so dividing both atan2 arguments by it
			// does not change the result.
			angles[0] = (float) Math.atan2(bufferData[6] / cos, bufferData[10] / cos);
			angles[2] = (float) Math.atan2(bufferData[1] / cos, bufferData[0] / cos);
		} else {
			angles[0] = 0.0F;
			// In this branch entry 2 is at least 0.999 in magnitude or NaN, so index 1 is +π/2,
			// −π/2 or NaN.
			angles[1] = (float) Math.atan2(bufferData[2], 0.0D);
			angles[2] = (float) Math.atan2(-bufferData[9], bufferData[5]);
		}
		return angles;
	}

	/**
	 * Same angle extraction as getAnglesB. For the identity, all three results are 0.
	 */
	float[] getAnglesD() {
		float angles[] = new float[3];
		if (bufferData[2] < 0.999 && bufferData[2] > -0.999) {
			angles[1] = -((float) Math.asin(bufferData[2]));
			double cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(bufferData[6] / cos, bufferData[10] / cos);
			angles[2] = (float) Math.atan2(bufferData[1] / cos, bufferData[0] / cos);
		} else {
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(bufferData[2], 0.0D);
			angles[2] = (float) Math.atan2(-bufferData[9], bufferData[5]);
		}
		return angles;
	}

	/**
	 * Pushes this onto the shared stack while holding the pool lock, using the same test and
	 * update as recycle. When the limit is reached the instance is simply not stored, and no error
	 * is raised.
	 */
	public void addToPool(int salt) {
		try {
			synchronized (pool) {
				// Both the stored count and the limit are multiplied by fixed constants before
				// they are compared. The update adds a constant to poolTop, and the slot written
				// is the scaled new count minus 1, the entry just below the new top.
				if (poolTop * 161940069 < poolSize * 1296378791 - 1)
					pool[(poolTop += 297197421) * 161940069 - 1] = this;
			}
		} catch (RuntimeException runtimeexception) {
			// Exceptions inside the synchronized block are wrapped after the lock is released,
			// because leaving the block releases the monitor.
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.e(").append(')').toString());
		}
	}

	/**
	 * Another unwrapped copy of getAnglesA's angle formula with the same ±0.999 split.
	 */
	float[] getAnglesE() {
		float angles[] = new float[3];
		if (bufferData[2] < 0.999 && bufferData[2] > -0.999) {
			angles[1] = -((float) Math.asin(bufferData[2]));
			double cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(bufferData[6] / cos, bufferData[10] / cos);
			angles[2] = (float) Math.atan2(bufferData[1] / cos, bufferData[0] / cos);
		} else {
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(bufferData[2], 0.0D);
			angles[2] = (float) Math.atan2(-bufferData[9], bufferData[5]);
		}
		return angles;
	}

	/**
	 * Same three angles as getAnglesZyx, with the same 0.005 cosine limit, but no salt checks and
	 * no wrapping.
	 */
	public float[] getAnglesG() {
		float angles[] = new float[3];
		angles[0] = (float) -Math.asin(bufferData[6]);
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double a = bufferData[2];
			double b = bufferData[10];
			double c = bufferData[4];
			double d = bufferData[5];
			angles[1] = (float) Math.atan2(a, b);
			angles[2] = (float) Math.atan2(c, d);
		} else {
			double a = bufferData[1];
			double b = bufferData[0];
			// As in getAnglesZyx, a negative entry 6 keeps the sign of atan2(entry 1, entry 0),
			// and zero or positive flips it.
			if (bufferData[6] < 0.0F)
				angles[1] = (float) Math.atan2(a, b);
			else
				angles[1] = (float) -Math.atan2(a, b);
			angles[2] = 0.0F;
		}
		return angles;
	}

	/**
	 * Unwrapped copy of getAnglesG. NaN from an entry outside [−1, 1] still lands in index 0 and
	 * routes to the singular branch.
	 */
	public float[] getAnglesH() {
		float angles[] = new float[3];
		angles[0] = (float) -Math.asin(bufferData[6]);
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double a = bufferData[2];
			double b = bufferData[10];
			double c = bufferData[4];
			double d = bufferData[5];
			angles[1] = (float) Math.atan2(a, b);
			angles[2] = (float) Math.atan2(c, d);
		} else {
			double a = bufferData[1];
			double b = bufferData[0];
			if (bufferData[6] < 0.0F)
				angles[1] = (float) Math.atan2(a, b);
			else
				angles[1] = (float) -Math.atan2(a, b);
			angles[2] = 0.0F;
		}
		return angles;
	}

	/**
	 * Same extraction as getAnglesB. An entry 2 of exactly 0.999 already takes the near-vertical
	 * branch.
	 */
	float[] getAnglesF() {
		float angles[] = new float[3];
		if (bufferData[2] < 0.999 && bufferData[2] > -0.999) {
			angles[1] = -((float) Math.asin(bufferData[2]));
			double cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(bufferData[6] / cos, bufferData[10] / cos);
			angles[2] = (float) Math.atan2(bufferData[1] / cos, bufferData[0] / cos);
		} else {
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(bufferData[2], 0.0D);
			angles[2] = (float) Math.atan2(-bufferData[9], bufferData[5]);
		}
		return angles;
	}

	/**
	 * Builds four lines of four tab-separated entries; line r holds indices r*4 to r*4 + 3 and
	 * ends in a newline. Entries smaller than 0.0001 in magnitude print as 0.0, so −0.0 and
	 * 0.00005 both appear as 0.0, while −3.0 stays −3.0.
	 */
	public String toFormattedString() {
		StringBuilder stringbuilder = new StringBuilder();
		getAnglesZyx(1944407102);
		getAnglesA((byte) 46);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (j > 0)
					stringbuilder.append("\t");
				float f = bufferData[j + i * 4];
				// sqrt(f * f) is |f| computed in double. The literal is the float 0.0001 widened
				// to double, the same value as EPSILON. A very large f overflows f * f to
				// infinity, so the test fails and the value prints unchanged.
				if (Math.sqrt(f * f) < 9.9999997473787516E-005D)
					f = 0.0F;
				stringbuilder.append(f);
			}

			stringbuilder.append("\n");
		}

		return stringbuilder.toString();
	}

	/**
	 * Produces the same text as toFormattedString: four newline-terminated rows with tabs between
	 * columns and tiny magnitudes shown as 0.0.
	 */
	public String toFormattedStringB() {
		StringBuilder stringbuilder = new StringBuilder();
		getAnglesZyx(1662598751);
		getAnglesA((byte) 78);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (j > 0)
					stringbuilder.append("\t");
				float f = bufferData[j + i * 4];
				if (Math.sqrt(f * f) < 9.9999997473787516E-005D)
					f = 0.0F;
				stringbuilder.append(f);
			}

			stringbuilder.append("\n");
		}

		return stringbuilder.toString();
	}

	// Takes an instance from the pool reset to identity, or creates one when the pool is empty.
	public static BufferPool obtain() {
		// Locks the same pool array that recycle and addToPool lock, so a pop and a push from
		// different threads cannot interleave.
		synchronized (pool) {
			// An empty stack falls back to a new instance, which the constructor already sets to
			// identity, so callers always receive the identity.
			if (161940069 * poolTop == 0) {
				BufferPool bufferpool = new BufferPool();
				return bufferpool;
			}
			// poolTop is stepped down before indexing, so the top entry is taken. Its reference
			// stays in the array slot until the next push overwrites it. resetIdentity erases
			// whatever the previous user left in the matrix.
			pool[(poolTop -= 297197421) * 161940069].resetIdentity((byte) -40);
			return pool[161940069 * poolTop];
		}
	}

	/**
	 * Same pop-or-create logic as obtain under the same lock. The returned matrix is the identity
	 * either way.
	 */
	public static BufferPool obtainB() {
		synchronized (pool) {
			if (161940069 * poolTop == 0) {
				BufferPool bufferpool = new BufferPool();
				return bufferpool;
			}
			pool[(poolTop -= 297197421) * 161940069].resetIdentity((byte) -18);
			return pool[161940069 * poolTop];
		}
	}

	/**
	 * Returns true only when obj is a BufferPool whose 16 entries all compare equal with ==; null
	 * and other types give false. Because float == is used, 0.0 matches −0.0, and any NaN entry
	 * makes the result false, even against the same object.
	 */
	public boolean matchesMatrix(Object obj) {
		if (!(obj instanceof BufferPool)) {
			return false;
		}
		BufferPool matrix4 = (BufferPool) obj;
		for (int i = 0; i < 16; i++) {
			if (matrix4.bufferData[i] != bufferData[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same entry-by-entry == test as matchesMatrix; it stops at the first index that differs.
	 */
	public boolean matchesMatrixB(Object obj) {
		if (!(obj instanceof BufferPool)) {
			return false;
		}
		BufferPool matrix4 = (BufferPool) obj;
		for (int i = 0; i < 16; i++) {
			if (matrix4.bufferData[i] != bufferData[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same comparison again. An obj whose array has fewer than 16 entries throws
	 * ArrayIndexOutOfBoundsException once the loop reaches the missing index.
	 */
	public boolean matchesMatrixC(Object obj) {
		if (!(obj instanceof BufferPool)) {
			return false;
		}
		BufferPool matrix4 = (BufferPool) obj;
		for (int i = 0; i < 16; i++) {
			if (matrix4.bufferData[i] != bufferData[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses the same float == test as matchesMatrix, so NaN entries never match and 0.0 equals
	 * −0.0. Exceptions are rethrown through ExceptionWrapper.wrap.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			if (!(obj instanceof BufferPool)) {
				return false;
			}
			BufferPool matrix4 = (BufferPool) obj;
			for (int i = 0; i < 16; i++)
				if (matrix4.bufferData[i] != bufferData[i])
					return false;

			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.equals(").append(')').toString());
		}
	}

	/**
	 * Returns this instance to the shared stack for a later obtain, under the pool lock; when the
	 * stack is full the instance is dropped. Nothing checks whether the instance is already on the
	 * stack. Recycling one object twice lets two obtain calls return the same matrix, so each
	 * instance must be recycled once and not used afterwards.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolTop * 161940069 < poolSize * 1296378791 - 1)
				pool[(poolTop += 297197421) * 161940069 - 1] = this;
		}
	}

	/**
	 * Returns, for rows 0, 1 and 2, the value Vector3f.getMagnitude gives for that row's first
	 * three entries. Index 3 of each row and all of row 3 are not read. The result array is new on
	 * every call.
	 */
	public float[] getVectorAngles() {
		float lengths[] = new float[3];
		Vector3f axisX = new Vector3f(bufferData[0], bufferData[1], bufferData[2]);
		Vector3f axisY = new Vector3f(bufferData[4], bufferData[5], bufferData[6]);
		Vector3f axisZ = new Vector3f(bufferData[8], bufferData[9], bufferData[10]);
		lengths[0] = axisX.getMagnitude((byte) 96);
		lengths[1] = axisY.getMagnitude((byte) 82);
		lengths[2] = axisZ.getMagnitude((byte) 4);
		return lengths;
	}

	public float[] getAnglesI() {
		float angles[] = new float[3];
		angles[0] = (float) -Math.asin(bufferData[6]);
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double a = bufferData[2];
			double b = bufferData[10];
			double c = bufferData[4];
			double d = bufferData[5];
			angles[1] = (float) Math.atan2(a, b);
			angles[2] = (float) Math.atan2(c, d);
		} else {
			double a = bufferData[1];
			double b = bufferData[0];
			if (bufferData[6] < 0.0F)
				angles[1] = (float) Math.atan2(a, b);
			else
				angles[1] = (float) -Math.atan2(a, b);
			angles[2] = 0.0F;
		}
		return angles;
	}

	public float[] getAnglesJ() {
		float angles[] = new float[3];
		angles[0] = (float) -Math.asin(bufferData[6]);
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double a = bufferData[2];
			double b = bufferData[10];
			double c = bufferData[4];
			double d = bufferData[5];
			angles[1] = (float) Math.atan2(a, b);
			angles[2] = (float) Math.atan2(c, d);
		} else {
			double a = bufferData[1];
			double b = bufferData[0];
			if (bufferData[6] < 0.0F)
				angles[1] = (float) Math.atan2(a, b);
			else
				angles[1] = (float) -Math.atan2(a, b);
			angles[2] = 0.0F;
		}
		return angles;
	}

	/**
	 * Computes the same three per-row getMagnitude values as getVectorAngles, from indices 0–2,
	 * 4–6 and 8–10.
	 */
	public float[] getAnglesK() {
		float lengths[] = new float[3];
		Vector3f axisX = new Vector3f(bufferData[0], bufferData[1], bufferData[2]);
		Vector3f axisY = new Vector3f(bufferData[4], bufferData[5], bufferData[6]);
		Vector3f axisZ = new Vector3f(bufferData[8], bufferData[9], bufferData[10]);
		lengths[0] = axisX.getMagnitude((byte) 40);
		lengths[1] = axisY.getMagnitude((byte) 86);
		lengths[2] = axisZ.getMagnitude((byte) 27);
		return lengths;
	}

	/**
	 * Same per-row getMagnitude values as getVectorAngles, with RuntimeExceptions rethrown through
	 * ExceptionWrapper.wrap.
	 */
	public float[] getAnglesC(int salt) {
		try {
			float lengths[] = new float[3];
			Vector3f axisX = new Vector3f(bufferData[0], bufferData[1], bufferData[2]);
			Vector3f axisY = new Vector3f(bufferData[4], bufferData[5], bufferData[6]);
			Vector3f axisZ = new Vector3f(bufferData[8], bufferData[9], bufferData[10]);
			lengths[0] = axisX.getMagnitude((byte) 83);
			lengths[1] = axisY.getMagnitude((byte) 47);
			lengths[2] = axisZ.getMagnitude((byte) 78);
			return lengths;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.a(").append(')').toString());
		}
	}

	/**
	 * Produces the same four-line, tab-separated text as toFormattedString, with RuntimeExceptions
	 * from the angle calls or the formatting wrapped.
	 */
	@Override
	public String toString() {
		try {
			StringBuilder stringbuilder = new StringBuilder();
			getAnglesZyx(-999012260);
			getAnglesA((byte) 22);
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (j > 0)
						stringbuilder.append("\t");
					float f = bufferData[j + i * 4];
					if (Math.sqrt(f * f) < 9.9999997473787516E-005D)
						f = 0.0F;
					stringbuilder.append(f);
				}

				stringbuilder.append("\n");
			}

			return stringbuilder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.toString(").append(')').toString());
		}
	}

	/**
	 * Copies all 16 entries from source without wrapping; a null source throws
	 * NullPointerException directly, and copying from this leaves the matrix as it is.
	 */
	public void copyFrom(BufferPool source) {
		System.arraycopy(source.bufferData, 0, bufferData, 0, 16);
	}

	/**
	 * Same 16-entry arraycopy as copyFrom.
	 */
	public void copyFromB(BufferPool source) {
		System.arraycopy(source.bufferData, 0, bufferData, 0, 16);
	}

	/**
	 * Sets all 16 entries to 0 with no wrapper, giving the same state as setZero.
	 */
	public void clear() {
		bufferData[0] = 0.0F;
		bufferData[1] = 0.0F;
		bufferData[2] = 0.0F;
		bufferData[3] = 0.0F;
		bufferData[4] = 0.0F;
		bufferData[5] = 0.0F;
		bufferData[6] = 0.0F;
		bufferData[7] = 0.0F;
		bufferData[8] = 0.0F;
		bufferData[9] = 0.0F;
		bufferData[10] = 0.0F;
		bufferData[11] = 0.0F;
		bufferData[12] = 0.0F;
		bufferData[13] = 0.0F;
		bufferData[14] = 0.0F;
		bufferData[15] = 0.0F;
	}

	/**
	 * Another all-zero reset. Afterwards determinant returns 0.
	 */
	public void clearB() {
		bufferData[0] = 0.0F;
		bufferData[1] = 0.0F;
		bufferData[2] = 0.0F;
		bufferData[3] = 0.0F;
		bufferData[4] = 0.0F;
		bufferData[5] = 0.0F;
		bufferData[6] = 0.0F;
		bufferData[7] = 0.0F;
		bufferData[8] = 0.0F;
		bufferData[9] = 0.0F;
		bufferData[10] = 0.0F;
		bufferData[11] = 0.0F;
		bufferData[12] = 0.0F;
		bufferData[13] = 0.0F;
		bufferData[14] = 0.0F;
		bufferData[15] = 0.0F;
	}

	/**
	 * Returns true only when date is strictly later than the Date that ItemIconLoader.getEpoch
	 * returns; an equal instant gives false. A null date throws NullPointerException, which is
	 * wrapped.
	 */
	static boolean isAfterCutoff(Date date, byte salt) {
		try {
			return date.after(ItemIconLoader.getEpoch(-232656998));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("oj.r(").append(')').toString());
		}
	}

	/**
	 * The matrix entries, with element (row r, column c) at index r*4 + c. Most methods index 0 to
	 * 15 directly, so the array must keep at least 16 entries. It is public, so outside code can
	 * change entries or replace the array.
	 */
	public float bufferData[] = new float[16];
	/**
	 * Set once by the static initializer to the identity. Every user shares this one object.
	 */
	public static final BufferPool IDENTITY;
	/**
	 * Top of the stack, stored as an int that the pool methods multiply by a constant before use.
	 * Change it only through obtain, obtainB, recycle and addToPool, while holding the pool lock.
	 */
	static int poolTop;
	/**
	 * Backing array of the stack and the lock object for every pool operation. Entries below the
	 * scaled top are the available instances.
	 */
	static BufferPool pool[];
	/**
	 * Limit that the push methods compare against, also multiplied by a constant before use.
	 */
	static int poolSize;
	/**
	 * Equals the threshold that the string methods write as a double literal when they print tiny
	 * entries as 0.0.
	 */
	static final float EPSILON = 0.0001F;
	static Frame slotCache[];
	public static final String DATE_INVALID_MESSAGE = "Date not valid.";

}
