package com.dianping.bill;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The revenue list's item link (dpmer://payment, as RevenueFragment.onItemClick builds it) opens the payment bills of
 * the product, titled with its name; a link without the product's ids closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RevenueScreenTest {

    private static Intent paymentLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://payment"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return link;
    }

    @Test
    public void thePaymentLinkShowsTheProductsBills() {
        ShadowLooper.idleMainLooper();
        Intent link = paymentLink();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(RevenueActivity.class.getName(), target.activityInfo.name);

        link.putExtra("product_code", 7);
        link.putExtra("product_name", "Group deals");
        link.putExtra("costomer_id", 42);
        RevenueActivity screen = Robolectric.buildActivity(RevenueActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals("Group deals", screen.getTitle().toString());
        Fragment bills = screen.getSupportFragmentManager().findFragmentById(com.sankuai.meituan.merchant.R.id.root_view);
        assertTrue(bills instanceof Bill_Fragment);
        assertEquals(7, bills.getArguments().getInt(Bill_Fragment.PRODUCT_CODE));
        assertEquals(42, bills.getArguments().getInt(Bill_Fragment.CUSTOMER_ID));
    }

    @Test
    public void aLinkWithoutTheProductIdsClosesTheScreen() {
        ShadowLooper.idleMainLooper();
        RevenueActivity screen = Robolectric.buildActivity(RevenueActivity.class, paymentLink()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
