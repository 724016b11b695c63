/*
 * Builds a fragment whose view is an empty-state layout. newInstance puts the isMultiple flag into
 * the argument Bundle. onCreateView inflates comment_dp_analysis and, through initViews, stores
 * the EmptyLayout in a field. onViewCreated then sets that layout's show type and its minor-button
 * text. Android calls onCreateView before onViewCreated, so the field is filled before it is used.
 * Each method first asks PatchProxy whether a replacement is installed and, if so, returns its
 * result instead of running its own body.
 */
package com.sankuai.merchant.comment.dianping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

public class DPCommentAnalysisFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds null until initViews runs inside onCreateView. Code that reads it earlier in the
     * lifecycle gets null.
     */
    public EmptyLayout emptyLayout;

    public DPCommentAnalysisFragment() {
        // No return follows the dispatch, because the constructor has no body of its own to skip.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97333f55914733c3d37c546f84f9d375", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97333f55914733c3d37c546f84f9d375", new Class[0], Void.TYPE);
        }
    }

    /**
     * Flags passed through setArguments are kept by the framework, so the value survives when the
     * fragment is recreated.
     */
    public static DPCommentAnalysisFragment newInstance(boolean isMultiple) {
        // The boolean reaches PatchProxy boxed as a Byte holding 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isMultiple ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "17f6ffbf7d595b5f526a42a14943bb3c", 4611686018427387904L, new Class[]{Boolean.TYPE}, DPCommentAnalysisFragment.class)) {
            return (DPCommentAnalysisFragment) PatchProxy.accessDispatch(new Object[]{new Byte(isMultiple ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "17f6ffbf7d595b5f526a42a14943bb3c", new Class[]{Boolean.TYPE}, DPCommentAnalysisFragment.class);
        }
        DPCommentAnalysisFragment fragment = new DPCommentAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMultiple", isMultiple);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7e204ab97dbc004654f40bf921bebc24", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7e204ab97dbc004654f40bf921bebc24", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.comment_dp_analysis, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fb767166bbc9fa91a6686b5b4fc19397", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fb767166bbc9fa91a6686b5b4fc19397", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The cast requires R.id.empty_layout in this layout to be an EmptyLayout. If the id is
        // absent, findViewById returns null and the field stays null.
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9cfb85baad2d551c70eefda4d6a6f813", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9cfb85baad2d551c70eefda4d6a6f813", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The value 3 is passed as-is to EmptyLayout, which decides what it shows.
        emptyLayout.setShowType(3);
        // getString needs the fragment to be attached to its context, and that holds while
        // onViewCreated runs.
        emptyLayout.setMinorButtonText(getString(R.string.dp_expect));
    }
}
