package unnamed;

/**
 * 权限定制
 */
public interface PermissionProvider {
    /**
     * 根据自定义 permission 返回需要检测的权限列表
     * @param permission 自定义 permission
     * @param args 自定义动作所需的参数
     * @return 根据 permission 要检测的权限列表
     */
    String[] requirePermissions(String permission,Object args);
}
