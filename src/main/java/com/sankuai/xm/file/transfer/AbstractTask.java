package com.sankuai.xm.file.transfer;

import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.bean.TransferContext;
import com.sankuai.xm.file.util.FileLogUtil;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.analyse.HttpInfo;
import com.sankuai.xm.network.http.HttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One upload or download. Its TransferContext holds what is moved and how far it is; registered
 * TransferCallbacks hear its state changes, progress and errors, and the record* methods fill the
 * context's statistics.
 */
public abstract class AbstractTask {

    protected TransferContext mContext = new TransferContext();
    protected int mOwnerType;
    protected long mOwnerId;
    protected int mPosition;
    protected int mTransferType;
    /** The last error code given to notifyError, 0 while none. */
    protected int mLastError = 0;
    protected HttpInfo mHttpInfo = new HttpInfo();

    private final CopyOnWriteArrayList<TransferCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public AbstractTask(int ownerType, long ownerId) {
        this(ownerType, ownerId, 0, 0);
    }

    public AbstractTask(int ownerType, long ownerId, int position, int transferType) {
        mOwnerType = ownerType;
        mOwnerId = ownerId;
        mPosition = position;
        mTransferType = transferType;
    }

    /** Builds mContext for this task; the manager calls it before start. */
    public abstract void prepareContext();

    public abstract int start();

    public abstract int stop();

    public abstract int suspend();

    public abstract int resume();

    public TransferContext getContext() {
        return mContext;
    }

    public void registerCallback(TransferCallback callback) {
        if (callback != null) {
            mCallbacks.addIfAbsent(callback);
        }
    }

    public void unRegisterCallback(TransferCallback callback) {
        mCallbacks.remove(callback);
    }

    /** True once the task has been suspended or stopped, so a running loop should end. */
    public boolean needStop() {
        int state = mContext.getState();
        return state == FileConstants.STATE_SUSPENDED || state == FileConstants.STATE_STOPPED;
    }

    public void notifyStateChanged(int state) {
        mContext.setState(state);
        for (TransferCallback callback : mCallbacks) {
            callback.onStateChanged(mContext, state);
        }
    }

    public void notifyProgress(long current, long total) {
        mContext.setLastProgress(mContext.getCurrentProgress());
        mContext.setCurrentProgress(current);
        if (total > 0) {
            mContext.setLength(total);
        }
        for (TransferCallback callback : mCallbacks) {
            callback.onProgress(mContext, current, total);
        }
    }

    /** Ends the task with errorCode (a FileError code): the state becomes STATE_ERROR. */
    public void notifyError(int errorCode) {
        mLastError = errorCode;
        TransferContext.StatisticEntry entry = mContext.getStatisticEntry();
        if (entry.errorCode == 0) {
            entry.errorCode = errorCode;
        }
        mContext.setState(FileConstants.STATE_ERROR);
        for (TransferCallback callback : mCallbacks) {
            callback.onError(mContext, errorCode, entry.errorMsg);
        }
        for (TransferCallback callback : mCallbacks) {
            callback.onStateChanged(mContext, FileConstants.STATE_ERROR);
        }
    }

    /** The outcome reported for the whole task (0 for success, else a FileError code). */
    public void recordFinalBizCode(int code) {
        mContext.getStatisticEntry().finalCode = code;
    }

    public void recordCodeMessage(int code, String message, String requestId) {
        TransferContext.StatisticEntry entry = mContext.getStatisticEntry();
        entry.errorCode = code;
        entry.errorMsg = message;
        entry.requestId = requestId;
        FileLogUtil.e("AbstractTask::recordCodeMessage => [requestId:%s] code: %d, message: %s", requestId, code, message);
    }

    public void recordCodeMessage(Request.Error error) {
        if (error != null) {
            recordCodeMessage(error.getCode(), error.getMessage(), "");
        }
    }

    public void recordDefaultCodeMessage(String message, String requestId) {
        recordCodeMessage(-1, message, requestId);
    }

    /**
     * True for a 200 or 206 answer; any other code is recorded (and kept as the context's http
     * code) and gives false.
     */
    public boolean checkResponseData(HttpConnection connection) {
        int httpCode = connection.getResponseCode();
        mContext.setHttpCode(httpCode);
        if (httpCode == 200 || httpCode == 206) {
            return true;
        }
        recordCodeMessage(httpCode, "http code: " + httpCode + ", url: " + connection.getURL(), "");
        return false;
    }

    /** The body as UTF-8 text; null when it cannot be read. */
    public String getResponse(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            FileLogUtil.e("AbstractTask::getResponse => %s", e.getMessage());
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
