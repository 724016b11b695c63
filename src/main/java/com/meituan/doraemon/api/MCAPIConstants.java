/*
 * Integer request codes used across the doraemon API. Ten general-purpose codes, 61000 to 61009,
 * are also collected into an array so that a slot can be picked by index. Dedicated codes for
 * scanning, sharing, contacts, cropping, image, video and file picking follow from 61010 to 61016.
 * Every value is distinct, so a returned code matches exactly one kind of request.
 */
package com.meituan.doraemon.api;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public final class MCAPIConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The free slots are consecutive, so slot n is 61000 + n for n from 0 to 9; any new dedicated
     * code must stay outside this range.
     */
    public static final int REQUEST_CODE_FREE_FOR_RESULT0 = 61000;
    public static final int REQUEST_CODE_FREE_FOR_RESULT1 = 61001;
    public static final int REQUEST_CODE_FREE_FOR_RESULT2 = 61002;
    public static final int REQUEST_CODE_FREE_FOR_RESULT3 = 61003;
    public static final int REQUEST_CODE_FREE_FOR_RESULT4 = 61004;
    public static final int REQUEST_CODE_FREE_FOR_RESULT5 = 61005;
    public static final int REQUEST_CODE_FREE_FOR_RESULT6 = 61006;
    public static final int REQUEST_CODE_FREE_FOR_RESULT7 = 61007;
    public static final int REQUEST_CODE_FREE_FOR_RESULT8 = 61008;
    public static final int REQUEST_CODE_FREE_FOR_RESULT9 = 61009;

    // 扫码使用的 request code
    public static final int REQUEST_CODE_SCAN_CODE = 61010;
    // 分享内容
    public static final int REQUEST_CODE_SHARE = 61011;
    // 选择联系人
    public static final int REQUEST_CODE_PICK_CONTACTS = 61012;
    public static final int REQUEST_CODE_IMAGE_CROP = 61013;
    // 选择图片 相册的
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 61014;
    // 选择视频 相册的
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 61015;
    // 选择文件
    public static final int REQUEST_CODE_PICK_FILE = 61016;

    static {
        a.c(-4140469827136243899L);
    }

    /**
     * Entries are in slot order, so index i holds 61000 + i (index 3 gives 61003), and the valid
     * indexes are 0 to 9.
     */
    public static final int[] REQUEST_CODE_FREE_FOR_RESULT_RANKS = {
            REQUEST_CODE_FREE_FOR_RESULT0,
            REQUEST_CODE_FREE_FOR_RESULT1,
            REQUEST_CODE_FREE_FOR_RESULT2,
            REQUEST_CODE_FREE_FOR_RESULT3,
            REQUEST_CODE_FREE_FOR_RESULT4,
            REQUEST_CODE_FREE_FOR_RESULT5,
            REQUEST_CODE_FREE_FOR_RESULT6,
            REQUEST_CODE_FREE_FOR_RESULT7,
            REQUEST_CODE_FREE_FOR_RESULT8,
            REQUEST_CODE_FREE_FOR_RESULT9
    };

}
