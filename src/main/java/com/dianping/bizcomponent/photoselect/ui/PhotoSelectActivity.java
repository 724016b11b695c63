/*
 * Hosts a PhotoSelectFragment in the layout's root container and passes it a copy of the launching
 * intent's extras as its arguments.
 */
package com.dianping.bizcomponent.photoselect.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class PhotoSelectActivity extends AppCompatActivity {

    static {
        a.c(-7906446849261472103L);
    }

    public PhotoSelectFragment fragment;

    private void initViews() {
        fragment = new PhotoSelectFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Copying gives the fragment its own Bundle instead of the intent's. Without extras,
            // the fragment gets no arguments.
            bundle = new Bundle(bundle);
            fragment.setArguments(bundle);
        }
        // replace swaps out any fragment already in R.id.root, including one restored after
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.activity_photo_select));
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
