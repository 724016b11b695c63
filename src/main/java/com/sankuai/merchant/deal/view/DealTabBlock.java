/*
 * Shows a row of deal filter tabs plus a badge text view, and reports which filter was picked.
 * initView inflates the layout into this view and keeps the badge view; setCornerInfo shows or
 * hides that badge; switchTab moves the selected state from the previous tab to the one whose view
 * id is built from the filter code, then logs an analytics event for that filter. Filter maps each
 * tab to a code used for view ids and an api value, and valueOfCode turns stored codes back into a
 * Filter.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.deal.R;

public class DealTabBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab view currently marked selected; null until the first switchTab.
     */
    private View selectedTab;
    private TextView cornerView;

    public DealTabBlock(Context context) {
        super(context);
        initView();
    }

    public DealTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DealTabBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1193, new Class[0], Void.TYPE);
            return;
        }

        inflate(getContext(), R.layout.deal_dealmanager_float_tab, this);
        cornerView = (TextView) findViewById(R.id.tab_waitonline_filter_num);
    }

    public void setCornerInfo(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 1194, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 1194, new Class[]{String.class}, Void.TYPE);
        } else if (info == null) {
            cornerView.setVisibility(GONE);
        } else {
            cornerView.setVisibility(VISIBLE);
            cornerView.setText(info);
        }
    }

    public void switchTab(Context context, Filter filter, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, filter, packageName}, this, changeQuickRedirect, false, 1195, new Class[]{Context.class, Filter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, filter, packageName}, this, changeQuickRedirect, false, 1195, new Class[]{Context.class, Filter.class, String.class}, Void.TYPE);
            return;
        }
        // Clearing the old tab first keeps a single selected tab across switches.
        if (selectedTab != null) selectedTab.setSelected(false);

        // The id is looked up by name in packageName, e.g. TBD gives "tab_waitonline"; the
        // inflated layout must hold a view with that id for setSelected below to work.
        int resId = context.getResources().getIdentifier("tab_" + filter.code(), "id", packageName);
        selectedTab = findViewById(resId);

        selectedTab.setSelected(true);

        switch (filter) {
            case ALL:
                AnalyticsTracker.track("project_all", "project_all", null, "project_all", null);
                break;
            case OFFLINE:
                AnalyticsTracker.track("project_offline", "project_offline", null, "project_offline", null);
                break;
            case ONLINE:
                AnalyticsTracker.track("project_online", "project_online", null, "project_online", null);
                break;
            case TBD:
                AnalyticsTracker.track("project_ready", "project_ready", null, "project_ready", null);
                break;
            // BIZAPI has no case, so selecting it logs nothing.
            default:
                break;
        }
    }

    public enum Filter {
        ALL("all", "all"),
        ONLINE("online", "online"),
        OFFLINE("offline", "offline"),
        TBD("waitonline", "waitonline"),
        BIZAPI("bizapi", "bizapi");
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Suffix of the tab view id, and the key valueOfCode matches on.
         */
        String code;
        /**
         * Returned by value(); for every constant it equals code.
         */
        String api;

        Filter(String code, String api) {
            this.code = code;
            this.api = api;
        }

        public String code() {
            return code;
        }

        public String value() {
            return api;
        }

        public static Filter valueOfCode(String code) {
            if (PatchProxy.isSupport(new Object[]{code}, null, changeQuickRedirect, true, 1189, new Class[]{String.class}, Filter.class)) {
                return (Filter) PatchProxy.accessDispatch(new Object[]{code}, null, changeQuickRedirect, true, 1189, new Class[]{String.class}, Filter.class);
            }
            // Null or unknown codes fall back to ALL rather than null, e.g. "bizapi" gives BIZAPI
            // and "foo" gives ALL.
            if (code != null)
                for (Filter filter : Filter.values())
                    if (filter.code.equals(code)) return filter;
            return ALL;
        }
    }
}
