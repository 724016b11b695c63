/*
 * Turns image, video and mixed media pick requests into intents for an in-app camera or album
 * screen, checks the permissions such a pick needs, and reads the picked items back. The choose
 * methods normalize request fields such as size type, durations, counts and camera facing into
 * integer extras. They build the intent from createUgcIntent plus a camera or album layer, then
 * keep it only if it resolves inside the calling package. requestPermissions is a separate step
 * that asks MsiContext for the permission names a pick implies and reports a combined result.
 * After the screen returns, parseMediaList turns its JSON extra into MediaItem objects, and
 * resolveLocalPath copies a chosen file into the container's temporary directory.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.api.image.ChooseImageParam;
import com.meituan.msi.api.video.ChooseMediaParam;
import com.meituan.msi.api.video.ChooseVideoParam;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UgcIntentHelper {
    /**
     * Patch hook read at the start of every method; when PatchProxy reports support for a method
     * id, the dispatched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * granted is false as soon as any non-location permission is denied; locationGranted carries
     * the Media.Location outcome; errorCode is 0 and errorMessage null on full success.
     */
    public interface PermissionCallback {
        void onResult(boolean granted, boolean locationGranted, int errorCode, String errorMessage);
    }

    /**
     * Plain holder for one picked item, filled only by parseMediaItem from one object of the
     * returned JSON array.
     */
    public static final class MediaItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int duration;
        public long fileSize;
        public int height;
        public String localIdentifier;
        public String localPath;
        public int mediaType;
        public int width;
        public String videoCoverId;
        public String videoCoverPath;
    }

    static {
        com.meituan.android.paladin.a.c(5510556048914141053L);
    }

    /**
     * Scans the list case-insensitively, ignoring nulls and unknown names, then maps the two flags
     * through sizeTypeFlags; for example ["Original"] gives 1, ["compressed"] gives 2, and both
     * names or neither give 0.
     */
    private static int parseSizeType(List<String> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2901291)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 2901291)).intValue();
        }
        if (list == null || list.isEmpty()) {
            return 0;
        }
        boolean hasOriginal = false;
        boolean hasCompressed = false;
        for (String sizeType : list) {
            if (sizeType != null) {
                if ("original".equalsIgnoreCase(sizeType)) {
                    hasOriginal = true;
                } else if ("compressed".equalsIgnoreCase(sizeType)) {
                    hasCompressed = true;
                }
            }
        }
        return sizeTypeFlags(hasOriginal, hasCompressed);
    }

    /**
     * Array counterpart of parseSizeType with the same mapping, testing each name through
     * containsIgnoreCase; a null or empty array gives 0.
     */
    private static int parseSizeTypes(String[] sizeTypes) {
        Object[] args = {sizeTypes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16235917)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 16235917)).intValue();
        }
        if (sizeTypes == null || sizeTypes.length == 0) {
            return 0;
        }
        return sizeTypeFlags(containsIgnoreCase(sizeTypes, "original"), containsIgnoreCase(sizeTypes, "compressed"));
    }

    /**
     * Only "camera" in any letter case selects the camera path; null or any other source leads the
     * callers to the album path.
     */
    private static boolean isCameraSource(String sourceType) {
        Object[] args = {sourceType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 7680111) ? ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 7680111)).booleanValue() : "camera".equalsIgnoreCase(sourceType);
    }

    /**
     * Null entries in values are skipped, and a null array or null target gives false rather than
     * throwing.
     */
    public static boolean containsIgnoreCase(String[] values, String target) {
        Object[] args = {values, target};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11906663)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 11906663)).booleanValue();
        }
        if (values == null || target == null) {
            return false;
        }
        for (String value : values) {
            if (value != null && value.equalsIgnoreCase(target)) {
                return true;
            }
        }
        return false;
    }

    public static String resolveLocalPath(String path, MsiContext msiContext, String privacyToken) {
        InputStream inputStream = null;
        String suffix;
        boolean copied;
        Object[] args = {path, msiContext, privacyToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16758018)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 16758018);
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The hex form of the current time in milliseconds becomes the variable part of the temp
        // file name built below.
        String hexString = Long.toHexString(new Date().getTime());
        try {
            if (path.startsWith("content://")) {
                ContentResolverWrapper contentResolver = Privacy.createContentResolver(AppContext.getContext(), privacyToken);
                // Without a resolver or an open stream there is nothing to copy, so both cases
                // return an empty path.
                if (contentResolver == null) {
                    return "";
                }
                Uri uri = Uri.parse(path);
                inputStream = contentResolver.openInputStream(uri);
                suffix = contentResolver.getFileSuffix(uri);
                if (inputStream == null) {
                    return "";
                }
            } else {
                // For ordinary paths inputStream stays null; that null later selects copyFile over
                // writeStreamToFile and decides the fallback result.
                suffix = MediaFileUtils.getFileSuffix(path);
            }
        } catch (Exception e) {
            MediaLogger.log("getPath open stream failed: " + e.getMessage());
            // The stream may already be open when getFileSuffix throws, so it is closed before
            // returning.
            StreamUtils.closeQuietly(inputStream);
            return "";
        }
        // Example: a suffix of ".mp4" gives tmp_<hex>.mp4, and an empty or null suffix leaves just
        // tmp_<hex>.
        String fileName = "tmp_" + hexString + (!TextUtils.isEmpty(suffix) ? suffix : "");
        File file = new File(msiContext.getFileProvider().getTmpDir(), fileName);
        try {
            if (inputStream != null) {
                copied = MediaFileUtils.writeStreamToFile(inputStream, file.getAbsolutePath());
            } else {
                copied = MediaFileUtils.copyFile(path, file.getAbsolutePath(), ErrorInfo.of(msiContext.getRequestInfo()));
            }
        } finally {
            // The stream is closed whether the write succeeds, returns false or throws.
            StreamUtils.closeQuietly(inputStream);
        }
        if (copied) {
            return msiContext.getFileProvider().getContainerTmpFile(fileName);
        }
        // A failed stream copy has no usable source path and returns "", whereas a failed file
        // copy hands back the original path prefixed with the file: scheme.
        return inputStream != null ? "" : "file:" + path;
    }

    /**
     * Encodes the size choice as 1 for original only and 2 for compressed only, with both flags
     * set or neither set giving 0.
     */
    private static int sizeTypeFlags(boolean original, boolean compressed) {
        Object[] args = {new Byte(original ? (byte) 1 : (byte) 0), new Byte(compressed ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6698748)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 6698748)).intValue();
        }
        if (original && compressed) {
            return 0;
        }
        if (original) {
            return 1;
        }
        return compressed ? 2 : 0;
    }

    /**
     * Base intent for both the camera and album builders, carrying the fixed biz value 1002, the
     * permission token, media type, size type and is_ugc_new; the callers add their
     * screen-specific extras on top.
     */
    private static Intent createUgcIntent(String action, String permissionToken, int mediaType, int sizeType) {
        Object[] args = {action, permissionToken, new Integer(mediaType), new Integer(sizeType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10171657)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 10171657);
        }
        Intent intent = new Intent(action);
        intent.putExtra("biz", 1002);
        intent.putExtra("permissionToken", permissionToken);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("sizeType", sizeType);
        intent.putExtra("is_ugc_new", true);
        return intent;
    }

    /**
     * Adds capture duration bounds and camera facing to the camera action; saveToAlbum is the
     * inverse of saveToSandbox, so a sandbox request sends saveToAlbum false.
     */
    private static Intent createCameraIntent(String permissionToken, int mediaType, int sizeType, boolean saveToSandbox, int minDuration, int maxDuration, int cameraFacing) {
        Object[] args = {permissionToken, new Integer(mediaType), new Integer(sizeType), new Byte(saveToSandbox ? (byte) 1 : (byte) 0), new Integer(minDuration), new Integer(maxDuration), new Integer(cameraFacing)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13593444)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 13593444);
        }
        Intent intent = createUgcIntent("com.sankuai.waimai.ugc.creator.UGC_CAMERA", permissionToken, mediaType, sizeType);
        intent.putExtra("minCaptureDuration", minDuration);
        intent.putExtra("maxCaptureDuration", maxDuration);
        intent.putExtra("camera", cameraFacing);
        intent.putExtra("saveToAlbum", !saveToSandbox);
        return intent;
    }

    /**
     * Adds the selection count and the selectable duration bounds to the album action.
     */
    private static Intent createAlbumIntent(String permissionToken, int mediaType, int sizeType, int maxCount, int minDuration, int maxDuration) {
        Object[] args = {permissionToken, new Integer(mediaType), new Integer(sizeType), new Integer(maxCount), new Integer(minDuration), new Integer(maxDuration)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12175095)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 12175095);
        }
        Intent intent = createUgcIntent("com.sankuai.waimai.ugc.creator.UGC_ALBUM", permissionToken, mediaType, sizeType);
        intent.putExtra("maxMediaCount", maxCount);
        intent.putExtra("minSelectDuration", minDuration);
        intent.putExtra("maxSelectDuration", maxDuration);
        return intent;
    }

    /**
     * Uses media type 1 on both paths. Camera picks pass zero durations and facing 0, while album
     * picks take the requested count, with 0 or a negative count raised to 1. The result is null
     * when the intent cannot be resolved in this package.
     */
    public static Intent chooseImage(Context context, ChooseImageParam chooseImageParam, String sourceType, String permissionToken) {
        Object[] args = {context, chooseImageParam, sourceType, permissionToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4506051)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 4506051);
        }
        int sizeType = parseSizeType(chooseImageParam.sizeType);
        ChooseImageParam.MtParam mtParam = chooseImageParam._mt;
        boolean saveToSandbox = mtParam != null && mtParam.saveToSandbox;
        if (isCameraSource(sourceType)) {
            return resolveIntentPackage(context, createCameraIntent(permissionToken, 1, sizeType, saveToSandbox, 0, 0, 0));
        }
        int count = chooseImageParam.count;
        if (count <= 0) {
            count = 1;
        }
        return resolveIntentPackage(context, createAlbumIntent(permissionToken, 1, sizeType, count, 0, 0));
    }

    /**
     * Uses media type 2. A maxDuration of 0 or less becomes 60, minDuration is clamped at 0,
     * facing is 1 only for exactly "front", and compressed maps to size type 2 versus 1 otherwise.
     * For example, maxDuration -5 with minDuration -1 yields 60 and 0. Album picks are limited to
     * one item.
     */
    public static Intent chooseVideo(Context context, @NonNull ChooseVideoParam chooseVideoParam, String sourceType, String permissionToken) {
        Object[] args = {context, chooseVideoParam, sourceType, permissionToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11030945)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 11030945)
