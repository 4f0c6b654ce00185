/*
 * Rounds chosen corners of a bitmap for Glide. transform draws the source through a clamped shader
 * into a pooled bitmap of the same size, clipped to a rounded rectangle inset by the margin, with
 * the radii picked by cornerRadii. The radius, margin and corner type are what Glide caches by, so
 * equals, hashCode and updateDiskCacheKey all read those same three fields.
 */
package com.android.szss.sswgapplication.module.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide transformation that rounds the corners named by a CornerType with the given radius (px),
 * inside a transparent margin (px) around the image; the other corners stay square.
 */
public class GlideRoundCornersTransformation extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk cache key, which keeps these keys apart from those of
     * other transformations.
     */
    private static final String ID =
            "com.android.szss.sswgapplication.module.home.view.GlideRoundCornersTransformation";

    private final int mRadius;
    private final int mMargin;
    private final RoundedCornersTransformation.CornerType mCornerType;

    public GlideRoundCornersTransformation(int radius, int margin,
                                           RoundedCornersTransformation.CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        // A null corner type rounds all four corners.
        mCornerType = cornerType == null ? RoundedCornersTransformation.CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A source that reports no config is drawn into ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        // The area outside the rounded path, both the margin and the cut corners, is left
        // unpainted and must be able to stay transparent.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader keeps the source at its own coordinates, so the margin crops the image rather
        // than shrinking it: a 100 x 60 source with margin 4 keeps only pixels 4..96 by 4..56.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        Path path = new Path();
        path.addRoundRect(rect, cornerRadii(), Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the result is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Radii pairs (x, y) for the corners top-left, top-right, bottom-right, bottom-left.
     */
    private float[] cornerRadii() {
        float r = mRadius;
        switch (mCornerType) {
            case TOP:
                return new float[]{r, r, r, r, 0, 0, 0, 0};
            case LEFT:
                return new float[]{r, r, 0, 0, 0, 0, r, r};
            case ALL:
            default:
                return new float[]{r, r, r, r, r, r, r, r};
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundCornersTransformation)) {
            return false;
        }
        GlideRoundCornersTransformation other = (GlideRoundCornersTransformation) o;
        return other.mRadius == mRadius && other.mMargin == mMargin
                && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Agrees with equals because all three fields go in: radius 8 and margin 2 add 80000 + 200
        // to the ID's hash, plus the corner type's ordinal.
        return ID.hashCode() + mRadius * 10000 + mMargin * 100 + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 8, margin 0 and TOP, the key text is the ID followed by 8_0_TOP.
        messageDigest.update((ID + mRadius + "_" + mMargin + "_" + mCornerType)
                .getBytes(Charset.forName("UTF-8")));
    }
}
