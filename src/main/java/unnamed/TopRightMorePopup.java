/*
 * Builds a dark arrow-background popup under an anchor view and shows one centered text row per
 * item that has a title, with thin dividers between rows. Clicking a row passes that item's key to
 * the listener and then dismisses the popup. The popupWindow field holds the shown window: show
 * dismisses any previous one before creating a new one, and dismissPopup clears the field, so one
 * instance tracks at most one window at a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.MessageTabSubscribeModule;

/**
 * 顶部右侧“更多”浮窗（带箭头的气泡样式）
 *
 * 功能说明：
 * - 支持回调 key 给使用方（只回传 key 字符串）
 * - 弹窗按箭头位置对齐锚点，并保证不超出屏幕左侧
 *
 */
public class TopRightMorePopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8053734814129281436L);
    }

    /**
     * Receives the key of the chosen row, called while the popup is still showing, just before it
     * is dismissed.
     */
    public interface KeySelectListener {
        void onItemClick(String key);
    }

    /**
     * Currently shown window, or null before the first show and after dismissPopup; it is public,
     * so other code can read or replace it.
     */
    public PopupWindow popupWindow;

    /**
     * 根据 {@link MessageTabSubscribeModule.TopRightMoreItems} 的列表展示弹窗，并在用户选择时触发回调。
     *
     * 实现要点：
     * - 构建弹窗内容时跳过无有效标题的项
     * - 为有效项绑定点击事件以通知监听器并关闭弹窗
     *
     * @param anchor 锚定视图，用于定位弹窗（为 null 时不显示）
     * @param data 要显示的 {@link MessageTabSubscribeModule.TopRightMoreItems} 数组（为 null 或空时不显示）
     * @param listener 用户选择项时的回调（可为 null）
     */
    public void show(View anchor, MessageTabSubscribeModule.TopRightMoreItems[] data, KeySelectListener listener) {
        // When PatchProxy reports a redirect for this method, the dispatched code runs and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{anchor, data, listener}, this, changeQuickRedirect, 8241024)) {
            PatchProxy.accessDispatch(new Object[]{anchor, data, listener}, this, changeQuickRedirect, 8241024);
            return;
        }
        if (anchor == null || data == null || data.length == 0) {
            return;
        }
        Context ctx = anchor.getContext();
        // Density converts the dp sizes below to pixels: at density 3 the popup is 375 px wide,
        // side padding is 30 px and each row gets 36 px above and below its text.
        float density = ctx.getResources().getDisplayMetrics().density;

        // 每次先关闭旧的弹窗，避免重复弹出
        dismissPopup();

        // 气泡的三角箭头
        final ArrowDrawable arrowBackground = new ArrowDrawable(0xE6000000, density);

        int widthPx = (int) (125 * density);
        int safePadding = (int) (10 * density);

        final int innerPadding = (int) (12 * density);

        // 用 LinearLayout 作为内容容器，并把背景设置到容器上，容器的 padding 控制箭头与内容的偏移
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(arrowBackground);
        // 上内边距额外加上箭头高度，保证文字不会覆盖住箭头尖
        root.setPadding(safePadding, (int) (arrowBackground.getArrowTop() + 6 * density), safePadding, (int) (6 * density));

        for (int i = 0; i < data.length; i++) {
            MessageTabSubscribeModule.TopRightMoreItems item = data[i];
            // Null items and items with an empty title are skipped completely, getting neither a
            // row nor a divider; if every item is skipped the popup still opens with only its
            // padding.
            if (item == null || TextUtils.isEmpty(item.getTitle())) continue;

            // A divider goes before each row except the first one added, so dividers sit only
            // between visible rows, never before or after them.
            if (root.getChildCount() > 0) {
                View divider = new View(ctx);
                divider.setBackgroundColor(0x1AFFFFFF); // 轻分隔线
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                root.addView(divider, lp);
            }

            TextView tv = new TextView(ctx);
            tv.setText(item.getTitle());
            tv.setTextColor(0xFFFFFFFF);
            tv.setTextSize(12);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, innerPadding, 0, innerPadding);
            // The key is read once per row and captured by that row's click handler.
            final String key = item.getKey();
            tv.setOnClickListener(v -> notifyKeySelected(listener, key, v));
            root.addView(tv);
        }

        // The content width is fixed and the height wraps the rows.
        popupWindow = new PopupWindow(root, widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // A transparent window background leaves only root's arrow drawable visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int arrowCenterX = (int) arrowBackground.getArrowCenter();
        // Shifts the popup so arrowCenterX lines up with the anchor's center. With a 100 px
        // anchor, a 250 px popup and arrowCenterX 220, xOffset = 50 - 250 + 220 = 20.
        int xOffset = anchor.getWidth() / 2 - widthPx + arrowCenterX;
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int minLeft = (int) (8 * density);
        // x is the offset that puts the popup's left edge 8 dp from the screen's left edge, and
        // xOffset is raised to it when smaller. With the anchor at screen x 30 and density 2, x =
        // -30 + 16 = -14, so an xOffset of -50 becomes -14.
        int x = -loc[0] + minLeft;
        if (xOffset < x) xOffset = x;

        int yOffset = 0;
        // A y offset of zero places the popup directly below the anchor's bottom edge.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * 通知选择监听器某项被选中，并执行关闭弹窗操作。
     *
     * <p>如果监听器不为 null，会在调用 {@code dismissPopup()} 之前调用监听器的
     * {@link KeySelectListener#onItemClick(String)} 回调，回调参数为所选项的 key。
     *
     * @param listener 可选的选择监听器，可以为 null
     * @param key 所选项的标识 key
     * @param v 触发选择事件的视图
     */
    private void notifyKeySelected(KeySelectListener listener, String key, View v) {
        if (PatchProxy.isSupport(new Object[]{listener, key, v}, this, changeQuickRedirect, 6285466)) {
            PatchProxy.accessDispatch(new Object[]{listener, key, v}, this, changeQuickRedirect, 6285466);
            return;
        }
        // A null listener only dismisses; otherwise the callback runs first, so it sees the popup
        // still showing.
        if (listener != null) {
            listener.onItemClick(key);
        }
        dismissPopup();
    }

    /**
     * 关闭并释放当前显示的弹窗（PopupWindow）资源。
     *
     * <p>若当前有已显示的 {@link PopupWindow} 实例，则调用其 {@code dismiss()} 并将内部引用置空。
     */
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 698212)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 698212);
            return;
        }
        // Nulling the field makes repeated calls do nothing once the window is gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
