/*
 * Runs a Wi-Fi setup screen that sends an SSID and a user-entered password through an
 * AirkissEncoder, using a background ConnectTask. setArguments stores the ssid and the
 * post-success target URI, and onViewCreated shows the network name and wires the connect button
 * to connectWifi. connectWifi keeps a single ConnectTask, cancelling any earlier one, and runs it
 * on AsyncTask's thread pool with this fragment as its view. The AirkissView methods show a
 * progress dialog, a success dialog that may open the target before finishing the activity, or a
 * failure toast. A layout listener scrolls the form up while the soft keyboard is open.
 */
package com.sankuai.merchant.smartnet;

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
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.baseui.BaseFragment;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.platform.base.smartnet.AirkissEncoder;

public class AirkissNormalFragment extends BaseFragment implements AirkissView {
    /**
     * Every method here first asks PatchProxy.isSupport with this field; when that returns true,
     * the call goes to accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Comes only from the "ssid" argument; null or empty makes the screen show no network and
     * makes connectWifi refuse to start.
     */
    private String ssid;
    /**
     * URI string from the "target" argument; it is null when a non-null bundle lacks the key, and
     * empty when setArguments got no bundle.
     */
    private String target;
    /**
     * The single live connect task; connectWifi cancels it before replacing it, and onDestroy
     * cancels it.
     */
    private ConnectTask connectTask;
    /**
     * Both views are looked up in onViewCreated and are read later by the delayed scroll runnable,
     * which null-checks them first.
     */
    private ScrollView scrollView;
    private View scrollerLayout;


    public AirkissNormalFragment() {
        // Besides the dispatch check the constructor does nothing; all state arrives through
        // setArguments.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "539a67594cb49fd85187689b694fd485", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "539a67594cb49fd85187689b694fd485", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.platform_airkiss_normal_fragment;
    }

