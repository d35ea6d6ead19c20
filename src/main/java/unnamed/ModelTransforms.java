/*
 * Holds a set of per-bone matrices read from a buffer and derives three float triples per bone
 * from them: angles of the inverted matrix, elements 12 to 14 of the matrix, and angles from
 * getAnglesC. An instance can chain to a parent instance. A bone's cached matrix is multiplied by
 * the parent's cached matrix at the same index, and the root composite by the parent's composite.
 * Results are built lazily and then kept. Only setRootMatrix or applyRootMatrix raise the stale
 * and dirty flags that make getTransform and getRootComposite rebuild.
 */
package unnamed;

public class ModelTransforms {

    /**
     * Filled lazily per index by getCachedMatrix and its twins. An entry is the bone's matrix
     * multiplied by the parent's entry at the same index, and nothing in this class clears an
     * entry once it is set.
     */
    BufferPool[] matrixCache;

    /**
     * May be null; then bone chains end with BufferPool.IDENTITY and the root composite is just
     * rootMatrix.
     */
    public ModelTransforms parent;

    /**
     * Three floats per bone, read from the buffer right after that bone's matrix in the
     * constructor.
     */
    float[][] baseOffsets;

    final BufferPool[] bones;

    public final int boneCount;

    /**
     * Per index, the inverted copy of the chained matrix, built on first request by
     * getCachedBoneX, getCachedTail or getCachedTailB.
     */
    BufferPool[] tailCache;

    /**
     * The setters copy into this object instead of replacing it, so a reference returned by
     * getRootMatrix keeps seeing later updates.
     */
    BufferPool rootMatrix;

    /**
     * One shared result for every index. It is rebuilt only while dirty, so the index matters only
     * on the call that rebuilds it.
     */
    BufferPool resultMatrix;

    float[][] worldTransforms;

    /**
     * Raised by the constructor and the root setters, cleared once resultMatrix is rebuilt.
     */
    boolean dirty;

    /**
     * Raised by the instance initializer and the root setters, cleared once compositeMatrix is
     * rebuilt.
     */
    boolean stale;

    float[][] localOffsets;

    BufferPool compositeMatrix;

    float[][] bindPoses;

    static final int MAX_BONES = 22;



    {
        rootMatrix = new BufferPool();
        // Starting stale makes the first getRootComposite call build compositeMatrix rather than
        // return it as constructed.
        stale = true;
        compositeMatrix = new BufferPool();
    }

