package com.sankuai.merchant.digitaldish.rectification;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The user dish pictures preview, opened as the user dish detail opens it (its buildIntent with the dish, the
 * pictures shown and the one tapped): it pages the pictures from the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDishPicsPreviewScreenTest {
    @Test
    public void theTappedPictureOfTheDishIsShown() {
        UserDishModel dish = new UserDishModel();
        dish.setId(4);
        dish.setName("Soup");
        dish.setPicCount(2);
        ArrayList<DishPictureModel> pictures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            DishPictureModel picture = new DishPictureModel();
            picture.setPicId(i);
            picture.setPicUrl("https://img.example/" + i + ".jpg");
            picture.setPicTitle("Soup " + i);
            pictures.add(picture);
        }
        Activity screen = Robolectric.buildActivity(UserDishPicsPreviewActivity.class,
                UserDishPicsPreviewActivity.buildIntent(RuntimeEnvironment.getApplication(), dish, pictures, 1, 60)).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_view_pager);
        assertFalse(screen.isFinishing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