    @Override
    public void showConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0977f0df7badb0982d0592187ec0f465", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0977f0df7badb0982d0592187ec0f465", new Class[0], Void.TYPE);
            return;
        }
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // The keyboard is hidden through the focused view's window token, so if nothing has
            // focus the hide step is skipped but the progress dialog still appears.
            View currentFocus = activity.getCurrentFocus();
            IBinder windowToken = currentFocus != null ? currentFocus.getWindowToken() : null;
            InputMethodManager inputMethodManager = null;
            try {
                // A failed service lookup is reported and leaves the manager null, which again
                // only skips hiding the keyboard.
                inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
            if (inputMethodManager != null && windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            activity.showProgressDialog("连接中...");
        }
    }

    @Override
    public void showConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1035f2b5483fa3edbbfd178a450656a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1035f2b5483fa3edbbfd178a450656a", new Class[0], Void.TYPE);
            return;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder();
        // The dialog's single button both leaves the screen and may hand off to the target URI.
        BaseDialog.Builder dialogBuilder = builder.setMessageRes(R.string.platform_airkiss_connect_success).addButton(R.string.platform_airkiss_iknow, 1, new BaseDialog.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick2(BaseDialog baseDialog) {
                if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "b36466df0af05b28b65ff2cabf7c5023", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "b36466df0af05b28b65ff2cabf7c5023", new Class[]{BaseDialog.class}, Void.TYPE);
                    return;
                }
                Activity activity = AirkissNormalFragment.this.getActivity();
                // Only a non-empty target is parsed into an ACTION_VIEW intent; otherwise the
                // activity just closes.
                if (!TextUtils.isEmpty(AirkissNormalFragment.this.target)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(AirkissNormalFragment.this.target));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                }
                // The activity finishes whether or not an intent was started, so success always
                // ends this screen.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Making the dialog non-cancelable means back or an outside tap cannot dismiss it, so
        // onClick2 is the only way out.
        dialogBuilder.setCancelable2(false).build().show(getContext());
    }

    @Override
    public void showConnectFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70e8723359093f86b9b5ac88e864894e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70e8723359093f86b9b5ac88e864894e", new Class[0], Void.TYPE);
        } else {
            ToastUtils2.showToast(getContext(), "配网失败，请重试");
        }
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8a19e7e3d1e860f76b382dfa52b8976", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8a19e7e3d1e860f76b382dfa52b8976", new Class[0], Void.TYPE);
        } else {
            // Closes the progress dialog that showConnecting opened on the same BaseActivity.
            getBaseActivity().hideProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c837a0ecb3fcc54e85c5b0152cb6086", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c837a0ecb3fcc54e85c5b0152cb6086", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // cancel(true) may interrupt a task still running after the fragment is gone.
        if (this.connectTask != null) {
            this.connectTask.cancel(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "03ffda1cb447c505283a9b5fcff3bc28", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "03ffda1cb447c505283a9b5fcff3bc28", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.wifi_name);
        // setArguments must run before the view is created for the real network name to appear
        // here.
        if (TextUtils.isEmpty(this.ssid)) {
            textView.setText("没有网络");
        } else {
            textView.setText(String.format("网络名称: %s", this.ssid));
        }
        final EditText editText = (EditText) view.findViewById(R.id.wifi_password);
        view.findViewById(R.id.wifi_connect).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                String password;
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3f264ff5bce0965b73abca61887de204", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3f264ff5bce0965b73abca61887de204", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A null Editable is turned into an empty password, so connectWifi always gets a
                // non-null string from this path.
                if (editText.getText() != null) {
                    password = editText.getText().toString();
                } else {
                    password = "";
                }
                AirkissNormalFragment.this.connectWifi(AirkissNormalFragment.this.ssid, password);
            }
        });
        this.scrollView = (ScrollView) view.findViewById(R.id.scroller);
        this.scrollerLayout = view.findViewById(R.id.scroller_layout);
        // This listener runs on every global layout pass of the form, not once, so the check below
        // is repeated each time the layout changes.
        this.scrollerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b0a758604b8cdc9a8b1c04f1bbd037b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b0a758604b8cdc9a8b1c04f1bbd037b", new Class[0], Void.TYPE);
                    return;
                }
                View decorView = null;
                if (AirkissNormalFragment.this.getActivity() != null) {
                    Window window = AirkissNormalFragment.this.getActivity().getWindow();
                    if (window != null) {
                        decorView = window.getDecorView();
                    }
                }
                if (decorView != null) {
                    Rect rect = new Rect();
                    // The visible frame excludes the area covered by the keyboard; for example, a
                    // decor height of 1920 and a visible height of 1100 give a gap of 820, which
                    // passes the test, while a gap of 0 does nothing.
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // A large gap between the window and its visible frame means the soft keyboard is shown
                    if (decorView.getHeight() - rect.height() > 500) {
                        // The Handler is bound to the current thread's looper; the scroll runs 200
                        // ms later, and every qualifying layout pass posts another runnable.
                        new Handler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b2bdc98d3c5690c9122a8d4d32a99d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b2bdc98d3c5690c9122a8d4d32a99d9", new Class[0], Void.TYPE);
                                } else if (AirkissNormalFragment.this.scrollerLayout != null && AirkissNormalFragment.this.scrollView != null) {
                                    // Scrolling to the bottom edge of the inner layout brings the
                                    // lower fields and the connect button into view above the
                                    // keyboard.
                                    AirkissNormalFragment.this.scrollView.smoothScrollTo(0, AirkissNormalFragment.this.scrollerLayout.getBottom());
                                }
                            }
                        }, 200L);
                    }
                }
            }
        });
    }

    @Override
    public void setArguments(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "86083c627643ccefea5b17ddc25ca8a8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "86083c627643ccefea5b17ddc25ca8a8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.setArguments(bundle);
        // With a bundle, both fields are read straight from it; missing keys give null, which the
        // TextUtils.isEmpty checks treat as empty.
        if (bundle != null) {
            this.ssid = bundle.getString("ssid");
            this.target = bundle.getString("target");
            return;
        }
        // Without a bundle, both fields become empty strings, which later leads to "no network"
        // being shown and the connect toast.
        this.target = "";
        this.ssid = "";
    }

    private void connectWifi(String ssid, String password) {
        if (PatchProxy.isSupport(new Object[]{ssid, password}, this, changeQuickRedirect, false, "2f5eb381b2b1a91a17906f4d5fbdf812", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ssid, password}, this, changeQuickRedirect, false, "2f5eb381b2b1a91a17906f4d5fbdf812", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(ssid)) {
            ToastUtils2.showToast(getContext(), "请开启wifi");
        } else {
            // Turns a null password into an empty one before it reaches the encoder.
            if (TextUtils.isEmpty(password)) {
                password = "";
            }
            // Cancelling the previous task first keeps repeated taps from leaving two broadcasts
            // running together.
            if (this.connectTask != null) {
                this.connectTask.cancel(true);
            }
            try {
                Log.e("airkiss", "connect start ssid: " + ssid);
                // The task gets this fragment as its AirkissView and an encoder built from the
                // SSID and password; it runs on the shared thread pool rather than the serial
                // default executor.
                this.connectTask = new ConnectTask(this, new AirkissEncoder(ssid, password));
                this.connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                ToastUtils2.showToast(getContext(), "连接任务异常");
            }
        }
    }
}
