/*
 * Stores a rotation as four float components and recycles instances through a static array,
 * synchronizing on that array. obtain and acquire pop a pooled instance reset to identity, or
 * create one when the pool is empty. The release methods push this back while the stored count is
 * under the limit. Count and limit are kept multiplied by fixed constants, and every pool access
 * applies the same multipliers, so new pool code must use them too.
 */
package unnamed;

/**
 * Represents a quaternion, supporting mathematical operations.
 */
public final class Quaternion {

    static final int POOL_SIZE_HINT = 12;
    static Quaternion[] pool = new Quaternion[0];
    static int poolSize = 1643963620;
    static int poolCount;

    static {
        // Replaces the empty initial array with 100 slots and zeroes the count before any pooling;
        // the instance built here is not stored.
        pool = new Quaternion[100];
        poolCount = 0;
        new Quaternion();
    }

    float qx;
    float qy;
    float qz;
    float qw;

    Quaternion() {
        this.resetWithFlag((byte) -48);
    }

    public static Quaternion obtain() {
        synchronized (pool) {
            // An empty pool yields a fresh identity quaternion. Otherwise the count moves down by
            // its step constant, and the slot at the resulting index is reset to identity and
            // returned; the slot itself is not cleared.
            if (0 == poolCount * 1009623885) {
                return new Quaternion();
            }
            pool[(poolCount -= 1557941637) * 1009623885].resetWithFlag((byte) -78);
            return pool[1009623885 * poolCount];
        }
    }

    /**
     * Resets this quaternion to the identity rotation.
     */
    final void reset() {
        this.qz = 0.0F;
        this.qy = 0.0F;
        this.qx = 0.0F;
        this.qw = 1.0F;
    }

    void setFields(float x, float y, float z, float w) {
        this.qx = x;
        this.qy = y;
        this.qz = z;
        this.qw = w;
    }

    public String formatString() {
        return qx + "," + qy + "," + qz + "," + qw;
    }

    public boolean equalsStrict(Object o) {
        if (o instanceof Quaternion) {
            Quaternion other = (Quaternion) o;
            return this.qx == other.qx && this.qy == other.qy && this.qz == other.qz && this.qw == other.qw;
        } else {
            return false;
        }
    }

    public int computeHash() {
        int seed = -566089841;
        float partial = this.qx + 1.0F * 31.0F;
        float combined = (this.qy + 31.0F * partial) * 31.0F + this.qz;
        return (int) (this.qw + combined * 31.0F);
    }

    public String formatValues() {
        return qx + "," + qy + "," + qz + "," + qw;
    }

