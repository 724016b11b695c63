package com.dianping.base.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.accountservice.AccountService;
import com.dianping.app.DPActivity;
import com.dianping.archive.DPObject;
import com.dianping.base.widget.TitleBar;
import com.dianping.widget.view.GAUserInfo;

import unnamed.AccountChangeListener;
import unnamed.MApiService2;
import unnamed.MApiServiceProvider2;
import unnamed.MerchantAccount;

/**
 * The base of the app's pages: a {@link TitleBar} above the content, the request and account
 * services, intent parameters read from the extras or the url's query, toasts, a managed dialog,
 * and the statistics fields of the page. It hears account changes while it lives.
 */
public class NovaActivity extends DPActivity implements AccountChangeListener {

    public Dialog managedDialog;
    /** Set once finish() has been called, so a subclass stops setting up a page that is closing. */
    public boolean activityFinished;
    private TitleBar titleBar;
    private Toast toast;

    public SharedPreferences preferences() {
        return preferences(this);
    }

    /** The theme the screen is shown in; 0 keeps the one the manifest gives. */
    public int activityTheme() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made, so before super.onCreate.
        int theme = activityTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            dealWithIntent(getIntent());
        }
        accountService().addListener(this);
    }

    @Override
    public void finish() {
        activityFinished = true;
        super.finish();
    }

    /** A login this page asked for has ended; answers whether the page handled it. */
    public boolean onLogin(boolean success) {
        return false;
    }

    /** A login this page asked for was cancelled. */
    public void onLoginCancel() {
    }

    @Override
    protected void onDestroy() {
        accountService().removeListener(this);
        dismissDialog();
        super.onDestroy();
    }

    /** Looks at the intent that opened the page; subclasses normalise it here. */
    public void dealWithIntent(Intent intent) {
    }

    public MApiService2 mapiService() {
        return MApiServiceProvider2.getInstance().getMApiService();
    }

    public MerchantAccount accountService() {
        return MerchantAccount.getInstance(getApplicationContext() != null ? getApplicationContext() : this);
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(accountService().token());
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
    }

    @Override
    public void onProfileChanged(AccountService accountService) {
    }

    // ----------------------------------------------------------------- title bar

    /** The title bar this page uses; subclasses pick another type. */
    public TitleBar initCustomTitle() {
        return TitleBar.build(this, TitleBar.TITLE_TYPE_STANDARD);
    }

    /** Whether a thin shadow line shows along the title bar's bottom edge. */
    public boolean needTitleBarShadow() {
        return true;
    }

    /** Whether the title bar is see-through and lies over the top of the content. */
    public boolean isTransTitleBar() {
        return false;
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = initCustomTitle();
        }
        return titleBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the title bar above the content, or over it when it is see-through, unless the page
     * has none.
     */
    /** The title bar's title, set with the content view. */
    public TextView titleText;

    /**
     * An icon back button for the title bar, set with the content view: once a page gives it an
     * image it takes the place of the text back item, and a tap is the back item's.
     */
    public ImageView leftTitleButton;

    private void bindTitleViews(final TitleBar bar) {
        titleText = bar.getTitleView();
        if (leftTitleButton == null) {
            leftTitleButton = new ImageView(this) {
                @Override
                public void setImageResource(int resId) {
                    super.setImageResource(resId);
                    if (getParent() == null) {
                        bar.setCustomLeftView(this);
                    }
                }
            };
            int size = Math.round(48 * getResources().getDisplayMetrics().density);
            leftTitleButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            leftTitleButton.setScaleType(ImageView.ScaleType.CENTER);
            leftTitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTitleButtonClicked();
                }
            });
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        TitleBar bar = getTitleBar();
        if (bar != null) {
            bindTitleViews(bar);
        }
        if (bar == null || bar.mType == TitleBar.TITLE_TYPE_NONE) {
            super.setContentView(view, params);
            return;
        }
        if (bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        View shadow = bar.findViewWithTag("titleBarShadow");
        if (needTitleBarShadow() && !isTransTitleBar()) {
            if (shadow == null) {
                // Inside the bar, so that it hides and shows with it.
                shadow = new View(this);
                shadow.setTag("titleBarShadow");
                shadow.setBackgroundColor(0x1F000000);
                int height = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
                bar.addView(shadow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height,
                        Gravity.BOTTOM));
            }
        } else if (shadow != null) {
            bar.removeView(shadow);
        }
        ViewGroup root;
        if (isTransTitleBar()) {
            bar.setBackgroundColor(Color.TRANSPARENT);
            root = new FrameLayout(this);
            root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            root.addView(bar);
        } else {
            root = new LinearLayout(this);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            root.addView(bar);
            root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /** The subtitle under the title (the activity's title bar shows the title only). */
    public void setSubtitle(CharSequence subtitle) {
        if (getTitleBar() != null && subtitle != null) {
            getTitleBar().setTitle(getTitle() + " " + subtitle);
        }
    }

    public void showTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().show();
        }
    }

    public void hideTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().hide();
        }
    }

    /** The title bar's back button: leaves the page as the back key does. */
    public void onLeftTitleButtonClicked() {
        onBackPressed();
    }

    /** The text button that setTitleButton last put on the right of the title bar, or null. */
    public TextView titleButton;

    /** A text button on the right of the title bar. */
    public void setTitleButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        titleButton = button;
        button.setText(text);
        button.setPadding(24, 0, 24, 0);
        button.setGravity(android.view.Gravity.CENTER);
        getTitleBar().addRightViewItem(button, "titleButton", listener);
    }

    // ----------------------------------------------------------------- intent parameters

    /** The extra, or else the query parameter of the url that opened the page. */
    public String getStringParam(String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        String value = intent.getStringExtra(name);
        if (value == null) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                value = data.getQueryParameter(name);
            }
        }
        return value;
    }

    public int getIntParam(String name) {
        return getIntParam(name, 0);
    }

    public int getIntParam(String name, int defaultValue) {
        Intent intent = getIntent();
        if (intent == null) {
            return defaultValue;
        }
        if (intent.hasExtra(name)) {
            Object extra = intent.getExtras().get(name);
            if (extra instanceof Number) {
                return ((Number) extra).intValue();
            }
            if (extra instanceof String) {
                return parseInt((String) extra, defaultValue);
            }
        }
        return parseInt(getStringParam(name), defaultValue);
    }

    public boolean getBooleanParam(String name) {
        return getBooleanParam(name, false);
    }

    public boolean getBooleanParam(String name, boolean defaultValue) {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(name)) {
            Object extra = intent.getExtras().get(name);
            if (extra instanceof Boolean) {
                return (Boolean) extra;
            }
        }
        String value = getStringParam(name);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public DPObject getObjectParam(String name) {
        Intent intent = getIntent();
        return intent == null ? null : (DPObject) intent.getParcelableExtra(name);
    }

    private static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Opens the page the url names. */
    public void startActivity(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startActivityForResult(String url, int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }

    // ----------------------------------------------------------------- toasts and dialogs

    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showShortToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows a progress dialog as the managed dialog, replacing the one shown. */
    public void showProgressDialog(String message) {
        dismissDialog();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(d -> onProgressDialogCancel());
        managedDialog = dialog;
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Called when the user cancels the progress dialog (back key); pages abort their request here. */
    public void onProgressDialogCancel() {
    }

    public void showAlertDialog(String title, String message) {
        showAlert(title, message, true, null, null);
    }

    /** An alert with one button of the given word that just closes it. */
    public void showAlertDialog(String title, String message, String buttonText) {
        showSimpleAlertDialog(title, message, buttonText, null, null, null);
    }

    /**
     * An alert with OK (and, when a cancel listener or cancelable is given, Cancel) as the managed
     * dialog.
     */
    public void showAlert(String title, String message, boolean cancelable,
                          DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, okListener);
        if (cancelable || cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
        }
        managedDialog = builder.create();
        if (!isFinishing()) {
            managedDialog.show();
        }
    }

    /** An alert with the given button words and listeners (an empty word leaves that button out) as the managed dialog. */
    public void showSimpleAlertDialog(String title, String message, String positiveText,
                                      DialogInterface.OnClickListener positiveListener, String negativeText,
                                      DialogInterface.OnClickListener negativeListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        managedDialog = builder.create();
        if (!isFinishing()) {
            managedDialog.show();
        }
    }

    public void dismissDialog() {
        if (managedDialog != null) {
            if (managedDialog.isShowing()) {
                managedDialog.dismiss();
            }
            managedDialog = null;
        }
    }
}
