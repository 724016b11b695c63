package com.sankuai.xm.chatkit.msg.entity;

import java.util.List;

/**
 * Body of a ChatKitMessage for a template (custom) message: template name, title, text, and a link with its label.
 */
public class ChatKitCustomInfo {
    public String templateName;
    public String contentTitle;
    public String content;
    public String link;
    public String linkName;
    /**
     * The message's extension, parsed from its "custom" JSON: a link shown under the content and
     * the row of buttons. Null when the message has none.
     */
    public Extention extentionEntity;

    public static class Extention {
        public CustomEntity custom;

        public static class CustomEntity {
            public ClinkEntity clink;
            public List<ButtonsEntity> buttons;

            /** The link under the content: its label and its url. */
            public static class ClinkEntity {
                public String name;
                public String link;
            }

            /** One button: its label and the action (url) handed to the click listener. */
            public static class ButtonsEntity {
                public String button;
                public String action;
            }
        }
    }

    @Override
    public String toString() {
        return "ChatKitCustomInfo{" + "templateName=" + templateName + ", " + "contentTitle=" + contentTitle + ", " + "content=" + content + ", " + "link=" + link + ", " + "linkName=" + linkName + "}";
    }
}
