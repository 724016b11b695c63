/*
 * Supplies the current app's id, union id and debug flag.
 */
package unnamed;

public interface AppInfoProvider {
    String getUnionId();

    String getAppId();

    /**
     * 是否是debug环境。
     * @return 返回true则是debug环境。
     */
    boolean isDebug();
}
