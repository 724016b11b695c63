/*
 * Holds one module's metadata as read from and written to JSON with Gson, where short serialized
 * keys map to readable fields. It also offers a helper for comparing module parameter maps and a
 * copy method that duplicates the JSON payload deeply.
 */
package com.dianping.luban;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import dianping.com.nvlinker.util.ReflectionHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * 该类对应一个模块的meta数据结构
 */
public class LubanModuleInfo {

    /**
     * A null map counts as size 0, and sizes are compared first; equal sizes with either map null
     * count as equal. After that, a key of map1 fails the match only when both values are
     * non-empty and differ. So {a:"1"} against {a:""} or against {b:"2"} returns true, while
     * {a:"1"} against {a:"2"} returns false.
     */
    public static boolean mapIsEquals(Map<String, String> map1, Map<String, String> map2) {
        if ((map1==null?0:map1.size())!=(map2==null?0:map2.size()))
            return false;

        if (map1==null||map2==null)
            return true;

        Iterator iter = map1.keySet().iterator();
        while (iter.hasNext()) {
            String key =(String) iter.next();
            String value1 = map1.get(key);
            String value2 = map2.get(key);
            if(!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2) && !value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Being transient, Gson neither writes nor reads it; the constructor fills it with the
     * creation time in milliseconds.
     */
    public transient long time;
    @SerializedName("t")
    public String timeStamp;

    @SerializedName("d")
    public String dataVersion;
    @SerializedName("m1")
    public String moduleName;
    @SerializedName("m2")
    public Map<String,String> moduleParam;
    @SerializedName("m3")
    public String oldMd5;

    @SerializedName("o")
    public int opType;

    @SerializedName("md5")
    public String md5;      //该资源的md5值

    @SerializedName("p")
    public String patch;    //diff生成的patch串

    @SerializedName("d1")
    public JsonObject data; //meta包数据

    @SerializedName("d2")
    public String oldVersion;

    @SerializedName("c1")
    public int error;

    @SerializedName("u1")
    public String utm; //luban模块策略

    static {
        com.meituan.android.paladin.a.c(8273038737870066482L);
    }

    public LubanModuleInfo() {
        time = System.currentTimeMillis();
    }

    /**
     * Copies the listed scalar fields and shares the same moduleParam map reference. oldMd5,
     * patch, oldVersion and error keep their defaults, and time is the copy's own creation time;
     * only data is copied deeply.
     */
    public LubanModuleInfo deepCopy() {
        LubanModuleInfo modelCopy = new LubanModuleInfo();
        modelCopy.timeStamp = timeStamp;
        modelCopy.dataVersion = dataVersion;
        modelCopy.moduleName = moduleName;
        modelCopy.moduleParam = moduleParam;
        modelCopy.opType = opType;
        modelCopy.md5 = md5;
        modelCopy.moduleParam = moduleParam;
        modelCopy.opType = opType;
        modelCopy.utm = utm;
        try {
            if (data != null)
                modelCopy.data = data.deepCopy();
        } catch (Throwable e) {
            // If calling data.deepCopy throws, including a linkage error, the same method is tried
            // through ReflectionHelper; a second failure is swallowed and the copy's data stays
            // null.
            try {
                if (data != null)
                    modelCopy.data = (JsonObject) ReflectionHelper.Method(data, "deepCopy");
            } catch (Throwable e1) {

            }
        }
        return modelCopy;
    }
}
