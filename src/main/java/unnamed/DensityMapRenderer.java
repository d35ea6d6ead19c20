/*
 * Turns a list of map points into a coloured density image held in an int frame. Points go into
 * two parallel coordinate arrays. Each render method turns a zoom factor into a pixel radius and
 * gets a square kernel of integer weights for that radius, built once and then cached. For each
 * point it places that kernel over the point's screen position, clips it to the output and adds
 * the weights into the output pixels. A second pass maps each summed pixel to opaque black or a
 * palette colour. The class also holds static helpers for palette setup, a table-driven checksum,
 * script property ops and global settings.
 */
package unnamed;

import java.util.HashMap;

public class DensityMapRenderer {

    /**
     * Raw map from a boxed Integer radius to its Frame kernel, filled only by computeKernel and
     * storeKernel, so each radius is built at most once per renderer and later render calls reuse
     * it.
     */
    final HashMap kernelCache;
    /**
     * Parallel to pointY: slot k of both arrays holds one point. Both have 2048 slots and are
     * never resized, so extra points are dropped.
     */
    int[] pointX;
    int[] pointY;
    /**
     * One scratch rectangle reused for every point during a render. It is sized to the kernel
     * patch once, then moved to each point's corner before clipping.
     */
    Bounds canvas;
    /**
     * Drives the slot index of the next write and the render loop bounds, always through a fixed
     * multiplier, never as a plain count. Reset methods only zero it and leave the old coordinates
     * in place.
     */
    int pointCount;

    final static long HASH_SEED = -3932672073523589310L;

    static final int KERNEL_RADIUS_MAX = 6;

    static final int COLOR_LEVELS = 256;

    /**
     * Sigma multiplier: sigma = radius / KERNEL_SIGMA_SCALE.
     * With radius=18, sigma = 6.
     */
    static final float KERNEL_SIGMA_SCALE = 3.0F;

    /**
     * The raw HashMap takes Integer keys through autoboxing, so get and containsKey match by value
     * for any radius.
     */
    public DensityMapRenderer() {
        this.kernelCache = new HashMap();
        this.canvas = new Bounds(0, 0);
        // The fixed 2048-slot capacity is the hard limit on points per render, because the add
        // methods drop points once the derived index reaches the array length.
        this.pointX = new int[2048];
        this.pointY = new int[2048];
        this.pointCount = 0;
        // Palette setup runs per instance, before any render reads ColorPalette.colors.
        MathUtil.initColorPalette(-891167706);
    }

    /**
     * Zeroing the count is enough to empty the list: each render loop is bounded by the count, so
     * stale coordinates past it are never read.
     */
    public final void clearPoints() {
        this.pointCount = 0;
    }

    /**
     * Stores one point in map units. Rendering scales it by the zoom and flips its y axis.
     */
    public final void addPoint(int x, int y) {
        // When the derived index reaches capacity, the point is silently ignored and no error is
        // raised.
        if (this.pointCount * -400630067 >= this.pointX.length) {
            return;
        }
        this.pointX[this.pointCount * -400630067] = x;
        this.pointY[this.pointCount * -400630067] = y;
        // The count moves by a fixed step rather than by one. The index taken from it stays
        // consistent because every read uses the same multiplier as the writes above.
        this.pointCount += 321928709;
    }

    /**
     * Returns the cached blur kernel for the given pixel radius, building it if missing.
     */
    Frame getKernel(int radius) {
        // containsKey then get is not atomic. With no locking, concurrent callers could both build
        // the same kernel; the last put wins.
        if (!this.kernelCache.containsKey(radius)) {
            this.computeKernel(radius, (byte) 29);
        }

        // Non-null after the build above, unless computeKernel returned early without caching.
        // With the value 29 passed here, that early return cannot happen.
        return (Frame) this.kernelCache.get(radius);
    }

    /**
     * Builds a 2-D Gaussian kernel scaled so the centre weight is 256 and caches it.
     * Kernel size: (2 * radius + 1). Sigma = radius / KERNEL_SIGMA_SCALE.
     */
    void computeKernel(int radius, byte thresholdBits) {
        try {
            // The patch is odd-sized so it has a true centre cell. Radius 18 gives a 37 by 37
            // kernel with the centre at index 18 in each axis.
            int size = 1 + radius * 2;
            // radius is divided by a float, so sigma is a third of the radius in float precision:
            // radius 18 gives sigma 6, radius 9 gives 3.
            double sigma = radius / KERNEL_SIGMA_SCALE;
            double[] gaussRow = new double[2 * radius + 1];

            int idx = 0;
            for (int i = -radius; i <= radius; idx++) {
                // The build aborts with IllegalStateException when thresholdBits is 9 or less.
                // getKernel, getOrCreateKernel and fetchKernel pass 29, 39 and 20, so the check
                // never fires from these callers.
                if (thresholdBits <= 9) {
                    throw new IllegalStateException();
                }

                gaussRow[idx] = MathUtils.gaussianDensity(i, 0.0, sigma);
                i++;
            }

            // Squaring the middle row value gives the centre cell's raw product. Dividing every
            // product by it scales the whole kernel so the centre is 256 and any constant factor
            // in gaussianDensity cancels.
            double centreWeight = gaussRow[radius] * gaussRow[radius];
            int[] kernelData = new int[size * size];
            boolean nonZeroFound = false;

            for (int row = 0; row < size; row++) {
                if (thresholdBits <= 9) {
                    throw new IllegalStateException();
                }

                for (int col = 0; col < size; col++) {
                    // Each weight is 256 times the product of a column and a row value over the
                    // centre product, cut toward zero. The centre cell divides a value by itself,
                    // so it is exactly 256. A cell whose row product is half the centre product
                    // gets 128; the far corners can drop to 0.
                    int weight = (int) (gaussRow[col] * gaussRow[row] / centreWeight * 256.0);
                    kernelData[col + size * row] = weight;
                    // nonZeroFound only flips once a positive weight appears. The guard inside
                    // returns before caching when thresholdBits is 9 or less, which leaves no
                    // kernel for that radius.
                    if (!nonZeroFound) {
                        if (thresholdBits <= 9) {
                            return;
                        }

                        if (weight > 0) {
                            if (thresholdBits <= 9) {
                                throw new IllegalStateException();
                            }

                            nonZeroFound = true;
                        }
                    }
                }
            }

            // Row-major layout: cell (col, row) sits at col + size * row, and addKernelRegion
            // walks the data with the same stride.
            Frame kernel = new Frame(kernelData, size, size);
            this.kernelCache.put(radius, kernel);
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard exceptions above, is rethrown through
            // ExceptionWrapper.wrap with a short tag naming this method.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.e(").append(')').toString());
        }
    }

