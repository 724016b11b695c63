/*
 * Shows one file from a chat message and lets the user download it, read it in the page, or open
 * it in another app. onCreate reads the name, path, size, URL, token and long-text flag from the
 * launching intent. Each onResume checks whether the file is on disk, picks the text view or the
 * download/open button, and rebinds the button's click handler. Download callbacks arrive through
 * the listener registered in onCreate and switch to the UI thread. Encrypted files are decrypted
 * on a pool thread into a temp path that mHandler displays or opens, and onDestroy deletes that
 * copy.
 */
package com.sankuai.xm.integration.nativepage.filedownloadpage;

import android.content.Intent;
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

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.DxFileProvider;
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
import com.sankuai.xm.integration.nativepage.utils.CharsetDetectorUtils;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;
import java.io.IOException;

/**
 * Acts as the download UI listener: onProgress, onSuccess and onFailure change the same button and
 * flags that the click handler from onResume reads.
 */
public class FileDownloadActivity extends BaseActivity implements IDownloadStateListener {
    public static final String TAG = "FileDownloadActivity";

    /**
     * Intent extra keys that onCreate reads. Callers must put their values under exactly these
     * names; missing values default to null, 0 or false.
     */
    public static final String INTENT_FILE_NAME = "name";
    public static final String INTENT_FILE_PATH = "filePath";
    public static final String INTENT_FILE_SIZE = "size";
    public static final String INTENT_FILE_URL  = "url";
    public static final String INTENT_FILE_TOKEN  = "token";
    public static final String INTENT_FILE_IS_LONG_TEXT  = "isLongText";

    /**
     * Message codes for mHandler. MSG_OPEN_PLAN_FILE renders text in the page, MSG_OPEN_OTHER_FILE
     * hands the file to an external viewer, and MSG_DECRYPT_FAILED hides the decrypt bar and shows
     * a toast.
     */
    public static final int MSG_OPEN_PLAN_FILE = 1;
    public static final int MSG_OPEN_OTHER_FILE = 2;
    public static final int MSG_DECRYPT_FAILED = 11;

    public ProgressBar        progressBar;
    public ProgressBar        decryptBar;
    public DefaultTitleBarAdapter titleBar;
    public TextView          tvName;
    public Button            btnFile;
    public LinkTextView tvText;
    public RelativeLayout mRlDownload;
    public RelativeLayout mRlText;
    public WebView         webView;

    /**
     * These two flags decide what a click does while the file is missing. The first click adds the
     * download and sets isDownloading. After that, each click flips isCancel, so clicks alternate
     * between cancel and re-add until onFailure clears both.
     */
    public boolean isCancel;
    public boolean isDownloading;
    public String name;
    public String filePath;
    public long   size;
    public String url;
    public String token;
    public boolean isLongText;
    /**
     * Path of the decrypted temp copy. mHandler records it whenever a message carries a path in
     * obj, and onDestroy deletes it.
     */
    public String decryptFilePath;
    public CryptoProxy mCrypto = CryptoProxy.getInstance();

