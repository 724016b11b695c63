/*
 * Shows a yellow, draggable floating panel of first-screen timing figures. The
 * IFsTimeChangeListener setters and setRealTime store a timestamp and call refresh, which rebuilds
 * the whole text with each value shown relative to startTime and hands setText to
 * UIThreadUtil.runOnUiThread. init sets position, size and colours once in the constructor. show
 * attaches the drag listener and creates the frame callback once, guarded by mIsShow.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.meituan.android.mrn.monitor.IFsTimeChangeListener;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.b;

public class MRNFmpDebugView extends AppCompatTextView implements IFsTimeChangeListener {

    /**
     * Sizes in dp, scaled by screen density in init.
     */
    public static final int WIDTH_DP = 540;
    public static final int X_DP = 40;
    public static final int Y_DP = 240;
    public static final float TEXTSIZE_FMP_DEBUG_VIEW = 12.0f;

    /**
     * Baseline subtracted from every other timestamp before display; set it before values arrive
     * or the differences are wrong.
     */
    public long startTime;
    public long fmpByLayout;
    public long fmpByInteraction;
    public long fmpByLayoutTreeNode;
    public long fmpByInteractionTreeNode;
    /**
     * Holds whichever of the layout or interaction values arrives first while it is still 0; later
     * setter calls leave it unchanged.
     */
    public long fmp;
    public long realtime;
    /**
     * Guards show against attaching a second listener and callback.
     */
    public boolean mIsShow = false;
    /**
     * Appended directly after the last line, so it carries its own leading newline.
     */
    public String notice = "";

    public FmpDebugFrameCallback mFmpDebugFrameCallback;

    static {
        b.a(8272996381966376318L);
    }

    public MRNFmpDebugView(Context context) {
        super(context);
        init();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void setFmpByLayout(long fmpByLayout) {
        // Only the first nonzero report fixes fmp: layout at 1200 then interaction at 900 leaves
        // fmp at 1200.
        if (this.fmp == 0) this.fmp = fmpByLayout;
        this.fmpByLayout = fmpByLayout;
        refresh();
    }

    @Override
    public void setFmpByLayoutTreeNode(long fmpByLayoutTreeNode) {
        this.fmpByLayoutTreeNode = fmpByLayoutTreeNode;
        refresh();
    }

    @Override
    public void setFmpByInteraction(long fmpByInteraction) {
        if (this.fmp == 0) this.fmp = fmpByInteraction;
        this.fmpByInteraction = fmpByInteraction;
        refresh();
    }

    @Override
    public void setFmpByInteractionTreeNode(long fmpByInteractionTreeNode) {
        this.fmpByInteractionTreeNode = fmpByInteractionTreeNode;
        refresh();
    }

    public void setRealTime(long realtime) {
        this.realtime = realtime;
        refresh();
    }

    @Override
    public void notifyTargetViewHasMarked() {
        notice = "\n触底元素已标记并闪烁";
        refresh();
    }

    public void refresh() {
        // A difference is printed only when positive: startTime 1000 and realtime 1350 give
        // "Timeline:350", while an unset realtime of 0 gives "--".
        final String realtimeShow = "Timeline:" + ((realtime - startTime > 0) ? ("" + (realtime - startTime)) : "--");
        final String fmpShow = "首屏时间(FMP):" + ((fmp - startTime > 0) ? ("" + (fmp - startTime)) : "--");
        // The node count follows "(:" unconditionally, so it shows 0 until its setter is called.
        final String fmpLayoutShow = "填充率达成的FMP(有效节点数):" + (fmpByLayout - startTime > 0 ? ("" + (fmpByLayout - startTime)) : "--") + "(:" + fmpByLayoutTreeNode + ")";
        final String fmpInteractionShow = "交互达成的FMP(有效节点数):" + (fmpByInteraction - startTime > 0 ? ("" + (fmpByInteraction - startTime)) : "--") + "(:" + fmpByInteractionTreeNode + ")";
        CharSequence fmpFmpDebugText = String.format("%s\n%s\n%s\n%s%s", realtimeShow, fmpShow, fmpLayoutShow, fmpInteractionShow, notice);

        String MRN_DEBUG_PANEL = "MRN秒开DEBUG面板\n\n";
        // The bold span covers only the header and its two newlines, not the timing lines.
        int len = MRN_DEBUG_PANEL.length();
        final SpannableStringBuilder builder = new SpannableStringBuilder(MRN_DEBUG_PANEL + fmpFmpDebugText);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MRNFmpDebugView.this.setText(builder);
            }
        });
    }

    private void init() {
        try {
            this.setText("");
            // With density 2, X is 80px, Y is 480px and max width is (int)(1080 + 0.5) = 1080px.
            float density = getResources().getDisplayMetrics().density;
            this.setX(X_DP * density);
            this.setY(Y_DP * density);
            this.setMaxWidth((int) (WIDTH_DP * density + 0.5f));
            this.setTextSize(TEXTSIZE_FMP_DEBUG_VIEW);
            this.setGravity(Gravity.CENTER_VERTICAL);
            // Padding values are raw pixels and are not scaled by density.
            this.setPadding(20, 12, 20, 12);
            this.setBackgroundColor(Color.parseColor("#FFC402"));
            this.setTextColor(Color.BLACK);
        } catch (Exception e) {

        }
    }

    /**
     * Only clears the flag; the touch listener and frame callback stay, and a later show()
     * installs new ones.
     */
    public void hide() {
        if (mIsShow) {
            mIsShow = false;
        }
    }

    public void show() {
        try {
            if (!mIsShow) {
                setOnTouchListener(new FloatViewOnTouchListener());
                mIsShow = true;
                mFmpDebugFrameCallback = new FmpDebugFrameCallback(this, ChoreographerCompat.getInstance());
            }
        } catch (Exception e) {
        }
    }

    class FloatViewOnTouchListener implements OnTouchListener {
        public float lastX = 0.0f;
        public float lastY = 0.0f;
        public boolean isDragged;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Other actions, such as ACTION_CANCEL, fall through without effect but are still
            // consumed.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragged = true;
                    lastX = motionEvent.getRawX();
                    lastY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    isDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMoveEvent(motionEvent);
                    break;
            }
            // Returning true for ACTION_DOWN is what lets the view receive the MOVE and UP events
            // of the same gesture.
            return true;
        }

        /**
         * Raw screen coordinates are used because the view itself moves; last (100,200) and
         * current (130,190) shift the panel by +30, -10.
         */
        private void handleMoveEvent(MotionEvent motionEvent) {
            isDragged = true;
            float curX = motionEvent.getRawX();
            float curY = motionEvent.getRawY();
            float dx = curX - lastX;
            float dy = curY - lastY;
            MRNFmpDebugView.this.setX(MRNFmpDebugView.this.getX() + dx);
            MRNFmpDebugView.this.setY(MRNFmpDebugView.this.getY() + dy);
            // Storing the current point makes each move incremental rather than measured from the
            // touch-down point.
            lastX = curX;
            lastY = curY;
        }
    }
}
