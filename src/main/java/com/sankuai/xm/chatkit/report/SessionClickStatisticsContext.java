/*
 * Turns message view types and send-panel plugin identifiers into statistics ids and logs them as
 * "session_click" monitor events. getMsgId and the two getSendPanelPluginId overloads translate
 * the nested input tables (MsgViewType, PluginType, plugin class names) into Msg and
 * SendPanelPlugin codes. The report methods then send those codes with a "type" tag of TYPE_MSG or
 * TYPE_SEND_PANEL_PLUGIN, so both kinds share one event name. Each method first asks PatchProxy
 * whether a patch handles the call, and if so returns the patch's result instead of running its
 * own body. No instance state is kept.
 */
package com.sankuai.xm.chatkit.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class SessionClickStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SessionClickStatisticsContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52c0d9884d86eff45a16621f6c9f9fff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52c0d9884d86eff45a16621f6c9f9fff", new Class[0], Void.TYPE);
        }
    }

    /**
     * Report ids for messages, the values reportMsg expects. getMsgId yields 0 to 20 or -1;
     * MSG_AVATAR (101) is never produced by getMsgId and can only be passed to reportMsg directly.
     */
    public static class Msg {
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
        public static final int MSG_AVATAR = 101;
        public static final int MSG_UNKNOWN = -1;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Report ids for send-panel plugins. The int overload of getSendPanelPluginId can only yield
     * 5, 6, 7, 9, 11, 12, 13 or -1. The String overload yields 0 to 13 and never PLUGIN_PRESS_TALK
     * or PLUGIN_UNKNOWN.
     */
    public static class SendPanelPlugin {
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
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Incoming plugin ids for the int overload of getSendPanelPluginId. The private CUSTOMIZE
     * bounds are still readable by the outer class because the type is nested.
     */
    static class PluginType {
        public static final int CALENDAR = 1;
        public static final int CAMERA = 2;
        public static final int FILE = 3;
        public static final int LINK = 4;
        public static final int PHOTO = 5;
        public static final int VIDEO = 6;
        /**
         * Inclusive range of custom plugin ids that are all reported as PLUGIN_GENERAL.
         */
        private static final int CUSTOMIZE_BEGIN = 100;
        private static final int CUSTOMIZE_END = 200;
        public static ChangeQuickRedirect changeQuickRedirect;

        public PluginType() {
        }
    }

    /**
     * Incoming codes for getMsgId. Numbering matches Msg only up to 17: here TYPE_UNKNOWN is 18,
     * while Msg uses 18 for long text. Values therefore must go through getMsgId rather than be
     * reported unchanged.
     */
    static class MsgViewType {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_AUDIO = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_IMAGE = 3;
        public static final int TYPE_CALENDAR = 4;
        public static final int TYPE_LINK = 5;
        public static final int TYPE_MULTI_LINK = 6;
        public static final int TYPE_FILE = 7;
        public static final int TYPE_GPS = 8;
        public static final int TYPE_VCARD = 9;
        public static final int TYPE_EMOTION = 10;
        public static final int TYPE_EVENT = 11;
        public static final int TYPE_TEMPLATE = 12;
        public static final int TYPE_NOTICE = 13;
        public static final int TYPE_CALL = 14;
        public static final int TYPE_RED_PACKET = 15;
        public static final int TYPE_GENERAL = 16;
        public static final int TYPE_GVCARD = 17;
        public static final int TYPE_UNKNOWN = 18;
        public static final int TYPE_LONG_TEXT = 19;
        public static final int TYPE_PUB_LINK = 20;
        public static final int TYPE_PUB_MULTI_LINK = 21;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgViewType() {
        }
    }

    /**
     * Values of the "type" tag that separate message clicks from plugin clicks inside the shared
     * "session_click" event.
     */
    public static final int TYPE_MSG = 1;
    public static final int TYPE_SEND_PANEL_PLUGIN = 2;

    /**
     * Maps a MsgViewType code to the Msg id used in reports, one switch case per view type.
     */
    public static int getMsgId(int msgType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgType)}, null, changeQuickRedirect, true, "8b5938fdbcf9a4399ecf1b55b9baefcd", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(msgType)}, null, changeQuickRedirect, true, "8b5938fdbcf9a4399ecf1b55b9baefcd", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Example: 19 (TYPE_LONG_TEXT) gives 18, 18 (TYPE_UNKNOWN) gives -1, and 5 gives 5. Any
        // input outside 0 to 21 matches no case.
        switch (msgType) {
            case MsgViewType.TYPE_TEXT:
                return Msg.MSG_TEXT;
            case MsgViewType.TYPE_AUDIO:
                return Msg.MSG_AUDIO;
            case MsgViewType.TYPE_VIDEO:
                return Msg.MSG_VIDEO;
            case MsgViewType.TYPE_IMAGE:
                return Msg.MSG_IMAGE;
            case MsgViewType.TYPE_CALENDAR:
                return Msg.MSG_CALENDAR;
            case MsgViewType.TYPE_LINK:
                return Msg.MSG_LINK;
            case MsgViewType.TYPE_MULTI_LINK:
                return Msg.MSG_MULTI_LINK;
            case MsgViewType.TYPE_FILE:
                return Msg.MSG_FILE;
            case MsgViewType.TYPE_GPS:
                return Msg.MSG_GPS;
            case MsgViewType.TYPE_VCARD:
                return Msg.MSG_VCARD;
            case MsgViewType.TYPE_EMOTION:
                return Msg.MSG_EMOTION;
            case MsgViewType.TYPE_EVENT:
                return Msg.MSG_EVENT;
            case MsgViewType.TYPE_TEMPLATE:
                return Msg.MSG_TEMPLATE;
            case MsgViewType.TYPE_NOTICE:
                return Msg.MSG_NOTICE;
            case MsgViewType.TYPE_CALL:
                return Msg.MSG_CALL;
            case MsgViewType.TYPE_RED_PACKET:
                return Msg.MSG_RED_PACKET;
            case MsgViewType.TYPE_GENERAL:
                return Msg.MSG_GENERAL;
            case MsgViewType.TYPE_GVCARD:
                return Msg.MSG_GVCARD;
            case MsgViewType.TYPE_UNKNOWN:
                return Msg.MSG_UNKNOWN;
            case MsgViewType.TYPE_LONG_TEXT:
                return Msg.MSG_LONG_TEXT;
            case MsgViewType.TYPE_PUB_LINK:
                return Msg.MSG_PUB_LINK;
            case MsgViewType.TYPE_PUB_MULTI_LINK:
                return Msg.MSG_PUB_MULTI_LINK;
        }
        // Same value as Msg.MSG_UNKNOWN, so unmatched input is reported as unknown and reportMsg
        // will attach a name for it.
        return -1;
    }

    /**
     * Maps a numeric PluginType id to a SendPanelPlugin id. Built-in ids are matched exactly
     * first, then the custom range is tested.
     */
    public static int getSendPanelPluginId(int pluginId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pluginId)}, null, changeQuickRedirect, true, "d93aabeea5dc1dfce7741dfa439150bc", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(pluginId)}, null, changeQuickRedirect, true, "d93aabeea5dc1dfce7741dfa439150bc", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        switch (pluginId) {
            case PluginType.CALENDAR:
                return SendPanelPlugin.PLUGIN_CALENDAR;
            case PluginType.CAMERA:
                return SendPanelPlugin.PLUGIN_CAMERA;
            case PluginType.FILE:
                return SendPanelPlugin.PLUGIN_FILE;
            case PluginType.LINK:
                return SendPanelPlugin.PLUGIN_LINK;
            case PluginType.PHOTO:
                return SendPanelPlugin.PLUGIN_PHOTO;
            case PluginType.VIDEO:
                return SendPanelPlugin.PLUGIN_VIDEO;
        }
        // Both bounds are inclusive: 100 and 200 give 13, while 99, 201 and 0 fall through to -1.
        // The built-in ids 1 to 6 lie outside this range, so checking after the switch changes
        // nothing for them.
        if (pluginId >= PluginType.CUSTOMIZE_BEGIN && pluginId <= PluginType.CUSTOMIZE_END) {
            return SendPanelPlugin.PLUGIN_GENERAL;
        }
        return SendPanelPlugin.PLUGIN_UNKNOWN;
    }

    /**
     * Maps a plugin's module tag, compared as an exact, case-sensitive fully qualified class name,
     * to a SendPanelPlugin id.
     */
    public static int getSendPanelPluginId(String moduleTag) {
        if (PatchProxy.isSupport(new Object[]{moduleTag}, null, changeQuickRedirect, true, "2e596516fee40130e9d62c0b3a0f75c9", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{moduleTag}, null, changeQuickRedirect, true, "2e596516fee40130e9d62c0b3a0f75c9", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // A switch on a null String throws NullPointerException, so null and empty tags are
        // replaced by "" first. "" matches no case and ends as PLUGIN_GENERAL.
        if (TextUtils.isEmpty(moduleTag)) {
            moduleTag = "";
        }
        switch (moduleTag) {
            case "com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin":
                return SendPanelPlugin.PLUGIN_EXTRA;
            case "com.sankuai.xm.imui.common.panel.plugin.VoicePlugin":
                return SendPanelPlugin.PLUGIN_VOICE;
            case "com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin":
                return SendPanelPlugin.PLUGIN_INPUT;
            case "com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin":
                return SendPanelPlugin.PLUGIN_EMOTION;
            case "com.sankuai.xm.imui.common.panel.plugin.SendPlugin":
                return SendPanelPlugin.PLUGIN_SEND;
            case "com.sankuai.xm.imui.common.panel.plugin.CalendarPlugin":
                return SendPanelPlugin.PLUGIN_CALENDAR;
            case "com.sankuai.xm.imui.common.panel.plugin.CameraPlugin":
                return SendPanelPlugin.PLUGIN_CAMERA;
            case "com.sankuai.xm.imui.common.panel.plugin.FilePlugin":
                return SendPanelPlugin.PLUGIN_FILE;
            case "com.sankuai.xm.imui.common.panel.plugin.LocationPlugin":
                return SendPanelPlugin.PLUGIN_GPS;
            case "com.sankuai.xm.imui.common.panel.plugin.LinkPlugin":
                return SendPanelPlugin.PLUGIN_LINK;
            case "com.sankuai.xm.imui.common.panel.plugin.MenuPlugin":
                return SendPanelPlugin.PLUGIN_MENU;
            case "com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin":
                return SendPanelPlugin.PLUGIN_PHOTO;
            case "com.sankuai.xm.imui.common.panel.plugin.VideoPlugin":
                return SendPanelPlugin.PLUGIN_VIDEO;
        }
        // Unlike the int overload, every unmatched tag, null and empty included, counts as a
        // general plugin and never as unknown.
        return SendPanelPlugin.PLUGIN_GENERAL;
    }

    /**
     * Reports a message click with an empty name; the name only reaches the event when msgId is
     * MSG_GENERAL or MSG_UNKNOWN.
     */
    public static void reportMsg(int msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgId)}, null, changeQuickRedirect, true, "a19c14429f79c4c0265cf023e38877bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msgId)}, null, changeQuickRedirect, true, "a19c14429f79c4c0265cf023e38877bb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            reportMsg(msgId, "");
        }
    }

    /**
     * Builds the tag map for one message click and logs it. msgId is expected to be a Msg id, for
     * example the result of getMsgId.
     */
    public static void reportMsg(int msgId, String name) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgId), name}, null, changeQuickRedirect, true, "ec92493bdfdc4096488f3ecf491fdb49", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(msgId), name}, null, changeQuickRedirect, true, "ec92493bdfdc4096488f3ecf491fdb49", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("type", TYPE_MSG);
        tags.put("id", msgId);
        // Other ids already identify the message kind, so a name is added only for the general and
        // unknown ids. It is added as given, so the one-argument overload records an empty string,
        // and a null name is stored as null, which HashMap accepts.
        if (msgId == Msg.MSG_GENERAL || msgId == Msg.MSG_UNKNOWN) {
            tags.put("name", name);
        }
        // One event per call, with nothing batched or deduplicated here; two clicks give two
        // events.
        MonitorSDKUtils.logEvent("session_click", tags);
    }

    /**
     * Reports a plugin click with an empty name; the name only reaches the event for
     * PLUGIN_GENERAL or PLUGIN_UNKNOWN.
     */
    public static void reportSendPanelPlugin(int pluginId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pluginId)}, null, changeQuickRedirect, true, "ad13703a25141054a6708b007a6d640b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pluginId)}, null, changeQuickRedirect, true, "ad13703a25141054a6708b007a6d640b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            reportSendPanelPlugin(pluginId, "");
        }
    }

    /**
     * Same tag layout as reportMsg with type TYPE_SEND_PANEL_PLUGIN. pluginId is expected to come
     * from one of the getSendPanelPluginId overloads.
     */
    public static void reportSendPanelPlugin(int pluginId, String name) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pluginId), name}, null, changeQuickRedirect, true, "7bde3880c1066ecfac8e21ead3a5a18c", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pluginId), name}, null, changeQuickRedirect, true, "7bde3880c1066ecfac8e21ead3a5a18c", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("type", TYPE_SEND_PANEL_PLUGIN);
        tags.put("id", pluginId);
        // General and unknown plugins share id 13 or -1 across many plugins, so only the name
        // tells them apart. For example, a custom plugin id 150 becomes 13 and needs its name
        // recorded.
        if (pluginId == SendPanelPlugin.PLUGIN_GENERAL || pluginId == SendPanelPlugin.PLUGIN_UNKNOWN) {
            tags.put("name", name);
        }
        // Uses the same event name as message clicks; consumers must read the "type" tag to tell
        // the two apart.
        MonitorSDKUtils.logEvent("session_click", tags);
    }
}
