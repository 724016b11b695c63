/*
 * Loads the native protection libraries once and registers classes with them, queueing
 * registrations made before loading succeeds. install runs the loading steps in order and then
 * replays the queue through installClass. Both methods are synchronized on the class, so the two
 * flags and lazyClassMap are only touched under that lock. decodeString is a separate helper that
 * reverses a Base64-plus-XOR encoding using key.
 */
package mt.protect;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.facebook.soloader.SoLoader;
import com.meituan.android.paladin.b;

import java.util.HashMap;
import java.util.Map;

@MTProtectSkip
public class Installer {
    private static boolean isInstalled;
    private static boolean tryInstalled;
    private static Map<Class,Integer> lazyClassMap = new HashMap<Class, Integer>();

    public static synchronized void install(Context context){
        if (tryInstalled){
            return;
        }
        // Set before any step runs, so a failed attempt is never retried by later calls.
        tryInstalled = true;
        try {
            tryInstallSoLoader(context);
            tryLoadSo("mtprotect");
            installFShell(context);
            // useD2c returns false, so this branch is skipped as written.
            if (useD2c()){
                tryLoadSo("mtprotect2c");
                installD2c(context);
            }
            // Set only after every step succeeds, because any throwable jumps to the catch and
            // leaves it false.
            isInstalled = true;
            if (!lazyClassMap.isEmpty()){
                for (Map.Entry<Class,Integer> entry : lazyClassMap.entrySet()){
                    installClass(entry.getKey(),entry.getValue());
                }
                lazyClassMap.clear();
            }
        } catch (Throwable e) {
            MTProtectLog.error(e);
        }
    }

    public static synchronized boolean installClass(Class cls, int loaderFlag){
        if (isInstalled){
            try {
                return installClassN(cls, loaderFlag);
            } catch (Throwable e) {
                MTProtectLog.error(e);
            }
            return false;
        }
        if (!tryInstalled){
            Log.e("MtProtect","MtProtect is not installed when try to load class "+cls.getName());
        }else {
            MTProtectLog.error("MtProtect get some error when try to load class "+cls.getName()+". Please report this information");
        }
        // Queued for replay by install, and a second call for the same class replaces the earlier
        // flag.
        lazyClassMap.put(cls,loaderFlag);
        return false;
    }

    private static void tryLoadSo(String libName) throws Exception {
        try {
            SoLoader.loadLibrary(libName);
        }catch (Throwable e){
            // Fallback for when SoLoader fails, including when its init failed silently in
            // tryInstallSoLoader.
            System.loadLibrary(b.b(libName));
        }
    }

    private static void tryInstallSoLoader(Context context){
        try {
            SoLoader.init(context, false);
        }catch (Throwable e){
        }
    }

    public static String decodeString(String obfuscatedString) {
        try {
            byte[] charArray = Base64.decode(obfuscatedString, Base64.DEFAULT);
            int userKeyIndex = -1;
            final int userKeyLength = Installer.key.length();
            for (int i = 0; i < charArray.length; ++i) {
                // The index starts at -1, so the first byte uses key char 0 and the index then
                // cycles: with a key of length n, byte n uses char 0 again.
                userKeyIndex = ++userKeyIndex % userKeyLength;
                charArray[i] ^= Installer.key.charAt(userKeyIndex);
            }
            return new String(charArray, "UTF-8");
        }catch (Exception e){
        }
        // Bad Base64 or any other failure returns the input unchanged.
        return obfuscatedString;
    }

    private static boolean useD2c(){
        //todo make this return true to enable D2C
        return false;
    }

    private static native boolean installClassN(Class cls, int loaderFlag);
    private static native void installFShell(Context context);
    private static native void installD2c(Context context);
    public static native Object doCommandNative(Object str, int cmd);
    public static String key = "Copyright (c) 2018 MTProtect.";
}
