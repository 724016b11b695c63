package com.dianping.maxnative.components.mxecposeview.event;

/**
 * The events an expose view sends the script when it comes into or goes out of view, and how.
 */
public enum ExposeEventType {
    ON_APPEAR("onAppear"),
    ON_DISAPPEAR("onDisappear");

    /** How the view came into view; {@link #value} is what the event carries. */
    public enum AppearType {
        Appear(1);

        public final int value;

        AppearType(int value) {
            this.value = value;
        }
    }

    /** How the view went out of view; {@link #value} is what the event carries. */
    public enum DisappearType {
        Disappear(0);

        public final int value;

        DisappearType(int value) {
            this.value = value;
        }
    }

    private final String jsEventName;

    ExposeEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    /** The name the script registers the event under. */
    public static String getJSEventName(ExposeEventType type) {
        return type.jsEventName;
    }
}
