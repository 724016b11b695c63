package com.meituan.android.edfu.mbar.netservice;

public interface NetServiceCallbacks {
    /**
     * onError passes requestCode and errorCode as separate ints; keep their order, since swapping
     * them still compiles.
     */
    interface NetCallback {
        /**
         * Callback when request success.
         *
         * @param result        request result
         */
        void onSuccess(Object result);

        /**
         * Callback when request error.
         *
         * @param requestCode   request code
         * @param errorMsg      错误信息
         * @param errorCode     error code
         */
        void onError(int requestCode, String errorMsg, int errorCode);

        /**
         * Callback on progress of a task.
         */
        void onProgress(String task, int progress);
    }
}
