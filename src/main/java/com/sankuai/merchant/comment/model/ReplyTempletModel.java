/*
 * Data holder for one reply template: a numeric id and its text content.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回复评价模板model
 */
@Keep
public class ReplyTempletModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("166b1fd2b55722dc7fdbb345814fcd01");
    }

    /**
     * templateId reads 0 until it is set, and content reads null until it is set.
     */
    private long templateId;
    private String content;

    public long getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(long templateId) {
        // When PatchProxy supports this method, the id is handed to the replacement and not stored
        // here; setContent has no such check and always assigns.
        if (PatchProxy.isSupport(new Object[]{new Long(templateId)}, this, changeQuickRedirect, false, "4e193d2904affe75632729537280899e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(templateId)}, this, changeQuickRedirect, false, "4e193d2904affe75632729537280899e");
            return;
        }
        this.templateId = templateId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
