/*
 * Evaluates a keyframed curve stored in a FrameComponent at time t. The interpolateMonotone
 * variants send times before the first key or after the last key to an extrapolateSpline variant,
 * then use findSegment to pick a segment and treat it as held, stepped or curved. For curved
 * segments, the coefficients cached on the component are rebuilt only while comp.dirty is set. In
 * direct mode they form a Bezier pair normalized to the segment, which evalSpline evaluates by
 * solving for the curve parameter. Otherwise setupSegment builds a cubic in elapsed time, which
 * evalSegmentCubic evaluates. The c0..c3 fields mean different things in the two modes, and
 * evalSpline and evalSplineAlt overwrite the shared static arrays coefficients and solutions on
 * every call.
 */
package unnamed;

/**
 * Has only static members; the constructor throws, so all use goes through the static methods.
 */
public class CurveInterpolator {

    /**
     * Scratch array for the cubic that evalSpline solves: index i holds the coefficient of the
     * i-th power of the curve parameter. Every call overwrites it.
     */
    static float[] coefficients;

    /**
     * One ulp of 1.0F (2^-23). The handle clamping uses it as a margin so that clamped handles
     * stay strictly inside the boundary rather than on it.
     */
    public static final float epsilon;

    public static final float doubleEpsilon;

    /**
     * Same value as the 1.3333334F literal in the handle clamping, where the boundary quadratic
     * has a double root.
     */
    static final float fourThirds;

    /**
     * Receives the roots found by WorldMapLoader.solveIntervalRoots. evalSpline zeroes all five
     * slots before each solve so roots from an earlier call never remain.
     */
    static float[] solutions;

    public static final int sampleCount;

    static final int unusedOffset;

    /**
     * Horner form of c0 + c1*dt + c2*dt^2 + c3*dt^3, with dt measured from comp.tStart. This is
     * the layout setupSegment writes. For example, c0=1, c1=2, c2=c3=0 and t = tStart + 0.5 give
     * 2. A null component yields 0.
     */
    static float evalSegmentCubic(FrameComponent comp, float t) {
        if (comp == null)
            return 0.0F;
        float dt = t - comp.tStart;
        return (comp.c1 + dt * (comp.c3 * dt + comp.c2)) * dt + comp.c0;
    }

