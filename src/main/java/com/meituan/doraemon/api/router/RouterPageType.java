package com.meituan.doraemon.api.router;

/**
 * The kind of page a router path opens. A mini-app path starts with the name of the container's
 * page, "doraemon" (as in "doraemon?miniappid=..."); web paths start with http; all else is native.
 */
public enum RouterPageType {
    MINIAPP("doraemon"),
    WEB("web"),
    NATIVE("native");

    public final String name;

    RouterPageType(String name) {
        this.name = name;
    }
}
