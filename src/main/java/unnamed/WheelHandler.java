/*
 * Handler that turns message codes into actions on one WheelView: redrawing it, continuing a fling
 * scroll, or reporting the selected item. The implicit no-argument Handler constructor binds it to
 * the looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.wheel.view.WheelView;

public class WheelHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WheelView wheelView;

    static {
        com.meituan.android.paladin.a.c(-898058475465878518L);
    }

    public WheelHandler(WheelView wheelView) {
        Object[] objArr = {wheelView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4622979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4622979);
            return;
        }
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15689915)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15689915);
            return;
        }
        // Codes other than 1000, 2000 and 3000 are ignored.
        int i = message.what;
        if (i == 1000) {
            this.wheelView.invalidate();
        } else if (i == 2000) {
            this.wheelView.smoothScroll(WheelView.ACTION.FLING);
        } else if (i == 3000) {
            this.wheelView.onItemSelected();
        }
    }
}
