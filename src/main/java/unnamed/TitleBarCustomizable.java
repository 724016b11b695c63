package unnamed;

/**
 * The page's config properties (values from the remote config, by key): read one, hear its
 * changes, or hand a consumer that gets the value.
 */
public interface TitleBarCustomizable {
    void registerConfigProperty(String key, ConfigPropertyListener listener);

    void unRegisterConfigProperty(String key, ConfigPropertyListener listener);

    boolean setPropertyHolderInterface(String key, StringConsumer consumer);

    String getConfigProperty(String key);

    StringConsumer getConfigPropertyHolder(String key);
}
