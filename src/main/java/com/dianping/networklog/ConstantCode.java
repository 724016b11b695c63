/*
 * Defines integer status codes for log upload outcomes, grouped in the nested NetStatus class; the
 * values are plain compile-time constants with no behaviour.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Codes fall into three bands. From -101 to -104 they report whether a local upload was queued or
 * a file upload finished. The value 200 is the server's success response, and 401 to 407 give the
 * reason a file could not be prepared or sent. LoganUploadFileSuccess (-103) and
 * LoganUpLoadFileSuccess (200) differ only in the case of one letter, so the exact spelling
 * decides which value a caller gets.
 */
public class ConstantCode {

    /**
     * 网络请求状态码
     */
    public static class NetStatus {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Logan 上传文件成功
         */
        public static final int LoganUploadFileSuccess = -103;
        /**
         * Logan 上传文件失败
         */
        public static final int LoganUploadFileFail = -104;
        /**
         * Logan 上传本地缓存放入文件队列的状态码
         */
        public static final int LoganUploadStatusSuccess = -101;
        /**
         * Logan上传本地缓存放入文件队列的状态码
         */
        public static final int LoganUploadStatusFail = -102;

        /**
         * Logan服务器response返回成功码
         */
        public static final int LoganUpLoadFileSuccess = 200;


        // 下面状态码区分上传状态

        /**
         * 上传文件在磁盘中找不到
         */
        public static final int LoganUploadFileNotExist = 401;

        /**
         * 有线程正在对此日期文件打包处理
         */
        public static final int LoganUploadFileIsExctucting = 402;

        /**
         * 临时文件中没有此日期打包的文件
         */
        public static final int LoganUploadFileTempFileNotExist = 403;

        /**
         * gzip打包此文件中出错
         */
        public static final int LoganUploadFileGzipFail = 404;

        /**
         * 打包压缩后的文件不存在
         */
        public static final int LoganUploadFileUploadFileNotExist = 405;

        /**
         * 文件超过大小
         */
        public static final int LoganUplodaFileOverMaxSize = 406;

        /**
         * 获取文件MD5出错
         */
        public static final int LoganUplodaFileGetMD5Fail = 407;
    }
}
