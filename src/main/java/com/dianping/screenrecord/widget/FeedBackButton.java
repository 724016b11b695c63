package com.dianping.screenrecord.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 全局反馈按钮
 */
public class FeedBackButton extends FloatingButton {

    static {
        b.a("0708a0300c6cee804f64f522f10f0726");
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    public FeedBackButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "48637550621a09a820ede2c1b9a28177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "48637550621a09a820ede2c1b9a28177");
            return;
        }
    }

    // MARK: - 点击事件
    @Override
    public void floatinButtonClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bedda253e5d2fff192a822ae0667c94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bedda253e5d2fff192a822ae0667c94");
            return;
        }
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("dpmer://recordglobaldialog"));
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may be a non-Activity context, such as
        // a service, from which an activity cannot be started otherwise.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public String setButtonText() {
        // The newline puts the label on two lines inside the button's TextView.
        return "问题\n反馈";

    }
}