;
        }
        int maxDuration = chooseVideoParam.maxDuration;
        if (maxDuration <= 0) {
            maxDuration = 60;
        }
        int cameraFacing = "front".equals(chooseVideoParam.camera) ? 1 : 0;
        int sizeType = chooseVideoParam.compressed ? 2 : 1;
        ChooseVideoParam.MtParam mtParam = chooseVideoParam._mt;
        boolean saveToSandbox = mtParam != null && mtParam.saveToSandbox;
        if (isCameraSource(sourceType)) {
            return resolveIntentPackage(context, createCameraIntent(permissionToken, 2, sizeType, saveToSandbox, Math.max(chooseVideoParam.minDuration, 0), maxDuration, cameraFacing));
        }
        return resolveIntentPackage(context, createAlbumIntent(permissionToken, 2, sizeType, 1, Math.max(chooseVideoParam.minDuration, 0), maxDuration));
    }

    /**
     * Media type comes from getMediaTypeInfo and size type from parseSizeTypes; unlike
     * chooseVideo, minDuration is passed as 0 on both paths.
     */
    public static Intent chooseMedia(Context context, ChooseMediaParam chooseMediaParam, String sourceType, String permissionToken) {
        Object[] args = {context, chooseMediaParam, sourceType, permissionToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8549379)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 8549379);
        }
        // maxDuration is clamped to the range 3 to 180: 1 becomes 3, 200 becomes 180, and 60 stays
        // 60.
        int max = Math.max(chooseMediaParam.maxDuration, 3);
        if (max > 180) {
            max = 180;
        }
        int intValue = ((Integer) getMediaTypeInfo(chooseMediaParam.mediaType).first).intValue();
        int cameraFacing = "front".equals(chooseMediaParam.camera) ? 1 : 0;
        int sizeType = parseSizeTypes(chooseMediaParam.sizeType);
        ChooseMediaParam.MtParam mtParam = chooseMediaParam._mt;
        boolean saveToSandbox = mtParam != null && mtParam.saveToSandbox;
        if (isCameraSource(sourceType)) {
            return resolveIntentPackage(context, createCameraIntent(permissionToken, intValue, sizeType, saveToSandbox, 0, max, cameraFacing));
        }
        // Album picks default to 9 items when count is 0 or negative.
        int count = chooseMediaParam.count;
        if (count <= 0) {
            count = 9;
        }
        return resolveIntentPackage(context, createAlbumIntent(permissionToken, intValue, sizeType, count, 0, max));
    }

    /**
     * Maps requested media types to a code and label. "mix" anywhere or more than one entry gives
     * (0, mix), and a single "image" gives (1, image). Any other single entry, or an empty array,
     * falls through to (2, video), while null gives (0, mix). chooseMedia reads only the code,
     * through first.
     */
    public static DeviceWidthRule<Integer, String> getMediaTypeInfo(String[] mediaTypes) {
        Object[] args = {mediaTypes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8649352)) {
            return (DeviceWidthRule) PatchProxy.accessDispatch(args, null, redirect, 8649352);
        }
        if (mediaTypes != null) {
            return (containsIgnoreCase(mediaTypes, "mix") || mediaTypes.length > 1) ? new DeviceWidthRule<>(0, "mix") : containsIgnoreCase(mediaTypes, "image") ? new DeviceWidthRule<>(1, "image") : new DeviceWidthRule<>(2, "video");
        }
        return new DeviceWidthRule<>(0, "mix");
    }

    /**
     * Builds the permission names a pick needs and passes them to MsiContext.checkPermissions with
     * token, converting the answer for permissionCallback. Example: camera source, mediaType
     * "video", not sandboxed, count 3, location on gives Camera, Storage, Microphone,
     * MultiImgPicker, Media.Location. An album pick needs only Storage.read plus the count and
     * location extras.
     */
    public static void requestPermissions(MsiContext msiContext, String sourceType, String mediaType, boolean saveToSandbox, int count, String token, boolean includeLocation, PermissionCallback permissionCallback) {
        Object[] args = {msiContext, sourceType, mediaType, new Byte(saveToSandbox ? (byte) 1 : (byte) 0), new Integer(count), token, new Byte(includeLocation ? (byte) 1 : (byte) 0), permissionCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15254707)) {
            PatchProxy.accessDispatch(args, null, redirect, 15254707);
            return;
        }
        ArrayList arrayList = new ArrayList();
        boolean isCameraSource = isCameraSource(sourceType);
        // Only video and mix captures add a microphone request; images never do.
        boolean needsMicrophone = "video".equalsIgnoreCase(mediaType) || "mix".equalsIgnoreCase(mediaType);
        if (isCameraSource) {
            arrayList.add("Camera");
            // Camera captures not saved to the sandbox also request Storage.
            if (!saveToSandbox) {
                arrayList.add("Storage");
            }
            if (needsMicrophone) {
                arrayList.add("Microphone");
            }
        } else {
            arrayList.add("Storage.read");
        }
        if (count > 1) {
            arrayList.add("MultiImgPicker");
        }
        if (includeLocation) {
            arrayList.add("Media.Location");
        }
        msiContext.checkPermissions((String[]) arrayList.toArray(new String[0]), token, new MsiPermissionGuard.d_2() {
            @Override
            public void a(String scene, String[] permissions, int[] grantResults, String extra) {
                boolean granted;
                // A missing or empty result counts as refusal of everything, including location.
                if (grantResults == null || grantResults.length == 0) {
                    permissionCallback.onResult(false, false, PermissionResults.getErrorCode(grantResults), PermissionResults.getErrorMessage(grantResults));
                    return;
                }
                boolean locationGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // A result above zero counts as granted; zero and negative values count as
                    // denied.
                    if (grantResults[i] > 0) {
                        granted = true;
                    } else {
                        granted = false;
                    }
                    // location is optional: it only affects the second flag
                    if (permission.equals("Media.Location")) {
                        locationGranted = granted;
                    } else if (!granted) {
                        // Stops at the first denied non-location permission; locationGranted here
                        // reflects a Media.Location entry already passed in the loop, and stays
                        // true if there was none.
                        permissionCallback.onResult(false, locationGranted, PermissionResults.getErrorCode(grantResults), PermissionResults.getErrorMessage(grantResults));
                        return;
                    }
                }
                // Reached only when no non-location permission was denied.
                permissionCallback.onResult(true, locationGranted, 0, null);
            }
        });
    }

    /**
     * Pins the intent to the caller's own package and returns it only if IntentUtils finds a
     * component for it there. A null context or intent, or no match, yields null, which the choose
     * methods return unchanged.
     */
    private static Intent resolveIntentPackage(Context context, Intent intent) {
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14727323)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, 14727323);
        }
        if (context == null || intent == null) {
            return null;
        }
        intent.setPackage(context.getPackageName());
        if (IntentUtils.canResolve(context.getPackageManager(), intent)) {
            return intent;
        }
        return null;
    }

    /**
     * Entries without a localPath are dropped by returning null. Numeric fields absent from the
     * JSON default to 0, except mediaType, which defaults to -1, and absent text fields become
     * empty strings.
     */
    @Nullable
    private static MediaItem parseMediaItem(@Nullable JSONObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14966583)) {
            return (MediaItem) PatchProxy.accessDispatch(args, null, redirect, 14966583);
        }
        if (jsonObject == null) {
            return null;
        }
        MediaItem mediaItem = new MediaItem();
        mediaItem.mediaType = jsonObject.optInt("mediaType", -1);
        mediaItem.localIdentifier = jsonObject.optString("localIdentifier");
        mediaItem.localPath = jsonObject.optString("localPath");
        if (TextUtils.isEmpty(mediaItem.localPath)) {
            return null;
        }
        mediaItem.fileSize = jsonObject.optLong("fileSize");
        mediaItem.width = jsonObject.optInt("width");
        mediaItem.height = jsonObject.optInt("height");
        mediaItem.duration = jsonObject.optInt("duration");
        mediaItem.videoCoverPath = jsonObject.optString("videoCoverPath");
        mediaItem.videoCoverId = jsonObject.optString("videoCoverId");
        return mediaItem;
    }

    /**
     * Decodes the mediaList string extra, a JSON array of objects, into MediaItem objects in array
     * order, skipping entries that are not objects or that lack a localPath. A null intent, a
     * missing extra or malformed JSON gives an empty list.
     */
    public static List<MediaItem> parseMediaList(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5024077)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 5024077);
        }
        if (intent == null) {
            return Collections.emptyList();
        }
        String stringExtra = intent.getStringExtra("mediaList");
        if (TextUtils.isEmpty(stringExtra)) {
            return Collections.emptyList();
        }
        try {
            JSONArray jsonArray = new JSONArray(stringExtra);
            // Capacity matches the array length, but skipped entries can leave the list shorter.
            ArrayList arrayList = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                MediaItem mediaItem = parseMediaItem(jsonArray.optJSONObject(i));
                if (mediaItem != null) {
                    arrayList.add(mediaItem);
                }
            }
            return arrayList;
        } catch (JSONException e) {
            MediaLogger.log("parseMediaList failed: " + e.getMessage() + ", raw=" + stringExtra);
            return Collections.emptyList();
        }
    }
}
