/*
 * Zips the directory holding the current user's message database and uploads the archive as a
 * common file named db.zip.
 */
package com.sankuai.xm.devtools;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.file.FileAgent;
import com.sankuai.xm.login.AccountManager;

import java.io.File;

public class UpLoadDBUtils {

    static {
        a.c(-5982972286781396789L);
    }

    public static final void uploadDB(Context context) {
        // The file name is built from the logged-in uid only to locate it; its parent directory is
        // what gets archived.
        File parentFile = context.getApplicationContext().getDatabasePath(AccountManager.getInstance().getUid() + "_message_db.db").getParentFile();
        // The zip goes one level above that directory, outside the folder being zipped, so a
        // directory ".../databases" gives ".../db.zip".
        String calcFileName = parentFile.getParent() + File.separator + "db.zip";
        JavaFileUtils.zipMultiFile(calcFileName, parentFile.getPath());
        FileAgent.getInstance().getCommonTransferManager().uploadCommonFile(calcFileName, "db.zip", Integer.MAX_VALUE);
    }
}
