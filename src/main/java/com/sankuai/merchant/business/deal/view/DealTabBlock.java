/*
 * Shows a strip of status filter tabs for the deal list, plus a badge on the wait-online tab.
 * Filter maps string codes to constants. switchTab finds the tab view whose resource name is
 * "tab_" plus the filter code, moves the selected state to it and records an analytics event for
 * the chosen filter. setCornerInfo shows or hides the badge text. As in the other views, each
 * non-trivial method first offers the call to the static PatchProxy redirect.
 */
package com.sankuai.merchant.business.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

public class DealTabBlock extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The currently selected tab, null until the first switchTab call; it is kept so the next
     * switch can clear its selected state.
     */
    private View selectedTab;
    private TextView cornerInfoView;

    /**
     * Each constant's code and API value are the same string, and valueOfCode matches on the code.
     */
    public enum Filter {
        ALL("all", "all"), ONLINE("online", "online"), OFFLINE("offline",
                "offline"), TBD("waitonline", "waitonline"), BIZAPI("bizapi", "bizapi");
        public static ChangeQuickRedirect changeQuickRedirect;
        String api;
        String code;

        /**
         * The first argument becomes code and the second becomes api, the string that value()
         * returns.
         */
        private Filter(String code, String value) {
            this.code = code;
            this.api = value;
        }

        public String code() {
            return this.code;
        }

        public String value() {
            return this.api;
        }

        /**
         * Falls back to ALL for null or unmatched input. Matching is exact and case-sensitive:
         * "waitonline" gives TBD, but "WaitOnline" or "foo" gives ALL.
         */
        public static Filter valueOfCode(String code) {
            if (changeQuickRedirect != null && PatchProxy
                    .isSupport(new Object[]{code}, null, changeQuickRedirect, true, 17297)) {
                return (Filter) PatchProxy
                        .accessDispatch(new Object[]{code}, null, changeQuickRedirect, true,
                                17297);
            } else if (code == null) {
                return ALL;
            } else {
                for (Filter filter : values()) {
                    if (filter.code.equals(code)) {
                        return filter;
                    }
                }
                return ALL;
            }
        }
    }

    public DealTabBlock(Context context) {
        super(context);
        initViews();
    }

    public DealTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DealTabBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17281)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17281);
            return;
        }
        inflate(getContext(), R.layout.deal_dealmanager_float_tab, this);
        this.cornerInfoView = (TextView) findViewById(R.id.tab_waitonline_filter_num);
    }

    /**
     * Only null hides the badge; an empty string leaves it visible with no text.
     */
    public void setCornerInfo(String cornerInfo) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{cornerInfo}, this, changeQuickRedirect, false, 17282)) {
            PatchProxy.accessDispatchVoid(new Object[]{cornerInfo}, this, changeQuickRedirect, false,
                    17282);
        } else if (cornerInfo == null) {
            this.cornerInfoView.setVisibility(GONE);
        } else {
            this.cornerInfoView.setVisibility(VISIBLE);
            this.cornerInfoView.setText(cornerInfo);
        }
    }

    /**
     * The tab is located by name at runtime: for TBD, the id "tab_waitonline" is looked up in the
     * namespace package. The layout must contain that id for the found view to be usable.
     */
    public void switchTab(Context context, Filter filter, String namespace) {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[]{context, filter, namespace}, this, changeQuickRedirect,
                        false, 17283)) {
            if (this.selectedTab != null) {
                this.selectedTab.setSelected(false);
            }
            this.selectedTab = findViewById(
                    context.getResources().getIdentifier("tab_" + filter.code(), "id", namespace));
            this.selectedTab.setSelected(true);
            // Each branch returns right after tracking. BIZAPI reaches default and records no
            // event.
            switch (filter) {
                case ALL:
                    AnalyticsTracker.track("project_all", "project_all", null, "project_all", null);
                    return;
                case ONLINE:
                    AnalyticsTracker.track("project_online", "project_online", null,
                            "project_online", null);
                    return;
                case OFFLINE:
                    AnalyticsTracker.track("project_offline", "project_offline", null,
                            "project_offline", null);
                    return;
                case TBD:
                    AnalyticsTracker.track("project_ready", "project_ready", null, "project_ready",
                            null);
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy
                    .accessDispatchVoid(new Object[]{context, filter, namespace}, this,
                            changeQuickRedirect, false, 17283);
        }
    }
}
