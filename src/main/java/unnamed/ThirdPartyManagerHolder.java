/*
 * Static, process-wide holder for the AccountApi plus debug and offline flags, which stay false
 * until set. Setting the manager also sets initialized, so the two always agree.
 */
package unnamed;

public class ThirdPartyManagerHolder {

    public static AccountApi thirdPartyManager;

    public static boolean initialized;

    public static boolean offlineEnabled;

    public static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    /**
     * Fails fast with IllegalStateException rather than returning null, so setThirdPartyManager
     * must first have been called with a non-null value.
     */
    public static AccountApi getThirdPartyManager() {
        if (thirdPartyManager != null) {
            return thirdPartyManager;
        }
        throw new IllegalStateException("EPassportThirdPartyManager not initialized!");
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        ThirdPartyManagerHolder.debugEnabled = debugEnabled;
    }

    public static void setOfflineEnabled(boolean offlineEnabled) {
        ThirdPartyManagerHolder.offlineEnabled = offlineEnabled;
    }

    public static void setThirdPartyManager(AccountApi thirdPartyManager) {

        ThirdPartyManagerHolder.thirdPartyManager = thirdPartyManager;

        // Passing null clears the manager and marks the holder uninitialized again.
        ThirdPartyManagerHolder.initialized = thirdPartyManager != null;
    }

}
