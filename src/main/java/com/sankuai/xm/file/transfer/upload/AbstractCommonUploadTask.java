/*
 * Base for single-upload tasks that gives start and resume one shared run path: each first reports
 * its own state change (1 or 2), then startImpl records the start time, calls prepare and, if that
 * succeeds, calls upload. Success records business code 0, reports state 7 and returns 0. A failed
 * upload records 11009, reports error 11015 and returns 11015, and a failed prepare returns
 * mLastError. Subclasses supply prepare and upload, while stop and suspend do nothing here and
 * return 0.
 */
package com.sankuai.xm.file.transfer.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.file.transfer.AbstractTask;
import com.sankuai.xm.file.util.FileLogUtil;

public abstract class AbstractCommonUploadTask extends AbstractTask implements ISingleUpload {
    // Hook used by the Robust hot-patch framework to redirect calls.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the outcome as an int, 0 on success and an error code otherwise, so start and resume
     * can return it unchanged.
     */
    private int startImpl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbstractCommonUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2178234)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2178234)).intValue();
        }
        FileLogUtil.d("AbstractCommonUploadTask::startImpl => task start: %d", Integer.valueOf(this.mContext.getTaskId()));
        this.mContext.getStatisticEntry().taskStartTime = System.currentTimeMillis();
        // A failed prepare skips both the upload and its timing, returning whatever code
        // mLastError holds at that moment rather than a fixed code.
        if (!prepare()) {
            FileLogUtil.e("AbstractCommonUploadTask::startImpl => prepare fail task quit: %d", Integer.valueOf(this.mContext.getTaskId()));
            return this.mLastError;
        }
        // Taken right before upload, so the elapsed time stored below covers only the upload
        // attempt.
        long currentTimeMillis = System.currentTimeMillis();
        if (upload()) {
            recordFinalBizCode(0);
            notifyStateChanged(7);
            FileLogUtil.i("AbstractCommonUploadTask::startImpl => task finished [task id: %d]", Integer.valueOf(this.mContext.getTaskId()));
            return 0;
        }
        // Only the failure path stores this elapsed time, under createPathTime; a successful run
        // leaves that field untouched.
        this.mContext.getStatisticEntry().createPathTime = System.currentTimeMillis() - currentTimeMillis;
        // Two codes are used here: 11009 goes to the business record, while 11015 is both passed
        // to notifyError and returned to the caller.
        recordFinalBizCode(11009);
        notifyError(11015);
        FileLogUtil.e("AbstractCommonUploadTask::startImpl => task quit [task id: %d] ERROR_UPLOAD_BLOCK_FAIL", Integer.valueOf(this.mContext.getTaskId()));
        return 11015;
    }

    @Override
    public int resume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbstractCommonUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5065748)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5065748)).intValue();
        }
        notifyStateChanged(2);
        return startImpl();
    }

    @Override
    public int start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbstractCommonUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10305876)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10305876)).intValue();
        }
        notifyStateChanged(1);
        return startImpl();
    }

    @Override
    public int stop() {
        // Nothing is stopped here; the call reports 0 without affecting a run already inside
        // startImpl.
        return 0;
    }

    @Override
    public int suspend() {
        return 0;
    }

    public AbstractCommonUploadTask(int first, long number, int second, int third) {
        super(first, number, second, third);
        Object[] args = {new Integer(first), new Long(number), new Integer(second), new Integer(third)};
        ChangeQuickRedirect changeQuickRedirect = AbstractCommonUploadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14800612)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14800612);
        }
    }
}
