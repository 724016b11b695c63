/*
 * Switches between an empty view and a content view around a subclass's data loading. onCreate has
 * setupView build the layout before finding the two views, and each onResume calls loadData until
 * retrieved is set, a flag kept across instance-state save and restore.
 */
package com.dianping.base.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public abstract class NovaLoadActivity extends NovaActivity {
    public ViewGroup emptyView;
    public ViewGroup contentView;
    public boolean retrieved;

    public View getLoadingView() {
        return getLayoutInflater().inflate(Paladin.d(R.layout.loading_item), null);
    }

    public void showContent() {
        // Marks the data as retrieved, so later resumes skip loadData.
        retrieved = true;
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void retry() {
        // Clearing the flag first keeps onResume reloading until showContent runs again.
        retrieved = false;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must set the layout first, because the lookups below read from it.
        setupView();
        emptyView = (ViewGroup)findViewById(R.id.empty);
        contentView = (ViewGroup)findViewById(R.id.content);
        if (emptyView == null || contentView == null)
            throw new IllegalStateException("layout must include ViewGroup with id content & empty");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        retrieved = savedInstanceState.getBoolean("retrieved", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!retrieved)
            loadData();
        else
            showContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("retrieved", retrieved);
    }

    public abstract void setupView();

    public abstract void loadData();
}
