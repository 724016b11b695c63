/*
 * Preprocessing action that wipes the SDK's local storage. execute deletes the SDK database files
 * it recognises in the app's database directory, then clears every SharedPreferences file that
 * holds a session-list version key. Because isAlways returns false, Preprocessor runs it only
 * while the value stored under its key is below the value given here, so raising that value
 * triggers one more wipe.
 */
package com.sankuai.xm.im.preprocess;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.xm.base.sp.SharePreferencesProxy;
import com.sankuai.xm.im.utils.IMLog;

import java.io.File;

/**
 * 清理本地数据库
 * 提供删除DB 和 清空SharedPreferences操作
 */
public class CleanLocalCacheAction extends DefaultPreAction {

    /**
     * Must be non-null; execute throws a RuntimeException before touching any storage otherwise.
     */
    private Context mContext;

    private static final String DB_NAME_COMMON = "imkit_db.db";

    private static final String DB_NAME_PERSON = "imkit_personal_db.db";

    private static final String DB_NAME_MESSAGE = "message_db.db";
    private static final String DB_NAME_REPORT = "dx_sdk_statistics_report.db";

    private static final String SESSION_LIST_VERSION_IM = "SESSION_LIST_VERSION_IM";
    private static final String SESSION_LIST_VERSION_PUB = "SESSION_LIST_VERSION_PUB";
    private static final String SESSION_LIST_VERSION_KF = "SESSION_LIST_VERSION_KF";

    public CleanLocalCacheAction(Context context, int actionValue) {
        super(actionValue);
        mContext = context;
    }

    @Override
    public final String getActionKey() {
        // Preprocessor stores the last executed value under this key.
        return "xm_sdk_clean_cache";
    }

    @Override
    public final int getActionValue() {
        return mActionValue;
    }

    @Override
    public final void execute() {
        if (mContext == null) {
            throw new RuntimeException("CleanLocalCacheAction::execute error, context = null");
        }
        deleteDB();
        deleteSPFile();
    }

    @Override
    public final boolean isAlways() {
        return false;
    }

    private void deleteDB() {
        // The timestamped name is only used to resolve the database directory through
        // getParentFile; getDatabasePath does not create the file.
        String dbName = System.currentTimeMillis() + "_dx_sdk_tmp_db.db";
        File file = mContext.getDatabasePath(dbName).getParentFile();
        if (file == null || !file.exists()) {
            return;
        }
        File[] fileArray = file.listFiles();
        if (fileArray == null || fileArray.length <= 0) {
            return;
        }
        for (int i = 0; i < fileArray.length; i++) {
            String name = fileArray[i].getName();
            // 报表数据库
            if (TextUtils.equals(name, DB_NAME_REPORT)) {
                mContext.deleteDatabase(name);
            // 公共数据库
            } else if (TextUtils.equals(name, DB_NAME_COMMON)) {
                mContext.deleteDatabase(name);
            // 以imkit_personal_db.db或message_db.db结尾的数据库
            } else if (name.endsWith(DB_NAME_PERSON) || name.endsWith(DB_NAME_MESSAGE)) {
                mContext.deleteDatabase(name);
            }
        }
    }

    private void deleteSPFile() {
        // shared_prefs lives beside the files directory, under the app data directory.
        String appDataDir = mContext.getFilesDir().getParent();
        if (TextUtils.isEmpty(appDataDir)) {
            return;
        }
        String dirPath = appDataDir + File.separator + "shared_prefs";
        File dir = new File(dirPath);
        File[] fileArray;

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        fileArray = dir.listFiles();
        if (fileArray == null) {
            return;
        }
        for (File file : fileArray) {
            String name = file.getName();
            // position > 0 skips names without a dot or starting with one. For example, "foo.xml"
            // is opened as preferences named "foo".
            int position = name.lastIndexOf(".");
            if (position > 0) {
                String fileName = name.substring(0, position);
                SharedPreferences sp = new SharePreferencesProxy(mContext, fileName, Context.MODE_PRIVATE);
                if (sp.contains(SESSION_LIST_VERSION_IM)
                        || sp.contains(SESSION_LIST_VERSION_PUB)
                        || sp.contains(SESSION_LIST_VERSION_KF)) {
                    // The file's contents are cleared rather than the file deleted, and apply
                    // writes them asynchronously.
                    sp.edit().clear().apply();
                    IMLog.i("CleanLocalCacheAction::deleteSPFile::delete SP name = " + name);
                } else {
                    IMLog.d("CleanLocalCacheAction::deleteSPFile::do not delete SP name = " + name);
                }
            }
        }
    }
}
