/*
 * Hosts a country-code chooser in activity_container and shows a back arrow in the action bar. The
 * "mark" extra of the starting intent decides which chooser fragment is added. One menu item is
 * handled here and acts like the back key.
 */
package com.meituan.passport.country;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public final class SelectCountryCodeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.init("2a4f7ebc72ba9eda4b9578c2c03366e5");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // If PatchProxy has a replacement registered, the replacement handles the call and the
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0090449ba143b1ca3061ca5a63646e3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0090449ba143b1ca3061ca5a63646e3a");
            return;
        }
        super.onCreate(bundle);
        setContentView(PaladinResolver.resolve(R.layout.passport_activity_select_country));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the arrow and its icon are set only when a bar
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(PaladinResolver.resolve(R.drawable.passport_actionbar_back));
        }
        // Without a "mark" the chosen country is returned as the activity result;
        // with one it is handed to the fragment that stores it under that mark.
        Fragment selectCountryCodeFragment;
        if (TextUtils.isEmpty(getIntent().getStringExtra("mark"))) {
            selectCountryCodeFragment = NewSelectCountryCodeFragment.create(NewSelectCountryCodeFragment.class);
        } else {
            selectCountryCodeFragment = new SelectCountryCodeFragment();
            // The mark is copied into the fragment's arguments, where SelectCountryCodeFragment
            // reads it in onViewCreated.
            Bundle arguments = new Bundle();
            arguments.putString("mark", getIntent().getStringExtra("mark"));
            selectCountryCodeFragment.setArguments(arguments);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.activity_container, selectCountryCodeFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "3bebe90f9ca61112e37de9d5e6b88fec")).booleanValue();
        }
        // Only the item with this id is consumed here, by running the normal back-press path and
        // returning true; every other item goes to the default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
