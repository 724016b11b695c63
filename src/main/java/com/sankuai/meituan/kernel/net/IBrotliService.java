/*
 * Declares the contract for a pluggable Brotli decoder. It has a support check and in-memory
 * decoding that can fail with a BrotliException carrying a numeric error code. It also has
 * file-to-file decoding that reports an int result.
 */
package com.sankuai.meituan.kernel.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * 用于解析Brotli数据
 */
public interface IBrotliService {
    /**
     * 是否支持Cronet的Brotli解密
     */
    boolean isSupportBrotli();

    /**
     * 解析Brotli数据到内存中
     */
    byte[] decodeData(byte[] brotliData) throws BrotliException;

    /**
     * 解析Brotli生成文件
     */
    int unzipBrotliFile(File brotliFile, File modifyFile);

    /**
     * Because it extends IOException, any handler for IOException also catches it. errorCode holds
     * the code passed to the constructor.
     */
    class BrotliException extends IOException {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int errorCode;

        public BrotliException(int errerCode, String detailMessage) {
            super(detailMessage);
            Object[] objArr = {new Integer(errerCode), detailMessage};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // If PatchProxy reports a redirect for this id, the constructor returns before
            // errorCode is assigned, so the field stays at its default 0 unless the redirected
            // code sets it.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3176338)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3176338);
                return;
            }
            this.errorCode = errerCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

}
