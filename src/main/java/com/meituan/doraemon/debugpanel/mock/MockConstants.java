package com.meituan.doraemon.debugpanel.mock;

import com.meituan.android.paladin.b;

public class MockConstants {
    /**
     * Mini app id of the test page that enables mocking.
     */
    public static final String TEST_MINIAPP_ID = "nobi-test";

    static {
        b.a(2966135797810834291L);
    }
}
