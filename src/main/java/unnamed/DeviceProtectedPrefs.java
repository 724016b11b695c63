package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Objects;

/**
 * 与 SharedPreferences 具有相同的 key-value 存储操作接口，API 24 及以上数据存放在 device protected storage
 */
public class DeviceProtectedPrefs {

    public final SharedPreferences prefs;

    /**
     * 实例化，和SharedPreferences的实例化用法类似
     * @param context normal context
     * @param prefsName SharedPreference file name
     */
    public DeviceProtectedPrefs(Context context, String prefsName) {
        Objects.requireNonNull(context, "context is null!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Context deviceContext = context.createDeviceProtectedStorageContext();
            final SharedPreferences recordPrefs = deviceContext.getSharedPreferences("move_to_de_records", Context.MODE_PRIVATE);
            final boolean notRecorded = !recordPrefs.getBoolean(prefsName, false);
            // 每次都会尝试迁移，仅在尚未记录且迁移成功时写入记录
            if (deviceContext.moveSharedPreferencesFrom(context, prefsName) & notRecorded) {
                SharedPreferences.Editor editor = recordPrefs.edit();
                editor.putBoolean(prefsName, true);
                editor.apply();
            }
            prefs = deviceContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        } else {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 删除某个字段
     * @param key key name
     * @return <code>true</code> if editor call succeed
     */
    public boolean remove(String key){
        if(null == prefs) return false;
        SharedPreferences.Editor editor = prefs.edit();
        if(null == editor) return false;
        return editor.remove(key).commit();
    }

    /**
     * 写入一个字符串
     * @param key key name
     * @param value object need to be stored
     * @return <code>true</code> if editor call succeed
     */
    public boolean putString(String key,String value){
        if(null == prefs) return false;
        SharedPreferences.Editor editor = prefs.edit();
        if(null == editor) return false;
        return editor.putString(key,value).commit();
    }
}
