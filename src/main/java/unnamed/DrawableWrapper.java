/*
 * Wraps an AnimatedDrawableBase so that it reports one fixed size for both intrinsic width and
 * height, while drawing, state queries, callbacks and animation control all go to the inner
 * drawable. The nested DrawableState pairs the inner drawable's ConstantState with that size, and
 * its newDrawable rebuilds a wrapper whose inner drawable is recreated from the held state. Most
 * methods first ask PatchProxy.isSupport whether the call should go to PatchProxy.accessDispatch.
 * When it says yes, the dispatched result is used and the local body is skipped. Most forwarding
 * methods handle a null inner drawable by returning a fixed fallback or doing nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Extends AnimatedDrawableBase so callers can treat the wrapper itself as animatable. start, stop,
 * restart, setLoopCount, isRunning and isAnimated hold no state here and act only on the inner
 * drawable.
 */
public class DrawableWrapper extends AnimatedDrawableBase {

    /**
     * Shared by all instances. Each guarded method reads it once into a local and passes that same
     * local to both isSupport and accessDispatch, so both calls see one value even if the field
     * changes in between.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The inner drawable that receives nearly every call. It is public and non-final, and mutate
     * replaces it with the inner drawable's own mutated result.
     */
    public AnimatedDrawableBase drawable;
    /**
     * Handed out as-is by getConstantState, and it is the only source of the intrinsic size.
     * mutate swaps in a fresh copy so this wrapper stops sharing it with wrappers built from the
     * same state.
     */
    public DrawableState state;
    /**
     * Set once by mutate, so later calls return at once without mutating the inner drawable or
     * copying the state again.
     */
    public boolean mutated;

    /**
     * Convenience constructor. It captures the given drawable's own ConstantState together with
     * the size, so the wrapper's state can later recreate an equivalent inner drawable. Example: a
     * drawable passed with size 48 gives a wrapper that reports 48 by 48.
     */
    public DrawableWrapper(AnimatedDrawableBase drawable, int size) {
        this(new DrawableState(drawable.getConstantState(), size), drawable, null);
        // This check runs only after the delegated constructor has already assigned state and
        // drawable, so a dispatch here cannot prevent that setup.
        Object[] objArr = {drawable, Integer.valueOf(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11318968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11318968);
        }
    }

