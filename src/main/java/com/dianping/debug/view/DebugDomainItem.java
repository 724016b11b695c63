package com.dianping.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of the debug domain screen: the service named by its hint (api, mapi, ga, locate) and
 * the domain it is pointed at.
 */
public class DebugDomainItem extends TextView {
    private String domain;

    public DebugDomainItem(Context context) {
        super(context);
    }

    public DebugDomainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Points the item at the domain and shows it after the service's name. */
    public void setDomain(String domain) {
        this.domain = domain;
        setText(getHint() + ": " + domain);
    }
}
