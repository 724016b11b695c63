package com.sankuai.android.share.bean;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentFactory;

import static org.junit.Assert.assertEquals;

/**
 * The share screen gets its share bean through an Intent (a Parcel): the cid that the sharing page set (its business
 * id) still names the page there, for the share reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBeanParcelTest {

    @Test
    public void theCidSurvivesTheParcel() {
        ShareBaseBean bean = new ShareBaseBean("title", "content", "https://www.app.example/page");
        bean.H0("c_page_cid");
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareBaseBean read = ShareBaseBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("c_page_cid", IntentFactory.getCid(read));
        assertEquals("https://www.app.example/page", read.getUrl());
    }
}
