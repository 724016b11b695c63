/*
 * Runs one log-collection session through a shared singleton. start records the foreground
 * activity, its Application and the config. onStart creates a directory named after the start
 * time, shows a floating upload button, builds collectors through LogCollectorConfigManager,
 * requests their declared permissions and starts them. onPause and onResume forward to every
 * collector. onStop stops each collector, unpacks zipped output into the directory, zips the
 * directory, deletes it only when that zip exists, and removes the button; getZipFile then exposes
 * the zip.
 */
package com.meituan.android.mrn.debug.logcollect;

import com.meituan.android.mrn.logCollector.ILogCollector;
import com.meituan.android.mrn.logCollector.IRequsetPermission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.v;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.FloatViewManager;
import com.meituan.android.mrn.utils.ZipUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日志收集器管理类，负责管理整个日志收集
 * 流程，日志最终存储为一个压缩包。
 * 收集器定义为 {@link ILogCollector}。
 */
public final class LogCollectorManager extends BaseActivityLifecycleWorker {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance, created in the static block.
     */
    public static final LogCollectorManager INSTANCE;

    /**
     * Milliseconds at onStart; it names the session directory and forms the second part of the zip
     * name. It is -1 before the first start.
     */
    public long mStartTime;
    /**
     * The session directory, set in onStart and set back to null at the end of onStop.
     */
    public File mLogDir;
    public String LOG_DIRECTION;
    /**
     * Result of the last onStop: null before any stop or when zipping failed.
     */
    public File mZipFile;

    /**
     * Config handed to start; null selects every known key.
     */
    public Map<String, Map<String, Object>> mCollectorConfigs;
    /**
     * Built in onStart; onStop, onPause and onResume iterate it, so they depend on onStart having
     * run.
     */
    public List<ILogCollector<File>> mCollectors;

    /**
     * Held weakly so the static singleton does not keep the Application alive; get() can therefore
     * return null.
     */
    public WeakReference<Application> mApplicationWeakReference;
    /**
     * Kept so removeUploadFloatView removes the same config object that was added.
     */
    public FloatViewManager.FloatViewConfig mFloatViewConfig;

    static {
        b.a(-1978529247158809477L);
        INSTANCE = new LogCollectorManager();
    }

