package unnamed;

public interface Resolver {
    /**
     * 根据key获取配置项
     * @param key 配置key
     * @return 配置项对象
     */
    ABTestConfig resolve(String key);
    
    /**
     * 根据key获取配置值
     * @param key 配置key
     * @return 配置值
     */
    String resolveString(String key);
}
