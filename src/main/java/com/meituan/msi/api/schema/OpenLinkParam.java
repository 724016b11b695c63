/*
 * Holds the arguments for opening a link: a url string and extra data kept as an untyped JSON
 * element.
 */
package com.meituan.msi.api.schema;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OpenLinkParam {

    static {
        PaladinResources.register("b605e3de16c8f7f4ee27542ffb876d62");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonElement extraData;

    /**
     * Only url is annotated as required; extraData has no checker, so it may be left out.
     */
    @MsiParamChecker(required = true)
    public String url;

}
