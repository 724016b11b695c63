/*
 * Shows a chat file attachment and either downloads it, displays it as text, or passes it to
 * another app. Intent extras supply the name, path, size and url. onResume checks whether the file
 * is on disk and picks one of three layouts. A missing file gets a download button that starts or
 * cancels a transfer through IMClient; progress, success and failure come back through the
 * IDownloadStateListener callbacks, which are registered in onCreate and removed in onDestroy.
 * Encrypted files are decrypted into a temporary copy on a pool thread. The result is posted to a
 * main-looper Handler, which shows the text or launches a viewer, and the last temporary copy is
 * deleted in onDestroy.
 */
package com.sankuai.xm.imui.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.CharsetDetectorUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.file.util.FileProviderHelper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.listener.IDownloadStateListener;
import com.sankuai.xm.imui.listener.ListenerManager;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;
import java.io.IOException;

public class FileDownloadActivity extends BaseActivity implements IDownloadStateListener {

    /**
     * Also the key under which this screen registers and later removes itself as the download UI
     * listener.
     */
    private static final String TAG = "FileDownloadActivity";

    /**
     * Keys for the launching intent's extras; onCreate reads the path, name, size, url and
     * long-text flag.
     */
    public static final String INTENT_FILE_PATH = "filePath";
    public static final String INTENT_FILE_NAME = "name";
    public static final String INTENT_FILE_SIZE = "size";
    public static final String INTENT_FILE_URL = "url";
    public static final String INTENT_FILE_IS_LONG_TEXT = "isLongText";
    public static final String INTENT_FILE_TOKEN = "token";

    private String name;
    private String filePath;
    /**
     * Expected total size, 0 when the extra is absent; the button's size and progress text are
     * computed from it.
     */
    private long size;
    private String url;
    /**
     * When set, the file is shown as text even if its name does not map to text/plain.
     */
    private boolean isLongText;

    private DefaultTitleBarAdapter titleBar;
    private ProgressBar progressBar;
    private ProgressBar decryptBar;

    private LinkTextView tvText;
    private TextView tvName;
    private WebView webView;

    private RelativeLayout mRlDownload;
    private RelativeLayout mRlText;

    private Button btnFile;

    /**
     * Temporary plaintext copy recorded by the handler; only the most recent one is kept, and
     * onDestroy deletes it.
     */
    private String decryptFilePath;
    /**
     * Together with isCancel, this tracks the download button's tap cycle; onFailure clears both.
     */
    private boolean isDownloading;
    private boolean isCancel;

    private CryptoProxy mCrypto = CryptoProxy.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below can find the views.
        setContentView(R.layout.xm_sdk_file_download_activity);

        ViewGroup titleView = findViewById(R.id.fragment_toolbar);
        titleBar = new DefaultTitleBarAdapter();
        titleBar.onAttach(this);
        titleBar.createView(this, titleView);
        titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlDownload = findViewById(R.id.rl_file_download);
        mRlText = findViewById(R.id.rl_file_download_show_text);
        tvText = findViewById(R.id.uisdk_file_download_show_text_with_textview);
        webView = findViewById(R.id.uisdk_file_download_show_text_with_webview);
        progressBar = findViewById(R.id.progress_bar_download_file_top);
        decryptBar = findViewById(R.id.progress_bar_decrypt);
        tvName = findViewById(R.id.tv_file_download_name);
        btnFile = findViewById(R.id.btn_file_download_open);

        // Download callbacks may arrive on other threads, so each callback below switches to the
        // UI thread before touching views.
        ListenerManager.getInstance().registerDownloadUIListener(TAG, this);

        Intent intent = getIntent();
        name = intent.getStringExtra(INTENT_FILE_NAME);
        filePath = intent.getStringExtra(INTENT_FILE_PATH);
        size = intent.getLongExtra(INTENT_FILE_SIZE, 0);
        url = intent.getStringExtra(INTENT_FILE_URL);
        isLongText = intent.getBooleanExtra(INTENT_FILE_IS_LONG_TEXT, false);

