/*
 * Supplies privacy-wrapped system-service objects (camera, sensors, Wi-Fi, Bluetooth, telephony,
 * package and activity managers and others) through an instance that getInstance creates lazily
 * and shares. Each factory method takes the same path: if the static changeQuickRedirect patch
 * hook accepts the call, PatchProxy produces the result; otherwise the PrivacyManagerFactory from
 * ConfigHolder4.getInstance() is asked with the same arguments; and only when that lookup yields
 * null does the class build its own default object. The delegate is looked up on every call and
 * never stored here. createAccountManager also adds an Android version gate before the lookup, and
 * the constructor hands the new object to PrivacyInjector.inject.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.interfaces.MtActivityManager;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.MtPackageManager;
import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.MtTelephonyManager;
import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyManagerProvider implements PrivacyManagerFactory {
    /**
     * Written once under the class lock in getInstance; volatile so that a thread seeing it
     * non-null outside the lock also sees a fully constructed object.
     */
    public static volatile PrivacyManagerProvider instance;
    /**
     * Patch hook read by every method; each method copies it into a local first, so the isSupport
     * test and the accessDispatch call use the same value even if the field is reassigned
     * meanwhile.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any constructor or getInstance call can
        // execute.
        com.meituan.android.paladin.a.c(6876748032478663902L);
    }

    /**
     * Public, so callers can build instances besides the one getInstance shares; each construction
     * runs resolveDependencies.
     */
    public PrivacyManagerProvider() {
        resolveDependencies();
    }

    /**
     * Double-checked lazy creation: the unlocked null test skips the monitor once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building one. A patched dispatch returns its own result and never touches the shared field.
     */
    public static PrivacyManagerProvider getInstance() {
        // Robust hot-patch dispatch
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7730108)) {
            return (PrivacyManagerProvider) PatchProxy.accessDispatch(args, null, redirect, 7730108);
        }
        if (instance == null) {
            synchronized (PrivacyManagerProvider.class) {
                if (instance == null) {
                    instance = new PrivacyManagerProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the delegate's config when ConfigHolder4 holds a factory, else a fresh BleScanner2;
     * the default is built anew on each call, so two calls without a delegate return distinct
     * objects.
     */
    @Override
    public BleScanner3 getConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4250866)) {
            return (BleScanner3) PatchProxy.accessDispatch(args, this, redirect, 4250866);
        }
        // Fetched on every call rather than kept in a field, so this class never holds on to a
        // delegate between calls.
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getConfig();
        } else {
            return new BleScanner2();
        }
    }

    /**
     * Same fallback shape as getConfig: the delegate's answer when one is present, otherwise a new
     * DefaultDeviceInfo built with no arguments.
     */
    @Override
    public BluetoothApi getDeviceInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14972440)) {
            return (BluetoothApi) PatchProxy.accessDispatch(args, this, redirect, 14972440);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getDeviceInfo();
        } else {
            return new DefaultDeviceInfo();
        }
    }

    /**
     * The token is placed in the patch argument array and forwarded to the delegate, but the
     * MediaRecorderWrapper fallback is constructed without it, so the default object never
     * receives accessToken.
     */
    @Override
    public AudioRecorder createClipboardProvider(String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15436133)) {
            return (AudioRecorder) PatchProxy.accessDispatch(args, this, redirect, 15436133);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createClipboardProvider(accessToken);
        } else {
            return new MediaRecorderWrapper();
        }
    }

    /**
     * Context is the only input; it travels unchanged to either the delegate or the
     * DefaultPackageInfo constructor.
     */
    @Override
    public BluetoothService createPackageInfo(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10147995)) {
            return (BluetoothService) PatchProxy.accessDispatch(args, this, redirect, 10147995);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createPackageInfo(context);
        } else {
            return new DefaultPackageInfo(context);
        }
    }

    /**
     * Both arguments reach the fallback: DefaultSensorSource gets the context together with
     * locationOptions, unlike createSensorSession, which builds the same type from the context
     * alone.
     */
    @Override
    public ClipboardService createSensorHandler(Context context, LocationOptions locationOptions) {
        Object[] args = {context, locationOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12722247)) {
            return (ClipboardService) PatchProxy.accessDispatch(args, this, redirect, 12722247);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createSensorHandler(context, locationOptions);
        } else {
            return new DefaultSensorSource(context, locationOptions);
        }
    }

    /**
     * The token goes to the delegate only; the DefaultStorage fallback receives just the context.
     * createMediaDelegate builds the same type with locationOptions added.
     */
    @Override
    public ClipboardAccess createStorageProvider(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15988720)) {
            return (ClipboardAccess) PatchProxy.accessDispatch(args, this, redirect, 15988720);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createStorageProvider(context, accessToken);
        } else {
            return new DefaultStorage(context);
        }
    }

    @Override
    @Nullable
    public CameraManagerWrapper createFileProvider(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15203990)) {
            return (CameraManagerWrapper) PatchProxy.accessDispatch(args, this, redirect, 15203990);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createFileProvider(context, accessToken);
        } else {
            return new CameraWrapper(context, accessToken);
        }
    }

    /**
     * Below API 22 (LOLLIPOP_MR1) it returns null before ConfigHolder4 is consulted, so neither
     * the delegate nor SubscriptionHelper2 is used there. On API 21, for instance, the result is
     * null even when a delegate is installed; on API 22 or later the usual delegate-or-default
     * path runs.
     */
    @Override
    @Nullable
    public AccountSource createAccountManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4513830)) {
            return (AccountSource) PatchProxy.accessDispatch(args, this, redirect, 4513830);
        }
        // Tested after the patch dispatch, so a patch can still supply an object on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createAccountManager(context, accessToken);
        } else {
            return new SubscriptionHelper2(context, accessToken);
        }
    }

    /**
     * Context-only counterpart of createSensorHandler; its DefaultSensorSource fallback is built
     * without location options.
     */
    @Override
    public ClipboardService createSensorSession(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16341621)) {
            return (ClipboardService) PatchProxy.accessDispatch(args, this, redirect, 16341621);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createSensorSession(context);
        } else {
            return new DefaultSensorSource(context);
        }
    }

    /**
     * The three arguments go to the patch array and the delegate in declaration order; the
     * DefaultStorage fallback drops accessToken and keeps context and locationOptions.
     */
    @Override
    public ClipboardAccess createMediaDelegate(Context context, String accessToken, LocationOptions locationOptions) {
        Object[] args = {context, accessToken, locationOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6469215)) {
            return (ClipboardAccess) PatchProxy.accessDispatch(args, this, redirect, 6469215);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createMediaDelegate(context, accessToken, locationOptions);
        } else {
            return new DefaultStorage(context, locationOptions);
        }
    }

    /**
     * Returns the delegate's MtActivityManager when one exists, else an ActivityManagerWrapper
     * carrying both context and token.
     */
    @Override
    public MtActivityManager getActivityManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4224397)) {
            return (MtActivityManager) PatchProxy.accessDispatch(args, this, redirect, 4224397);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getActivityManager(context, accessToken);
        } else {
            return new ActivityManagerWrapper(context, accessToken);
        }
    }

    /**
     * Needs no Context: the token alone reaches the delegate or the LeScanner fallback, and that
     * fallback is never null.
     */
    @Override
    @Nullable
    public BleScanner4 createLocationProvider(String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6954137)) {
            return (BleScanner4) PatchProxy.accessDispatch(args, this, redirect, 6954137);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createLocationProvider(accessToken);
        } else {
            return new LeScanner(accessToken);
        }
    }

    /**
     * Each int is boxed with Integer.valueOf for the patch array in parameter order, so a patch
     * reads them by position. The delegate receives all six values; the AudioRecorder2 fallback
     * receives the five ints in the same order but not the token. Example: createMediaProfile(t,
     * 1, 2, 64000, 44100, 1) with no delegate builds AudioRecorder2(1, 2, 64000, 44100, 1).
     */
    @Override
    public MicrophoneRecorder createMediaProfile(String accessToken, int requestCode, int responseCode,
                                                 int audioEncodingBitRate, int audioSamplingRate,
                                                 int audioChannels) {
        Object[] args = {accessToken, Integer.valueOf(requestCode), Integer.valueOf(responseCode),
                Integer.valueOf(audioEncodingBitRate), Integer.valueOf(audioSamplingRate),
                Integer.valueOf(audioChannels)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13546412)) {
            return (MicrophoneRecorder) PatchProxy.accessDispatch(args, this, redirect, 13546412);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createMediaProfile(accessToken,
                    requestCode,
                    responseCode,
                    audioEncodingBitRate,
                    audioSamplingRate,
                    audioChannels);
        } else {
            return new AudioRecorder2(requestCode,
                    responseCode,
                    audioEncodingBitRate,
                    audioSamplingRate,
                    audioChannels);
        }
    }

    /**
     * The WifiManagerProxy fallback is always constructed from context and token, so a null result
     * here traces back to the patch or the delegate.
     */
    @Override
    @Nullable
    public MtWifiManager getWifiManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12129381)) {
            return (MtWifiManager) PatchProxy.accessDispatch(args, this, redirect, 12129381);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getWifiManager(context, accessToken);
        } else {
            return new WifiManagerProxy(context, accessToken);
        }
    }

    /**
     * Token-only lookup; the DefaultBluetoothAdapter fallback receives the same token the delegate
     * would.
     */
    @Override
    @Nullable
    public MtBluetoothAdapter getBluetoothAdapter(String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7372096)) {
            return (MtBluetoothAdapter) PatchProxy.accessDispatch(args, this, redirect, 7372096);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getBluetoothAdapter(accessToken);
        } else {
            return new DefaultBluetoothAdapter(accessToken);
        }
    }

    /**
     * Delegate result or a new TelephonyManagerProxy over context and token; a null context is
     * passed on without any check on either path.
     */
    @Nullable
    @Override
    public MtTelephonyManager getTelephonyManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4089040)) {
            return (MtTelephonyManager) PatchProxy.accessDispatch(args, this, redirect, 4089040);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getTelephonyManager(context, accessToken);
        } else {
            return new TelephonyManagerProxy(context, accessToken);
        }
    }

    /**
     * accessToken reaches the delegate only; the SensorManagerProxy fallback is built from the
     * context alone.
     */
    @Override
    public MtSensorManager getSensorManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3045833)) {
            return (MtSensorManager) PatchProxy.accessDispatch(args, this, redirect, 3045833);
        }
        PrivacyManagerFactory factory = ConfigHolder4.getInstance();
        if (factory != null) {
            return factory.getSensorManager(context, accessToken);
        } else {
            return new SensorManagerProxy(context);
        }
    }

    /**
     * Falls back to a ContentResolverAdapter built from context and token when ConfigHolder4
     * yields no factory.
     */
    @Override
    @Nullable
    public ContentResolverWrapper createSettingsProvider(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1514094)) {
            return (ContentResolverWrapper) PatchProxy.accessDispatch(args, this, redirect, 1514094);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createSettingsProvider(context, accessToken);
        } else {
            return new ContentResolverAdapter(context, accessToken);
        }
    }

    /**
     * Wraps a Camera the caller already holds. The delegate receives both token and camera; the
     * fallback ignores the token and attaches c to a new DefaultCamera.
     */
    @Override
    public CameraSource openCamera(String accessToken, Camera c) {
        Object[] args = {accessToken, c};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1898931)) {
            return (CameraSource) PatchProxy.accessDispatch(args, this, redirect, 1898931);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.openCamera(accessToken, c);
        } else {
            // setCamera runs before the object is returned, so the caller never sees this
            // DefaultCamera without the camera it passed in.
            CameraSource m = new DefaultCamera();
            m.setCamera(c);
            return m;
        }
    }

    /**
     * The fallback creates a DefaultCamera and calls openDefault on it before returning; if
     * openDefault throws, the exception leaves this method and no object is returned.
     */
    @Override
    public CameraSource openDefaultCamera(String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12483951)) {
            return (CameraSource) PatchProxy.accessDispatch(args, this, redirect, 12483951);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.openDefaultCamera(accessToken);
        } else {
            CameraSource m = new DefaultCamera();
            m.openDefault();
            return m;
        }
    }

    /**
     * id is boxed for the patch array and passed unchanged to the delegate or to
     * DefaultCamera.openById; no range check is made here, so an invalid id is left to whichever
     * implementation receives it.
     */
    @Override
    public CameraSource openCameraById(String accessToken, int id) {
        Object[] args = {accessToken, Integer.valueOf(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13885534)) {
            return (CameraSource) PatchProxy.accessDispatch(args, this, redirect, 13885534);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.openCameraById(accessToken, id);
        } else {
            CameraSource m = new DefaultCamera();
            m.openById(id);
            return m;
        }
    }

    /**
     * Falls back to a TelecomProvider built from context and token.
     */
    @Override
    public CallController createResolverProxy(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4051858)) {
            return (CallController) PatchProxy.accessDispatch(args, this, redirect, 4051858);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createResolverProxy(context, accessToken);
        } else {
            return new TelecomProvider(context, accessToken);
        }
    }

    /**
     * Returns an MtPackageManager from the delegate, else a PackageManagerProxy over context and
     * token.
     */
    @Override
    public MtPackageManager getPackageManager(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9583590)) {
            return (MtPackageManager) PatchProxy.accessDispatch(args, this, redirect, 9583590);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.getPackageManager(context, accessToken);
        } else {
            return new PackageManagerProxy(context, accessToken);
        }
    }

    /**
     * The default path returns a BluetoothService4 created from context and token; callers should
     * rely only on the declared CellInfoSource type.
     */
    @Nullable
    @Override
    public CellInfoSource createCellInfoProvider(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14006147)) {
            return (CellInfoSource) PatchProxy.accessDispatch(args, this, redirect, 14006147);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createCellInfoProvider(context, accessToken);
        } else {
            return new BluetoothService4(context, accessToken);
        }
    }

    /**
     * Declared to return LocationManagerProxy; the fallback is a DefaultBroadcast built from
     * context and token.
     */
    @Override
    @Nullable
    public LocationManagerProxy createBroadcastProvider(Context context, String accessToken) {
        Object[] args = {context, accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2631996)) {
            return (LocationManagerProxy) PatchProxy.accessDispatch(args, this, redirect, 2631996);
        }
        PrivacyManagerFactory privacyManagerFactory = ConfigHolder4.getInstance();
        if (privacyManagerFactory != null) {
            return privacyManagerFactory.createBroadcastProvider(context, accessToken);
        } else {
            return new DefaultBroadcast(context, accessToken);
        }
    }

    /**
     * Called from the constructor, so PrivacyInjector.inject receives this object before the
     * constructor finishes and before getInstance stores it in the shared field.
     */
    private void resolveDependencies() {
        // The flag is read but not used further
        boolean enabled = PrivacyInjector.inject(this).enabled;
    }
}
