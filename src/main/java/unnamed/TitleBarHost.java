/*
 * Combines the title bar, page host, login, location and configuration interfaces into one host
 * type.
 */
package unnamed;

public interface TitleBarHost extends
        CellUpdateListener,
        PageHostDelegate,
        LoginProvider,
        LocationInfo2,
        PageHostFeature,
        ConfigPropertyHost,
        TitlebarVisibility,
        TitleBarCustomizable,
        TitleBarHost2 {
}
