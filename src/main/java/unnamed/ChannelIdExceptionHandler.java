/*
 * Becomes the process-wide default uncaught-exception handler. When a crash is an
 * AndroidRuntimeException about an invalid channel for a service notification, it parses the
 * channel id out of the message and adds it to the "channel_ids" string set in merchant
 * preferences. Every crash is then handed to the handler that was in place before install. One
 * shared instance lives in a lazily loaded holder, and nothing is caught until install is called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class ChannelIdExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the handler found at install time. Null means either install has not run or there was
     * no earlier handler.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * On each matching crash this is replaced by a copy of the stored set, so the empty set made
     * by the constructor is overwritten then.
     */
    public Set<String> channelIds;

    static {
        com.meituan.android.paladin.a.c(1169215475541343613L);
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ChannelIdExceptionHandler instance = new ChannelIdExceptionHandler();

        public SingletonHolder() {
        }
    }

    public static ChannelIdExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public ChannelIdExceptionHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1957041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1957041);
        } else {
            this.channelIds = new HashSet<>();
        }
    }

    public void install() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11743265)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11743265);
            return;
        }
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If the earlier default handler was null, this stays null, so a later install swaps
        // handlers again and crashes are not forwarded anywhere.
        if (defaultHandler == null) {
            defaultHandler = currentHandler;
            // Registers the holder's instance even when install is called on another object.
            Thread.setDefaultUncaughtExceptionHandler(SingletonHolder.instance);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Object[] objArr = {thread, e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3252291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3252291);
            return;
        }
        try {
            // Remember the channel id named in the notification crash message
            if ((e instanceof AndroidRuntimeException) && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("invalid channel for service notification")) {
                String channelIdMessage = e.getMessage();
                // Takes the text after the first "(" up to the last character and splits it on
                // spaces. For "...Notification(channel=abc pri=0)" the tokens are "channel=abc"
                // and "pri=0". With no "(" the start index is 0.
                String[] array = channelIdMessage.substring(channelIdMessage.indexOf("(") + 1, channelIdMessage.length() - 1).split(" ");
                if (array.length > 0) {
                    // Keeps what follows the first "=", so "channel=abc" gives "abc". With no "="
                    // the whole token is kept.
                    String channelId = array[0].substring(array[0].indexOf("=") + 1);
                    Set<String> storedIds = SharedPrefsProvider.getMerchantPrefs().getStringSet("channel_ids", null);
                    // Copies into a new HashSet because the set returned by getStringSet must not
                    // be modified in place.
                    this.channelIds = storedIds == null ? null : new HashSet<>(storedIds);
                    boolean isNew = this.channelIds == null || !this.channelIds.contains(channelId);
                    // An empty id or one already stored skips the preference write.
                    if (!TextUtils.isEmpty(channelId) && isNew) {
                        if (this.channelIds == null) {
                            this.channelIds = new HashSet<>();
                        }
                        this.channelIds.add(channelId);
                        // commit writes synchronously, so the set is saved before the crash
                        // continues on to the earlier handler.
                        SharedPrefsProvider.getMerchantPrefs().edit().putStringSet("channel_ids", this.channelIds).commit();
                    }
                }
            }
        } catch (Exception ex) {
            // Any parsing or preference failure only logs the original crash message, and
            // forwarding below still happens.
            Logger22.debug(e.getMessage());
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
