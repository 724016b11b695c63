/*
 * Holds two fixed, read-only lists of metric name pairs. Each Pair3 puts a knb.* name first and a
 * web.page.* name second. pageMappings uses knb.page.* names and viewMappings uses knb.view.*
 * names, pairing with the same eight web.page.* names in the same order. The one exception is the
 * view list's load entry, which is knb.load.duration. Both lists are wrapped by
 * Collections.unmodifiableList, so any add, remove or set throws UnsupportedOperationException.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Metric name mappings for pages and views.
 */
public class PerformanceMetricMappings {
    public static ChangeQuickRedirect changeQuickRedirect;


    static {
        com.meituan.android.paladin.a.c(-6430348691144419062L);
    }

    /**
     * Page-scoped mappings
     */
    public static final List<Pair3> pageMappings = Collections.unmodifiableList(Arrays.asList(
            new Pair3("knb.page.fp", "web.page.fp"),
            new Pair3("knb.page.fcp", "web.page.fcp"),
            new Pair3("knb.page.lcp", "web.page.lcp"),
            new Pair3("knb.page.ffp", "web.page.ffp"),
            new Pair3("knb.page.load.duration", "web.page.loadEventStart"),
            new Pair3("knb.page.domContentLoadedEventEnd", "web.page.domContentLoadedEventEnd"),
            new Pair3("knb.page.responseStart", "web.page.responseStart"),
            new Pair3("knb.page.navigationStart", "web.page.navigationStart")
    ));

    /**
     * View-scoped mappings
     */
    public static final List<Pair3> viewMappings = Collections.unmodifiableList(Arrays.asList(
            new Pair3("knb.view.fp", "web.page.fp"),
            new Pair3("knb.view.fcp", "web.page.fcp"),
            new Pair3("knb.view.lcp", "web.page.lcp"),
            new Pair3("knb.view.ffp", "web.page.ffp"),
            new Pair3("knb.load.duration", "web.page.loadEventStart"),
            new Pair3("knb.view.domContentLoadedEventEnd", "web.page.domContentLoadedEventEnd"),
            new Pair3("knb.view.responseStart", "web.page.responseStart"),
            new Pair3("knb.view.navigationStart", "web.page.navigationStart")
    ));

    public PerformanceMetricMappings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4487494)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4487494);
        } else {
            // The class is a static holder only. Unless a patch handles the constructor, creating
            // an instance throws AssertionError.
            throw new AssertionError("This class should not be instantiated");
        }
    }
}
