/*
 * Click callbacks for a dish-management screen. The three list-level buttons pass only the clicked
 * view, while preview, delete, edit and thumbs-up also pass the DishList.DishInfo they act on.
 */
package unnamed;

import android.view.View;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

public interface DishActionListener {

    /**
     * 编辑 餐上新按钮
     */
    void onEditNewDishClick(View view);

    /**
     * 编辑 招牌菜按钮
     */
    void onEditMainDishClick(View view);

    /**
     * 菜品排序按钮
     */
    void onSortBtnClick(View view);

    /**
     * 预览按钮
     */
    void onPreviewClick(DishList.DishInfo dishInfo, View view);

    /**
     * 删除按钮
     */
    void onDeletClick(DishList.DishInfo dishInfo, View view);

    /**
     * 编辑按钮
     */
    void onEditClick(DishList.DishInfo dishInfo, View view);

    /**
     * 点赞按钮
     */
    void onThumbUpClick(DishList.DishInfo dishInfo, View view);

}
