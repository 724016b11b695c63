/*
 * Holds shared keys and values for a list component: property names, scroll and end-reached event
 * names, template and data binding keys, layout-manager type names and orientation codes. Callers
 * read these fields instead of repeating the literals.
 */
package com.meituan.android.mrn.component.list.common;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MListConstant {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TITLE = "title";
    public static final String LFOR = "lfor";
    public static final String LIF = "lif";
    public static final String LIFN = "lifn";
    /**
     * The value is "lnotif", not "lnot", so lookups must use this constant rather than a string
     * built from the field name.
     */
    public static final String LNOT = "lnotif";


    /**
     * The three values a layout-manager setting can take.
     */
    public static final String LAYOUT_MANAGER_LINEAR = "linear";
    public static final String LAYOUT_MANAGER_GRID = "grid";
    public static final String LAYOUT_MANAGER_STAGGER = "stagger";

    static {
        a.c(-60010486623378409L);
    }

    /**
     * The key is "numColumns", which differs from the field name.
     */
    public static final String COLUMN_COUNT = "numColumns";
    public static final String SCROLL_ENABLED = "scrollEnabled";

    public static final String STAGGER_CONTENT_PADDING = "contentPadding";

    /**
     * Scroll event names; SEND_MOMENTUM is the property name "sendMomentumEvents", not an event.
     */
    public static final String ON_SCROLL = "onScroll";
    public static final String SCROLL_BEGIN = "onScrollBeginDrag";
    public static final String SCROLL_END = "onScrollEndDrag";
    public static final String MOMENTUM_BEGIN = "onMomentumScrollBegin";
    public static final String MOMENTUM_END = "onMomentumScrollEnd";
    public static final String SEND_MOMENTUM = "sendMomentumEvents";

    public static final String ON_END_REACHED = "onEndReached";
    public static final String ON_END_REACHED_THRESHOLD = "onEndReachedThreshold";

    public static final String ON_VIEWABLE_ITEMS_CHANGED = "onViewableItemsChanged";

    public static final String TEMPLATE_ID = "tplId";

    public static final String DSL = "dsl";
    public static final String DATA = "data";
    public static final String ITEM_NAME = "item";
    public static final String INDEX_NAME = "index";

    public static final String STICKY_SECTION_HEADERS_ENABLED = "stickySectionHeadersEnabled";

    public static final String ORIENTATION = "orientation";
    public static final String NESTED_SCROLL_ENABLED = "nestedScrollEnabled";

    public static final String REVERSE_LAYOUT = "reverseLayout";

    /**
     * Integer orientation codes, 0 for horizontal and 1 for vertical.
     */
    public static final int HORIZONTAL = 0x0;
    public static final int VERTICAL = 0x1;

    /**
     * -1 lies outside both orientation codes.
     */
    public static final int DEFAULT_INT = -1;

    /**
     * A long value of 20; its unit is not stated here.
     */
    public static final long MOMENTUM_DELAY = 20L;


    /**
     * With SOURCE retention the annotation is dropped at compile time and cannot be read by
     * reflection; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    /**
     * Also source-only and empty.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManagerType {

    }
}
