/*
 * Builds the indicator view for one TabHost tab. An instance holds a context, a title and an
 * optional layout resource. createIndicatorView inflates that layout against the host's tab widget
 * and writes the title into the layout's android.R.id.title TextView. If no layout was given, a
 * default is resolved on the first call and stored for later calls. Both constructors and
 * createIndicatorView check the Robust patch proxy first and hand the call to an installed patch.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TabIndicator2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private int layoutId;
    private CharSequence title;

    static {
        com.meituan.android.paladin.a.c(-57405098725254384L);
    }

    public TabIndicator2(Context context, CharSequence charSequence, int i) {
        // The two-argument constructor runs first and sets context and title, so only the layout
        // id is set here. If a patch takes over, layoutId stays 0 and the default layout is used.
        this(context, charSequence);
        Object[] objArr = {context, charSequence, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15360145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15360145);
            return;
        }
        this.layoutId = i;
    }

    public TabIndicator2(Context context, CharSequence charSequence) {
        Object[] objArr = {context, charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14967122)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14967122);
            return;
        }
        this.context = context;
        this.title = charSequence;
    }

    public View createIndicatorView(TabHost tabHost) {
        Object[] objArr = {tabHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8332206)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8332206);
        }
        // 未指定布局时使用默认的 tab_indicator_holo
        if (this.layoutId == 0) {
            this.layoutId = com.meituan.android.paladin.a.d(R.layout.tab_indicator_holo);
        }
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the tab widget only supplies layout parameters and the view is
        // returned unattached for the caller to add.
        View toReturn = inflater.inflate(this.layoutId, tabHost.getTabWidget(), false);
        // The layout must contain a TextView with id android.R.id.title; otherwise the cast or
        // setText fails.
        TextView tv = (TextView) toReturn.findViewById(android.R.id.title);
        tv.setText(this.title);
        return toReturn;
    }
}
