package com.meituan.msi.api.preload;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiSupport;

/**
 * What to preload: the container's bundle (an MRN bundle, an MSC app id) and page, with the container's own
 * extras.
 */
@MsiSupport
public class PreloadBizParam {
    /** The container the page runs in ("msc", "mrn", ...). */
    public String container;
    public String bundleName;
    public String pageName;
    public JsonObject extra;
}
