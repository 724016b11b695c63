/*
 * Shows a modal confirmation screen styled as a dialog and reports the user's choice to the
 * launching activity as a result code. Callers use the static startActivity, which packs the texts
 * into intent extras. onCreate reads them back, hides any button whose label is empty and sizes
 * the window. onClick sets RESULT_CANCELED or RESULT_OK and then finishes. Each method first asks
 * PatchProxy whether a replacement is registered through changeQuickRedirect; if so, it dispatches
 * to it and skips its own body.
 */
package com.meituan.fd.xiaodai.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogActivity extends AppCompatActivity implements View.OnClickListener {
    // Join point describing the execution of onClick, handed to the click aspect.
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView txt_cancel;
    private TextView txt_ok;
    private TextView txt_message;
    private String title;
    private String message;
    private String cancelStr;
    private String okStr;

    public DialogActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a0c8048f90e588e9c8db083ce6ff979", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a0c8048f90e588e9c8db083ce6ff979", new Class[0], Void.TYPE);
        }
    }

    /**
     * Request code n goes straight to startActivityForResult, so the caller's onActivityResult
     * receives n together with RESULT_OK or RESULT_CANCELED.
     */
    public static void startActivity(final Activity activity, final String title, final String message, final String cancelStr, final String okStr, final int n) {
        if (PatchProxy.isSupport(new Object[]{activity, title, message, cancelStr, okStr, n}, null, DialogActivity.changeQuickRedirect, true, "267d02884406c2998595f40a1f0bdc1b", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, title, message, cancelStr, okStr, n}, null, DialogActivity.changeQuickRedirect, true, "267d02884406c2998595f40a1f0bdc1b", new Class[]{Activity.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("cancelStr", cancelStr);
        intent.putExtra("okStr", okStr);
        // setFlags replaces any flags already on the intent rather than adding to them. With
        // CLEAR_TOP, if a DialogActivity is already in the task, the activities above it are
        // removed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, n);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, DialogActivity.changeQuickRedirect, false, "02a106e8accf956603da5d7783d3aa8d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, DialogActivity.changeQuickRedirect, false, "02a106e8accf956603da5d7783d3aa8d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.xiaodai_base_activity_base_dialog);
        this.txt_cancel = (TextView)this.findViewById(R.id.txt_cancel);
        this.txt_ok = (TextView)this.findViewById(R.id.txt_ok);
        this.txt_message = (TextView)this.findViewById(R.id.txt_message);
        this.title = this.getIntent().getStringExtra("title");
        this.message = this.getIntent().getStringExtra("message");
        this.cancelStr = this.getIntent().getStringExtra("cancelStr");
        this.okStr = this.getIntent().getStringExtra("okStr");
        // A null or empty label hides its button entirely, so a caller can show a single-button
        // dialog by passing null for the other label.
        if (TextUtils.isEmpty(this.cancelStr)) {
            this.txt_cancel.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.okStr)) {
            this.txt_ok.setVisibility(View.GONE);
        }
        // The labels are set even on hidden buttons, which has no visible effect.
        this.txt_message.setText((CharSequence)this.message);
        this.txt_cancel.setText((CharSequence)this.cancelStr);
        this.txt_ok.setText((CharSequence)this.okStr);
        // Window width becomes 80% of the display width, truncated to int. For example, a
        // 1080-pixel-wide display gives 864. The height keeps whatever the window attributes
        // already hold.
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = (int)(defaultDisplay.getWidth() * 0.8);
        this.getWindow().setAttributes(attributes);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        this.txt_cancel.setOnClickListener((View.OnClickListener)this);
        this.txt_ok.setOnClickListener((View.OnClickListener)this);
    }

    // Back presses are ignored; the dialog is closed only through its buttons.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        try {
            if (PatchProxy.isSupport(new Object[]{view}, this, DialogActivity.changeQuickRedirect, false, "e71c624529ec3cf8a1693d0de8ce232f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, DialogActivity.changeQuickRedirect, false, "e71c624529ec3cf8a1693d0de8ce232f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The click aspect is notified before any result is set. It receives the static join
            // point plus this instance and the clicked view.
            final JoinPoint makeJP = Factory.makeJP(DialogActivity.onClickJoinPoint, this, this, view);
            ClickAspectHandler.getInstance().beforeClick(makeJP, view);
            if (view.getId() == R.id.txt_cancel) {
                this.setResult(Activity.RESULT_CANCELED);
            }
            else if (view.getId() == R.id.txt_ok) {
                this.setResult(Activity.RESULT_OK);
            }
            // finish runs for every click, so the result set just above is what the caller
            // receives.
            this.finish();
        }
        catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, DialogActivity.changeQuickRedirect, true, "fc9668c927f87014626008bb3b1c75c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, DialogActivity.changeQuickRedirect, true, "fc9668c927f87014626008bb3b1c75c3", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    private static void initJoinPoints() {
        // Describes onClick's signature so that Factory.makeJP in onClick can build a join point
        // from it. This runs once when the class is initialized, unless PatchProxy takes over the
        // static initializer.
        final Factory factory = new Factory("DialogActivity.java", (Class)DialogActivity.class);
        DialogActivity.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.meituan.fd.xiaodai.base.ui.DialogActivity", "android.view.View", "v", "", "void"), 82);
    }
}
