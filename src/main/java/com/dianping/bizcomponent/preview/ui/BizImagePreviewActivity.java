/*
 * Hosts the full-screen image preview. On a fresh start it adds a LargePhotoPreviewFragment to
 * R.id.root, using a copy of the launch intent's extras as the fragment's arguments. Back presses
 * go first to whichever fragment last called setSelectedFragment from its onStart. On recreation
 * the fragment manager restores the fragment instead, and mPreviewFragment stays null until that
 * fragment starts and registers itself.
 */
package com.dianping.bizcomponent.preview.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dianping.bizcomponent.preview.OnBackHandledInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;


public class BizImagePreviewActivity extends AppCompatActivity implements OnBackHandledInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-6377688614534107223L);
    }

    public AbsBackHandledFragment mPreviewFragment;

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1803021)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1803021);
            return;
        }
        // The fragment gets the first chance to handle the press. Default back runs when no
        // fragment is registered or when it returns false, which LargePhotoPreviewFragment always
        // does.
        if (mPreviewFragment == null || !mPreviewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void enableImmersive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13087773)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13087773);
            return;
        }
        // Applied only on API 23 and up. Masking the current value keeps other flags already set on
        // the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility() & ~0x2000;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().addFlags(0x80000000);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4456670)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4456670);
            return;
        }
        super.onCreate(savedInstanceState);

        // 图片预览页全屏沉浸式
        enableImmersive();

        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_photo_select));
        // With saved state, the fragment manager already restores the previous fragment. Adding
        // another one here would stack a second preview in R.id.root.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override
    public void setSelectedFragment(AbsBackHandledFragment fragment) {
        // Overwrites any earlier value, so the fragment that started last handles back presses.
        this.mPreviewFragment = fragment;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1793107)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1793107);
            return;
        }
        // Assigned right away, so back presses reach this fragment even before its onStart
        // registers it again.
        mPreviewFragment = new LargePhotoPreviewFragment();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // The fragment gets its own Bundle holding the extras' mappings rather than the
            // intent's Bundle itself. No arguments are set when the intent has no extras.
            Bundle data = new Bundle(args);
            mPreviewFragment.setArguments(data);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root, mPreviewFragment);
        // The commit runs asynchronously, so the fragment's onCreate, and with it its parameter
        // parsing, happens after this method returns.
        transaction.commit();
    }
}
