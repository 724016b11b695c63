/*
 * Wraps a BundleStore of key/value data and pushes a key's value to RxJava subscribers after each
 * put method writes it. Every put writes to the store and then calls notifyChanged, which reads
 * the value back and emits it on the per-key Subject that observe created. The two-argument puts
 * forward defaultPersist as the store flag to their three-argument forms. Handler registration and
 * getList go straight to a CallbackRegistry, which none of the put methods call. initialize and
 * clear act on the store and registry together.
 */
package unnamed;

import android.os.Bundle;
import unnamed.ObservableBundle.MessageHandler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 *  A class that wraps an internal bundle and notifies subscribers when
 *  bundle data has been modified.
 */
public class ObservableBundle {
    /**
     * This is the Robust patch hook used by every method here: when PatchProxy.isSupport reports a
     * patch for a method's id, accessDispatch runs that patch and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This holds the actual values. Every getter reads it, and every put writes to it before
     * notifying subscribers.
     */
    public BundleStore store;
    /**
     * One Subject per observed key, created lazily by observe. notifyChanged emits nothing for a
     * key that has no entry here.
     */
    public HashMap<String, Subject> subjects;
    /**
     * Receives all handler and list calls. No put method touches it, so writes through this class
     * never reach registered handlers by this route.
     */
    public CallbackRegistry helper;
    /**
     * The flag each two-argument put passes to its three-argument form. The constructor sets it to
     * false, and nothing else in this class changes it.
     */
    public boolean defaultPersist;


