/*
 * Gson model of the template reply. TemplateService reads templateVos and labelTemplate from it,
 * hands each TemplateItem to TemplateDownManager and logs each item through toString. Every field
 * is bound to its JSON key by @SerializedName, so renaming a Java field does not change the keys
 * read from the reply.
 */
package com.sankuai.meituan.print.network.template;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class TemplateVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6542176530538975539L);
    }

    @SerializedName("templateVos")
    public List<TemplateItem> templateVos;
    @SerializedName("labelTemplate")
    public String labelTemplate;
    @SerializedName("count")
    public int count;

    /**
     * One template entry: a main url and md5 plus four numbered preview url and md5 pairs, each
     * left null when its key is absent from the JSON.
     */
    public static class TemplateItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("id")
        public long id;
        @SerializedName("url")
        public String url;
        @SerializedName("md5")
        public String md5;

        @SerializedName("preview1Url")
        public String preview1Url;
        @SerializedName("preview1Md5")
        public String preview1Md5;
        @SerializedName("preview2Url")
        public String preview2Url;
        @SerializedName("preview2Md5")
        public String preview2Md5;
        @SerializedName("preview3Url")
        public String preview3Url;
        @SerializedName("preview3Md5")
        public String preview3Md5;
        @SerializedName("preview4Url")
        public String preview4Url;
        @SerializedName("preview4Md5")
        public String preview4Md5;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6641384)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6641384);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("TemplateBean{id=");
            sb.append(this.id);
            sb.append(", url='");
            sb.append(this.url);
            sb.append('\'');
            sb.append(", md5='");
            sb.append(this.md5);
            sb.append('\'');
            sb.append(", preview1Url='");
            sb.append(this.preview1Url);
            sb.append('\'');
            sb.append(", preview1Md5='");
            sb.append(this.preview1Md5);
            sb.append('\'');
            sb.append(", preview2Url='");
            sb.append(this.preview2Url);
            sb.append('\'');
            sb.append(", preview2Md5='");
            sb.append(this.preview2Md5);
            sb.append('\'');
            sb.append(", preview3Url='");
            sb.append(this.preview3Url);
            sb.append('\'');
            sb.append(", preview3Md5='");
            sb.append(this.preview3Md5);
            sb.append('\'');
            sb.append(", preview4Url='");
            sb.append(this.preview4Url);
            sb.append('\'');
            sb.append(", preview4Md5='");
            sb.append(this.preview4Md5);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
