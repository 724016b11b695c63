/*
 * Shows a fixed description page inflated from a layout, with no state to reset and no page tag.
 * It keeps its instance across configuration changes when it is not nested, and hides the soft
 * keyboard each time it becomes visible.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.InputMethodUtils;

public class DescriptionFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nested fragments cannot be retained, and setRetainInstance throws on them, so retention
        // is only requested for top-level use.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_description, container, false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            InputMethodUtils.hideKeyboard(getView());
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public int getPageType() {
        return 2147483645;
    }

    @Override
    public int getPageMode() {
        return 0;
    }

}