    /**
     * Main constructor, also reached from DrawableState.newDrawable with a null drawable. A
     * non-null drawable is used directly. Otherwise the inner drawable is built from the
     * ConstantState held in state2, using res when it is given.
     */
    public DrawableWrapper(DrawableState state2, AnimatedDrawableBase drawable, Resources res) {
        Object[] objArr = {state2, drawable, res};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5058610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5058610);
            // Returning here skips both field assignments below.
            return;
        }
        this.state = state2;
        if (drawable == null) {
            if (res != null) {
                // The cast throws ClassCastException if the held ConstantState produces a drawable
                // that is not an AnimatedDrawableBase.
                this.drawable = (AnimatedDrawableBase) DrawableState.getConstantState2(state2).newDrawable(res);
            } else {
                // Without Resources the no-argument newDrawable is used. If the held ConstantState
                // is itself a DrawableState, that call routes to newDrawable(null) and ends up
                // back in this constructor.
                this.drawable = (AnimatedDrawableBase) DrawableState.getConstantState2(state2).newDrawable();
            }
        } else {
            this.drawable = drawable;
        }
    }

    @Override
    public void clearColorFilter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7090545)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7090545);
            return;
        }
        // With no inner drawable there is no filter to clear, so the call does nothing.
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.clearColorFilter();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14931081)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14931081);
            return;
        }
        // The wrapper paints nothing of its own. The inner drawable's bounds, kept in step by both
        // setBounds overloads, decide where the pixels land.
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
    }

    @Override
    @TargetApi(19)
    public int getAlpha() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5200273)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5200273)).intValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            return drawable2.getAlpha();
        }
        // 255 is the fully opaque alpha value, reported when there is no inner drawable.
        return 255;
    }

    @Override
    @TargetApi(11)
    public Drawable.Callback getCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1715588)) {
            return (Drawable.Callback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1715588);
        }
        // Returns the callback set on the inner drawable, not the one set on the wrapper, or null
        // when there is no inner drawable.
        if (this.drawable != null) {
            return this.drawable.getCallback();
        }
        return null;
    }

    @Override
    public int getChangingConfigurations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1141145)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1141145)).intValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // Reports the inner drawable's value, while DrawableState.getChangingConfigurations
            // always reports 0.
            return drawable2.getChangingConfigurations();
        }
        return 0;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        // Not guarded by PatchProxy. After mutate this returns the wrapper's own copy of the state
        // instead of the one it was built with.
        return this.state;
    }

    @Override
    public Drawable getCurrent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14898421)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14898421);
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // Returns the inner drawable's current drawable, so callers receive the inner content
            // rather than the wrapper.
            return drawable2.getCurrent();
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11055518)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11055518)).intValue();
        }
        // Height and width both come from the stored size, not from the inner drawable. A state
        // built with size 32 makes both methods return 32 even if the inner drawable is 100 by 50.
        return DrawableState.getIntrinsicSize(this.state);
    }

    @Override
    public int getIntrinsicWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14020327)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14020327)).intValue();
        }
        return DrawableState.getIntrinsicSize(this.state);
    }

    @Override
    public int getMinimumHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2354583)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2354583)).intValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // Unlike the intrinsic size, the minimum sizes come from the inner drawable, and fall
            // back to 0 when there is none.
            return drawable2.getMinimumHeight();
        }
        return 0;
    }

    @Override
    public int getMinimumWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4505940)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4505940)).intValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            return drawable2.getMinimumWidth();
        }
        return 0;
    }

    @Override
    public int getOpacity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12669520)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12669520)).intValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            return drawable2.getOpacity();
        }
        // 0 equals PixelFormat.UNKNOWN, returned when there is no inner drawable to ask.
        return 0;
    }

    @Override
    public boolean getPadding(Rect padding) {
        Object[] objArr = {padding};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4401387)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4401387)).booleanValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // The inner drawable fills in padding, and its return value says whether any padding
            // exists. With no inner drawable, padding is left untouched and false is returned.
            return drawable2.getPadding(padding);
        }
        return false;
    }

    @Override
    public void invalidateSelf() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2548179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2548179);
            return;
        }
        // The inherited invalidation runs first, then the inner drawable's. As getCallback shows,
        // the inner drawable may be wired to a different callback than the wrapper.
        super.invalidateSelf();
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.invalidateSelf();
        }
    }

    @Override
    public boolean isAnimated() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5800518)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5800518)).booleanValue();
        }
        AnimatedDrawableBase animatedDrawableBase = this.drawable;
        if (animatedDrawableBase != null) {
            // Answers from the inner drawable, and returns false when there is none.
            return animatedDrawableBase.isAnimated();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5574648)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5574648)).booleanValue();
        }
        Animatable animatable = this.drawable;
        if (animatable != null) {
            // The inner drawable is reached through its Animatable interface. With no inner
            // drawable, the wrapper reports that nothing is running.
            return animatable.isRunning();
        }
        return false;
    }

    @Override
    public Drawable mutate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11902033)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11902033);
        }
        // The test super.mutate() == this means the inherited mutate accepted mutation of this
        // same object. Only then is the inner drawable mutated and the state copied. Example: a
        // second call sees mutated set to true and returns this without touching anything.
        if (!this.mutated && super.mutate() == this) {
            // The inner drawable's mutate result replaces the field and is cast back to
            // AnimatedDrawableBase.
            this.drawable = (AnimatedDrawableBase) this.drawable.mutate();
            // The copy keeps the same inner ConstantState reference and size, so getIntrinsicWidth
            // and getIntrinsicHeight return the same values after mutate as before.
            this.state = new DrawableState(this.state);
            this.mutated = true;
        }
        return this;
    }

    @Override
    public void restart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12016085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12016085);
            return;
        }
        AnimatedDrawableBase animatedDrawableBase = this.drawable;
        if (animatedDrawableBase != null) {
            // Restarting is left to the inner drawable, since the wrapper keeps no animation state
            // of its own.
            animatedDrawableBase.restart();
        }
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        Object[] objArr = {what, Long.valueOf(when)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13547124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13547124);
            return;
        }
        // Schedules through the inherited path first and then through the inner drawable, so the
        // same runnable is handed to both scheduling paths.
        super.scheduleSelf(what, when);
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.scheduleSelf(what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        Object[] objArr = {Integer.valueOf(alpha)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10695277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10695277);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        Object[] objArr = {bounds};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11138718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11138718);
            return;
        }
        // The inherited setBounds records the bounds on the wrapper. The inner drawable then
        // receives the same rectangle, so getBounds on both agree.
        super.setBounds(bounds);
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setBounds(bounds);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        Object[] objArr = {Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7145481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7145481);
            return;
        }
        // Same ordering as the Rect overload, applied to the four-int form.
        super.setBounds(left, top, right, bottom);
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setChangingConfigurations(int configs) {
        Object[] objArr = {Integer.valueOf(configs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11915436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11915436);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // Stored only on the inner drawable, which is also where getChangingConfigurations
            // reads it back.
            drawable2.setChangingConfigurations(configs);
        }
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        Object[] objArr = {Integer.valueOf(color), mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14939971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14939971);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // Color filters are applied only to the inner drawable, and clearColorFilter removes
            // them there too.
            drawable2.setColorFilter(color, mode);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        Object[] objArr = {colorFilter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5858594)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5858594);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setColorFilter(colorFilter);
        }
    }

    @Override
    public void setDither(boolean dither) {
        // The boolean is boxed as a Byte holding 1 or 0 for the argument array, the same encoding
        // that setFilterBitmap and setVisible use.
        Object[] objArr = {new Byte(dither ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14102826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14102826);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setDither(dither);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        Object[] objArr = {new Byte(filter ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15515211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15515211);
            return;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setFilterBitmap(filter);
        }
    }

    @Override
    public void setLoopCount(int loopCount) {
        Object[] objArr = {Integer.valueOf(loopCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6907599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6907599);
            return;
        }
        AnimatedDrawableBase animatedDrawableBase = this.drawable;
        if (animatedDrawableBase != null) {
            // The loop count lives only on the inner drawable; the wrapper stores no copy.
            animatedDrawableBase.setLoopCount(loopCount);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        Object[] objArr = {new Byte(visible ? (byte) 1 : 0), new Byte(restart ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12274494)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12274494)).booleanValue();
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            // The inherited setVisible is never called, so only the inner drawable's visibility
            // changes. The result says whether the inner drawable's visibility changed.
            return drawable2.setVisible(visible, restart);
        }
        // Returns true when no inner drawable exists.
        return true;
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10397575)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10397575);
            return;
        }
        Animatable animatable = this.drawable;
        if (animatable != null) {
            // Started through the inner drawable's Animatable interface; stop below follows the
            // same path.
            animatable.start();
        }
    }

    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6650022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6650022);
            return;
        }
        Animatable animatable = this.drawable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        Object[] objArr = {what};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3308113)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3308113);
            return;
        }
        // Mirrors scheduleSelf: the inherited removal runs first, then the inner drawable's, so
        // the runnable is removed from both scheduling paths.
        super.unscheduleSelf(what);
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.unscheduleSelf(what);
        }
    }

    /**
     * Pairs the inner ConstantState with the size to report. It is what the wrapper hands out as
     * its ConstantState, so anyone cloning the wrapper through it gets a wrapper with the same
     * size.
     */
    public static class DrawableState extends Drawable.ConstantState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Drawable.ConstantState constantState;
        public int intrinsicSize;

        /**
         * Stores both values as given. A null state is accepted here but would fail later, when a
         * wrapper is built from it without a drawable.
         */
        public DrawableState(Drawable.ConstantState state, int intrinsicSize2) {
            Object[] objArr = {state, Integer.valueOf(intrinsicSize2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8089400)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8089400);
                return;
            }
            this.constantState = state;
            this.intrinsicSize = intrinsicSize2;
        }

        /**
         * Copy constructor used by mutate. It copies both fields by reference and value, so the
         * inner ConstantState object stays shared with the source.
         */
        public DrawableState(DrawableState state) {
            this(state.constantState, state.intrinsicSize);
            Object[] objArr = {state};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9834470)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9834470);
            }
        }

        @Override
        public int getChangingConfigurations() {
            // Always 0, no matter what the inner drawable's changing configurations are.
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1509249)) {
                return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1509249);
            }
            // Delegates to the Resources overload with null, which leads the wrapper constructor
            // to call the held ConstantState's newDrawable without Resources.
            return newDrawable((Resources) null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            Object[] objArr = {res};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4063781)) {
                return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4063781);
            }
            // Passing a null drawable makes the constructor build a fresh inner drawable from this
            // state's held ConstantState. This same DrawableState object becomes the new wrapper's
            // state until that wrapper mutates.
            return new DrawableWrapper(this, (AnimatedDrawableBase) null, res);
        }

        public static Drawable.ConstantState getConstantState2(DrawableState state) {
            // Static accessor used by the wrapper constructor to reach the held ConstantState. A
            // null argument throws NullPointerException.
            return state.constantState;
        }

        public static int getIntrinsicSize(DrawableState state) {
            // Static accessor behind both getIntrinsicWidth and getIntrinsicHeight, which is why
            // the reported size is always square.
            return state.intrinsicSize;
        }
    }
}
