package com.meituan.android.interfaces;

/**
 * One call from the page's JS bridge: the command's name and its argument string.
 */
public class CommandRequest {
    private final String name;
    private final String params;

    public CommandRequest(String name, String params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }
}
