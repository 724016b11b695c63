/*
 * Holds one auto-test task: its id, the target bundle's id and version, a URL, a download
 * timestamp and a list of test cases. Values come from setters, the four-argument constructor, the
 * builder, or from JSON text. parseInputJson reads the task id and case list, and parseTaskConfig
 * reads the bundle id and version through the inner BundleConfig. Both parsers first pass the text
 * through BundleUtils.normalizeJson. If the result does not parse as a JSON object, the fields are
 * left unchanged.
 */
package com.sankuai.waimai.alita.assistant.autotest.model;

import com.meituan.android.paladin.b;
import com.sankuai.waimai.alita.bundle.BundleUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfo implements Serializable {
    public TaskInfo() {
    }

    static {
        b.a("ce3aad47f1ef326bc8babef1bfbd8d94");
    }

    private static String KEY_CASE_LIST = "case_list";

    private String downLoadIimestamp;
    public String getDownLoadIimestamp() {
        return this.downLoadIimestamp;
    }
    public void setDownLoadIimestamp(final String downLoadIimestamp) {
        this.downLoadIimestamp = downLoadIimestamp;
    }

    /**
     * Null until parseInputJson finds a case_list array; each such parse replaces the list rather
     * than appending to it.
     */
    private ArrayList<TestCase> mCaseList;

    /**
     * Returns the stored list itself, so callers can change it; may be null.
     */
    public ArrayList<TestCase> getCaseList() {return mCaseList;}

    /**
     * 测试任务编号
     */
    private String taskID;

    public String getTaskID() {
        return taskID;
    }
    public void setTaskID(final String taskID) {
        this.taskID = taskID;
    }

    /**
     * Bundle 编号
     */
    private String bundleID;
    public String getBundleID() {
        return bundleID;
    }
    public void setBundleID(final String bundleID) {
        this.bundleID = bundleID;
    }

    /**
     * Bundle版本号
     */
    private String bundleVersion;
    public String getBundleVersion() {
        return bundleVersion;
    }
    public void setBundleVersion(final String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Missing keys become empty strings and overwrite earlier values, e.g. {"bundleID":"x"} sets
     * bundleVersion to "". The parsed type is read but not kept.
     */
    public void parseTaskConfig(String taskInfo) {
        JSONObject jsonObject;
        taskInfo = BundleUtils.normalizeJson(taskInfo);
        try {
            jsonObject = new JSONObject(taskInfo);
            BundleConfig mTaskConfig = new BundleConfig();
            mTaskConfig.fillFromJson(jsonObject);
            this.bundleID = mTaskConfig.bundleID;
            this.bundleVersion = mTaskConfig.version;
        } catch (Exception ignored) {
            // Do nothing;
        }
    }

    /**
     * A missing task_id sets taskID to "". Entries of case_list that are not JSON objects are
     * skipped, e.g. [{...}, 3] yields one case.
     */
    public void parseInputJson(String taskInfo) {
        JSONObject jsonObject;
        taskInfo = BundleUtils.normalizeJson(taskInfo);
        try {
            jsonObject = new JSONObject(taskInfo);
            this.taskID = jsonObject.optString("task_id");
            JSONArray caseListArray = jsonObject.optJSONArray(KEY_CASE_LIST);
            if(null != caseListArray){
                mCaseList = new ArrayList<>();
                for(int i = 0; i < caseListArray.length(); i++){
                    JSONObject jsonTestCaseObj = caseListArray.optJSONObject(i);
                    if(jsonTestCaseObj != null){
                        mCaseList.add(TestCase.fromJson(jsonTestCaseObj));
                    }
                }
            }
        } catch (JSONException ignored) {
            // Do nothing;
        }
    }

    /**
     * Only url can be set on this builder; nothing in it assigns the other three fields, so they
     * stay null in every built TaskInfo.
     */
    public static class TaskInfoBuilder {
        private String taskID;
        private String bundleID;
        private String bundleVersion;
        private String url;

        public TaskInfoBuilder() {
        }

        public TaskInfoBuilder setUrl2(final String url) {
            this.url = url;
            return this;
        }

        public TaskInfo build() {
            String _taskID = this.taskID;
            String _url = this.url;
            // A null url throws IllegalStateException, while an empty string passes.
            if (_url == null) {
                throw new IllegalStateException("URL required.");
            } else {
                String _bundleID = this.bundleID;
                String _bundleVersion = this.bundleVersion;
                return new TaskInfo(_taskID, _bundleID, _bundleVersion, _url);
            }
        }
    }


    /**
     * Fields default to empty strings, so values that are never parsed are not null.
     */
    public class BundleConfig  {
        /**
         * 配置类型
         */
        private String type = "";


        /**
         * 包编号
         */
        private String bundleID = "";


        /**
         * 版本号
         */
        private String version = "";

        public void fillFromJson(JSONObject jsonObject) {
            // A null object leaves all three defaults in place.
            if (null  == jsonObject) {
                return;
            }
            this.type = jsonObject.optString("type", "");
            this.bundleID  = jsonObject.optString("bundleID", "");
            this.version = jsonObject.optString("version", "");
        }
    }

    /**
     * Leaves the case list and download timestamp null.
     */
    public TaskInfo(final  String taskID, final String bundleID, final String bundleVersion, final String url) {
        this.taskID = taskID;
        this.bundleID = bundleID;
        this.bundleVersion = bundleVersion;
        this.url = url;
    }
}