    public LogCollectorManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12385298)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12385298);
            return;
        }
        LOG_DIRECTION = "logs/";
        mStartTime = -1;
        mLogDir = null;
        mZipFile = null;
        mCollectors = null;
    }

    /**
     * 启动日志收集，默认开启所有收集器
     *
     * @param curActivity 当前处于前台的Activity
     */
    public void start(Activity curActivity) {
        Object[] args = {curActivity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 20589)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 20589);
            return;
        }
        // A null config selects the default set of collectors.
        start(curActivity, null);
    }

    /**
     * 启动日志收集，会根据 'collectorConfigs' 参数的值，
     * 决定需要收集哪些日志，如果
     * 参数 'collectorConfigs' 为空，将使用默认配
     * 置。
     *
     * @param curActivity      当前处于前台的Activity
     * @param collectorConfigs 日志收集配置
     */
    public synchronized void start(Activity curActivity, Map<String, Map<String, Object>> collectorConfigs) {
        Object[] args = {curActivity, collectorConfigs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1853040)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1853040);
            return;
        }
        // A second start during a running session, or a start without an activity, is ignored and
        // leaves the current session's config unchanged.
        if (this.isStarted() || curActivity == null) {
            return;
        }

        setCurrentActivity(curActivity);
        mApplicationWeakReference = new WeakReference<>(curActivity.getApplication());
        // onStart reads the application reference and this config, so both are assigned before
        // super.start().
        mCollectorConfigs = collectorConfigs;
        super.start();
    }

    /**
     * 开始收集，并且创建日志存放的目录，
     * 目录名是启动收集的时间戳。
     */
    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5847220)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5847220);
            return;
        }
        super.onStart();
        // Example: a start at 12345 ms gives the directory "logs/12345" under the "mrn_default"
        // external path.
        mStartTime = System.currentTimeMillis();
        showUploadFloatView();
        mLogDir = CIPStorageCenter.requestExternalFilePath(mApplicationWeakReference.get(), "mrn_default", "logs/" + mStartTime, v.a);
        // The directory is created before the collectors are built with file paths inside it.
        mLogDir.mkdirs();
        mCollectors = LogCollectorConfigManager.getLogCollectors(mApplicationWeakReference.get(), mLogDir, mCollectorConfigs);

        // Runs before the collectors start, but requestPermissions returns without waiting for the
        // user's answer, so the collectors start while the request may still be open.
        checkPermissions();

        for (ILogCollector<File> collector : mCollectors) {
            collector.start();
        }
    }

    /**
     * 结束收集，并且将所有的日志文件压缩到一起。
     */
    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11601366)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11601366);
            return;
        }
        super.onStop();
        // Each collector is stopped before its log file is taken and handled.
        for (ILogCollector<File> collector : mCollectors) {
            collector.stop();
            handleLogFile(collector.getLog());
        }
        mZipFile = zipLogDir();
        // The raw directory is deleted only when the zip exists. If zipping fails, the directory
        // stays on disk and mZipFile is null.
        if (mZipFile != null && mZipFile.exists()) {
            FileUtil.deleteDirectory(mLogDir);
        }
        removeUploadFloatView();
        // getZipFile still returns the zip after the directory reference is cleared.
        mLogDir = null;
    }

    /**
     * Flattens zipped collector output: a zip file, such as compiler-logs.zip, is unpacked into
     * mLogDir and then deleted, so the final archive holds its files rather than a nested zip.
     * Missing files, directories and non-zip files are left as they are.
     */
    private void handleLogFile(File log) {
        Object[] args = {log};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6391079)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6391079);
            return;
        }
        if (log == null || !log.exists()) {
            return;
        }

        if (log.isFile() && log.getName().endsWith(".zip")) {
            ZipUtil.unzip(log, mLogDir);
            log.delete();
        }
    }

    /**
     * 返回生成的日志压缩文件，如果没有
     * 或者有错误，将返回null。
     *
     * @return 日志压缩文件
     */
    public File getZipFile() {
        return mZipFile;
    }

    /**
     * 将所有日志文件压缩到一个文件中。
     *
     * @return 日志压缩文件，压缩失败时为null
     */
    private File zipLogDir() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3666578)) {
            return (File) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3666578);
        }
        // The device UUID is preferred; an empty value falls back to PRODUCT_MODEL from Build.
        String logFileName = AppProvider.instance().getUUID();
        if (TextUtils.isEmpty(logFileName)) {
            logFileName = Build.PRODUCT + "_" + Build.MODEL;
        }
        // Example: UUID "abc", start 1000 and now 5000 give "abc-1000-5000.zip", stored under
        // "logs/" beside the session directory that is packed into it.
        logFileName = String.format("%s-%s-%s.zip", logFileName, mStartTime, System.currentTimeMillis());
        File logFile = CIPStorageCenter.requestExternalFilePath(mApplicationWeakReference.get(), "mrn_default", "logs/" + logFileName, v.a);
        // The parent directory must exist before ZipUtil can write the archive into it.
        logFile.getParentFile().mkdirs();
        // A false result from ZipUtil.zip turns the return value into null, which onStop treats as
        // failure and keeps the directory.
        if (!ZipUtil.zip(mLogDir, logFile)) {
            logFile = null;
        }
        return logFile;
    }

    /**
     * 暂停日志收集，由各收集器执行。
     */
    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 948351)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 948351);
            return;
        }
        super.onPause();
        // Forwarded to every collector, so mCollectors must already have been built by onStart.
        for (ILogCollector<File> collector : mCollectors) {
            collector.pause();
        }
    }

    /**
     * 恢复日志收集，由各收集器执行。
     */
    @Override
    public void onResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7715418)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7715418);
            return;
        }
        super.onResume();
        // Resumes every collector built by onStart, in list order.
        for (ILogCollector<File> collector : mCollectors) {
            collector.resume();
        }
    }

    /**
     * 返回Application对象，请不要修改其中的
     * 内容。
     *
     * @return Application对象
     */
    @Override
    public Application getApplication() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 494638)) {
            return (Application) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 494638);
        }
        // Returns null once the weakly held Application has been cleared.
        return mApplicationWeakReference.get();
    }

    /**
     * 需要管理生命周期
     *
     * @return 需要管理生命周期
     */
    @Override
    public boolean needMonitorActivityLifecycle() {
        return true;
    }

    private void showUploadFloatView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12644538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12644538);
            return;
        }
        FloatViewManager.getInstance().register(getApplication());

        FloatViewManager.BehaviorConfig behaviorConfig = new FloatViewManager.BehaviorConfig();
        behaviorConfig.draggable = true;
        // x and y give the button's starting position, and draggable lets the user move it.
        behaviorConfig.x = 100;
        behaviorConfig.y = 100;
        mFloatViewConfig = new FloatViewManager.FloatViewConfig(behaviorConfig, new FloatViewManager.IViewCreator() {
            @Override
            public View onCreateView(final Activity activity) {
                Button button = new Button(activity);
                button.setText("上传日志");
                button.setTextColor(Color.GREEN);
                button.setBackgroundColor(Color.GRAY);
                // An alpha of 100 on Drawable's 0 to 255 scale leaves the gray background about
                // 39% opaque.
                button.getBackground().setAlpha(100);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MRNDebugUtils.startDebugPage(activity, "LogCollectionPage", null);
                    }
                });
                return button;
            }
        });
        // Added against the activity that is current when the session starts.
        FloatViewManager.getInstance().addConfig(mFloatViewConfig, getCurrentActivity());
    }

    private void removeUploadFloatView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6355019)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6355019);
            return;
        }
        // Removed with the same config object, against the activity that is current at stop time.
        FloatViewManager.getInstance().removeConfig(mFloatViewConfig, getCurrentActivity());
    }

    private void checkPermissions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15456741)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15456741);
            return;
        }
        // Without a current activity no request is made, and the collectors start anyway.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // A set merges duplicates when several collectors declare the same permission.
        Set<String> permissions = new HashSet<>();
        for (ILogCollector<File> collector : mCollectors) {
            if (collector instanceof IRequsetPermission) {
                String[] itemPermissions = ((IRequsetPermission) collector).getPermissions();
                if (itemPermissions != null) {
                    permissions.addAll(Arrays.asList(itemPermissions));
                }
            }
        }

        if (permissions.size() <= 0) {
            return;
        }

        // Only permissions that checkSelfPermission does not report as PERMISSION_GRANTED are passed on.
        List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }

        if (permissionsList.size() > 0) {
            // Request code 1 identifies this request in the activity's permission result callback.
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), 1);
        }
    }
}
