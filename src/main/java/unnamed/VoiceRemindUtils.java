/*
 * Decides when to play the peak-hour voice reminder and stores the on/off switch for voice
 * reminders in shared preferences. shouldRemindPeakHour compares the current local hour with a
 * midday window and an evening window. It records the moment of each window's first true answer,
 * so calling it is what uses up that day's reminder.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class VoiceRemindUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7283611869211353350L);
    }

    /**
     * 验证是否需要语音播报高峰期，每个高峰时段每天只提醒一次
     */
    public static boolean shouldRemindPeakHour(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoiceRemindUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,null,changeQuickRedirect,4048104)) {
            return  (boolean)PatchProxy.accessDispatch(objArr,null,changeQuickRedirect,4048104);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppEnvironment2.getApplication());
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The hour comes from the device's default time zone, 0..23.
        int hour =calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 11, 12 and 13 count, so 12:30 returns true on the first call that day and false
        // after that.
        if(hour>=11 && hour<14){
            long lastTime = sharedPreferences.getLong("peak_hour_am",-1L);
            // -1 means this window has never fired. Otherwise DateUtils3.isSameDay decides whether
            // the stored time counts as today.
            if(lastTime != -1L && DateUtils3.isSameDay(lastTime)){
                return false;
            }
            // The timestamp is stored before returning true, so a second call in the same window
            // on the same day returns false. apply() writes to disk asynchronously.
            sharedPreferences.edit().putLong("peak_hour_am",System.currentTimeMillis()).apply();
            return true;
        }
        // Hours 17 through 20 use their own key, so both windows can fire on the same day.
        if(hour>=17 && hour<21){
            long lastTime = sharedPreferences.getLong("peak_hour_pm",-1L);
            if(lastTime != -1L && DateUtils3.isSameDay(lastTime)){
                return false;
            }
            sharedPreferences.edit().putLong("peak_hour_pm",System.currentTimeMillis()).apply();
            return true;
        }
        // Outside both windows it returns false and writes nothing.
        return false;
    }

    /**
     * 是否开启语音播报
     */
    public static boolean isVoiceRemindEnabled(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VoiceRemindUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,null,changeQuickRedirect,11987256)) {
            return  (boolean)PatchProxy.accessDispatch(objArr,null,changeQuickRedirect,11987256);
        }
        // Off unless setVoiceRemindEnabled has stored true.
        return SharedPrefsProvider.getDefaultPrefs().getBoolean("voice_remind_enable",false);
    }

    public static void setVoiceRemindEnabled(boolean enable){
        // The boolean is boxed as a Byte of 1 or 0 for the patch arguments.
        Object[] objArr = {new Byte(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = VoiceRemindUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,null,changeQuickRedirect,3370472)){
            PatchProxy.accessDispatch(objArr,null,changeQuickRedirect,3370472);
        }else {
            // apply() commits asynchronously, but reads through the same preferences see the new
            // value at once.
            SharedPrefsProvider.getDefaultPrefsEditor().putBoolean("voice_remind_enable",enable).apply();
        }
    }
}
