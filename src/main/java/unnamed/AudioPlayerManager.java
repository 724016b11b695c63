/*
 * Keeps one shared record of the latest playback state, duration and position, filled in from
 * payloads that arrive through update. getInstance creates the single instance lazily. init then
 * stores the application context and registers the instance through addObserver, which adds it to
 * both the static observers list and the shared notifier. All three numbers stay 0 until a payload
 * arrives.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Singleton that keeps the latest audio playback state, duration and position
 * reported through the shared notifier.
 */
public final class AudioPlayerManager implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2809885263615176325L);
    }
    public int state;
    public int duration;
    public int position;
    public SharedNotifier observable;
    public Context context;

    public AudioPlayerManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13193766)) {
            PatchProxy.accessDispatch(args, this, redirect, 13193766);
            return;
        }
        state = 0;
        duration = 0;
        position = 0;
        observable = SharedNotifier.getInstance();
    }

    public static volatile AudioPlayerManager instance;
    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from both constructing one. The volatile field makes the
     * finished object visible to other threads.
     */
    public static AudioPlayerManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2659559)) {
            return (AudioPlayerManager) PatchProxy.accessDispatch(args, null, redirect, 2659559);
        }
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The list is static, so every instance shares the same registrations. contains uses equals,
     * so an observer already present is neither added again nor passed to the notifier a second
     * time.
     */
    public static final List<Observer> observers = new ArrayList<>();

    public void addObserver(Observer observer) {
        Object[] args = {observer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5742505)) {
            PatchProxy.accessDispatch(args, this, redirect, 5742505);
            return;
        }
        if (observer == null)
            return;

        if (!observers.contains(observer)) {
            observers.add(observer);
            observable.addObserver(observer);
        }
    }

    public void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11362123)) {
            PatchProxy.accessDispatch(args, this, redirect, 11362123);
            return;
        }
        // Only the first call stores a context, and it must be non-null or requireNonNull throws
        // with the given message. Later calls ignore their argument. The application context is
        // kept, so a short-lived caller Context is not retained by the singleton.
        if (this.context == null) {
            Objects.requireNonNull(context, "MTAudioPlayerManager init with null context");
            this.context = context.getApplicationContext();
        }
        addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        Object[] args = {o, arg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8367655)) {
            PatchProxy.accessDispatch(args, this, redirect, 8367655);
            return;
        }
        // arg must be a Poolable or the cast throws ClassCastException. A null arg passes the cast
        // and changes nothing. A pair sets duration from its first value and position from its
        // second, and a single int sets state.
        Poolable poolable = (Poolable) arg;
        if (poolable instanceof PooledIntPair) {
            duration = ((PooledIntPair) poolable).getFirst();
            position = ((PooledIntPair) poolable).getSecond();
        } else if (poolable instanceof PooledInt) {
            state = ((PooledInt) poolable).getValue();
        }
    }
}
