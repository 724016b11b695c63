package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shop address page (merchant://e.meituan.com/createpoiaddress, which the store form opens for a result with the
 * address it holds): the pin moved on the map (the map stand-in) is handed back with the address and district, by OK or
 * by Back and save; opened without a district, its OK is refused with a tip and nothing is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePoiAddressScreenTest {

    private static CreatePoiAddressActivity open(Intent link) {
        link.setClassName(RuntimeEnvironment.getApplication(), CreatePoiAddressActivity.class.getName());
        CreatePoiAddressActivity screen = Robolectric.buildActivity(CreatePoiAddressActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void aMovedPinIsHandedBackAndNoDistrictIsRefused() {
        ShadowLooper.idleMainLooper();
        CreatePoiAddressActivity empty = open(new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/createpoiaddress")));
        empty.getTitleRightView().performClick();
        ShadowLooper.idleMainLooper();
        Fragment tip = empty.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(tip instanceof BaseDialog);
        assertFalse(empty.isFinishing());

        Intent held = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/createpoiaddress"))
                .putExtra("detail_name", "望京街1号").putExtra("district_name", "朝阳区").putExtra("district_id", 110105)
                .putExtra("district_latitude", 39.99).putExtra("district_longitude", 116.47);
        CreatePoiAddressActivity screen = open(new Intent(held));
        TextureMapView map = screen.findViewById(R.id.map_view);
        assertEquals(39.99, map.getMap().getCameraPosition().target.latitude, 1e-6);
        map.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.98, 116.48)));
        screen.getTitleRightView().performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(110105, result.getIntExtra("district_id", 0));
        assertEquals(39.98, result.getDoubleExtra("district_latitude", 0), 1e-6);
        assertEquals(116.48, result.getDoubleExtra("district_longitude", 0), 1e-6);
        assertEquals("望京街1号", result.getStringExtra("detail_name"));
        assertEquals("朝阳区", result.getStringExtra("district_name"));

        // Back, then save: the address and district go back as with OK
        CreatePoiAddressActivity back = open(new Intent(held));
        back.onBackPressed();
        ShadowLooper.idleMainLooper();
        ((BaseDialog) back.getSupportFragmentManager().findFragmentByTag("dialog")).getButton(0).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(back).getResultCode());
        assertEquals("望京街1号", Shadows.shadowOf(back).getResultIntent().getStringExtra("detail_name"));
        assertEquals("朝阳区", Shadows.shadowOf(back).getResultIntent().getStringExtra("district_name"));
    }
}
