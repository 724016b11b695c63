/*
 * Shows one file attachment identified by a download url. It can offer to download the file or
 * open it in another app, or, for names whose type is text/plain, show its contents in a TextView
 * or a WebView. onCreate reads the extras and registers this activity with MessageTransferManager
 * under TAG, and onDestroy removes it. onResume picks the panel by checking whether the file
 * exists at filePath or at the manager's download location for url, then wires the button.
 * Progress and finish callbacks move to the UI thread, ignore other urls, and relabel the button
 * or show the text.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.DownloadUIListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;
import com.sankuai.xm.ui.util.CharsetDetectorUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.ui.util.ProtoLog;
import com.sankuai.xm.ui.view.LinkTextView;

import java.io.File;
import java.io.IOException;

public class FileDownloadActivity extends BaseActivity implements DownloadUIListener {
    private static final String TAG = "FileDownloadActivity";
    /**
     * Static hook passed to each PatchProxy.isSupport check in this class's own methods; when that
     * check returns true, PatchProxy.accessDispatch handles the call and the method body below it
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LeftBackRightImageTitleBar titleBar;

    private String name ;
    /**
     * Local path from the intent. onResume may replace it with the absolute path of the manager's
     * copy for url, and parseFileContent and showWithWebView resolve it again, falling back to url
     * the same way.
     */
    private String filePath;
    /**
     * Byte size from the intent, 0 when the extra is absent; used only to format the download
     * button and progress labels.
     */
    private int size;
    private String url;
    private String token ;

    private LinkTextView tvText;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvName;
    private Button btnFile;
    private MarkupParser markupParser;
    /**
     * Only changes the title that parseFileContent sets: the fixed long-text title instead of the
     * file name.
     */
    private boolean isLongText;
    /**
     * Toggled by clicks only while isDownloading is true: a click that flips it to true cancels
     * the task, and one that flips it back requests the download again. A result of 15 resets it
     * to false.
     */
    private boolean isCancel;
    private RelativeLayout mRlDownload, mRlText;

    //长文本的intent参数
    public final static String INTENT_FILE_NAME = "name";
    public final static String INTENT_FILE_PATH = "filePath";
    public final static String INTENT_FILE_SIZE = "size";
    public final static String INTENT_FILE_URL = "url";
    public final static String INTENT_FILE_TOKEN = "token";
    /**
     * Keys for the extras read in onCreate; size is read as an int defaulting to 0, and the
     * long-text flag as a boolean defaulting to false.
     */
    public final static String INTENT_FILE_IS_LONG_TEXT = "isLongText";
    /**
     * Set when the button requests a download, and cleared by every onDownloadFinish for this url,
     * whatever the result.
     */
    private boolean isDownloading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13367, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13367, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = new LeftBackRightImageTitleBar(this);
        // The title bar's two layout hooks bracket setContentView, the same order all three
        // activities here use; titles are set only after the second one.
        titleBar.onRreActivityLayout();
        setContentView(R.layout.view_file_download);
        titleBar.onPostActivityLayout();
        titleBar.setTitle("文件下载");
        markupParser = MarkupParser.getInstance(this);
        mRlDownload = (RelativeLayout) findViewById(R.id.rl_file_download);
        mRlText = (RelativeLayout) findViewById(R.id.rl_file_download_show_text);

        tvText = (LinkTextView) findViewById(R.id.uisdk_file_download_show_text_with_textview);
        webView = (WebView) findViewById(R.id.uisdk_file_download_show_text_with_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_download_file_top);
        tvName = (TextView) findViewById(R.id.tv_file_download_name);
        btnFile = (Button) findViewById(R.id.btn_file_download_open);
        // Registered under TAG and removed under the same key in onDestroy, so the listener stays
        // registered while the activity is paused or stopped.
        MessageTransferManager.getInstance().registerDownloadUIListener(TAG, this);

        Intent intent = getIntent();
        name= intent.getStringExtra(INTENT_FILE_NAME);
        filePath= intent.getStringExtra(INTENT_FILE_PATH);
        size= intent.getIntExtra(INTENT_FILE_SIZE, 0);
        url= intent.getStringExtra(INTENT_FILE_URL);
        token= intent.getStringExtra(INTENT_FILE_TOKEN);
        isLongText = intent.getBooleanExtra(INTENT_FILE_IS_LONG_TEXT, false);
        tvName.setText(name);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13368, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Hidden on every resume; parseFileContent and showWithWebView show it again while they
        // load text.
        progressBar.setVisibility(View.GONE);
        // With no filePath extra nothing below runs: both panels keep their layout visibility and
        // the button gets no click listener.
        if (filePath != null) {
            File downloadedFile = new File(filePath);
            if (!downloadedFile.exists()) {
                // fall back to the file cached by the transfer manager
                downloadedFile = MessageTransferManager.getInstance().getDownloadFile(url);
                // Neither copy exists, so the download panel is shown with the formatted size
                // extra on the button, and downloadedFile keeps pointing at the manager's location
                // for url.
                if (!downloadedFile.exists()) {
                    mRlDownload.setVisibility(View.VISIBLE);
                    mRlText.setVisibility(View.GONE);
                    String sizeStr = FileUtils.formatFileSize(size);
                    btnFile.setText("下载(" + sizeStr + ")");
                } else {
                    // Storing the cached path lets parseFileContent and showWithWebView open it
                    // directly.
                    filePath = downloadedFile.getAbsolutePath();
                }
            }

            if (downloadedFile.exists()) {
                // The type comes from the name through FileUtils, not from the file's bytes; only
                // text/plain is rendered here, and anything else offers another app.
                String mimeType = FileUtils.getMimeType(name);
                if ("text/plain".equalsIgnoreCase(mimeType)) {
                    mRlDownload.setVisibility(View.GONE);
                    mRlText.setVisibility(View.VISIBLE);
                    parseFileContent();
                } else {
                    mRlDownload.setVisibility(View.VISIBLE);
                    mRlText.setVisibility(View.GONE);
                    btnFile.setText("用其他应用打开");
                    titleBar.setTitle("文件下载");
                }
            }

            // Captured for the listener. exists() is checked at click time, not here, so the same
            // listener switches from downloading to opening once a file appears at this path.
            final File targetFile = downloadedFile;
            btnFile.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13363, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13363, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (!targetFile.exists()) {
                        // Click trace with no file: the first click downloads and sets
                        // isDownloading; the second flips isCancel to true and cancels; a third
                        // before any finish callback flips it back and downloads again. After a
                        // finish clears isDownloading, clicks no longer toggle isCancel.
                        if (isDownloading) {
                            isCancel = !isCancel;
                        }
                        if (isCancel) {
                            MessageTransferManager.getInstance().cancelDownloadTask(url);
                        } else {
                            MessageTransferManager.getInstance().download(url, token, null, false);
                            isDownloading = true;
                        }
                    } else {
                        String mimeType = FileUtils.getMimeType(name);
                        // With no MIME type for the name, no intent is attempted and the
                        // unrecognised-type toast is shown directly.
                        if (!TextUtils.isEmpty(mimeType)) {
                            try {
                                Uri uri = Uri.fromFile(targetFile);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, mimeType);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (RuntimeException e) {
                                ProtoLog.e("FileDownloadActivity.open; ex=" + e.toString());
                                Toast.makeText(FileDownloadActivity.this, "未识别的文件类型", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FileDownloadActivity.this, "未识别的文件类型", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * webView显示
     */
    @SuppressWarnings("deprecation")
    private void showWithWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13369, new Class[0], Void.TYPE);
            return;
        }
        // Stays visible until InternalWebChromeClient reports 100 percent.
        progressBar.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new InternalWebChromeClient());
        makeWebViewSafe();

        // Resolves the file the same way as onResume and parseFileContent: filePath first, then
        // the manager's copy for url.
        File file = new File(filePath);
        if (!file.exists()) {
            file = MessageTransferManager.getInstance().getDownloadFile(url);
        }
        // The detected charset becomes the WebView's default text encoding before loadUrl, so the
        // plain-text file is decoded with it.
        String encoding = getFileDetector(file);
        webView.getSettings().setDefaultTextEncodingName(encoding);
        if (file.exists()) {
            webView.loadUrl(Uri.fromFile(file).toString());
        }
    }

    /**
     * Asks CharsetDetectorUtils for the file's charset; if that throws IOException, the stack
     * trace is printed and the gb2312 default is returned instead.
     */
    private String getFileDetector(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, 13370, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, 13370, new Class[]{File.class}, String.class);
        }
        String encoding = "gb2312";
        try {
            encoding = CharsetDetectorUtils.detectCharset(file);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return encoding;
    }

    /**
     * Renders the resolved file as text: files up to 30720 bytes go through MarkupParser into
     * tvText, and larger ones go to showWithWebView. A missing file or a directory returns before
     * the title or views change.
     */
    private void parseFileContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13371, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13371, new Class[0], Void.TYPE);
            return;
        }
        // No path at all: only the progress bar is hidden.
        if (filePath == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file = MessageTransferManager.getInstance().getDownloadFile(url);
        }
        if (!file.exists() || file.isDirectory()) {
            return;
        }
        // Title is the file name unless the intent marked this as long text.
        if (!isLongText) {
            titleBar.setTitle(name);
        } else {
            titleBar.setTitle("超长文本查看器");
        }
        // files larger than 30 KB are shown in the WebView
        if (file.length() > 30720L) {
            showWithWebView();
        } else {
            // Small files are read whole into memory and passed through MarkupParser, whose result
            // becomes the TextView content; any exception from reading or parsing leaves the
            // load-failed text instead.
            try {
                progressBar.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                tvText.setText(markupParser.parse(FileUtils.readFile(file)));
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                ProtoLog.e("LongTextActivity.parseFileContent; ex=" + e.toString());
                tvText.setText("加载失败");
            }
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13372, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13372, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13373, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13373, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Removes the listener registered in onCreate under TAG.
        MessageTransferManager.getInstance().removeDownloadUIListener(TAG);
    }

    @Override
    public void onDownloadProgress(final String url, final int schedule) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(schedule)}, this, changeQuickRedirect, false, 13374, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(schedule)}, this, changeQuickRedirect, false, 13374, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13364, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13364, new Class[0], Void.TYPE);
                    return;
                }
                //只改变自己的UI
                if (FileDownloadActivity.this.url.equalsIgnoreCase(url) && schedule > 0) {
                    btnFile.setText("下载中(" + schedule + "%)");
                    String total = FileUtils.formatFileSize(size);
                    // The multiplication runs in long so size times percent cannot overflow int:
                    // for size 50,000,000 at 50 percent the int product 2,500,000,000 would wrap,
                    // while the long product divided by 100 gives 25,000,000, which fits back in
                    // int.
                    String loaded = FileUtils.formatFileSize((int)((long) size * schedule / 100));
                    // The button ends up reading loaded/total, both formatted by
                    // FileUtils.formatFileSize.
                    btnFile.setText(loaded + "/" + total);
                }
            }
        });
    }

    @Override
    public void onDownloadFinish(final int res, final String url, final String file) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), url, file}, this, changeQuickRedirect, false, 13375, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), url, file}, this, changeQuickRedirect, false, 13375, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13365, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13365, new Class[0], Void.TYPE);
                    return;
                }
                // TextUtils.equals accepts nulls, so a null url only matches another null.
                if (!TextUtils.equals(FileDownloadActivity.this.url, url)) {
                    return;
                }
                // Cleared for every result, so later clicks no longer toggle isCancel.
                isDownloading = false;
                if (res == 14) {
                    //下载成功
                    String mimeType = FileUtils.getMimeType(name);
                    // Text files go straight to parseFileContent, which resolves filePath or falls
                    // back to the manager's file for url.
                    if ("text/plain".equalsIgnoreCase(mimeType)) {
                        mRlDownload.setVisibility(View.GONE);
                        mRlText.setVisibility(View.VISIBLE);
                        try {
                            mRlDownload.setVisibility(View.GONE);
                            mRlText.setVisibility(View.VISIBLE);
                            parseFileContent();
                        } catch (Exception e) {
                            ProtoLog.e("FileDownloadActivity.onDownloadFinish,parseFile; ex=" + e.toString());
                            tvText.setText("加载失败");
                            titleBar.setTitle("文件下载");
                        }
                    } else {
                        // Other types only relabel the button; the listener set in onResume opens
                        // the file once it exists at the captured path.
                        btnFile.setText("用其他应用打开");
                        titleBar.setTitle("文件下载");
                    }
                } else if (res == 15) {
                    isCancel = false;
                    btnFile.setText("下载已取消，点击重新下载");
                    Toast.makeText(FileDownloadActivity.this, "当前下载任务已取消", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Drives the shared progressBar from page load progress: it hides the bar at 100, sets the
     * value for anything between, and leaves the bar unchanged at 0.
     */
    private class InternalWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 13366, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 13366, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress > 0) {
                progressBar.setProgress(newProgress);
            }
        }
    }


    /**
     * Run before each file load in showWithWebView; returns at once if the view was not found.
     */
    private void makeWebViewSafe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13376, new Class[0], Void.TYPE);
            return;
        }
        if (webView == null) {
            return;
        }
        // On API levels 11 up to, but not including, 17, removes any JavaScript interface
        // registered as searchBoxJavaBridge_; password saving is turned off on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.getSettings().setSavePassword(false);
    }
}
