/*
 * Tracks whether the user chose to ignore cellular use, per IMSI of the default data SIM, with a
 * global flag as fallback. When READ_PHONE_STATE is missing the IMSI cannot be read, so both
 * isIgnore and setIgnore fall back to the global flag. Once set, neither flag is ever cleared
 * here.
 */
package com.dianping.videoview.utils.cellularfree;

import android.Manifest;
import android.content.Context;

import com.dianping.videoview.base.IMVideoEnvironment;

import java.util.HashMap;
import java.util.Map;

import unnamed.PermissionHelper5;

public class CellularIgnoreHelper {


    /**
     * Created eagerly at class load, so IMVideoEnvironment must already hold an application
     * context by then.
     */
    public static CellularIgnoreHelper instance = new CellularIgnoreHelper();

    /**
     * 读取IMSI所需权限列表
     */
    public static final String[] PERMISSION = new String[]{Manifest.permission.READ_PHONE_STATE};

    public Map<String, Boolean> ignoreStore;
    public Context applicationContext;
    public boolean ignoreGlobal;

    public CellularIgnoreHelper() {
        ignoreStore = new HashMap<>();
        ignoreGlobal = false;
        applicationContext = IMVideoEnvironment.getInstance().applicationContext;

    }

    public boolean isIgnore() {
        if (!PermissionHelper5.hasPermission(applicationContext, PERMISSION[0])) {//无权限时无法读取IMSI,返回全局设置
            return ignoreGlobal;
        } else {
            String currentIMSI = SimNumberHelper.getDefaultDataIMSI(applicationContext);
            if (ignoreStore.containsKey(currentIMSI)) {
                return ignoreStore.get(currentIMSI);
            } else {
                // An IMSI without its own entry inherits the global choice.
                return ignoreGlobal;
            }
        }
    }

    public void setIgnore() {
        // An "invalid" IMSI also sets the global flag, so every SIM without its own entry becomes
        // ignored.
        if (SimNumberHelper.getDefaultDataIMSI(applicationContext).equals("invalid")
                || !PermissionHelper5.hasPermission(applicationContext, PERMISSION[0])) {
            ignoreGlobal = true;
        } else {
            ignoreStore.put(SimNumberHelper.getDefaultDataIMSI(applicationContext), true);
        }
    }

    public static CellularIgnoreHelper getInstance() {
        return instance;
    }
}