    /**
     * Returns the curve value at t. The out-of-range handling, the segment classification and the
     * coefficient cache all live in this one method, and evaluation is delegated only at the end.
     * Side effects on comp: it may recompute tStart, tEnd, linearSegment and the c/d fields, and
     * it clears dirty.
     */
    static float interpolateMonotone(FrameComponent comp, float t) {
        boolean flat;
        boolean unbounded;
        // An empty or null curve evaluates to 0 rather than indexing keys[0].
        if (comp == null || comp.getCount(-518614908) == 0)
            return 0.0F;
        float frameTime = -1166574037 * (comp.keys[0]).version;
        // Before the first key, CONSTANT holds the first key's value; every other pre-mode is
        // resolved by extrapolateSpline with isLeft true.
        if (t < frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.preMode)
                return (comp.keys[0]).valueB;
            return extrapolateSpline(comp, t, true);
        }
        frameTime = comp.keys[comp.getCount(-2088629358) - 1].version * -1166574037;
        // After the last key the same choice is made with postMode, and CONSTANT returns the last
        // key's value.
        if (t > frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.postMode)
                return (comp.keys[comp.getCount(-1818297999) - 1]).valueB;
            return extrapolateSpline(comp, t, false);
        }
        // A curve marked flat as a whole always yields its first key's value, with no segment
        // lookup.
        if (comp.flat)
            return (comp.keys[0]).valueB;
        // The returned key serves as the segment's start and key.next as its end. A null result
        // evaluates to 0.
        SceneTile key = comp.findSegment(t, -1472541454);
        if (key == null)
            return 0.0F;
        // Both outgoing handle offsets zero means a held segment. Both equal to Float.MAX_VALUE
        // means a stepped one. A key with no next key is also held, because there is no end point
        // to build a curve to.
        if (key.valueE == 0.0D && 0.0D == key.valueC) {
            flat = true;
            unbounded = false;
        } else if (key.valueE == Float.MAX_VALUE && key.valueC == Float.MAX_VALUE) {
            unbounded = true;
            flat = false;
        } else if (key.next != null) {
            flat = false;
            unbounded = false;
        } else {
            flat = true;
            unbounded = false;
        }
        if (!flat && !unbounded) {
            // Rebuild the cached segment coefficients only when the curve changed
            if (comp.dirty) {
                // Rebuilds only for curved segments, so key.next is non-null here. The cached
                // coefficients describe one segment, and stale ones are reused until dirty is set
                // again.
                float t0 = -1166574037 * key.version;
                float y0 = key.valueB;
                float t3 = -1166574037 * key.next.version;
                float y3 = (key.next).valueB;
                float invLen = t3 - t0;
                // The inner control points sit a third of the way along the handle offsets. The
                // key's valueE/valueC give the time and value offset leaving it, and the next
                // key's valueA/valueD give the offset arriving there. For example, t0=0, y0=1,
                // valueE=3, valueC=6 gives x1=1, y1=3.
                float x1 = t0 + key.valueE * 0.33333334F;
                float y1 = key.valueC * 0.33333334F + y0;
                float x2 = t3 - key.next.valueA * 0.33333334F;
                float y2 = y3 - key.next.valueD * 0.33333334F;
                // Direct mode keeps the Bezier form, so time and value are both polynomials in a
                // shared parameter.
                if (comp.direct) {
                    float[] s;
                    float x1b = x1;
                    float y1b = y1;
                    float x2b = x2;
                    float y2b = y2;
                    // A zero-length segment (t3 equal to t0) would divide by zero in the
                    // normalization, so the rebuild is skipped.
                    if (comp != null && invLen != 0.0F) {
                        float dx1 = x1b - t0;
                        float dx2 = x2b - t0;
                        s = new float[2];
                        s[0] = dx1 / invLen;
                        s[1] = dx2 / invLen;
                        // Time handles at exactly 1/3 and 2/3 make the time polynomial equal to
                        // the parameter itself, so evalSpline can skip the root solve. For
                        // example, t0=0, t3=3, x1=1, x2=2 gives s = {1/3, 2/3}.
                        comp.linearSegment = (s[0] == 0.33333334F && 0.6666667F == s[1]);
                        float s0p = s[0];
                        float s1p = s[1];
                        // Clamp the normalized time handles of the control points
                        if (s[0] < 0.0F)
                            s[0] = 0.0F;
                        float s1a;
                        if (s[1] > 1.0F)
                            s[1] = 1.0F;
                        // Handles inside [0,1] skip this repair, which runs only when s[0] exceeds
                        // 1 or s[1] is below -1. s[1] is mirrored to its distance from the segment
                        // end so that both handles are measured inward, then both are floored at
                        // 0.
                        if (s[0] > 1.0F || s[1] < -1.0F) {
                            s1a = s[1];
                            s[1] = 1.0F - s1a;
                            s1a = s[0];
                            if (s1a < 0.0F)
                                s[0] = 0.0F;
                            s1a = s[1];
                            if (s1a < 0.0F)
                                s[1] = 0.0F;
                            s1a = s[0];
                            if (s1a > 1.0F || s[1] > 1.0F) {
                                s1a = s[0];
                                float s0a = s[0];
                                // inv is s0^2 + s0*s1 + s1^2 - 2*s0 - 2*s1 + 1. The repair moves
                                // the mirrored pair back to where inv is below -epsilon. The else
                                // below binds to the inner if, so when inv + epsilon <= 0 the pair
                                // is left unchanged.
                                float inv = (float) (s1a * (s0a - 2.0F + s[1]) + (s[1] - 2.0) * s[1] + 1.0);
                                if (inv + epsilon > 0.0F)
                                    if (epsilon + s[0] >= 1.3333334F) {
                                        s[0] = 1.3333334F - epsilon;
                                        s[1] = 0.33333334F - epsilon;
                                    } else {
                                        float p1 = s[0];
                                        float a = p1 - 2.0F;
                                        p1 = s[0];
                                        float b = p1 - 1.0F;
                                        // For a fixed s0 the boundary is s1^2 + (s0-2)*s1 +
                                        // (s0-1)^2 = 0, with roots r1 and r2. For example, s0=1
                                        // gives a=-1, b=0, disc=1, r1=1, r2=0, so the mirrored s1
                                        // is kept within [epsilon, 1-epsilon].
                                        float disc = (float)Math.sqrt((a * a - 4.0F * b * b));
                                        float r1 = 0.5F * (-a + disc);
                                        s1a = s[1];
                                        if (s1a + epsilon > r1) {
                                            s[1] = r1 - epsilon;
                                        } else {
                                            float r2 = 0.5F * (-a - disc);
                                            if (s[1] < r2 + epsilon)
                                                s[1] = r2 + epsilon;
                                        }
                                    }
                            }
                            // Undoes the mirroring so s[1] is again a fraction measured from t0.
                            s[1] = 1.0F - s[1];
                        }
                        // Rescale the value handles to match clamped time handles
                        if (s0p != s[0]) {
                            float k0 = t0 + s[0] * invLen;
                            // Scales the start value offset by the same ratio the time handle
                            // moved, which keeps the start slope. For example, s0p=1.5 clamped to
                            // 1 multiplies y1b - y0 by 2/3. A zero s0p leaves y1b unchanged
                            // instead of dividing by zero.
                            if (0.0D != s0p)
                                y1b = y0 + s[0] * (y1b - y0) / s0p;
                        }
                        if (s[1] != s1p) {
                            float k1 = t0 + s[1] * invLen;
                            // Same ratio rule for the end handle, measured back from y3, so the
                            // slope at the segment end is kept. This step is skipped when s1p is
                            // exactly 1.
                            if (s1p != 1.0F)
                                y2b = (float) (y3 - (1.0 - s[1]) * (y3 - y2b) / (1.0 - s1p));
                        }
                        // evalSpline maps t into [0,1] with these two bounds, so both must
                        // describe the same segment as the coefficients.
                        comp.tStart = t0;
                        comp.tEnd = t3;
                        // Power-basis coefficients of the time and value Bezier polynomials
                        float s0c = s[0];
                        float s1c = s[1];
                        // For Bezier time points 0, s0, s1, 1, comp.c0 receives the cubic
                        // coefficient, comp.c1 the quadratic, comp.c2 the linear and comp.c3 the
                        // constant 0. For s0=1/3, s1=2/3 this gives 0, 0, 1, 0: time equals the
                        // parameter.
                        float c0 = s0c - 0.0F;
                        float c1 = s1c - s0c;
                        float c2 = 1.0F - s1c;
                        float c3 = c1 - c0;
                        comp.c0 = c2 - c1 - c3;
                        comp.c1 = c3 + c3 + c3;
                        comp.c2 = c0 + c0 + c0;
                        comp.c3 = 0.0F;
                        // The value polynomial uses the opposite order: d0 is the constant y0 and
                        // d3 the cubic coefficient, matching the Horner form in evalSpline.
                        float d0 = y1b - y0;
                        float d1 = y2b - y1b;
                        float d2 = y3 - y2b;
                        float d3 = d1 - d0;
                        comp.d3 = d2 - d1 - d3;
                        comp.d2 = d3 + d3 + d3;
                        comp.d1 = d0 + d0 + d0;
                        comp.d0 = y0;
                    }
                } else {
                    // Without direct mode, the handle points only supply end slopes to a Hermite
                    // cubic in elapsed time.
                    setupSegment(comp, t0, x1, x2, t3, y0, y1, y2, y3);
                }
                // Clearing dirty makes later calls reuse these coefficients until the component
                // marks itself dirty again.
                comp.dirty = false;
            }
        }
        // A held segment, including the last key, keeps the key's own value across its whole span.
        if (flat)
            return key.valueB;
        if (unbounded) {
            // A stepped segment returns the start key's value only at exactly its time. Any later
            // t in the segment already returns the next key's value.
            if (t == -1166574037 * key.version || key.next == null)
                return key.valueB;
            return key.next.valueB;
        }
        // The evaluator must match the mode the coefficients were built in, because c0..c3 have
        // different meanings in the two layouts.
        if (comp.direct)
            return evalSpline(comp, t);
        return evalSegmentCubic(comp, t);
    }

    /**
     * Follows the same steps as interpolateMonotone but reads key times with its own multipliers.
     * The segment start read for the rebuild, the segment end, and the time compared on the step
     * path each use a different factor.
     */
    static float interpolateMonotoneAlt(FrameComponent comp, float t) {
        boolean flat;
        boolean unbounded;
        // Returns 0 for a null component or one with no keys.
        if (comp == null || comp.getCount(-787600530) == 0)
            return 0.0F;
        float frameTime = 1396825126 * (comp.keys[0]).version;
        if (t < frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.preMode)
                return (comp.keys[0]).valueB;
            return extrapolateSpline(comp, t, true);
        }
        frameTime = comp.keys[comp.getCount(-347714367) - 1].version * -1906791728;
        if (t > frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.postMode)
                return (comp.keys[comp.getCount(-1520070933) - 1]).valueB;
            return extrapolateSpline(comp, t, false);
        }
        if (comp.flat)
            return (comp.keys[0]).valueB;
        SceneTile key = comp.findSegment(t, -1709491057);
        if (key == null)
            return 0.0F;
        // Same classification as in interpolateMonotone: zero handle offsets hold the value,
        // MAX_VALUE offsets step, and a missing next key holds.
        if (key.valueE == 0.0D && 0.0D == key.valueC) {
            flat = true;
            unbounded = false;
        } else if (key.valueE == Float.MAX_VALUE && key.valueC == Float.MAX_VALUE) {
            unbounded = true;
            flat = false;
        } else if (key.next != null) {
            flat = false;
            unbounded = false;
        } else {
            flat = true;
            unbounded = false;
        }
        if (!flat && !unbounded) {
            // Rebuild the cached segment coefficients only when the curve changed
            if (comp.dirty) {
                // The rebuild reads only the start and next keys, so a component caches
                // coefficients for a single segment at a time.
                float t0 = 580509491 * key.version;
                float y0 = key.valueB;
                float t3 = -1039880297 * key.next.version;
                float y3 = (key.next).valueB;
                float invLen = t3 - t0;
                // Handle example: t3=4, y3=2, next.valueA=3, next.valueD=-3 places the incoming
                // control point at x2=3, y2=3.
                float x1 = t0 + key.valueE * 0.33333334F;
                float y1 = key.valueC * 0.33333334F + y0;
                float x2 = t3 - key.next.valueA * 0.33333334F;
                float y2 = y3 - key.next.valueD * 0.33333334F;
                if (comp.direct) {
                    float[] s;
                    float x1b = x1;
                    float y1b = y1;
                    float x2b = x2;
                    float y2b = y2;
                    if (comp != null && invLen != 0.0F) {
                        float dx1 = x1b - t0;
                        float dx2 = x2b - t0;
                        s = new float[2];
                        s[0] = dx1 / invLen;
                        s[1] = dx2 / invLen;
                        // A segment from 0 to 6 with x1=2 and x2=4 gives s = {1/3, 2/3}, which
                        // sets linearSegment so evalSpline skips solving.
                        comp.linearSegment = (s[0] == 0.33333334F && 0.6666667F == s[1]);
                        float s0p = s[0];
                        float s1p = s[1];
                        // Clamp the normalized time handles of the control points
                        if (s[0] < 0.0F)
                            s[0] = 0.0F;
                        float s1a;
                        if (s[1] > 1.0F)
                            s[1] = 1.0F;
                        // Handles already inside [0,1], such as s = {0.5, 0.8}, leave this block
                        // untouched.
                        if (s[0] > 1.0F || s[1] < -1.0F) {
                            s1a = s[1];
                            s[1] = 1.0F - s1a;
                            s1a = s[0];
                            if (s1a < 0.0F)
                                s[0] = 0.0F;
                            s1a = s[1];
                            if (s1a < 0.0F)
                                s[1] = 0.0F;
                            s1a = s[0];
                            if (s1a > 1.0F || s[1] > 1.0F) {
                                s1a = s[0];
                                float s0a = s[0];
                                // inv is the boundary quadratic described in interpolateMonotone.
                                // For the pair (0, 0), inv is 1, which lies outside the accepted
                                // region.
                                float inv = (float) (s1a * (s0a - 2.0F + s[1]) + (s[1] - 2.0) * s[1] + 1.0);
                                if (inv + epsilon > 0.0F)
                                    if (epsilon + s[0] >= 1.3333334F) {
                                        s[0] = 1.3333334F - epsilon;
                                        s[1] = 0.33333334F - epsilon;
                                    } else {
                                        float p1 = s[0];
                                        float a = p1 - 2.0F;
                                        p1 = s[0];
                                        float b = p1 - 1.0F;
                                        // Example with s0=1.2: a=-0.8, b=0.2, disc = sqrt(0.64 -
                                        // 0.16) ≈ 0.693. So r1 ≈ 0.746 and r2 ≈ 0.054 bound the
                                        // mirrored s1.
                                        float disc = (float)Math.sqrt((a * a - 4.0F * b * b));
                                        float r1 = 0.5F * (-a + disc);
                                        s1a = s[1];
                                        if (s1a + epsilon > r1) {
                                            s[1] = r1 - epsilon;
                                        } else {
                                            float r2 = 0.5F * (-a - disc);
                                            if (s[1] < r2 + epsilon)
                                                s[1] = r2 + epsilon;
                                        }
                                    }
                            }
                            s[1] = 1.0F - s[1];
                        }
                        // Rescale the value handles to match clamped time handles
                        if (s0p != s[0]) {
                            float k0 = t0 + s[0] * invLen;
                            // Proportional rescale of the start value offset, skipped when the
                            // original fraction was 0.
                            if (0.0D != s0p)
                                y1b = y0 + s[0] * (y1b - y0) / s0p;
                        }
                        if (s[1] != s1p) {
                            float k1 = t0 + s[1] * invLen;
                            // The end offset is rescaled by (1 - s[1]) / (1 - s1p). For example,
                            // 0.5/0.25 doubles y3 - y2b.
                            if (s1p != 1.0F)
                                y2b = (float) (y3 - (1.0 - s[1]) * (y3 - y2b) / (1.0 - s1p));
                        }
                        comp.tStart = t0;
                        comp.tEnd = t3;
                        // Power-basis coefficients of the time and value Bezier polynomials
                        float s0c = s[0];
                        float s1c = s[1];
                        float c0 = s0c - 0.0F;
                        float c1 = s1c - s0c;
                        float c2 = 1.0F - s1c;
                        float c3 = c1 - c0;
                        comp.c0 = c2 - c1 - c3;
                        comp.c1 = c3 + c3 + c3;
                        comp.c2 = c0 + c0 + c0;
                        comp.c3 = 0.0F;
                        float d0 = y1b - y0;
                        float d1 = y2b - y1b;
                        float d2 = y3 - y2b;
                        float d3 = d1 - d0;
                        comp.d3 = d2 - d1 - d3;
                        comp.d2 = d3 + d3 + d3;
                        comp.d1 = d0 + d0 + d0;
                        comp.d0 = y0;
                    }
                } else {
                    // Hermite path: only the two end slopes matter, not the handle lengths.
                    setupSegment(comp, t0, x1, x2, t3, y0, y1, y2, y3);
                }
                comp.dirty = false;
            }
        }
        if (flat)
            return key.valueB;
        if (unbounded) {
            // Stepped segment: exact equality with the start key's time picks its value, and
            // anything later picks the next key's value.
            if (t == 1814542173 * key.version || key.next == null)
                return key.valueB;
            return key.next.valueB;
        }
        if (comp.direct)
            return evalSpline(comp, t);
        return evalSegmentCubic(comp, t);
    }

    /**
     * Performs the same steps as interpolateMonotone, with the same key-time multipliers. It
     * differs only in the arguments passed to getCount and findSegment.
     */
    static float interpolateMonotoneAlt2(FrameComponent comp, float t) {
        boolean flat;
        boolean unbounded;
        if (comp == null || comp.getCount(-1290283098) == 0)
            return 0.0F;
        // t below the first key's time goes to pre-extrapolation, and CONSTANT short-circuits to
        // the first value.
        float frameTime = -1166574037 * (comp.keys[0]).version;
        if (t < frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.preMode)
                return (comp.keys[0]).valueB;
            return extrapolateSpline(comp, t, true);
        }
        frameTime = comp.keys[comp.getCount(-828280486) - 1].version * -1166574037;
        if (t > frameTime) {
            if (ExtrapolationMode.CONSTANT == comp.postMode)
                return (comp.keys[comp.getCount(-1397924951) - 1]).valueB;
            return extrapolateSpline(comp, t, false);
        }
        if (comp.flat)
            return (comp.keys[0]).valueB;
        SceneTile key = comp.findSegment(t, 494138902);
        if (key == null)
            return 0.0F;
        // Classification: held if both outgoing offsets are zero or there is no next key, stepped
        // if both are Float.MAX_VALUE, otherwise curved.
        if (key.valueE == 0.0D && 0.0D == key.valueC) {
            flat = true;
            unbounded = false;
        } else if (key.valueE == Float.MAX_VALUE && key.valueC == Float.MAX_VALUE) {
            unbounded = true;
            flat = false;
        } else if (key.next != null) {
            flat = false;
            unbounded = false;
        } else {
            flat = true;
            unbounded = false;
        }
        if (!flat && !unbounded) {
            // Rebuild the cached segment coefficients only when the curve changed
            if (comp.dirty) {
                // Recomputed only while comp.dirty is set; the results are stored on comp for
                // later calls.
                float t0 = -1166574037 * key.version;
                float y0 = key.valueB;
                float t3 = -1166574037 * key.next.version;
                float y3 = (key.next).valueB;
                float invLen = t3 - t0;
                float x1 = t0 + key.valueE * 0.33333334F;
                float y1 = key.valueC * 0.33333334F + y0;
                float x2 = t3 - key.next.valueA * 0.33333334F;
                float y2 = y3 - key.next.valueD * 0.33333334F;
                if (comp.direct) {
                    float[] s;
                    float x1b = x1;
                    float y1b = y1;
                    float x2b = x2;
                    float y2b = y2;
                    if (comp != null && invLen != 0.0F) {
                        float dx1 = x1b - t0;
                        float dx2 = x2b - t0;
                        s = new float[2];
                        s[0] = dx1 / invLen;
                        s[1] = dx2 / invLen;
                        // The exact float comparison means handles only approximately at thirds
                        // still take the root-solving path.
                        comp.linearSegment = (s[0] == 0.33333334F && 0.6666667F == s[1]);
                        float s0p = s[0];
                        float s1p = s[1];
                        // Clamp the normalized time handles of the control points
                        if (s[0] < 0.0F)
                            s[0] = 0.0F;
                        float s1a;
                        if (s[1] > 1.0F)
                            s[1] = 1.0F;
                        // Entered only for out-of-range handles; mirrors s[1] so both fractions
                        // count inward from their own end.
                        if (s[0] > 1.0F || s[1] < -1.0F) {
                            s1a = s[1];
                            s[1] = 1.0F - s1a;
                            s1a = s[0];
                            if (s1a < 0.0F)
                                s[0] = 0.0F;
                            s1a = s[1];
                            if (s1a < 0.0F)
                                s[1] = 0.0F;
                            s1a = s[0];
                            if (s1a > 1.0F || s[1] > 1.0F) {
                                s1a = s[0];
                                float s0a = s[0];
                                // Pairs with inv + epsilon <= 0 keep their values; the two
                                // adjustments below run only outside that region.
                                float inv = (float) (s1a * (s0a - 2.0F + s[1]) + (s[1] - 2.0) * s[1] + 1.0);
                                if (inv + epsilon > 0.0F)
                                    if (epsilon + s[0] >= 1.3333334F) {
                                        s[0] = 1.3333334F - epsilon;
                                        s[1] = 0.33333334F - epsilon;
                                    } else {
                                        float p1 = s[0];
                                        float a = p1 - 2.0F;
                                        p1 = s[0];
                                        float b = p1 - 1.0F;
                                        // disc is real whenever s0 is between 0 and 4/3. At s0 =
                                        // 4/3 it is 0, so r1 and r2 meet at 1/3.
                                        float disc = (float)Math.sqrt((a * a - 4.0F * b * b));
                                        float r1 = 0.5F * (-a + disc);
                                        s1a = s[1];
                                        if (s1a + epsilon > r1) {
                                            s[1] = r1 - epsilon;
                                        } else {
                                            float r2 = 0.5F * (-a - disc);
                                            if (s[1] < r2 + epsilon)
                                                s[1] = r2 + epsilon;
                                        }
                                    }
                            }
                            s[1] = 1.0F - s[1];
                        }
                        // Rescale the value handles to match clamped time handles
                        if (s0p != s[0]) {
                            float k0 = t0 + s[0] * invLen;
                            // Keeps the start slope (y1b - y0)/s0 unchanged while s0 is clamped.
                            if (0.0D != s0p)
                                y1b = y0 + s[0] * (y1b - y0) / s0p;
                        }
                        if (s[1] != s1p) {
                            float k1 = t0 + s[1] * invLen;
                            if (s1p != 1.0F)
                                y2b = (float) (y3 - (1.0 - s[1]) * (y3 - y2b) / (1.0 - s1p));
                        }
                        comp.tStart = t0;
                        comp.tEnd = t3;
                        // Power-basis coefficients of the time and value Bezier polynomials
                        float s0c = s[0];
                        float s1c = s[1];
                        float c0 = s0c - 0.0F;
                        float c1 = s1c - s0c;
                        float c2 = 1.0F - s1c;
                        float c3 = c1 - c0;
                        comp.c0 = c2 - c1 - c3;
                        comp.c1 = c3 + c3 + c3;
                        comp.c2 = c0 + c0 + c0;
                        comp.c3 = 0.0F;
                        float d0 = y1b - y0;
                        float d1 = y2b - y1b;
                        float d2 = y3 - y2b;
                        float d3 = d1 - d0;
                        comp.d3 = d2 - d1 - d3;
                        comp.d2 = d3 + d3 + d3;
                        comp.d1 = d0 + d0 + d0;
                        comp.d0 = y0;
                    }
                } else {
                    // Non-direct components get Hermite coefficients in elapsed time and are
                    // evaluated through evalSegmentCubic.
                    setupSegment(comp, t0, x1, x2, t3, y0, y1, y2, y3);
                }
                comp.dirty = false;
            }
        }
        if (flat)
            return key.valueB;
        if (unbounded) {
            // Returns the start value at exactly the key time or when there is no next key, and
            // the next key's value otherwise.
            if (t == -1166574037 * key.version || key.next == null)
                return key.valueB;
            return key.next.valueB;
        }
        if (comp.direct)
            return evalSpline(comp, t);
        return evalSegmentCubic(comp, t);
    }

    /**
     * Normalizes t to u in [0,1] over tStart..tEnd, solves the time polynomial for the curve
     * parameter, and evaluates the value polynomial there. For a linear segment the parameter
     * equals u. It relies on interpolateMonotone having filled the direct-mode fields.
     */
    static float evalSpline(FrameComponent comp, float t) {
        if (comp == null)
            return 0.0F;
        float u = 0.0F;
        // Exact matches at the segment ends give u of exactly 0 or 1, without the rounding of the
        // division.
        if (comp.tStart == t) {
            u = 0.0F;
        } else if (t == comp.tEnd) {
            u = 1.0F;
        } else {
            u = (t - comp.tStart) / (comp.tEnd - comp.tStart);
        }
        float root;
        // When time is linear in the parameter, the cubic has the single root u, so no solve is
        // needed.
        if (comp.linearSegment) {
            root = u;
        } else {
            // Solve the time polynomial for the curve parameter in [0, 1]
            coefficients[3] = comp.c0;
            coefficients[2] = comp.c1;
            coefficients[1] = comp.c2;
            // The constant term is shifted by u, so a root of the cubic is a parameter whose time
            // fraction equals u.
            coefficients[0] = comp.c3 - u;
            solutions[0] = 0.0F;
            solutions[1] = 0.0F;
            solutions[2] = 0.0F;
            solutions[3] = 0.0F;
            solutions[4] = 0.0F;
            // Only a single root is accepted. Zero or several roots fall back to parameter 0,
            // which makes the result the segment's start value d0.
            int count = WorldMapLoader.solveIntervalRoots(coefficients, 3, 0.0F, true, 1.0F, true, solutions, (byte)4);
            if (count == 1) {
                root = solutions[0];
            } else {
                root = 0.0F;
            }
        }
        // Horner form of d0 + d1*r + d2*r^2 + d3*r^3. For example, d0=1, d1=3, d2=d3=0 and r=0.5
        // give 2.5.
        return comp.d0 + root * (comp.d1 + (root * comp.d3 + comp.d2) * root);
    }

    /**
     * Same computation as evalSpline, sharing the same static scratch arrays.
     */
    static float evalSplineAlt(FrameComponent comp, float t) {
        if (comp == null)
            return 0.0F;
        float u = 0.0F;
        if (comp.tStart == t) {
            u = 0.0F;
        } else if (t == comp.tEnd) {
            u = 1.0F;
        } else {
            // Example: tStart=2, tEnd=6, t=3 gives u=0.25.
            u = (t - comp.tStart) / (comp.tEnd - comp.tStart);
        }
        float root;
        if (comp.linearSegment) {
            root = u;
        } else {
            // Solve the time polynomial for the curve parameter in [0, 1]
            coefficients[3] = comp.c0;
            coefficients[2] = comp.c1;
            coefficients[1] = comp.c2;
            coefficients[0] = comp.c3 - u;
            solutions[0] = 0.0F;
            solutions[1] = 0.0F;
            solutions[2] = 0.0F;
            solutions[3] = 0.0F;
            solutions[4] = 0.0F;
            int count = WorldMapLoader.solveIntervalRoots(coefficients, 3, 0.0F, true, 1.0F, true, solutions, (byte)4);
            // Any root count other than one yields the start value d0.
            if (count == 1) {
                root = solutions[0];
            } else {
                root = 0.0F;
            }
        }
        return comp.d0 + root * (comp.d1 + (root * comp.d3 + comp.d2) * root);
    }

    /**
     * Builds a cubic in dt = t - t0 that starts at y0 with slope m1 and ends at y3 with slope m2
     * after range time units. Coefficients go into comp.c0..c3 from constant to cubic, for
     * evalSegmentCubic. tEnd is not set.
     */
    static void setupSegment(FrameComponent comp, float t0, float t1, float t2, float t3, float y0, float y1, float y2, float y3) {
        if (null == comp)
            return;
        comp.tStart = t0;
        float range = t3 - t0;
        float dy = y3 - y0;
        float m0 = t1 - t0;
        float m1 = 0.0F;
        float m2 = 0.0F;
        // A zero-length start handle leaves the start slope at 0 instead of dividing by zero.
        if (0.0D != m0)
            m1 = (y1 - y0) / m0;
        m0 = t3 - t2;
        // The end slope comes from the incoming handle; a zero-length handle also gives slope 0.
        if (m0 != 0.0F)
            m2 = (y3 - y2) / m0;
        m0 = range * range;
        m0 = 1.0F / m0;
        // a0 and a1 are the slopes scaled to the whole segment, which turns the fit into the
        // unit-interval Hermite formulas divided by range powers.
        float a0 = m1 * range;
        float a1 = m2 * range;
        // Straight-line example: t0=0, t3=2, y0=0, y3=4, both slopes 2. Then dy=4 and a0=a1=4, so
        // c3 = (8-8)/8 = 0 and c2 = (12-8-4)/4 = 0, leaving y = 2*dt.
        comp.c3 = m0 * (a1 + a0 - dy - dy) / range;
        comp.c2 = m0 * (dy + dy + dy - a0 - a0 - a1);
        comp.c1 = m1;
        comp.c0 = y0;
    }

    /**
     * Same Horner evaluation as evalSegmentCubic over the setupSegment layout; a null component
     * yields 0.
     */
    static float evalCubicValue(FrameComponent comp, float t) {
        if (comp == null)
            return 0.0F;
        float dt = t - comp.tStart;
        return (comp.c1 + dt * (comp.c3 * dt + comp.c2)) * dt + comp.c0;
    }

    /**
     * Evaluates t outside the key range by folding it back into the range for MIRROR, REPEAT and
     * REPEAT_OFFSET, or by following the end handle for LINEAR. isLeft selects preMode and the
     * first key; otherwise postMode and the last key apply.
     */
    static float extrapolateSpline(FrameComponent comp, float t, boolean isLeft) {
        if (comp == null || comp.getCount(-186095507) == 0)
            return 0.0F;
        float start = -1166574037 * (comp.keys[0]).version;
        float end = comp.keys[comp.getCount(-753664956) - 1].version * -1166574037;
        float range = end - start;
        // A curve whose keys all share one time has no span to fold into, so the first key's value
        // is returned.
        if (0.0D == range)
            return (comp.keys[0]).valueB;
        float m = 0.0F;
        // m counts spans from the nearer end: positive past the end, negative before the start.
        if (t > end) {
            m = (t - end) / range;
        } else {
            m = (t - start) / range;
        }
        // Casting to int truncates toward zero, so off1 is the whole spans and delta the leftover
        // distance. Example: t = end + 2.5*range gives m=2.5, off1=2 and delta = 0.5*range.
        double off1 = (int)m;
        float delta = Math.abs((float)(m - off1)) * range;
        // off2 = |off1 + 1|, and k is 0.5 when off2 is odd and 0 when even. In the example above
        // off2=3 and k=0.5.
        double off2 = 1.0D + off1;
        off2 = Math.abs(off2);
        double off3 = off2 / 2.0D;
        float k = (float)(off3 - (int)off3);
        if (isLeft) {
            // Before the start, the example t = start - 0.25*range gives m=-0.25, off1=0, off2=1,
            // k=0.5. MIRROR then reads start + 0.25*range, reflecting about the first key.
            if (comp.preMode == ExtrapolationMode.MIRROR) {
                if (0.0D != k) {
                    delta += start;
                } else {
                    delta = end - delta;
                }
            } else if (ExtrapolationMode.REPEAT == comp.preMode || comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
                delta = end - delta;
            } else if (ExtrapolationMode.LINEAR == comp.preMode) {
                // Follows the first key's incoming handle with slope valueD/valueA. For example,
                // valueA=1, valueD=2, t = start - 3 gives valueB - 6. A zero valueA holds the
                // first value.
                float x1 = start - t;
                float mLeft = (comp.keys[0]).valueA;
                float mRight = (comp.keys[0]).valueD;
                float y1 = (comp.keys[0]).valueB;
                if (mLeft != 0.0F)
                    y1 -= mRight * x1 / mLeft;
                return y1;
            }
        } else if (comp.postMode == ExtrapolationMode.MIRROR) {
            if (0.0D != k) {
                delta = end - delta;
            } else {
                delta += start;
            }
        } else if (ExtrapolationMode.REPEAT == comp.postMode || comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            // Repeating forward reads start + delta; for t = end + 2.5*range that is start +
            // 0.5*range.
            delta += start;
        } else if (ExtrapolationMode.LINEAR == comp.postMode) {
            // Follows the last key's outgoing handle with slope valueC/valueE. For example,
            // valueE=2, valueC=1, t = end + 4 gives valueB + 2. A zero valueE holds the last
            // value.
            float x1 = t - end;
            float mRight = comp.keys[comp.getCount(-1642796674) - 1].valueE;
            float mLeft = comp.keys[comp.getCount(-599639985) - 1].valueC;
            float y1 = comp.keys[comp.getCount(-1868138241) - 1].valueB;
            if (0.0D != mRight)
                y1 += mLeft * x1 / mRight;
            return y1;
        }
        // The folded time is passed to FloorOverlayDefinition.interpolateHue, and its result is
        // taken as the curve value there.
        float value = FloorOverlayDefinition.interpolateHue(comp, delta, -297872691);
        // REPEAT_OFFSET shifts each repeat by the rise from first to last key. In the t = end +
        // 2.5*range example, off2=3 adds three times (last - first).
        if (isLeft && comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
            value = (float)(value - off2 * (comp.keys[comp.getCount(-1393599726) - 1].valueB - (comp.keys[0]).valueB));
        } else if (!isLeft && comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            value = (float)(value + off2 * (comp.keys[comp.getCount(-514167082) - 1].valueB - (comp.keys[0]).valueB));
        }
        return value;
    }

    /**
     * Same folding and LINEAR handling as extrapolateSpline; only the getCount arguments differ.
     */
    static float extrapolateSplineAlt(FrameComponent comp, float t, boolean isLeft) {
        if (comp == null || comp.getCount(-1945152663) == 0)
            return 0.0F;
        float start = -1166574037 * (comp.keys[0]).version;
        float end = comp.keys[comp.getCount(-1631274431) - 1].version * -1166574037;
        float range = end - start;
        if (0.0D == range)
            return (comp.keys[0]).valueB;
        float m = 0.0F;
        if (t > end) {
            m = (t - end) / range;
        } else {
            m = (t - start) / range;
        }
        // Example: t = end + 0.5*range gives m=0.5, off1=0, delta = 0.5*range, off2=1, k=0.5, so
        // MIRROR reads end - 0.5*range.
        double off1 = (int)m;
        float delta = Math.abs((float)(m - off1)) * range;
        double off2 = 1.0D + off1;
        off2 = Math.abs(off2);
        double off3 = off2 / 2.0D;
        float k = (float)(off3 - (int)off3);
        if (isLeft) {
            if (comp.preMode == ExtrapolationMode.MIRROR) {
                if (0.0D != k) {
                    delta += start;
                } else {
                    delta = end - delta;
                }
            } else if (ExtrapolationMode.REPEAT == comp.preMode || comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
                delta = end - delta;
            } else if (ExtrapolationMode.LINEAR == comp.preMode) {
                float x1 = start - t;
                float mLeft = (comp.keys[0]).valueA;
                float mRight = (comp.keys[0]).valueD;
                float y1 = (comp.keys[0]).valueB;
                if (mLeft != 0.0F)
                    y1 -= mRight * x1 / mLeft;
                return y1;
            }
        } else if (comp.postMode == ExtrapolationMode.MIRROR) {
            if (0.0D != k) {
                delta = end - delta;
            } else {
                delta += start;
            }
        } else if (ExtrapolationMode.REPEAT == comp.postMode || comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            delta += start;
        } else if (ExtrapolationMode.LINEAR == comp.postMode) {
            // LINEAR after the end uses the last key's valueC/valueE slope and returns without
            // folding.
            float x1 = t - end;
            float mRight = comp.keys[comp.getCount(-1338718986) - 1].valueE;
            float mLeft = comp.keys[comp.getCount(-363965557) - 1].valueC;
            float y1 = comp.keys[comp.getCount(-513952224) - 1].valueB;
            if (0.0D != mRight)
                y1 += mLeft * x1 / mRight;
            return y1;
        }
        float value = FloorOverlayDefinition.interpolateHue(comp, delta, -297872691);
        if (isLeft && comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
            value = (float)(value - off2 * (comp.keys[comp.getCount(-1770960275) - 1].valueB - (comp.keys[0]).valueB));
        } else if (!isLeft && comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            // For t = end + 0.5*range, off2=1, so REPEAT_OFFSET adds one rise (last - first).
            value = (float)(value + off2 * (comp.keys[comp.getCount(-789668667) - 1].valueB - (comp.keys[0]).valueB));
        }
        return value;
    }

    /**
     * Same folding and LINEAR handling as extrapolateSpline; only the getCount arguments differ.
     */
    static float extrapolateSplineAlt2(FrameComponent comp, float t, boolean isLeft) {
        if (comp == null || comp.getCount(-1013098842) == 0)
            return 0.0F;
        float start = -1166574037 * (comp.keys[0]).version;
        float end = comp.keys[comp.getCount(-294454860) - 1].version * -1166574037;
        float range = end - start;
        if (0.0D == range)
            return (comp.keys[0]).valueB;
        float m = 0.0F;
        if (t > end) {
            m = (t - end) / range;
        } else {
            m = (t - start) / range;
        }
        double off1 = (int)m;
        float delta = Math.abs((float)(m - off1)) * range;
        double off2 = 1.0D + off1;
        off2 = Math.abs(off2);
        double off3 = off2 / 2.0D;
        // k separates odd and even off2: off2=2 gives off3=1 and k=0, while off2=1 gives k=0.5.
        float k = (float)(off3 - (int)off3);
        if (isLeft) {
            if (comp.preMode == ExtrapolationMode.MIRROR) {
                if (0.0D != k) {
                    delta += start;
                } else {
                    delta = end - delta;
                }
            } else if (ExtrapolationMode.REPEAT == comp.preMode || comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
                delta = end - delta;
            } else if (ExtrapolationMode.LINEAR == comp.preMode) {
                // LINEAR before the start extends the first key's incoming handle and returns
                // without folding.
                float x1 = start - t;
                float mLeft = (comp.keys[0]).valueA;
                float mRight = (comp.keys[0]).valueD;
                float y1 = (comp.keys[0]).valueB;
                if (mLeft != 0.0F)
                    y1 -= mRight * x1 / mLeft;
                return y1;
            }
        } else if (comp.postMode == ExtrapolationMode.MIRROR) {
            if (0.0D != k) {
                delta = end - delta;
            } else {
                delta += start;
            }
        } else if (ExtrapolationMode.REPEAT == comp.postMode || comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            delta += start;
        } else if (ExtrapolationMode.LINEAR == comp.postMode) {
            float x1 = t - end;
            float mRight = comp.keys[comp.getCount(-1015472737) - 1].valueE;
            float mLeft = comp.keys[comp.getCount(-899694675) - 1].valueC;
            float y1 = comp.keys[comp.getCount(-1756918467) - 1].valueB;
            if (0.0D != mRight)
                y1 += mLeft * x1 / mRight;
            return y1;
        }
        float value = FloorOverlayDefinition.interpolateHue(comp, delta, -297872691);
        if (isLeft && comp.preMode == ExtrapolationMode.REPEAT_OFFSET) {
            // Before the start, REPEAT_OFFSET subtracts off2 rises. For t = start - 0.25*range,
            // off2=1 and the value is lowered by (last - first).
            value = (float)(value - off2 * (comp.keys[comp.getCount(-1379693724) - 1].valueB - (comp.keys[0]).valueB));
        } else if (!isLeft && comp.postMode == ExtrapolationMode.REPEAT_OFFSET) {
            value = (float)(value + off2 * (comp.keys[comp.getCount(-1908803615) - 1].valueB - (comp.keys[0]).valueB));
        }
        return value;
    }

    /**
     * Always throws, so no instance can be created.
     */
    CurveInterpolator() throws Throwable {
        throw new Error();
    }

    static {
        // epsilon is about 1.19e-7, and doubleEpsilon is twice that.
        epsilon = Math.ulp(1.0F);
        doubleEpsilon = 2.0F * epsilon;
        fourThirds = 1.3333334F;
        // Four slots hold the cubic's coefficients by power; five slots receive roots.
        coefficients = new float[4];
        solutions = new float[5];
        sampleCount = 128;
        unusedOffset = -117;
    }

    /**
     * Same Hermite fit as setupSegment: writes tStart and comp.c0..c3 from constant to cubic in
     * elapsed time, with a zero-length handle giving slope 0.
     */
    static void computeSegmentCoeffs(FrameComponent comp, float t0, float t1, float t2, float t3, float y0, float y1, float y2, float y3) {
        if (null == comp)
            return;
        comp.tStart = t0;
        float range = t3 - t0;
        float dy = y3 - y0;
        float m0 = t1 - t0;
        float m1 = 0.0F;
        float m2 = 0.0F;
        if (0.0D != m0)
            m1 = (y1 - y0) / m0;
        m0 = t3 - t2;
        if (m0 != 0.0F)
            m2 = (y3 - y2) / m0;
        m0 = range * range;
        m0 = 1.0F / m0;
        float a0 = m1 * range;
        float a1 = m2 * range;
        comp.c3 = m0 * (a1 + a0 - dy - dy) / range;
        comp.c2 = m0 * (dy + dy + dy - a0 - a0 - a1);
        comp.c1 = m1;
        comp.c0 = y0;
    }
}
