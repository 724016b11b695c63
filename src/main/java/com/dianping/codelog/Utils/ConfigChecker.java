/*
 * Exposes the logging settings kept as constants in LogConfig through static getters, plus a
 * shared instance that works out per-file size limits from them. Most methods first ask PatchProxy
 * whether a replacement is registered in changeQuickRedirect. If one is, the method returns the
 * result of PatchProxy.accessDispatch instead of running its own body. getLogFileSize and
 * getFileNum skip this check. getInstance hands out one instance, which a nested holder class
 * creates lazily. getSingleLogFileSize builds on the other two instance getters, so overriding
 * either of them changes its result.
 */
package com.dianping.codelog.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigChecker {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; because it is
     * public and static, code outside the class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MIN_FILE_NUM = 1;
    private static final int MAX_FILE_NUM = 5;
    private static final long MIN_FILE_SIZE = 40 * 1024;


    /**
     * Returns the instance held by CheckerHolder, which the JVM initializes once, on first access,
     * under its class-initialization lock, so concurrent first calls all get the same object
     * without explicit locking.
     */
    public static ConfigChecker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2a7bed81a7ddbaae21ebaca23eb9dd0", 4611686018427387904L, new Class[0], ConfigChecker.class)) {
            return (ConfigChecker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2a7bed81a7ddbaae21ebaca23eb9dd0", new Class[0], ConfigChecker.class);
        } else {
            return CheckerHolder.singleton;
        }
    }

    public static boolean isEnableOnline() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bec30d1ede4e174da6c76a3da1844cab", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bec30d1ede4e174da6c76a3da1844cab", new Class[0], Boolean.TYPE);
        }
        // This and the other boolean and String getters read compile-time constants, which javac
        // copies into this class, so changing a value in LogConfig means recompiling ConfigChecker
        // as well.
        return LogConfig.enableOnline;
    }

    public static boolean isEnableUpload() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac01ef97c746c3615f91ae372d8b1268", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac01ef97c746c3615f91ae372d8b1268", new Class[0], Boolean.TYPE);
        }
        return LogConfig.enableUpload;
    }

    public static boolean isEnableFileAppenderProtect() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3068aa61a7d619f6cff7c6153b29b15f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3068aa61a7d619f6cff7c6153b29b15f", new Class[0], Boolean.TYPE);
        }
        return LogConfig.enableFileAppenderProtect;
    }

    public static int[] getOutputTargetList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0fde1999b135ca3d2e04e084c218cd1c", 4611686018427387904L, new Class[0], int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0fde1999b135ca3d2e04e084c218cd1c", new Class[0], int[].class);
        }
        // Returns the shared array itself, not a copy, so a caller that writes to its elements
        // changes the targets seen by every later caller.
        return LogConfig.outputTargetList;
    }

    public static String getErrorTag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "32b5234df3fa61d90f6dbcc9a6e64124", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "32b5234df3fa61d90f6dbcc9a6e64124", new Class[0], String.class);
        }
        return LogConfig.ERROR;
    }

    public static String getInfoTag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c7c67fe96dd22b26022b8785f6a8576", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c7c67fe96dd22b26022b8785f6a8576", new Class[0], String.class);
        }
        return LogConfig.INFO;
    }

    /**
     * True selects the online collector address, which the system property codelog.upload.url
     * overrides, and false the beta one.
     */
    public static String getUploadUrl(boolean enableOnline) {
        // The boolean reaches PatchProxy boxed as a Byte holding 1 or 0, with boolean.class
        // recorded as the parameter type.
        if (PatchProxy.isSupport(new Object[]{new Byte(enableOnline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6a9c8f7bbeb59e3ea2f194c7038873ba", 4611686018427387904L, new Class[]{boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(enableOnline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6a9c8f7bbeb59e3ea2f194c7038873ba", new Class[]{boolean.class}, String.class);
        }
        // System.getProperty is read on every call, so a property set while the app is running
        // applies to the next lookup.
        return enableOnline ? System.getProperty("codelog.upload.url", LogConfig.API_APPLOG_ONLINE) : LogConfig.API_APPLOG_BETA;
    }

    /**
     * Total byte budget for all log files: 400 * 1024 = 409600.
     */
    public long getLogFileSize() {
        return LogConfig.MAX_FILE_SIZE;
    }

    public long getSingleLogFileSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c752b5038289d9d27c4a6db46452e1b7", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c752b5038289d9d27c4a6db46452e1b7", new Class[0], Long.TYPE);
        }
        int fileNum = getFileNum();
        // Splits the total evenly with integer division: 409600 / 2 = 204800 bytes per file, and
        // any remainder is dropped; getFileNum must not return zero, or the division throws
        // ArithmeticException.
        return getLogFileSize() / fileNum;
    }

    public int getFileNum() {
        return LogConfig.NUM_FILES;
    }


    /**
     * Holder for the lazily created instance; its own changeQuickRedirect field is separate from
     * the outer class's one.
     */
    private static final class CheckerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ConfigChecker singleton = new ConfigChecker();
    }


    // constructors

    public ConfigChecker() {
        // Even construction is offered to PatchProxy first; when the call is dispatched, the
        // replacement runs and the constructor returns at once.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74d0a69755c9f3661e94fc061e58d6b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74d0a69755c9f3661e94fc061e58d6b0", new Class[0], Void.TYPE);
            return;
        }
    }

}
