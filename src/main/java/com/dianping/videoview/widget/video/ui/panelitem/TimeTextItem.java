/*
 * Shows one time value of the attached player as "mm:ss" text, and the styled attribute read at
 * construction picks which one: current position (410), duration (411) or remaining time (412).
 * selfUpdate reads position and duration from the parent panel's media player control and hands
 * them to updateTimeText, which formats them for the item type. When the panel turns idle,
 * position and remaining texts reset to "00:00", but the duration text is kept.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

/**
 * {@link #stringForTime(long)}处理当前播放时间，总时间，剩余时间。
 * 主要功能在于更新时间文字  {@link #updateTimeText(int, int)}
 */
public class TimeTextItem extends PanelTextItem {

    static {
        a.c(8204944132904215123L);
    }

    public TimeTextItem(Context context) {
        this(context, null, 0);
    }

    public TimeTextItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.timeTextType});
        // Without the attribute the item defaults to 410, so it shows the current position.
        attributes.itemType = ta.getInt(0, 410);
        ta.recycle();
    }

    private static String stringForTime(long timeMs) {
        // Negative input is clamped to zero, and adding 500 rounds to the nearest second: 1499 ms
        // gives 1 s and 1500 ms gives 2 s. Minutes never wrap into hours, so 3725000 ms becomes
        // "62:05".
        long totalSeconds = ((timeMs < 0 ? 0 : timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus status, SimpleControlPanel.PanelStatus preStatus) {
        super.onPanelStatusChanged(status, preStatus);
        // the duration text (411) keeps its value when the panel goes idle
        if ((status == SimpleControlPanel.PanelStatus.IDLE) && (attributes.itemType != 411)) {
            setText("00:00");
        }
    }

    @Override
    public void selfUpdate() {
        SimpleControlPanel controlPanel = attributes.controlPanelParent;
        // With no parent or player the existing text is left unchanged.
        if ((controlPanel != null) && (controlPanel.getMediaPlayerControl() != null)) {
            updateTimeText(controlPanel.getMediaPlayerControl().getCurrentPosition(),
                    controlPanel.getMediaPlayerControl().getDuration());
        }
    }

    public void updateTimeText(int currentPosition, int duration) {
        // Any item type other than the three cases keeps this empty string, which clears the view.
        String text = "";
        // 410: current position, 412: remaining time, 411: duration
        switch (attributes.itemType) {
            case 410:
                text = stringForTime(currentPosition);
                break;
            case 412:
                // With duration 90000 and position 30000 this gives "-01:00". If the position
                // passes the duration, the clamp in stringForTime yields "-00:00".
                text = "-" + stringForTime(duration - currentPosition);
                break;
            case 411:
                text = stringForTime(duration);
                break;
        }
        setText(text);
    }
}
