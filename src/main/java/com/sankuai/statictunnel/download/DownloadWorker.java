/*
 * Runs one download task on the calling thread: it builds a request, opens a response with
 * retries, and then reports either a failure or the downloaded data. Retries repeat while attempts
 * remain and the last status code or mapped error code is in the configured retry list. A
 * successful body goes into memory when small enough, otherwise into a fresh temp file, with
 * throttled progress callbacks while reading. The listener hears start, progress, and then success
 * or failure. On each of those outcome paths, client.onTaskFinish is called once, after the
 * listener.
 */
package com.sankuai.statictunnel.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.statictunnel.common.ErrorCodeMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadCallback;
import unnamed.DownloadConfig;
import unnamed.DownloadResponse;
import unnamed.Headers2;
import unnamed.RequestDescriptor;
import unnamed.StaticTunnelLogger;
import unnamed.TempDownloadData;
import unnamed.TunnelUtils;

public class DownloadWorker implements Runnable {

    public int bufferSize;
    public int memoryThreshold;
    public DownloadTask task;
    public DownloadConfig config;
    public DownloadCallback client;
    public Callback2 listener;
    public File tempDir;
    public String tag = "DownloadManagerCore";
    public int taskHash ;

    public DownloadWorker(DownloadCallback client, DownloadTask task,
                          DownloadConfig config,
                          File tempDir) {
        this.client = client;
        this.task = task;
        this.config = config;
        this.tempDir = tempDir;
        // The config sizes are in kilobytes, so a bufferSizeKb of 8 gives an 8192-byte read
        // buffer.
        this.bufferSize = config.bufferSizeKb * 1024;
        this.memoryThreshold = config.memoryThresholdKb * 1024;
        this.taskHash = task.hashCode();
    }


    @Override
    public void run() {
        if (listener != null) {
            listener.onStart(task);
        }
        // The request is built once and reused for every retry attempt, and resultListener sees it
        // before the first attempt.
        final RequestDescriptor rst = buildRequest(task);
        if (task.resultListener != null) {
            task.resultListener.onResult(rst);
        }
        // The loop makes at most retryCount + 1 attempts: with 2, retry goes 1, 0 and -1 after the
        // three attempts, and the condition then fails.
        int retry = config.getRetryCount();
        int retryCode;
        DownloadResponse response = null;
        Exception ex = null;
        do {
            // Closes the previous attempt's content stream before opening a new response, so a
            // retried attempt does not leave the old stream open.
            if (response != null) {
                try {
                    InputStream prev = response.getContent();
                    if (prev != null) {
                        prev.close();
                    }
                } catch (Exception e) {
                    StaticTunnelLogger.logException("responseClose" + ":", e);
                }
                response = null;
            }
            try {
                response = client.openResponse(task, rst);
                retryCode = response.getStatusCode();
                // Clears any exception from an earlier attempt, so a later success is not reported
                // as a failure.
                ex = null;
            } catch (Exception e) {
                ex = e;
                // Maps the exception to a numeric code so shouldRetry can compare it with the
                // configured codes in the same way as HTTP statuses.
                retryCode = ErrorCodeMapper.toErrorCode(e);
                StaticTunnelLogger.log2("downloadTask:"+taskHash+";download retry:"+retry+";retryCode:"+retryCode);
            }
            retry--;
        } while (retry >= 0 && shouldRetry(retryCode));

        // 仅异常时走 catch
        if (ex != null) {
            // Passing 0 makes handleException derive the code from the exception.
            handleError(ex, task, 0);
            return;
        }
        // 非 2xx 的 http code 走 exception
        if (response.getStatusCode() / 100 != 2) {
            long sz = response.getContentLength();
            handleException(
                    new IllegalStateException("http code:" + response.getStatusCode()),
                    task,
                    response.getStatusCode(),
                    TunnelUtils.readStream(response.getContent(), (int) sz)
            );
        } else {
            handleResponse(response);
        }
    }

    /**
     * The retry codes are kept as strings, so 503 matches only if "503" is in the list.
     */
    private boolean shouldRetry(int code) {
        return config.getRetryCodes().contains(String.valueOf(code));
    }

    private void handleResponse(DownloadResponse response) {
        TempDownloadData resp = new TempDownloadData();
        resp.setTask(task);
        resp.setTemporary(response.getFlag());
        long sz = response.getContentLength();
        // 长度未知时按默认大小处理
        if (sz <0) {
            // An unknown length counts as 35000 bytes, both for the memory-or-file choice and for
            // the initial buffer size; with a 64 KB threshold (65536) it stays in memory.
            sz = 35000;
        }

        boolean readSuccess;
        // The comparison is strict, so a length equal to the threshold goes to a temp file.
        if (sz < memoryThreshold) {
            StaticTunnelLogger.logFormatted(tag,"task:"+taskHash+";response to bytes data, size:"+sz);
            ByteArrayOutputStream bo = new ByteArrayOutputStream((int) sz);
            readSuccess = readResponse(response, bo, task);
            if (!readSuccess) {
                return;
            }
            resp.setTempBytes(bo.toByteArray());
        } else {
            StaticTunnelLogger.logFormatted(tag,"task:"+taskHash+";response to temp file, size:" + sz);
            File temp;
            FileOutputStream fo;
            try {
                temp = createTempFile(task);
                fo = new FileOutputStream(temp);
            } catch (Exception e) {
                // A failure to create or open the temp file is reported with the fixed code -5103
                // instead of a mapped code.
                handleError(e, task, -5103);
                return;
            }
            readSuccess = readResponse(response, fo, task);
            if (!readSuccess) {
                // readResponse has already reported the failure, so here the partial file is only
                // removed.
                temp.delete();
                return;
            }
            resp.setTempFile(temp);
        }

        notifySuccess(task, resp);
    }

