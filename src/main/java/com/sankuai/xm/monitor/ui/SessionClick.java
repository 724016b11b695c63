/*
 * Builds "session_click" monitoring events for two kinds of click inside a session: clicks on a
 * message and clicks on a send-panel plugin. reportMsg and reportSendPanelPlugin compare their
 * type against Msg and SendPanelPlugin ids. getMsgId and the two getSendPanelPluginId overloads
 * derive those ids from message view types, numeric plugin codes or plugin class names. Both
 * report methods write value1 as the click category, value2 as the id, and a free-text tag only
 * for generic or unknown ids. The nested constant classes keep input codes and reported ids apart
 * because their numbering differs, so codes cannot be passed through unchanged.
 */
package com.sankuai.xm.monitor.ui;

import com.sankuai.xm.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话内点击事件上报
 *
 */
public class SessionClick {
    /**
     * Click categories written as value1 so both report methods can share one event name; each
     * method always writes its own category, regardless of the type passed.
     */
    public static final int TYPE_MSG = 1;
    public static final int TYPE_SEND_PANEL_PLUGIN = 2;

    public SessionClick() {
    }

    /**
     * Delegates with an empty tag, so a generic or unknown message is logged with an empty name
     * rather than no name entry.
     */
    public static void reportMsg(int type) {
        reportMsg(type, "");
    }

    /**
     * The type is expected to be a Msg id, for example from getMsgId, not a MsgViewType code; the
     * tag only reaches the event when the id alone cannot identify the message.
     */
    public static void reportMsg(int type, String tag) {
        Map<String, Object> values = new HashMap<>();
        values.put("value1", TYPE_MSG);
        values.put("value2", type);
        // The tag goes under the key "name" here, while reportSendPanelPlugin stores its tag under
        // "value3"; keep each key as it is if consumers read them separately.
        if (type == Msg.MSG_GENERAL || type == Msg.MSG_UNKNOWN) {
            values.put("name", tag);
        }
        MonitorUtils.logEvent("session_click", values);
    }

    public static void reportSendPanelPlugin(int type) {
        reportSendPanelPlugin(type, "");
    }

    public static void reportSendPanelPlugin(int type, String tag) {
        Map<String, Object> values = new HashMap<>();
        values.put("value1", TYPE_SEND_PANEL_PLUGIN);
        values.put("value2", type);
        // Plugin ids other than PLUGIN_UNKNOWN (-1) and PLUGIN_GENERAL (13) are self-describing,
        // so only these two carry the tag.
        if (type == SendPanelPlugin.PLUGIN_UNKNOWN || type == SendPanelPlugin.PLUGIN_GENERAL) {
            values.put("value3", tag);
        }
        MonitorUtils.logEvent("session_click", values);
    }

    /**
     * Translates a MsgViewType code into the Msg id used for reporting. The two numberings match
     * only up to 17; after that they shift by one. For example, TYPE_LONG_TEXT (19) gives
     * MSG_LONG_TEXT (18), and TYPE_PUB_MULTI_LINK (21) gives MSG_PUB_MULTI_LINK (20).
     */
    public static int getMsgId(int type) {
        // The -1 default equals Msg.MSG_UNKNOWN. TYPE_UNKNOWN (18) has no case and so yields -1,
        // not MSG_LONG_TEXT (18), as do negative or out-of-range codes.
        int msgId = -1;
        switch (type) {
            case MsgViewType.TYPE_TEXT:
                msgId = Msg.MSG_TEXT;
                break;
            case MsgViewType.TYPE_AUDIO:
                msgId = Msg.MSG_AUDIO;
                break;
            case MsgViewType.TYPE_VIDEO:
                msgId = Msg.MSG_VIDEO;
                break;
            case MsgViewType.TYPE_IMAGE:
                msgId = Msg.MSG_IMAGE;
                break;
            case MsgViewType.TYPE_CALENDAR:
                msgId = Msg.MSG_CALENDAR;
                break;
            case MsgViewType.TYPE_LINK:
                msgId = Msg.MSG_LINK;
                break;
            case MsgViewType.TYPE_MULTI_LINK:
                msgId = Msg.MSG_MULTI_LINK;
                break;
            case MsgViewType.TYPE_GPS:
                msgId = Msg.MSG_GPS;
                break;
            case MsgViewType.TYPE_VCARD:
                msgId = Msg.MSG_VCARD;
                break;
            case MsgViewType.TYPE_FILE:
                msgId = Msg.MSG_FILE;
                break;
            case MsgViewType.TYPE_EVENT:
                msgId = Msg.MSG_EVENT;
                break;
            case MsgViewType.TYPE_TEMPLATE:
                msgId = Msg.MSG_TEMPLATE;
                break;
            case MsgViewType.TYPE_NOTICE:
                msgId = Msg.MSG_NOTICE;
                break;
            case MsgViewType.TYPE_GENERAL:
                msgId = Msg.MSG_GENERAL;
                break;
            case MsgViewType.TYPE_RED_PACKET:
                msgId = Msg.MSG_RED_PACKET;
                break;
            case MsgViewType.TYPE_CALL:
                msgId = Msg.MSG_CALL;
                break;
            case MsgViewType.TYPE_GVCARD:
                msgId = Msg.MSG_GVCARD;
                break;
            case MsgViewType.TYPE_EMOTION:
                msgId = Msg.MSG_EMOTION;
                break;
            case MsgViewType.TYPE_LONG_TEXT:
                msgId = Msg.MSG_LONG_TEXT;
                break;
            case MsgViewType.TYPE_PUB_LINK:
                msgId = Msg.MSG_PUB_LINK;
                break;
            case MsgViewType.TYPE_PUB_MULTI_LINK:
                msgId = Msg.MSG_PUB_MULTI_LINK;
                break;
        }
        return msgId;
    }

