/*
 * Shows an APK download in a dialog and turns the download events into view updates. newInstance
 * stores the force-update flag, and onCreate reads it and makes the dialog non-cancelable when the
 * update is forced. onCreateDialog inflates the layout, binds the views and buttons, starts the
 * download through UpdateManager with this dialog as listener, and then also registers it. Each
 * DownloadListener2 callback only posts a Message to mWeakHandler, and the handler's callback does
 * all the view work: ready, progress, complete (then install after 300 ms), failure, or handing
 * the download to the browser. mTotalSize and isFailure are written by the callbacks and read by
 * the handler and the cancel buttons.
 */
package com.sankuai.merchant.platform.base.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

import unnamed.SafeHandler;
import unnamed.AppEnvironment2;
import unnamed.ToastUtils8;

public class UpdateDialog extends DialogFragment implements UpdateManager.DownloadListener2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields are bound in initView; the handler's view updates depend on it having run
     * first.
     */
    public TextView mDownloadStatus;
    public ProgressBar mDownloadProgress;
    public TextView mDownloadPercent;
    public TextView mDownloadSize;
    public Button mPositiveButton;
    /**
     * Shown and hidden together with mPositiveButton.
     */
    public View mDriver;
    public Button mNegativeButton;

    /**
     * When true, the background button is hidden, the dialog cannot be cancelled, and the negative
     * button finishes the host activity.
     */
    public boolean isForceUpdate;
    /**
     * Set only by the background button. After that, a failure is reported as a toast on the
     * activity instead of in the dismissed dialog's views.
     */
    public boolean isBackground;
    /**
     * Set by onFailure and cleared by onRefresh. While it is true, the negative buttons skip
     * cancelDownload.
     */
    public boolean isFailure;
    /**
     * Only written by onRefresh with a positive total, and used as the divisor for the progress
     * percentage. MSG_READY uses the size carried in its message instead.
     */
    public long mTotalSize;
    public static final int MSG_READY = 0x100;
    public static final int MSG_REFRESH = 0x101;
    public static final int MSG_COMPLETE = 0x102;
    public static final int MSG_FAILURE = 0x103;
    public static final int MSG_SWITCH_TO_BROWSER = 0x104;
    public static final String ARG_ISFORCEUPDATE = "isForceUpdate";
    /**
     * Every listener callback hands its data to this handler, and only its callback touches the
     * views.
     */
    public SafeHandler mWeakHandler;

    static {
        com.meituan.android.paladin.a.c(-7917190955554527937L);
    }

    /**
     * The flag travels in the arguments Bundle, so it is there again when onCreate runs after the
     * fragment is recreated.
     */
    public static UpdateDialog newInstance(boolean isForceUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6795092)) {
            return (UpdateDialog) PatchProxy.accessDispatch(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6795092);
        }
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ISFORCEUPDATE, isForceUpdate);
        dialog.setArguments(args);
        return dialog;
    }

    public UpdateDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12363101)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12363101);
            return;
        }
        mWeakHandler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final Context context = AppEnvironment2.getApplication();
                switch (msg.what) {
                    // The maximum is 100 because MSG_REFRESH sets the progress as a percentage.
                    // The size text is filled only for a known, positive total.
                    case MSG_READY:
                        long totalSize = (long) msg.obj;
                        mDownloadStatus.setText("等待中");
                        mDownloadProgress.setMax(100);
                        mDownloadStatus.setTextColor(Color.BLACK);
                        mDownloadPercent.setText("0%");
                        if (totalSize > 0) {
                            mDownloadSize.setText(String.format("0M/%s", Formatter.formatFileSize(context, totalSize)));
                        }
                        break;
                    case MSG_REFRESH:
                        mDownloadStatus.setText("下载中");

                        long current = (long) msg.obj;

                        // Worked example: current 5,242,880 and mTotalSize 20,971,520 give
                        // 524,288,000 / 20,971,520 = 25, shown as "25%". A total of zero gives 0
                        // instead of dividing by zero.
                        long progress = mTotalSize > 0 ? current * 100 / mTotalSize : 0;
                        mDownloadProgress.setProgress((int) progress);
                        // Locale.Category exists only from API 24 (N), so older devices use the
                        // plain default locale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mDownloadPercent.setText(String.format(Locale.getDefault(Locale.Category.DISPLAY), "%d%s", progress, "%"));
                        } else {
                            mDownloadPercent.setText(String.format(Locale.getDefault(), "%d%s", progress, "%"));
                        }
                        mDownloadSize.setText(String.format("%s/%s", Formatter.formatFileSize(context, current), Formatter.formatFileSize(context, mTotalSize)));

                        // The background option and its divider become visible once progress
                        // arrives, unless the update is forced.
                        if (!isForceUpdate) {
                            mPositiveButton.setVisibility(View.VISIBLE);
                            mDriver.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_COMPLETE:
                        final Uri uri = (Uri) msg.obj;
                        mDownloadProgress.setProgress(100);
                        mDownloadStatus.setText("下载完成");
                        mDownloadPercent.setText("100%");
                        mDownloadSize.setText(String.format("%s/%s", Formatter.formatFileSize(context, mTotalSize), Formatter.formatFileSize(context, mTotalSize)));
                        // Keeps the 100% state on screen for 300 ms, then closes the dialog and
                        // calls installApk with the application context and the captured uri.
                        mWeakHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                                UpdateManager.getInstance().installApk(context, uri);
                            }
                        }, 300);
                        break;
                    case MSG_FAILURE:
                        String errorMessage = (String) msg.obj;
                        // If the user went to background but the activity is gone, the else branch
                        // runs and writes the error into the dialog's views.
                        if (isBackground && getActivity() != null) {
                            ToastUtils8.show(getActivity(), errorMessage);
                        } else {
                            mDownloadStatus.setText(errorMessage);
                            mDownloadStatus.setTextColor(Color.RED);
                            mDownloadPercent.setText("");
                            mDownloadSize.setText("");
                            // After a failure, isFailure is true, so pressing this button only
                            // dismisses the dialog (or finishes the activity when forced) and does
                            // not call cancelDownload.
                            mNegativeButton.setText("取消");

                            if (!isForceUpdate) {
                                mPositiveButton.setVisibility(View.GONE);
                                mDriver.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Closes the dialog before handing the download to the browser through
                    // UpdateManager with the application context.
                    case MSG_SWITCH_TO_BROWSER:
                        dismissAllowingStateLoss();
                        UpdateManager.getInstance().downloadByBrowser(AppEnvironment2.getApplication());
                        break;
                }
                // Returns true for every message code, including unknown ones, so none is passed
                // on.
                return true;
            }
        });
        // The style is set in the constructor so that it is in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MTDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1998373)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1998373);
            return;
        }
        super.onCreate(savedInstanceState);
        isForceUpdate = getArguments().getBoolean(ARG_ISFORCEUPDATE);
        // A forced update cannot be closed with back or an outside touch; only the negative button
        // leaves, and it does so by finishing the activity.
        setCancelable(!isForceUpdate);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10533601)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10533601);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.biz_upgrade_dialog), null);
        // initView binds the views and starts the download, and only then does registListener
        // register this dialog.
        initView(view);
        registListener();
        builder.setView(view);
        return builder.create();
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5935430)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5935430);
            return;
        }
        mDownloadStatus = (TextView) view.findViewById(R.id.download_status);
        mDownloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
        mDownloadPercent = (TextView) view.findViewById(R.id.download_percent);
        mDownloadSize = (TextView) view.findViewById(R.id.download_size);
        mPositiveButton = (Button) view.findViewById(R.id.button_positive);
        mDriver = view.findViewById(R.id.divider);
        mNegativeButton = (Button) view.findViewById(R.id.button_negative);

        // Going to background sets isBackground and closes the dialog without cancelling the
        // download.
        mPositiveButton.setText(getString(R.string.biz_download_background));
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBackground = true;
                dismissAllowingStateLoss();
            }
        });
        // Without a forced update, the negative button cancels the download unless it has already
        // failed, then closes the dialog. With a forced update, it cancels the same way but
        // finishes the host activity instead.
        if (!isForceUpdate) {
            mNegativeButton.setText(getString(R.string.biz_download_cancel));
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFailure) {
                        UpdateManager.getInstance().cancelDownload(getActivity());
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFailure) {
                        UpdateManager.getInstance().cancelDownload(getActivity());
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            // A forced update gets no background option.
            mPositiveButton.setVisibility(View.GONE);
            mDriver.setVisibility(View.GONE);
        }
        // isBackground is passed as it stands when the view is built.
        UpdateManager.getInstance().startDownload(getActivity(), isBackground, this);
    }

    // 仅在仍关联 FragmentManager 时关闭
    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2736612)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2736612);
            return;
        }
        // Every close in this class goes through this override, including the delayed close after
        // completion and the browser switch. So a late message after the dialog has left its
        // FragmentManager does not reach super.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onReady(long totalSize) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalSize)}, this, changeQuickRedirect, 13384809)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalSize)}, this, changeQuickRedirect, 13384809);
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_READY;
        msg.obj = totalSize;
        mWeakHandler.sendMessage(msg);
    }

    @Override
    public void onRefresh(long apkWritten, long totalSize) {
        if (PatchProxy.isSupport(new Object[]{new Long(apkWritten), new Long(totalSize)}, this, changeQuickRedirect, 5788635)) {
            PatchProxy.accessDispatch(new Object[]{new Long(apkWritten), new Long(totalSize)}, this, changeQuickRedirect, 5788635);
            return;
        }
        isFailure = false;
        if (totalSize > 0) {
            mTotalSize = totalSize;
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH;
            msg.obj = apkWritten;
            mWeakHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCompleted(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 272442)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 272442);
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_COMPLETE;
        msg.obj = uri;
        mWeakHandler.sendMessage(msg);
    }

    @Override
    public void onFailure(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, 3361624)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, 3361624);
            return;
        }
        isFailure = true;
        Message msg = Message.obtain();
        msg.what = MSG_FAILURE;
        msg.obj = errorMessage;
        mWeakHandler.sendMessage(msg);
    }

    @Override
    public void switchToBrowser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 63049)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 63049);
        } else {
            mWeakHandler.sendEmptyMessage(MSG_SWITCH_TO_BROWSER);
        }
    }

    /**
     * Makes this dialog the listener kept by UpdateManager, in addition to the listener passed to
     * startDownload in initView.
     */
    private void registListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11753953)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11753953);
        } else {
            UpdateManager.getInstance().registerListener(this);
        }
    }
}
