/*
 * Reads SIM identity data through TelephonyManager and SubscriptionManager, mostly by reflection,
 * and also reports a local IPv4 address. getSubId maps SIM slot 0 or 1 to a subscription id. That
 * id is passed to getSimInfoByMethod or getPhoneNumber to fetch a subscriber id or a line number.
 * The default-data IMSI is cut down to a two-character MNC, which isCUCard checks against CU_MNC.
 * Errors are caught and printed, and most lookups then return the INVALID marker instead of
 * throwing.
 */
package com.dianping.videoview.utils.cellularfree;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class SimNumberHelper {
    /**
     * Marker returned in place of any value that could not be read; callers compare against it
     * with equals.
     */
    public static final String INVALID = "invalid";
    /**
     * Codes that isCUCard accepts, matched against characters 3 and 4 of the string it is given.
     */
    public static final String[] CU_MNC = {"01", "06", "09"};

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static String _getDefaultDataIMSI(Context context) {
        String result = INVALID;
        try {
            // Tries slot 0, then slot 1, and stops at the first slot whose id equals the default
            // data id; if neither matches, the value read for slot 1 stays in result.
            for (int i = 0; i < 2; i++) {
                int userSubId = getSubId(context, i);
                result = (String) getSimInfoByMethod(context, "getSubscriberId", userSubId);
                // Unboxes the Object from getDefaultDataSubId; a null throws here, and the catch
                // keeps whatever result already held.
                int systemSubId = (int) getDefaultDataSubId(context);
                if (systemSubId == userSubId) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDefaultDataIMSI(Context context) {
        // Below API 22 the subscription APIs used here are not available, so the marker is
        // returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return _getDefaultDataIMSI(context);
        } else {
            return INVALID;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static Object getDefaultDataSubId(Context context) {
        Object object = null;
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
        // On API 22 and 23 the method is reached by reflection on the manager's runtime class, and
        // a failure returns null; from API 24 the public static method is called and its int is
        // boxed.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                object = Class.forName(subscriptionManager.getClass().getName()).getMethod("getDefaultDataSubId").invoke(subscriptionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return object;
    }

    /**
     * 从手机号相关的imsi
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getIMSIForPhone(Context context, String phoneNumber) {
        try {
            for (int i = 0; i < 2; i++) {
                int userSubId = getSubId(context, i);
                String phoneNumberForSubid = getPhoneNumber(context, userSubId);
                if (phoneNumberForSubid != null) {
                    // Trimmed numbers without a leading "+" get "+86" in front, so a stored "123"
                    // matches only a caller passing "+86123"; the caller's number is not
                    // normalised.
                    String tmpPhoneNumber = phoneNumberForSubid.trim().startsWith("+") ? phoneNumberForSubid.trim() : "+86" + phoneNumberForSubid.trim();
                    if (tmpPhoneNumber.equals(phoneNumber)) {
                        return getIMSI(context, userSubId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public static String getLocalIp(){
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                ipaddress = "";
                return ipaddress;
            }
            // Visits every address on every interface, so the last non-loopback IPv4 address wins;
            // an empty string means none was found.
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * 获取mnc
     */
    public static String getMNC(Context context) {
        String imsi = getDefaultDataIMSI(context);
        if (!imsi.equals(INVALID)) {
            // The first three IMSI characters are the country code, so indexes 3 and 4 hold a
            // two-digit MNC.
            return imsi.substring(3, 5);
        } else {
            return INVALID;
        }
    }

    /**
     * 获取不同系统方法所对应的参数列表
     */
    public static Class[] getMethodParamTypes(String methodName) {
        Class[] cs = null;
        try {
            Class c = TelephonyManager.class;
            Method methds[] = c.getDeclaredMethods();
            for (int i = 0; i < methds.length; i++) {
                // Returns the first overload with this name that takes at least one argument; if
                // only no-argument overloads exist it returns the last one's empty array, and null
                // if the name is absent.
                if (methodName.equals(methds[i].getName())) {
                    cs = methds[i].getParameterTypes();
                    if (cs.length >= 1) {
                        return cs;
                    }
                }
            }
        } catch (Exception e) {

        }
        return cs;
    }

    private static String getPhoneNumber(Context context, int subId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyManagerClass = TelephonyManager.class;
            Method getLine1Number = telephonyManagerClass.getDeclaredMethod("getLine1Number", int.class);
            return (String) getLine1Number.invoke(tm, subId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * 根据系统方法和参数获取SIM卡的信息
     */
    public static Object getSimInfoByMethod(Context context, String methodName, int paramsInt) {
        Object object = null;
        try {
            TelephonyManager tManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Exactly one int argument is passed, so only a single-int overload can succeed; every
            // other outcome falls to the catch.
            Method method = tManager.getClass().getMethod(methodName, getMethodParamTypes(methodName));
            method.setAccessible(true);
            object = method.invoke(tManager, paramsInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null result becomes the marker, so a cast to String yields INVALID instead
        // of null.
        if (object == null) {
            object = INVALID;
        }
        return object;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static int getSubId(Context context, int slot) {
        int subId = 0;
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
        try {
            // The reflected getSubId(int) returns an array of ids for the slot; only the first is
            // kept, and 0 is returned if reflection fails.
            subId = ((int[]) Class.forName(subscriptionManager.getClass().getName()).getMethod("getSubId", int.class).invoke(subscriptionManager, slot))[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subId;
    }

    public static boolean isCUCard(String iccid) {
        boolean isContain;
        if (iccid.equals(INVALID)) {
            return false;
        } else {
            final List<String> mncList = Arrays.asList(CU_MNC);
            isContain = mncList.contains(getMNC(iccid));
        }
        return isContain;
    }

    public static String getMNC(String iccid) {
        if (TextUtils.isEmpty(iccid) || iccid.equals(INVALID)) {
            return INVALID;
        } else {
            // For example, "12345678" gives "45".
            return iccid.substring(3, 5);
        }
    }

    /**
     * 根据subId获取imsi
     */
    private static String getIMSI(Context context, int subId) {
        return (String) getSimInfoByMethod(context, "getSubscriberId", subId);
    }
}
