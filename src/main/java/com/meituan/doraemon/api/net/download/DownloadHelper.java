/*
 * Downloads a URL into a local file and reports the outcome to a DownloadListener. downloadFile
 * checks its arguments, makes sure the target file and its parent directories exist, then enqueues
 * a GET call from DownloadCallFactory. When a response arrives, writeFile2Disk copies the body on
 * an MCThreadUtil worker. If the target name has no dot, it adds an extension taken from the
 * Content-Type. Failures at each stage reach the listener through onFail with a short message; a
 * finished copy reaches it through onSuccess with the file path and HTTP status.
 */
package com.meituan.doraemon.api.net.download;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;


public class DownloadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, when Holder is first loaded by getInstance.
         */
        public static DownloadHelper INSTANCE = new DownloadHelper();

        public Holder() {
        }
    }

    static {
        Paladin.record(-2061894100562914741L);
    }

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 311822)) {
            return (DownloadHelper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 311822);
        }
        return Holder.INSTANCE;
    }

    private void writeFile2Disk(Response response, File file, DownloadListener downloadListener) {
        Object[] objArr = {response, file, downloadListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3791668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3791668);
            return;
        }
        // Drops any parameters after ';'. For example, "image/png; charset=binary" becomes
        // "image/png", which MimeTypeMap maps to the extension "png".
        String contentType = response.header("Content-Type");
        if (contentType != null && contentType.indexOf(';') != -1) {
            contentType = contentType.substring(0, contentType.indexOf(';')).trim();
        }
        // Null when MimeTypeMap knows no extension for the type.
        String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            // no '.' in the name: append the extension derived from the content type
            if (name.indexOf(46) == -1 && extensionFromMimeType != null) {
                // For example, /sdcard/a/photo with image/png becomes /sdcard/a/photo.png, and the
                // body is written to that new path.
                file = new File(file.getAbsolutePath() + "." + extensionFromMimeType);
            }
        } else {
            file = new File(System.currentTimeMillis() + "." + extensionFromMimeType);
        }
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // Copies through a 1 KB buffer until read returns -1 at end of stream.
            // FileOutputStream truncates any existing content of the file.
            bufferedInputStream = new BufferedInputStream(response.body().byteStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] bArr = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(bArr, 0, read);
            }
            bufferedOutputStream.flush();
            // Reached for any status code once the body is copied; the code is passed along for
            // the listener to check.
            if (downloadListener != null) {
                downloadListener.onSuccess(file.getAbsolutePath(), response.code());
            }
        } catch (IOException e) {
            // A read or write failure ends the copy and reports the exception message. Bytes
            // already written stay in the file.
            if (downloadListener != null) {
                downloadListener.onFail(e.getMessage());
            }
        } finally {
            // Both streams are closed whatever happened. A close failure also calls onFail, which
            // can come after onSuccess has already run.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e2) {
                    if (downloadListener != null) {
                        downloadListener.onFail(e2.getMessage());
                    }
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e3) {
                    if (downloadListener != null) {
                        downloadListener.onFail(e3.getMessage());
                    }
                }
            }
        }
    }

    /**
     * str is the URL, str2 the target path and map the request headers. The method returns at
     * once, and the result arrives later on the listener from another thread.
     */
    public void downloadFile(String str, DownloadListener downloadListener, final String str2, Map<String, String> map) {
        Object[] objArr = {str, downloadListener, str2, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6689592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6689592);
            return;
        }
        // Each check below reports its own message and returns. Without a listener, failures
        // return silently.
        if (TextUtils.isEmpty(str)) {
            if (downloadListener != null) {
                downloadListener.onFail("url is null");
                return;
            }
            return;
        } else if (TextUtils.isEmpty(str2)) {
            if (downloadListener != null) {
                downloadListener.onFail("filePath is null");
                return;
            }
            return;
        } else {
            final File file = new File(str2);
            // A missing file is created first, together with any missing parent directories.
            // getParentFile is null for a bare file name, which is then created relative to the
            // working directory.
            if (!file.exists()) {
                try {
                    if (file.getParentFile() == null || file.getParentFile().exists()) {
                        if (!file.createNewFile()) {
                            if (downloadListener != null) {
                                downloadListener.onFail("create file error");
                                return;
                            }
                            return;
                        }
                    } else if (file.getParentFile().mkdirs()) {
                        if (!file.createNewFile()) {
                            if (downloadListener != null) {
                                downloadListener.onFail("create file error");
                                return;
                            }
                            return;
                        }
                    } else if (downloadListener != null) {
                        downloadListener.onFail("create file error");
                        return;
                    } else {
                        return;
                    }
                } catch (IOException e) {
                    if (downloadListener != null) {
                        downloadListener.onFail("create file error");
                        return;
                    }
                    return;
                }
            } else if (!file.isFile()) {
                if (downloadListener != null) {
                    downloadListener.onFail("filePath is invalid");
                    return;
                }
                return;
            }
            // Copied into a final local so the anonymous callbacks can capture it.
            final DownloadListener listener = downloadListener;
            try {
                // The callbacks run on OkHttp's dispatcher thread. onFailure reports network
                // errors, and onResponse hands the body to a worker.
                DownloadCallFactory.getInstance().buildCall(str, map).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException iOException) {
                        if (listener != null) {
                            listener.onFail(iOException.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(final Response response) {
                        // write the body off the network callback thread
                        MCThreadUtil.execute(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                DownloadHelper.this.writeFile2Disk(response, file, listener);
                            }
                        });
                    }
                });
            } catch (Exception e2) {
                // Catches anything thrown while building or enqueuing the call, such as a URL the
                // request builder rejects.
                if (listener != null) {
                    listener.onFail(e2.getMessage());
                }
            }
        }
    }
}
