package unnamed;

/**
 * What a permission module knows of the permissions it was asked for.
 */
public interface PermissionStateHolder {
}
