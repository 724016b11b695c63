package com.meituan.passport.country;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.passport.pojo.CountryCodeCategory;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone field's country button (dpmer://choosecountrycode) opens the country-code picker, which lists the
 * countries of the app's country-code file under their letters; picking one returns its code.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodePickerScreenTest {

    @Test
    public void theLinkListsTheCountriesAndPickingOneReturnsItsCode() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://choosecountrycode"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(SelectCountryCodeActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity screen = Robolectric.buildActivity(SelectCountryCodeActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.passport_ccc_list_view);
        ListAdapter rows = list.getAdapter();
        assertNotNull(rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);

        int china = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof CountryCodeCategory.CountryAndCode && "+86".equals(((CountryCodeCategory.CountryAndCode) row).code)) {
                china = i;
            }
        }
        assertTrue("no +86 row", china > 0);
        assertTrue(list.performItemClick(list.getChildAt(china - list.getFirstVisiblePosition()), china, china));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("+86", shadowOf(screen).getResultIntent().getStringExtra("country_code"));
    }
}
