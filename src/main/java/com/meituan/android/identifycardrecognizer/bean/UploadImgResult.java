/*
 * Serializable JSON bean carrying one string, the uploaded image link, through a plain getter and
 * setter.
 */
package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paladin.b;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class UploadImgResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID; changing fields carelessly can break reading instances serialized
     * earlier.
     */
    private static final long serialVersionUID = -904813827394464848L;
    // 上传的图片链接
    private String url;

    static {
        b.a("b013f436607b1c32221b856bf3e20009");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
