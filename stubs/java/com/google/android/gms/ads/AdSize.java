// Stand-in for play-services-ads' AdSize (com.google.android.gms.ads), which is not served here.
// Only the members the app calls: a width x height in dp, the BANNER and FLUID sizes, equality.
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** A size that follows its container; it has no fixed width or height. */
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    /**
     * There is no range check here; play-services-ads throws IllegalArgumentException for a
     * negative width or height other than FULL_WIDTH or AUTO_HEIGHT.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        return size.width == width && size.height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return this == FLUID || equals(FLUID) ? "fluid" : width + "x" + height;
    }
}
