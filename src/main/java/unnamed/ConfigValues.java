/*
 * Plain mutable holder for channel name, timeout and retry count, with no validation.
 */
package unnamed;

public class ConfigValues {

    /**
     * channel name.
     */
    public String channelName;

    public int timeoutMs;

    public int retryCount;
}
