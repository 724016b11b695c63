/*
 * Shows the page value and the request list from the PrefetchStore singleton in two text views.
 * The layout is inflated in onCreateView, and onActivityCreated then finds both views and sets
 * their text once, from the store's state at that moment.
 */
package com.dianping.prenetwork.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MismatchFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView pageView;
    private TextView requestView;

    static {
        com.meituan.android.paladin.b.a("");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] os = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = MismatchFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(com.meituan.android.paladin.b.a(R.layout.prefetch_mismatch), viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Object[] os = {bundle};
        ChangeQuickRedirect changeQuickRedirect = MismatchFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "");
            return;
        }
        super.onActivityCreated(bundle);
        this.pageView = (TextView) getView().findViewById(R.id.text_page);
        this.requestView = (TextView) getView().findViewById(R.id.text_request);
        // Concatenating with an empty string turns page into its text form, whatever its type.
        this.pageView.setText(PrefetchStore.getInstance().page + "");
        StringBuilder sb = new StringBuilder();
        // Requests are listed in pairs, with a blank line after each pair.
        for (int i = 0; i < PrefetchStore.getInstance().requests.size(); i++) {
            // Even indexes end with one newline and odd indexes with two. Example: requests a, b,
            // c give a newline, b, a blank line, then c and a newline, so an odd count ends
            // without the blank line.
            if (i % 2 == 0) {
                sb.append("");
                sb.append(PrefetchStore.getInstance().requests.get(i));
                sb.append("\n");
            } else {
                sb.append("");
                sb.append(PrefetchStore.getInstance().requests.get(i));
                sb.append("\n\n");
            }
        }
        this.requestView.setText(sb);
    }
}
