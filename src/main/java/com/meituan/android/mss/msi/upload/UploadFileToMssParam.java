/*
 * Holds the caller's parameters for an upload to a bucket. The checker annotations mark filePath
 * and bucket as required and set minimums: timeout -1, multipart threshold 5 and part size 5.
 * Either stsAuthData or authUrl with authHeader carries the credentials.
 */
package com.meituan.android.mss.msi.upload;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class UploadFileToMssParam {
    /**
     * 上传的文件路径
     */
    @MsiParamChecker(required = true)
    public String filePath;
    /**
     * 是否是线上环境，默认 true
     */
    public boolean isOnline;
    /**
     * 上传到 mss 的 bucket
     */
    @MsiParamChecker(required = true)
    public String bucket;
    /**
     * 上传到 mss 的文件名
     */
    public String name;
    /**
     * 上传的sts鉴权参数
     */
    public StsAuthData stsAuthData;
    /**
     * 鉴权请求地址
     */
    public String authUrl;
    /**
     * 鉴权请求的请求头
     */
    public Object authHeader;
    /**
     * mss的业务id
     */
    public String bizId;
    /**
     * 请求网络的超时时间，默认 -1
     */
    @MsiParamChecker(min = -1)
    public int timeout;
    /**
     * 需要进行分片上传的文件大小阈值，最小为 5
     */
    @MsiParamChecker(min = 5)
    public int multiUploadThreshold;

    /**
     * 进行分片上传时，每个分片的大小，最小为 5
     */
    @MsiParamChecker(min = 5)
    public int partSize;

    /**
     * 自定义的mss域名地址
     */
    public String customHost;

    /**
     * 断点上传开关
     */
    public boolean resumeDataEnable;

    static {
        com.meituan.android.paladin.a.c(8574482262457226382L);
    }

    /**
     * Sets the defaults the field comments promise; isOnline must be set explicitly because a Java
     * boolean field would otherwise start false.
     */
    public UploadFileToMssParam() {
        this.isOnline = true;
        this.timeout = -1;
        this.multiUploadThreshold = 1024;
        this.partSize = 5;
    }

    /**
     * toString prints all three fields, and getOrCreateStsClient hashes that string into its cache
     * key, so changing any field yields a different client.
     */
    @MsiSupport
    public static class StsAuthData {
        public String ak;
        public String sk;
        public String token;

        @Override
        public String toString() {
            return "StsAuthData{" +
                    "ak='" + ak + '\'' +
                    ", sk='" + sk + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
