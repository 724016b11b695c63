package com.sankuai.android.share.interfaces;

/**
 * The share module's common types.
 */
public interface IShareBase {

    /** Where a share goes. INVALID stands for none (e.g. the panel was closed). */
    enum ShareType {
        INVALID,
        WEIXIN_FRIEDN,
        WEIXIN_CIRCLE,
        WEIXIN_MINI_PROGRAM,
        QQ,
        QZONE,
        SINA_WEIBO,
        SMS,
        EMAIL,
        COPY,
        PASSWORD,
        MORE_SHARE,
        POSTER,
        SCREENSHOT_DOWNLOAD,
        MICAR,
        CUSTOM,
        REPORT,
        FEEDBACK
    }
}
