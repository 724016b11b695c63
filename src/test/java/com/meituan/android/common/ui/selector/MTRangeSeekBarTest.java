package com.meituan.android.common.ui.selector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The range seek bar created in code, with no attributes and no labels: its first layout and draw complete.
 */
@RunWith(RobolectricTestRunner.class)
public class MTRangeSeekBarTest {

    @Test
    public void firstDrawWithDefaultsDoesNotFail() {
        MTRangeSeekBar bar = new MTRangeSeekBar(RuntimeEnvironment.getApplication());
        bar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 400, bar.getMeasuredHeight());
        assertTrue(bar.getMeasuredHeight() > 0);
        bar.draw(new Canvas(Bitmap.createBitmap(400, bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }
}
