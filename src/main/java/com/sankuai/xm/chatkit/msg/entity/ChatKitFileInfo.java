package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a file message: format (extension), local path, file name, remote url and size in bytes.
 */
public class ChatKitFileInfo {
    public String format;
    public String path;
    public String name;
    public String url;
    public long size;

    @Override
    public String toString() {
        return "ChatKitFileInfo{" + "format=" + format + ", " + "path=" + path + ", " + "name=" + name + ", " + "url=" + url + ", " + "size=" + size + "}";
    }
}
