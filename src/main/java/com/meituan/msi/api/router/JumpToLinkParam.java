/*
 * Request for jumpToLink. url is the link to open, and openWebByHttpUrl set to true makes
 * RouterApi pass the url through WebUrlHelper.toWebUrl first.
 */
package com.meituan.msi.api.router;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class JumpToLinkParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public boolean openWebByHttpUrl;

    static {
        Paladin.record(7948988023788547662L);
    }
}
