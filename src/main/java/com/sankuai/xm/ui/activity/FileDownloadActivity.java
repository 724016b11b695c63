/*
 * Shows one chat file: plain-text files and long texts are rendered inline, and other files get a
 * button that downloads them or opens them in another app. onCreate reads the file details from
 * the intent and registers the activity for download callbacks. onResume finds the file at
 * filePath or in the IM client's media files, picks the panel to show and wires the button. The
 * DownloadUIListener callbacks filter by url and, on the UI thread, update the button label,
 * render the finished text, or reset the isDownloading and isCancel flags that the button handler
 * also reads.
 */
package com.sankuai.xm.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.file.util.FileProviderHelper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.DownloadUIListener;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;
import com.sankuai.xm.ui.util.CharsetDetectorUtils;
import com.sankuai.xm.ui.view.LinkTextView;

import java.io.File;
import java.io.IOException;

public class FileDownloadActivity extends BaseActivity implements DownloadUIListener {
    private static final String TAG = "FileDownloadActivity";

    /**
     * Keys for the intent extras read in onCreate; when they are absent, size defaults to 0 and
     * isLongText to false.
     */
    public static final String INTENT_FILE_URL = "url";
    public static final String INTENT_FILE_NAME = "name";
    public static final String INTENT_FILE_PATH = "filePath";
    public static final String INTENT_FILE_SIZE = "size";
    public static final String INTENT_FILE_TOKEN = "token";
    public static final String INTENT_FILE_IS_LONG_TEXT = "isLongText";

    private String url;
    private String name;
    private long size;
    private String filePath;
    private String token;
    private boolean isLongText;

    /**
     * Shared by the button handler and the download callbacks: isDownloading turns true when a tap
     * starts a download, and onFailure sets both flags back to false; onSuccess leaves them
     * unchanged.
     */
    private boolean isDownloading;
    private boolean isCancel;

