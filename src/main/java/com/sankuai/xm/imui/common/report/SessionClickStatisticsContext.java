/*
 * Reports clicks in a chat session to the monitor SDK under one event name, session_click. Each
 * event's parameter map carries a type (a message or a send-panel plugin), a numeric id and, only
 * for catch-all ids, a free-text name. Callers either convert first, through getMsgId for a
 * message type or getSendPanelPluginId for a plugin class, and pass the id to a report method, or
 * hand a plugin class straight to reportSendPanelPlugin, which does the lookup itself. The static
 * pluginMap filled at class load is the only shared state. Every method first asks PatchProxy
 * whether to hand the call to accessDispatch, and returns without running its own body when it
 * does.
 */
package com.sankuai.xm.imui.common.report;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.panel.plugin.CameraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.FilePlugin;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.panel.plugin.SendPlugin;
import com.sankuai.xm.imui.common.panel.plugin.VideoPlugin;
import com.sankuai.xm.imui.common.panel.plugin.VoicePlugin;
import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class SessionClickStatisticsContext {

    /**
     * Value of the type parameter, so both kinds of click can share the session_click event name
     * and still be told apart.
     */
    public static final int TYPE_MSG = 1;
    public static final int TYPE_SEND_PANEL_PLUGIN = 2;
    /**
     * Passed, together with a numeric key that differs per method, to the PatchProxy check at the
     * top of every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are exact classes, because a HashMap lookup on a Class matches only that class. A
     * subclass of PhotoPlugin is therefore not found and falls back to PLUGIN_GENERAL. Only nine
     * plugin ids are reachable through this map; the calendar, GPS, link, menu and press-talk ids
     * can be sent only through the int overload.
     */
    public static final Map<Class<? extends Plugin>, Integer> pluginMap;

    static {
        a.c(-3922991064859799102L);
        pluginMap = new HashMap<>();
        pluginMap.put(ExtraPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_EXTRA);
        pluginMap.put(VoicePlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_VOICE);
        pluginMap.put(InputEditorPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_INPUT);
        pluginMap.put(EmotionPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_EMOTION);
        pluginMap.put(SendPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_SEND);
        pluginMap.put(CameraPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_CAMERA);
        pluginMap.put(FilePlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_FILE);
        pluginMap.put(PhotoPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_PHOTO);
        pluginMap.put(VideoPlugin.class, SessionClickStatisticsContext.SendPanelPlugin.PLUGIN_VIDEO);
    }

    /**
     * Returns the mapped id or PLUGIN_GENERAL, never PLUGIN_UNKNOWN. A null argument also yields
     * PLUGIN_GENERAL, since HashMap.get accepts a null key and finds no entry for it.
     */
    public static int getSendPanelPluginId(Class<? extends Plugin> plugin) {
        if (PatchProxy.isSupport(new Object[]{plugin}, null, changeQuickRedirect, 13487149)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{plugin}, null, changeQuickRedirect, 13487149);
        }
        Integer ret = pluginMap.get(plugin);
        if (ret == null) {
            return SendPanelPlugin.PLUGIN_GENERAL;
        } else {
            return ret;
        }
    }

    /**
     * Passes an empty name. That name reaches the event only when msgId is MSG_GENERAL or
     * MSG_UNKNOWN; for every other id it is dropped.
     */
    public static void reportMsg(int msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, null, changeQuickRedirect, 7486436)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, null, changeQuickRedirect, 7486436);
            return;
        }
        reportMsg(msgId, "");
    }

    /**
     * Passes an empty name, which is logged only when the id is PLUGIN_GENERAL or PLUGIN_UNKNOWN.
     */
    public static void reportSendPanelPlugin(int sendPanelPluginId) {
        if (PatchProxy.isSupport(new Object[]{sendPanelPluginId}, null, changeQuickRedirect, 8221155)) {
            PatchProxy.accessDispatch(new Object[]{sendPanelPluginId}, null, changeQuickRedirect, 8221155);
            return;
        }
        reportSendPanelPlugin(sendPanelPluginId, "");
    }

    public static void reportMsg(int msgId, String name) {
        if (PatchProxy.isSupport(new Object[]{msgId, name}, null, changeQuickRedirect, 2741694)) {
            PatchProxy.accessDispatch(new Object[]{msgId, name}, null, changeQuickRedirect, 2741694);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", TYPE_MSG);
        params.put("id", msgId);
        // The name is kept only for catch-all ids, where the id alone does not say what was
        // clicked. For example, id 3 (image) is logged without a name, while id 16 or -1 is logged
        // with one.
        if (msgId == Msg.MSG_GENERAL || msgId == Msg.MSG_UNKNOWN) {
            params.put("name", name);
        }
        MonitorSDKUtils.logEvent("session_click", params);
    }

    /**
     * The argument must be non-null because getName is called on it. The logged name is the fully
     * qualified class name. For example, a plugin class missing from pluginMap gets id 13
     * (PLUGIN_GENERAL), so its full class name is added as name.
     */
    public static void reportSendPanelPlugin(Class<? extends Plugin> plugin) {
        if (PatchProxy.isSupport(new Object[]{plugin}, null, changeQuickRedirect, 15158645)) {
            PatchProxy.accessDispatch(new Object[]{plugin}, null, changeQuickRedirect, 15158645);
            return;
        }
        int pluginId = getSendPanelPluginId(plugin);
        String name = plugin.getName();
        Map<String, Object> params = new HashMap<>();
        params.put("type", TYPE_SEND_PANEL_PLUGIN);
        params.put("id", pluginId);
        if (pluginId == SendPanelPlugin.PLUGIN_GENERAL || pluginId == SendPanelPlugin.PLUGIN_UNKNOWN) {
            params.put("name", name);
        }
        MonitorSDKUtils.logEvent("session_click", params);
    }

    /**
     * Sends the same event as the class overload, but the caller chooses both id and name. This
     * makes ids absent from pluginMap, such as PLUGIN_CALENDAR or PLUGIN_UNKNOWN, reportable.
     */
    public static void reportSendPanelPlugin(int sendPanelPluginId, String name) {
        if (PatchProxy.isSupport(new Object[]{sendPanelPluginId, name}, null, changeQuickRedirect, 11064025)) {
            PatchProxy.accessDispatch(new Object[]{sendPanelPluginId, name}, null, changeQuickRedirect, 11064025);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", TYPE_SEND_PANEL_PLUGIN);
        params.put("id", sendPanelPluginId);
        if (sendPanelPluginId == SendPanelPlugin.PLUGIN_GENERAL || sendPanelPluginId == SendPanelPlugin.PLUGIN_UNKNOWN) {
            params.put("name", name);
        }
        MonitorSDKUtils.logEvent("session_click", params);
    }

    // Message type 18 has no statistics id; types from 19 on map one lower.
    public static int getMsgId(int nonchatMessageType) {
        if (PatchProxy.isSupport(new Object[]{nonchatMessageType}, null, changeQuickRedirect, 14197373)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{nonchatMessageType}, null, changeQuickRedirect, 14197373);
        }
        // Cases 0 to 17 return the same number they receive: type 7 gives MSG_FILE, which is 7.
        // Type 18, negative values and anything above 21 give MSG_UNKNOWN (-1), so reportMsg then
        // also logs the name.
        switch (nonchatMessageType) {
            case 0:
                return Msg.MSG_TEXT;
            case 1:
                return Msg.MSG_AUDIO;
            case 2:
                return Msg.MSG_VIDEO;
            case 3:
                return Msg.MSG_IMAGE;
            case 4:
                return Msg.MSG_CALENDAR;
            case 5:
                return Msg.MSG_LINK;
            case 6:
                return Msg.MSG_MULTI_LINK;
            case 7:
                return Msg.MSG_FILE;
            case 8:
                return Msg.MSG_GPS;
            case 9:
                return Msg.MSG_VCARD;
            case 10:
                return Msg.MSG_EMOTION;
            case 11:
                return Msg.MSG_EVENT;
            case 12:
                return Msg.MSG_TEMPLATE;
            case 13:
                return Msg.MSG_NOTICE;
            case 14:
                return Msg.MSG_CALL;
            case 15:
                return Msg.MSG_RED_PACKET;
            case 16:
                return Msg.MSG_GENERAL;
            case 17:
                return Msg.MSG_GVCARD;
            case 19:
                return Msg.MSG_LONG_TEXT;
            case 20:
                return Msg.MSG_PUB_LINK;
            case 21:
                return Msg.MSG_PUB_MULTI_LINK;
            default:
                return Msg.MSG_UNKNOWN;
        }
    }

    /**
     * Ids sent with TYPE_MSG. getMsgId never produces MSG_AVATAR (101); it can be reported only by
     * passing it to reportMsg directly. MSG_LONG_TEXT is 18, although getMsgId reaches it from
     * message type 19.
     */
    public class Msg {
        public static final int MSG_UNKNOWN = -1;
        public static final int MSG_AVATAR = 101;
        public static final int MSG_TEXT = 0;
        public static final int MSG_AUDIO = 1;
        public static final int MSG_VIDEO = 2;
        public static final int MSG_IMAGE = 3;
        public static final int MSG_CALENDAR = 4;
        public static final int MSG_LINK = 5;
        public static final int MSG_MULTI_LINK = 6;
        public static final int MSG_FILE = 7;
        public static final int MSG_GPS = 8;
        public static final int MSG_VCARD = 9;
        public static final int MSG_EMOTION = 10;
        public static final int MSG_EVENT = 11;
        public static final int MSG_TEMPLATE = 12;
        public static final int MSG_NOTICE = 13;
        public static final int MSG_CALL = 14;
        public static final int MSG_RED_PACKET = 15;
        public static final int MSG_GENERAL = 16;
        public static final int MSG_GVCARD = 17;
        public static final int MSG_LONG_TEXT = 18;

        public static final int MSG_PUB_LINK = 19;
        public static final int MSG_PUB_MULTI_LINK = 20;
    }

    /**
     * Ids sent with TYPE_SEND_PANEL_PLUGIN. GENERAL and UNKNOWN are the two ids for which the
     * plugin name is logged as well.
     */
    public class SendPanelPlugin {

        public static final int PLUGIN_EXTRA = 0;
        public static final int PLUGIN_VOICE = 1;
        public static final int PLUGIN_INPUT = 2;
        public static final int PLUGIN_EMOTION = 3;
        public static final int PLUGIN_SEND = 4;
        public static final int PLUGIN_CALENDAR = 5;
        public static final int PLUGIN_CAMERA = 6;
        public static final int PLUGIN_FILE = 7;
        public static final int PLUGIN_GPS = 8;
        public static final int PLUGIN_LINK = 9;
        public static final int PLUGIN_MENU = 10;
        public static final int PLUGIN_PHOTO = 11;
        public static final int PLUGIN_VIDEO = 12;
        public static final int PLUGIN_GENERAL = 13;
        public static final int PLUGIN_PRESS_TALK = 14;

        public static final int PLUGIN_UNKNOWN = -1;
    }
}
