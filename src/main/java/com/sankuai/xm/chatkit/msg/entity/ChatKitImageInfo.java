package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for an image message: thumbnail size, paths and url, the original's path, its orientation and its type (format).
 */
public class ChatKitImageInfo {
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String thumbnailPath;
    public String path;
    public int orientation;
    public String type;
    public String thumbnailUrl;

    @Override
    public String toString() {
        return "ChatKitImageInfo{" + "thumbnailWidth=" + thumbnailWidth + ", " + "thumbnailHeight=" + thumbnailHeight + ", " + "thumbnailPath=" + thumbnailPath + ", " + "path=" + path + ", " + "orientation=" + orientation + ", " + "type=" + type + ", " + "thumbnailUrl=" + thumbnailUrl + "}";
    }
}
