package com.dianping.picasso;

/**
 * Notifications that a painted Picasso page posts to its host (an event of one of its views).
 */
public class PicassoNotificationCenter {

    public interface NotificationListener {
        /**
         * @param viewTag the view that posted it
         * @param name    the notification's name
         * @param key     the event's key
         * @param data    the event's argument, as JSON text
         */
        void notificationName(int viewTag, String name, String key, String data);
    }
}
