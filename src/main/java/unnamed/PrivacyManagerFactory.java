package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import com.meituan.android.privacy.interfaces.MtActivityManager;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.MtPackageManager;
import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.MtTelephonyManager;
import com.meituan.android.privacy.interfaces.MtWifiManager;

/**
 * Makes the privacy-wrapped system services (camera, sensors, telephony, package and activity
 * managers, clipboard, bluetooth and the like), each for the caller's access token.
 */
public interface PrivacyManagerFactory {
    BleScanner3 getConfig();

    BluetoothApi getDeviceInfo();

    AudioRecorder createClipboardProvider(String accessToken);

    BluetoothService createPackageInfo(Context context);

    ClipboardService createSensorHandler(Context context, LocationOptions locationOptions);

    ClipboardAccess createStorageProvider(Context context, String accessToken);

    @Nullable
    CameraManagerWrapper createFileProvider(Context context, String accessToken);

    @Nullable
    AccountSource createAccountManager(Context context, String accessToken);

    ClipboardService createSensorSession(Context context);

    ClipboardAccess createMediaDelegate(Context context, String accessToken, LocationOptions locationOptions);

    MtActivityManager getActivityManager(Context context, String accessToken);

    @Nullable
    BleScanner4 createLocationProvider(String accessToken);

    MicrophoneRecorder createMediaProfile(String accessToken, int requestCode, int responseCode, int audioEncodingBitRate, int audioSamplingRate, int audioChannels);

    @Nullable
    MtWifiManager getWifiManager(Context context, String accessToken);

    @Nullable
    MtBluetoothAdapter getBluetoothAdapter(String accessToken);

    MtTelephonyManager getTelephonyManager(Context context, String accessToken);

    MtSensorManager getSensorManager(Context context, String accessToken);

    @Nullable
    ContentResolverWrapper createSettingsProvider(Context context, String accessToken);

    CameraSource openCamera(String accessToken, Camera c);

    CameraSource openDefaultCamera(String accessToken);

    CameraSource openCameraById(String accessToken, int id);

    CallController createResolverProxy(Context context, String accessToken);

    MtPackageManager getPackageManager(Context context, String accessToken);

    CellInfoSource createCellInfoProvider(Context context, String accessToken);

    @Nullable
    LocationManagerProxy createBroadcastProvider(Context context, String accessToken);
}
