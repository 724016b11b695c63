package unnamed;

import android.content.Context;

/**
 * 与 ToastUtils 相同的 Toast 工具，供按此名调用的页面使用；都交给 ToastUtils。
 */
public final class ToastUtils8 {

    private ToastUtils8() {
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils.showTextRes(context, resId);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showToast(Context context, String text, boolean longDuration, android.view.View anchor) {
        com.sankuai.merchant.platform.utils.ToastUtils2.showToast(context, text, longDuration, anchor);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showTextRes(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        ToastUtils.showTextRes(context, resId);
    }

    public static void showLongToast(Context context, String text) {
        ToastUtils.showLong(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showInfo(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showSuccess(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showTip(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
