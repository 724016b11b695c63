/*
 * Response model holding a code, a message and a list of mock cases, each pairing an API path with
 * its mock data string.
 */
package com.meituan.android.uitool.biz.mock;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MockCaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public List<Case> data;

    static {
        // Runs once, when the class is first initialized.
        PaladinLoader.load("");
    }

    @Keep
    public static class Case {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int mockDataID;
        public String APIPath;
        public String mockData;



    }
}
