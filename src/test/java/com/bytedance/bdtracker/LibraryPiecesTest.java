/*
 * Unit-tests four building blocks in isolation under Robolectric: the drawable that sizes an
 * ImageView to a bitmap's aspect ratio, the drawable that fits or crops a child by scale type, the
 * retry limiter, and the result subscriber that consumes data sources. Each test builds its object
 * directly, drives it through a short sequence of calls and checks the visible outcome, such as
 * layout height, child bounds, transform values, allowed flags or the close state of a source. The
 * tests share no state, so they run in any order.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.drawee.drawable.ScalingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void fitWidthBitmapDrawableSetsTheViewHeightFromTheAspectRatio() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0, 10, 0, 5);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

        new FitWidthBitmapDrawable(view.getResources(), bitmap, view, 0.5f, Float.MAX_VALUE);
        // The view is 400 wide and the bitmap is 200×100, so the image is 400 × 100 / 200 = 200
        // high; adding the 10 top and 5 bottom padding gives 215.
        assertEquals(215, view.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
    }

    @Test
    public void scaleTypeDrawableFitsOrCropsTheChildAndRecomputesOnChange() {
        BitmapDrawable child = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // FIT_XY stretches the child over the whole 200×200 bounds, so no further transform is
        // needed and the matrix stays identity.
        ScaleTypeDrawable drawable = new ScaleTypeDrawable(child, ScalingUtils.ScaleType.FIT_XY);
        drawable.setBounds(0, 0, 200, 200);
        Matrix transform = new Matrix();
        drawable.getTransform(transform);
        assertEquals(new Rect(0, 0, 200, 200), child.getBounds());
        assertTrue(transform.isIdentity());

        // FOCUS_CROP returns the child to its intrinsic 100×50 and scales it by the larger factor,
        // max(200/100, 200/50) = 4, giving a 400×200 image. With the default centred focus it
        // shifts left by (200 − 400) × 0.5 = −100.
        drawable.setScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        drawable.getTransform(transform);
        float[] values = new float[9];
        transform.getValues(values);
        assertEquals(new Rect(0, 0, 100, 50), child.getBounds());
        assertEquals(4f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(-100f, values[Matrix.MTRANS_X], 1f);

        // Moving the focus to the left edge pins the scaled image's left side to the bounds, so
        // the x translation becomes 0.
        drawable.setFocusPoint(new PointF(0f, 0f));
        drawable.getTransform(transform);
        transform.getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
    }

    @Test
    public void retryLimiterAllowsFourRetriesWhileEnabled() {
        RetryLimiter limiter = new RetryLimiter();
        // A new limiter starts disabled and allows nothing until it is enabled.
        assertFalse(limiter.isAllowed());
        limiter.setEnabled(true);
        for (int i = 0; i < 4; i++) {
            assertTrue(limiter.isAllowed());
            limiter.increment();
        }
        assertFalse(limiter.isAllowed());
        // clearCount only zeroes the count and leaves it enabled, while reset also disables it.
        limiter.clearCount();
        assertTrue(limiter.isAllowed());
        limiter.reset();
        assertFalse(limiter.isAllowed());
    }

    @Test
    public void resultSubscriberHandsOnEachResultAndClosesTheSourceOnceFinished() {
        List<String> handled = new ArrayList<>();
        // Records each handler call, with the finished flag for failures, so the final list shows
        // both the order of calls and which sources were finished.
        AbstractResultSubscriber<String> subscriber = new AbstractResultSubscriber<String>() {
            @Override
            protected void handleFailure(DataSource<String> dataSource) {
                handled.add("failure, finished " + dataSource.isFinished());
            }

            @Override
            protected void handleNewResult(DataSource<String> dataSource) {
                handled.add("result " + dataSource.getResult());
            }
        };
        SimpleDataSource<String> result = SimpleDataSource.create();
        // A result passed with false for its final flag is intermediate, so the subscriber must
        // hand it on without closing the source.
        result.setResult("preview", false, null);
        subscriber.consumeNewResult(result);
        assertFalse(result.isClosed());
        // The one-argument setResult makes the result final, so after this call the subscriber
        // closes the source.
        result.setResult("image");
        subscriber.consumeNewResult(result);
        assertTrue(result.isClosed());

        SimpleDataSource<String> failed = SimpleDataSource.create();
        failed.setFailure(new RuntimeException("gone"));
        subscriber.consumeFailure(failed);
        assertTrue(failed.isClosed());

        SimpleDataSource<String> running = SimpleDataSource.create();
        // A source that has neither failed nor finished still reaches handleFailure, but it stays
        // open afterwards, because only finished sources are closed.
        subscriber.consumeFailure(running);
        assertFalse(running.isClosed());
        assertEquals("[result preview, result image, failure, finished true, failure, finished false]", handled.toString());
    }
}
