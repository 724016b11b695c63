/*
 * Plain Android frame layout that inflates default_callout and shows a title and a snippet in its
 * two text views. The constructor must finish inflating and looking up the views before setTitle
 * or setSnippet runs, because both write straight into those views. Each setter only replaces the
 * text of its view.
 */
package com.sankuai.meituan.mapsdk.overlay.markerref;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mrnmapsdk.R;

/**
 * 默认气泡样式
 * 展示标题和摘要
 */
public class RNDefautCallout extends FrameLayout
{
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found by id in the inflated layout, and assigned only by the constructor.
     */
    public TextView titleView;
    public TextView snippetView;

    public RNDefautCallout(Context context)
    {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bc4f472e73ac900ccd2d408aa12ebd58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bc4f472e73ac900ccd2d408aa12ebd58");
            // Returning here skips the inflation and the view lookups below.
            return;
        }
        // Inflating with this as root attaches the layout's views as children, which lets
        // findViewById below locate them.
        LayoutInflater.from(context).inflate(R.layout.default_callout, this);
        titleView = (TextView) findViewById(R.id.title);
        snippetView = (TextView) findViewById(R.id.snippet);
    }

    public void setTitle(CharSequence title)
    {
        Object[] args = {title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "95621e952f08308c69533d1506a69717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "95621e952f08308c69533d1506a69717");
            return;
        }
        // The text is handed straight to TextView, where a null title shows as empty text.
        titleView.setText(title);
    }

    public void setSnippet(CharSequence snippet)
    {
        Object[] args = {snippet};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0d66cd5ceea89dcd01a545760b9ec3a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0d66cd5ceea89dcd01a545760b9ec3a4");
            return;
        }
        // Same pattern as setTitle; a null snippet also shows as empty.
        snippetView.setText(snippet);
    }
}
