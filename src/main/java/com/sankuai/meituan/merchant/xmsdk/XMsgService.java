package com.sankuai.meituan.merchant.xmsdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.dao.AMContactCache;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.data.TabBadgeManager;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubEmotionInfo;
import com.sankuai.xm.pub.PubTextInfo;
import com.sankuai.xm.ui.processors.SmileyParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Call;

import unnamed.DatabaseManager;
import unnamed.ListUtils;
import unnamed.UiUtil;

/**
 * Started, never bound. It registers itself under the "ServiceNotify" session so execute() can be
 * triggered to refresh the account-manager badge and push.
 */
public class XMsgService extends Service implements ActionCallback {//服务，用于启动

    private static boolean pushSuppressed = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {//拿到管理者的session后与管理者进行绑定
        // Registered on both create and start, so a start on an already-running service registers
        // it again.
        SDKManager.getInstance().putSession("ServiceNotify", this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SDKManager.getInstance().putSession("ServiceNotify", this);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示订阅推送客户经理消息,如果客户经理已过期，则重新从服务器端获取客户经理信息
     */
    @Override
    public void execute() {
        // Both flags default to true, so missing preferences do not block the check.
        boolean showAM = AppGlobals.prefs.getBoolean("showXM", true);
        boolean xmAvailable = AppGlobals.prefs.getBoolean("xm_ok", true);
        if (!showAM || !xmAvailable) {
            return;
        }

        // 检查是否有客户经理消息.
        ArrayList<PubChatList> pubChatLists = SDKManager.getInstance().getPubChatLists();
        if (ListUtils.isEmpty(pubChatLists)) {
            return;
        }

        // 尝试从Cache中读取amInfo
        List<AMContactCache> amContactCaches = DatabaseManager.getInstance().getSession().getAMContactCacheDao().loadAll();
        // The account-manager list is fetched again when the cache is empty or older than one day.
        if (ListUtils.isEmpty(amContactCaches) || !isAmCacheFresh()) {//缓存为空或则缓存已经过期时
            ApiServiceFactory.request(new BizCallback<List<MessageWithAM.AMInfo>>() {
                @Override
                public Call<ApiResponse<List<MessageWithAM.AMInfo>>> onCreate(MerchantApiService api) {
                    return api.getAMMessage();
                }

                @Override
                public void onLoadFinish(ApiResponse<List<MessageWithAM.AMInfo>> response) {
                    // On a failed response nothing is counted or notified, so the badge keeps its
                    // last value.
                    if (response.isSuccess()) {
                        // The whole cache is replaced, so account managers no longer returned by
                        // the server drop out of it.
                        DatabaseManager.getInstance().getSession().getAMContactCacheDao().deleteAll();
                        DatabaseManager.getInstance().getSession().getAMContactCacheDao().insertOrReplaceInTx(toContactCaches(response.getData()));
                        // The freshness timestamp is written only after the new rows are stored.
                        AppGlobals.prefsEditor.putLong("amInfo_cacheTime", System.currentTimeMillis());
                        UiUtil.commitEditor(AppGlobals.prefsEditor);
                        //完成上述内容的同时，解析传过来的新消息
                        countUnread(pubChatLists, response.getData());
                        notifyAmMessage(pubChatLists, response.getData());
                    }
                }
            });
        } else {
            List<MessageWithAM.AMInfo> amInfos = toAmInfos(amContactCaches);
            countUnread(pubChatLists, amInfos);
            notifyAmMessage(pubChatLists, amInfos);
        }
    }

    private List<AMContactCache> toContactCaches(List<MessageWithAM.AMInfo> data) {//  AMInfo ——》contactcache
        List<AMContactCache> caches = new ArrayList<>();
        for (MessageWithAM.AMInfo amInfo : data) {
            AMContactCache amContactCache = new AMContactCache();
            // This is the numeric sum of pubid and uid, not a concatenation. For example, pubid
            // 100 and uid 23 give "123".
            amContactCache.setUnitId(String.valueOf(amInfo.getPubid() + amInfo.getUid()));//uid+pubuid
            amContactCache.setUid(amInfo.getUid());
            amContactCache.setPubid(amInfo.getPubid());
            amContactCache.setName(amInfo.getName());
            amContactCache.setMobile(amInfo.getMobile());
            amContactCache.setIntroduction(amInfo.getIntroduction());
            amContactCache.setEmail(amInfo.getEmail());
            caches.add(amContactCache);
        }
        return caches;
    }

    private List<MessageWithAM.AMInfo> toAmInfos(List<AMContactCache> amContactCaches) {//contactcache ——》 AMInfo
        List<MessageWithAM.AMInfo> amInfos = new ArrayList<>();
        for (AMContactCache cache : amContactCaches) {
            MessageWithAM.AMInfo amInfo = new MessageWithAM.AMInfo();
            amInfo.setUid(cache.getUid());
            amInfo.setPubid(cache.getPubid());
            amInfo.setName(cache.getName());
            amInfo.setMobile(cache.getMobile());
            amInfo.setIntroduction(cache.getIntroduction());
            amInfo.setEmail(cache.getEmail());
            amInfos.add(amInfo);
        }
        return amInfos;
    }

    private boolean isAmCacheFresh() {//对客户经理缓存的解释
        // A missing timestamp defaults to 0, so the elapsed time is the whole epoch time and the
        // cache counts as stale.
        long time = System.currentTimeMillis() - AppGlobals.prefs.getLong("amInfo_cacheTime", 0);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. A clock set backwards gives a
        // negative age, and the cache then counts as fresh.
        return time <= 24 * 60 * 60 * 1000;//小于一天则可以获取缓存，否则不能进行客户经理的获取
    }

    /**
     * setAmUnreadCount 初始化AM模块小红点变化
     */
    public void publishUnreadCount(int unreadCount) {
        TabBadgeManager.getInstance().setAmUnreadCount(unreadCount);
    }

    /**
     * 依赖Sdk，从XM中统计订阅消息的未读总数目
     */
    private void countUnread(List<PubChatList> chatLists, List<MessageWithAM.AMInfo> amInfos) {//计数总未读（已知的才可以）
        int totalUnreadCount = 0;
        if (!ListUtils.isEmpty(amInfos)) {
            for (MessageWithAM.AMInfo info : amInfos) {//遍历自己有的客户经理，不是自己的先不管
                if (info == null) {
                    continue;
                }
                for (PubChatList chatList : chatLists) {
                    if (chatList != null && chatList.peerUid == info.getUid() && chatList.pubUid == info.getPubid()) {
                        totalUnreadCount += chatList.unread;
                    }
                }
            }
        }

        publishUnreadCount(totalUnreadCount);
    }


    /**
     * 以推送的形式通知最新的客户经理消息
     */
    final void notifyAmMessage(List<PubChatList> chatLists, List<MessageWithAM.AMInfo> amInfos) {
        if (chatLists == null || amInfos == null) {
            return;
        }
        ChatListHolder holder = findLatestAmChat(chatLists, amInfos);
        if (holder == null || holder.amInfo == null || holder.chatList == null) {
            return;
        }

        // Notifications can be muted per account manager through the key "push_am_<uid>". The
        // default is on.
        boolean receiveAMNotification = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("push_am_" + holder.amInfo.getUid(), true);
        if (pushSuppressed || !receiveAMNotification) {
            return;
        }

        String title = getString(R.string.message_xpush_am_title);
        // Unknown message types describe as empty, which leaves just "name :".
        String content = holder.amInfo.getName() + " :" + describeMessage(this, holder.chatList);

        //拉客户经理详情时传入的参数
        Bundle bundle = new Bundle();
        bundle.putLong("amUid", holder.amInfo.getUid());
        bundle.putLong("amPubid", holder.amInfo.getPubid());
        bundle.putString("amTel", holder.amInfo.getMobile());
        bundle.putString("amEmail", holder.amInfo.getEmail());
        bundle.putString("amIntro", holder.amInfo.getIntroduction());
        bundle.putString("amName", holder.amInfo.getName());

        showPushNotification(this, title, content, "amMessage", bundle);
    }

    /**
     * Returns null only when either list is empty. Otherwise it returns a holder whose fields stay
     * null when no matching chat has unread messages, which the caller checks.
     */
    private ChatListHolder findLatestAmChat(List<PubChatList> chatLists, List<MessageWithAM.AMInfo> amInfos) {
        if (ListUtils.isEmpty(chatLists) || ListUtils.isEmpty(amInfos)) {
            return null;
        }
        ChatListHolder holder = new ChatListHolder(this);
        // The search starts from the first chat's stamp, whether or not that chat matches. A
        // matching chat older than chatLists.get(0) is never picked. On equal stamps, the later
        // entry wins.
        PubChatList maxChatList = chatLists.get(0);
        for (PubChatList chatList : chatLists) {
            for (MessageWithAM.AMInfo info : amInfos) {
                if (chatList.peerUid == info.getUid() && chatList.pubUid == info.getPubid()) {//与我自己的客户经理相关
                    if (chatList.stamp >= maxChatList.stamp && chatList.unread > 0) {//每次取离当前最进的消息
                        maxChatList = chatList;
                        holder.amInfo = info;
                        holder.chatList = chatList;
                        break;
                    }
                }
            }
        }
        return holder;
    }


    private void showPushNotification(Context context, String title, String content, String data, Bundle bundle) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isPushOpen = prefs.getBoolean("push_open", true);
        if (!isPushOpen) {
            return;//设置关闭
        }
        NotificationCompat.Builder nmb = new NotificationCompat.Builder(context)//create noification and show
                .setSmallIcon(R.drawable.icon_xmpush)
                .setTicker(content)
                .setVibrate(new long[]{600, 100, 600})
                .setAutoCancel(true).setContentTitle(title).setContentText(content);

        boolean isQuietTime = isInQuietHours(prefs);
        if (!isQuietTime) {//非安静时间
            if (prefs.getBoolean("push_sound", true)) {
                nmb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            if (prefs.getBoolean("push_shake", true)) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(600);
            }

        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("from_push");//点击跳转到主页面
        intent.setData(MerchantURI.get(data));
        intent.putExtras(bundle);

        // The parent stack is added so Back from the opened screen returns through MainActivity's
        // declared parents.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new push replaces the extras of the
        // previous pending intent.
        PendingIntent taskPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        nmb.setContentIntent(taskPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 101 makes a new message replace the earlier notification rather than add
        // another one.
        notificationManager.notify(101, nmb.build());//提供客户经理发来新消息的提醒
    }

    /**
     * @return 是否不适合提醒的时间段
     */
    private boolean isInQuietHours(SharedPreferences prefs) {
        // Do-not-disturb defaults to on. HOUR_OF_DAY <= 8 covers all of 08:xx, so the quiet period
        // runs from 23:00 to 08:59.
        if (prefs.getBoolean("push_disturb", true)) {//是否开启免打扰
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            return currentHour >= 23 || currentHour <= 8;
        }
        return false;
    }

    /**
     * Types 1 and 11 cast the body, so the body class must match the type code.
     */
    private StringBuffer describeMessage(Context context, PubChatList chatList) {
        StringBuffer content = new StringBuffer();
        switch (chatList.type) {
            case 1: {//文本消息，添加文本的Emotion
                PubTextInfo text = (PubTextInfo) chatList.body;
                // Appending to a StringBuffer copies only the characters, so the smiley spans do
                // not reach the notification text.
                content.append(SmileyParser.getInstance(context).addSmileySpans(text.text));
                break;
            }
            case 4: {//图片消息
                content.append("[图片]");
                break;
            }
            case 2: {//语音留言
                content.append("[语音留言]");
                break;
            }
            case 5: {//日历事件
                content.append("[日历事件]");
                break;
            }
            case 6: {//链接类消息
                content.append("[链接]");
                break;
            }
            case 8: {//文件类消息
                content.append("[文件]");
                break;
            }
            case 9: {//位置
                content.append("[位置]");
                break;
            }
            case 10: {//名片
                content.append("[名片]");
                break;
            }
            case 11: {//表情消息
                PubEmotionInfo emotion = (PubEmotionInfo) chatList.body;
                content.append("[" + emotion.name + "]");
                break;
            }
            default: {//其他消息不做处理
                content.append("");
                break;
            }
        }
        return content;
    }

}
