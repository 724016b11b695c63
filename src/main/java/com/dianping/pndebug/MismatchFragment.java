/*
 * Shows the page name and the recorded request parameters from the PrefetchDebugHelper singleton.
 * They are read once, when the activity is created, and never refreshed. Parameters are laid out
 * in pairs, each entry under a label.
 */
package com.dianping.pndebug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.PrefetchDebugHelper;

public class MismatchFragment extends Fragment {
    public TextView textPage;
    public TextView textRequest;

    static {
        Paladin.record(3746683339093336540L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textPage = getView().findViewById(R.id.text_page);
        textRequest = getView().findViewById(R.id.text_request);

        textPage.setText("页面：" + PrefetchDebugHelper.getInstance().pageName);
        StringBuilder stringBuilder = new StringBuilder();
        // Entries alternate: even index is the prefetch request, odd index is the real request
        for (int i = 0; i < PrefetchDebugHelper.getInstance().pageParams.size(); i++) {
            // With an odd count, the last entry is a prefetch request with no partner, and its
            // block ends with a single newline.
            if (i % 2 == 0) {
                stringBuilder.append("前置请求 \n");
                stringBuilder.append(PrefetchDebugHelper.getInstance().pageParams.get(i));
                stringBuilder.append("\n");
            } else {
                stringBuilder.append("正式请求 \n");
                stringBuilder.append(PrefetchDebugHelper.getInstance().pageParams.get(i));
                // The double newline closes each pair, leaving a blank line between pairs.
                stringBuilder.append("\n\n");
            }
        }
        // Set once; pageParams entries added afterwards do not appear until the fragment is
        // created again.
        textRequest.setText(stringBuilder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.prefetch_mismatch), container, false);
    }

}
