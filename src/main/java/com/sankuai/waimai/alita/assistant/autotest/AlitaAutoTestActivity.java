/*
 * Runs an automated prediction test for one task whose URL arrives in the launching intent. The
 * steps run in this order: onCreate reads the URL, initView sets up the console, and
 * initDownloader builds a TaskInfo and starts the download. When the download succeeds, parseFile
 * reads the task's config and input files and runModel checks the local bundle. predictCases then
 * predicts each case in turn, and the collected JSON is written to output.json and uploaded.
 * mTaskInfo, mOutputJson and mOutputArray are the state shared along this path, and all progress
 * is echoed to the on-screen console.
 */
package com.sankuai.waimai.alita.assistant.autotest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.waimai.alita.assistant.autotest.model.TaskInfo;
import com.sankuai.waimai.alita.assistant.autotest.net.ITaskDownloadListener;
import com.sankuai.waimai.alita.assistant.autotest.net.ITaskUploadListener;
import com.sankuai.waimai.alita.assistant.autotest.net.TaskDownloader;
import com.sankuai.waimai.alita.assistant.autotest.producer.AlitaAutoTestDateOperatorProducer;
import com.sankuai.waimai.alita.assistant.autotest.producer.AutoTestInputHolder;
import com.sankuai.waimai.alita.assistant.playground.AlitaTemplateResponseParser;
import com.sankuai.waimai.alita.assistant.playground.JSDownloadHelper;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaConsoleTab;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaConsoleView;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaHVScrollView;
import com.sankuai.waimai.alita.bundle.AlitaBundleManager;
import com.sankuai.waimai.alita.bundle.model.AlitaBundle;
import com.sankuai.waimai.alita.core.dataupload.PredictResult;
import com.sankuai.waimai.alita.core.engine.AlitaJSExecuteListener;
import com.sankuai.waimai.alita.core.feature.Feature;
import com.sankuai.waimai.alita.core.feature.FeatureManager;
import com.sankuai.waimai.alita.core.feature.FeatureTable;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.mlmodel.operator.OperatorManager;
import com.sankuai.waimai.alita.core.mlmodel.predictor.AlitaPredictor;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictCallback;
import com.sankuai.waimai.alita.core.utils.AlitaLogUtils;
import com.sankuai.waimai.alita.platform.AlitaPlatform;
import com.sankuai.waimai.alita.platform.init.AlitaEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlitaAutoTestActivity extends Activity {
    public static final String ENV_NAME = "test";
    public static final String AUTOTEST_URL = "autotest_url";
    private static final String TASK_ID = "task_id";
    public static final String JS_URL = "alita_url";
    private static final String DOWNLOAD_URL = "download_url";
    /**
     * Set only by initDownloader and read by onCreate to decide whether to download. Because it is
     * static, one value is shared by every instance of this activity in the process.
     */
    private static boolean isInit = false;

    private String jsUrl = "";
    private boolean isDefaultColor = false;

    private Context mContext;
    private String mUrl = "";
    /**
     * Passed to the downloader's init and also used to build the directory under files/alita that
     * initDownloader empties on each start.
     */
    private static String storageDir = "AlitaAutoTest";
    private TaskDownloader mDownloader;
    private JSDownloadHelper mJSDownloadHelper;
    private TaskInfo mTaskInfo;
    /**
     * Single result object for the whole task: it holds task_id plus either an error code or
     * case_list and env, and writeToDisk serializes all of it.
     */
    private JSONObject mOutputJson = new JSONObject();
    private JSONObject mTaskEnv = new JSONObject();
    /**
     * Per-case results, each stored at the same position as its case in the task's case list.
     */
    private JSONArray mOutputArray = new JSONArray();
    private AlitaHVScrollView scrollView;

    /**
     * Key reported by the last successful JS execution; it is removed before the next render and
     * in onDestroy.
     */
    private String mEngineTaskKey;

    private AlitaConsoleView mAlitaConsoleView;
    /**
     * Forwards each log line to the LOG console in white; onDestroy removes it from AlitaLogUtils.
     */
    public AlitaLogUtils.LogWatcher mLogWatcher = new AlitaLogUtils.LogWatcher() {
        @Override
        public void onLog(String s) {
            consoleLog(s, Color.WHITE);
        }
    };

    /**
     * onSuccess must call parseFile before runModel, because runModel reads the bundle ID, bundle
     * version and case list that parseFile fills into mTaskInfo.
     */
    public ITaskDownloadListener mITaskDownloadListener = new ITaskDownloadListener() {
        @Override
        public void onStart() {
            consoleLog("", Color.WHITE);
        }

        @Override
        public void onFailed(Throwable e) {
            if (e != null) {
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null to the snackbar.
                SnackbarBuilder.make(AlitaAutoTestActivity.this, "" + e.getMessage(), -1).show();
            }
        }

        @Override
        public void onSuccess() {
            parseFile();
            runModel();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.wm_page_alita_playground_main);

        // The extra AUTOTEST_URL is tried first and the intent's data string second; the
        // assignments inside the condition leave mUrl holding the last value tried. If both are
        // empty, the activity closes at once.
        if (getIntent() == null || (TextUtils.isEmpty(mUrl = getIntent().getStringExtra(AUTOTEST_URL)) &&
                TextUtils.isEmpty(mUrl = getIntent().getDataString()))) {
            SnackbarBuilder.make(this, "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!TextUtils.isEmpty(mUrl) && !mUrl.startsWith("http://")) {
            Uri uri = Uri.parse(mUrl);
            mUrl = Uri.decode(uri.getQueryParameter("data"));
        }
        // initView has to come first, because initDownloader's consoleLog calls post on
        // mAlitaConsoleView, which initView assigns.
        initView();
        initDownloader();
        if (isInit) mDownloader.download(mTaskInfo, mITaskDownloadListener);

    }

    /**
     * Creates the downloader for the test environment, builds mTaskInfo from mUrl, and wipes the
     * local storage directory; isInit reports whether a TaskInfo was obtained.
     */
    private void initDownloader() {
        mContext = getApplicationContext();
        mDownloader = new TaskDownloader(mContext);
        mDownloader.init(storageDir, ENV_NAME);

        if (mUrl != null) {
            try {
                mTaskInfo = new TaskInfo.TaskInfoBuilder()
                        .setUrl2(mUrl)
                        .build();
            } catch (Exception e) {
                consoleLog(e.getMessage(), Color.RED);
                // A builder failure leaves mTaskInfo null, so the check at the end of this method
                // also lands on false.
                isInit = false;
            }

        } else {
            consoleLog("", Color.RED);
            isInit = false;
        }

        // The directory files/alita/AlitaAutoTest is removed, together with everything in it,
        // before any download starts.
        File storageDirFile = new File(mContext.getFilesDir() + File.separator + "alita" + File.separator + storageDir);
        if (storageDirFile.exists()) {
            deleteAll(storageDirFile);
        }

        // This final check alone decides isInit and overrides the earlier assignments in this
        // method.
        if (mTaskInfo != null) {
            isInit = true;
        } else {
            consoleLog("mTaskInfo为空", Color.RED);
            isInit = false;
        }
    }

    private void initView() {
        mAlitaConsoleView = (AlitaConsoleView) findViewById(R.id.alita_console);
        scrollView = (AlitaHVScrollView) findViewById(R.id.scroll_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Alita AutoTest");
        toolbar.setNavigationIcon(R.drawable.mach_playground_ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.alita_playground);
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete does not remove
     * a non-empty directory. Plain files and empty directories are deleted directly.
     */
    public static void deleteAll(File file) {
        if (file.isFile() || file.list().length == 0) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteAll(f);
            }
            file.delete();
        }
    }

    private void parseFile() {
        consoleLog("开始解析文件...", Color.WHITE);
        String path = mDownloader.getTaskDir(mTaskInfo);
        File targetDir = new File(path);
        try {
            targetDir.exists();
            // When the task directory holds exactly one entry, that entry is treated as the real
            // root and the path descends into it. With two or more entries, the files are read
            // from the task directory itself.
            if (targetDir.list().length == 1) {  //返回路径为二级目录
                String[] dirs = targetDir.list();
                path = path + File.separator + dirs[0];
            }
            //解析任务配置文件
            String config = path + File.separator + "config.json";
            File configFile = new File(config);
            // Both files are optional; a missing file leaves the matching TaskInfo fields unset.
            if (configFile.exists()) mTaskInfo.parseTaskConfig(config);
            //解析任务输入参数
            String input = path + File.separator + "input.json";
            File inputFile = new File(input);
            if (inputFile.exists()) mTaskInfo.parseInputJson(input);
            //设置输出Json的任务ID
            try {
                // task_id is stored here, before runModel, so every output written later carries
                // it, error outputs included.
                mOutputJson.put(TASK_ID, mTaskInfo.getTaskID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        consoleLog("config_info:" + "\nbundleID:" + mTaskInfo.getBundleID() +
                "\nbundleVersion:" + mTaskInfo.getBundleVersion(), Color.WHITE);
    }

    /**
     * Swaps the operator setup for the test, then takes one of three paths: bundle missing (1001),
     * version mismatch (1002), or prediction of every case.
     */
    private void runModel() {
        //注册自动化测试定制的数据解析器
        for (String operatorGroupID : AlitaPlatform.getInstance().getOperatorGroupIds()) {
            // Every operator group known to the platform is unregistered before the test producer
            // is registered on the "alita" group.
            AlitaPlatform.getInstance().unregisterOperatorGroup(operatorGroupID);
        }
        OperatorManager.getInstance().getOperatorGroup("alita").registerProducer(new AlitaAutoTestDateOperatorProducer());

        //先判断目标Bundle是否在本地已存在
        if (AlitaBundleManager.getInstance().isBundleExist(mTaskInfo.getBundleID())) {
            //获取本地Bundle文件的版本号
            AlitaBundle bundle = AlitaBundleManager.getInstance().getBundle(mTaskInfo.getBundleID());
            String localVersion = bundle.getVersion();
            //判断本地bundle文件版本号是否符合测试要求
            if (mTaskInfo.getBundleVersion().equals(localVersion)) {
                if (mTaskInfo.getCaseList() == null) {
                    consoleLog("caselist is null", Color.RED);
                } else {
                    //开始真正的数据模型
                    predictCases(0);
                }
            } else {
                try {
                    // On a version mismatch no case is predicted; the local version is recorded,
                    // and the result is uploaded only if writing to disk succeeded.
                    mOutputJson.put("data", "");
                    mOutputJson.put("code", 1002);
                    mOutputJson.put("msg", "Wrong bundle version");
                    mOutputJson.put("localVersion", localVersion);
                    if (writeToDisk()) {
                        uploadAutoTestResult();
                    }
                } catch (Exception e) {
                    consoleLog(e.getMessage(), Color.RED);
                }
            }
        } else {
            try {
                // Bundle absent: the result records code 1001 and goes through the same
                // write-then-upload step.
                mOutputJson.put("data", "");
                mOutputJson.put("code", 1001);
                mOutputJson.put("msg", "Bundle not exist");
                if (writeToDisk()) {
                    uploadAutoTestResult();
                }
            } catch (Exception e) {
                consoleLog(e.getMessage(), Color.RED);
            }
        }

    }

    /**
     * The upload outcome is only logged to the console; nothing else depends on it.
     */
    private void uploadAutoTestResult() {
        consoleLog("开始上传自动化测试结果...", Color.WHITE);
        mDownloader.upload(mTaskInfo, new ITaskUploadListener() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                consoleLog("Upload finished:" + response.message(), Color.GREEN);
            }

            @Override
            public void onFailed(Throwable e) {
                consoleLog(e.toString(), Color.RED);
            }
        });
    }

    /**
     * Writes mOutputJson as UTF-8 to output.json in the task directory, replacing any earlier
     * content. It returns false on any exception so that callers skip the upload.
     */
    private boolean writeToDisk() {
        String outputDir = mDownloader.getTaskDir(mTaskInfo);
        try {
            File file = new File(outputDir, "output.json");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtils.writeStringToFile(file, mOutputJson.toString(), "UTF-8");
            consoleLog("write finished", Color.WHITE);
        } catch (Exception e) {
            consoleLog(e.getMessage(), Color.RED);
            return false;
        }
        return true;
    }

    /**
     * Walks the cases one at a time: each prediction callback calls this method again with index +
     * 1, and the call with index equal to the case count finishes the task. For example, with 3
     * cases it predicts 0, 1 and 2, and the call with index 3 writes and uploads.
     */
    private void predictCases(final int index) {
        consoleLog("开始模型推理...", Color.WHITE);

        // Completion step: case_list and an env block are attached, and the output is written and
        // then uploaded only if the write succeeds.
        if (index == mTaskInfo.getCaseList().size()) {
            consoleLog("All cases are predicted.", Color.WHITE);
            try {
                mOutputJson.put("case_list", mOutputArray);
                //设置 env 内容
                mTaskEnv.put("appName", AlitaEnvironment.getEnvInfo().get("appName"));
                mTaskEnv.put("appVersion", AlitaEnvironment.getEnvInfo().get("appVersion"));
                mTaskEnv.put("deviceType", AlitaEnvironment.getEnvInfo().get("deviceType"));
                mTaskEnv.put("osName", AlitaEnvironment.getEnvInfo().get("osName"));
                mTaskEnv.put("osVersion", AlitaEnvironment.getEnvInfo().get("osVersion"));
                mOutputJson.put("env", mTaskEnv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (writeToDisk())
                uploadAutoTestResult();
            return;
        }

        // The case's feature tables and input are installed in shared singletons before the
        // predict call. Cases are therefore handled strictly in sequence, and the next one is set
        // up only from this case's callback.
        replaceTableInOneCase(index);
        AutoTestInputHolder.setInput(mTaskInfo.getCaseList().get(index).getInput());
        AlitaPredictor.getInstance().predict(mTaskInfo.getBundleID(), null, new PredictCallback() {
            @Override
            public void onSuccess(@Nullable PredictResult result) {
                try {
                    if (result == null) {
                        throw new Exception("Predict result is null");
                    }
                    result.toString();

                    JSONObject output = new JSONObject();
                    output.put("case_id", mTaskInfo.getCaseList().get(index).getCaseId());
                    JSONObject data = new JSONObject();
                    // Only the "output" object of the prediction result is kept; optJSONObject
                    // gives null when it is absent or not an object.
                    data.put("output", result.resultJson.optJSONObject("output"));
                    output.put("data", data);
                    // Putting at index keeps each result at its case's position in the array.
                    mOutputArray.put(index, output);
                    if (index < mTaskInfo.getCaseList().size()) {
                        predictCases(index + 1);
                    }

                } catch (Exception e) {
                    // Any exception while recording a success is handled as a failure, so the case
                    // gets a 2001 entry and the chain can go on.
                    onFailed(e);
                }
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                consoleLog(e.getMessage(), Color.RED);
                // A failure entry is added only when the array holds exactly index entries. For
                // example, at index 2 with entries 0 and 1 present, the length is 2, so the entry
                // is recorded and case 3 follows; otherwise nothing is recorded and no further
                // case is started.
                if (mOutputArray.length() == index) {
                    JSONObject output = new JSONObject();
                    try {
                        output.put("case_id", mTaskInfo.getCaseList().get(index).getCaseId());
                        // For a failed case, data is the string "null", code is 2001 and msg
                        // carries the exception message.
                        output.put("data", "null");
                        output.put("code", 2001);
                        output.put("msg", e.getMessage());
                        mOutputArray.put(index, output);
                        if (index < mTaskInfo.getCaseList().size()) {
                            predictCases(index + 1);
                        }
                    } catch (Exception e1) {
                        consoleLog("Error occurred in function onFailed()", Color.RED);

                    }
                }
            }
        });
    }

    /**
     * The feature is looked up by the type of the first table, and every table of the case is
     * replaced into that one feature. An empty table list throws IndexOutOfBoundsException at
     * get(0).
     */
    private void replaceTableInOneCase(int index) {
        consoleLog("CaseIndex:" + index, Color.WHITE);
        ArrayList<FeatureTable> tables = mTaskInfo.getCaseList().get(index).getTables();
        Feature feature = FeatureManager.getInstance().getFeature(tables.get(0).type);
        for (FeatureTable table : tables) {
            feature.replaceTable(table);
        }
    }

    /**
     * Copies map entries into a JSONObject; the first put that throws ends the copy, and the
     * entries added so far are returned.
     */
    private JSONObject toJson(Map<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Executes the template's JS with mAlitaJSListener after removing the previous task key. A
     * null package does nothing, and exceptions from executeJS are swallowed.
     */
    private void render(AlitaTemplateResponseParser.TemplatePackage templatePackage) {
        if (templatePackage == null) {
            return;
        }

        //删除上一次JS引擎注册监听的任务key
        if (mEngineTaskKey != null) {
            AlitaPlatform.getInstance().removeJSTask(mEngineTaskKey);
        }

        try {
            AlitaPlatform.getInstance().executeJS(templatePackage.jsContent, null, mAlitaJSListener);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlitaLogUtils.removeLogWatcher(mLogWatcher);
        if (mEngineTaskKey != null) {
            AlitaPlatform.getInstance().removeJSTask(mEngineTaskKey);
        }
    }

    /**
     * Logs each JS result and keeps its task key for later removal; a result whose value is
     * "undefined" is neither logged nor has its key kept.
     */
    public AlitaJSExecuteListener mAlitaJSListener = new AlitaJSExecuteListener() {
        @Override
        public void onSuccess(@Nullable String s, @Nullable AlitaJSValue value) {
            if ("undefined".equals(value.getValue())) {
                return;
            }

            mEngineTaskKey = s;
            consoleLog("" + value.getType() + " value: " + value.getValue(), Color.WHITE);
        }

        @Override
        public void onFailed(@Nullable Exception e) {
            consoleLog("" + e.getLocalizedMessage(), Color.RED);
        }
    };

    /**
     * A null template package means the template is unchanged since the last download. Otherwise
     * isDefaultColor is flipped and the template is rendered.
     */
    private JSDownloadHelper.Callback callback = new JSDownloadHelper.Callback() {
        @Override
        public void onSuccess(@Nullable AlitaTemplateResponseParser.TemplatePackage templatePackage) {
            if (templatePackage == null) {
                // 0xAAFFFFFF is ARGB white with alpha 0xAA, so network messages show as
                // semi-transparent white.
                consoleNet("template not modified since last download", 0xAAFFFFFF);
                return;
            }
            consoleNet("download template success", 0xAAFFFFFF);
            isDefaultColor = !isDefaultColor;
            render(templatePackage);
        }

        @Override
        public void onFailed(Throwable e) {
            if (e != null) {
                SnackbarBuilder.make(AlitaAutoTestActivity.this, e.getMessage(), -1).show();
            }
        }
    };

    /**
     * Logs at error level under the tag "alita" and posts the append to the view's UI thread, so
     * background callbacks can call it.
     */
    private void consoleLog(final String message, final int color) {
        Log.e("alita", message);
        mAlitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                mAlitaConsoleView.getConsole(AlitaConsoleTab.LOG).append(message, color, 1);
            }
        });
    }

    /**
     * Same as consoleLog, but it appends to the NETWORK tab.
     */
    private void consoleNet(final String message, final int color) {
        Log.e("alita", message);
        mAlitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                mAlitaConsoleView.getConsole(AlitaConsoleTab.NETWORK).append(message, color, 1);
            }
        });
    }

    /**
     * Clears both console tabs on the UI thread.
     */
    private void deleteLogs() {
        mAlitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                mAlitaConsoleView.getConsole(AlitaConsoleTab.LOG).clear();
                mAlitaConsoleView.getConsole(AlitaConsoleTab.NETWORK).clear();
            }
        });
    }
}
