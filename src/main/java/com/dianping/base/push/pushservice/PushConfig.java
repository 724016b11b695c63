package com.dianping.base.push.pushservice;

import unnamed.AppConfig12;

/**
 * The push service's settings that its own components read: the small icon of the notifications
 * it posts (the app's logo).
 */
public class PushConfig {

    /** The small icon of the push service's notifications. */
    public static final SmallIcon smallIcon = new SmallIcon();

    public static class SmallIcon {
        /** The drawable resource of the icon. */
        public int getIcon() {
            return AppConfig12.instance.getAppLogoRes();
        }
    }
}
