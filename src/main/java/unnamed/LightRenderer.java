/*
 * Collects light points in two fixed arrays, then renders them into an int bitmap. Each point adds
 * a cached Gaussian kernel bitmap, centred on the point's camera-space position, and the summed
 * intensities are then mapped to opaque palette colours. Kernels are built lazily per radius and
 * kept in a map shared by all render calls. Each point's square box lives in one reused Bounds,
 * which is clipped against the canvas before the additive blend copies the visible part. Rendering
 * reads the static Palette.colors array, which the palette builders fill.
 */
package unnamed;

import java.util.HashMap;

public class LightRenderer {

	/**
	 * Cache from radius (boxed to Integer by the raw map) to its kernel bitmap; entries are never
	 * removed, so each distinct radius stays resident.
	 */
	final HashMap kernels;
	/**
	 * Reusable square box around the current point; render methods set its size once per call and
	 * move its offset for every point.
	 */
	Bounds bounds;
	/**
	 * Capacity is fixed at 2048 points; appends past that are silently dropped.
	 */
	int[] pointX;
	int[] pointY;
	/**
	 * Stored in scaled form: every read multiplies it by a constant before using it as an index or
	 * loop bound, and appends add a constant step, so the step and the multipliers have to stay
	 * matched. Zero always means no points.
	 */
	int pointCount;
	
	public LightRenderer() {
		try {
	        kernels = new HashMap();
	        bounds = new Bounds(0, 0);
	        pointX = new int[2048];
	        pointY = new int[2048];
	        pointCount = 0;
	        Initializer.ensureReady((byte) 66);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.<init>()");
		}
	}

	// Builds a square Gaussian kernel of the given radius and caches it.
	void buildKernel(int radius, int i) {
		try {
		    // Side length 2r+1 gives the kernel a single centre pixel; radius 18 gives a 37 by 37
		    // kernel.
		    int height = 1 + radius * 2;
		    // The sample vector must hold at least 2r+1 values, since entries 0 through 2r are
		    // read with the peak expected at index radius; the spread is a third of the radius.
		    double[] vec = Gaussian.sample(0.0, radius / 3.0F, radius, (byte)2);
		    // The centre value squared is the divisor, so the centre pixel comes out as 256 and
		    // every other pixel is scaled relative to it.
		    double max = vec[radius] * vec[radius];
		    int[] pixels = new int[height * height];
		    boolean flag = false;
		    for (int y = 0; y < height; y++) {
		        // Only the value that the lazy-loading callers pass lets the build go on; any
		        // other value throws here or returns before caching.
		        if (i != 1389377337)
		          throw new IllegalStateException(); 
		        for (int x = 0; x < height; x++) {
		          if (i != 1389377337)
		            return; 
		          // Separable product of the row and column samples, normalised and truncated
		          // toward zero; for radius 0 the single pixel is vec[0]*vec[0]/max*256 = 256.
		          int value = (int)(vec[y] * vec[x] / max * 256.0D);
		          pixels[y * height + x] = value;
		          if (!flag && value > 0)
		            flag = true; 
		        } 
		    } 
		    Bitmap bitmap = new Bitmap(pixels, height, height);
		    // Overwrites any kernel already cached for this radius.
		    kernels.put(radius, bitmap);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.w()");
		}
	}
	
	/**
	 * Returns the cached kernel for the radius, building it on first use; a missing entry with b
	 * at 1 or below throws instead of building, and the render callers pass larger values.
	 */
	Bitmap getKernel(int radius, byte b) {
		try {
		    if (!kernels.containsKey(radius)) {
		        if (b <= 1)
		          throw new IllegalStateException(); 
		        buildKernel(radius, 1389377337);
		    } 
		    return (Bitmap)kernels.get(radius);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.s()");
		}
	}
	
	/**
	 * Appends one point unless the arrays are full; both branches of the full case just return, so
	 * the extra argument changes nothing.
	 */
	public final void addPoint(int x, int y, int i) {
		try {
		    // The capacity check uses the same scaled index as the writes below.
		    if (pointCount * -1551393161 >= pointX.length) {
		        if (i >= -311775002)
		          return; 
		        return;
		    } 
		    pointX[pointCount * -1551393161] = x;
		    pointY[pointCount * -1551393161] = y;
		    // Advances the scaled count by the fixed step that all readers of pointCount are built
		    // around.
		    pointCount += 1113037639;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.l()");
		}
	}
	