    /**
     * Replaces all three derived arrays, so arrays handed out earlier keep their old rows. Each
     * bone is copied into one scratch matrix and inverted there, which leaves the bone itself
     * uninverted. The inverse's ZYX angles become that bone's worldTransforms row.
     */
    void computeMatrices(byte guard) {
        try {
            worldTransforms = new float[bones.length][3];
            localOffsets = new float[bones.length][3];
            bindPoses = new float[bones.length][3];
            // A single scratch matrix is reused for every bone and is handed back through
            // addToPool once the loop ends.
            BufferPool inverse = ModeEnum.acquireBuffer((byte) 1);
            for (int i = 0; i < bones.length; i++) {
                BufferPool bone = getBoneD(i, -197286260);
                inverse.setFrom(bone, 1758588023);
                inverse.invertChecked((byte) -127);
                worldTransforms[i] = inverse.getAnglesZyx(1305558315);
                // Elements 12, 13 and 14 go into the row allocated above. The other two arrays
                // instead take the arrays returned by getAnglesZyx and getAnglesC in place of
                // their allocated rows.
                localOffsets[i][0] = bone.bufferData[12];
                localOffsets[i][1] = bone.bufferData[13];
                localOffsets[i][2] = bone.bufferData[14];
                bindPoses[i] = bone.getAnglesC(1949764600);
            }
            inverse.addToPool(376911406);
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.h(" + ')');
        }
    }

    float[] getBindPose(int i) {
        return bindPoses[i];
    }

    float[] getLocalOffset(int i) {
        return localOffsets[i];
    }

    /**
     * Builds the chain recursively on first use: a new matrix from the bone, multiplied by the
     * parent's cached matrix at the same index (which pulls in its own parent) or by IDENTITY at
     * the top. The parent needs at least index+1 bones, or its lookup fails and the exception
     * surfaces here wrapped.
     */
    BufferPool getCachedMatrix(int index, byte guard) {
        try {
            if (null == matrixCache[index]) {
                matrixCache[index] = new BufferPool(getBoneD(index, -197286260));
                if (null != parent)
                    matrixCache[index].multiplyBy(parent.getCachedMatrix(index, (byte) -109), -1697885413);
                else
                    matrixCache[index].multiplyBy(BufferPool.IDENTITY, 1257616199);
            }
            return matrixCache[index];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.v(" + ')');
        }
    }

    /**
     * While dirty, sets resultMatrix to the inverted chain matrix for index multiplied by the root
     * composite, then clears dirty. Later calls return the same object unchanged until a root
     * setter runs.
     */
    public BufferPool getTransform(int index, int guard) {
        try {
            if (dirty) {
                if (guard <= -1710475860)
                    throw new IllegalStateException();
                resultMatrix.setFrom(getCachedBoneX(index, (short) -1313), -949138489);
                resultMatrix.multiplyBy(getRootComposite(46823189), 608847528);
                dirty = false;
            }
            return resultMatrix;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.r(" + ')');
        }
    }

    /**
     * Same rebuild as getRootComposite without its guard check. Both share compositeMatrix and the
     * stale flag, so whichever runs first does the work.
     */
    BufferPool getCompositeMatrix() {
        if (stale) {
            compositeMatrix.setFrom(getRootMatrix(435700988), -195915480);
            if (null != parent)
                compositeMatrix.multiplyBy(parent.getRootComposite(2045790283), 874508192);
            stale = false;
        }
        return compositeMatrix;
    }

    BufferPool getRootMatrix(int i) {
        try {
            return rootMatrix;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.q(" + ')');
        }
    }

    /**
     * Raises both flags because resultMatrix and compositeMatrix each depend on rootMatrix. Only
     * this instance's flags change, so a child whose parent is this instance keeps any composite
     * it has already built.
     */
    void setRootMatrix(BufferPool matrix, int i) {
        try {
            rootMatrix.setFrom(matrix, -1762112213);
            stale = true;
            dirty = true;
            return;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.m(" + ')');
        }
    }

    /**
     * Same steps as computeMatrices, rebuilding all three arrays.
     */
    void recomputeAll() {
        worldTransforms = new float[bones.length][3];
        localOffsets = new float[bones.length][3];
        bindPoses = new float[bones.length][3];
        BufferPool inverse = ModeEnum.acquireBuffer((byte) 1);
        for (int i = 0; i < bones.length; i++) {
            BufferPool bone = getBoneD(i, -197286260);
            inverse.setFrom(bone, 1276342549);
            inverse.invertChecked((byte) -91);
            worldTransforms[i] = inverse.getAnglesZyx(-1233311385);
            localOffsets[i][0] = bone.bufferData[12];
            localOffsets[i][1] = bone.bufferData[13];
            localOffsets[i][2] = bone.bufferData[14];
            bindPoses[i] = bone.getAnglesC(1949764600);
        }
        inverse.addToPool(-731880349);
    }

    float[] getWorldTransform(int i, byte guard) {
        try {
            return worldTransforms[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.u(" + ')');
        }
    }

    float[] getLocalOffsetArray(int i, int guard) {
        try {
            return localOffsets[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.b(" + ')');
        }
    }

    float[] getBindPoseArray(int i, short guard) {
        try {
            return bindPoses[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.j(" + ')');
        }
    }

    /**
     * Despite its name, this also rebuilds localOffsets and bindPoses, with the same steps as
     * computeMatrices.
     */
    void recomputeWorld() {
        worldTransforms = new float[bones.length][3];
        localOffsets = new float[bones.length][3];
        bindPoses = new float[bones.length][3];
        BufferPool inverse = ModeEnum.acquireBuffer((byte) 1);
        for (int i = 0; i < bones.length; i++) {
            BufferPool bone = getBoneD(i, -197286260);
            inverse.setFrom(bone, 1523679356);
            inverse.invertChecked((byte) -80);
            worldTransforms[i] = inverse.getAnglesZyx(289424359);
            localOffsets[i][0] = bone.bufferData[12];
            localOffsets[i][1] = bone.bufferData[13];
            localOffsets[i][2] = bone.bufferData[14];
            bindPoses[i] = bone.getAnglesC(1949764600);
        }
        inverse.addToPool(-1034743173);
    }

    /**
     * Recursive: rootMatrix multiplied by the parent's composite, and the parent rebuilds first if
     * it is stale. Example: with child, parent and grandparent, the result is child root times
     * parent root times grandparent root, in that multiplyBy order.
     */
    BufferPool getRootComposite(int guard) {
        try {
            if (stale) {
                compositeMatrix.setFrom(getRootMatrix(1985387676), 1919883205);
                if (null != parent) {
                    if (guard == -539395022)
                        throw new IllegalStateException();
                    compositeMatrix.multiplyBy(parent.getRootComposite(-1887501437), -915367979);
                }
                stale = false;
            }
            return compositeMatrix;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.f(" + ')');
        }
    }

    BufferPool getBoneA(int i) {
        return bones[i];
    }

    BufferPool getBoneB(int i) {
        return bones[i];
    }

    /**
     * Same lazy build as getCachedMatrix without the exception wrapping; getCachedBoneB is
     * identical.
     */
    BufferPool getCachedBone(int i) {
        if (null == matrixCache[i]) {
            matrixCache[i] = new BufferPool(getBoneD(i, -197286260));
            if (null != parent)
                matrixCache[i].multiplyBy(parent.getCachedMatrix(i, (byte) -67), -552280587);
            else
                matrixCache[i].multiplyBy(BufferPool.IDENTITY, -64440238);
        }
        return matrixCache[i];
    }

    BufferPool getBoneC(int i) {
        return bones[i];
    }

    /**
     * Replaces all three arrays, not only bindPoses, following computeMatrices step by step.
     */
    void recomputeBindPoses() {
        worldTransforms = new float[bones.length][3];
        localOffsets = new float[bones.length][3];
        bindPoses = new float[bones.length][3];
        BufferPool inverse = ModeEnum.acquireBuffer((byte) 1);
        for (int i = 0; i < bones.length; i++) {
            BufferPool bone = getBoneD(i, -197286260);
            inverse.setFrom(bone, 1165988185);
            inverse.invertChecked((byte) -98);
            worldTransforms[i] = inverse.getAnglesZyx(-254347656);
            localOffsets[i][0] = bone.bufferData[12];
            localOffsets[i][1] = bone.bufferData[13];
            localOffsets[i][2] = bone.bufferData[14];
            bindPoses[i] = bone.getAnglesC(1949764600);
        }
        inverse.addToPool(361400239);
    }

    BufferPool getCachedBoneB(int i) {
        if (null == matrixCache[i]) {
            matrixCache[i] = new BufferPool(getBoneD(i, -197286260));
            if (null != parent)
                matrixCache[i].multiplyBy(parent.getCachedMatrix(i, (byte) -96), -1722905930);
            else
                matrixCache[i].multiplyBy(BufferPool.IDENTITY, -1423837659);
        }
        return matrixCache[i];
    }

    /**
     * On first request builds a new BufferPool from the chained matrix and inverts it in place.
     * getCachedTailB and getCachedBoneX fill the same slot, so whichever runs first decides its
     * content.
     */
    BufferPool getCachedTail(int i) {
        if (null == tailCache[i]) {
            tailCache[i] = new BufferPool(getCachedMatrix(i, (byte) -3));
            tailCache[i].invertChecked((byte) -112);
        }
        return tailCache[i];
    }

    BufferPool getCachedTailB(int i) {
        if (null == tailCache[i]) {
            tailCache[i] = new BufferPool(getCachedMatrix(i, (byte) -110));
            tailCache[i].invertChecked((byte) -112);
        }
        return tailCache[i];
    }

    /**
     * Unwrapped twin of setRootMatrix, raising the same two flags.
     */
    void applyRootMatrix(BufferPool matrix) {
        rootMatrix.setFrom(matrix, 1957031693);
        stale = true;
        dirty = true;
    }

    BufferPool getRootMatrixRaw() {
        return rootMatrix;
    }

    float[] getLocalOffsetRaw(int i) {
        return localOffsets[i];
    }

    /**
     * Despite its name, this returns the shared resultMatrix itself, rebuilt exactly as in
     * getTransform.
     */
    public BufferPool getTransformCopy(int index) {
        if (dirty) {
            resultMatrix.setFrom(getCachedBoneX(index, (short) -8226), 1716828928);
            resultMatrix.multiplyBy(getRootComposite(1636037828), 353284595);
            dirty = false;
        }
        return resultMatrix;
    }

    float[] getWorldTransformRaw(int i) {
        return worldTransforms[i];
    }

    float[] getWorldTransformAlt(int i) {
        return worldTransforms[i];
    }

    float[] getWorldTransformB(int i) {
        return worldTransforms[i];
    }

    /**
     * The stream must hold a leading int, then for each of i bones a matrix read by
     * BufferPool(buffer, flag) followed by three floats. The arrays are sized by i, not by
     * boneCount.
     */
    public ModelTransforms(int i, Buffer buffer, boolean flag) {
        dirty = true;
        resultMatrix = new BufferPool();
        // Read before any bone, scaled by a constant and kept as boneCount; it does not size any
        // array.
        boneCount = buffer.readInt(596046446) * -1773810833;
        bones = new BufferPool[i];
        matrixCache = new BufferPool[bones.length];
        tailCache = new BufferPool[bones.length];
        baseOffsets = new float[bones.length][3];
        for (int j = 0; j < bones.length; j++) {
            bones[j] = new BufferPool(buffer, flag);
            baseOffsets[j][0] = buffer.readFloat(-1837013187);
            baseOffsets[j][1] = buffer.readFloat(29996175);
            baseOffsets[j][2] = buffer.readFloat(529769103);
        }
        // Runs last because it reads every bone and sizes its arrays from bones.length.
        computeMatrices((byte) -114);
    }

    float[] getLocalOffsetAlt(int i) {
        return localOffsets[i];
    }

    /**
     * Wrapped variant of getCachedTail, used by both transform getters. Guard 209 throws when the
     * entry is still missing.
     */
    BufferPool getCachedBoneX(int index, short guard) {
        try {
            if (null == tailCache[index]) {
                if (guard == 209)
                    throw new IllegalStateException();
                tailCache[index] = new BufferPool(getCachedMatrix(index, (byte) -39));
                tailCache[index].invertChecked((byte) -6);
            }
            return tailCache[index];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.x(" + ')');
        }
    }

    /**
     * Every derivation in this class goes through here. An index outside 0 to bones.length-1
     * surfaces as a wrapped exception.
     */
    BufferPool getBoneD(int i, int guard) {
        try {
            return bones[i];
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "dt.e(" + ')');
        }
    }

    float[] getBindPoseRaw(int i) {
        return bindPoses[i];
    }

}
