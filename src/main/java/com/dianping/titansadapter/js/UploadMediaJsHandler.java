/*
 * Defines a JS bridge handler that takes all its behavior from CommonJSBPerformerJsHandler and
 * only supplies the fixed performer id 2 through getPerformerId.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class UploadMediaJsHandler extends CommonJSBPerformerJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("986541db426ba8c8a63e7e850592e5f9");
    }

    @Override
    public int getPerformerId() {
        return 2;
    }
}
