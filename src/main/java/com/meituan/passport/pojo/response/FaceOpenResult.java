/*
 * Response model with an integer error code, a message and a caller type.
 */
package com.meituan.passport.pojo.response;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceOpenResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code; //错误码
    /**
     * Gson fills this field from the JSON key msg, so renaming the field does not change the wire
     * name.
     */
    @SerializedName("msg")
    public String message; //错误信息
    public String type; //应用方类型

    static {
        PaladinLoader.register("");
    }
}
