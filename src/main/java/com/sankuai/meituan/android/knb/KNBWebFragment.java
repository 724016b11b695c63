package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the plain stand-in for the KNB web container: a fragment that shows one web page
 * through a {@link KNBWebCompat} (the page's url is the "url" argument). Subclasses set the
 * compat's listeners in onWebCompatCreated, which runs in onCreate once the compat exists.
 */
public class KNBWebFragment extends Fragment {

    protected KNBWebCompat knbWebCompat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knbWebCompat = new KNBWebCompat();
        knbWebCompat.onCreate(getActivity(), getArguments());
        onWebCompatCreated();
    }

    /** The compat exists and has its context and arguments; nothing is shown yet. */
    public void onWebCompatCreated() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return knbWebCompat.onCreateView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        knbWebCompat.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        knbWebCompat.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        knbWebCompat.onResume();
    }

    @Override
    public void onPause() {
        knbWebCompat.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        knbWebCompat.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        knbWebCompat.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (knbWebCompat != null) {
            knbWebCompat.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        knbWebCompat.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        knbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The back key: the page goes back in its history, or the page's activity closes. */
    public void onBackPressed() {
        if (knbWebCompat != null) {
            knbWebCompat.onBackPressed();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public KNBWebCompat.WebHandler getWebHandler() {
        return knbWebCompat == null ? null : knbWebCompat.getWebHandler();
    }

    public KNBWebCompat.KNBWebSettings getWebSettings() {
        return knbWebCompat == null ? null : knbWebCompat.getWebSettings();
    }
}