	public final void resetPoints(int i) {
		try {
		    // Only the count is reset; stale coordinates stay in the arrays and are overwritten
		    // from slot 0 on the next append.
		    pointCount = 0;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.u()");
		}
	}
	
	/**
	 * Lazy kernel lookup like getKernel, without the argument check or exception wrapping.
	 */
	Bitmap fetchKernel(int radius) {
	    if (!kernels.containsKey(radius))
	        buildKernel(radius, 1389377337); 
	    return (Bitmap)kernels.get(radius);
	}
	
	public final void renderLights(int cx, int cy, Bitmap bitmap, float cameraZ, int i) {
		try {
		    // The kernel radius scales with the camera factor and is truncated; cameraZ 0.5 gives
		    // 9 and a 19 pixel box.
		    int size = (int)(18.0F * cameraZ);
		    Bitmap kernel = getKernel(size, (byte)85);
		    int boxSize = 1 + size * 2;
		    // The canvas rectangle clips each light's box; the intersection object is reused for
		    // every point.
		    Bounds bounds = new Bounds(0, 0, bitmap.width, bitmap.height);
		    Bounds intersection = new Bounds(0, 0);
		    this.bounds.setSize(boxSize, boxSize, -2110430294);
		    System.nanoTime();
		    for (int k = 0; k < (-1551393161 * pointCount); k++) {
		        int x = pointX[k];
		        int y = pointY[k];
		        // Screen x is the point's offset from cx, scaled, minus the radius so the kernel
		        // centre lands on it; x 110, cx 100, cameraZ 0.5 and radius 9 give a box left edge
		        // of -4.
		        int boundsX = (int)((x - cx) * cameraZ) - size;
		        // Y is flipped against the bitmap height, so a larger world y moves the box up the
		        // image.
		        int boundsY = (int)(bitmap.height - (y - cy) * cameraZ) - size;
		        this.bounds.setOffset(boundsX, boundsY, 1155905697);
		        // The clipped result goes into intersection, which blendRegion uses to choose the
		        // visible rows and columns.
		        this.bounds.intersect(bounds, intersection, 1253988141);
		        blendRegion(kernel, bitmap, intersection, (byte)-68);
		    } 
		    System.nanoTime();
		    System.nanoTime();
		    // Map accumulated intensity to opaque palette colours
		    for (int i2 = 0; i2 < bitmap.pixels.length; i2++) {
		        int val = bitmap.pixels[i2];
		        // Pixels no light touched get -16777216, which equals the 0xFF000000 mask used
		        // below with no colour bits.
		        if (val == 0) {
		          bitmap.pixels[i2] = -16777216;
		          continue;
		        } 
		        // Adds 63 before dividing by 256, so sums up to 192 land on level 0 and stay
		        // black, 193 through 448 give level 1, and 449 gives level 2.
		        int level = (bitmap.pixels[i2] + 64 - 1) / 256;
		        if (level <= 0) {
		          bitmap.pixels[i2] = -16777216;
		          continue;
		        } 
		        // Sums beyond the palette clamp to its last entry; the extra argument must stay
		        // above the threshold here or the clamp throws instead.
		        if (level > Palette.colors.length) {
		          if (i <= -485480871)
		            throw new IllegalStateException(); 
		          level = Palette.colors.length;
		        } 
		        // Level 1 reads entry 0, and the palette colour is ORed with full alpha bits.
		        int k = Palette.colors[level - 1];
		        bitmap.pixels[i2] = 0xFF000000 | k;
		    } 
		    System.nanoTime();
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.q()");
		}
	}
	
