/*
 * Wraps one inner Drawable and forwards drawing, sizing, state, level, hotspot and paint settings
 * to it, while registering itself as that drawable's Callback so invalidation and scheduling
 * requests surface as this wrapper's own. Paint settings applied through the wrapper are also
 * recorded in a DrawableState. When a new inner drawable is swapped in, exchangeDrawable hands
 * that recorded state to DrawableUtils3 along with the new drawable. replaceDrawable and
 * setDrawable add an invalidateSelf after the swap so the new content gets redrawn.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableWrapper2 extends Drawable implements Drawable.Callback {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final Matrix IDENTITY_MATRIX;
    /**
     * Most overrides call this without a null check, so a drawable must be set before any drawing,
     * sizing or paint call.
     */
    public Drawable drawable;
    /**
     * Holds the alpha, color filter, dither and filter-bitmap values set on this wrapper so
     * exchangeDrawable can pass them on to a replacement.
     */
    public DrawableState state;

    static {
        com.meituan.android.paladin.a.c(5529301710200442558L);
        IDENTITY_MATRIX = new Matrix();
    }

    public DrawableWrapper2(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed in changeQuickRedirect, PatchProxy runs it instead of the
        // body; most methods here start with this same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11200415)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11200415);
            return;
        }
        this.state = new DrawableState();
        this.drawable = drawable;
        // A null drawable is accepted here and simply gets no callback.
        if (drawable != null) {
            // Routes the inner drawable's invalidateSelf, scheduleSelf and unscheduleSelf requests
            // to this wrapper's Callback methods.
            drawable.setCallback(this);
        }
    }

    /**
     * Swaps through exchangeDrawable and then invalidates this wrapper, returning the previous
     * inner drawable, which may be null.
     */
    public Drawable replaceDrawable(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10100072)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10100072);
        }
        Drawable old = exchangeDrawable(drawable);
        invalidateSelf();
        return old;
    }

    /**
     * Swaps without invalidating. The incoming drawable is first passed to DrawableUtils3's
     * notifyDrawable with the recorded state, then to copyDrawableAttributes and bindCallback with
     * this wrapper, and only after that stored in the field; the old drawable is returned with no
     * changes made to it here.
     */
    public Drawable exchangeDrawable(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8948976)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8948976);
        }
        Drawable old = this.drawable;
        DrawableUtils3.notifyDrawable(drawable, this.state);
        DrawableUtils3.copyDrawableAttributes(drawable, this);
        DrawableUtils3.bindCallback(drawable, this);
        this.drawable = drawable;
        return old;
    }

    @Override
    public void setAlpha(int alpha) {
        Object[] objArr = {Integer.valueOf(alpha)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1306309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1306309);
            return;
        }
        // The value is recorded in state first so a later exchangeDrawable can hand it to a
        // replacement, then applied to the current inner drawable.
        this.state.setAlpha(alpha);
        this.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        Object[] objArr = {cf};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9275911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9275911);
            return;
        }
        // Same record-then-forward order as setAlpha; the remaining paint setters below follow it
        // too.
        this.state.setColorFilter(cf);
        this.drawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        Object[] objArr = {Byte.valueOf(dither ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12870843)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12870843);
            return;
        }
        this.state.setDither(dither);
        this.drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        Object[] objArr = {Byte.valueOf(filter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4273030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4273030);
            return;
        }
        this.state.setFilterBitmap(filter);
        this.drawable.setFilterBitmap(filter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        Object[] objArr = {Byte.valueOf(visible ? (byte) 1 : (byte) 0), Byte.valueOf(restart ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10073515)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10073515)).booleanValue();
        }
        // super.setVisible updates the wrapper's own visibility flag, while the returned value is
        // the inner drawable's answer to whether its visibility changed.
        super.setVisible(visible, restart);
        return this.drawable.setVisible(visible, restart);
    }

    /**
     * getCurrent is overridden below to return the inner drawable, so this returns that drawable
     * and not the wrapper.
     */
    public Drawable getWrappedDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11172912)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11172912);
        }
        return getCurrent();
    }

    /**
     * Same as replaceDrawable, so the swap also invalidates this wrapper.
     */
    public Drawable setDrawable(Drawable newDrawable) {
        Object[] objArr = {newDrawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4925179)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4925179);
        }
        return replaceDrawable(newDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4800745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4800745);
        } else {
            // No bounds are set here; onBoundsChange passes this wrapper's bounds on to the
            // wrapped drawable.
            this.drawable.draw(canvas);
        }
    }

    /**
     * Drawable.setBounds calls this only when the new bounds differ from the old ones, so
     * repeating the same bounds is not forwarded again.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    /**
     * Returning the inner drawable lets callers of getCurrent reach the wrapped content directly.
     */
    @Override
    public Drawable getCurrent() {
        return this.drawable;
    }

    /**
     * Intrinsic size, opacity and padding all come straight from the inner drawable, so the
     * wrapper lays out and composites exactly like it.
     */
    @Override
    public int getIntrinsicHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13143739)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13143739)).intValue();
        }
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9150683)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9150683)).intValue();
        }
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10338443)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10338443)).intValue();
        }
        return this.drawable.getOpacity();
    }

    /**
     * Fills the given Rect with the inner drawable's padding and returns whether it has any.
     */
    @Override
    public boolean getPadding(Rect padding) {
        Object[] objArr = {padding};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14564850)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14564850)).booleanValue();
        }
        return this.drawable.getPadding(padding);
    }

    /**
     * Any invalidation from the inner drawable, whatever who is, becomes an invalidation of this
     * wrapper, which passes it to this wrapper's own callback.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        Object[] objArr = {who};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16024357)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16024357);
        } else {
            invalidateSelf();
        }
    }

    /**
     * Reporting the inner drawable's statefulness decides whether views push state to this
     * wrapper, which then reaches onStateChange below.
     */
    @Override
    public boolean isStateful() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5823981)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5823981)).booleanValue();
        }
        return this.drawable.isStateful();
    }

    /**
     * Mutates the inner drawable in place but returns this wrapper, so callers keep holding the
     * wrapper.
     */
    @Override
    public Drawable mutate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9635371)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9635371);
        }
        this.drawable.mutate();
        return this;
    }

    /**
     * Drawable.setLevel calls this when the level changes; the inner setLevel result tells the
     * framework whether a redraw is needed.
     */
    @Override
    public boolean onLevelChange(int level) {
        Object[] objArr = {Integer.valueOf(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1500558)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1500558)).booleanValue();
        }
        return this.drawable.setLevel(level);
    }

    /**
     * The inner setState result is returned, so a redraw follows only when the inner drawable's
     * appearance changed.
     */
    @Override
    public boolean onStateChange(int[] state) {
        Object[] objArr = {state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6931920)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6931920)).booleanValue();
        }
        return this.drawable.setState(state);
    }

    /**
     * who is ignored: the runnable is posted through this wrapper's own callback as if the wrapper
     * itself had asked.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Object[] objArr = {who, what, Long.valueOf(when)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14164144)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14164144);
        } else {
            scheduleSelf(what, when);
        }
    }

    /**
     * The hotspot goes straight to the inner drawable and is not recorded in state.
     */
    @Override
    @TargetApi(21)
    public void setHotspot(float x, float y) {
        Object[] objArr = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7137973)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7137973);
        } else {
            this.drawable.setHotspot(x, y);
        }
    }

    /**
     * Mirror of scheduleDrawable: the runnable is removed through this wrapper's callback,
     * ignoring who.
     */
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Object[] objArr = {who, what};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15249714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15249714);
        } else {
            unscheduleSelf(what);
        }
    }
}