        tvName.setText(name);
        initTheme();
    }

    @Override
    public void onResume() {
        super.onResume();

        progressBar.setVisibility(View.GONE);
        // With no path extra, the layout is left unchanged and the button gets no click listener.
        if (filePath != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                // When the given path is missing, IMClient is asked for the file it holds for this
                // url, and filePath switches to that copy only if it exists.
                file = IMClient.getInstance().getMediaMessageFile(8, url);
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                }
            }
            // The three branches are: not on disk, show the size and offer a download; text by
            // name or flag, read it inline; anything else, offer to open it in another app.
            if (!file.exists()) {
                mRlDownload.setVisibility(View.VISIBLE);
                mRlText.setVisibility(View.GONE);
                String strSize = FileUtils.formatFileSize(size);
                btnFile.setText(getString(R.string.xm_sdk_file_download_progress, strSize));
            } else if ("text/plain".equalsIgnoreCase(FileUtils.getMimeType(name)) || isLongText) {
                mRlDownload.setVisibility(View.GONE);
                mRlText.setVisibility(View.VISIBLE);
                parseFileContent();
            } else {
                mRlDownload.setVisibility(View.VISIBLE);
                mRlText.setVisibility(View.GONE);
                btnFile.setText(R.string.xm_sdk_file_download_open_by_other);
                titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
            }

            // The file is captured when the screen resumes, or the download target when none was
            // found, but exists() is checked again on each tap. A file that finished downloading
            // since then is opened rather than downloaded again.
            final File fFile = file.exists() ? file : new File(filePath);
            btnFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap cycle from a fresh screen goes: first tap starts the download and sets
                    // isDownloading; second tap flips isCancel to true and cancels; third tap
                    // flips it back and starts again. onFailure with the cancel code resets both
                    // flags.
                    if (!fFile.exists()) {
                        if (isDownloading) {
                            isCancel = !isCancel;
                        }

                        if (isCancel) {
                            IMClient.getInstance().cancelDownload(url);
                        } else {
                            IMClient.getInstance().addDownload(null, url, filePath, 0x3);
                            // The button shows 0 of the total until onProgress reports a non-zero
                            // percentage.
                            btnFile.setText(String.format("%s/%s", 0, FileUtils.formatFileSize(size)));
                            isDownloading = true;
                        }
                    } else if (mCrypto.isCryptoFile(filePath)) {
                        decryptBar.setVisibility(View.VISIBLE);
                        ThreadPoolScheduler.getInstance().runOnPoolThread(24, 1, new Runnable() {
                            @Override
                            public void run() {
                                final String tmpFilePath = mCrypto.makeTempPath(filePath);
                                final int ret = mCrypto.transformFile(filePath, tmpFilePath, 1);
                                if (ret == 0) {
                                    // The temp path travels in obj, so the handler opens the
                                    // plaintext copy and records it for deletion.
                                    Message msg = new Message();
                                    msg.what = MSG_OPEN_OTHER_FILE;
                                    msg.obj = tmpFilePath;
                                    mHandler.sendMessage(msg);
                                } else {
                                    mHandler.sendEmptyMessage(MSG_DECRYPT_FAILED);
                                }
                            }
                        });
                    } else {
                        decryptBar.setVisibility(View.GONE);
                        // No obj is set, so the handler opens filePath itself.
                        mHandler.sendEmptyMessage(MSG_OPEN_OTHER_FILE);
                    }
                }
            });
        }
    }

    /**
     * Used for text over the inline size limit. The encoding is set from the detected charset
     * before loading the file URL, and the progress bar stays up until the chrome client reports
     * 100.
     */
    private void showWithWebView(String filePath) {
        progressBar.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new InternalWebChromeClient());
        File file = new File(filePath);
        String charset = getFileDetector(file);
        webView.getSettings().setDefaultTextEncodingName(charset);
        if (file.exists()) {
            webView.loadUrl(Uri.fromFile(file).toString());
        }
    }

    /**
     * Hides the top progress bar at 100 percent and otherwise mirrors the page progress; a report
     * of 0 is ignored.
     */
    private class InternalWebChromeClient extends WebChromeClient {

        private InternalWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress > 0) {
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * If detection throws IOException, the error is reported and logged and "gb2312" is returned
     * as the encoding.
     */
    private String getFileDetector(File file) {
        String charsetName;
        try {
            charsetName = CharsetDetectorUtils.detectCharset(file);
        } catch (IOException e) {
            ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::getFileDetector", e);
            IMUILog.e(e);
            charsetName = "gb2312";
        }
        return charsetName;
    }

    /**
     * Sets the title to the file name, or to the reader title for long text, then queues
     * MSG_OPEN_PLAN_FILE. If the file is missing, only the progress bar is hidden.
     */
    private void parseFileContent() {
        if (FileUtils.isFileExist(filePath)) {
            progressBar.setVisibility(View.VISIBLE);

            if (!isLongText) {
                titleBar.setTitle(name);
            } else {
                titleBar.setTitle(R.string.xm_sdk_file_download_text_reader);
            }

            // The message is created here but may be finished on the worker thread, which sets obj
            // to the temp path and switches what to MSG_DECRYPT_FAILED on a non-zero result.
            final Message msg = new Message();
            msg.what = MSG_OPEN_PLAN_FILE;

            if (mCrypto.isCryptoFile(filePath)) {
                decryptBar.setVisibility(View.VISIBLE);
                ThreadPoolScheduler.getInstance().runOnPoolThread(24, 1, new Runnable() {
                    @Override
                    public void run() {
                        final String tmpFilePath = mCrypto.makeTempPath(filePath);
                        msg.obj = tmpFilePath;
                        if (mCrypto.transformFile(filePath, tmpFilePath, 1) != 0) {
                            msg.what = MSG_DECRYPT_FAILED;
                        }
                        mHandler.sendMessage(msg);
                    }
                });
            } else {
                decryptBar.setVisibility(View.GONE);
                mHandler.sendMessage(msg);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The what codes that the pool threads and click handlers send to mHandler.
     */
    private static final int MSG_OPEN_PLAN_FILE = 1; // 打开文附件内容
    private static final int MSG_OPEN_OTHER_FILE = 2; // 打开其它类型文件
    private static final int MSG_DECRYPT_FAILED = 11;

    /**
     * Bound to the main looper, so views are only touched on the UI thread whichever thread sends
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_PLAN_FILE: {
                    decryptBar.setVisibility(View.GONE);
                    String path = filePath;
                    // A String obj means a decrypted temp copy; it is read instead of filePath and
                    // remembered so onDestroy removes it.
                    if (msg.obj instanceof String) {
                        path = (String) msg.obj;
                        decryptFilePath = path;
                    }
                    File file = new File(path);

                    // The limit is 30 * 1024 = 30720 bytes. A 40,000-byte file goes to the
                    // WebView; a 10,000-byte file is read whole and run through markupParse into
                    // the text view.
                    if (file.length() > 30 * 1024) {
                        showWithWebView(path);
                    } else {
                        try {
                            tvText.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            String fileContent = FileUtils.readFile(file);
                            tvText.setText(ProcessorManager.getInstance().markupParse(fileContent));
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::handleMessage", e);
                            IMUILog.e(e, "FileDownloadActivity::handleMessage path = %s", path);
                            progressBar.setVisibility(View.GONE);
                            tvText.setText(R.string.xm_sdk_file_download_load_fail);
                        }
                    }

                }
                break;
                case MSG_OPEN_OTHER_FILE: {
                    decryptBar.setVisibility(View.GONE);
                    // The MIME type comes from the display name, not the file contents; an empty
                    // result ends with the unknown-type toast.
                    String mime = FileUtils.getMimeType(name);
                    if (!TextUtils.isEmpty(mime)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String path = filePath;
                        if (msg.obj instanceof String) {
                            path = (String) msg.obj;
                            decryptFilePath = path;
                        }
                        // The file is attached through FileProviderHelper, with an authority built
                        // from this app's package name plus ".DxFileProvider".
                        FileProviderHelper.setIntentDataAndType(getBaseContext(), intent, mime, new File(path), getPackageName() + ".DxFileProvider", false);

                        // startActivity would throw if no app handles the intent, so the
                        // resolvability check shows the no-app toast instead.
                        if (ActivityUtils.isResolvable(getBaseContext(), intent)) {
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_no_app_reply);
                        }
                    } else {
                        ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_unknown_file_type);
                    }
                    break;
                }
                // The failure toast is shown; obj, if set, is not recorded in decryptFilePath.
                case MSG_DECRYPT_FAILED:
                    decryptBar.setVisibility(View.GONE);
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_decrypt_fail);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().removeDownloadUIListener(TAG);
        // Drops messages already queued so no open or display step runs against a destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        // Removes only the last recorded temporary plaintext file.
        if (decryptFilePath != null) {
            FileUtils.deleteFile(decryptFilePath);
            decryptFilePath = null;
        }
    }

    /**
     * progress is a percentage. With size 2,000,000 and progress 25, the button shows the
     * formatted 500,000 over the formatted 2,000,000. The product is computed as a long. Callbacks
     * for other urls are ignored by the case-insensitive match.
     */
    @Override
    public void onProgress(final String url, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FileDownloadActivity.this.url.equalsIgnoreCase(url)) {
                    if (progress > 0) {
                        String strSize = FileUtils.formatFileSize(size);
                        String strProgress = FileUtils.formatFileSize(size * progress / 100);
                        btnFile.setText(String.format("%s/%s", strProgress, strSize));
                    }
                }
            }
        });
    }

    /**
     * The filePath parameter shadows the field and is only logged; parseFileContent reads the
     * field, which is the path the download was started with.
     */
    @Override
    public void onSuccess(final String url, final String filePath) {
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {

                if (!FileDownloadActivity.this.url.equalsIgnoreCase(url)) {
                    return;
                }
                String mimeType = FileUtils.getMimeType(name);
                if ("text/plain".equalsIgnoreCase(mimeType) || isLongText) {
                    mRlDownload.setVisibility(View.GONE);
                    mRlText.setVisibility(View.VISIBLE);

                    // An exception while showing the text leaves the failure text and the plain
                    // download title.
                    try {
                        mRlDownload.setVisibility(View.GONE);
                        mRlText.setVisibility(View.VISIBLE);
                        parseFileContent();
                    } catch (Exception e) {
                        ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::onSuccess", e);
                        IMUILog.e(e, "FileDownloadActivity::onSuccess url = %s, filePath = %s", url, filePath);
                        tvText.setText(R.string.xm_sdk_file_download_load_fail);
                        titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
                    }
                } else {
                    // For other types, the onResume click listener now finds the file and opens it
                    // instead of downloading.
                    btnFile.setText(R.string.xm_sdk_file_download_open_by_other);
                    titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
                }
            }
        });
    }

    @Override
    public void onFailure(String url, final int userErrCode, String sysErrMsg) {
        if (!url.equalsIgnoreCase(this.url)) {
            return;
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 15: the download was cancelled
                if (userErrCode == 15) {
                    // The cancel and downloading flags are cleared and the button shows the retry text.
                    isCancel = false;
                    isDownloading = false;
                    btnFile.setText(R.string.xm_sdk_file_download_retry_after_cancel);
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_current_cancel);
                } else {
                    // Other errors clear the same flags so the next tap starts a new download, but
                    // leave the button's last progress text in place.
                    isCancel = false;
                    isDownloading = false;
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_download_fail);
                }
            }
        });
    }

    @Override
    public void onThemeChanged(Theme theme) {
        titleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), findViewById(R.id.file_download_content_area));
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), findViewById(R.id.rl_file_download_show_text));
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), findViewById(R.id.uisdk_file_download_show_text_with_webview));
    }
}
