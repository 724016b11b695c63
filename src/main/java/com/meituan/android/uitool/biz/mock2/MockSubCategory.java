/*
 * Describes a three-level tree under code and message fields: each SubCategory holds tasks, and
 * each Task holds a landing-page URL plus cases that carry only an id and a name. This Case is a
 * separate type from MockCaseData.Case, so the two are not interchangeable even though they share
 * the simple name.
 */
package com.meituan.android.uitool.biz.mock2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MockSubCategory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public List<SubCategory> data;

    static {
        com.meituan.android.paladin.b.a("912279abfe02aca9ed9bbd3a3407b65f");
    }

    @Keep
    public static class SubCategory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int subCategoryID;
        public String subCategoryName;
        public List<Task> taskList;
    }

    @Keep
    public static class Task {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int taskID;
        public String taskName;
        public String landPageURL;
        public List<Case> caseList;
    }

    @Keep
    public static class Case {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int caseID;
        public String caseName;
    }
}
