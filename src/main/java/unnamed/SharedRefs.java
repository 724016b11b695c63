package unnamed;

/**
 * The passport SDK's installed login config, and the one LoginUiConfig that reads it, under each
 * name the screens use for it.
 */
public class SharedRefs {
  public static LoginConfig loginConfig;

  public static final LoginUiConfig INSTANCE = new LoginUiConfig();
  public static final LoginUiConfig oxRef = INSTANCE;
  public static final LoginUiConfig config = INSTANCE;
  public static final LoginUiConfig theme = INSTANCE;
  public static final LoginUiConfig themeConfig = INSTANCE;
  public static final LoginUiConfig themeRef = INSTANCE;
  public static final LoginUiConfig styleConfig = INSTANCE;
}
