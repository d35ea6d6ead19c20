/*
 * Holds a three-component float vector. The four length methods all compute the same Euclidean
 * length, and the three string methods all return the same "x, y, z" text.
 */
package unnamed;

public class Vector3f {

	float zCoord;
	float xCoord;
	float yCoord;

	public String formatCoords() {
		return this.xCoord + ", " + this.yCoord + ", " + this.zCoord;
	}

	final float getMagnitude(byte guard) {
		try {
			// Squares are summed in float, Math.sqrt works in double, and the result is narrowed
			// back to float; for (3, 4, 0) this gives 5.0.
			return (float) Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ow.h(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			// Text is always in x, y, z order regardless of field declaration order; (1, 0, 0)
			// prints as "1.0, 0.0, 0.0".
			return this.xCoord + ", " + this.yCoord + ", " + this.zCoord;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ow.toString(" + ')');
		}
	}

	final float getLength() {
		return (float) Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
	}

	final float getNorm() {
		return (float) Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
	}

	public String formatCoordsPlain() {
		return this.xCoord + ", " + this.yCoord + ", " + this.zCoord;
	}

	final float getVectorLength() {
		return (float) Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
	}

	Vector3f(float x, float y, float z) {
		this.xCoord = x;
		this.yCoord = y;
		this.zCoord = z;
	}

	static {
		new Vector3f(0.0F, 0.0F, 0.0F);
		new Vector3f(1.0F, 1.0F, 1.0F);
		new Vector3f(1.0F, 0.0F, 0.0F);
		new Vector3f(0.0F, 1.0F, 0.0F);
		new Vector3f(0.0F, 0.0F, 1.0F);
	}
}
