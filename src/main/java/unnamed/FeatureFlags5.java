package unnamed;

/**
 * Global flag, disabled by default.
 */
public class FeatureFlags5 {

  /**
   * This field is public and mutable. isEnabled reads whatever value it holds at that moment.
   */
  public static boolean enabled = false;

  public static boolean isEnabled() {
    return enabled;
  }
}
