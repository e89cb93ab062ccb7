/*
 * Wraps another drawable and draws it through a Fresco scale type within this drawable's bounds.
 * configureBounds is the one place that decides between giving the child the full bounds with no
 * matrix and giving it its intrinsic size plus a transform. Bounds changes, scale type, focus
 * point and child replacement all call it. draw and getTransform first run recomputeIfNeeded,
 * which reconfigures when a stateful scale type reports new state or the child's intrinsic size
 * has changed.
 */
package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Draws the wrapped drawable transformed by a scale type.
 */
public class ScaleTypeDrawable extends ForwardingDrawable {

    ScalingUtils.ScaleType scaleType;
    PointF focusPoint = null;
    /**
     * When null, no transform is applied. Otherwise it points at tempMatrix, which the next
     * configureBounds overwrites.
     */
    Matrix drawMatrix;
    /**
     * Holds the last state seen from a stateful scale type.
     */
    Object lastKey;

    // these are needed in order to compute the transformation
    int intrinsicWidth = 0;
    int intrinsicHeight = 0;

    // temp
    private Matrix tempMatrix = new Matrix();

    /**
     * A null drawable throws here, but a null scale type is not checked.
     */
    public ScaleTypeDrawable(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        super(Preconditions.checkNotNull(drawable));
        this.scaleType = scaleType;
    }

    private void recomputeIfNeeded() {
        boolean changed = false;
        if (scaleType instanceof ScalingUtils.StatefulScaleType) {
            Object newKey = ((ScalingUtils.StatefulScaleType) scaleType).getState();
            // A null state always counts as a change, so such a scale type reconfigures on every
            // draw.
            changed = newKey == null ||
                    !newKey.equals(lastKey);
            lastKey = newKey;
        }

        // recompute when the size of the current drawable has changed
        changed |= (intrinsicWidth != getCurrent().getIntrinsicWidth() ||
                intrinsicHeight != getCurrent().getIntrinsicHeight());
        if (changed) {
            configureBounds();
        }
    }

    /**
     * Sets the scale type for the drawable.
     */
    public void setScaleType(ScalingUtils.ScaleType scaleType) {

        if (Objects.equal(this.scaleType, scaleType)) {
            return;
        }
        this.scaleType = scaleType;
        // clear the lastKey because the new scale type may have a different state
        this.lastKey = null;
        configureBounds();
        // Invalidating after reconfiguring makes the next draw use the new matrix.
        invalidateSelf();
    }

    /**
     * Changes the drawable to a new one.
     */
    @Override
    public Drawable setDrawable(Drawable newDrawable) {
        Drawable oldDrawable = super.setDrawable(newDrawable);
        // The bounds are reconfigured for the new child's intrinsic size.
        configureBounds();
        return oldDrawable;
    }

    /**
     * The method for configuring scale type matrix. It should be called whenever ScaleTypeDrawable's,
     * bounds, scale type or underlying Drawable's size has changed.
     */
    void configureBounds() {
        Drawable current = getCurrent();
        Rect bounds = getBounds();
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();

        intrinsicWidth = current.getIntrinsicWidth();
        intrinsicHeight = current.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, so they are simply stretched to the
        // bounds.
        if (intrinsicWidth > 0 &&
                intrinsicHeight > 0) {
            if (intrinsicWidth == boundsWidth &&
                    intrinsicHeight == boundsHeight) {
                // no transformations needed - just draw within the bounds
                current.setBounds(bounds);
                drawMatrix = null;
            } else if (scaleType == ScalingUtils.ScaleType.FIT_XY) {
                // the drawable is stretched to the bounds, no matrix needed
                current.setBounds(bounds);
                drawMatrix = null;
            } else {
                // setup drawable's bounds to enable drawable to provide want size
                current.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                // setup matrix
                scaleType.getTransform(
                        tempMatrix,
                        bounds,
                        intrinsicWidth,
                        intrinsicHeight,
                        focusPoint != null ? focusPoint.x : .5f,
                        focusPoint != null ? focusPoint.y : .5f);

                drawMatrix = tempMatrix;
            }
        } else {
            // Just use given bounds if there is no proper size
            current.setBounds(bounds);
            drawMatrix = null;
        }
    }

    public ScalingUtils.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void draw(Canvas canvas) {
        recomputeIfNeeded();
        if (drawMatrix != null) {
            int saveCount = canvas.save();
            // The clip keeps transformed content, such as a center crop, inside the bounds, and
            // restoreToCount undoes both the clip and the concat.
            canvas.clipRect(getBounds());
            canvas.concat(drawMatrix);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        configureBounds();
    }

    /**
     * Sets focus point for scale type.
     */
    public void setFocusPoint(PointF focusPoint) {
        if (Objects.equal(this.focusPoint, focusPoint)) {
            return;
        }

        if (this.focusPoint == null) {
            // The point is allocated lazily and its coordinates are copied, so later changes to
            // the caller's PointF have no effect here.
            this.focusPoint = new PointF();
        }

        this.focusPoint.set(focusPoint);
        configureBounds();
        invalidateSelf();
    }

    /**
     * Get current scale type transform if available
     */
    @Override
    public void getTransform(Matrix transform) {
        getParentTransform(transform);
        recomputeIfNeeded();

        if (drawMatrix != null) {
            // preConcat applies drawMatrix first, in the child's coordinates, before the parent
            // transform.
            transform.preConcat(drawMatrix);
        }
    }
}
