package com.sankuai.merchant.orders.orderlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RadioButton;

import com.sankuai.meituan.merchant.R;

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
 * The home tab's to-do order panel links to merchant://orders.example/orderCenter/orderList: with no to-do count
 * the order list opens on all orders, and its to-do tab swaps the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListScreenTest {

    @Test
    public void theOrderPanelLinkOpensAllOrdersAndTheTodoTabSwapsTheLists() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://orders.example/orderCenter/orderList"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(OrderListActivity.class.getName(), target.activityInfo.name);

        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) screen.findViewById(R.id.orders_rb_all_orders)).isChecked());
        assertTrue(screen.allOrdersFragment.isAdded());
        assertFalse(screen.allOrdersFragment.isHidden());

        ((RadioButton) screen.findViewById(R.id.orders_rb_option_orders)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.todoOrdersFragment.isAdded());
        assertFalse(screen.todoOrdersFragment.isHidden());
        assertTrue(screen.allOrdersFragment.isHidden());
    }
}
