/*
 * Draws a section index strip along the right edge of a ListView and fades it in and out, showing
 * a large centered bubble with the current section while the strip is dragged. The owner passes
 * size, drawing and touch events in through setBounds, draw and handleTouch, and calls show or
 * hide. A four-state machine, changed only through setState and a self-reposting Handler timer,
 * moves alpha. Each timer tick invalidates the ListView so draw repaints with the new alpha.
 * Touches on the strip map a y position to a section and scroll the list through the adapter's
 * SectionIndexer.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SectionScrollOverlay {
    //Scroll Overlay 状态
    private static final int SCROLL_OVERLAY_STATE_HIDE = 0;//隐藏
    private static final int SCROLL_OVERLAY_STATE_FADE_IN = 1;//显示
    private static final int SCROLL_OVERLAY_STATE_SHOWN = 2;//完全显示
    private static final int SCROLL_OVERLAY_STATE_FADE_OUT = 3;//慢慢隐藏

    /**
     * Holds one of the four state constants. setState rejects anything outside 0 to 3.
     */
    public int state;//当前状态

    //窗口布局
    private RectF trackRect;
    private float density;
    private float scaledDensity;
    private float sectionWidth;
    private float edgePadding;
    private float bubblePadding;

    /**
     * The view size from the last setBounds call, used to center the bubble. It stays 0 until
     * setBounds is called.
     */
    private int width;
    private int height;

    //Index UI
    private String[] sections;//索引头
    /**
     * A value of -1 means no section is picked and no bubble is drawn. It holds a real index only
     * between ACTION_DOWN on the strip and ACTION_UP.
     */
    private int currentSection;//当前索引位置
    private SectionIndexer indexer;//分组索引接口

    //显示相关
    public float alpha;//透明度
    /**
     * Invalidated on every fade tick, so it must be non-null from construction on.
     */
    public ListView listView;//绑定的ListView
    /**
     * Once set by lockVisible, FADE_OUT no longer resets alpha or schedules the fade. Nothing
     * shown here clears it.
     */
    private boolean locked;//是否上锁
    private boolean dragging;//拖动中

    static {
        com.meituan.android.paladin.b.a("f9e7087e6fc76941d7d41b0caaae2608");
    }

    /**
     * 滚动条初始化
     *
     * @param context context
     * @param lv      ListView
     */
    public SectionScrollOverlay(Context context, ListView lv) {
        state = SCROLL_OVERLAY_STATE_HIDE;
        currentSection = -1;
        dragging = false;

        listView = null;
        indexer = null;
        sections = null;

        // Every timer message uses what 0. Each tick acts on the current state, and the FADE_IN
        // and FADE_OUT branches repost themselves every 10 ms.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (state) {
                    case SectionScrollOverlay.SCROLL_OVERLAY_STATE_FADE_IN:
                        // Alpha closes 20% of the gap to 1 on each tick, giving 0.2, 0.36, 0.488
                        // and so on (1 - 0.8^n). It first passes 0.9 on the 11th tick, at about
                        // 0.914, and snaps to 1.
                        alpha = (float) (alpha + (1 - alpha) * 0.2);
                        if (alpha > 0.9) {
                            alpha = 1;
                            setState(SectionScrollOverlay.SCROLL_OVERLAY_STATE_SHOWN);
                        }
                        listView.invalidate();
                        // This still runs after the switch to SHOWN, so one more tick arrives
                        // about 10 ms later and takes the SHOWN branch.
                        scheduleFade(10);
                        return;
                    case SectionScrollOverlay.SCROLL_OVERLAY_STATE_SHOWN:
                        // Reaching SHOWN through the timer leads straight into FADE_OUT, which
                        // holds full alpha for 3 seconds before fading.
                        setState(SectionScrollOverlay.SCROLL_OVERLAY_STATE_FADE_OUT);
                        return;
                    case SectionScrollOverlay.SCROLL_OVERLAY_STATE_FADE_OUT:
                        // Alpha drops by 20% per tick, so from 1 it falls below 0.1 on the 11th
                        // tick (0.8^11 ≈ 0.086) and snaps to 0.
                        alpha = (float) (alpha - alpha * 0.2);
                        if (alpha < 0.1) {
                            alpha = 0;
                            setState(SectionScrollOverlay.SCROLL_OVERLAY_STATE_HIDE);
                        }
                        listView.invalidate();
                        // After the switch to HIDE this queues one extra tick, which the default
                        // branch ignores.
                        scheduleFade(10);
                        return;
                    default:
                        return;
                }
            }
        };

        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        listView = lv;
        // Reads the section labels now, so an adapter set on the list later is not seen unless
        // setAdapter is called again.
        setAdapter(listView.getAdapter());

        // At density 2 the strip is 40 px wide, inset 20 px from the edges, and the bubble has 10
        // px padding.
        sectionWidth = 20 * density;
        edgePadding = 10 * density;
        bubblePadding = 5 * density;
        trackRect = new RectF();
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        // Nothing is drawn in HIDE. In the other states the strip background uses up to 64 of 255
        // alpha, scaled by alpha.
        if (state == SCROLL_OVERLAY_STATE_HIDE) return;
        Paint trackPaint = new Paint();
        trackPaint.setColor(Color.BLACK);
        trackPaint.setAlpha((int) (alpha * 64));
        trackPaint.setAntiAlias(true);
        canvas.drawRoundRect(trackRect, 5 * density, 5 * density, trackPaint);
        if (sections != null && sections.length > 0) {
            // The bubble appears only while a drag has picked a section. Its shadow alpha is fixed
            // at 96 and does not follow the fade.
            if (currentSection >= 0) {
                Paint shadowPaint = new Paint();
                shadowPaint.setColor(Color.BLACK);
                shadowPaint.setAlpha(96);
                shadowPaint.setAntiAlias(true);
                shadowPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(50 * scaledDensity);
                float textWidth = textPaint.measureText(sections[currentSection]);
                // The bubble is a square whose side is the 50sp text height plus padding on both
                // sides, centered in the view.
                float size = 2 * bubblePadding + textPaint.descent() - textPaint.ascent();
                RectF rect = new RectF((width - size) / 2.0f, (height - size) / 2.0f, (width - size) / 2 + size, (height - size) / 2 + size);
                canvas.drawRoundRect(rect, 5 * density, 5 * density, shadowPaint);
                canvas.drawText(sections[currentSection], rect.left + (size - textWidth) / 2.0f - 1, rect.top + bubblePadding - textPaint.ascent() + 1, textPaint);
            }
            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.WHITE);
            indexPaint.setAlpha((int) (alpha * 255));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);
            // The strip minus its top and bottom padding is split evenly. For example, a 400 px
            // strip with 20 px padding and 26 sections gives about 13.85 px per row.
            float sectionHeight = (trackRect.height() - 2 * edgePadding) / sections.length;
            // Centers each label vertically within its row. paddingLeft below does the same
            // horizontally within the strip width.
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (sectionWidth - indexPaint.measureText(sections[i])) / 2;
                canvas.drawText(sections[i], trackRect.left + paddingLeft, trackRect.top + edgePadding + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
            }
        }
    }

    /**
     * handle TouchEvent
     *
     * @param me 触摸事件
     * @return true: dragging
     */
    public boolean handleTouch(MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a drag only if the strip is not hidden and the press falls on it.
                // Setting SHOWN cancels any pending fade so the strip stays fully visible during
                // the drag.
                if (state != SCROLL_OVERLAY_STATE_HIDE && isInTrack(me.getX(), me.getY())) {
                    setState(SCROLL_OVERLAY_STATE_SHOWN);
                    dragging = true;
                    currentSection = getSectionForY(me.getY());
                    if (indexer != null) {
                        listView.setSelection(indexer.getPositionForSection(currentSection));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every move is consumed. Moves off the strip keep the
                // last section instead of changing it.
                if (dragging) {
                    if (isInTrack(me.getX(), me.getY())) {
                        currentSection = getSectionForY(me.getY());
                        if (indexer != null) {
                            listView.setSelection(indexer.getPositionForSection(currentSection));
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    currentSection = -1;
                }
                // Releasing restarts the 3-second hold before fading, whether or not a drag took
                // place.
                if (state == SCROLL_OVERLAY_STATE_SHOWN)
                    setState(SCROLL_OVERLAY_STATE_FADE_OUT);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 设置滚动tracker绘制边框
     *
     * @param w width
     * @param h height
     */
    public void setBounds(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // The strip is sectionWidth wide, set edgePadding in from the right edge, and spans the
        // height minus edgePadding at top and bottom.
        this.trackRect = new RectF(width - edgePadding - sectionWidth, edgePadding, width - edgePadding, height - edgePadding);
    }

    /**
     * 显示
     */
    public void show() {
        // A hidden strip fades in from alpha 0. A strip that is fading out is pushed back to full
        // alpha with a fresh 3-second hold. FADE_IN and SHOWN are left as they are.
        if (state == SCROLL_OVERLAY_STATE_HIDE) {
            setState(SCROLL_OVERLAY_STATE_FADE_IN);
        } else if (state == SCROLL_OVERLAY_STATE_FADE_OUT) {
            setState(SCROLL_OVERLAY_STATE_FADE_OUT);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Only a fully shown strip is sent to FADE_OUT. Other states keep running their current
        // fade.
        if (state == SCROLL_OVERLAY_STATE_SHOWN) {
            setState(SCROLL_OVERLAY_STATE_FADE_OUT);
        }
    }

    /**
     * 设置索引
     *
     * @param adapter adapter
     */
    public void setAdapter(Adapter adapter) {
        // Adapters that are not a SectionIndexer leave the previous indexer and labels in place.
        // getSections must return a String[] for the cast to work.
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
            sections = (String[]) indexer.getSections();
        }
    }

    /**
     * 锁住
     */
    public void lockVisible() {
        locked = true;
    }

    /**
     * 设置状态
     *
     * @param newState 状态
     */
    public void setState(int newState) {
        if (newState < 0 || newState > 3) return;
        state = newState;
        switch (state) {
            case SCROLL_OVERLAY_STATE_HIDE:
                // HIDE and SHOWN both cancel the pending timer message, which freezes alpha where
                // it is.
                handler.removeMessages(0);
                return;
            case SCROLL_OVERLAY_STATE_FADE_IN:
                alpha = 0;
                scheduleFade(0);
                return;
            case SCROLL_OVERLAY_STATE_SHOWN:
                handler.removeMessages(0);
                return;
            case SCROLL_OVERLAY_STATE_FADE_OUT:
                // While locked, the state becomes FADE_OUT, but alpha is not reset and no tick is
                // scheduled, so the strip stays at its current alpha.
                if (!locked) {
                    alpha = 1;
                    scheduleFade(3000);
                }
                return;
            default:
        }
    }

    /**
     * 判断触摸是否在滚动条范围
     *
     * @param x 左距离
     * @param y 上距离
     * @return 判断是否在滚动条上
     */
    private boolean isInTrack(float x, float y) {
        // Only the left, top and bottom bounds are checked, so any x right of the strip's left
        // edge counts, including the right padding.
        if (x >= trackRect.left && y >= trackRect.top && y <= trackRect.top + trackRect.height()) {
            return true;
        }
        return false;
    }

    /**
     * 根据触摸位置判断索引位置
     *
     * @param y 触摸偏移量
     * @return 索引位置
     */
    private int getSectionForY(float y) {
        // With no labels, every y maps to section 0.
        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (y < trackRect.top + edgePadding) {
            return 0;
        }
        if (y >= trackRect.top + trackRect.height() - edgePadding) {
            return sections.length - 1;
        }
        // The result matches the rows in draw. With strip top 20, padding 20 and rows of 13.85 px,
        // a y of 100 gives (100 - 40) / 13.85 ≈ 4.33, which maps to section 4.
        return (int) ((y - trackRect.top - edgePadding) / ((trackRect.height() - 2 * edgePadding) / sections.length));
    }

    //定时器Handler
    private Handler handler;

    /**
     * 等待
     *
     * @param delay 间隔时间
     */
    public void scheduleFade(long delay) {
        // Removing the pending message first keeps at most one timer tick queued at a time.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }
}
