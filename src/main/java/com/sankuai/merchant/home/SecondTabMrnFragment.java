/*
 * A second-tab React Native fragment built on TabMrnFragment. Its factories normalize the uri
 * through MRNURL and store it under "mrn_url". The second factory also copies extra string
 * parameters into the arguments. Launch options are marked with "mrn_main_tab" set to "false".
 */
package com.sankuai.merchant.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.router.MRNURL;

import java.util.Map;

public class SecondTabMrnFragment extends TabMrnFragment {

    static {
        com.meituan.android.paladin.a.c(-7596217015371544700L);
    }

    public static SecondTabMrnFragment newInstance(Uri uri) {
        String originPath = new MRNURL(uri).getUri().toString();
        SecondTabMrnFragment secondTabMrnFragment = new SecondTabMrnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mrn_url", originPath);
        secondTabMrnFragment.setArguments(bundle);
        return secondTabMrnFragment;
    }

    public static SecondTabMrnFragment newInstance(Uri uri, Map<String, String> params) {
        String originPath = new MRNURL(uri).getUri().toString();
        SecondTabMrnFragment secondTabMrnFragment = new SecondTabMrnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mrn_url", originPath);

        // Entries with an empty key or value are skipped, so {"a":"1","b":""} adds only a. Because
        // these are written after "mrn_url", a parameter with that key replaces the URL.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    bundle.putString(key, val);
                }
            }
        }

        secondTabMrnFragment.setArguments(bundle);
        return secondTabMrnFragment;
    }

    @Override
    public Bundle getLaunchOptions() {
        // Adds the flag to the bundle returned by TabMrnFragment, which must not be null.
        Bundle bundle = super.getLaunchOptions();
        bundle.putString("mrn_main_tab", "false");
        return bundle;
    }
}
