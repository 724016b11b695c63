/*
 * TimerTask that plays out a WheelView fling after the finger lifts. Each run moves totalScrollY
 * by velocity / 100, clamps it at the first and last item while h() is false, and cuts the speed
 * by 20. It then sends message 1000 to the view's handler. Once the speed is within 20, it calls
 * b() and sends message 2000 instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.wheel.view.WheelView;

import java.util.TimerTask;

/**
 * 松开手指后的滚动任务
 */
public class WheelScrollTask2 extends TimerTask {
    static {
        com.meituan.android.paladin.a.c(-7362853192615939715L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 松开手指后的速度
     */
    public float initialSpeed;
    /**
     * 当前滚动的速度，初值表示尚未由初始速度设置
     */
    public float velocity = 2.1474836E9F;
    /**
     * 滚轮控件
     */
    public WheelView wheelView;

    public WheelScrollTask2(WheelView wheelView, float velocityY) {
        Object[] patchArgs = {wheelView, new Float(velocityY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8080241)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 8080241);
            return;
        }
        this.wheelView = wheelView;
        this.initialSpeed = velocityY;
    }

    @Override
    public final void run() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8633321)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 8633321);
            return;
        }
        // First run only: the speed is capped at ±2000, keeping its sign, so -3500 becomes -2000
        // while 1200 stays 1200.
        if (this.velocity == 2.1474836E9F) {
            if (((float) Math.abs(this.initialSpeed)) > 2000.0f) {
                this.velocity = this.initialSpeed > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.velocity = this.initialSpeed;
            }
        }
        if (!(((float) Math.abs(this.velocity)) >= 0.0f && ((float) Math.abs(this.velocity)) <= 20.0f)) {
            // The step is truncated toward zero: velocity 2000 moves 20 and 150 moves 1, and
            // positive velocity lowers totalScrollY.
            int events = (int) (this.velocity / 100.0f);
            WheelView wheel = this.wheelView;
            wheel.setTotalScrollY(wheel.getTotalScrollY() - ((float) events));

            if (!this.wheelView.h()) {
                float itemHeight = this.wheelView.getItemHeight();
                // Scroll positions of the first and last item, measured from initPosition in item
                // heights.
                float minScrollY = -this.wheelView.getInitPosition() * itemHeight;
                float maxScrollY = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
                double tolerance = itemHeight * 0.25d;
                // Within a quarter item of an end, that bound becomes events + totalScrollY, which
                // is the position held before this step.
                if (((double) this.wheelView.getTotalScrollY()) - tolerance < minScrollY) {
                    minScrollY = ((float) events) + this.wheelView.getTotalScrollY();
                } else if (((double) this.wheelView.getTotalScrollY()) + tolerance > maxScrollY) {
                    maxScrollY = ((float) events) + this.wheelView.getTotalScrollY();
                }
                // At a bound the position is pinned there and the speed set to 40, or -40 at the
                // max end; after this run's decay it is ±20, so the next run stops without moving.
                if (this.wheelView.getTotalScrollY() <= minScrollY) {
                    this.velocity = 40.0f;
                    this.wheelView.setTotalScrollY((int) minScrollY);
                } else if (this.wheelView.getTotalScrollY() >= maxScrollY) {
                    this.wheelView.setTotalScrollY((int) maxScrollY);
                    this.velocity = -40.0f;
                }
            }
            // Decay of 20 toward zero per run, so a capped 2000 takes 99 runs to reach 20 and
            // stop.
            if (this.velocity < 0.0f) {
                this.velocity += 20.0f;
            } else {
                this.velocity -= 20.0f;
            }
            this.wheelView.getHandler().sendEmptyMessage(1000);
            return;
        }
        this.wheelView.b();
        this.wheelView.getHandler().sendEmptyMessage(2000);
    }
}
