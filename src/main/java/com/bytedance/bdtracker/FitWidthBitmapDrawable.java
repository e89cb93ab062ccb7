/*
 * Draws a bitmap scaled to fill the content width of its ImageView at a given height-to-width
 * ratio, and resizes the view's layout height to match. The constructor switches the view to
 * matrix scaling and tries an early height update. Each draw builds or reuses a cached
 * scale-and-translate matrix, draws through it, and updates the height once more, after which
 * heightFixed stops further resizing. The view is held weakly; once it is gone, or when the ratio
 * is 0, drawing falls back to plain BitmapDrawable behavior.
 */
package com.bytedance.bdtracker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FitWidthBitmapDrawable extends BitmapDrawable {
    /**
     * This is view height divided by content width. Float.MAX_VALUE means the bitmap's own ratio
     * is used, and 0 disables the scaled drawing.
     */
    private float aspectRatio;
    /**
     * When not Float.MAX_VALUE, it fixes the vertical offset fraction used when a tall bitmap is
     * cropped; see computeOffsetRatio.
     */
    private float maxAspectRatio;
    private boolean heightFixed;
    private WeakReference<ImageView> imageRef;
    private Matrix matrix;
    /**
     * This is the cache key for the matrix, and only the bitmap width is compared.
     */
    private int lastBitmapWidth;

    public FitWidthBitmapDrawable(Resources resources, Bitmap bitmap, ImageView imageView, float aspectRatio,
                                  float maxAspectRatio) {
        super(resources, bitmap);
        this.imageRef = new WeakReference(imageView);
        this.aspectRatio = aspectRatio;
        this.maxAspectRatio = maxAspectRatio;
        // With MATRIX scaling and an identity matrix, the ImageView applies no scaling of its own.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        // The view may not be laid out yet, so a zero width skips the update. markFixed is false,
        // so the draw path still tries again.
        this.updateViewHeight(imageView, bitmap, false);
    }

    /**
     * A positive explicit layout width wins; otherwise MATCH_PARENT and WRAP_CONTENT (negative
     * values) fall back to the laid-out width, and padding is subtracted. Example: getWidth 1080
     * with padding 16 and 16 gives 1048. The result is 0 when neither width is positive.
     */
    private int getViewWidth(ImageView imageView) {
        int measuredWidth;
        int contentWidth;
        if (imageView.getLayoutParams() != null) {
            measuredWidth = imageView.getLayoutParams().width;
        } else {
            measuredWidth = 0;
        }
        if (measuredWidth <= 0) {
            measuredWidth = imageView.getWidth();
        }

        if (measuredWidth > 0) {
            contentWidth = measuredWidth - imageView.getPaddingLeft() - imageView.getPaddingRight();
        } else {
            contentWidth = measuredWidth;
        }

        return contentWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        ImageView imageView = null;
        if (this.imageRef != null) {
            imageView = this.imageRef.get();
        }

        if (this.aspectRatio != 0.0F && imageView != null) {
            this.drawScaled(canvas, imageView, this.getBitmap());
        } else {
            super.draw(canvas);
        }

    }

    private void drawScaled(Canvas canvas, ImageView imageView, Bitmap bitmap) {
        Matrix matrix = this.computeMatrix(imageView, bitmap);
        if (matrix != null) {
            int paddingVertical = imageView.getPaddingTop() + imageView.getPaddingBottom();
            int paddingHorizon = imageView.getPaddingLeft() + imageView.getPaddingRight();
            if (paddingVertical > 0 || paddingHorizon > 0) {
                // Clips to a rectangle the size of the content area, so an overflowing scaled
                // bitmap does not spill past it.
                canvas.clipRect(0, 0, imageView.getWidth() - paddingHorizon, imageView.getHeight() - paddingVertical);
            }

            canvas.drawBitmap(bitmap, matrix, this.getPaint());
        }

        // Once an update here succeeds, the height is locked and later draws no longer resize the
        // view.
        if (!this.heightFixed) {
            this.updateViewHeight(imageView, bitmap, true);
        }

    }

    /**
     * The target is ratio times content width plus vertical padding. Example: width 1000, ratio
     * 0.5 and padding 10 and 10 give 520. Layout params are set only when the height differs, to
     * avoid requesting layout for nothing.
     */
    private void updateViewHeight(ImageView imageView, Bitmap bitmap, boolean markFixed) {
        int viewWidth = this.getViewWidth(imageView);
        if (viewWidth <= 0) {
            return;
        }

        int height = this.computeHeight(bitmap.getWidth(), bitmap.getHeight(), viewWidth) +
                imageView.getPaddingTop() + imageView.getPaddingBottom();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            return;
        }

        if (height != lp.height) {
            lp.height = height;
            imageView.setLayoutParams(lp);
        }

        if (markFixed) {
            this.heightFixed = true;
        }

    }

    private int computeHeight(int bitmapWidth, int bitmapHeight, int imageViewWidth) {
        float ratio = this.aspectRatio;
        // Example: an 800x600 bitmap gives a ratio of 0.75.
        if (ratio == Float.MAX_VALUE) {
            ratio = (float) bitmapHeight / bitmapWidth;
        }

        // The result is truncated: width 1000 at ratio 0.3333 gives 333.
        return (int) ((float) imageViewWidth * ratio);
    }

    /**
     * Returns null when any size is not positive, and draw then skips the bitmap.
     */
    private Matrix computeMatrix(ImageView imageView, Bitmap bitmap) {
        int width = bitmap.getWidth();
        if (this.matrix != null && width == this.lastBitmapWidth) {
            return this.matrix;
        }

        int height = bitmap.getHeight();
        int imageViewWidth = this.getViewWidth(imageView);
        int imageViewHeight = this.computeHeight(width, height, imageViewWidth);
        if (width > 0 && height > 0 && imageViewWidth > 0 && imageViewHeight > 0) {
            if (this.matrix == null || width != this.lastBitmapWidth) {
                this.matrix = new Matrix();
                float ratio;
                float y = 0.0F;
                float x = 0.0F;
                // The cross-multiplication compares the bitmap's aspect with the view's without
                // dividing. A relatively wider bitmap is fitted to the height and centered
                // horizontally: 200x100 in 400x300 gives scale 3 and x = (400-600)/2 = -100. A
                // taller one is fitted to the width: 100x200 in 400x300 gives scale 4, an overflow
                // of -500, and y = -500 times the offset fraction.
                if (width * imageViewHeight >= imageViewWidth * height) {
                    ratio = (float) imageViewHeight / (float) height;
                    x = ((float) imageViewWidth - (float) width * ratio) * 0.5F;
                } else {
                    ratio = (float) imageViewWidth / (float) width;
                    y = computeOffsetRatio(width, height) * ((float) imageViewHeight - (float) height * ratio);
                }

                this.matrix.setScale(ratio, ratio);
                this.matrix.postTranslate(x, y);
                this.lastBitmapWidth = width;
            }

            return this.matrix;
        } else {
            return null;
        }
    }

    /**
     * Gives the fraction of the vertical overflow to shift by. With maxAspectRatio 0.5 the result
     * is 0.25. Otherwise the bitmap's height/width is clamped to [1, 1.5]: a ratio of 1.0 gives
     * 0.5 (centered), 1.2 gives 0.4, and 2.0 gives 0.25, keeping more of the top visible.
     */
    private float computeOffsetRatio(int bitmapWidth, int bitmapHeight) {
        float offsetRatio;
        if (this.maxAspectRatio != Float.MAX_VALUE) {
            offsetRatio = (1.0F - this.maxAspectRatio) / 2.0F;
        } else {
            float bitmapRatio = (float) bitmapHeight / bitmapWidth;
            float maxRatio = 1.5F;
            float clampedRatio = Math.max(1.0F, Math.min(maxRatio, bitmapRatio));
            offsetRatio = (maxRatio - clampedRatio) / 2.0F + 0.25F;
        }

        return offsetRatio;
    }
}
