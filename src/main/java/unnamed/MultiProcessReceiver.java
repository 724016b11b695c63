/*
 * Subscribes listeners to messages from a multi-process sender class. The channel key combines the
 * sender class name with the name of the class e.a returns for it. The registry wraps each
 * listener so that it drops null parcels, filters by process name unless the name is
 * "all_process", and passes on the unwrapped payload. A listener is stored only after f.e().j
 * accepts its wrapper.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.meituan.multiprocess.WrapperParcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiProcessReceiver<InputType> {
    private final String channelKey;
    private final ListenerRegistry<InputType> registry;

    public <T extends MultiProcessSender<InputType>> MultiProcessReceiver(String str, Class<T> cls) {
        // The key is fixed at construction, so every listener added through this receiver shares
        // one channel.
        this.channelKey = buildKey(cls, com.android.meituan.multiprocess.e.a(cls));
        this.registry = createRegistry(str);
    }

    public <T extends MultiProcessSender<InputType>> MultiProcessReceiver(Class<T> cls) {
        this("all_process", cls);
    }

    private static <T> ListenerRegistry<T> createRegistry(@NonNull String str) {
        return new ListenerRegistry<>(str);
    }

    /**
     * Example: a sender class pkg.Foo with a null second class gives "pkg.Foo#", and with pkg.Bar
     * it gives "pkg.Foo#pkg.Bar".
     */
    static String buildKey(@NonNull Class<?> cls, @Nullable Class<?> cls2) {
        StringBuilder sb = new StringBuilder();
        sb.append(cls.getName());
        sb.append("#");
        sb.append(cls2 == null ? "" : cls2.getName());
        return sb.toString();
    }

    public boolean addListener(@NonNull MessageListener<InputType> messageListener) {
        return this.registry.register(this.channelKey, messageListener);
    }

    private static final class ListenerRegistry<InputType> {

        /**
         * Maps each caller's listener to the wrapper registered for it, keyed by the caller's
         * listener so repeated adds can be detected.
         */
        private final Map<MessageListener<InputType>, MessageListener> listeners;
        private final String name;

        private boolean register(@NonNull String str, @NonNull final MessageListener<InputType> messageListener) {
            // Rejects a null or empty channel key and a null listener, despite the @NonNull
            // annotations.
            boolean z = str != null && str.length() != 0 && messageListener != null;
            // A listener already in the map is not registered a second time and yields false.
            if (!z || this.listeners.containsKey(messageListener)) {
                return false;
            }
            // Unwraps the parcel and forwards it only for this registry's process filter
            MessageListener wrapper = new MessageListener<WrapperParcelable>() {
                @Override
                public void onMessage(String str2, WrapperParcelable wrapperParcelable) {
                    if (wrapperParcelable == null) {
                        return;
                    }
                    // The incoming string is compared with the registry name, so a receiver built
                    // with a specific name only hears messages tagged with that exact name.
                    if ("all_process".equals(ListenerRegistry.this.name) || str2.equals(ListenerRegistry.this.name)) {
                        messageListener.onMessage(str2, wrapperParcelable.a());
                    }
                }
            };
            boolean registered = com.android.meituan.multiprocess.f.e().j(str, wrapper);
            // A failed registration leaves the map unchanged, so the same listener can be retried
            // later.
            if (registered) {
                this.listeners.put(messageListener, wrapper);
            }
            return registered;
        }

        private <T extends MultiProcessSender<InputType>> ListenerRegistry(String str) {
            this.name = str;
            this.listeners = new ConcurrentHashMap();
        }
    }
}
