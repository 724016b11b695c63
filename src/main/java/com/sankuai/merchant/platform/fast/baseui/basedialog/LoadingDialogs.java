/*
 * Shows a loading dialog whose content comes from a custom layout on a transparent window, then
 * fills in its message once the dialog reports that showing is complete. The message is applied in
 * that callback rather than at build time because the text view is found inside the dialog's view,
 * which is read only then. The dialog is returned so the caller can dismiss it.
 */
package com.sankuai.merchant.platform.fast.baseui.basedialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.StringUtils;

public class LoadingDialogs {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("5f8898192c7aae38923efab95c560f5d");
    }

    /**
     * 展示一个loading弹出框。
     *
     * @param context          上下文
     * @param message          提示语文案
     * @param touchable        是否可以dismiss, 点击外部区域和可以触发返回键
     * @return dialog容器
     */
    public static BaseDialog show(Context context, final String message, boolean touchable) {
        // When the patch proxy reports support for this call, it runs instead of the body and its
        // result is returned; the boolean is passed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{context, message, new Byte(touchable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5ef3ec6df5fcb5cbcd2cedae1d4001f8", 4611686018427387904L)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{context, message, new Byte(touchable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5ef3ec6df5fcb5cbcd2cedae1d4001f8");
        }
        // The same touchable flag drives both outside-touch and general cancelling, so a
        // non-touchable dialog stays until the caller dismisses it.
        final BaseDialog dialog = new BaseDialog.Builder<>()
                .setCustomViewRes(b.a(R.layout.platform_loading_dialog))
                .setBackgroundRes(b.a(R.drawable.platform_bg_loading_container))
                .setWindowBackgroundRes(R.color.biz_transparent)
                .setCanceledOnTouchOutside(touchable)
                .setCancelable3(touchable)
                .build();

        dialog.show(context);
        dialog.setDialogShowingCompleteListener(new BaseDialog.OnDialogShowingCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onShowingComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f54d1ed0d6053bd73da66d3a672f2f2e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f54d1ed0d6053bd73da66d3a672f2f2e");
                    return;
                }
                // If the dialog has no view at this point, the title is left as the layout defines
                // it.
                final View customView = dialog.getView();
                if (customView != null) {
                    final TextView tvLoadingTitle = customView.findViewById(R.id.tv_loading_title);
                    // A blank message hides the title entirely instead of showing an empty line;
                    // otherwise it is made visible again and given the text.
                    if (StringUtils.isBlank(message)) {
                        tvLoadingTitle.setVisibility(View.GONE);
                    } else {
                        tvLoadingTitle.setVisibility(View.VISIBLE);
                        tvLoadingTitle.setText(message);
                    }
                }
            }
        });
        return dialog;
    }

}
