/*
 * Defines six fixed RunMode instances, each holding a position and a code in scaled form. The
 * Coded accessors return the stored code times different factors, and several checks test by
 * identity whether an instance is FIRST.
 */
package unnamed;

public class RunMode implements Coded
{
    public static final int CAPACITY = 112;
    public static final RunMode FIRST;
    final int index;
    static final RunMode BETA;
    static final RunMode DELTA;
    static final RunMode GAMMA;
    static final RunMode EPSILON;
    final int code;
    /**
     * Built in the field initializer, which runs before the static block, so DEFAULT exists before
     * the other five.
     */
    public static final RunMode DEFAULT = new RunMode(1, 0);
    static final int LIMIT = 16384;

    static
    {
        FIRST = new RunMode(0, 2);
        DELTA = new RunMode(3, 5);
        BETA = new RunMode(4, 6);
        EPSILON = new RunMode(2, 7);
        GAMMA = new RunMode(5, 8);
    }

    /**
     * Identity comparison, true only for the FIRST instance.
     */
    public boolean isPrimary()
    {
        return FIRST == this;
    }

    /**
     * Ignores scale and returns code times a fixed factor; readSecond returns the same product.
     */
    @Override
    public int readByteScaled(byte scale)
    {
        try
        {
            return -1814081275 * code;
        }
        catch (RuntimeException ex)
        {
            throw ExceptionWrapper.wrap(ex, "rh.e(" + ')');
        }
    }

    /**
     * Returns false for every instance other than FIRST without looking at value. For FIRST it
     * returns true only when value is below -2029878816; otherwise it throws, and the catch wraps
     * that.
     */
    public boolean isSelected(int value)
    {
        try
        {
            boolean selected;
            if (RunMode.FIRST == this)
            {
                if (value >= -2029878816)
                {
                    throw new IllegalStateException();
                }

                selected = true;
            }
            else
            {
                selected = false;
            }

            return selected;
        }
        catch (RuntimeException ex)
        {
            throw ExceptionWrapper.wrap(ex, "rh.h(" + ')');
        }
    }

    @Override
    public int readSecond()
    {
        return -1814081275 * code;
    }

    /**
     * Same test as isPrimary.
     */
    public boolean isPrimaryCheck()
    {
        return FIRST == this;
    }

    /**
     * Uses a different factor from readSecond and readFirst on the same stored code.
     */
    @Override
    public int readThird()
    {
        return -391457413 * code;
    }

    @Override
    public int readFirst()
    {
        return -1765123467 * code;
    }

    public boolean isPrimaryFlag()
    {
        return FIRST == this;
    }

    /**
     * Stores both arguments in scaled form; the accessors multiply the stored code again.
     */
    RunMode(int position, int number)
    {
        this.index = 834298925 * position;
        this.code = number * -572402739;
    }
}