    /**
     * Resets this quaternion to the identity rotation.
     */
    final void resetWithFlag(byte flag) {
        // This is the reset the constructor, obtain and acquire call; reset and resetIdentity
        // write the same values.
        try {
            this.qz = 0.0F;
            this.qy = 0.0F;
            this.qx = 0.0F;
            this.qw = 1.0F;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.m(" + ')');
        }
    }

    public static Quaternion acquire() {
        synchronized (pool) {
            if (0 == poolCount * 1009623885) {
                return new Quaternion();
            }
            pool[(poolCount -= 1557941637) * 1009623885].resetWithFlag((byte) -99);
            return pool[1009623885 * poolCount];
        }
    }

    /**
     * Resets this quaternion to the identity rotation.
     */
    final void resetIdentity() {
        this.qz = 0.0F;
        this.qy = 0.0F;
        this.qx = 0.0F;
        this.qw = 1.0F;
    }

    /**
     * Returns a string representation of this {@link Quaternion} with the form
     * {@code X,Y,Z,W}.
     */
    @Override
    public String toString() {
        try {
            // The identity prints as 0.0,0.0,0.0,1.0.
            return qx + "," + qy + "," + qz + "," + qw;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.toString(" + ')');
        }
    }

    /**
     * Compares this object and another object to determine whether they are equal. The objects are
     * equal if the other object is of the same class and their components are exactly equal.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (o instanceof Quaternion) {
                Quaternion other = (Quaternion) o;
                // Uses float ==, so 0.0F and -0.0F components match and a NaN component makes a
                // quaternion unequal even to itself. equalsStrict, equalsFlat and equalsComponents
                // apply the same test.
                return qx == other.qx
                        && qy == other.qy
                        && other.qz == qz
                        && qw == other.qw;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.equals(" + ')');
        }
    }

    public final void multiply(Quaternion input, int axis) {
        try {
            // Replaces this with input times this in Hamilton order, input on the left. The locals
            // are renamed: x holds qy, y holds qz and z holds qx. All components are read before
            // setComponents writes, so passing this as input gives its square.
            Quaternion output = this;
            float x = output.qy;
            float y = output.qz;
            float z = output.qx;
            float w = output.qw;
            float vx = y * input.qy + (z * input.qw + input.qx * w) - x * input.qz;
            float vy = w * input.qy + (input.qw * x - input.qx * y) + input.qz * z;
            float vz = x * input.qx + input.qw * y - input.qy * z + w * input.qz;
            float vw = input.qw * w - z * input.qx - input.qy * x - y * input.qz;
            this.setComponents(vx, vy, vz, vw, -1050402339);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.q(" + ')');
        }
    }

    public boolean equalsFlat(Object o) {
        if (o instanceof Quaternion) {
            Quaternion other = (Quaternion) o;
            return this.qx == other.qx && this.qy == other.qy && this.qz == other.qz && this.qw == other.qw;
        } else {
            return false;
        }
    }

    public boolean equalsComponents(Object o) {
        if (o instanceof Quaternion) {
            Quaternion other = (Quaternion) o;
            return this.qx == other.qx && this.qy == other.qy && this.qz == other.qz && this.qw == other.qw;
        } else {
            return false;
        }
    }

    public void release() {
        synchronized (pool) {
            // Pushes only while the count is below the limit minus one; otherwise this is not
            // pooled. The count moves up by its step constant and this goes into the slot just
            // below the new index.
            if (poolCount * 1009623885 < 1552768481 * poolSize - 1) {
                pool[(poolCount += 1557941637) * 1009623885 - 1] = this;
            }
        }
    }

    /**
     * Copies the X, Y, Z, and W values from the components of an axis-angle representation.
     *
     * @param ax    The X component of the axis vector.
     * @param ay    The Y component of the axis vector.
     * @param az    The Z component of the axis vector.
     * @param angle The angle around the axis, in radians.
     */
    public void setAxisAngle(float ax, float ay, float az, float angle) {

        // The result has unit length only when the axis does, since its squared length is sin² of
        // half the angle times the axis's squared length plus cos² of half the angle. Example:
        // axis (0, 0, 1) with angle π gives about (0, 0, 1, 0).
        float s = (float) Math.sin(angle * 0.5F);
        float c = (float) Math.cos(0.5F * angle);
        this.qx = ax * s;
        this.qy = ay * s;
        this.qz = az * s;
        this.qw = c;
    }

    public void releaseUnchecked() {
        synchronized (pool) {
            if (poolCount * 1009623885 < 1552768481 * poolSize - 1) {
                pool[(poolCount += 1557941637) * 1009623885 - 1] = this;
            }
        }
    }

    public void setAxisAngleChecked(float ax, float ay, float az, float angle, int tag) {
        try {
            float s = (float) Math.sin(angle * 0.5F);
            float c = (float) Math.cos(0.5F * angle);
            this.qx = ax * s;
            this.qy = ay * s;
            this.qz = az * s;
            this.qw = c;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.x(" + ')');
        }
    }

    public void releaseChecked() {
        synchronized (pool) {
            if (poolCount * 1009623885 < 1552768481 * poolSize - 1) {
                pool[(poolCount += 1557941637) * 1009623885 - 1] = this;
            }
        }
    }

    @Override
    public int hashCode() {
        try {
            int result = 31;
            // 1.0F * 31.0F binds first, so partial is qx + 31. For the identity (0, 0, 0, 1),
            // partial is 31 and combined is 961 * 31 = 29791, giving 1 + 29791 * 31 = 923522.
            float partial = qx + 1.0F * 31.0F;
            float combined = (qy + 31.0F * partial) * 31.0F + qz;
            return (int) (qw + combined * 31.0F);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.hashCode(" + ')');
        }
    }

    public void releaseWithCheck(int tag) {
        try {
            synchronized (pool) {
                if (Quaternion.poolCount * 1009623885 < Quaternion.poolSize * 1552768481 - 1) {
                    // tag must be greater than -10885391; a smaller tag throws, wrapped through
                    // ExceptionWrapper, but only when there is room to push.
                    if (tag <= -10885391) {
                        throw new IllegalStateException();
                    }

                    pool[(Quaternion.poolCount += 1557941637) * 1009623885 - 1] = this;
                }

            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.e(" + ')');
        }
    }

    public final void multiplyBy(Quaternion input) {
        Quaternion output = this;
        float x = output.qy;
        float y = output.qz;
        float z = output.qx;
        float w = output.qw;
        float vx = y * input.qy + (z * input.qw + input.qx * w) - x * input.qz;
        float vy = w * input.qy + (input.qw * x - input.qx * y) + input.qz * z;
        float vz = x * input.qx + input.qw * y - input.qy * z + w * input.qz;
        float vw = input.qw * w - z * input.qx - input.qy * x - y * input.qz;
        this.setComponents(vx, vy, vz, vw, 316443730);
    }

    /**
     * Writes all four components with no normalization, so keeping the quaternion at unit length
     * is up to the caller.
     */
    void setComponents(float qx, float qy, float qz, float qw, int tag) {
        try {
            this.qx = qx;
            this.qy = qy;
            this.qz = qz;
            this.qw = qw;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "op.v(" + ')');
        }
    }
}
