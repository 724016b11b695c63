/*
 * A text view that can switch from its text to drawing a symmetric bar waveform of recent volume
 * samples. putValue pushes each sample onto the front of a bounded list and raises a running
 * maximum. When the wave is shown, onDraw maps each of mLineCount bar positions to a sample
 * through getValue, so the newest sample sits in the middle and older ones spread outward.
 * calculateAmplitude then scales each sample into a half-height. showWave clears the text when
 * turning the wave on, and showWarning switches the background level and both the bar and text
 * colors between two resource colors.
 */
package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.util.UiUtils;

import java.util.LinkedList;

public class WaveView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6502830400967294401L);
    }

    // 波形纹画笔
    public Paint mLinePaint;
    // 记录音量大小
    public LinkedList<Integer> mValues;
    /**
     * Only ever grows, starting from 10, so the bars scale against the loudest sample seen so far.
     */
    public int mMaxValue;// 最大音量，用于计算波长
    public boolean mShowWave;
    public int mLineWidth;
    public int mLineSpace;  // 波长线间隔
    public int mLineCount;
    public int mLineMaxHeight;
    public int mLineMinHeight;

    public WaveView(Context context) {
        // The constructors chain into the three-argument one, so field setup runs exactly once
        // there.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15457157)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15457157);
        }
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12116002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12116002);
        }
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11686938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11686938);
            return;
        }
        mLinePaint = new Paint();
        mValues = new LinkedList<>();
        mMaxValue = 10;
        mShowWave = false;
        mLineWidth = UiUtils.dp2px(context, 2.f);
        mLineSpace = UiUtils.dp2px(context, 3.f);
        // With 19 bars the sample list holds at most 10 values, enough to mirror around one center
        // bar.
        mLineCount = 19;
        mLineMinHeight = UiUtils.dp2px(context, 6.f);
        mLineMaxHeight = UiUtils.dp2px(context, 36f);

        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setAntiAlias(true);
        // Round caps extend each bar by half the stroke width past both ends, beyond the computed
        // amplitude.
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(getResources().getColor(R.color.xm_sdk_recording_text_deep_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15668681)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15668681);
            return;
        }
        if (!mShowWave) {
            super.onDraw(canvas);
        } else {
            int cx = getWidth() / 2;
            int cy = getHeight() / 2;
            // Gives the center x of the first bar: at density 2 the bars are 4px wide with 6px
            // gaps, so the row spans 19*4+18*6=184px, and with cx=200 the first bar sits at
            // 200-92+2=110, then every 10px.
            int startX = cx - (mLineWidth * mLineCount + mLineSpace * (mLineCount - 1))/2 + mLineWidth / 2;
            for (int i =0; i < mLineCount; i++) {
                // Every bar position is drawn; positions with no sample get value 0, which still
                // draws a bar of mLineMinHeight.
                int v = calculateAmplitude(getValue(i));
                float x = startX + i * (mLineWidth + mLineSpace);
                canvas.drawLine(x, cy - v, x, cy + v, mLinePaint);
            }
        }
    }

    public void showWave(boolean show) {
        Object[] objArr = {new Byte(show ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10292060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10292060);
            return;
        }
        // Repeating the current state returns early, avoiding an extra invalidate.
        if (show == mShowWave) {
            return;
        }
        mShowWave = show;
        if (mShowWave) {
            // Text is cleared only when showing the wave; hiding it does not restore the text, and
            // super.onDraw then draws whatever text is set at that time.
            setText(null);
        }
        invalidate();
    }

    public void putValue(int v) {
        Object[] objArr = {new Integer(v)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10613552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10613552);
            return;
        }
        IMUILog.d("WaveView::putValue value:%s", v);
        if (v > mMaxValue) {
            mMaxValue = v;
        }
        mValues.add(0, v);
        // The limit is mLineCount rounded up to half (19 gives 10); since each call adds one
        // value, removing one oldest value keeps the list within it.
        if (mValues.size() > mLineCount / 2 + (mLineCount % 2 == 1 ? 1 : 0)) {
            mValues.pollLast();
        }
        invalidate();
    }

    public void showWarning(boolean warning) {
        Object[] objArr = {new Byte(warning ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14779959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14779959);
            return;
        }
        if (warning) {
            // Needs a background drawable; setLevel picks a state only in level-aware drawables
            // such as a level list.
            getBackground().setLevel(1);
            mLinePaint.setColor(getResources().getColor(R.color.xm_sdk_recording_text_light_color));
            setTextColor(getResources().getColor(R.color.xm_sdk_recording_text_light_color));
        } else {
            getBackground().setLevel(0);
            mLinePaint.setColor(getResources().getColor(R.color.xm_sdk_recording_text_deep_color));
            setTextColor(getResources().getColor(R.color.xm_sdk_recording_text_deep_color));
        }
    }


    private int getValue(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3584847)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3584847)).intValue();
        }
        // 从左到右：左半部分由旧到新，右半部分由新到旧，波形左右对称
        if (mValues.size() == 0) return 0;
        // The front of mValues is the newest sample, so with 3 values indices 0,1,2 read oldest to
        // newest and 3,4 read back outward; indices 5 and up return 0, leaving the pattern left of
        // center until 10 values exist.
        if (index <= mValues.size() - 1) {
            return mValues.get(mValues.size() - 1 - index);
        } else if (index - mValues.size() + 1 <= mValues.size() - 1) {
            return mValues.get(index - mValues.size() + 1);
        } else {
            return 0;
        }
    }

    private int calculateAmplitude(int v) {
        Object[] objArr = {new Integer(v)};
        ChangeQuickRedirect changeQuickRedirect = WaveView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9783773)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9783773)).intValue();
        }
        // A sample of 0 gives half of mLineMinHeight and mMaxValue gives half of mLineMaxHeight;
        // with 12px and 72px, v=5 and max 10 give (12+30)/2=21, drawn from cy-21 to cy+21.
        return (int) ((mLineMinHeight + (mLineMaxHeight - mLineMinHeight) * v * 1.f / mMaxValue) / 2.f);
    }
}
