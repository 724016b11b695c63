/*
 * Schedules up to two reset points per day from the shop's auto-reset config and, at each one,
 * posts an EventMakeZero on the default EventBus. updateInfo does the work: it cancels pending
 * messages, reloads the config, skips any slot already marked done in preferences for today, and
 * posts a delayed message per remaining slot to a Handler. When a message fires, the handler posts
 * the event and records the slot as done under a key built from the shop suffix, the date and the
 * slot number. checkSameDay rebuilds the schedule when the calendar date has moved on.
 * onNewSettingRecv either cancels everything through onDestroy or marks today's slots done and
 * rebuilds.
 */
package com.dianping.horai.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.QueueOrderAutoResetConfig;
import com.dianping.horai.model.EventMakeZero;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.PreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MakeZeroService {

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this service and handleMessage runs on that thread.
     */
    private Handler handler;
    /**
     * Message codes for the first and second slot; the handler tells the slots apart by them and
     * updateInfo and onDestroy remove pending ones by them.
     */
    private static final int CHECK_MESSAGE_1 = 10008;
    private static final int CHECK_MESSAGE_2 = 10009;
    /**
     * Times of day in "HH:mm" form taken from resetTimes; null means that slot has nothing
     * scheduled.
     */
    private String firstCheckTime;
    private String secondCheckTime;
    /**
     * Date in "yyyy-MM-dd" form for which the schedule was last built; onDestroy sets it to "",
     * which makes checkSameDay do nothing.
     */
    private String currentDate;
    private QueueOrderAutoResetConfig queueOrderAutoResetConfig;

    public static ChangeQuickRedirect changeQuickRedirect;
    private static MakeZeroService instance;
    public static MakeZeroService getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "62bbd9ae6058184ce87637c0b741e1be", 4611686018427387904L, new Class[0], MakeZeroService.class)) {
            return (MakeZeroService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "62bbd9ae6058184ce87637c0b741e1be", new Class[0], MakeZeroService.class);
        }
        if (instance==null){
            instance = new MakeZeroService();
        }
        return instance;
    }

    public MakeZeroService(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b979eb4b00832053d5cb3c513041d1eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b979eb4b00832053d5cb3c513041d1eb", new Class[0], Void.TYPE);
            return;
        }
        // The handler must exist before updateInfo runs at the end of the constructor, because
        // updateInfo removes and posts messages on it.
        handler = new Handler(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "91a6373f172155cc6bcfd56aca8cc6f8", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "91a6373f172155cc6bcfd56aca8cc6f8", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                if (msg != null) {
                    if (msg.what == CHECK_MESSAGE_1) {
                        EventBus.getDefault().post(new EventMakeZero());
                        // msg.obj carries the date string current when the message was scheduled,
                        // so the done flag is written for that date, not for the date at firing
                        // time.
                        if (msg.obj instanceof String) {
                            PreferencesUtils.putString(HoraiInitApp.getApplication(), getPrefrenceKey((String) msg.obj, 1), "true");
                        }
                        // Logs the firstCheckTime field as it stands when the message fires, which
                        // a later updateInfo may have changed.
                        CommonUtilsKt.sendNovaCodeLog(MakeZeroService.class, "guiling type=1", "firstCheckTime=" + firstCheckTime + ",time=" + System
                                .currentTimeMillis());

                    }

                    if (msg.what == CHECK_MESSAGE_2) {
                        EventBus.getDefault().post(new EventMakeZero());
                        if (msg.obj instanceof String) {
                            PreferencesUtils.putString(HoraiInitApp.getApplication(), getPrefrenceKey((String) msg.obj, 2), "true");
                        }
                        CommonUtilsKt.sendNovaCodeLog(MakeZeroService.class, "guiling type=2", "secondCheckTime" + secondCheckTime + ",time=" + System
                                .currentTimeMillis());
                    }
                }
            }
        };
        // Building the instance schedules today's slots at once.
        updateInfo();
    }

    private static String getPrefrenceKey(String date, int type){
        if (PatchProxy.isSupport(new Object[]{date, new Integer(type)}, null, changeQuickRedirect, true, "b717969ad894ca8659b6bd3b468e5179", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date, new Integer(type)}, null, changeQuickRedirect, true, "b717969ad894ca8659b6bd3b468e5179", new Class[]{String.class, Integer.TYPE}, String.class);
        }
        // The key joins "MakeZeroService", the shop suffix, the date and "_" plus the slot number,
        // so each shop, date and slot gets its own done flag; slot 2 keys end in "_2".
        return "MakeZeroService" + ShopConfigManager.getInstance().getShopIdSuffix() + date + "_" + type;
    }


    //定时每天检查完日期是否相等
    public void checkSameDay(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd8c34cf33e4975ba1b02042186fdbad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd8c34cf33e4975ba1b02042186fdbad", new Class[0], Void.TYPE);
            return;
        }
        // Only rebuilds when a schedule date is set and differs from today; after onDestroy the
        // date is empty, so this call does not restart scheduling.
        if (!TextUtils.isEmpty(currentDate) && !TextUtils.equals(convert2String(new Date(), DATE_FORMAT_YY_MM_DD), currentDate)) {
            //日期不相同
            updateInfo();
        }
    }

    //监听到设置更新后更新时间
    public void onNewSettingRecv(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8d44fcef3b28f56e0061310ce6960b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8d44fcef3b28f56e0061310ce6960b6", new Class[0], Void.TYPE);
            return;
        }
        // Any exception, including one from a null config, is caught below and ignored.
        try {
            queueOrderAutoResetConfig = ShopConfigManager.getInstance().getOrderAutoResetConfig();
            if (!queueOrderAutoResetConfig.autoReset){
                //自动清零关闭
                onDestroy();
            } else {
                //自动清零打开
                currentDate = convert2String(new Date(), DATE_FORMAT_YY_MM_DD);
                // Both of today's slots are marked done before rebuilding, so updateInfo drops
                // them and nothing fires today after a settings change; the new times take effect
                // once scheduling runs for a later date.
                PreferencesUtils.putString(HoraiInitApp.getApplication(), getPrefrenceKey(currentDate, 1), "true");
                PreferencesUtils.putString(HoraiInitApp.getApplication(), getPrefrenceKey(currentDate, 2), "true");
                updateInfo();
            }
        }catch (Exception e){

        }

    }

    public void updateInfo(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "790659f59fc121b633610230d74c246a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "790659f59fc121b633610230d74c246a", new Class[0], Void.TYPE);
            return;
        }
        try {
            //更新当前信息
            handler.removeMessages(CHECK_MESSAGE_1);
            handler.removeMessages(CHECK_MESSAGE_2);
            queueOrderAutoResetConfig = ShopConfigManager.getInstance().getOrderAutoResetConfig();
            firstCheckTime = null;
            secondCheckTime = null;
            currentDate = convert2String(new Date(), DATE_FORMAT_YY_MM_DD);
            Log.e("MakeZeroService","currentDate="+currentDate);
            // Only the first two entries are used; an empty or null array leaves both slots null
            // and nothing is scheduled.
            if (queueOrderAutoResetConfig.resetTimes != null) {
                if (queueOrderAutoResetConfig.resetTimes.length==1){
                    firstCheckTime = queueOrderAutoResetConfig.resetTimes[0];
                }else if (queueOrderAutoResetConfig.resetTimes.length>1){
                    firstCheckTime = queueOrderAutoResetConfig.resetTimes[0];
                    secondCheckTime = queueOrderAutoResetConfig.resetTimes[1];
                }
            }
            // With auto-reset off, the times are loaded but no message is posted.
            if (queueOrderAutoResetConfig.autoReset) {
                // A stored flag for today means that slot has already fired or been skipped, so it
                // is not scheduled again.
                if (PreferencesUtils.getString(HoraiInitApp.getApplication(), getPrefrenceKey(currentDate, 1), null) != null) {
                    firstCheckTime = null;
                }
                if (PreferencesUtils.getString(HoraiInitApp.getApplication(), getPrefrenceKey(currentDate, 2), null) != null) {
                    secondCheckTime = null;
                }
                // -1 stays when slot 1 is not scheduled, so slot 2's delay, which is never below
                // 2000, cannot match it in the comparison below.
                long gapTime1 = -1;
                if (firstCheckTime != null) {
                    gapTime1 = getGapTime(firstCheckTime);
                    Message message = Message.obtain();
                    message.what = CHECK_MESSAGE_1;
                    message.obj = currentDate;
                    // The delay is never below 2000 ms: at 14:00, a time of "15:00" gives 3600000
                    // ms, while "13:30" has already passed and gives 2000 ms, so it fires about
                    // two seconds later.
                    handler.sendMessageDelayed(message, gapTime1);
                }

                if (secondCheckTime != null) {
                    long gapTime2 = getGapTime(secondCheckTime);
                    // Equal delays, for example both slots already past and clamped to 2000 ms,
                    // post only slot 1, and slot 2 is marked done instead.
                    if (gapTime2 != gapTime1) {
                        Message message = Message.obtain();
                        message.what = CHECK_MESSAGE_2;
                        message.obj = currentDate;
                        handler.sendMessageDelayed(message, gapTime2);
                    } else {
                        PreferencesUtils.putString(HoraiInitApp.getApplication(), getPrefrenceKey(currentDate, 2), "true");
                    }
                }
            }
        }catch (Exception e){

        }
    }

    public static final String DATE_FORMAT_YY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_HH = "yyyy-MM-dd HH:mm";

    public static String convert2String(Date date, String dataFormat) {
        if (PatchProxy.isSupport(new Object[]{date, dataFormat}, null, changeQuickRedirect, true, "f8839d1df7350bfce3f0a9b6adf902ad", 4611686018427387904L, new Class[]{Date.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date, dataFormat}, null, changeQuickRedirect, true, "f8839d1df7350bfce3f0a9b6adf902ad", new Class[]{Date.class, String.class}, String.class);
        }
        // A new formatter is built per call using the default locale; any exception from format
        // yields null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataFormat);
        try {
            return dateFormat.format(date);
        } catch (Exception e) {
        }
        return null;
    }

    public static Date convert2Date(String date, String dataFormat) {
        if (PatchProxy.isSupport(new Object[]{date, dataFormat}, null, changeQuickRedirect, true, "31918d47171039bfc9c9d1d0542ac9b6", 4611686018427387904L, new Class[]{String.class, String.class}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{date, dataFormat}, null, changeQuickRedirect, true, "31918d47171039bfc9c9d1d0542ac9b6", new Class[]{String.class, String.class}, Date.class);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(dataFormat);
        try {
            // Strict parsing rejects out-of-range fields such as "25:00", and a failed parse
            // returns null.
            dateFormat.setLenient(false);
            return dateFormat.parse(date);
        } catch (Exception e) {
        }
        return null;
    }

    private long getGapTime(String time){
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "d83204ccf1bbed0e227693ac90f61634", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "d83204ccf1bbed0e227693ac90f61634", new Class[]{String.class}, Long.TYPE);
        }
        // Null time gives -1, the same value updateInfo uses for an unscheduled slot.
        if (time==null)return -1;
        // Joins today's date with the slot time, for example "yyyy-MM-dd" plus " 15:00"; if the
        // time cannot be parsed, date is null, the next line throws, and updateInfo's catch stops
        // the rest of that scheduling pass.
        Date date = convert2Date(currentDate + " " + time, DATE_TIME_FORMAT_YYYY_MM_DD_HH);
        long gapTime = date.getTime() - new Date().getTime();
        // Times already past, or less than two seconds away, are clamped to a 2000 ms delay.
        if (gapTime < 2000) {
            gapTime = 2000;
        }
        return gapTime;
    }

    public void onDestroy(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69398b2018854de5be8a28de8d109044", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69398b2018854de5be8a28de8d109044", new Class[0], Void.TYPE);
            return;
        }
        try {
            //清除handler
            handler.removeMessages(CHECK_MESSAGE_1);
            handler.removeMessages(CHECK_MESSAGE_2);

            handler.removeMessages(CHECK_MESSAGE_1, null);
            handler.removeMessages(CHECK_MESSAGE_2, null);

            // The empty date makes checkSameDay skip rebuilding until updateInfo runs again.
            currentDate = "";
            firstCheckTime = "";
            secondCheckTime = "";
        }catch (Exception e){

        }
    }
}
