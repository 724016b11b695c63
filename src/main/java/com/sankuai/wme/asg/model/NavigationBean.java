/*
 * Carries one navigation step: the target pageName and pageUrl, whether to go back, and whether to
 * finish the activity. toString lists all four fields, quoting the two strings, unless PatchProxy
 * dispatches the call.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;



@Keep
public class NavigationBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String pageName;

    public boolean goBack;

    public String pageUrl;

    public boolean finishActivity;

    static {
        a.c(1199162713464938462L);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5370378)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5370378);
        }
        return "NavigationBean{" +
                "pageName='" + pageName + '\'' +
                ", goBack=" + goBack +
                ", pageUrl='" + pageUrl + '\'' +
                ", finishActivity=" + finishActivity +
                '}';
    }
}
