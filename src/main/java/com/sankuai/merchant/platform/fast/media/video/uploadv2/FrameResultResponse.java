/*
 * Holds the reply for frame processing results, where each Result ties a process id and material
 * id to a status code and a first-frame picture string.
 */
package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class FrameResultResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonResp commonResp;
    public List<Result> results;

    static {
        com.meituan.android.paladin.a.c(861841093871584444L);
    }

    @Keep
    public static class Result {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int STATUS_FAIL = 3;
        public static final int STATUS_PROCESSING = 1;
        /**
         * Values for status are processing 1, success 2 and fail 3; an unset status reads 0, which
         * matches none of them.
         */
        public static final int STATUS_SUCCESS = 2;
        public String firstFramePicture;
        public String materialId;
        public String processId;
        public int processType;
        public int status;
    }
}
