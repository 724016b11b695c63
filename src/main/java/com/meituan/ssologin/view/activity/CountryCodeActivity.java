package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.ssologin.entity.CountryCode;

import java.util.List;

import unnamed.CountryCodeAdapter;
import unnamed.CountryCodeLoader;
import unnamed.CountryCodeSelectView;

/**
 * Lets the user pick the international dialing code of a phone number. The pick goes back to the
 * caller as the extra "country_code" (the code without "+") with RESULT_OK.
 */
public class CountryCodeActivity extends Activity implements CountryCodeSelectView {

    public static final String KEY_COUNTRY_CODE = "country_code";

    private RecyclerView listView;
    private CountryCodeLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        loader = new CountryCodeLoader(this);
        loader.loadCountryCodes();
    }

    @Override
    public void showCountryCodes(List<? extends CountryCode> countryCodes, List<String> countryFirstLetterList) {
        listView.setAdapter(new CountryCodeAdapter(countryCodes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof CountryCode) {
                    Intent data = new Intent();
                    data.putExtra(KEY_COUNTRY_CODE, ((CountryCode) tag).getCode());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void needDegraded() {
        Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.release();
        }
        super.onDestroy();
    }
}
