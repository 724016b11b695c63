/*
 * Named int constants for layout keywords: the sides, start and end, parent, chain styles,
 * percent, wrap, gone and invisible. The class has a private constructor, so it is never
 * instantiated. They are compile-time constants, so their values are copied into any class that
 * uses them, and changing one needs those classes recompiled.
 */
package unnamed;

public final class ViewIdConstants {

    private ViewIdConstants(){}

    public static final int left = 2131363773;
    public static final int right = 2131364910;
    public static final int top = 2131365724;
    public static final int bottom = 2131362066;

    public static final int start = 2131365391;
    public static final int end = 2131362897;

    public static final int parent = 2131364474;

    public static final int spread = 2131365376;
    public static final int spread_inside = 2131365377;

    public static final int percent = 2131364509;

    public static final int packed = 2131364456;

    public static final int wrap = 2131366707;

    public static final int gone = 2131363132;

    public static final int invisible = 2131363501;
}
