/*
 * Builds the Wi-Fi setup form. setArguments takes the SSID and target link from the hosting
 * activity, and onViewCreated shows the SSID and wires the connect button plus a keyboard-aware
 * scroll listener. A click passes the SSID and typed password to onConnectClick, which builds an
 * AirkissTask from an AirkissEncoder and passes this fragment in as its callback. The
 * AirkissCallback methods drive the UI. Start hides the keyboard and shows a progress dialog, and
 * finish hides that dialog. Success opens a dialog that may launch the target link and then closes
 * the activity, and failure shows a toast. One task at a time is kept in airkissTask; it is
 * cancelled when a new click starts another or the fragment is destroyed.
 */
package com.sankuai.merchant.platform.base.smartnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import unnamed.ToastUtils;

/*定义构建配网页面的逻辑*/
public class AirkissNormalFragment extends BaseFragment implements AirkissCallback {
    /**
     * Filled in by String.format, so an SSID of Shop is shown as 网络名称: Shop.
     */
    public static final String FORMAT_WIFI_SSID = "网络名称: %s";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the most recent connect task, or null before the first click; onConnectClick and
     * onDestroy cancel it.
     */
    public AirkissTask airkissTask;

    public String wifiSSID; //wifi名称

    public String targetUrl;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13490812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13490812);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        TextView wifiNameView = (TextView) view.findViewById(R.id.wifi_name);
        // A null or empty SSID shows a fixed label instead of the formatted name.
        if (TextUtils.isEmpty(wifiSSID)) {
            wifiNameView.setText("没有网络");
        } else {
            wifiNameView.setText(String.format(FORMAT_WIFI_SSID, wifiSSID));
        }
        final EditText passwordInput = (EditText) view.findViewById(R.id.wifi_password);
        view.findViewById(R.id.wifi_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null Editable falls back to the empty string, so this listener never passes a
                // null password.
                String password = "";
                if (passwordInput.getText() != null) {
                    password = passwordInput.getText().toString();
                }
                onConnectClick(wifiSSID, password);
            }
        });
        // Both views are stored in fields before the layout listener is registered, because its
        // delayed runnable scrolls scroller to scrollerLayout's bottom edge.
        scroller = (ScrollView) view.findViewById(R.id.scroller);
        scrollerLayout = view.findViewById(R.id.scroller_layout);
        // 软键盘弹出时把内容滚动到底部
        scrollerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A missing activity, window or decor view ends this layout pass without
                // scrolling.
                Window window = null;
                if (getActivity() != null) {
                    window = getActivity().getWindow();
                }
                if (null == window) {
                    return;
                }
                View currentFocusView = window.getDecorView();
                if (null == currentFocusView) {
                    return;
                }
                // Example: a decor view 2000 px tall with a visible frame 1200 px high gives a
                // difference of 800, above the 500 threshold, so a scroll is posted. With the
                // keyboard hidden the difference stays near 0 and nothing happens. The listener
                // runs on every layout pass, so each pass while the keyboard is open posts another
                // 200 ms scroll.
                Rect r = new Rect();
                // 获取当前界面可视部分
                currentFocusView.getWindowVisibleDisplayFrame(r);
                // 获取屏幕的高度
                int screenHeight = currentFocusView.getHeight();
                // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.height();
                // rect.bottom的高度是随着键盘的弹出，隐藏而变化的。
                if (heightDifference > 500) {
                    /*延迟展示的时长*/
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both views are checked again when the runnable runs 200 ms later.
                            // The ScrollView then moves smoothly to a y offset equal to
                            // scrollerLayout's bottom.
                            if (null != scrollerLayout && null != scroller) {
                                /*平滑滚动至最底端*/
                                scroller.smoothScrollTo(0, scrollerLayout.getBottom());
                            }
                        }
                    }, 200);
                }
            }
        });
    }

    private void onConnectClick(String ssid, String password) {
        Object[] objArr = {ssid, password};
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9863210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9863210);
            return;
        }
        // Without an SSID no task is started and the user is asked to turn on Wi-Fi.
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.show(getContext(), "请开启wifi");
            return;
        }
        // isEmpty also covers null, so a null password is sent as "".
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        // An earlier task is cancelled first; passing true also interrupts its worker thread if it
        // is running.
        if (null != airkissTask) {
            airkissTask.cancel(true);
        }
        try {
            // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of on the
            // serial default executor. An exception while building or starting the task is
            // reported only by a toast.
            airkissTask = new AirkissTask(this, new AirkissEncoder(ssid, password));
            airkissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            ToastUtils.show(getContext(), "连接任务异常");
        }
    }

    @Override
    public void onAirkissStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16756713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16756713);
            return;
        }
        // The keyboard is hidden only when some view has focus, since its window token is
        // required. The progress dialog is shown whenever getBaseActivity returns an activity.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            View v = activity.getCurrentFocus();
            IBinder binder = v != null ? v.getWindowToken() : null;
            InputMethodManager imm = null;
            try {
                imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            } catch (Exception e) {
            }
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            activity.showProgressDialog("连接中...");
        }
    }

    @Override
    public void onAirkissFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13920259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13920259);
            return;
        }
        // Hides the progress dialog that onAirkissStart showed on the same BaseActivity.
        BaseActivity activity = getBaseActivity();
        activity.hideProgressDialog();
    }
/*配网成功后的回调操作*/
    @Override
    public void onAirkissSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3870270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3870270);
            return;
        }
        // Outside touches do not dismiss this dialog. Its button opens targetUrl with ACTION_VIEW
        // and the BROWSABLE category when the URL is non-empty, then finishes the activity in
        // either case.
        new BaseDialog.Builder<>()
                .setMessageRes(R.string.platform_airkiss_connect_success)
                .addButtonRes(R.string.platform_airkiss_iknow, 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Activity activity = getActivity();
                        if (!TextUtils.isEmpty(targetUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse(targetUrl));
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create()
                .show(getContext());
    }

    @Override
    public void onAirkissFail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8045665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8045665);
            return;
        }
        // Only a toast is shown; the form and its fields stay as they were for another attempt.
        ToastUtils.show(getContext(), "配网失败，请重试");
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1327382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1327382);
            return;
        }
        super.onDestroy();
        // Cancels the last task, if one was ever started, when the fragment is destroyed.
        if (null != airkissTask) {
            airkissTask.cancel(true);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8468565)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8468565);
        }
        return Paladin.trace(R.layout.platform_airkiss_normal_fragment);
    }

    static {
        Paladin.record(-6120476311399536905L);
    }

    @Override
    public void setArguments(Bundle args) {
        Object[] objArr = {args};
        ChangeQuickRedirect changeQuickRedirect = AirkissNormalFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3105244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3105244);
            return;
        }
        // AirkissActivity.createFragment calls this before the fragment is shown, which is why
        // onViewCreated can already read wifiSSID. A null bundle sets both fields to empty strings
        // rather than leaving them null.
        super.setArguments(args);
        if (args != null) {
            wifiSSID = args.getString("ssid");
            targetUrl = args.getString("target");
        } else {
            wifiSSID = "";
            targetUrl = "";
        }
    }


    /**
     * Assigned in onViewCreated and read by the delayed scroll runnable, which checks both for
     * null.
     */
    public ScrollView scroller;
    public View scrollerLayout;


}
