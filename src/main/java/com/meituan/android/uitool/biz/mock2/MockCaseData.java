/*
 * Carries a list of mock cases under code and message fields. Each case pairs an integer
 * mockDataID with a mockData string and the APIPath it belongs to.
 */
package com.meituan.android.uitool.biz.mock2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MockCaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public List<Case> data;

    static {
        com.meituan.android.paladin.b.a("773a748514e4bae05c54f3e03058c35d");
    }

    @Keep
    public static class Case {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int mockDataID;
        public String mockData;
        public String APIPath;
    }
}
