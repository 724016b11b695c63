/*
 * Callback for a dish list: four methods receive the affected DishList.DishInfo and the clicked
 * view, while sorting and the new-dish and main-dish editors receive only the view.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.interfaces;

import android.view.View;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

public interface DishListClickListener {

    void onPreviewClick(DishList.DishInfo dish, View view);

    void onDeletClick(DishList.DishInfo dish, View view);

    void onEditClick(DishList.DishInfo dish, View view);

    void onSortBtnClick(View view);

    void onEditNewDishClick(View view);

    void onEditMainDishClick(View view);

    void onThumbUpClick(DishList.DishInfo dish, View view);

}