	/**
	 * Fills the shared 2000-entry palette. It starts with a 16-step ramp where the hue variable (in
	 * degrees, taken modulo 360) drops by 12 per entry and the third ColorMath argument rises from
	 * 0.075 by 0.425/16. Then come single-colour bands covering 16 to 32, 32 to 64, and so on.
	 */
	static void buildPalette() {
	    Palette.colors = new int[2000];
	    int k = 0, a = -2064698181, step = 12;
	    int size = 16;
	    for (int i = 0; i < size; i++) {
	        int color = ColorMath.rgb(Math.floorMod(a, 360) / 360.0F, 0.9999F, 0.075F + i * 0.425F / size);
	        Palette.colors[k++] = color;
	        a -= step;
	    } 
	    // Band hues start at 48 and fall by 8 (48/6) per band, giving 48, 40, 32, 24, 16, 8 and 0
	    // over the seven bands.
	    a = 48;
	    step = a / 6;
	    // Each band of equal colour is as long as everything before it
	    while (k < Palette.colors.length) {
	        // Doubling k sets the band end; the inner loop's second test clips the last band, 1024
	        // to 2000, at the array length.
	        int limit = k * 2;
	        int color = ColorMath.rgb(a / 360.0F, 0.9999F, 0.5D);
	        for (; k < limit && k < Palette.colors.length; k++)
	          Palette.colors[k] = color; 
	        a -= step;
	    } 
	}
	
	/**
	 * Same layout as buildPalette, with the ramp's hue variable starting at 240.
	 */
	static void buildPaletteNight() {
		Palette.colors = new int[2000];
		int k = 0, a = 240, step = 12;
		int size = 16;
		for (int i = 0; i < size; i++) {
			int color = ColorMath.rgb(a / 360.0F, 0.9999F, 0.075F + i * 0.425F / size);
			Palette.colors[k++] = color;
			a -= step;
		} 
	    a = 48;
	    step = a / 6;
	    while (k < Palette.colors.length) {
	        int limit = k * 2;
	        int color = ColorMath.rgb(a / 360.0F, 0.9999F, 0.5D);
	        for (; k < limit && k < Palette.colors.length; k++)
	          Palette.colors[k] = color; 
	        a -= step;
	    } 
	}
	
	/**
	 * Same layout as buildPalette, differing only in the starting values of the hue variable for
	 * the ramp and the bands.
	 */
	static void buildPaletteWarm() {
		Palette.colors = new int[2000];
		int k = 0, a = -2134724301, step = 12;
	    int size = 16;
	    for (int i = 0; i < size; i++) {
	        int color = ColorMath.rgb(a / 360.0F, 0.9999F, 0.075F + i * 0.425F / size);
	        Palette.colors[k++] = color;
	        a -= step;
	    } 
	    a = 1802121291;
	    step = a / 6;
	    while (k < Palette.colors.length) {
	        int limit = k * 2;
	        int color = ColorMath.rgb(a / 360.0F, 0.9999F, 0.5D);
	        for (; k < limit && k < Palette.colors.length; k++)
	          Palette.colors[k] = color; 
	        a -= step;
	    } 
	}
	
	/**
	 * Builds the same kernel as buildKernel without the guard or wrapping, and always rebuilds and
	 * overwrites the cached entry.
	 */
	void createKernel(int radius) {
	    int size = radius * 2 + 1;
	    double[] vec = Gaussian.sample(0.0D, radius / 3.0F, radius, (byte)-91);
	    double mag = vec[radius] * vec[radius];
	    int[] k = new int[size * size];
	    boolean nonZero = false;
	    for (int y = 0; y < size; y++) {
	      for (int x = 0; x < size; x++) {
	        int val = (int)(vec[y] * vec[x] / mag * 256.0D);
	        k[y * size + x] = val;
	        if (!nonZero && val > 0)
	          nonZero = true; 
	      } 
	    } 
	    Bitmap bm = new Bitmap(k, size, size);
	    kernels.put(radius, bm);
	}
	
