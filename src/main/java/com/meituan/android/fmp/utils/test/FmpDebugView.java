/*
 * Floating debug panel that shows FMP timing as styled text. Each setter stores its values in
 * fields and calls updateText, which rebuilds the whole text from every field, so setters may run
 * in any order and the latest value of each field is shown. Fields start at -1 or "--" and appear
 * that way until set, while the panel stays blank until the first setter runs. An inner touch
 * listener lets the panel be dragged with a finger.
 */
package com.meituan.android.fmp.utils.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FmpDebugView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6067319581472530775L);
    }

    /**
     * 达成FMP的阶段
     */
    public String fmpStage;

    /**
     * 时间线文本
     */
    public String realTimeText;

    /**
     * fmp 时间
     */
    public float fmpTime;

    /**
     * 填充率达成的FMP
     */
    public float layoutFmpTime;

    /**
     * 交互达成的FMP
     */
    public float interactionFmpTime;

    /**
     * 填充率达成FMP时的有效节点数
     */
    public float layoutNodeCount;

    /**
     * 交互达成FMP时的有效节点数
     */
    public float interactionNodeCount;

    /**
     * 宽度方向的填充率
     */
    public int fillWidthRate;

    /**
     * 高度方向的填充率
     */
    public int fillHeightRate;

    /**
     * 不支持的组件
     */
    public String unsupportedComponent;

    public FmpDebugView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7192004)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7192004);
            return;
        }
        // -1 marks a value not yet reported; nothing filters it, so the text shows -1 until the
        // matching setter runs.
        realTimeText = "--";
        fmpTime = -1f;
        fmpStage = "--";
        layoutFmpTime = -1f;
        interactionFmpTime = -1f;
        layoutNodeCount = -1f;
        interactionNodeCount = -1f;
        fillWidthRate = -1;
        fillHeightRate = -1;
        unsupportedComponent = "";
        setupView();
    }

    private void setupView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13779240)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13779240);
            return;
        }
        setText("");
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        // Padding, maximum width and position are in pixels, while setTextSize(12) is in scaled
        // pixels.
        setPadding(20, 20, 20, 20);
        setTextSize(12);
        setGravity(Gravity.CENTER_VERTICAL);
        setMaxWidth(540);
        setX(40);
        setY(80);
        // The listener consumes every touch, so taps on the panel never reach views beneath it.
        setOnTouchListener(new DragTouchListener());
    }

    /**
     * 更新一下新的Text
     */
    private void updateText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4842930)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4842930);
            return;
        }
        // %.0f rounds each float to a whole number, so an fmpTime of 1234.6 prints as 1235; a null
        // string field prints as null.
        String timingString = String.format("Timeline:%s\n" +
                "首屏时间(FMP):%.0f\n" +
                "达成FMP的阶段:%s\n" +
                "横向填充率:%d\n" +
                "纵向填充率:%d\n" +
                "填充率达成的FMP(有效节点数):%.0f(%.0f)\n" +
                "交互达成的FMP(有效节点数):%.0f(%.0f)", realTimeText,
            fmpTime, fmpStage, fillWidthRate, fillHeightRate,
            layoutFmpTime, layoutNodeCount, interactionFmpTime,
            interactionNodeCount);

        // endIdx is where the red span ends; with no warning it stays at 17 and the red span is
        // empty.
        int endIdx = 17;
        // TextUtils.isEmpty treats null and empty alike, so either one hides the warning.
        if (!TextUtils.isEmpty(unsupportedComponent)) {
            String warning = "检测到不支持组件：" + unsupportedComponent + " 中断了秒开度量（背景已标红）" + "\n";
            // Example: for component WebView the warning is 9 + 7 + 15 + 1 = 32 characters, so
            // endIdx is 49 and red covers the warning and its newline, right after the
            // 17-character title.
            endIdx = warning.length() + 17; //17是标题“Native秒开DEBUG面板\n\n”的长度
            timingString = warning + timingString;
        }
        String text = "Native秒开DEBUG面板\n\n" + timingString;
        SpannableStringBuilder sps = new SpannableStringBuilder(text);
        // Bold covers exactly the title, so this 17 and the one in endIdx must change together
        // with the title text.
        sps.setSpan(new StyleSpan(Typeface.BOLD), 0, 17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the span, though the
        // text is rebuilt whole on each update.
        sps.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
            17, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sps);
    }

    public void setRealTimeText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 3332478)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 3332478);
            return;
        }
        this.realTimeText = text;
        updateText();
    }

    public void setFmp(String stage, float fmpTime) {
        if (PatchProxy.isSupport(new Object[]{stage, fmpTime}, this, changeQuickRedirect, 461828)) {
            PatchProxy.accessDispatch(new Object[]{stage, fmpTime}, this, changeQuickRedirect, 461828);
            return;
        }
        this.fmpStage = stage;
        this.fmpTime = fmpTime;
        updateText();
    }

    public void setFill(int widthRate, int heightRate) {
        if (PatchProxy.isSupport(new Object[]{widthRate, heightRate}, this, changeQuickRedirect, 2375257)) {
            PatchProxy.accessDispatch(new Object[]{widthRate, heightRate}, this, changeQuickRedirect, 2375257);
            return;
        }
        this.fillWidthRate = widthRate;
        this.fillHeightRate = heightRate;
        updateText();
    }

    public void setUnsupportView(String unsupportedComponent) {
        if (PatchProxy.isSupport(new Object[]{unsupportedComponent}, this, changeQuickRedirect, 5266269)) {
            PatchProxy.accessDispatch(new Object[]{unsupportedComponent}, this, changeQuickRedirect, 5266269);
            return;
        }
        this.unsupportedComponent = unsupportedComponent;
        updateText();
    }

    public void setFmpByLayout(float fmpTime, float nodeCount) {
        if (PatchProxy.isSupport(new Object[]{fmpTime, nodeCount}, this, changeQuickRedirect, 10474444)) {
            PatchProxy.accessDispatch(new Object[]{fmpTime, nodeCount}, this, changeQuickRedirect, 10474444);
            return;
        }
        this.layoutFmpTime = fmpTime;
        this.layoutNodeCount = nodeCount;
        updateText();
    }

    public void setFmpByInteraction(float fmpTime, float nodeCount) {
        if (PatchProxy.isSupport(new Object[]{fmpTime, nodeCount}, this, changeQuickRedirect, 5858920)) {
            PatchProxy.accessDispatch(new Object[]{fmpTime, nodeCount}, this, changeQuickRedirect, 5858920);
            return;
        }
        this.interactionFmpTime = fmpTime;
        this.interactionNodeCount = nodeCount;
        updateText();
    }

    /**
     * Moves the panel by the change in raw screen coordinates between events; raw coordinates are
     * used because view-relative ones shift as the view itself moves.
     */
    class DragTouchListener implements OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean dragging;
        public float lastRawX; //最近一次移动x坐标
        public float lastRawY; //最近一次移动y坐标

        public DragTouchListener() {
            if (PatchProxy.isSupport(new Object[]{FmpDebugView.this}, this, changeQuickRedirect, 11721378)) {
                PatchProxy.accessDispatch(new Object[]{FmpDebugView.this}, this, changeQuickRedirect, 11721378);
                return;
            }
            lastRawX = 0f;
            lastRawY = 0f;
        }

        /**
         * Example: after a down at raw (300, 500), a move to (310, 495) shifts the panel 10 right
         * and 5 up, and (310, 495) becomes the new reference point.
         */
        private void drag(MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 2578205)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 2578205);
                return;
            }
            dragging = true;
            final float x = event.getRawX();
            final float y = event.getRawY();
            final float dx = x - lastRawX;
            final float dy = y - lastRawY;
            FmpDebugView.this.setX(FmpDebugView.this.getX() + dx);
            FmpDebugView.this.setY(FmpDebugView.this.getY() + dy);
            lastRawX = x;
            lastRawY = y;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, 10135144)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, 10135144);
            }
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    // Recording the press position is required; without it the first move would
                    // jump by the distance from the last point of the previous gesture, or from
                    // (0, 0) on first use.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    drag(event);
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    break;
            }
            // Returning true for ACTION_DOWN is what makes Android deliver the following move and
            // up events to this listener.
            return true;
        }
    }
}
