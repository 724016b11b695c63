package unnamed;

public final class SystemPropertyUtils {

    /**
     * Unset the given system property.
     * @param key the key of the target system property
     * @return an empty string
     */
    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {

        }
        return "";
    }

}