    private TextView tvName;
    private Button btnFile;
    /**
     * The two panels: the download panel holds the button, and the text panel holds either tvText
     * or webView; onResume and the text branch of onSuccess show one panel and hide the other.
     */
    private RelativeLayout mRlDownload;
    private RelativeLayout mRlText;
    private LinkTextView tvText;
    private ProgressBar progressBar;
    private WebView webView;
    private NNormalTitleBar titleBar;
    private MarkupParser markupParser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_file_download);
        ViewGroup fragmentToolbar = (ViewGroup)findViewById(R.id.fragment_toolbar);
        titleBar = new NNormalTitleBar(this,fragmentToolbar);
        titleBar.setTitle("文件下载");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        markupParser = MarkupParser.getInstance(FileDownloadActivity.this);

        mRlDownload = (RelativeLayout)findViewById(R.id.rl_file_download);
        mRlText = (RelativeLayout)findViewById(R.id.rl_file_download_show_text);
        tvText = (LinkTextView)findViewById(R.id.uisdk_file_download_show_text_with_textview);
        webView = (WebView)findViewById(R.id.uisdk_file_download_show_text_with_webview);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar_download_file_top);
        tvName = (TextView)findViewById(R.id.tv_file_download_name);
        btnFile = (Button)findViewById(R.id.btn_file_download_open);
        // Registered under TAG; onDestroy removes it with the same key, so callbacks stop reaching
        // this activity once it is destroyed.
        ListenerManager.getInstance().registerDownloadUIListener(TAG, this);

        Intent intent = getIntent();
        name = intent.getStringExtra(INTENT_FILE_NAME);
        filePath = intent.getStringExtra(INTENT_FILE_PATH);
        // Byte count used for the "下载(...)" label and for turning percentages into byte progress
        // in onProgress.
        size = intent.getLongExtra(INTENT_FILE_SIZE, 0);
        url = intent.getStringExtra(INTENT_FILE_URL);
        token = intent.getStringExtra(INTENT_FILE_TOKEN);
        isLongText = intent.getBooleanExtra(INTENT_FILE_IS_LONG_TEXT, false);

        tvName.setText(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only parseFileContent and showWithWebView make the bar visible again.
        progressBar.setVisibility(View.GONE);
        // Without a filePath extra, none of the code below runs, so no panel is chosen and the
        // button gets no click listener.
        if (filePath != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                // Fallback lookup by url in the IM client's media files; on a hit, filePath is
                // replaced, so parseFileContent and showWithWebView read that file instead.
                file = IMClient.getInstance().getMediaMessageFile(8, url);
                if (!file.exists()) {
                    mRlDownload.setVisibility(View.VISIBLE);
                    mRlText.setVisibility(View.GONE);
                    String sSize = FileUtils.formatFileSize(size);
                    btnFile.setText(String.format("下载(%s)", sSize));
                } else {
                    filePath = file.getAbsolutePath();
                }
            }
            if (file.exists()) {
                // The MIME type comes from the display name, not the contents; unless the file is
                // flagged as long text, anything not text/plain is offered to other apps, and the
                // rest is rendered inline.
                if ((!"text/plain".equalsIgnoreCase(FileUtils.getMimeType(name))) && (!isLongText)) {
                    mRlDownload.setVisibility(View.VISIBLE);
                    mRlText.setVisibility(View.GONE);
                    btnFile.setText("用其他应用打开");
                    titleBar.setTitle("文件下载");
                } else {
                    mRlDownload.setVisibility(View.GONE);
                    mRlText.setVisibility(View.VISIBLE);
                    parseFileContent();
                }
            }

            // The listener captures the file found at resume time, or the download target when no
            // file was found. exists() is checked again on every tap, so once a download finishes,
            // a tap opens the file instead of downloading it.
            final File fileCopy = file.exists() ? file : new File(filePath);
            btnFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fileCopy.exists()) {
                        if (isDownloading) {
                            // While a download runs, each tap flips isCancel: the first tap
                            // cancels the download, the next one starts it again. onFailure with
                            // code 15 clears isCancel and isDownloading, so the tap after a cancel
                            // starts a new download.
                            isCancel = !isCancel;
                        }
                        if (isCancel) {
                            IMClient.getInstance().cancelDownload(url);
                        } else {
                            // The download target is filePath, the same path fileCopy points at
                            // when no file was found, so the next exists() check sees the finished
                            // file.
                            IMClient.getInstance().addDownload(null, url, filePath, 3);
                            // The label starts at 0/total and stays there until onProgress reports
                            // a positive percentage.
                            btnFile.setText(String.format("%s/%s", 0, FileUtils.formatFileSize(size)));
                            isDownloading = true;
                        }
                    } else {
                        String mime = FileUtils.getMimeType(name);
                        // An empty MIME type means nothing can be matched to the file, so a toast
                        // is shown and no intent is built.
                        if (TextUtils.isEmpty(mime)) {
                            ToastUtils.showToast(FileDownloadActivity.this, "未识别的文件类型");
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        FileProviderHelper.setIntentDataAndType(getBaseContext(), intent, mime, fileCopy, getPackageName()+".dxProvider", false);

                        // Checking before startActivity means a device with no matching app shows
                        // a toast instead of failing to launch.
                        if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                            ToastUtils.showToast(FileDownloadActivity.this, "对不起，您的手机里没有安装打开对应类型的应用");
                        } else {
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private void showWithWebView() {
        progressBar.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new InternalWebChromeClient());
        File file =  new File(filePath);
        webView.getSettings().setDefaultTextEncodingName(getFileDetector(file));
        if (file.exists()) {
            webView.loadUrl(Uri.fromFile(file).toString());
        }
    }

    /**
     * Returns the detected charset, and falls back to gb2312 only when detection throws an
     * IOException.
     */
    private String getFileDetector(File file) {
        String charSet = "gb2312";
        try {
            charSet =  CharsetDetectorUtils.detectCharset(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return charSet;
    }

    /**
     * 30 * 1024 = 30,720 bytes; a 40,000-byte file goes to the WebView, while a 20,000-byte file
     * is read whole and parsed into tvText.
     */
    private final static int SHOWWEB_TEXT_MAX = 1024 * 30;
    private void parseFileContent() {
        File file = null;
        if (filePath == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            file = new File(filePath);
            // A missing file or a directory returns without touching the views, so the text panel
            // the caller already showed stays as it was.
            if (!file.exists() || file.isDirectory()) {
                return;
            }

            if (!isLongText) {
                // A normal file shows its name as the title; long text gets the fixed viewer title
                // instead.
                titleBar.setTitle(name);
            } else {
                titleBar.setTitle("超长文本查看器");
            }

            if (file.length() > SHOWWEB_TEXT_MAX) {
                showWithWebView();
            } else {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    tvText.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    // Reading and markup parsing run on the calling thread, which in both callers
                    // is the UI thread, so this is limited to files of at most 30,720 bytes.
                    tvText.setText(markupParser.parse(FileUtils.readFile(file)));
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    // Any failure in reading or parsing lands here and is shown as "加载失败" in place
                    // of the text.
                    UILog.e("LongTextActivity.parseFileContent; ex=" + ex.toString());
                    progressBar.setVisibility(View.GONE);
                    tvText.setText("加载失败");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().removeDownloadUIListener(TAG);
    }

    @Override
    public void onProgress(final String url, final int schedule) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The url check runs inside the posted runnable, so progress for other downloads
                // is dropped; a percentage of 0 is ignored, which keeps the 0/total label set by
                // the tap.
                if (FileDownloadActivity.this.url.equalsIgnoreCase(url) && schedule > 0) {
                    btnFile.setText(String.format("下载中(%d%%)", schedule));
                    String sSize = FileUtils.formatFileSize(size);
                    // Computed in long because size is long, e.g. size 4,000,000 with schedule 25
                    // gives 1,000,000 bytes; the next setText replaces the percentage label, so
                    // the button shows downloaded/total.
                    String sProgress = FileUtils.formatFileSize(size * schedule / 100);
                    btnFile.setText(String.format("%s/%s", sProgress, sSize));
                }
            }
        });
    }

    @Override
    public void onSuccess(String url, String token) {
        // Unlike onProgress, the url filter runs on the calling thread before anything is posted.
        if (!url.equalsIgnoreCase(this.url)) {
            return;
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Same text/plain-or-long-text rule as onResume. Text is rendered right away;
                // other files only get a new label, and the listener set in onResume now opens
                // them because exists() has turned true.
                if (("text/plain".equalsIgnoreCase(FileUtils.getMimeType(name))) || (isLongText)) {
                    mRlDownload.setVisibility(View.GONE);
                    mRlText.setVisibility(View.VISIBLE);
                    try {
                        mRlDownload.setVisibility(View.GONE);
                        mRlText.setVisibility(View.VISIBLE);
                        parseFileContent();
                    } catch (Exception ex) {
                        UILog.e(TAG + ".onSuccess,parseFile; ex=" + ex.toString());
                        tvText.setText("加载失败");
                        titleBar.setTitle("文件下载");
                    }
                } else {
                    btnFile.setText("用其他应用打开");
                    titleBar.setTitle("文件下载");
                }
            }
        });
    }
    @Override
    public void onFailure(final String url, final int errorCode, String reason) {
        if (!url.equalsIgnoreCase(this.url)) {
            return;
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 15: the download was cancelled by the user
                if (errorCode == 15) {
                    isCancel = false;
                    isDownloading = false;
                    btnFile.setText("下载已取消，点击重新下载");
                    ToastUtils.showToast(FileDownloadActivity.this, "当前下载任务已取消");
                } else {
                    // Any other failure also clears both flags, so the next tap starts a new
                    // download; the button keeps its last progress text.
                    isCancel = false;
                    isDownloading = false;
                    ToastUtils.showToast(FileDownloadActivity.this, "文件下载失败");
                }
            }
        });
    }

    /**
     * Drives the top progress bar while the WebView loads: positive values below 100 update it,
     * 100 hides it, and 0 is ignored.
     */
    private class InternalWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if(newProgress > 0){
                progressBar.setProgress(newProgress);
            }
        }
    }
}
