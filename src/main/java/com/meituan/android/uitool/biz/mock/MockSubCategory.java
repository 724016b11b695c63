/*
 * Response model for a three-level tree: each SubCategory lists Tasks, each Task lists Cases, and
 * a Task also carries a landing page URL.
 */
package com.meituan.android.uitool.biz.mock;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MockSubCategory {


    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    public List<SubCategory> data;

    static {
        // Runs once, on first initialization of the outer class only; none of the nested classes
        // has such a block.
        PaladinLoader.load("");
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

    /**
     * Distinct from MockCaseData.Case: this one holds only an ID and a name.
     */
    @Keep
    public static class Case {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int caseID;
        public String caseName;
    }
}
