/*
 * Mutable description of a request: a group name, one JS name, a list of JS names, a tag and a
 * boxed minimum version time. Only the constructors set defaults: tag starts as the empty string,
 * and the other fields stay null unless passed in.
 */
package com.dianping.picassoclient.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PicassoRequestParameter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String groupName;
    public Long minVersionTime;
    public String jsName;
    public List<String> jsList;
    public String tag;

    static {
        a.c(8164165610575659868L);
    }

    public PicassoRequestParameter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8850327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8850327);
        } else {
            this.tag = "";
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 668709)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 668709);
        }
        StringBuilder sb = new StringBuilder();
        // A null jsList adds nothing after "jsList=". Otherwise every entry is followed by ", ",
        // so ["a","b"] prints as "[a, b, ]".
        if (this.jsList != null) {
            sb.append("[");
            for (String str : this.jsList) {
                sb.append(str);
                sb.append(", ");
            }
            sb.append("]");
        }
        // minVersionTime is not part of the text.
        return "PicassoRequestParameter{groupName='" + this.groupName + "', jsName='" + this.jsName + "', tag='" + this.tag + "', jsList=" + sb.toString() + '}';
    }

    /**
     * Keeps the given list reference as is; tag still defaults to empty and minVersionTime stays
     * null.
     */
    public PicassoRequestParameter(String groupName, String jsName, List<String> jsList) {
        Object[] objArr = {groupName, jsName, jsList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15640595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15640595);
            return;
        }
        this.tag = "";
        this.groupName = groupName;
        this.jsName = jsName;
        this.jsList = jsList;
    }
}
