package unnamed;

public class SharedRefs {
  /**
   * Process-wide mutable static that is null until assigned.
   */
  public static LoginConfig loginConfig;
}
