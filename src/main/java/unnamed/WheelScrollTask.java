/*
 * Timer task that glides a WheelView through a given pixel offset, moving a tenth of the remaining
 * offset on each tick. The first run loads the constructor's offset; Integer.MAX_VALUE marks that
 * this has not happened yet. Each tick shifts the view's total scroll, posts message 1000 to the
 * view's handler and reduces the remaining offset. It calls b() and posts 3000 instead when at
 * most one pixel remains, or when h() is false and the move would reach the first or last item.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.wheel.view.WheelView;

import java.util.TimerTask;

public class WheelScrollTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WheelView wheelView;

    public int initialOffset;

    public int remainingOffset;
    public int step;

    static {
        com.meituan.android.paladin.a.c(-9011131617185041194L);
    }

    public WheelScrollTask(WheelView wheelView, int i) {
        Object[] objArr = {wheelView, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10724774)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10724774);
            return;
        }
        this.wheelView = wheelView;
        this.initialOffset = i;
        // Sentinel meaning run has not yet copied initialOffset; an offset equal to
        // Integer.MAX_VALUE would be read the same way.
        this.remainingOffset = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13347398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13347398);
            return;
        }
        if (this.remainingOffset == Integer.MAX_VALUE) {
            this.remainingOffset = this.initialOffset;
        }
        // scroll a tenth of the remaining offset per tick, at least one pixel
        int i = (int) (this.remainingOffset * 0.1f);
        this.step = i;
        // For example, a remaining offset of 250 gives a step of 25, while 7 gives 0.7, which
        // truncates to 0, so the step becomes 1; -7 gives -1.
        if (i == 0) {
            if (this.remainingOffset < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // Stops within one pixel of the target. For example, from 7 the steps of 1 leave 6, 5 and
        // so on down to 1, and then this branch ends the scroll.
        if (Math.abs(this.remainingOffset) <= 1) {
            this.wheelView.b();
            this.wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + this.step);
        // Limits apply only when h() is false, and the scroll must stay strictly between the first
        // and last item, measured from the initial position. For example, item height 40, initial
        // position 2 and 10 items give limits -80 and 280.
        if (!this.wheelView.h()) {
            float itemHeight = this.wheelView.getItemHeight();
            float initPosition = (-this.wheelView.getInitPosition()) * itemHeight;
            float initPosition2 = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
            if (this.wheelView.getTotalScrollY() <= initPosition || this.wheelView.getTotalScrollY() >= initPosition2) {
                WheelView wheelView = this.wheelView;
                // The step is undone so the scroll is back inside the limits before stopping.
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - this.step);
                this.wheelView.b();
                this.wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
        // The offset is reduced after posting, so the next tick takes its tenth of the smaller
        // remainder.
        this.remainingOffset -= this.step;
    }
}