	/**
	 * Same splat pass as renderLights. The tone mapping uses its own constant for the below-zero
	 * colour. An oversized level is clamped without any check.
	 */
	public final void renderLightsFast(int cx, int cy, Bitmap bitmap, float cameraZ) {
	    int radius = (int)(18.0F * cameraZ);
	    Bitmap kernel = getKernel(radius, (byte)37);
	    int boxSize = 1 + radius * 2;
	    Bounds bounds = new Bounds(0, 0, bitmap.width, bitmap.height);
	    Bounds intersection = new Bounds(0, 0);
	    this.bounds.setSize(boxSize, boxSize, -1663147636);
	    System.nanoTime();
	    for (int k = 0; k < (-1551393161 * pointCount); k++) {
	        int x = pointX[k];
	        int y = pointY[k];
	        int boundsX = (int)((x - cx) * cameraZ) - radius;
	        int boundsY = (int)(bitmap.height - (y - cy) * cameraZ) - radius;
	        this.bounds.setOffset(boundsX, boundsY, 1452880393);
	        this.bounds.intersect(bounds, intersection, -84464973);
	        blendRegion(kernel, bitmap, intersection, (byte)-71);
	    } 
	    System.nanoTime();
	    System.nanoTime();
	    for (int i2 = 0; i2 < bitmap.pixels.length; i2++) {
	        int val = bitmap.pixels[i2];
	        if (val == 0) {
	          bitmap.pixels[i2] = -16777216;
	          continue;
	        } 
	        int level = (bitmap.pixels[i2] + 64 - 1) / 256;
	        if (level <= 0) {
	          bitmap.pixels[i2] = -1507381077;
	          continue;
	        } 
	        if (level > Palette.colors.length) {
				level = Palette.colors.length;
	        } 
	        int k = Palette.colors[level - 1];
	        bitmap.pixels[i2] = 0xFF000000 | k;
	    } 
	    System.nanoTime();
	}
	
	/**
	 * Same unconditional kernel build and overwrite as createKernel.
	 */
	void storeKernel(int radius) {
	    int size = radius * 2 + 1;
	    double[] vec = Gaussian.sample(0.0D, radius / 3.0F, radius, (byte)-65);
	    double mag = vec[radius] * vec[radius];
	    int[] k = new int[size * size];
	    boolean nonZero = false;
	    for (int y = 0; y < size; y++) {
	      for (int x = 0; x < size; x++) {
	        int val = (int)(vec[y] * vec[x] / mag * 256.0D);
	        k[y * size + x] = val;
	        if (!nonZero && val > 0)
	          nonZero = true; 
	      } 
	    } 
	    Bitmap bm = new Bitmap(k, size, size);
	    kernels.put(radius, bm);
	}

	/**
	 * Lazy lookup identical to fetchKernel.
	 */
	Bitmap loadKernel(int radius) {
	    if (!kernels.containsKey(radius))
	        buildKernel(radius, 1389377337);
	    return (Bitmap)kernels.get(radius);
	}
	
	/**
	 * Clears only the count, as resetPoints does.
	 */
	public final void clear() {
	    pointCount = 0;
	}
	
	/**
	 * Appends without wrapping; the full check and both slots use the addPoint index.
	 */
	public final void addPointQuick(int x, int y) {
	    if (pointCount * -1551393161 >= pointX.length) {
	        return;
	    } 
	    pointX[pointCount * -1551393161] = x;
	    pointY[pointCount * -1551393161] = y;
	    pointCount += 1113037639;
	}
	
	/**
	 * Appends like addPoint, advancing the count by the same step.
	 */
	public final void addPointAlt(int x, int y) {
	    if (pointCount * -1551393161 >= pointX.length) {
	        return;
	    } 
	    pointX[pointCount * -1551393161] = x;
	    pointY[pointCount * -1551393161] = y;
	    pointCount += 1113037639;
	}
	
	/**
	 * Clears only the count; the coordinate arrays keep their old values.
	 */
	public final void reset() {
		pointCount = 0;
	}
	
	public final void clearAll() {
		pointCount = 0;
	}
	
	/**
	 * Same unconditional kernel build and overwrite as createKernel.
	 */
	void generateKernel(int radius) {
	    int size = radius * 2 + 1;
	    double[] vec = Gaussian.sample(0.0D, radius / 3.0F, radius, (byte)-41);
	    double mag = vec[radius] * vec[radius];
	    int[] k = new int[size * size];
	    boolean nonZero = false;
	    for (int y = 0; y < size; y++) {
	      for (int x = 0; x < size; x++) {
	        int val = (int)(vec[y] * vec[x] / mag * 256.0D);
	        k[y * size + x] = val;
	        if (!nonZero && val > 0)
	          nonZero = true; 
	      } 
	    } 
	    Bitmap bm = new Bitmap(k, size, size);
	    kernels.put(radius, bm);
	}
	
