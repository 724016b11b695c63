/*
 * A TextView that opens a popup list of DropDownItem entries under an anchor view and mirrors open
 * or closed state in its selected flag. The constructor builds the popup once via initView.
 * setData feeds items to the list, and show or showDropDown post a ShowDropDownRunnable that
 * positions the popup through showAtAnchor. Touches on the popup content go to onOutsideTouch, and
 * each dismissal goes through onPopupDismissed, which disables clicks and restores them 200 ms
 * later. The shared cancelable flag decides whether touches close the list, whether outside taps
 * are honoured and what clickability is restored. Showing and dismiss act only when the context is
 * a FragmentActivity.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * 可重用下拉组件
 *
 * @param <T> 下拉项数据抽象
 */
@SuppressLint("AppCompatCustomView")
public class EPassportDropDown<T extends DropDownItem> extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a77182da36defc954217fdcaeb021c11");
    }

    public interface DismissListener {

        void onDismiss();
    }

    public interface OnItemClickListener<T> {

        void onItemClick(T item);
    }

    /**
     * Stored by the constructor; dismiss and showDropDown act only when it is a FragmentActivity,
     * and they use it for the isFinishing check.
     */
    protected Context context;
    /**
     * Found by id inside the inflated popup layout; updateAdapter installs a fresh adapter on it.
     */
    private DropDownListView listView;
    /**
     * Created once in initView and reused for every show and dismiss.
     */
    protected PopupWindow popupWindow;
    /**
     * Last list passed to setData, possibly null; read by hasItems and updateAdapter.
     */
    protected List<T> items;
    /**
     * True by default; it decides whether a content touch dismisses the popup, whether outside
     * touches are honoured, and what clickability restoreClickable sets.
     */
    protected boolean cancelable;
    /**
     * Optional callback from onPopupDismissed; when it is null, no callback is made.
     */
    protected DismissListener dismissListener;
    /**
     * Raw-typed and never invoked in this class, which only stores it and returns it through
     * getOnItemClickListener.
     */
    protected OnItemClickListener itemClickListener;

    public EPassportDropDown(Context context) {
        this(context, null);
        // When PatchProxy reports support for a call, accessDispatch handles it and the rest of
        // the body is skipped. Most methods in this class open with this guard.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cd94aeb9f3e6ebcfde5f6cc05a66578d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cd94aeb9f3e6ebcfde5f6cc05a66578d");
            return;
        }
    }

    public EPassportDropDown(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f053fd7e2b8e6d95c4c9e3bd616bcd37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f053fd7e2b8e6d95c4c9e3bd616bcd37");
            return;
        }
    }

    public EPassportDropDown(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b303abe8e68b86627ff1c50aabbeee89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b303abe8e68b86627ff1c50aabbeee89");
            return;
        }
        // Set before initView, matching the setOutsideTouchable(true) applied there.
        cancelable = true;
        this.context = context;
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1605df9fa83255255afa10e92d98f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1605df9fa83255255afa10e92d98f9");
            return;
        }
        // Inflated without a parent and stripped of padding so the list reaches the popup edges.
        // The casts require the layout root to be a LinearLayout and the id to name a
        // DropDownListView.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.epassport_pop_up_window), null);
        contentView.setPadding(0, 0, 0, 0);
        listView = (DropDownListView) contentView.findViewById(R.id.drop_down_list_view);
        // MATCH_PARENT in both directions. On API N and above, showAtAnchor later overrides the
        // height with the space left below the anchor.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background is set alongside outside-touchable because older Android
        // releases only dismiss a PopupWindow on outside touch when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.epassport_color_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        // Touches on the content that no child consumes, such as a tap on empty space below the
        // list, reach onOutsideTouch.
        contentView.setOnTouchListener(new DropDownTouchListener(this));
        popupWindow.setOnDismissListener(new DropDownDismissListener(this));
    }

    /**
     * 触屏事件
     */
    public final boolean onOutsideTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "fdebbbabfbb3cd5f04ca8cb88a3abfc3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "fdebbbabfbb3cd5f04ca8cb88a3abfc3");
        }
        // 是否允许点击外部可以关闭下拉菜单
        if (cancelable) {
            dismiss();
        }
        // The event is left unconsumed whether or not the popup was closed.
        return false;
    }

    /**
     * 菜单退出
     */
    public final void onPopupDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8054fb49fa9c5d7d0a33186504914539", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8054fb49fa9c5d7d0a33186504914539");
            return;
        }
        // Reused to clear the selected state; its isShowing check decides whether
        // popupWindow.dismiss runs again.
        dismiss();
        // Clicks on this view are ignored for 200 ms after every dismissal, so the same gesture
        // cannot immediately reopen the list.
        setClickable(false);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // 200 毫秒后恢复可点击
        new Handler(Looper.getMainLooper()).postDelayed(new ClickRestoreRunnable(this), 200);
    }

    /**
     * 恢复可点击
     */
    public final void restoreClickable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a4c8997fa54b3b4b8ef78da43c2bd16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a4c8997fa54b3b4b8ef78da43c2bd16");
            return;
        }
        // Restores to cancelable rather than to true, so a non-cancelable drop-down stays
        // unclickable after the delay.
        this.setClickable(cancelable);
    }

    /**
     * 设置点击外部是否关闭下拉菜单及自身是否可点击
     */
    public void setCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4be585fff61bbfed9fe8c5edb5bab322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4be585fff61bbfed9fe8c5edb5bab322");
            return;
        }
        this.cancelable = cancelable;
        // Relies on initView having created popupWindow. Outside-touch dismissal and this view's
        // clickability follow the flag together.
        popupWindow.setOutsideTouchable(cancelable);
        this.setClickable(cancelable);
    }

    /**
     * 关闭下拉项
     */
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7c80bba1a45b6aa3d0b316b7d9c0fbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7c80bba1a45b6aa3d0b316b7d9c0fbf");
            return;
        }
        // 仅在 context 为 FragmentActivity 时处理
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(false);
        // Nothing is dismissed while the activity is finishing; release handles that case.
        if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the list for good when its screen goes away, even while the activity is finishing, so
     * the popup window does not outlive it.
     */
    public void release() {
        // Unlike dismiss, this has no FragmentActivity or isFinishing check, so it clears the
        // selected state and closes a showing popup for any context.
        setSelected(false);
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    /**
     * 显示下拉列表项
     *
     * @param mAnchor 依赖
     */
    public void showDropDown(View mAnchor) {
        if (PatchProxy.isSupport(new Object[]{mAnchor}, this, changeQuickRedirect, false, "25eefb2fb0decbb8102adb8893bc8d23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mAnchor}, this, changeQuickRedirect, false, "25eefb2fb0decbb8102adb8893bc8d23");
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (mAnchor == null) {
            return;
        }
        // Set before the visibility checks, so the view becomes selected even when the popup is
        // already showing or the activity is finishing.
        setSelected(true);
        // The show is deferred with post, so the popup opens in a later main-thread message;
        // showAtAnchor then rechecks that the anchor is still attached.
        if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
            // 下拉位置与mAnchor一致
            post(new ShowDropDownRunnable(this, mAnchor));
        }
    }

    /**
     * Run by ShowDropDownRunnable; it does nothing for a null anchor or one without a window
     * token.
     */
    public final void showAtAnchor(View mAnchor) {
        if (PatchProxy.isSupport(new Object[]{mAnchor}, this, changeQuickRedirect, false, "cec05e9c663b0d8d1e4e014701ef53e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mAnchor}, this, changeQuickRedirect, false, "cec05e9c663b0d8d1e4e014701ef53e0");
            return;
        }
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before API N, the popup drops one pixel below the anchor with its MATCH_PARENT
            // height.
            popupWindow.showAsDropDown(mAnchor, 0, 1);
        } else {
            Rect visibleFrame = new Rect();
            mAnchor.getGlobalVisibleRect(visibleFrame);
            // The height is the space from the anchor's visible bottom to the screen bottom: on a
            // 1920 px screen with the visible rect ending at 400, the popup is 1520 px tall.
            int height = getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            // x is 0 so the popup starts at the screen's left edge. An anchor at screen y 300 with
            // height 100 gives y 401, one pixel below its bottom.
            popupWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, 0, location[1] + mAnchor.getHeight() + 1);
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4adb92f568f40c2412e67f98e6dc316a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4adb92f568f40c2412e67f98e6dc316a");
            return;
        }
        // 以自身为锚点显示下拉列表项
        showDropDown(this);
    }

    /**
     * 设置下拉项目及数据
     */
    public void setData(List<T> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "95389b6107f1c819ec4b7e08d25c726a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "95389b6107f1c819ec4b7e08d25c726a");
            return;
        }
        // The field is replaced before the null check, so null clears items and makes hasItems
        // false without touching the adapter.
        this.items = items;
        if (this.items == null) {
            return;
        }
        // An empty list also skips updateAdapter, so the list keeps the adapter from the previous
        // non-empty call.
        if (hasItems()) {
            updateAdapter();
        }
    }

    /**
     * 下拉选择项是否含有选择项目
     */
    public boolean hasItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c89d28342ede069bcf2e00fae82aa9c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c89d28342ede069bcf2e00fae82aa9c");
        }
        if (!(items instanceof List<?>)) {
            return false;
        }
        return items != null && !items.isEmpty();
    }

    /**
     * 更新下拉选择项配置
     */
    public void updateAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "686db085e77f106c127696e9670ff6ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "686db085e77f106c127696e9670ff6ab");
            return;
        }
        // Builds a new adapter on every call and sets it on the list before handing it the items.
        DropDownAdapter adapter = new DropDownAdapter(context, this);
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    /**
     * 设置点击下拉项
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only stored here; other code reaches it through getOnItemClickListener.
        this.itemClickListener = listener;
    }

    /**
     * 得到点击下拉选项配置
     */
    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }
}
