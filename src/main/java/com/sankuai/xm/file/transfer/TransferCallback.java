package com.sankuai.xm.file.transfer;

import com.sankuai.xm.file.bean.TransferContext;

/**
 * Hears a transfer task's state changes (FileConstants.STATE_*), progress and errors.
 */
public interface TransferCallback {

    void onStateChanged(TransferContext context, int state);

    void onProgress(TransferContext context, double current, double total);

    void onError(TransferContext context, int errCode, String errMsg);
}