    /**
     * Create a local observable bundle copy;
     */
    public ObservableBundle() {
        // Delegates through the one-argument constructor to (null, true). Java requires this(...)
        // to come first, so the patch check runs after the fields have already been set.
        this(null);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5156970)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5156970);
        }
    }

    /**
     * Create a local observable bundle copy.
     *
     * @param data - source bundle to be observed
     */
    public ObservableBundle(Bundle data) {
        // Copying is the default here: this delegates with copyData set to true.
        this(data, true);
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 4533400)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 4533400);
        }
    }

    public ObservableBundle(Bundle data, boolean copyData) {

        if (PatchProxy.isSupport(new Object[]{data, new Byte(copyData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12229905)) {

            PatchProxy.accessDispatch(new Object[]{data, new Byte(copyData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12229905);

            return;

        }

        // All four fields are assigned here, after the patch check. A patched call returns above
        // before any of them is set.
        this.defaultPersist = false;
        this.store = new BundleStore(data, copyData);
        this.subjects = new HashMap();
        this.helper = new CallbackRegistry();
    }

    /**
     * Interface of handler to be executed.
     */
    public interface MessageHandler {
        Object handleMessage(Object key);
    }

    /**
     * Passes the key and the factory object to the registry unchanged. Nothing is read from the
     * store.
     */
    public ArrayList<Object> getList(@NonNull String key, Object valuesFactorty) {
        if (PatchProxy.isSupport(new Object[]{key, valuesFactorty}, this, changeQuickRedirect, 5317528)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{key, valuesFactorty}, this, changeQuickRedirect, 5317528);
        }
        return helper.getList(key, valuesFactorty);
    }

    /**
     * Registers a handler for the key.
     *
     * @param key     Bundle Key
     * @param handler Event Handler to be registered
     */
    public void registerHandler(@NonNull String key, @NonNull MessageHandler handler) {
        if (PatchProxy.isSupport(new Object[]{key, handler}, this, changeQuickRedirect, 14323985)) {
            PatchProxy.accessDispatch(new Object[]{key, handler}, this, changeQuickRedirect, 14323985);
            return;
        }
        // Any result of the registry call is dropped here; registerHandlerKey makes the same call
        // and returns that result.
        helper.registerHandler(key, handler);
    }

    /**
     * Same as registerHandler(), but returns the registry's result.
     *
     * @param key     Bundle Key
     * @param handler MessageHandler to be registered
     */
    public String registerHandlerKey(@NonNull String key, @NonNull MessageHandler handler) {
        if (PatchProxy.isSupport(new Object[]{key, handler}, this, changeQuickRedirect, 13024515)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, handler}, this, changeQuickRedirect, 13024515);
        }
        return helper.registerHandler(key, handler);
    }

    /**
     * Unregisters the handler.
     *
     * @param handler MessageHandler to be unregistered
     */
    public void unregisterHandler(@NonNull MessageHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, 10487704)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, 10487704);
            return;
        }
        helper.unregisterHandler(handler);
    }

    /**
     * Function to unregister Handler by a key
     *
     * @param key - key to handler functions
     */
    public void unregisterKey(@NonNull String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 7053058)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 7053058);
            return;
        }
        helper.unregisterKey(key);
    }

    public void registerKey(@NonNull String key, @NonNull MessageHandler handler) {
        if (PatchProxy.isSupport(new Object[]{key, handler}, this, changeQuickRedirect, 2988308)) {

            PatchProxy.accessDispatch(new Object[]{key, handler}, this, changeQuickRedirect, 2988308);

            return;

        }

        helper.registerKey(key, handler);
    }

    public boolean getBoolean(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 7687209)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 7687209);
        }
        // Passes false to the store as the fallback value for this key.
        return this.store.getBoolean(s, false);
    }

    public boolean getBoolean(String s, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{s, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8885252)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{s, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8885252);
        }
        return this.store.getBoolean(s, flag);
    }

    public BundleStore getStore() {
        return this.store;
    }

    public Object getObject(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 4026572)) {
            return PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 4026572);
        }
        // Returns the raw stored value. observe uses this same lookup to choose its start value.
        return this.store.get(s);
    }

    public Serializable getSerializable(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 9624842)) {
            return (Serializable) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 9624842);
        }
        // Passes null to the store as the fallback value.
        return this.store.getSerializable(s, null);
    }

    public void putSerializable(@Nullable String key, @Nullable Serializable serializable, boolean flag) {

        if (PatchProxy.isSupport(new Object[]{key, serializable, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7654640)) {

            PatchProxy.accessDispatch(new Object[]{key, serializable, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7654640);

            return;

        }

        this.store.putSerializable(key, serializable, flag);

        // The write must come before the notify. notifyChanged emits what the store holds at that
        // moment, so notifying first would send subscribers the previous value.
        notifyChanged(key);

    }

    public void putString(@Nullable String key, @Nullable String value, boolean flag) {

        if (PatchProxy.isSupport(new Object[]{key, value, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3776680)) {

            PatchProxy.accessDispatch(new Object[]{key, value, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3776680);

            return;

        }
        this.store.putString(key, value, flag);
        notifyChanged(key);
    }

    public void putStringArray(@Nullable String key, @Nullable String[] stringArray, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, stringArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8501843)) {
            PatchProxy.accessDispatch(new Object[]{key, stringArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8501843);
            return;
        }
        this.store.putStringArray(key, stringArray, flag);
        notifyChanged(key);
    }

    /**
     * Returns the stream of values for the key, starting with the current value if there is one.
     * The subject for the key is created on the first call.
     *
     * @param s Bundle Key Name
     * @return Observable
     */
    public Observable observe(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 3032302)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 3032302);
        }
        Subject result;
        // Repeated calls for one key share one subject, so a single put reaches every Observable
        // returned for that key.
        if (this.subjects.containsKey(s)) {
            result = this.subjects.get(s);
        } else {
            // A PublishSubject keeps no value of its own, which is why the current value is
            // prepended below.
            result = PublishSubject.create();
            this.subjects.put(s, result);
        }

        // The start value is read when observe is called, not when the Observable is subscribed. A
        // subscriber that joins later still gets that earlier value first, then every later
        // emission. If the current value is null, the bare subject is returned and nothing arrives
        // until the next notifyChanged.
        return getObject(s) != null ? result.startWith(getObject(s)) : result;
    }

    /**
     * Emits the current value of the key to its subscribers, if the key is observed.
     *
     * @param s changed key
     */
    public void notifyChanged(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 4898698)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 4898698);
            return;
        }
        // A key that was never observed, or whose subject clear dropped, is written without any
        // emission.
        if (this.subjects.containsKey(s)) {
            // Emits the value read back from the store now, not a value handed in by the caller.
            this.subjects.get(s).onNext(this.store.get(s));
        }
    }

    public void initialize(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 5581663)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 5581663);
            return;
        }
        // The store and registry are created only when null, so an existing store is reused and
        // re-initialized from the bundle. The subjects map is left as it is, so current
        // subscribers stay attached.
        if (this.store == null) {
            this.store = new BundleStore();
        }
        this.store.initialize(bundle);
        if (this.helper == null) {
            this.helper = new CallbackRegistry();
        }
        // The registry is initialized on every call, even when it was just created above.
        this.helper.init();
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9029795)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9029795);
            return;
        }
        // Dropping the subjects does not complete them. Current subscribers keep their
        // subscription but receive nothing more, because notifyChanged only finds subjects in this
        // map. The next observe for a key starts a new subject.
        this.subjects.clear();
        this.store.clear();
        this.helper.clear();
    }


    /**
     * Sets a boolean value for a key and notifies subscribers of the change.
     *
     * @param key   String key name
     * @param value value
     */
    public void putBooleanWithFlag(@Nullable String key, boolean value, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16704554)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16704554);
            return;
        }
        // The flag is passed to the store unchanged; its effect is decided there.
        this.store.putBoolean(key, value, flag);
        notifyChanged(key);
    }

    public void putBooleanArray(@Nullable String key, @Nullable boolean[] arr, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, arr, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6122670)) {
            PatchProxy.accessDispatch(new Object[]{key, arr, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6122670);
            return;
        }
        this.store.putBooleanArray(key, arr, flag);
        notifyChanged(key);
    }

    /**
     * Sets a bundle object
     */
    public void putBundle(@Nullable String key, @Nullable Bundle bundle, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, bundle, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7609798)) {
            PatchProxy.accessDispatch(new Object[]{key, bundle, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7609798);
            return;
        }
        this.store.putBundle(key, bundle, flag);
        notifyChanged(key);
    }

    /**
     * Sets a DOUBLE value for a key and notifies subscribers of the change.
     */
    public void putDouble(@Nullable String key, double value, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, new Double(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7611155)) {
            PatchProxy.accessDispatch(new Object[]{key, new Double(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7611155);
            return;
        }
        this.store.putDouble(key, value, flag);
        notifyChanged(key);
    }

    /**
     * Sets a DOUBLE array for a key and notifies subscribers of the change.
     */
    public void putDoubleArray(@Nullable String key, @Nullable double[] doubleArray, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, doubleArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2003611)) {
            PatchProxy.accessDispatch(new Object[]{key, doubleArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2003611);
            return;
        }
        this.store.putDoubleArray(key, doubleArray, flag);
        notifyChanged(key);
    }

    /**
     * Sets a FLOAT value for a key and notifies subscribers of the change.
     */
    public void putFloat(@Nullable String key, float value, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, new Float(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12911108)) {
            PatchProxy.accessDispatch(new Object[]{key, new Float(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12911108);
            return;
        }
        this.store.putFloat(key, value, flag);
        notifyChanged(key);
    }

    /**
     * Sets a integer value for a key and notifies subscribers of the change.
     *
     * @param key   String key name
     * @param value value
     */
    public void putInt(@Nullable String key, int value, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3467491)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3467491);
            return;
        }
        this.store.putInt(key, value, flag);
        notifyChanged(key);
    }

    public void putIntArray(@Nullable String key, @Nullable int[] intArray, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, intArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4383861)) {
            PatchProxy.accessDispatch(new Object[]{key, intArray, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4383861);
            return;
        }
        this.store.putIntArray(key, intArray, flag);
        notifyChanged(key);
    }

    public void putParcelableList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> arrayList, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{key, arrayList, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6324273)) {
            PatchProxy.accessDispatch(new Object[]{key, arrayList, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6324273);
            return;
        }
        this.store.putParcelableList(key, arrayList, flag);
        notifyChanged(key);
    }

    public void restore(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 13428979)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 13428979);
        } else if (bundle != null) {
            // A null bundle is ignored. Restored values are not pushed to subscribers, because no
            // notifyChanged follows. They show up only as the start value of a later observe call.
            this.store.restore(bundle);
        }
    }

    /**
     * Sets a boolean value for a key and notifies subscribers of the change.
     */
    public void putBoolean(@Nullable String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4263196)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4263196);
            return;
        }
        // Uses defaultPersist as the flag, as every two-argument put below does. Each one ends in
        // its three-argument overload, which writes to the store and notifies.
        putBooleanWithFlag(key, value, this.defaultPersist);
    }

    public void putBooleanArray(@Nullable String key, @Nullable boolean[] arr) {
        if (PatchProxy.isSupport(new Object[]{key, arr}, this, changeQuickRedirect, 14750860)) {
            PatchProxy.accessDispatch(new Object[]{key, arr}, this, changeQuickRedirect, 14750860);
            return;
        }
        putBooleanArray(key, arr, this.defaultPersist);
    }
    /**
     * Sets a bundle object
     */
    public void putBundle(@Nullable String key, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{key, bundle}, this, changeQuickRedirect, 12463562)) {
            PatchProxy.accessDispatch(new Object[]{key, bundle}, this, changeQuickRedirect, 12463562);
            return;
        }
        putBundle(key, bundle, this.defaultPersist);
    }

    /**
     *
     * Sets a DOUBLE value for a key and notifies subscribers of the change.
     */
    public void putDouble(@Nullable String key, double value) {
        if (PatchProxy.isSupport(new Object[]{key, new Double(value)}, this, changeQuickRedirect, 14399267)) {
            PatchProxy.accessDispatch(new Object[]{key, new Double(value)}, this, changeQuickRedirect, 14399267);
            return;
        }
        putDouble(key, value, this.defaultPersist);
    }

    public void putDoubleArray(@Nullable String key, @Nullable double[] doubleArray) {
        if (PatchProxy.isSupport(new Object[]{key, doubleArray}, this, changeQuickRedirect, 14116835)) {
            PatchProxy.accessDispatch(new Object[]{key, doubleArray}, this, changeQuickRedirect, 14116835);
            return;
        }
        putDoubleArray(key, doubleArray, this.defaultPersist);
    }

    public void putFloat(@Nullable String key, float value) {
        if (PatchProxy.isSupport(new Object[]{key, new Float(value)}, this, changeQuickRedirect, 5266821)) {
            PatchProxy.accessDispatch(new Object[]{key, new Float(value)}, this, changeQuickRedirect, 5266821);
            return;
        }
        putFloat(key, value, this.defaultPersist);
    }

    public void putInt(@Nullable String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, 1552669)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, 1552669);
            return;
        }
        putInt(key, value, this.defaultPersist);
    }

    public void putIntArray(@Nullable String key, @Nullable int[] intArray) {
        if (PatchProxy.isSupport(new Object[]{key, intArray}, this, changeQuickRedirect, 504619)) {
            PatchProxy.accessDispatch(new Object[]{key, intArray}, this, changeQuickRedirect, 504619);
            return;
        }
        putIntArray(key, intArray, this.defaultPersist);
    }

    public void putParcelableList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> arrayList) {
        if (PatchProxy.isSupport(new Object[]{key, arrayList}, this, changeQuickRedirect, 11420791)) {
            PatchProxy.accessDispatch(new Object[]{key, arrayList}, this, changeQuickRedirect, 11420791);
            return;
        }
        putParcelableList(key, arrayList, this.defaultPersist);
    }

    public void putSerializable(@Nullable String key, @Nullable Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{key, serializable}, this, changeQuickRedirect, 15318669)) {
            PatchProxy.accessDispatch(new Object[]{key, serializable}, this, changeQuickRedirect, 15318669);
            return;
        }
        putSerializable(key, serializable, this.defaultPersist);
    }

    public void putString(@Nullable String key, @Nullable String str) {
        if (PatchProxy.isSupport(new Object[]{key, str}, this, changeQuickRedirect, 11429346)) {
            PatchProxy.accessDispatch(new Object[]{key, str}, this, changeQuickRedirect, 11429346);
            return;
        }
        putString(key, str, this.defaultPersist);
    }


    public void putStringArray(@Nullable String key, @Nullable String[] stringArray) {
        if (PatchProxy.isSupport(new Object[]{key, stringArray}, this, changeQuickRedirect, 7137692)) {
            PatchProxy.accessDispatch(new Object[]{key, stringArray}, this, changeQuickRedirect, 7137692);
            return;
        }
        putStringArray(key, stringArray, this.defaultPersist);
    }

    public interface ValueFactory {
        Object create(String name, Object value);
    }


}
