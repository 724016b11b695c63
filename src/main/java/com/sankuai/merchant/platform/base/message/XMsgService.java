package com.sankuai.merchant.platform.base.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.AppEnv;
import com.sankuai.merchant.platform.base.component.dagger.AppInjector;
import com.sankuai.merchant.platform.base.component.dao.AMContactCache;
import com.sankuai.merchant.platform.base.component.dao.DaoManager;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;
import com.sankuai.merchant.platform.base.message.xmsdk.XMsgListener;
import com.sankuai.merchant.platform.base.message.xmsdk.XMsgManager;
import com.sankuai.merchant.platform.base.net.ApiCaller;
import com.sankuai.merchant.platform.base.net.ApiClient;
import com.sankuai.merchant.platform.base.net.base.ApiCallback;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.pub.PubEmotionInfo;
import com.sankuai.xm.pub.PubTextInfo;
import com.sankuai.xm.ui.processors.SmileyParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class XMsgService extends Service implements XMsgListener {

    // 是否取消XMsgService中消息推送
    private static boolean pushSuppressed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        XMsgManager.getInstance().addMessageListener("ServiceNotify", this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XMsgManager.getInstance().addMessageListener("ServiceNotify", this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void refreshMessages() {
        SharedPreferences prefs = AppInjector.getInstance().getAppComponent().getPreferences();
        if(!prefs.getBoolean("showXM", true) || !prefs.getBoolean("xm_ok", true)) {
            return;
        }

        final List<PubChatList> chats = XMsgManager.getInstance().getChatList();
        if(CollectionUtils.isEmpty(chats)) {
            // there is no chat information
            return;
        }

        List<AMContactCache> contactCaches = DaoManager.getInstance().getDaoSession().getAMContactCacheDao().loadAll();
        if(CollectionUtils.isEmpty(contactCaches) || !isAmCacheFresh()) {
            // refresh from API
            ApiCaller.request(ApiClient.getApi().getAMMessage(), new ApiCallback<List<MessageWithAM.AMInfo>>() {
                @Override
                public void onResponse(ApiResponse<List<MessageWithAM.AMInfo>> result) {
                    SharedPreferences.Editor editor = AppInjector.getInstance().getAppComponent().getEditor();

                    if (result.isSuccess()) {
                        // insert into db
                        DaoManager.getInstance().getDaoSession().getAMContactCacheDao().deleteAll();
                        DaoManager.getInstance().getDaoSession().getAMContactCacheDao().insertOrReplaceInTx(
                                toContactCaches(result.getData()));
                        editor.putLong("amInfo_cacheTime", System.currentTimeMillis());
                        editor.apply();

                        updateUnreadCount(chats, result.getData());
                        showAmNotification(chats, result.getData());
                    }
                }
            });
        } else {
            List<MessageWithAM.AMInfo> amInfos = toAmInfos(contactCaches);
            updateUnreadCount(chats, amInfos);
            showAmNotification(chats, amInfos);
        }
    }

    private List<AMContactCache> toContactCaches(List<MessageWithAM.AMInfo> amInfos) {
        List<AMContactCache> contacts = new ArrayList<>();
        for(MessageWithAM.AMInfo am : amInfos) {
            AMContactCache contact = new AMContactCache();
            contact.setUnitId(String.valueOf(am.getPubid() + am.getUid()));
            contact.setUid(am.getUid());
            contact.setPubid(am.getPubid());
            contact.setName(am.getName());
            contact.setMobile(am.getMobile());
            contact.setIntroduction(am.getIntroduction());
            contact.setEmail(am.getEmail());

            contacts.add(contact);
        }
        return contacts;
    }

    private List<MessageWithAM.AMInfo> toAmInfos(List<AMContactCache> contacts) {
        List<MessageWithAM.AMInfo> amInfos = new ArrayList<>();
        for(AMContactCache contact : contacts) {
            MessageWithAM.AMInfo amInfo = new MessageWithAM.AMInfo();
            amInfo.setUid(contact.getUid());
            amInfo.setPubid(contact.getPubid());
            amInfo.setName(contact.getName());
            amInfo.setMobile(contact.getMobile());
            amInfo.setIntroduction(contact.getIntroduction());
            amInfo.setEmail(contact.getEmail());

            amInfos.add(amInfo);
        }
        return amInfos;
    }

    private boolean isAmCacheFresh() {
        SharedPreferences prefs = AppInjector.getInstance().getAppComponent().getPreferences();
        long limit = AppEnv.isDebug() ? 30000L : 86400000L;

        long cached = prefs.getLong("amInfo_cacheTime", 0);
        return System.currentTimeMillis() - cached <= limit;
    }

    public void updateUnreadBadge(int badge) {
        UnreadBadge.getInstance().setCount(badge);
    }

    class PendingNotice {
        PubChatList chat = null;
        MessageWithAM.AMInfo am = null;
    }

    private void updateUnreadCount(List<PubChatList> chats, List<MessageWithAM.AMInfo> amInfos) {
        int unreadCnt = 0;
        if(!CollectionUtils.isEmpty(amInfos)) {
            for(MessageWithAM.AMInfo amInfo : amInfos) {
                if(amInfo == null) {
                    continue;
                }

                for(PubChatList pubChatList : chats) {
                    if(pubChatList == null) {
                        continue;
                    }

                    if(pubChatList.peerUid == amInfo.getUid() && pubChatList.pubUid == amInfo.getPubid())
                        unreadCnt += pubChatList.unread;
                }
            }
        }

        updateUnreadBadge(unreadCnt);
    }


    private void showAmNotification(List<PubChatList> chats, List<MessageWithAM.AMInfo> amInfos) {
        if (chats == null || amInfos == null) {
            return;
        }
        PendingNotice pendingNotice = findLatestUnread(chats, amInfos);

        if(pendingNotice != null && pendingNotice.am != null && pendingNotice.chat != null) {
            boolean needPush = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                    "push_am_" + pendingNotice.am.getUid(), true);
            if(!pushSuppressed && needPush) {
                String title = getString(R.string.biz_message_xpush_am_title);
                String message = pendingNotice.am.getName() + " :" + buildPreviewText(this, pendingNotice.chat);

                Bundle ext = new Bundle();
                ext.putLong("amUid", pendingNotice.am.getUid());
                ext.putLong("amPubid", pendingNotice.am.getPubid());
                ext.putString("amTel", pendingNotice.am.getMobile());
                ext.putString("amEmail", pendingNotice.am.getEmail());
                ext.putString("amIntro", pendingNotice.am.getIntroduction());
                ext.putString("amName", pendingNotice.am.getName());

                postNotification(this, title, message, "amMessage", ext);
            }
        }
    }

    private PendingNotice findLatestUnread(List<PubChatList> chats, List<MessageWithAM.AMInfo> amInfos) {
        PendingNotice pendingNotice = null;
        if(!CollectionUtils.isEmpty(chats) && !CollectionUtils.isEmpty(amInfos)) {
            pendingNotice = new PendingNotice();

            PubChatList latestPubChat = chats.get(0);
            for(PubChatList pubChat : chats) {
                for(MessageWithAM.AMInfo am : amInfos) {
                    if(pubChat.peerUid == am.getUid() && pubChat.pubUid == am.getPubid()) {
                        // 取最新的一条 并且有未读
                        if(pubChat.stamp >= latestPubChat.stamp && pubChat.unread > 0) {
                            latestPubChat = pubChat;
                            pendingNotice.am = am;
                            pendingNotice.chat = latestPubChat;
                            break;
                        }
                    }
                }
            }
        }

        return pendingNotice;
    }

    private void postNotification(Context ctx, String title, String message,String iid, Bundle ext) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if(prefs.getBoolean("push_open", true)) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(ctx).
                            a(R.mipmap.biz_icon).
                            c(message).
                            setVibrate(new long[]{600, 100, 600}).
                            a(true).
                            a(title).
                            b(message);


            // 为了实现免打扰提醒
            if(!isDoNotDisturb(prefs)) {
                // 判断是否要有声音
                if(prefs.getBoolean("push_sound", true)) {
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(notificationSound);
                }
                // 判断是否要振动
                if(prefs.getBoolean("push_shake", true)) {
                    Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(600);
                }
            }

            Intent intent = new Intent();
            intent.setData(new Uri.Builder().scheme("merchant").authority("merchant.example").path("foodmain").build());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("com.sankuai.merchant.FROM_PUSH");

            ext.putString("push_key", iid);
            intent.putExtras(ext);

            TaskStackBuilder stackBuilder = TaskStackBuilder.a(ctx);
            stackBuilder.a(intent);
            PendingIntent pi = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.a(pi);

            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(101, builder.a());
        }
    }


    private boolean isDoNotDisturb(SharedPreferences prefs) {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if(prefs.getBoolean("push_disturb", true)) {
            if(hour >= 23 || hour <= 8) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }


    private StringBuffer buildPreviewText(Context ctx, PubChatList pubChatList) {
        StringBuffer sb = new StringBuffer();
        switch (pubChatList.type) {
            case 1:     // 文本
                PubTextInfo textB = (PubTextInfo) pubChatList.body;
                sb.append(SmileyParser.getInstance(ctx).addSmileySpans(textB.text));
                break;
            case 4:     // 图片
                sb.append("[图片]");
                break;
            case 2:     // 语音
                sb.append("[语音留言]");
                break;
            case 11:   // 图片表情
                sb.append("[" + ((PubEmotionInfo)pubChatList.body).name + "]");
                break;
            case 10:
                sb.append("[名片]");
                break;
            case 5:
                sb.append("[日历事件]");
                break;
            case 6:      // 链接
                sb.append("[链接]");
                break;
            case 9:
                sb.append("[位置]");
                break;
            case 8:
                sb.append("[文件]");
                break;
            default:// 未知

                sb.append("");
        }
        return sb;
    }
}