    /**
     * Translates a numeric PluginType code into a SendPanelPlugin id. The two numberings differ;
     * for example, PluginType.CALENDAR (1) becomes PLUGIN_CALENDAR (5).
     */
    public static int getSendPanelPluginId(int type) {
        // Codes with no case and outside the customized range stay PLUGIN_UNKNOWN (-1), for
        // example 0, 7 or 201.
        int id = SendPanelPlugin.PLUGIN_UNKNOWN;
        switch (type) {
            case PluginType.CALENDAR:
                id = SendPanelPlugin.PLUGIN_CALENDAR;
                break;
            case PluginType.CAMERA:
                id = SendPanelPlugin.PLUGIN_CAMERA;
                break;
            case PluginType.FILE:
                id = SendPanelPlugin.PLUGIN_FILE;
                break;
            case PluginType.LINK:
                id = SendPanelPlugin.PLUGIN_LINK;
                break;
            case PluginType.PHOTO:
                id = SendPanelPlugin.PLUGIN_PHOTO;
                break;
            case PluginType.VIDEO:
                id = SendPanelPlugin.PLUGIN_VIDEO;
                break;
            default: {
                // Both bounds are inclusive, so 100, 150 and 200 all become PLUGIN_GENERAL (13),
                // while 99 and 201 remain PLUGIN_UNKNOWN. The outer class may read PluginType's
                // private bounds because nested members are accessible within the enclosing class.
                if (type >= PluginType.CUSTOMIZE_BEGIN && type <= PluginType.CUSTOMIZE_END) {
                    id = SendPanelPlugin.PLUGIN_GENERAL;
                }
                break;
            }
        }
        return id;
    }

    /**
     * Matches a plugin's fully qualified class name exactly, which is case-sensitive; a renamed or
     * moved plugin class stops matching.
     */
    public static int getSendPanelPluginId(String plugin) {
        int id = -1;
        // A String switch on null throws NullPointerException, so null is turned into "" first; ""
        // then falls to the default branch.
        plugin = plugin == null ? "" : plugin;
        switch (plugin) {
            case "com.sankuai.xm.imui.common.panel.plugin.VoicePlugin":
                id = SendPanelPlugin.PLUGIN_VOICE;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin":
                id = SendPanelPlugin.PLUGIN_INPUT;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin":
                id = SendPanelPlugin.PLUGIN_EMOTION;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.SendPlugin":
                id = SendPanelPlugin.PLUGIN_SEND;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.CalendarPlugin":
                id = SendPanelPlugin.PLUGIN_CALENDAR;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.CameraPlugin":
                id = SendPanelPlugin.PLUGIN_CAMERA;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.FilePlugin":
                id = SendPanelPlugin.PLUGIN_FILE;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.LocationPlugin":
                id = SendPanelPlugin.PLUGIN_GPS;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.LinkPlugin":
                id = SendPanelPlugin.PLUGIN_LINK;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.MenuPlugin":
                id = SendPanelPlugin.PLUGIN_MENU;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin":
                id = SendPanelPlugin.PLUGIN_PHOTO;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.VideoPlugin":
                id = SendPanelPlugin.PLUGIN_VIDEO;
                break;
            case "com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin":
                id = SendPanelPlugin.PLUGIN_EXTRA;
                break;
            // Any unlisted name, including null or "", is reported as PLUGIN_GENERAL (13), so this
            // overload never returns the initial -1 or PLUGIN_UNKNOWN.
            default:
                id = SendPanelPlugin.PLUGIN_GENERAL;
                break;
        }
        return id;
    }

    /**
     * Input codes for getMsgId. TYPE_UNKNOWN (18) has no case there, so changing a value here can
     * silently change which Msg id a code reports.
     */
    class MsgViewType {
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

        public MsgViewType() {}
    }

    /**
     * Input codes for the numeric getSendPanelPluginId. Values 1 to 6 map one-to-one, and
     * CUSTOMIZE_BEGIN to CUSTOMIZE_END marks the block treated as generic.
     */
    class PluginType {
        public static final int CALENDAR = 1;
        public static final int CAMERA = 2;
        public static final int FILE = 3;
        public static final int LINK = 4;
        public static final int PHOTO = 5;
        public static final int VIDEO = 6;
        private static final int CUSTOMIZE_BEGIN = 100;
        private static final int CUSTOMIZE_END = 200;

        public PluginType() {}
    }

    /**
     * Reported message ids written as value2 by reportMsg. MSG_UNKNOWN is -1 rather than the next
     * number, which is why the later ids are one lower than their view types.
     */
    public class Msg {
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
        public static final int MSG_UNKNOWN = -1;
        public static final int MSG_LONG_TEXT = 18;
        public static final int MSG_PUB_LINK = 19;
        public static final int MSG_PUB_MULTI_LINK = 20;
        /**
         * getMsgId never produces this id.
         */
        public static final int MSG_AVATAR = 101;
    }

    /**
     * Reported plugin ids written as value2 by reportSendPanelPlugin; PLUGIN_UNKNOWN and
     * PLUGIN_GENERAL are the two ids that also carry a tag.
     */
    public class SendPanelPlugin {
        public static final int PLUGIN_UNKNOWN = -1;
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
        /**
         * Neither getSendPanelPluginId overload produces this id.
         */
        public static final int PLUGIN_PRESS_TALK = 14;
    }

}
