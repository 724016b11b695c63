/*
 * Holds three fixed token strings named for web view download, file-chooser and permission-request
 * actions; its only other code records the class with Paladin on load.
 */
package com.meituan.android.mrn;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class MRNPrivacyConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2926896268237118938L);
    }

    public static final String RNCWEBVIEW_DOWNLOAD = "pt-c0c25465aaa8c16e";
    public static final String RNCWEBVIEW_SHOW_FILE_CHOOSER_TOKEN = "pt-89d65e14ca86bbbc";
    public static final String RNCWEBVIEW_REQUEST_PERMISSION_TOKEN = "pt-23e07695bb456d64";
}
