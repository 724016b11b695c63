package unnamed;

/**
 * Colours of a guide's action button: a named theme ("gray", "yellow", ...) or its own text,
 * background and border colours ("#RRGGBB").
 */
public class ActionItemTheme {
    public String theme;
    public String textColor;
    public String bgColor;
    public String borderColor;
}