    static {
        com.meituan.android.paladin.a.c(1852435391326757169L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate only builds the views and reads the extras. Deciding what to show is left to
        // onResume, so it runs again when the user returns from an external viewer.
        setContentView(com.meituan.android.paladin.a.d(R.layout.xm_sdk_file_download_activity));

        ViewGroup toolbar = findViewById(R.id.fragment_toolbar);
        titleBar = new DefaultTitleBarAdapter();
        titleBar.onAttach(this);
        titleBar.createView(this, toolbar);
        titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mRlDownload = (RelativeLayout) findViewById(R.id.rl_file_download);
        this.mRlText = (RelativeLayout) findViewById(R.id.rl_file_download_show_text);
        this.tvText = this.findViewById(R.id.uisdk_file_download_show_text_with_textview);
        this.webView = this.findViewById(R.id.uisdk_file_download_show_text_with_webview);
        this.progressBar = findViewById(R.id.progress_bar_download_file_top);
        this.decryptBar = findViewById(R.id.progress_bar_decrypt);
        this.tvName = (TextView) findViewById(R.id.tv_file_download_name);
        this.btnFile = findViewById(R.id.btn_file_download_open);
        // Registered under TAG so that onDestroy can remove this exact listener with the same key.
        ListenerManager.getInstance().registerDownloadUIListener(TAG, this);

        Intent intent = getIntent();
        name = intent.getStringExtra(INTENT_FILE_NAME);
        filePath = intent.getStringExtra(INTENT_FILE_PATH);
        size = intent.getLongExtra(INTENT_FILE_SIZE, 0);
        url = intent.getStringExtra(INTENT_FILE_URL);
        token = intent.getStringExtra(INTENT_FILE_TOKEN);
        isLongText = intent.getBooleanExtra(INTENT_FILE_IS_LONG_TEXT, false);

        tvName.setText(name);

        initTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().removeDownloadUIListener(TAG);
        // Drops any messages still queued for mHandler, so a queued open or render message is not
        // handled after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Removes the decrypted plaintext copy so it does not stay on disk after the page closes.
        if(decryptFilePath != null) {
            FileUtils.deleteFile(decryptFilePath);
            decryptFilePath = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hidden on every resume. parseFileContent shows it again only when text is about to be
        // rendered.
        progressBar.setVisibility(View.GONE);

        // With no path, the page stays as laid out and the button gets no click listener.
        if (filePath == null) {
            return;
        }

        // Checks the type-8 media file for this url. When filePath is missing but a file exists
        // there, filePath is switched to it so the checks below and later clicks use that file.
        File mediaFile = IMClient.getInstance().getMediaMessageFile(8, url);
        if (!JavaFileUtils.exists(filePath) && mediaFile.exists()) {
            filePath = mediaFile.getAbsolutePath();
        }
        if (JavaFileUtils.exists(filePath)) {
            String mimeType = FileUtils.mimeType(name);
            // The text view is chosen when the MIME type derived from the file name is text/plain,
            // or when the long-text flag is set. Any other file gets the open-with-another-app
            // button.
            if ("text/plain".equalsIgnoreCase(mimeType) || isLongText) {
                mRlDownload.setVisibility(View.GONE);
                mRlText.setVisibility(View.VISIBLE);
                parseFileContent();
            } else {
                mRlDownload.setVisibility(View.VISIBLE);
                mRlText.setVisibility(View.GONE);
                btnFile.setText(R.string.xm_sdk_file_download_open_by_other);
                titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
            }
        } else {
            // The file is neither at filePath nor at the type-8 media location (a file found there
            // replaced filePath above), so the size-based download prompt is shown.
            File file = IMClient.getInstance().getMediaMessageFile(8, url);
            if (!file.exists()) {
                mRlDownload.setVisibility(View.VISIBLE);
                mRlText.setVisibility(View.GONE);
                // Shows the total size on the button before any download starts. For example, a
                // size of 0 from a missing extra is formatted as-is.
                String strFileSize = JavaFileUtils.formatFileSize(size);
                btnFile.setText(getString(R.string.xm_sdk_file_download_progress, strFileSize));
            }
        }

        // A new listener is set on each resume, so it always sees the filePath as updated above.
        btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file's presence is checked again on click: a missing file toggles the
                // download, while a present file is opened externally.
                if (!JavaFileUtils.exists(filePath)) {
                    if (FileDownloadActivity.this.isDownloading) {
                        isCancel = !isCancel;
                    }
                    if (isCancel) {//正在下载,取消
                        IMClient.getInstance().cancelDownload(url);
                    } else {
                        // 添加下载任务
                        if(filePath.startsWith("content")){
                            filePath = IMClient.getInstance().getMediaMessageFile(8, url).getAbsolutePath();
                        }
                        // The token from the intent is passed with the request. The button is
                        // reset to a "0/total" label that onProgress then updates.
                        IMClient.getInstance().addDownload(url, filePath, 3, false, token);
                        FileDownloadActivity.this.btnFile.setText(String.format("%s/%s", 0, JavaFileUtils.formatFileSize(size)));
                        FileDownloadActivity.this.isDownloading = true;
                    }
                } else {
                    // Encrypted files are decrypted off the UI thread into a temp path from
                    // makeTempPath. A non-zero result from transformFile posts MSG_DECRYPT_FAILED;
                    // otherwise the temp path goes in obj, so the handler opens the copy and
                    // records it for deletion.
                    if(mCrypto.isCryptoFile(filePath)) {
                        decryptBar.setVisibility(View.VISIBLE);
                        ThreadPoolScheduler.getInstance().runOnPoolThread(24, 1, new Runnable() {
                            @Override
                            public void run() {
                                String path = mCrypto.makeTempPath(FileDownloadActivity.this.filePath);
                                int ret = mCrypto.transformFile(FileDownloadActivity.this.filePath, path, 1);
                                if (ret != 0) {
                                    mHandler.sendEmptyMessage(MSG_DECRYPT_FAILED);
                                    return;
                                }
                                Message msg = new Message();
                                msg.what = MSG_OPEN_OTHER_FILE;
                                msg.obj = path;
                                mHandler.sendMessage(msg);
                            }
                        });
                    } else {
                        decryptBar.setVisibility(View.GONE);
                        // No obj is attached, so the handler falls back to filePath.
                        mHandler.sendEmptyMessage(MSG_OPEN_OTHER_FILE);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        titleBar.onThemeChanged(newTheme);
        //更新状态栏
        ThemeManager.setStatusBarColor(newTheme.getStatusBarColor(), this);
        //根部背景
        ThemeManager.setBackColor(newTheme.getPageBackgroundResource(), newTheme.getPageBackgroundColor(), getActivityContentView());
        //更新file_download内容区域
        ThemeManager.setBackColor(newTheme.getPageContentAreaBackgroundResource(), newTheme.getPageContentAreaBackgroundColor(),(RelativeLayout)findViewById(R.id.file_download_content_area));
        //更新展示文本内容区域背景色
        ThemeManager.setBackColor(newTheme.getPageContentAreaBackgroundResource(), newTheme.getPageContentAreaBackgroundColor(),(RelativeLayout)findViewById(R.id.rl_file_download_show_text));
        // The WebView gets the same content-area background as the text container, so large text
        // shown there matches small text shown in tvText.
        ThemeManager.setBackColor(newTheme.getPageContentAreaBackgroundResource(), newTheme.getPageContentAreaBackgroundColor(),(WebView)findViewById(R.id.uisdk_file_download_show_text_with_webview));
    }


    /**
     * Unlike onProgress and onSuccess, fileUrl is not compared with this page's url, so a failure
     * reported through the listener resets this page's flags either way.
     */
    @Override
    public void onFailure(final String fileUrl, final int code, String errMsg) {
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Code 9 is handled as a cancellation. Clearing isCancel and isDownloading lets the
                // next click re-add the download instead of cancelling again.
                if (code == 9) {
                    // Clearing isCancel and isDownloading means the next click adds the download
                    // again. For other codes the flags are reset too, but the button keeps its
                    // last progress label.
                    isCancel = false;
                    isDownloading = false;
                    btnFile.setText(R.string.xm_sdk_file_download_retry_after_cancel);
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_current_cancel);
                } else {
                    isCancel = false;
                    isDownloading = false;
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_download_fail);
                }
            }
        });
    }

    @Override
    public void onProgress(final String taskUrl, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores progress for other downloads, compared case-insensitively. The url extra
                // must be non-null here.
                if (!FileDownloadActivity.this.url.equalsIgnoreCase(taskUrl)) {
                    return;
                }
                // progress is treated as a percentage of the intent size. For example, size
                // 2,000,000 and progress 25 give 500,000 bytes shown as current/total. The
                // multiplication is done in long, so large files do not overflow int.
                if (progress > 0) {
                    String strFileSize = JavaFileUtils.formatFileSize(FileDownloadActivity.this.size);
                    String strCurrent = JavaFileUtils.formatFileSize(FileDownloadActivity.this.size * progress / 100);
                    FileDownloadActivity.this.btnFile.setText(String.format("%s/%s", strCurrent, strFileSize));
                }
            }
        });
    }

    @Override
    public void onSuccess(final String url, final String filePath) {
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The parameters shadow the fields, so the activity's own url is reached through
                // FileDownloadActivity.this. The filePath parameter is only logged;
                // parseFileContent reads the field filePath set before the download.
                if (!FileDownloadActivity.this.url.equalsIgnoreCase(url)) {
                    return;
                }
                String mimeType = FileUtils.mimeType(name);
                // Uses the same text-or-external decision as onResume, so a finished text file is
                // rendered without needing another click.
                if ("text/plain".equalsIgnoreCase(mimeType) || isLongText) {
                    mRlDownload.setVisibility(View.GONE);
                    mRlText.setVisibility(View.VISIBLE);
                    try {
                        mRlDownload.setVisibility(View.GONE);
                        mRlText.setVisibility(View.VISIBLE);
                        parseFileContent();
                    } catch (Exception e) {
                        // Any exception while starting the render is reported and logged, and the
                        // text area shows the load-failure string instead.
                        ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::onSuccess", e);
                        IMUILog.e(e, "FileDownloadActivity::onSuccess url = %s, filePath = %s", url, filePath);
                        tvText.setText(R.string.xm_sdk_file_download_load_fail);
                        titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
                    }
                } else {
                    // For non-text files only the labels change; the next click finds the file at
                    // filePath and opens it externally.
                    btnFile.setText(R.string.xm_sdk_file_download_open_by_other);
                    titleBar.setTitle(R.string.xm_sdk_file_download_download_file);
                }
            }
        });
    }

    /**
     * 解析文件内容
     */
    private void parseFileContent() {
        // Does nothing but hide the progress bar when filePath does not exist. Otherwise it shows
        // the file name as the title, or the text-reader title for long text.
        if (FileUtils.isFileExist(filePath)) {
            progressBar.setVisibility(View.VISIBLE);
            if(!isLongText) {
                titleBar.setTitle(name);
            } else {
                titleBar.setTitle(R.string.xm_sdk_file_download_text_reader);
            }

            // One Message is built here and sent exactly once, either directly or from the pool
            // thread. obj is set to the temp path before decryption, so even a failed attempt
            // carries the path, with what changed to MSG_DECRYPT_FAILED.
            final Message msg = new Message();
            msg.what = MSG_OPEN_PLAN_FILE;

            if(mCrypto.isCryptoFile(filePath)) {
                decryptBar.setVisibility(View.VISIBLE);
                ThreadPoolScheduler.getInstance().runOnPoolThread(24, 1, new Runnable() {
                    @Override
                    public void run() {
                        String path = mCrypto.makeTempPath(FileDownloadActivity.this.filePath);
                        msg.obj = path;
                        int ret = mCrypto.transformFile(FileDownloadActivity.this.filePath, path, 1);
                        if (ret != 0) {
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
     * Bound to the main looper, so messages sent from pool threads are handled on the UI thread.
     * It is created with the instance, before onCreate runs.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DECRYPT_FAILED: {
                    decryptBar.setVisibility(View.GONE);
                    ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_decrypt_fail);
                }
                break;
                case MSG_OPEN_PLAN_FILE: {
                    decryptBar.setVisibility(View.GONE);
                    // Defaults to filePath. A String in obj means a decrypted temp copy, which is
                    // shown instead and remembered for deletion in onDestroy.
                    String path = FileDownloadActivity.this.filePath;
                    Object obj = msg.obj;
                    if(obj instanceof String) {
                        path = (String)obj;
                        decryptFilePath = path;
                    }
                    // Files over 30 × 1024 = 30,720 bytes go to the WebView. For example, a
                    // 40,000-byte file loads there, while a 20,000-byte file is read whole,
                    // markup-parsed and set on tvText.
                    if (JavaFileUtils.length(path) > 1024 * 30) {
                        showWithWebView(path);
                    } else {
                        try {
                            tvText.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            tvText.setText(ProcessorManager.getInstance().markupParse(JavaFileUtils.read(path)));
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Read or parse errors are reported and logged, and the text area
                            // falls back to the load-failure string.
                            ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::handleMessage", e);
                            IMUILog.e(e, "FileDownloadActivity::handleMessage path = %s", path);
                            tvText.setText(R.string.xm_sdk_file_download_load_fail);
                        }
                    }
                }
                break;
                case MSG_OPEN_OTHER_FILE: {
                    decryptBar.setVisibility(View.GONE);
                    // The MIME type comes from the file name, not the contents. When it is empty,
                    // no intent is built and only a toast is shown.
                    String mimeType = FileUtils.mimeType(name);
                    if (TextUtils.isEmpty(mimeType)) {
                        ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_unknown_file_type);
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Same path choice as for in-page text: a decrypted temp copy from obj wins
                    // over filePath and is recorded for cleanup.
                    String path = FileDownloadActivity.this.filePath;
                    Object obj = msg.obj;
                    if(obj instanceof String) {
                        path = (String)obj;
                        decryptFilePath = path;
                    }

                    // Data and type are set through FileUtils with the DxFileProvider authority.
                    // Then resolvability is checked, so when no app can handle the file the user
                    // gets a toast instead of an activity launch.
                    FileUtils.setIntentDataAndType(getBaseContext(), intent, mimeType, path, DxFileProvider.auth(getApplication()), false);
                    if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                        ToastUtils.showToast(FileDownloadActivity.this, R.string.xm_sdk_file_download_no_app_reply);
                        return;
                    }
                    ActivityUtils.startActivity(FileDownloadActivity.this, intent);
                }
                break;
                default:
                    // Unknown message codes fall through to the default Handler behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 通过WebView展示文本内容
     */
    private void showWithWebView(String filePath) {
        //UI重置
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until InternalWebChromeClient reports 100, and the text
        // view is hidden so only one of the two views shows.
        tvText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        //WebView设置
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new InternalWebChromeClient());
        // The encoding is set from the detected charset before loading, so the page decodes with
        // that charset rather than the WebView default.
        webView.getSettings().setDefaultTextEncodingName(getFileDetector(filePath));
        if (JavaFileUtils.exists(filePath)) {
            // Loaded as a URI built from the local path; if the file is gone, nothing loads.
            webView.loadUrl(FileUtils.toUri(filePath).toString());
        }
    }

    /**
     * 获取文件的编码类型
     */
    private String getFileDetector(String filePath) {
        // The starting value is used when reading the stream for detection throws an IOException.
        // Otherwise the detector's result is returned.
        String charset = "gb2312";
        try {
            charset = CharsetDetectorUtils.detectCharset(JavaFileUtils.inputStream(filePath));
        } catch (IOException e) {
            ExceptionStatisticsContext.reportDaily("imui", "FileDownloadActivity::getFileDetector", e);
            IMUILog.e(e);
        }

        return charset;
    }

    /**
     * At 100 the progress bar is hidden; values 1 to 99 update it; 0 leaves it unchanged.
     */
    private class InternalWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                //WebView加载成功
                progressBar.setVisibility(View.GONE);
            } else if (newProgress > 0){
                progressBar.setProgress(newProgress);
            }
        }
    }
}
