/*
 * Draws and drives a fast-scroll section index over a ListView. It shows a rounded strip of
 * section labels along the right edge, plus a large centered preview of the current section while
 * a finger is on the strip. The owning view must forward onSizeChanged, draw and onTouchEvent, and
 * call show and onScrollIdle. Visibility is a four-state machine in state, with alpha animated by
 * Handler message 0: scheduleFade reposts that message, and each step raises alpha toward 1 in
 * state 1 or lowers it toward 0 in state 3, invalidating the list. Touching a label jumps the list
 * through the adapter's SectionIndexer.
 */
package unnamed;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SectionIndexOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final float TEXT_LARGE_SIZE = 50.0f;
    private static final float TEXT_SIZE = 12.0f;
    /**
     * Current opacity from 0 to 1. It scales the strip background (up to 64 of 255) and the label
     * text (up to 255).
     */
    public float alpha;
    /**
     * Strip rectangle in view coordinates; it stays empty until onSizeChanged first sets it.
     */
    public RectF bounds;
    /**
     * When true, entering state 3 neither resets alpha nor schedules the fade-out step.
     */
    public boolean disabled;
    public float gap;
    public int height;
    public Handler handler;
    public float itemWidth;
    public ListView listView;
    public float padding;
    public SectionIndexer sectionIndexer;
    // 0 hidden, 1 fading in, 2 visible, 3 waiting to fade out / fading out
    public int state;
    public String[] sections;
    public boolean touching;
    public int width;
    /**
     * Index of the section under the finger, or -1 when there is none; the large preview is drawn
     * only when it is 0 or more.
     */
    public int currentSection;
    public float density;
    public float scaledDensity;

    static {
        com.meituan.android.paladin.a.c(3329025933216141129L);
    }

    public SectionIndexOverlay(Context context, ListView listView) {
        Object[] objArr = {context, listView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8224633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8224633);
            return;
        }
        this.state = 0;
        this.currentSection = -1;
        this.touching = false;
        this.listView = null;
        this.sectionIndexer = null;
        this.sections = null;
        // Each message is one animation step. In states 1 and 3 the step reposts itself 10 ms
        // later, so the animation keeps running until the state changes.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = SectionIndexOverlay.this.state;
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            // Removes 20% of alpha per step (1, 0.8, 0.64 and so on). It snaps to
                            // 0 and state 0 once alpha falls below 0.1, which takes 11 steps,
                            // since 0.8^11 is about 0.086.
                            SectionIndexOverlay.this.alpha = (float) (SectionIndexOverlay.this.alpha - (SectionIndexOverlay.this.alpha * 0.2d));
                            if (SectionIndexOverlay.this.alpha < 0.1d) {
                                SectionIndexOverlay.this.alpha = 0.0f;
                                SectionIndexOverlay.this.setState(0);
                            }
                            SectionIndexOverlay.this.listView.invalidate();
                            // This step is still reposted after state 0 is reached; that next
                            // message matches no branch and ends there.
                            SectionIndexOverlay.this.scheduleFade(10L);
                            return;
                        }
                        return;
                    }
                    // Reached because the step that finished the fade-in queued one more message
                    // after setState(2) cleared the queue. So about 10 ms after becoming fully
                    // visible, the overlay enters state 3 and begins its 3-second wait, unless a
                    // touch has pinned it to state 2 first.
                    SectionIndexOverlay.this.setState(3);
                    return;
                }
                // Moves alpha 20% of the remaining distance toward 1 per step (0, 0.2, 0.36, 0.488
                // and so on). It snaps to 1 and state 2 once alpha passes 0.9, which takes 11
                // steps from 0.
                SectionIndexOverlay.this.alpha = (float) (SectionIndexOverlay.this.alpha + ((1.0f - SectionIndexOverlay.this.alpha) * 0.2d));
                if (SectionIndexOverlay.this.alpha > 0.9d) {
                    SectionIndexOverlay.this.alpha = 1.0f;
                    SectionIndexOverlay.this.setState(2);
                }
                SectionIndexOverlay.this.listView.invalidate();
                SectionIndexOverlay.this.scheduleFade(10L);
            }
        };
        // Density turns the dp sizes below into pixels; scaledDensity does the same for the text
        // sizes used in draw.
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        // Reads the adapter already attached to listView. If the list receives its adapter later,
        // setAdapter must be called again, or sections stays null and only the background is
        // drawn.
        setAdapter(listView.getAdapter());
        this.itemWidth = this.density * 20.0f;
        this.padding = this.density * 10.0f;
        this.gap = this.density * 5.0f;
        this.bounds = new RectF();
    }

    /**
     * Splits the strip's inner height (its height minus padding at both ends) evenly among the
     * sections. For example, top 10, height 270, padding 10 and 25 sections give 10 px per
     * section, so y 75 maps to (75-10-10)/10 = 5. A y above the inner area clamps to 0 and one
     * below it to the last index; with no sections the result is 0.
     */
    private int sectionForY(float y) {
        Object[] objArr = {new Float(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8276441)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8276441)).intValue();
        }
        String[] strArr = this.sections;
        if (strArr == null || strArr.length == 0) {
            return 0;
        }
        if (y < this.bounds.top + this.padding) {
            return 0;
        }
        if (y >= (this.bounds.top + this.bounds.height()) - this.padding) {
            return this.sections.length - 1;
        }
        return (int) ((y - this.bounds.top - this.padding) / ((this.bounds.height() - this.padding * 2.0f) / this.sections.length));
    }

    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14289959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14289959);
            return;
        }
        if (this.state == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(-16777216);
        // The background is black at up to a quarter opacity: alpha 1 gives 64 of 255.
        paint.setAlpha((int) (this.alpha * 64.0f));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(this.bounds, this.density * 5.0f, this.density * 5.0f, paint);
        if (this.sections != null && this.sections.length > 0) {
            if (this.currentSection >= 0) {
                Paint paint2 = new Paint();
                paint2.setColor(-16777216);
                paint2.setAlpha(96);
                paint2.setAntiAlias(true);
                paint2.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));
                Paint paint3 = new Paint();
                paint3.setColor(-1);
                paint3.setAntiAlias(true);
                paint3.setTextSize(this.scaledDensity * TEXT_LARGE_SIZE);
                float measureText = paint3.measureText(this.sections[this.currentSection]);
                // The preview box is a square whose side is the large text height plus gap on both
                // sides, centered in the view. Its paints ignore alpha, so it shows at fixed
                // opacity while touching.
                float descent = this.gap * 2.0f + paint3.descent() - paint3.ascent();
                RectF rectF = new RectF((this.width - descent) / 2.0f, (this.height - descent) / 2.0f, ((this.width - descent) / 2.0f) + descent, ((this.height - descent) / 2.0f) + descent);
                canvas.drawRoundRect(rectF, this.density * 5.0f, this.density * 5.0f, paint2);
                canvas.drawText(this.sections[this.currentSection], (rectF.left + ((descent - measureText) / 2.0f)) - 1.0f, rectF.top + this.gap - paint3.ascent() + 1.0f, paint3);
            }
            Paint paint4 = new Paint();
            paint4.setColor(-1);
            paint4.setAlpha((int) (this.alpha * 255.0f));
            paint4.setAntiAlias(true);
            paint4.setTextSize(this.scaledDensity * TEXT_SIZE);
            // Each label gets an equal slice of the inner height, the same division sectionForY
            // uses, so the label drawn in slice i is the one a touch there selects. descent2
            // centers the text line vertically within its slice.
            float height = (this.bounds.height() - (this.padding * 2.0f)) / this.sections.length;
            float descent2 = (height - (paint4.descent() - paint4.ascent())) / 2.0f;
            for (int i = 0; i < this.sections.length; i++) {
                float measureText2 = (this.itemWidth - paint4.measureText(this.sections[i])) / 2.0f;
                canvas.drawText(this.sections[i], this.bounds.left + measureText2, this.bounds.top + this.padding + (i * height) + descent2 - paint4.ascent(), paint4);
            }
        }
    }

    /**
     * Keeps at most one pending step: any queued message 0 is removed before the new one is
     * posted, so repeated calls only move the next step to delayMillis from now.
     */
    public void scheduleFade(long delayMillis) {
        Object[] objArr = {new Long(delayMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13047914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13047914);
            return;
        }
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Only a fully visible overlay starts its delayed fade here; in states 0, 1 and 3 this does
     * nothing.
     */
    public void onScrollIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13321167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13321167);
        } else if (this.state == 2) {
            setState(3);
        }
    }

    /**
     * Places the strip at the right edge, itemWidth wide and padding away from the right, top and
     * bottom. For example, width 1080, padding 30 and itemWidth 60 give left 990 and right 1050.
     */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Object[] objArr = {new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15294544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15294544);
            return;
        }
        this.width = width;
        this.height = height;
        this.bounds = new RectF((width - this.padding) - this.itemWidth, this.padding, width - this.padding, height - this.padding);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5400701)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5400701)).booleanValue();
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only when the overlay is at least partly visible and falls on the
                // strip. Setting state 2 cancels pending steps, so no fade runs while the finger
                // is down.
                if (this.state != 0 && isInside(motionEvent.getX(), motionEvent.getY())) {
                    setState(2);
                    this.touching = true;
                    this.currentSection = sectionForY(motionEvent.getY());
                    if (this.sectionIndexer != null) {
                        this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.currentSection));
                    }
                    return true;
                }
                break;
            // Ending a touch hides the preview, and from state 2 it starts the 3-second wait
            // before fading.
            case MotionEvent.ACTION_UP:
                if (this.touching) {
                    this.touching = false;
                    this.currentSection = -1;
                }
                if (this.state == 2) {
                    setState(3);
                }
            case MotionEvent.ACTION_MOVE:
                if (this.touching) {
                    // While touching, a move outside the strip keeps the current section but is
                    // still consumed.
                    if (isInside(motionEvent.getX(), motionEvent.getY())) {
                        this.currentSection = sectionForY(motionEvent.getY());
                        if (this.sectionIndexer != null) {
                            this.listView.setSelection(this.sectionIndexer.getPositionForSection(this.currentSection));
                        }
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Only adapters that implement SectionIndexer are used; any other adapter, null included,
     * leaves the previous indexer and sections in place. getSections must return an actual
     * String[], or the cast throws ClassCastException.
     */
    public void setAdapter(Adapter adapter) {
        Object[] objArr = {adapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11136542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11136542);
        } else if (adapter instanceof SectionIndexer) {
            this.sectionIndexer = (SectionIndexer) adapter;
            this.sections = (String[]) this.sectionIndexer.getSections();
        }
    }

    /**
     * Ignores values outside 0 to 3. Entering 0 or 2 cancels pending steps, entering 1 restarts
     * the fade-in from alpha 0 at once, and entering 3 sets alpha to 1 and posts the first
     * fade-out step 3000 ms later.
     */
    public void setState(int newState) {
        Object[] objArr = {new Integer(newState)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2073723)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2073723);
        } else if (newState < 0 || newState > 3) {
        } else {
            this.state = newState;
            switch (this.state) {
                case 0:
                    this.handler.removeMessages(0);
                    return;
                case 1:
                    this.alpha = 0.0f;
                    scheduleFade(0L);
                    return;
                case 2:
                    this.handler.removeMessages(0);
                    return;
                case 3:
                    if (this.disabled) {
                        return;
                    }
                    // Because alpha is reset to 1, re-entering state 3 in the middle of a fade
                    // jumps back to fully visible and restarts the 3-second wait; show relies on
                    // this.
                    this.alpha = 1.0f;
                    scheduleFade(3000L);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * From hidden it starts the fade-in, and during the wait or fade-out it restarts the wait at
     * full opacity. In states 1 and 2 it changes nothing.
     */
    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8843345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8843345);
        } else if (this.state == 0) {
            setState(1);
        } else if (this.state == 3) {
            setState(3);
        }
    }

    /**
     * Checks the strip's left, top and bottom edges but not its right edge, so a touch to the
     * right of the strip still counts as inside.
     */
    private boolean isInside(float x, float y) {
        Object[] objArr = {new Float(x), new Float(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5370426)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5370426)).booleanValue();
        }
        return x >= this.bounds.left && y >= this.bounds.top && y <= this.bounds.top + this.bounds.height();
    }

    /**
     * Only stops state 3 from resetting alpha and scheduling a fade; it does not change the
     * current state or cancel steps already queued.
     */
    public void disable() {
        this.disabled = true;
    }
}
