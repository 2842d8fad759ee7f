/*
 * Stand-in for glide-transformations' BlurTransformation (jp.wasabeef.glide.transformations) for
 * Glide 3.7.0, written from this app's callers: the image is scaled down by `sampling` and blurred
 * with a box blur of `radius` pixels (a horizontal pass, then a vertical one).
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        mRadius = Math.max(0, radius);
        // Radius is floored at 0 and sampling at 1 in this stub, unlike the library, which takes
        // both values as given.
        mSampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / mSampling);
        int height = Math.max(1, toTransform.getHeight() / mSampling);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != toTransform) {
            scaled.recycle();
        }
        int[] buffer = new int[pixels.length];
        // Two box-blur passes are used here instead of the library's RenderScript or stack blur,
        // so the result can look different for the same radius.
        boxBlur(pixels, buffer, width, height, mRadius, true);
        boxBlur(buffer, pixels, width, height, mRadius, false);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Each output pixel is the mean of the 2 * radius + 1 pixels around it along one axis. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = src[horizontal ? line * width + k : k * width + line];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                dst[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
