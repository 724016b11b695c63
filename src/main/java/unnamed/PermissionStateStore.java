package unnamed;

/**
 * The permission states of one permission module.
 */
public class PermissionStateStore implements PermissionStateHolder {
}
