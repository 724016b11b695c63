package com.dianping.videoview.widget.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.videoview.widget.control.SimpleMediaPlayerControl;
import com.dianping.videoview.widget.video.ui.panelitem.BasicControlPanelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The control panel laid over a video: it holds panel items (play button, seek bar, time texts,
 * fullscreen button ...) and tells them the panel's status, so each shows or hides itself. While
 * playing, the panel is lit (LIGHT_ON) and goes dark (LIGHT_OFF) a while after the last touch,
 * when auto light-off is on; a tap switches between the two.
 */
public class SimpleControlPanel extends FrameLayout {

    /** The panel's states; items' visibility strings give one flag per state in this order. */
    public enum PanelStatus {
        IDLE,
        LIGHT_ON,
        LIGHT_OFF,
        END_OF_PLAY
    }

    public interface PanelStatusListener {
        void onPanelStatusChanged(PanelStatus newStatus, PanelStatus oldStatus);
    }

    public static final long DEFAULT_LIGHT_OFF_DELAY = 3000;

    private SimpleMediaPlayerControl mediaPlayerControl;
    private PanelStatus panelStatus = PanelStatus.IDLE;
    private boolean fullscreen;
    private boolean autoOffLightEnabled = true;
    private long lightOffDelay = DEFAULT_LIGHT_OFF_DELAY;
    private final List<PanelStatusListener> listeners = new ArrayList<>();
    private final Runnable lightOff = new Runnable() {
        @Override
        public void run() {
            if (panelStatus == PanelStatus.LIGHT_ON) {
                setPanelStatus(PanelStatus.LIGHT_OFF);
            }
        }
    };

    public SimpleControlPanel(Context context) {
        super(context);
    }

    public SimpleControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof BasicControlPanelItem) {
            ((BasicControlPanelItem) view).setControlPanelParent(this);
        }
        if (view instanceof ViewGroup && !(view instanceof SimpleControlPanel)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    public SimpleMediaPlayerControl getMediaPlayerControl() {
        return mediaPlayerControl;
    }

    public void setMediaPlayerControl(SimpleMediaPlayerControl control) {
        this.mediaPlayerControl = control;
        for (BasicControlPanelItem item : getAllPanelItems()) {
            item.selfUpdate();
        }
    }

    /** Every panel item under this panel, nested ones included, in layout order. */
    public ArrayList<BasicControlPanelItem> getAllPanelItems() {
        ArrayList<BasicControlPanelItem> items = new ArrayList<>();
        collect(this, items);
        return items;
    }

    private static void collect(ViewGroup group, List<BasicControlPanelItem> items) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BasicControlPanelItem) {
                items.add((BasicControlPanelItem) child);
            }
            if (child instanceof ViewGroup && !(child instanceof SimpleControlPanel)) {
                collect((ViewGroup) child, items);
            }
        }
    }

    public PanelStatus getPanelStatus() {
        return panelStatus;
    }

    /** Sets the status and tells the items and listeners, when it changes. */
    public void setPanelStatus(PanelStatus status) {
        if (status == null || status == panelStatus) {
            return;
        }
        PanelStatus old = panelStatus;
        panelStatus = status;
        if (status != PanelStatus.LIGHT_ON) {
            cancelLightOffCountDown();
        }
        for (BasicControlPanelItem item : getAllPanelItems()) {
            item.onPanelStatusChanged(status, old);
        }
        for (PanelStatusListener listener : new ArrayList<>(listeners)) {
            listener.onPanelStatusChanged(status, old);
        }
        if (status == PanelStatus.LIGHT_ON && autoOffLightEnabled) {
            countDownTolightOff();
        }
    }

    public void setStatusEndOfPlay() {
        setPanelStatus(PanelStatus.END_OF_PLAY);
    }

    public boolean isEndOfPlay() {
        return panelStatus == PanelStatus.END_OF_PLAY;
    }

    /** Back to the first state (after a stop or a replay). */
    public void resetStatus() {
        setPanelStatus(PanelStatus.IDLE);
    }

    /** Lights a dark panel and darkens a lit one; other states stay. */
    public void switchLightStatus() {
        if (panelStatus == PanelStatus.LIGHT_ON) {
            setPanelStatus(PanelStatus.LIGHT_OFF);
        } else if (panelStatus == PanelStatus.LIGHT_OFF) {
            setPanelStatus(PanelStatus.LIGHT_ON);
        }
    }

    public void addPanelStatusListener(PanelStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePanelStatusListener(PanelStatusListener listener) {
        listeners.remove(listener);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        for (BasicControlPanelItem item : getAllPanelItems()) {
            item.onFullscreenStatusChanged(fullscreen);
            item.manageVisibility(panelStatus, fullscreen);
        }
    }

    public boolean isAutoOffLightEnabled() {
        return autoOffLightEnabled;
    }

    public void setAutoOffLightEnabled(boolean enabled) {
        this.autoOffLightEnabled = enabled;
        if (!enabled) {
            cancelLightOffCountDown();
        }
    }

    public void setLightOffDelay(long delayMillis) {
        this.lightOffDelay = delayMillis;
    }

    /** Darkens the lit panel after the light-off delay, starting the wait again. */
    public void countDownTolightOff() {
        removeCallbacks(lightOff);
        postDelayed(lightOff, lightOffDelay);
    }

    public void cancelLightOffCountDown() {
        removeCallbacks(lightOff);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelLightOffCountDown();
        super.onDetachedFromWindow();
    }
}
