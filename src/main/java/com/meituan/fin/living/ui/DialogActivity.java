/*
 * Shows a confirm dialog as an activity and hands the user's choice back through the activity
 * result. A caller uses a static startActivity, which packs the message, button labels, reason and
 * response into the intent and starts this activity for a result. onCreate reads the texts back,
 * hides any button whose label is empty and sets the window to 80% of the screen width. A click
 * reports to the click aspect, sets the result with the launching intent and finishes, while the
 * back key does nothing.
 */
package com.meituan.fin.living.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.StatisticsUtils;
import com.meituan.fin.living.R;
import com.meituan.fin.living.manager.StatisticsManager;
import com.meituan.fin.living.utils.ActivityStyler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One click handler serves both buttons and tells them apart by view id.
 */
public class DialogActivity extends AppCompatActivity implements View.OnClickListener {
    // AspectJ join point describing the execution of onClick, passed to the click aspect
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Static redirect slot that the patch check at the top of each method reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The label and message fields are filled from the intent extras in onCreate and are null when
     * an extra was not supplied.
     */
    private String cancelStr;

    private String message;

    private String okStr;

    private TextView txt_cancel;

    private TextView txt_message;

    private TextView txt_ok;

    static {
        // The join-point descriptor is built once, when the class loads, so it exists before any
        // onClick runs.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogActivity.java", DialogActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.meituan.fin.living.ui.DialogActivity", "android.view.View",
                "v", "", "void"), 108);
    }

    /**
     * Forwards to the full overload with a null response, so the launched intent still carries a
     * response extra whose value is null.
     */
    public static void startActivity(Activity activity, String message, String cancelStr, String okStr, int reason, int requestCode) {
        Object[] objArr = {activity, message, cancelStr, okStr, Integer.valueOf(reason), Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "858985a1d6fde74f7004f53b89788419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "858985a1d6fde74f7004f53b89788419");
        } else {
            startActivity(activity, message, cancelStr, okStr, reason, null, requestCode);
        }
    }

    public static void startActivity(Activity activity, String message, String cancelStr, String okStr, int reason, String response, int requestCode) {
        Object[] objArr = {activity, message, cancelStr, okStr, Integer.valueOf(reason), response, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f4b8e976ef675e70b988f4d16db19526", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f4b8e976ef675e70b988f4d16db19526");
            return;
        }
        // The reason and response extras ride in this intent, and because the result is returned
        // with getIntent(), the caller gets them back in onActivityResult.
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("cancelStr", cancelStr);
        intent.putExtra("okStr", okStr);
        intent.putExtra("reason", reason);
        intent.putExtra("response", response);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of this activity is already in the task,
        // the activities above it are cleared and that instance is brought forward instead of a
        // second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The caller matches the returned result by this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "589f73b410050893b56e43e1e85be845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "589f73b410050893b56e43e1e85be845");
            return;
        }
        // The style is applied before super.onCreate and setContentView, so it is in place when
        // the layout is inflated.
        ActivityStyler.applyStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fin_living_activity_dialog);
        this.txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        this.txt_ok = (TextView) findViewById(R.id.txt_ok);
        this.txt_message = (TextView) findViewById(R.id.txt_message);
        this.message = getIntent().getStringExtra("message");
        this.cancelStr = getIntent().getStringExtra("cancelStr");
        this.okStr = getIntent().getStringExtra("okStr");
        // A null or empty cancel label hides the cancel button, which still receives the label
        // text below without any visible effect.
        if (TextUtils.isEmpty(this.cancelStr)) {
            this.txt_cancel.setVisibility(View.GONE);
        }
        // With no OK label, the OK button is hidden and its text colours are copied onto cancel,
        // so the one remaining button looks like the OK button.
        if (TextUtils.isEmpty(this.okStr)) {
            this.txt_ok.setVisibility(View.GONE);
            this.txt_cancel.setTextColor(this.txt_ok.getTextColors());
        }
        this.txt_message.setText(this.message);
        this.txt_cancel.setText(this.cancelStr);
        this.txt_ok.setText(this.okStr);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 80% of the display width and truncated to an int: a 1080-pixel-wide display
        // gives 864.
        layoutParams.width = (int) (display.getWidth() * 0.8d);
        getWindow().setAttributes(layoutParams);
        this.txt_cancel.setOnClickListener(this);
        this.txt_ok.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "235307a929a094a689661a68f700ab9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "235307a929a094a689661a68f700ab9f");
            return;
        }
        // onResume and onPause both turn off automatic page-view reporting for this instance's key
        // before calling the superclass.
        StatisticsManager.getInstance().disableAutoPV(generatePageInfoKey());
        super.onResume();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3fef520d9fa69b314cbd982e1a8b2d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3fef520d9fa69b314cbd982e1a8b2d2");
            return;
        }
        StatisticsManager.getInstance().disableAutoPV(generatePageInfoKey());
        super.onPause();
    }

    /**
     * Builds the key from this activity instance through the statistics utility, and
     * StatisticsManager uses it to address this page.
     */
    private String generatePageInfoKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8095893bd3b0b13aa7de4a9fac4ed4fb", 4611686018427387904L)) {
            // Under a redirect, the key comes from the patch dispatch instead of the statistics
            // utility.
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8095893bd3b0b13aa7de4a9fac4ed4fb");
        }
        return StatisticsUtils.generatePageInfoKey((Object) this);
    }

    @Override
    public void onClick(View view) {
        // The whole handler is wrapped so that any throwable, checked ones included, passes
        // through sneakyThrow unchanged.
        try {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "82d25231b24f5c0414414c09281414a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "82d25231b24f5c0414414c09281414a2");
                return;
            }
            // The join point is built by hand and passed to the click aspect before any result is
            // set, so every click is reported, including clicks on views that set no result.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ClickAspect.getInstance().onClick(joinPoint, view);
            // Cancel sets RESULT_CANCELED and OK sets RESULT_OK. Both return the
            // launching intent, so the caller gets its own extras back. Any other view sets no
            // result, but finish still runs.
            if (view.getId() == R.id.txt_cancel) {
                setResult(Activity.RESULT_CANCELED, getIntent());
            } else if (view.getId() == R.id.txt_ok) {
                setResult(Activity.RESULT_OK, getIntent());
            }
            finish();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Back is ignored; the dialog closes only through its buttons
    @Override
    public void onBackPressed() {
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type is never produced but lets callers write throw
        // sneakyThrow(...) where a statement must end the method.
        throw (T) thrown;
    }
}