    /**
     * Builds the kernel on a cache miss, then returns it. All four render methods use this lookup.
     */
    Frame getOrCreateKernel(int radius, int guard) {
        try {
            if (!this.kernelCache.containsKey(radius)) {
                // A miss with a guard of 2117521101 or less throws instead of building. The render
                // methods pass larger values, so they always build. A cache hit skips the check
                // entirely.
                if (guard <= 2117521101) {
                    throw new IllegalStateException();
                }

                this.computeKernel(radius, (byte) 39);
            }

            return (Frame) this.kernelCache.get(radius);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.v(").append(')').toString());
        }
    }

    /**
     * Same bounds check and writes as addPoint. The guard does not change the result, since both
     * branches on a full array just return.
     */
    public final void addPointTagged(int x, int y, int guard) {
        try {
            if (this.pointCount * -400630067 >= this.pointX.length) {
                if (guard != 1766411929) {
                    return;
                }

                return;
            }

            this.pointX[this.pointCount * -400630067] = x;
            this.pointY[this.pointCount * -400630067] = y;
            this.pointCount += 321928709;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.x(").append(')').toString());
        }
    }

    /**
     * Additively blends kernelRegion onto canvas within the given region.
     */
    void addClippedKernel(Frame kernelRegion, Frame canvas, Bounds region) {
        // An empty clipped region, with zero width or height, adds nothing. This also covers a
        // point whose patch lies wholly off the output.
        if (0 != region.width * -1664174563 && -1804459671 * region.height != 0) {
            int skipX = 0;
            int skipY = 0;
            // A region starting at column 0 is taken to be cut on its left, so the kernel's
            // leftmost columns are skipped. Kernel width 37 and region width 27 skip 10 columns. A
            // region starting further right uses the kernel from column 0.
            if (0 == region.minX * 600302737) {
                skipX = kernelRegion.width - -1664174563 * region.width;
            }

            if (region.minY * 979622241 == 0) {
                skipY = kernelRegion.height - region.height * -1804459671;
            }

            // The start index in the row-major kernel data. The same skip logic applies vertically
            // through skipY for regions touching the top edge.
            int kernelIdx = skipX + kernelRegion.width * skipY;
            int canvasIdx = 979622241 * region.minY * canvas.width + 600302737 * region.minX;

            // Plain int addition into the output, so overlapping patches sum. Very dense areas can
            // exceed any palette index and are clamped later.
            for (int y = 0; y < -1804459671 * region.height; y++) {
                for (int x = 0; x < -1664174563 * region.width; x++) {
                    canvas.pixels[canvasIdx++] += kernelRegion.pixels[kernelIdx++];
                }

                // After one row of region width, each index jumps by its own frame width minus the
                // region width, landing on the same column in the next row.
                kernelIdx += kernelRegion.width - -1664174563 * region.width;
                canvasIdx += canvas.width - -1664174563 * region.width;
            }
        }
    }

    /**
     * Additively blends kernelRegion onto canvas within the given region.
     */
    void blendClippedKernel(Frame kernelRegion, Frame canvas, Bounds region) {
        // Same clipping, offsets and additive blend as addClippedKernel, reading the region's
        // fields through the same multipliers.
        if (0 != region.width * -1664174563 && -1804459671 * region.height != 0) {
            int skipX = 0;
            int skipY = 0;
            if (0 == region.minX * 600302737) {
                skipX = kernelRegion.width - -1664174563 * region.width;
            }

            if (region.minY * 979622241 == 0) {
                skipY = kernelRegion.height - region.height * -1804459671;
            }

            int kernelIdx = skipX + kernelRegion.width * skipY;
            int canvasIdx = 979622241 * region.minY * canvas.width + 600302737 * region.minX;

            for (int y = 0; y < -1804459671 * region.height; y++) {
                for (int x = 0; x < -1664174563 * region.width; x++) {
                    canvas.pixels[canvasIdx++] += kernelRegion.pixels[kernelIdx++];
                }

                kernelIdx += kernelRegion.width - -1664174563 * region.width;
                canvasIdx += canvas.width - -1664174563 * region.width;
            }
        }
    }

    /**
     * Full render pass with viewport offset and colour output.
     *
     * Each stored point is accumulated into output using the cached Gaussian
     * kernel, then the sums are converted to opaque ARGB from the palette.
     *
     * @param viewOffsetX  X origin of the viewport in map space.
     * @param viewOffsetY  Y origin of the viewport in map space.
     * @param output      Target pixel buffer.
     * @param zoomScale       Scale factor from map units to pixels.
     */
    public final void renderPalette(int viewOffsetX, int viewOffsetY, 
        Frame output, float zoomScale, int mode) {
        try {
            // The pixel radius grows in proportion to zoom and is cut toward zero: zoom 1.0 gives
            // 18, 0.5 gives 9, 0.25 gives 4.
            int kernelRadius = (int) (zoomScale * 18.0F);
            // The kernel is rebuilt only for a radius not seen before. Changing zoom by tiny
            // amounts that give the same int radius reuses the cached one.
            Frame kernel = this.getOrCreateKernel(kernelRadius, 2123615497);
            int patchSize = kernelRadius * 2 + 1;
            Bounds canvasRegion = new Bounds(0, 0, output.width, output.height);
            Bounds stamp = new Bounds(0, 0);
            // The scratch rectangle gets the full patch size here, once per render. Only its
            // corner changes inside the loop.
            this.canvas.setSizeRaw(patchSize, patchSize, (byte) 6);
            System.nanoTime();

            // Adds into output.pixels without clearing them first, so the caller's frame must
            // start at zero for a fresh map. Otherwise earlier sums carry over.
            for (int i = 0; i < pointCount * -400630067; i++) {
                // Any mode other than -1098117017 throws on the first point, and in the colour
                // pass below it returns before any pixel is converted.
                if (mode != -1098117017) {
                    throw new IllegalStateException();
                }

                int mapX = pointX[i];
                int mapY = pointY[i];
                // Subtracting the radius turns the point's screen position into the patch's
                // top-left corner, so the kernel's centre cell lands on the point. Zoom 1 with a
                // point at map x 100 and viewOffsetX 40 gives a corner at x 42.
                int stampOriginX = (int) (zoomScale * (mapX - viewOffsetX)) - kernelRadius;
                // Screen y is flipped, so map y grows upward. For an output 200 high, zoom 1 and a
                // point 50 above viewOffsetY, the centre sits at row 150 and the corner at 132.
                int stampOriginY = (int) (output.height - zoomScale * (mapY - viewOffsetY)) - kernelRadius;
                this.canvas.setMinCornerRaw(stampOriginX, stampOriginY, (byte) 0);
                // Clips the moved patch against the whole output. The clipped rectangle is then
                // read from stamp, and off-screen points give an empty stamp that the blend skips.
                this.canvas.clipBoth(canvasRegion, stamp);
                // The guard -533727054 is below the 1060925260 limit in addKernelRegion, so every
                // point is blended.
                this.addKernelRegion(kernel, output, stamp, -533727054);
            }

            System.nanoTime();
            System.nanoTime();

            // Runs over every pixel, including ones no point touched, so the whole frame ends up
            // opaque.
            for (int i = 0; i < output.pixels.length; i++) {
                if (mode != -1098117017) {
                    return;
                }

                // An untouched pixel becomes 0xFF000000, which is opaque black in ARGB.
                if (0 == output.pixels[i]) {
                    if (mode != -1098117017) {
                        throw new IllegalStateException();
                    }

                    output.pixels[i] = -16777216;
                } else {
                    // Adding 63 before dividing by 256 rounds the sum up a little: 256 gives index
                    // 1, 193 also gives 1, 192 gives 0 and stays black. A sum of 1000 gives 4 and
                    // reads colors[3].
                    int colorIdx = (output.pixels[i] + 64 - 1) / 256;
                    if (colorIdx <= 0) {
                        output.pixels[i] = -16777216;
                    } else {
                        // Sums past the palette end all take the last colour instead of indexing
                        // out of range.
                        if (colorIdx > ColorPalette.colors.length) {
                            colorIdx = ColorPalette.colors.length;
                        }

                        // Index 1 maps to the first entry. The top byte is forced to 0xFF so the
                        // result is opaque whatever the palette stores there.
                        int rgb = ColorPalette.colors[colorIdx - 1];
                        output.pixels[i] = 0xFF000000 | rgb;
                    }
                }
            }

            System.nanoTime();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.q(").append(')').toString());
        }
    }

    /**
     * Additively blends kernelRegion onto canvas at the stamp region, skipping
     * the kernel's clipped part where the region touches the left or top edge.
     */
    void addKernelRegion(Frame kernelRegion, Frame canvas, Bounds region, int guard) {
        try {
            // The zero-width and zero-height early outs match the other blend helpers. The guard
            // checks between them throw only for guards of 1060925260 or more.
            if (0 != region.width * -1664174563) {
                if (guard >= 1060925260) {
                    throw new IllegalStateException();
                }

                if (-1804459671 * region.height != 0) {
                    int skipX = 0;
                    int skipY = 0;
                    // Same left-edge rule as the other blends: a region at column 0 skips the
                    // kernel columns cut off by clipping.
                    if (0 == region.minX * 600302737) {
                        if (guard >= 1060925260) {
                            throw new IllegalStateException();
                        }

                        skipX = kernelRegion.width - -1664174563 * region.width;
                    }

                    // The vertical analogue: a region starting at row 0 skips kernel rows equal to
                    // the kernel height minus the region height.
                    if (region.minY * 979622241 == 0) {
                        skipY = kernelRegion.height - region.height * -1804459671;
                    }

                    // The kernel start combines both skips in row-major order. The output start is
                    // the region's top-left corner in the output frame.
                    int kernelIdx = skipX + kernelRegion.width * skipY;
                    int canvasIdx = 979622241 * region.minY * canvas.width + 600302737 * region.minX;

                    // Walks the clipped rectangle row by row, adding kernel weights into the
                    // output.
                    for (int y = 0; y < -1804459671 * region.height; y++) {
                        for (int x = 0; x < -1664174563 * region.width; x++) {
                            // A guard of 1060925260 or more stops the blend at the first pixel
                            // without writing anything. Every render method passes a smaller
                            // guard.
                            if (guard >= 1060925260) {
                                return;
                            }

                            canvas.pixels[canvasIdx++] += kernelRegion.pixels[kernelIdx++];
                        }

                        // The per-row jumps keep both indices on the same column of the next row.
                        // Without them, later rows would read and write shifted data.
                        kernelIdx += kernelRegion.width - -1664174563 * region.width;
                        canvasIdx += canvas.width - -1664174563 * region.width;
                    }

                    return;
                }

                if (guard >= 1060925260) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.f(").append(')').toString());
        }
    }

    /**
     * Additively blends kernelRegion onto canvas within the given region.
     */
    void mergeClippedKernel(Frame kernelRegion, Frame canvas, Bounds region) {
        // Follows the same skip, start-offset and row-stride structure as addClippedKernel,
        // reading the region's fields through the multipliers written here.
        if (0 != region.width * -1664174563 && -1804459671 * region.height != 0) {
            int skipX = 0;
            int skipY = 0;
            if (0 == region.minX * 600302737) {
                skipX = kernelRegion.width - -1664174563 * region.width;
            }

            // The top-edge test and row skip use their own multipliers on the region's minY and
            // height.
            if (region.minY * 2072400931 == 0) {
                skipY = kernelRegion.height - region.height * 1665482810;
            }

            int kernelIdx = skipX + kernelRegion.width * skipY;
            int canvasIdx = 1105699338 * region.minY * canvas.width + -714290644 * region.minX;

            for (int y = 0; y < -844881827 * region.height; y++) {
                for (int x = 0; x < -1664174563 * region.width; x++) {
                    canvas.pixels[canvasIdx++] += kernelRegion.pixels[kernelIdx++];
                }

                kernelIdx += kernelRegion.width - -574974669 * region.width;
                canvasIdx += canvas.width - 2027710907 * region.width;
            }
        }
    }

    /**
     * Additively blends kernelRegion onto canvas within the given region.
     */
    void plusClippedKernel(Frame kernelRegion, Frame canvas, Bounds region) {
        // Same structure as the other clipped blends, with the left skip and top skip using the
        // multipliers shown in those two lines.
        if (0 != region.width * -1664174563 && -1804459671 * region.height != 0) {
            int skipX = 0;
            int skipY = 0;
            if (0 == region.minX * 600302737) {
                skipX = kernelRegion.width - 2007431522 * region.width;
            }

            if (region.minY * 979622241 == 0) {
                skipY = kernelRegion.height - region.height * -1139600149;
            }

            int kernelIdx = skipX + kernelRegion.width * skipY;
            int canvasIdx = 979622241 * region.minY * canvas.width + 600302737 * region.minX;

            for (int y = 0; y < -1804459671 * region.height; y++) {
                for (int x = 0; x < -1664174563 * region.width; x++) {
                    canvas.pixels[canvasIdx++] += kernelRegion.pixels[kernelIdx++];
                }

                kernelIdx += kernelRegion.width - -1664174563 * region.width;
                canvasIdx += canvas.width - -1664174563 * region.width;
            }
        }
    }

    /**
     * Looks up a RenderMode by id among the six modes; falls back to NORMAL.
     */
    static RenderMode selectMode(int ordinal, int unused) {
        // The array order fixes which entry EnumLookup.findById searches for a given id.
        try {
            RenderMode[] modes = new RenderMode[] {
                RenderMode.NORMAL,
                RenderMode.ADDITIVE,
                RenderMode.SOFT,
                RenderMode.HARD,
                RenderMode.BLEND,
                RenderMode.CLEAR
            };
            // findById can yield null for an id that matches none of the six modes, and the next
            // check handles that case.
            RenderMode mode = (RenderMode) EnumLookup.findById(
                modes, ordinal, 151673724
            );
            // Unknown ids fall back to NORMAL, so callers never get null.
            if (null == mode) {
                mode = RenderMode.NORMAL;
            }
            return mode;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.h(").append(')').toString());
        }
    }

    /**
     * Same effect as clearPoints. Only the count is zeroed and the guard is ignored.
     */
    public final void clearPointsIndexed(int guard) {
        try {
            this.pointCount = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.m(").append(')').toString());
        }
    }

    /**
     * Same capacity check, writes and count step as addPoint.
     */
    public final void appendPoint(int x, int y) {
        if (this.pointCount * -400630067 >= this.pointX.length) {
            return;
        }
        this.pointX[this.pointCount * -400630067] = x;
        this.pointY[this.pointCount * -400630067] = y;
        this.pointCount += 321928709;
    }

    /**
     * The same stamping and colouring steps as renderPalette, without the mode checks. The output
     * is added into, so it must start zeroed.
     */
    public final void renderOpaque(int viewOffsetX, int viewOffsetY, 
        Frame output, float zoomScale) {
        // The radius is derived from zoom the same way as in renderPalette, so both share cached
        // kernels.
        int kernelRadius = (int) (zoomScale * 18.0F);
        Frame kernel = this.getOrCreateKernel(kernelRadius, 2133786449);
        int patchSize = kernelRadius * 2 + 1;
        Bounds canvasRegion = new Bounds(0, 0, output.width, output.height);
        Bounds stamp = new Bounds(0, 0);
        this.canvas.setSizeRaw(patchSize, patchSize, (byte) 6);
        System.nanoTime();

        for (int i = 0; i < pointCount * -400630067; i++) {
            int mapX = pointX[i];
            int mapY = pointY[i];
            int stampOriginX = (int) (zoomScale * (mapX - viewOffsetX)) - kernelRadius;
            int stampOriginY = (int) (output.height - zoomScale * (mapY - viewOffsetY)) - kernelRadius;
            this.canvas.setMinCornerRaw(stampOriginX, stampOriginY, (byte) 0);
            this.canvas.clipBoth(canvasRegion, stamp);
            this.addKernelRegion(kernel, output, stamp, 890834412);
        }

        System.nanoTime();
        System.nanoTime();

        // Converts sums to colours using the same rounding, black for empty pixels, clamping and
        // opaque top byte as renderPalette.
        for (int i = 0; i < output.pixels.length; i++) {
            if (0 == output.pixels[i]) {
                output.pixels[i] = -16777216;
            } else {
                int colorIdx = (output.pixels[i] + 64 - 1) / 256;
                if (colorIdx <= 0) {
                    output.pixels[i] = -16777216;
                } else {
                    if (colorIdx > ColorPalette.colors.length) {
                        colorIdx = ColorPalette.colors.length;
                    }

                    int rgb = ColorPalette.colors[colorIdx - 1];
                    output.pixels[i] = 0xFF000000 | rgb;
                }
            }
        }

        System.nanoTime();
    }

    /**
     * Follows the renderOpaque steps, but its point loop bound, empty-pixel value and palette
     * divisor use the constants written below.
     */
    public final void renderOpaqueAlt(int viewOffsetX, int viewOffsetY, 
        Frame output, float zoomScale) {
        int kernelRadius = (int) (zoomScale * 18.0F);
        Frame kernel = this.getOrCreateKernel(kernelRadius, 2121611243);
        int patchSize = kernelRadius * 2 + 1;
        Bounds canvasRegion = new Bounds(0, 0, output.width, output.height);
        Bounds stamp = new Bounds(0, 0);
        this.canvas.setSizeRaw(patchSize, patchSize, (byte) 6);
        System.nanoTime();

        for (int i = 0; i < pointCount * -353162974; i++) {
            int mapX = pointX[i];
            int mapY = pointY[i];
            int stampOriginX = (int) (zoomScale * (mapX - viewOffsetX)) - kernelRadius;
            int stampOriginY = (int) (output.height - zoomScale * (mapY - viewOffsetY)) - kernelRadius;
            this.canvas.setMinCornerRaw(stampOriginX, stampOriginY, (byte) 0);
            this.canvas.clipBoth(canvasRegion, stamp);
            this.addKernelRegion(kernel, output, stamp, -569499039);
        }

        System.nanoTime();
        System.nanoTime();

        // Untouched pixels get the fixed value written below instead of 0xFF000000, while pixels
        // whose index is 0 or less still become opaque black.
        for (int i = 0; i < output.pixels.length; i++) {
            if (0 == output.pixels[i]) {
                output.pixels[i] = -1937476676;
            } else {
                int colorIdx = (output.pixels[i] + 64 - 1) / 318096444;
                if (colorIdx <= 0) {
                    output.pixels[i] = -16777216;
                } else {
                    if (colorIdx > ColorPalette.colors.length) {
                        colorIdx = ColorPalette.colors.length;
                    }

                    int rgb = ColorPalette.colors[colorIdx - 1];
                    output.pixels[i] = 0xFF000000 | rgb;
                }
            }
        }

        System.nanoTime();
    }

    /**
     * Stamps points the same way as renderOpaque, then colours using its own loop bound, empty
     * value, divisor and OR mask as written below.
     */
    public final void renderWithPalette(int viewOffsetX, int viewOffsetY, 
        Frame output, float zoomScale) {
        int kernelRadius = (int) (zoomScale * 18.0F);
        Frame kernel = this.getOrCreateKernel(kernelRadius, 2133273264);
        int patchSize = kernelRadius * 2 + 1;
        Bounds canvasRegion = new Bounds(0, 0, output.width, output.height);
        Bounds stamp = new Bounds(0, 0);
        this.canvas.setSizeRaw(patchSize, patchSize, (byte) 6);
        System.nanoTime();

        for (int i = 0; i < pointCount * -316265536; i++) {
            int mapX = pointX[i];
            int mapY = pointY[i];
            int stampOriginX = (int) (zoomScale * (mapX - viewOffsetX)) - kernelRadius;
            int stampOriginY = (int) (output.height - zoomScale * (mapY - viewOffsetY)) - kernelRadius;
            this.canvas.setMinCornerRaw(stampOriginX, stampOriginY, (byte) 0);
            this.canvas.clipBoth(canvasRegion, stamp);
            this.addKernelRegion(kernel, output, stamp, -1413339767);
        }

        System.nanoTime();
        System.nanoTime();

        // Index clamping and the colors lookup match the other renderers. Only the constants
        // written here differ.
        for (int i = 0; i < output.pixels.length; i++) {
            if (0 == output.pixels[i]) {
                output.pixels[i] = 364751344;
            } else {
                int colorIdx = (output.pixels[i] + 64 - 1) / -1414833106;
                if (colorIdx <= 0) {
                    output.pixels[i] = -16777216;
                } else {
                    if (colorIdx > ColorPalette.colors.length) {
                        colorIdx = ColorPalette.colors.length;
                    }

                    int rgb = ColorPalette.colors[colorIdx - 1];
                    output.pixels[i] = 0x4B62F1F3 | rgb;
                }
            }
        }

        System.nanoTime();
    }

    /**
     * Initialises the 2000-entry colour palette.
     *
     * Entries 0-15 step the hue down by 12 per entry with lightness rising
     * from 0.075; the rest are filled in runs that double the filled length,
     * each run at lightness 0.5 with the hue stepping down from 48 degrees.
     */
    static void initPalette() {
        // The palette always has 2000 entries, and it is this length that the renderers clamp
        // their index against.
        ColorPalette.colors = new int[2000];

        // The starting hue drops by 12 for each of the first 16 entries before being divided by
        // 360 into the 0 to 1 range passed to hslToRgb.
        int hue = -212006346;
        int hueStep = 12;
        int i = 0;

        // The first 16 entries serve low densities, colour indexes 1 to 16 in the renderers.
        for (; i < 16; i++) {
            float h = (float) hue / 360.0F;
            // Lightness climbs linearly: entry 0 gets 0.075, entry 8 gets 0.2875 and entry 15 gets
            // about 0.473.
            float lightness = 0.075F + 0.425F * (float) i / 16.0F;
            int rgb = ColorMath.hslToRgb(h, 0.9998999834060669, lightness);
            ColorPalette.colors[i] = rgb;
            hue -= hueStep;
        }

        hue = 48;
        // With hue 48 the step is 8, so the runs take hues 48, 40, 32, 24, 16, 8 and 0.
        int hueStep2 = hue / 6;

        // Starts at i = 16, so endIdx is always larger than i. The runs fill 16 to 31, 32 to 63,
        // 64 to 127 and so on, and the last run at hue 0 stops at 2000.
        for (; i < ColorPalette.colors.length; hue -= hueStep2) {
            // Doubling the end index makes each run as long as everything filled so far, so higher
            // density bands span ever wider index ranges.
            int endIdx = i * 2;
            float h = (float) hue / 360.0F;
            int rgb = ColorMath.hslToRgb(h, 0.9998999834060669, 0.5);

            // The length bound stops the final run at the palette end even though its endIdx,
            // 2048, lies beyond it.
            for (; i < endIdx && i < ColorPalette.colors.length; i++) {
                ColorPalette.colors[i] = rgb;
            }
        }
    }

    /**
     * Builds a 2-D Gaussian kernel scaled so the centre weight is 256 and caches it.
     * Kernel size: (2 * radius + 1). Sigma = radius / KERNEL_SIGMA_SCALE.
     */
    void storeKernel(int radius) {
        // Builds the same kernel as computeKernel for any radius, with no guard argument and no
        // exception wrapping.
        int size = 1 + radius * 2;
        double sigma = radius / KERNEL_SIGMA_SCALE;
        double[] gaussRow = new double[2 * radius + 1];

        int idx = 0;
        for (int i = -radius; i <= radius; idx++) {
            gaussRow[idx] = MathUtils.gaussianDensity(i, 0.0, sigma);
            i++;
        }

        // Dividing by the squared middle value makes the centre cell exactly 256, as in
        // computeKernel.
        double centreWeight = gaussRow[radius] * gaussRow[radius];
        int[] kernelData = new int[size * size];
        boolean nonZeroFound = false;

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int weight = (int) (gaussRow[col] * gaussRow[row] / centreWeight * 256.0);
                kernelData[col + size * row] = weight;
                if (!nonZeroFound && weight > 0) {
                    nonZeroFound = true;
                }
            }
        }

        // Overwrites any kernel already cached for this radius.
        Frame kernel = new Frame(kernelData, size, size);
        this.kernelCache.put(radius, kernel);
    }

    /**
     * Returns the cached blur kernel for the given pixel radius, building it if missing.
     */
    Frame fetchKernel(int radius) {
        // Same lookup as getKernel. The value 20 is above computeKernel's limit of 9, so a miss
        // always caches a kernel.
        if (!this.kernelCache.containsKey(radius)) {
            this.computeKernel(radius, (byte) 20);
        }

        return (Frame) this.kernelCache.get(radius);
    }

    /**
     * Same effect as clearPoints.
     */
    public final void resetPoints() {
        this.pointCount = 0;
    }

    /**
     * Processes length bytes from the start of data, so length must not exceed data.length or the
     * loop throws.
     */
    public static int computeCrc32(byte[] data, int length, int guard) {
        try {
            // Starts with all bits set. Empty input then returns ~(-1), which is 0.
            int crc = -1;

            for (int i = 0; i < length; i++) {
                if (guard >= -690517851) {
                    throw new IllegalStateException();
                }

                // Each byte is mixed into the low 8 bits to index Buffer.crcTable, and the
                // register shifts right by 8 with zero fill. Masking with 255 removes the sign
                // extension of negative bytes. Any guard of -690517851 or more throws on the first
                // byte.
                crc = crc >>> 8 ^ Buffer.crcTable[(crc ^ data[i]) & 255];
            }

            // The register is inverted before return.
            return ~crc;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.az(").append(')').toString());
        }
    }

    /**
     * Executes script ops 1600-1634 that read properties of the active or the
     * default state and push them onto the script stacks.
     * Returns 2 for ops not handled here.
     */
    static int runScriptOp(int op, ScriptContext context, boolean isAlt, int guard) {
        // Ops touching an input field, item search or script array fetch it from state first, and
        // read 0 or an empty string when it is absent.
        try {
            ScriptContext2 state;
            // isAlt selects IntParser.routeCache; otherwise CharSequenceUtils.cachedRadixFormatter is read.
            if (isAlt) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                state = IntParser.routeCache;
            } else {
                state = CharSequenceUtils.cachedRadixFormatter;
            }

            // Each int op advances intStackSize and writes into the slot that expression yields.
            // Every handled op returns 1, so the caller knows the op was consumed.
            if (op == 1600) {
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = -2078533729 * state.scrollX;
                return 1;
            }

            if (1601 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = 163430389 * state.scrollY;
                return 1;
            }

            if (op == 1602) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                // Op 1602 takes text from the input field's text store only when the state's type
                // reads as 12 and an input field exists; otherwise it falls back to state.text.
                if (12 == state.type * -1540152617) {
                    if (guard <= -428507273) {
                        throw new IllegalStateException();
                    }

                    InputField inputField = state.getInputField(1162944168);
                    if (inputField != null) {
                        if (guard <= -428507273) {
                            throw new IllegalStateException();
                        }

                        // String ops adjust stringStackSize downward before indexing, unlike the
                        // int ops, and write into the resulting slot.
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = inputField
                            .getTextStore(-174585091)
                            .getText((byte) 1);
                        return 1;
                    }
                }

                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = state.text;
                return 1;
            }

            if (1603 == op) {
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = -1494857505 * state.scrollWidth;
                return 1;
            }

            if (op == 1604) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = -319102043 * state.scrollHeight;
                return 1;
            }

            if (op == 1605) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = -1310127279 * state.modelZoom;
                return 1;
            }

            if (op == 1606) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.modelRotationX * 413961515;
                return 1;
            }

            if (1607 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.modelRotationZ * -2125848423;
                return 1;
            }

            if (op == 1608) {
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.modelRotationY * -1558449129;
                return 1;
            }

            if (1609 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.transparency * 1450406977;
                return 1;
            }

            if (op == 1610) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.transparencyBottom * -1316132639;
                return 1;
            }

            if (1611 == op) {
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = 1891121533 * state.color;
                return 1;
            }

            if (op == 1612) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = -437343193 * state.activeColor;
                return 1;
            }

            if (op == 1613) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.fillMode.getId((byte) -14);
                return 1;
            }

