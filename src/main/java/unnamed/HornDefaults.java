package unnamed;

/**
 * Values EngineHornSelector answers when no Horn setting applies.
 */
public class HornDefaults {
    public static int fallbackInt;
}
