package com.dianping.model;

import com.dianping.archive.DPObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI employee's advice card of the home page: its type ("diagnose_advice", "effect", ...),
 * background and title images, and the advice lines, each a text and the page it links to.
 */
public class AIAdviceFloatViewConfig {

    public static class Content {
        private final String content;
        private final String link;

        public Content(String content, String link) {
            this.content = content;
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

    private String type;
    private String backgroundImage;
    private String titleImage;
    private List<Content> contentList;

    /**
     * From the popup body (fields type, backgroundImage, titleImage and contentList, whose entries
     * have content and link); null for a null body.
     */
    public static AIAdviceFloatViewConfig from(DPObject body) {
        if (body == null) {
            return null;
        }
        AIAdviceFloatViewConfig config = new AIAdviceFloatViewConfig();
        config.type = body.getString("type");
        config.backgroundImage = body.getString("backgroundImage");
        config.titleImage = body.getString("titleImage");
        config.contentList = new ArrayList<>();
        DPObject[] items = body.q("contentList");
        if (items != null) {
            for (DPObject item : items) {
                if (item != null) {
                    config.contentList.add(new Content(item.getString("content"), item.getString("link")));
                }
            }
        }
        return config;
    }

    public String getType() {
        return type;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public List<Content> getContentList() {
        return contentList;
    }
}
