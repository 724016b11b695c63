package com.sankuai.merchant.platform.base.passport;

/**
 * The older platform screens' account. They sign out by posting {@link LogoutEvent} on the
 * default EventBus (the settle-in status screen's exit prompt, the account and password screens).
 */
public class Account {

    /** Asks that the signed-in account be logged out. */
    public static class LogoutEvent {
    }
}