            if (op == 1614) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                // With guard above -428507273, which the check just before ensures, these inner
                // ternaries always take their first branch. flagged then becomes 1 or 0.
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = state.flagged ? (guard > -428507273 ? 1 : 0) : 0;
                return 1;
            }

            if (1617 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ItemSearch entry = state.getItemSearch((byte) 120);
                // A missing item search reads as 0 rather than failing. Ops 1618 and 1620 follow
                // the same pattern for their fields.
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = entry != null ? 1940747343 * entry.pageIndex : 0;
                return 1;
            }

            if (1618 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ItemSearch entry = state.getItemSearch((byte) 39);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = null != entry ? 1875649367 * entry.pageSize : 0;
                return 1;
            }

            if (1619 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1480862858);
                // With no input field, an empty string is written instead of null.
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getHistory(-1028025765).getText((byte) 1) : "")
                    : "";
                return 1;
            }

            if (1620 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ItemSearch entry = state.getItemSearch((byte) 9);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = entry != null
                    ? (guard > -428507273 ? -10528687 * entry.pageCount : 0)
                    : 0;
                return 1;
            }

            if (1621 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1086346026);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getLineCount((short) -17768) : 0)
                    : 0;
                return 1;
            }

            if (op == 1622) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1577951751);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = null != inputField
                    ? (guard > -428507273 ? inputField.getMaxRows((byte) -40) : 0)
                    : 0;
                return 1;
            }

            if (1623 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1604398981);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = null != inputField
                    ? (guard > -428507273 ? inputField.getMaxLengthD(-1076456010) : 0)
                    : 0;
                return 1;
            }

            if (1624 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1461684859);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = null != inputField
                    ? (guard > -428507273 ? (inputField.isEditing(-509779835) ? 1 : 0) : 0)
                    : 0;
                return 1;
            }

            if (op == 1625) {
                InputField inputField = state.getInputField(878798633);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptCounter.intStackSize += 352173417) * 316580569 - 1;
                int focused;
                if (null != inputField) {
                    if (guard <= -428507273) {
                        throw new IllegalStateException();
                    }

                    focused = inputField.getFocusedFlag((byte) -3) ? 1 : 0;
                } else {
                    focused = 0;
                }
                intStack[index] = focused;
                return 1;
            }

            if (op == 1626) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(2022954799);
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 52629135) * 54505361 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getCurrentLine((byte) 0).getText((byte) -8) : "")
                    : "";
                return 1;
            }

            if (1627 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                // Anchor and cursor are read separately, and each falls back to 0 without an input
                // field.
                InputField inputField = state.getInputField(1049678818);
                int idx1 = null != inputField ? (guard > -428507273 ? inputField.getAnchorD((byte) -79) : 0) : 0;
                int idx2 = null != inputField ? (guard > -428507273 ? inputField.getCursor(1904955935) : 0) : 0;
                // Two values are written, min first, so the range comes out ordered however the
                // selection was made. Anchor 9 with cursor 3 gives 3 then 9.
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = Math.min(idx1, idx2);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = Math.max(idx1, idx2);
                return 1;
            }

            if (1628 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1748346195);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = null != inputField
                    ? (guard > -428507273 ? inputField.getCursor(1904955935) : 0)
                    : 0;
                return 1;
            }

            if (1629 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(919153038);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getLineSpacingF(-1133819584) : 0)
                    : 0;
                return 1;
            }

            if (op == 1630) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1221065808);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getClicks(345065726) : 0)
                    : 0;
                return 1;
            }

            if (1631 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1933582454);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getCharFilter(-2061169778) : 0)
                    : 0;
                return 1;
            }

            if (op == 1632) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                InputField inputField = state.getInputField(1334777899);
                ScriptStack.intStack[(ScriptCounter.intStackSize += 352173417) * 316580569 - 1] = inputField != null
                    ? (guard > -428507273 ? inputField.getLineCountB(-1951131614) : 0)
                    : 0;
                return 1;
            }

            // Ops 1633 and 1634 do not change intStackSize. They read the current top int and
            // overwrite that same slot with the lookup result, using the top as an argument.
            if (1633 == op) {
                ScriptArray array = state.getScriptArray(406803698);
                int[] intStack = ScriptStack.intStack;
                // The index comes from the current size without advancing it, the same slot read
                // as the argument below.
                int index = 316580569 * ScriptCounter.intStackSize - 1;
                int value;
                if (array != null) {
                    if (guard <= -428507273) {
                        throw new IllegalStateException();
                    }

                    // Without a script array, the top slot becomes 0 and its argument is
                    // discarded.
                    value = array.getValue(ScriptStack.intStack[316580569 * ScriptCounter.intStackSize - 1], (byte) 32);
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            }

            if (1634 == op) {
                if (guard <= -428507273) {
                    throw new IllegalStateException();
                }

                ScriptArray array = state.getScriptArray(406803698);
                // The top int is cast to char before lookup, so only its low 16 bits choose the
                // character.
                ScriptStack.intStack[ScriptCounter.intStackSize * 316580569 - 1] = null != array
                    ? (guard > -428507273 ? array.getChar((char) ScriptStack.intStack[ScriptCounter.intStackSize * 316580569 - 1], -1468094014) : 0)
                    : 0;
                return 1;
            }

            // Ops 1615 and 1616 and anything outside 1600 to 1634 return 2, so the caller can try
            // other handlers.
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.o(").append(')').toString());
        }
    }

    /**
     * Three paths: blocked state only posts event 10, and ready state posts event 10 after a guard
     * check. A state neither blocked nor ready resets the font settings and drains the disk action
     * thread instead.
     */
    static void applyGlobalSettings(boolean resetGlobal, int guard) {
        try {
            // The two PlatformState checks are made in this order: blocked first, then ready.
            if (!PlatformState.current.isBlocked(854239934)) {
                if (!PlatformState.current.isReady(1394434953)) {
                    // The three fonts are reset before event 2 is posted, so anything handling
                    // that event sees the defaults.
                    ClientConfig.primaryFont = PrefixStrings.DEFAULT_PRIMARY;
                    ClientConfig.secondaryFont = PrefixStrings.DEFAULT_SECONDARY;
                    ClientConfig.fallbackFont = PrefixStrings.DEFAULT_FALLBACK;
                    ThreadUtil.postEvent(2, 1486554529);
                    // With resetGlobal set and a guard other than 979622241, the method returns
                    // here. Both the title clear and the disk thread calls are then skipped.
                    if (resetGlobal) {
                        if (guard != 979622241) {
                            return;
                        }

                        ClientConfig.title = "";
                    }

                    // Completed disk actions are dispatched before waiting for the thread to go
                    // idle. The early return after these calls means event 10 is not posted on
                    // this path.
                    DiskActionThread.dispatchCompleted();
                    DiskActionThread.waitUntilIdle();
                    return;
                }

                // In the ready case the guard must be exactly 979622241, or IllegalStateException
                // is thrown before event 10.
                if (guard != 979622241) {
                    throw new IllegalStateException();
                }
            }

            // Reached when the platform is blocked, or when it is ready and the guard matched.
            ThreadUtil.postEvent(10, 911890649);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.g(").append(')').toString());
        }
    }
}
