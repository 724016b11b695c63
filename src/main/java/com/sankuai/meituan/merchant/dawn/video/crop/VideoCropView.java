/*
 * Wraps a thumbnail segment strip and a length label. The strip reports each selection change to
 * the inner listener, which clamps the selected length, formats it into the label and shows a
 * toast when a finished drag lands on the minimum, or on a maximum of at most 5 s. Ranges flagged
 * by either are posted to the page's VideoSelectionListener on the UI thread. minTime and maxTime
 * are shared between the setters, setVideoInfo and the listener. The strip exists only after
 * inflation, which the single-argument constructor does not do.
 */
package com.sankuai.meituan.merchant.dawn.video.crop;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dianping.video.template.model.TemplateModel;
import com.sankuai.meituan.merchant.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import unnamed.DisplayUtils;
import unnamed.ToastUtils;

public class VideoCropView extends ConstraintLayout {

    public float minTime;
    public float maxTime;

    public TextView timeText;

    public DawnVideoSegmentSelectView segmentSelectView;
    public VideoSelectionListener selectionListener;

    static {
        com.meituan.android.paladin.a.c(6552945562165163746L);
    }

    public VideoCropView(Context context) {
        super(context);
    }

    public VideoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from a layout: the strip's children come from its frame.
        LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.a.d(R.layout.dawn_frame_video_crop), this, true);
    }

    public VideoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(com.meituan.android.paladin.a.d(R.layout.dawn_frame_video_crop), this, true);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeText = findViewById(R.id.tv_select_crop_time);
        segmentSelectView = findViewById(R.id.dawn_editvideo_videothumbnaillistview);
        segmentSelectView.setStyle(1);

        // The context must be an Activity; five thumbnails span the screen, e.g. a 1080 px wide
        // screen gives 216 px items, each 50 dp tall.
        int itemWidth = DisplayUtils.getScreenWidth((Activity) getContext()) / 5;
        int height = DisplayUtils.dp2px(getContext(), 50F);
        segmentSelectView.setThumbSize(itemWidth, height);

        segmentSelectView.setOnVideoSelectionChangedListener(new SegmentSelectionListener());
    }

    /** The strip's selection, shown as the chosen length and handed on to the page on the UI thread. */
    class SegmentSelectionListener implements DawnVideoSegmentSelectView.SelectionListener {

        /**
         * Last displayed length in seconds; 0 means there was no earlier non-zero selection, so
         * the first change never toasts.
         */
        private float oldProgress = 0F;

        @Override
        public void onSelectionChanged(long start, long end, boolean finish, boolean either) {
            // A negative start is treated as 0, and this clamped start is also what the page
            // receives.
            start = Math.max(0, start);

            float selectedTime = (end - start) / 1000F;
            // A positive length below minTime is shown as minTime, e.g. minTime 3 with 2500 ms
            // selected shows 3; an empty selection stays 0.
            if (selectedTime < minTime && selectedTime > 0) {
                selectedTime = minTime;
            }

            DecimalFormat df;
            if (selectedTime <= 1) {
                df = new DecimalFormat("##0");
            } else {
                df = new DecimalFormat("##0.0");
            }
            df.setRoundingMode(RoundingMode.DOWN);
            // Going through Float.toString keeps the decimal digits the float prints, so rounding
            // down keeps 2.9 as 2.9 instead of 2.8 from its binary value. Lengths up to 1 s drop
            // the decimal, e.g. 0.7 shows 0, while 3.47 shows 3.4.
            String duration = df.format(new BigDecimal(Float.toString(selectedTime)));
            timeText.setText(String.format("已选取%ss", duration));

            // toast only when an earlier non-zero selection changed and finish is set
            boolean progressChange = oldProgress != selectedTime && oldProgress != 0F && finish;

            if (selectedTime == minTime && progressChange) {
                ToastUtils.show(getContext(), "最短可选择" + duration + "s");
            } else if (maxTime <= 5F && selectedTime == maxTime && progressChange) {
                ToastUtils.show(getContext(), "最长可选择" + duration + "s");
            }
            oldProgress = selectedTime;

            // Only callbacks with either set reach the listener, through a posted SelectionRunnable
            // that carries this selection's start and end.
            if (either) {
                final long selectStart = start;
                ((Activity) getContext()).runOnUiThread(new SelectionRunnable(this, selectStart, end));
            }
        }

        void notifyRangeChanged(long start, long end) {
            // Turns the range into a start plus a duration, e.g. 2000 to 7000 ms becomes 2000 and
            // 5000.
            selectionListener.onSelectionChanged(start, end - start);
        }

        @Override
        public void onSeek(long position) {
            selectionListener.onSeek(position);
        }

    }

    public void setOnVideoSelectChangedListener(VideoSelectionListener l) {
        this.selectionListener = l;
    }

    public void setRecordMaxTime(float maxTime) {
        this.maxTime = maxTime;
    }

    public void setRecordMinTime(float minTime) {
        this.minTime = minTime;
    }

    public void setSelectionEnabled(boolean enabled) {
        segmentSelectView.updateSelection(enabled);
    }

    public void clearSelection() {
        if (segmentSelectView == null) {
            return;
        }
        segmentSelectView.pauseProgress();
    }

    public void setVideoInfo(TemplateModel mTemplate, float maxLimit) {
        if (maxLimit > 0F) {
            this.maxTime = maxLimit;
            // A limit of 0 or less leaves maxTime, the strip and the template untouched; a limit
            // of 15 becomes a 15000 ms cap.
            segmentSelectView.setMaxSelectedDuration((long) (maxLimit * 1000));
            if (mTemplate != null) {
                segmentSelectView.setVideoInfo(mTemplate, mTemplate.getDuration());
            }
        }
    }

    public void resetSelection() {
        if (segmentSelectView == null) {
            return;
        }
        segmentSelectView.resumeProgress();
    }

    public void refreshThumbnails() {
        if (segmentSelectView == null) {
            return;
        }
        segmentSelectView.hideProgress();
    }

    public interface VideoSelectionListener {
        void onSelectionChanged(long start, long duration);

        void onSeek(long ms);
    }

}
