/*
 * A Scroller whose startScroll durations are multiplied by an adjustable factor, so scroll
 * animations run slower or faster without changing the code that requests them. setScrollFactor
 * can be called at any time and applies to each later startScroll call. Only the startScroll
 * overload with an explicit duration is overridden here.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DurationScaleScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double scrollFactor;

    static {
        com.meituan.android.paladin.a.c(1862062203355225463L);
    }

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        Object[] args = {context, interpolator};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13630961)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13630961);
            return;
        }
        // The default of 1 leaves requested durations unchanged.
        scrollFactor = 1;
    }

    public void setScrollFactor(double scale) {
        Object[] args = {new Double(scale)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2789939)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2789939);
            return;
        }
        this.scrollFactor = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        Object[] args = {new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9244507)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9244507);
            return;
        }
        // The int cast truncates toward zero. 250 ms with factor 1.5 gives 375, 333 ms with 0.5
        // gives 166 (from 166.5), and a factor of 0 gives a zero duration.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