    private void notifySuccess(DownloadTask task, TempDownloadData resp) {
        if (listener != null) {
            listener.onSuccess(task, resp);
        }
        client.onTaskFinish(task);
    }

    /**
     * Returns true after copying the whole stream, or false after reporting the failure itself; in
     * both cases it closes the input and output streams, so callers must not write to os
     * afterwards.
     */
    private boolean readResponse(DownloadResponse response, OutputStream os, DownloadTask task) {
        byte[] buff = new byte[bufferSize];
        long sz = response.getContentLength();
        InputStream inputStream = null;
        int base = 0;
        int lastReported = 0;
        StaticTunnelLogger.log2("task:"+task.hashCode()+" begin to read network io.");
        try {
            inputStream = response.getContent();
            // Without a known positive length there is no total to report against, so no progress
            // callbacks are made.
            if (sz <= 0) {
                int len = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }
            } else {
                /**
                 * 进度条↓
                 */
                int len = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    base += len;
                    os.write(buff, 0, len);
                    // Progress is reported once at least bufferSize new bytes have arrived, or
                    // when the total reaches sz; with an 8192-byte buffer and sz 20000, full reads
                    // report at 8192, 16384 and 20000.
                    if (base - lastReported < bufferSize && base != sz) {
                        continue;
                    }
                    notifyProgress(task, sz, base);
                    lastReported = base;
                }
            }
            os.flush();
            StaticTunnelLogger.log2("task:"+task.hashCode() +" finished network io.");
            return true;
        } catch (Exception ex) {
            handleError(ex, task, 0);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    StaticTunnelLogger.logException("fileOutputStreamFlush" + ":", e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    StaticTunnelLogger.logException("fileOutputStreamClose" + ":", e);
                }
            }
        }
    }

    private void notifyProgress(DownloadTask task, long sz, long base) {
        if (listener != null) {
            listener.onProgress(task, sz, base);
        }
    }

    private void handleError(Exception ex, DownloadTask task, int errorCode) {
        handleException(ex, task, errorCode, null);
    }

    /**
     * An errorCode of 0 means none was supplied, so one is mapped from the exception; non-2xx
     * replies pass their HTTP status instead.
     */
    private void handleException(Exception ex, DownloadTask task, int errorCode, byte[] bytes) {
        if (errorCode == 0) {
            errorCode = ErrorCodeMapper.toErrorCode(ex);
        }
        StaticTunnelLogger.logException("exception message:"+ex.getMessage(), ex);
        DownloadResult result = buildResult(ex, errorCode, bytes);
        if (listener != null) {
            listener.onFailure(task, result);
        }
        client.onTaskFinish(task);
    }

    /**
     * Every failure result is marked not retryable, and finished, url, headers and fromCache keep
     * their defaults.
     */
    public DownloadResult buildResult(Exception ex, int errorCode, byte[] bytes) {
        DownloadResult.Builder builder = new DownloadResult.Builder()
                .setRetryable(false)
                .setException(ex)
                .setBody(bytes)
                .setCode(errorCode);
        return builder.build();
    }

    /**
     * Removes any file already at the generated name so that createNewFile starts from an empty
     * file.
     */
    private File createTempFile(DownloadTask task) throws IOException {
        File f = new File(tempDir, generateTempFileName(task.hashCode()));
        if (f.exists()) {
            boolean del = f.delete();
            StaticTunnelLogger.log2("task:"+taskHash+"delete temp file" + del+", create temp file");
        }
        f.createNewFile();
        return f;
    }

    /**
     * The name is the current millisecond time, an underscore and the id; with time 1000 and id 42
     * it is "1000_42", and URL encoding leaves digits, '_' and a leading '-' unchanged.
     */
    private String generateTempFileName(int id) {
        String name;
        long ts = System.currentTimeMillis();
        String seed = ts + "_" + id;
        try {
            name = URLEncoder.encode(seed, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            name = "temp.error";
        }
        return name;
    }

    /**
     * Copies the task's headers into a new map; if a name is visited twice, the later value
     * replaces the earlier one.
     */
    private RequestDescriptor buildRequest(DownloadTask task) {
        final String url = task.getUrl();
        final String strBody = task.body;
        final String method = task.getMethod();
        final Map<String, String> header = new HashMap<>();
        task.getHeaders().forEach(new Headers2.Visitor() {
            @Override
            public void visit(String name, String value) {
                header.put(name, value);
            }
        });

        return new RequestDescriptor(
                url, strBody, method, header
        );
    }


    /**
     * During run, onStart comes first, then onProgress while the body is read, then onFailure or
     * onSuccess.
     */
    public static interface Callback2 {
        void onStart(DownloadTask task);

        void onProgress(DownloadTask task, long sz, long base);

        void onFailure(DownloadTask task, DownloadResult result);


        void onSuccess(DownloadTask task, TempDownloadData resp);
    }

    public DownloadTask getTask() {
        return task;
    }

    /**
     * Must be set before run starts, or onStart and the later callbacks are skipped.
     */
    public void setListener(Callback2 listener) {
        this.listener = listener;
    }
}
