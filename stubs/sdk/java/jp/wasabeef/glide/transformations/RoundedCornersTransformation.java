/*
 * Stand-in for glide-transformations' jp.wasabeef.glide.transformations.RoundedCornersTransformation
 * (the library itself is not in this build). The app uses only its CornerType, the corners its
 * own GlideRoundCornersTransformation rounds.
 */
package jp.wasabeef.glide.transformations;

public final class RoundedCornersTransformation {

    private RoundedCornersTransformation() {
    }

    /** Which corners are rounded: all four, the top two or the left two. */
    public enum CornerType {
        ALL,
        TOP,
        LEFT
    }
}
