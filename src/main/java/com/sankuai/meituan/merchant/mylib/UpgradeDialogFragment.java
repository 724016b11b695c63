/*
 * Shows the app-upgrade download dialog and mirrors UpdateManager's download callbacks in it.
 * Creating the dialog binds the views and registers this fragment as the callback, and each
 * onResume asks UpdateManager to start the download. Each callback only posts a message (256
 * started, 257 progress, 258 complete, 259 error) to uiHandler, so views change only in its
 * callback, which also installs the APK on completion or shows errors. A forced upgrade, when
 * AppGlobals.flags is 1, cannot be cancelled or closed with back and has no cancel button.
 */
package com.sankuai.meituan.merchant.mylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AppGlobals;

import unnamed.DownloadCallback;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.UiUtil;
import unnamed.UpdateManager;
import unnamed.WeakHandler;

public class UpgradeDialogFragment extends android.support.v4.app.k implements DownloadCallback {

    /**
     * Created by the instance initializer, so it exists before any callback can post to it.
     */
    WeakHandler uiHandler;

    TextView statusText;

    ProgressBar downloadProgress;

    TextView percentText;

    TextView sizeText;

    // 确定按钮，点击后转入后台下载
    Button positiveButton;

    // 取消按钮，点击后取消下载
    Button negativeButton;

    // 两个按钮之间的分隔线
    View divider;

    FragmentActivity hostActivity;

    /**
     * Set by the positive button; later resumes pass it to startDownload, and it routes error
     * reports to toasts.
     */
    boolean inBackground;

    // 总下载大小
    int totalSize;

    /**
     * Read at dialog creation and consulted by bindViews and the key listener.
     */
    private boolean forceUpgrade;

    // 是否出错了
    boolean hasError;

    public UpgradeDialogFragment() {
        a(1, R.style.MTDialog);
    }

    public static UpgradeDialogFragment newInstance() {
        UpgradeDialogFragment instance = new UpgradeDialogFragment();
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; it serves the builder, the inflater
        // and the UpdateManager calls.
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // Must be set before bindViews, which hides the cancel button for forced upgrades.
        forceUpgrade = (AppGlobals.flags == 1);
        if (forceUpgrade) {
            builder.setCancelable(false);
        }
        View view = hostActivity.getLayoutInflater().inflate(R.layout.upgrade_dialog, null);
        bindViews(view);
        // Registers this fragment as UpdateManager's callback at dialog creation, ahead of the
        // first onResume.
        registerListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        if (forceUpgrade) {
            dialog.setCanceledOnTouchOutside(false);
            // Returning true for back consumes the key, so a forced-upgrade dialog stays open.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, passing the current inBackground flag and this fragment as the
        // callback.
        UpdateManager.getInstance().startDownload(hostActivity, inBackground, this);
    }

    private void registerListener() {
        UpdateManager.getInstance().setCallback(this);
    }

    private void bindViews(View view) {
        statusText = (TextView) view.findViewById(R.id.download_status);
        downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
        percentText = (TextView) view.findViewById(R.id.download_percent);
        sizeText = (TextView) view.findViewById(R.id.download_size);
        positiveButton = (Button) view.findViewById(R.id.button_positive);
        divider = view.findViewById(R.id.divider);

        negativeButton = (Button) view.findViewById(R.id.button_negative);
        positiveButton.setText(getString(R.string.download_background));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the download as backgrounded before a() runs, so later errors show as
                // toasts.
                inBackground = true;
                a();
            }
        });
        if (!forceUpgrade) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(getString(R.string.download_cancel));
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancelDownload is skipped once onDownloadError has set hasError and no
                    // progress report has cleared it.
                    if (!hasError) {
                        UpdateManager.getInstance().cancelDownload(hostActivity);
                    }
                    a();
                }
            });
        } else {
            // A forced upgrade keeps only the background button.
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadStarted(int total) {
        Message msg = Message.obtain();
        msg.what = 256;
        // The total goes in arg1 only for the size label; totalSize itself is updated only by
        // progress reports.
        msg.arg1 = total;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadProgress(int progress, int total) {
        hasError = false;
        // Stored before posting so the handler's percent and size text use the latest total; any
        // progress report also clears an earlier error.
        this.totalSize = total;
        Message msg = Message.obtain();
        msg.what = 257;
        msg.arg1 = progress;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadComplete(Uri uri) {
        Message msg = Message.obtain();
        msg.what = 258;
        msg.obj = uri;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadError(String errMsg) {
        // Set before posting, so a cancel click right after the error skips cancelDownload.
        hasError = true;
        Message msg = Message.obtain();
        msg.what = 259;
        msg.obj = errMsg;
        uiHandler.sendMessage(msg);
    }

    /**
     * Invokes a() and then UpdateManager.openInBrowser with the host activity.
     */
    @Override
    public void cancelDownload() {
        a();
        UpdateManager.getInstance().openInBrowser(hostActivity);
    }

    {
        // 通过handler在收到下载回调时更新UI
        uiHandler = new WeakHandler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 256: {
                        int size = msg.arg1;
                        statusText.setText("下载中");
                        percentText.setText("0%");
                        String sizeInStr = StringUtils.formatSize(size);
                        // Only the total is known at this point, so the label starts at 0M.
                        sizeText.setText("0M/" + sizeInStr);
                        break;
                    }
                    case 257: {
                        statusText.setText("下载中");
                        statusText.setTextColor(0xff000000);
                        int progress = msg.arg1;
                        downloadProgress.setMax(totalSize);
                        downloadProgress.setProgress(progress);
                        // Multiplying as long avoids int overflow: 30,000,000 bytes times 100
                        // exceeds Integer.MAX_VALUE, while the long result over a 60,000,000 total
                        // gives 50%.
                        int percent = (int) ((long) progress * 100 / totalSize);
                        Logger.info("下载进度:" + "progress=" + percent + "%");
                        percentText.setText(percent + "%");
                        sizeText.setText(StringUtils.formatSize(progress) + "/"
                                + StringUtils.formatSize(totalSize));
                        // Progress brings back the background button and divider that an earlier
                        // error hid.
                        positiveButton.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 258: {
                        final Uri uri = (Uri) msg.obj;
                        // Fills the bar from totalSize as stored by the last progress report.
                        downloadProgress.setMax(totalSize);
                        downloadProgress.setProgress(totalSize);
                        statusText.setText("下载完成");
                        percentText.setText("100%");
                        sizeText.setText(StringUtils.formatSize(totalSize) + "/"
                                + StringUtils.formatSize(totalSize));
                        // 更新完关闭dialog，执行自动安装
                        uiHandler.postDelayed(new Runnable() {
                            // Runs 300 ms after the completed state is shown: b() is invoked, then
                            // UpdateManager.installApk with the downloaded uri.
                            @Override
                            public void run() {
                                UpgradeDialogFragment.this.b();
                                UpdateManager.getInstance().installApk(hostActivity, uri);
                            }
                        }, 300);
                        break;
                    }
                    case 259: {
                        String errMsg = (String) msg.obj;
                        // A backgrounded download reports the error as a toast. Otherwise the
                        // status turns red, the numbers are cleared, and only the negative button
                        // stays, relabelled as cancel.
                        if (inBackground) {
                            UiUtil.showShortToast(hostActivity, errMsg);
                        } else {
                            statusText.setText(errMsg);
                            statusText.setTextColor(0xffff0000);
                            percentText.setText("");
                            sizeText.setText("");
                            negativeButton.setText("取消");
                            positiveButton.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