	// Adds the visible part of the kernel onto the bitmap
	void blendRegion(Bitmap kernel, Bitmap bitmap, Bounds region, byte b) {
		try {
		    // A zero width or height leaves the bitmap untouched; region fields are read through
		    // the same constant multipliers throughout this method.
		    if ((-1771158899 * region.width) == 0)
		        return; 
		    // Callers pass negative values for b, which pass every check in this method.
		    if (b >= 5)
		        throw new IllegalStateException(); 
		    if (0 == region.height * 2007958137) {
		        if (b >= 5)
		          throw new IllegalStateException(); 
		        return; 
		    } 
		    int offsetX = 0;
		    int offsetY = 0;
		    // A region starting at canvas x 0 is taken as clipped on the left, so reading starts
		    // in the kernel's right-hand columns. A 19 wide kernel whose box began at -4 clips to
		    // width 15, giving offsetX 4.
		    if (0 == region.offsetX * 314571957) {
		        offsetX = kernel.width - -1771158899 * region.width;
		        if (b >= 5)
		          throw new IllegalStateException(); 
		    } 
		    // Same rule for the top edge: offsetY skips the kernel rows cut off above the canvas.
		    if (region.offsetY * -107586563 == 0) {
		        offsetY = kernel.height - 2007958137 * region.height;
		        if (b >= 5)
		          return; 
		    } 
		    // Start positions in row-major order: j in the kernel, k in the bitmap at the region's
		    // top-left.
		    int j = kernel.width * offsetY + offsetX;
		    int k = region.offsetX * 314571957 + region.offsetY * -107586563 * bitmap.width;
		    for (int n = 0; n < region.height * 2007958137; n++) {
		        if (b >= 5)
		          throw new IllegalStateException(); 
		        for (int m = 0; m < -1771158899 * region.width; m++) {
		            if (b >= 5)
		              throw new IllegalStateException(); 
		            // Plain integer addition, so overlapping lights sum and nothing caps the total
		            // before tone mapping.
		            bitmap.pixels[k++] += kernel.pixels[j++];
		        } 
		        // Both indices skip the unread remainder of their row, so the next pass starts at
		        // the same column one row down.
		        j += kernel.width - -1771158899 * region.width;
		        k += bitmap.width - region.width * -1771158899;
		    } 
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "in.i()");
		}
	}
	
	/**
	 * Same splat pass as renderLights with radius 18 times cameraZ; the tone mapping uses the same
	 * offset and divisor, 63 and 256.
	 */
	public final void renderLightsSmooth(int cx, int cy, Bitmap bitmap, float cameraZ) {
	    int size = 18;
	    int blurRadius = (int)(size * cameraZ);
	    Bitmap kernel = getKernel(blurRadius, (byte)98);
	    int boxSize = 1 + blurRadius * 2;
	    Bounds canvasBounds = new Bounds(0, 0, bitmap.width, bitmap.height);
	    Bounds intersection = new Bounds(0, 0);
	    bounds.setSize(boxSize, boxSize, -1107502584);
	    System.nanoTime();
	    for (int i = 0; i < (-1551393161 * pointCount); i++) {
	        int px = pointX[i];
	        int py = pointY[i];
	        int boundsX = (int)((px - cx) * cameraZ) - blurRadius;
	        int boundsY = (int)(bitmap.height - (py - cy) * cameraZ) - blurRadius;
	        bounds.setOffset(boundsX, boundsY, 1183507769);
	        bounds.intersect(canvasBounds, intersection, -1046006421);
	        blendRegion(kernel, bitmap, intersection, (byte)-105);
	    } 
	    System.nanoTime();
	    System.nanoTime();
	    for (int i2 = 0; i2 < bitmap.pixels.length; i2++) {
	        if (bitmap.pixels[i2] == 0) {
	            bitmap.pixels[i2] = -16777216;
	            continue;
	        }
	        int level = (bitmap.pixels[i2] + 64 - 1) / 256;
	        if (level <= 0) {
	            bitmap.pixels[i2] = -16777216;
	            continue;
	        }
	        if (level > Palette.colors.length) {
	            level = Palette.colors.length;
	        }
	        int color = Palette.colors[level - 1];
	        bitmap.pixels[i2] = 0xFF000000 | color;
	    } 
	    System.nanoTime();
	}
	
	
	/**
	 * Same clipped additive copy as blendRegion, without the guard argument or exception wrapping.
	 */
	void blendRegionUnchecked(Bitmap kernel, Bitmap bitmap, Bounds region) {
	    if ((-1771158899 * region.width) == 0)
	        return; 
	    if (0 == region.height * 2007958137)
	        return; 
	    int offsetX = 0;
	    int offsetY = 0;
	    if (0 == region.offsetX * 314571957)
	        offsetX = kernel.width - -1771158899 * region.width; 
	    if (region.offsetY * -107586563 == 0)
	        offsetY = kernel.height - 2007958137 * region.height; 
	    int j = kernel.width * offsetY + offsetX;
	    int k = region.offsetX * 314571957 + region.offsetY * -107586563 * bitmap.width;
	    for (int n = 0; n < region.height * 2007958137; n++) {
	        for (int m = 0; m < -1771158899 * region.width; m++) {
	            bitmap.pixels[k++] += kernel.pixels[j++];
	        } 
	        j += kernel.width - -1771158899 * region.width;
	        k += bitmap.width - region.width * -1771158899;
	    } 
	}
	
	/**
	 * Identical traversal to blendRegionUnchecked.
	 */
	void blendRegionRaw(Bitmap kernel, Bitmap bitmap, Bounds region) {
	    if ((-1771158899 * region.width) == 0)
	        return; 
	    if (0 == region.height * 2007958137)
	        return; 
	    int offsetX = 0;
	    int offsetY = 0;
	    if (0 == region.offsetX * 314571957)
	        offsetX = kernel.width - -1771158899 * region.width; 
	    if (region.offsetY * -107586563 == 0)
	        offsetY = kernel.height - 2007958137 * region.height; 
	    int j = kernel.width * offsetY + offsetX;
	    int k = region.offsetX * 314571957 + region.offsetY * -107586563 * bitmap.width;
	    for (int n = 0; n < region.height * 2007958137; n++) {
	        for (int m = 0; m < -1771158899 * region.width; m++) {
	            bitmap.pixels[k++] += kernel.pixels[j++];
	        } 
	        j += kernel.width - -1771158899 * region.width;
	        k += bitmap.width - region.width * -1771158899;
	    } 
	}
	
	/**
	 * Concatenates count items starting at offset, writing null items as the text null. Zero items
	 * give an empty string and one item gives its own toString. Otherwise a first pass sums
	 * lengths, 4 per null, to size the builder, and a second pass appends; ab, null, c with offset
	 * 0 and count 3 give capacity 7 and abnullc. The last argument must be below the threshold or
	 * the checks throw.
	 */
	public static String joinSequences(CharSequence[] array, int offset, int count, int i) {
	  try {
	    if (count == 0) {
	      if (i >= -1800746037)
	        throw new IllegalStateException(); 
	      return ""; 
	    } 
	    if (1 == count) {
	      if (i >= -1800746037)
	        throw new IllegalStateException(); 
	      CharSequence item = array[offset];
	      if (null == item) {
	        if (i >= -1800746037)
	          throw new IllegalStateException(); 
	        return "null";
	      } 
	      return item.toString();
	    } 
	    int end = offset + count;
	    int totalLength = 0;
	    for (int j = offset; j < end; j++) {
	      if (i >= -1800746037)
	        throw new IllegalStateException(); 
	      CharSequence item = array[j];
	      if (item == null) {
	        if (i >= -1800746037)
	          throw new IllegalStateException(); 
	        totalLength += 4;
	        continue;
	      } 
	      totalLength += item.length();
	    } 
	    StringBuilder builder = new StringBuilder(totalLength);
	    for (int k = offset; k < end; k++) {
	      CharSequence item = array[k];
	      if (item == null) {
	        if (i >= -1800746037)
	          throw new IllegalStateException(); 
	        builder.append("null");
	        continue;
	      } 
	      builder.append(item);
	    } 
	    return builder.toString();
	  } catch (RuntimeException e) {
	    throw ExceptionReporter.wrap(e, "in.z()");
	  }
	}
}
