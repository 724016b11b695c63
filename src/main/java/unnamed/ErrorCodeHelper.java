/*
 * Turns request failures into messages posted to a main-thread Handler, which shows them as toasts
 * or a relogin dialog on the activity held by ActivityHolder. showErrorMessage builds an error
 * code from the channel name, a three-digit code for the request path and a status class. The path
 * code is found by MD5-hashing the URL path and searching codeEntries, a list built lazily from
 * the keys and resource ids that registerCode puts into codeMap. Inside this class codeEntries is
 * only built while null, so keys registered after it exists do not reach it. Each static method
 * first hands the call to PatchProxy when it reports support for that method's id.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErrorCodeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9144776857328086480L);
    }

    /**
     * Maps each registration key to a resource id; created lazily by registerCode under the class
     * lock and read by loadCodeEntries to build codeEntries.
     */
    public static HashMap<String, Integer> codeMap;

    /**
     * Request paths, matched exactly, for which showNetworkError posts nothing; filled once by the
     * static block below.
     */
    public static final Set<String> whitelistPaths = new HashSet<>();

    /**
     * Null until loadCodeEntries builds it; volatile so the unlocked null checks in
     * resolveErrorCode and loadCodeEntries see a list assigned under the lock by another thread.
     */
    public static volatile List<KeyValueRequest> codeEntries = null;

    /**
     * Runs on the main looper so messages sent from any thread are shown on the UI thread; every
     * message is dropped when no activity is held.
     */
    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (ActivityHolder.getActivityRef() == null) {
                return;
            }
            if (ActivityHolder.getActivityRef().get() == null) {
                return;
            }
            int what = message.what;
            // The relogin dialog appears only while the user service reports a logged-in user, and
            // it cannot be cancelled, so its one button, which routes merchant_logout and finishes
            // the activity, is the way out.
            if (what == R.id.needlogin) {
                UserAccount userService = AppEnvironment2.getUserService();
                if (userService == null || !userService.isLoggedIn()) {
                    return;
                }

                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(ActivityHolder.getActivityRef().get());
                builder.setCancelable(false);
                builder.setMessage("您的登录信息已失效，请重新登录");
                builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        // Re-checks the held activity at click time; the click does nothing if it
                        // is gone.
                        if (ActivityHolder.getActivityRef().get() == null) {
                            return;
                        }
                        RouteDispatcher.register("merchant_logout", null);
                        ActivityHolder.getActivityRef().get().finish();
                    }
                });

                builder.showPlain();


            } else if (what == R.id.showmessage || what == R.id.failmessage
                    || what == R.id.nonetwork && message.obj instanceof String) {
                // Because && binds tighter than ||, the String check guards only nonetwork;
                // showmessage and failmessage cast obj to String directly.
                ToastUtils8.show((Context) ActivityHolder.getActivityRef().get(), (String) message.obj);
            }
        }
    };

    static {
        whitelistPaths.add("/bizapi/superVerify");
        whitelistPaths.add("/bizapi/login");
    }


    /**
     * Records or replaces the resource id for a key; null or empty keys are ignored. It takes the
     * same class lock as the list build in loadCodeEntries.
     */
    public static void registerCode(String key, int resId) {
        Object[] obj = new Object[]{key, new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, 16212630)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, 16212630);

        } else if (!TextUtils.isEmpty(key)) {
            synchronized (ErrorCodeHelper.class) {
                if (codeMap == null) {
                    codeMap = new HashMap<>();
                }
                codeMap.put(key, Integer.valueOf(resId));
            }

        }
    }


    /**
     * Returns the five-character code for the URL's path, or "00000" when none is found or any
     * step throws; the hashed path is the key searched in each entry's map.
     */
    private static String resolveErrorCode(String url) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 15198049)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 15198049);
        }
        try {

            String md5Hex = md5Hex(Uri.parse(url).getPath());
            // entries loaded just now need no second attempt
            boolean canRetry = true;
            if (codeEntries == null) {
                loadCodeEntries();
                canRetry = false;
            }
            String lookupCode = lookupCode(md5Hex);
            // A hit returns at once; a miss when the list already existed calls loadCodeEntries
            // and searches once more.
            if (!"00000".equals(lookupCode) || !canRetry) {
                return lookupCode;
            }

            loadCodeEntries();
            return lookupCode(md5Hex);
        } catch (Exception e) {
            return "00000";
        }
    }

    /**
     * Returns the first entry in list order whose map holds the path hash, joining that entry's
     * getUrl() value with the mapped value, so "12" and "345" give "12345"; a miss gives "00000".
     */
    private static String lookupCode(String pathHash) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pathHash}, null, changeQuickRedirect, 15969965)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pathHash}, null, changeQuickRedirect, 15969965);
        }
        // If codeEntries is still null here, iterating throws and resolveErrorCode's catch turns
        // that into "00000".
        for (KeyValueRequest keyValueRequest : codeEntries) {
            if (keyValueRequest.getHeaders() != null && keyValueRequest.getHeaders().containsKey(pathHash)) {

                return keyValueRequest.getUrl() + keyValueRequest.getHeaders().get(pathHash);
            }
        }
        return "00000";
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of text, always 32 characters, or null for
     * null input; both checked exceptions are rethrown as RuntimeException.
     */
    public static String md5Hex(String text) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 15097367)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 15097367);
        }
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking undoes sign extension, and values below 16 get a leading zero so each
                // byte yields two digits: byte 0x0a gives "0a", not "a".
                int unsignedInt = b & 0xff;
                if (unsignedInt < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(unsignedInt));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e2);
        }
    }

    /**
     * Posts the no-network toast unless the URL's path is on the whitelist; empty URLs post
     * nothing, while a URL with no path still posts.
     */
    public static void showNetworkError(String url) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 15730000)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 15730000);
        } else if (!TextUtils.isEmpty(url)) {

            Uri parse = Uri.parse(url);
            if (parse == null || parse.getPath() == null || !whitelistPaths.contains(parse.getPath())) {
                Message message = new Message();
                message.what = R.id.nonetwork;
                message.obj = "当前网络不可用，请检查网络设置\n或用电脑访问console.example进行操作";
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * Builds codeEntries from codeMap, pairing each key with the map ResourceLookup2 loads for its
     * resource id; the list is assigned only once complete, so readers never see it partly filled.
     */
    private static void loadCodeEntries() {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4483185)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4483185);
            return;
        }
        HashMap<String, Integer> hashMap = codeMap;
        // Does nothing when no code is registered or entries already exist. If another thread
        // built the list first, this call returns without building it again.
        if (hashMap != null && hashMap.size() != 0 && codeEntries == null) {
            synchronized (ErrorCodeHelper.class) {
                if (codeEntries != null) {
                    return;
                }
                List<KeyValueRequest> entries = new ArrayList<>();
                for (String key : codeMap.keySet()) {
                    if (entries.size() == 0) {
                        entries.add(new KeyValueRequest(key, ResourceLookup2.loadMap(AppEnvironment2.getApplication(), codeMap.get(key).intValue())));
                    } else {
                        // add the key only if no entry holds it yet
                        boolean exists = false;
                        for (KeyValueRequest keyValueRequest : entries) {
                            if (key.equals(keyValueRequest.getUrl())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            entries.add(new KeyValueRequest(key, ResourceLookup2.loadMap(AppEnvironment2.getApplication(), codeMap.get(key).intValue())));
                        }
                    }
                }
                codeEntries = entries;
            }
        }
    }

    /**
     * Posts a failure toast with a tip and an error code. The status becomes a class digit: 500
     * and up gives 5, 400 to 499 gives 4, 300 to 399 gives 3, 100 to 199 gives 1, below 100 gives
     * 9, and 200 to 299 keeps 2.
     */
    public static void showErrorMessage(String url, int statusCode) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url, new Integer(statusCode)}, null, changeQuickRedirect, 5642596)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(statusCode)}, null, changeQuickRedirect, 5642596);
            return;
        }

        String tip = "当前网络不可用，请检查网络设置\n或用电脑访问console.example进行操作";
        // The default no-network tip stays for classes 2, 3 and 1; only 5, 4 and 9 switch to the
        // connection-problem text.
        int statusClass = 2;
        if (statusCode >= 500) {

            tip = "连接有问题，请稍后重试\n或访问console.example进行操作";
            statusClass = 5;
        } else if (statusCode >= 400) {

            tip = "连接有问题，请稍后重试\n或访问console.example进行操作";
            statusClass = 4;
        } else if (statusCode >= 300) {

            statusClass = 3;
        } else if (statusCode < 200) {
            if (statusCode >= 100) {

                statusClass = 1;
            } else {

                tip = "连接有问题，请稍后重试\n或访问console.example进行操作";
                statusClass = 9;
            }
        }

        // "2" + channelName without dots + last three digits of the path's code + status class
        String errorCode = TextUtils.isEmpty(String.valueOf(AppEnvironment2.channelName)) ? "" : String.valueOf(2) + String.valueOf(AppEnvironment2.channelName).replace(".", "") + extractCode(resolveErrorCode(url)) + String.valueOf(statusClass);
        // For channel "x.y", an unresolved path and status 404 the code is "2" + "xy" + "000" +
        // "4", that is "2xy0004"; an empty channel name leaves the code blank.
        Message message = new Message();
        message.what = R.id.failmessage;
        message.obj = tip + "\n错误码 : " + errorCode;
        messageHandler.sendMessage(message);
    }

    /**
     * Keeps the last three characters of a five-character code, so "12345" gives "345"; null,
     * empty or any other length gives "000".
     */
    private static String extractCode(String code) {
        ChangeQuickRedirect changeQuickRedirect = ErrorCodeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{code}, null, changeQuickRedirect, 12287114)) {
            return (String) PatchProxy.accessDispatch(new Object[]{code}, null, changeQuickRedirect, 12287114);
        } else if (TextUtils.isEmpty(code) || code.length() != 5) {
            return "000";
        } else {
            code.substring(2);
            return code.substring(2);
        }
    }

}
