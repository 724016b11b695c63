/*
 * Binds rows of a dish management list into one reused item layout that holds both a category
 * header and a dish card. onBindItem first rebinds the four dish buttons so each click reports the
 * current dish, then picks a layout by model type: 1 shows only the header, 2 shows a header with
 * a modify action above the dish card, and any other value shows only the dish card with extra top
 * padding. Because item views are reused, the bind steps set visibility and click listeners on
 * each bind rather than trusting what an earlier row left behind. All clicks go to the
 * DishActionListener given to setListener and are dropped while it is null.
 */
package unnamed;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

public class DishListAdapter extends HeaderFooterAdapter<DishList.DishInfo> {

    /**
     * Status codes compared with getStatus in bindNormalDish; 2, 4 and 5 each show their own label
     * over the dish image, and any other status hides the label.
     */
    private static final int DISH_STATE_VERIFIYING = 2; //审核中
    private static final int DISH_STATE_REJECT = 4; //审核拒绝
    private static final int DISH_STATE_DRAFT = 5; // 草稿

    /**
     * Read when a click fires, not when a row is bound, so a listener set after rows are bound
     * still receives their clicks.
     */
    public DishActionListener listener;
    public Context context;

    public DishListAdapter(Context context) {
        super(com.meituan.android.paladin.a.d(R.layout.dishmanagement_home_v2_item_view), null);
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Counts only items and returns 0 when ListUtils3.isEmpty reports the list empty;
        // bindNormalDish compares positions with this count to find the last row.
        int n = 0;
        if (!ListUtils3.isEmpty(items)) {
            n = items.size();
        }
        return n;
    }

    /**
     * Joins non-empty tags with " / " and skips null or empty entries, so ["Spicy", "", "New"]
     * gives "Spicy / New". When the array is null or empty, or holds no non-empty tag, the
     * placeholder text below is returned instead.
     */
    private String joinTags(String[] tags) {
        StringBuilder sb = new StringBuilder("");
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                if (!TextUtils.isEmpty(tags[i])) {
                    // The separator is added only once something has been appended, so no leading
                    // " / " appears even when the first tags are empty.
                    if (sb.length() > 0) {
                        sb.append(" / ");
                    }
                    sb.append(tags[i]);
                }
            }
        }
        if (sb.length() == 0) {
            sb.append("暂无标签");
        }
        return sb.toString();
    }

    @Override
    public void onBindItem(final ViewHolder2 ld, final DishList.DishInfo dish, int position) {
        // A null item leaves the reused row as it was last bound.
        if (dish == null) return;

        RelativeLayout rlContent = (RelativeLayout) ld.getView(R.id.rl_dish_content);
        ConstraintLayout llHeader = (ConstraintLayout) ld.getView(R.id.ll_dish_header);

        // These four buttons are rebound for every row, header rows included, so a click always
        // carries this row's dish.
        setDeletClickAble(ld, dish);
        setPreviewClickAble(ld, dish);
        setEditClickAble(ld, dish);
        setThumbUpClickAble(ld, dish);

        switch (dish.getModelType()) {
            // Header-only row: bindCategoryHeader hides the dish card, and zeroing the padding
            // removes the dp_15 top padding a default row may have set on this reused view.
            case 1:
                bindCategoryHeader(ld, dish);
                rlContent.setPadding(0, 0, 0, 0);
                break;
            // Header above a dish card: the header method makes both containers visible before
            // bindNormalDish fills the card.
            case 2:
                bindCategoryHeaderWithEdit(ld, dish);
                bindNormalDish(ld, dish, position);
                rlContent.setPadding(0, 0, 0, 0);
                break;
            default:
                // A plain dish row must hide the header and show the card itself, because a reused
                // view may come from a header-only row; the dp_15 top padding then spaces it from
                // the row above.
                rlContent.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.GONE);
                rlContent.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.dp_15), 0, 0);
                bindNormalDish(ld, dish, position);
                break;
        }

    }

    private void bindNormalDish(final ViewHolder2 ld, final DishList.DishInfo di, int position) {
        final TextView tvDishName = (TextView) ld.getView(R.id.dish_name);
        tvDishName.setText(di.getName());
        //标签展示
        final TextView tvDishTag = (TextView) ld.getView(R.id.dish_tag);
        tvDishTag.setText(joinTags(di.getTag()));
        View chainTag = ld.getView(R.id.iv_dish_chain);
        chainTag.setVisibility(di.isChainDish() ? View.VISIBLE : View.GONE);

        ImageView diImg = ((ImageView) ld.getView(R.id.dish_img));

        //图片展示
        ImageLoader5.getInstance().load(di.getMainPic())
                .loading(com.meituan.android.paladin.a.d(R.drawable.dishmanagement_dish_home_image_default)).into(diImg);

        // Cleared first because only the rejected status sets a listener below, and a reused view
        // would otherwise keep the toast of a dish bound before.
        ld.getView(R.id.dish_img_status).setOnClickListener(null);
        final TextView tvAmount = (TextView) ld.getView(R.id.dish_price);
        final TextView tvThumbUp = (TextView) ld.getView(R.id.dish_tv_thumb_up);
        // A count of 0 or less hides the view; a positive count is formatted into the
        // thump_up_count string.
        if (di.getRecommendCount() > 0) {
            tvThumbUp.setVisibility(View.VISIBLE);
            tvThumbUp.setText(context.getResources().getString(R.string.dishmanagement_list_thump_up_count, di.getRecommendCount()));
        } else {
            tvThumbUp.setVisibility(View.GONE);
        }

        View emptyView = ld.getView(R.id.view_empty);
        // Only the last row shows view_empty; with 10 items that is position 9.
        if (position == getItemCount() - 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Float.compare(...) == 1 holds for a positive price, so a price of 0 or below takes the
        // else branch.
        if (Float.compare(di.getPrice(), 0f) == 1) {
            tvAmount.setVisibility(View.VISIBLE);
            // The price goes to formatNumber with the pattern "0.##" and is prefixed with "￥"; the
            // builder is then given the regex "^￥" and a relative size of 0.5f, both aimed at that
            // leading sign.
            String priceStr = "￥" + TextUtils2.formatNumber(di.getPrice(), "0.##");
            CharSequence charSequence = new HighlightBuilder()
                    .regex("^￥")
                    .relativeSize(0.5f)
                    .build(priceStr);
            if (!TextUtils.isEmpty(charSequence)) {
                tvAmount.setText(charSequence);
            }
        } else {
            // INVISIBLE rather than GONE keeps the price's space in the layout, so rows without a
            // price keep the same layout.
            tvAmount.setVisibility(View.INVISIBLE);
        }
        switch (di.getStatus()) {
            case DISH_STATE_DRAFT:
                ld.getView(R.id.dish_img_status).setVisibility(View.VISIBLE);
                ld.setText(R.id.dish_img_status, context.getString(R.string.dishmanagement_dish_status_draft));
                break;
            // Only rejected dishes get a click on the label, which shows getRejectReason in a
            // toast.
            case DISH_STATE_REJECT:
                ld.getView(R.id.dish_img_status).setVisibility(View.VISIBLE);
                ld.setText(R.id.dish_img_status, context.getString(R.string.dishmanagement_dish_status_review_reject));
                ld.getView(R.id.dish_img_status).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils8.show(context, di.getRejectReason());
                    }
                });
                break;
            case DISH_STATE_VERIFIYING:
                ld.getView(R.id.dish_img_status).setVisibility(View.VISIBLE);
                ld.setText(R.id.dish_img_status, context.getString(R.string.dishmanagement_dish_status_review));
                break;
            default:
                ld.getView(R.id.dish_img_status).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Header-only binding: hides the dish card and shows the header. Types 3 and 4 show a gray tip
     * with an arrow and send header clicks to onEditNewDishClick or onEditMainDishClick. Any other
     * type hides the tip and arrow and shows the sort control, whose clicks go to onSortBtnClick.
     */
    private void bindCategoryHeader(ViewHolder2 ld, DishList.DishInfo di) {
        RelativeLayout rlttContent = (RelativeLayout) ld.getView(R.id.rl_dish_content);
        ConstraintLayout llContent = (ConstraintLayout) ld.getView(R.id.ll_dish_header);
        TextView tvHeaderTitle = (TextView) ld.getView(R.id.tv_category_title);
        TextView tvHeaderAction = (TextView) ld.getView(R.id.tv_header_action);
        View ivHeaderArrow = ld.getView(R.id.iv_dish_arrow);
        TextView ivSort = (TextView) ld.getView(R.id.iv_dish_sort);
        rlttContent.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // Cleared so that a reused header first bound as type 3 or 4 keeps no header listener when
        // it is bound as another type.
        llContent.setOnClickListener(null);

        switch (di.getType()) {
            case 3:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_new);
                tvHeaderAction.setVisibility(View.VISIBLE);
                tvHeaderAction.setText(R.string.dishmanagement_dish_item_new_tips);
                tvHeaderAction.setTextColor(context.getResources().getColor(R.color.color_999AAA));
                ivHeaderArrow.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEditNewDishClick(view);
                        }
                    }
                });
                break;
            case 4:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_main);
                tvHeaderAction.setVisibility(View.VISIBLE);
                tvHeaderAction.setText(R.string.dishmanagement_dish_item_main_tips);
                tvHeaderAction.setTextColor(context.getResources().getColor(R.color.color_999AAA));
                ivHeaderArrow.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEditMainDishClick(view);
                        }
                    }
                });
                break;
            default:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_normal);
                tvHeaderAction.setVisibility(View.GONE);
                ivHeaderArrow.setVisibility(View.GONE);
                ivSort.setVisibility(View.VISIBLE);
                // The sort listener is set only in this branch; for types 3 and 4 the sort view is
                // hidden instead.
                ivSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSortBtnClick(view);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Takes the same three header types as bindCategoryHeader, but keeps the dish card visible and
     * shows the modify string in color 00B3A3 in place of the gray tip, for rows that show a
     * header above a dish.
     */
    private void bindCategoryHeaderWithEdit(ViewHolder2 ld, DishList.DishInfo di) {
        RelativeLayout rlttContent = (RelativeLayout) ld.getView(R.id.rl_dish_content);
        ConstraintLayout llContent = (ConstraintLayout) ld.getView(R.id.ll_dish_header);
        TextView tvHeaderTitle = (TextView) ld.getView(R.id.tv_category_title);
        TextView tvHeaderAction = (TextView) ld.getView(R.id.tv_header_action);
        View ivHeaderArrow = ld.getView(R.id.iv_dish_arrow);
        TextView ivSort = (TextView) ld.getView(R.id.iv_dish_sort);
        rlttContent.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        llContent.setOnClickListener(null);
        switch (di.getType()) {
            case 3:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_new);
                tvHeaderAction.setVisibility(View.VISIBLE);
                tvHeaderAction.setText(R.string.dishmanagement_dish_action_modify);
                tvHeaderAction.setTextColor(context.getResources().getColor(R.color.color_00B3A3));
                ivHeaderArrow.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEditNewDishClick(view);
                        }
                    }
                });
                break;
            case 4:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_main);
                tvHeaderAction.setVisibility(View.VISIBLE);
                tvHeaderAction.setText(R.string.dishmanagement_dish_action_modify);
                tvHeaderAction.setTextColor(context.getResources().getColor(R.color.color_00B3A3));
                ivHeaderArrow.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEditMainDishClick(view);
                        }
                    }
                });
                break;
            default:
                tvHeaderTitle.setText(R.string.dishmanagement_dish_type_normal);
                tvHeaderAction.setVisibility(View.GONE);
                ivHeaderArrow.setVisibility(View.GONE);
                ivSort.setVisibility(View.VISIBLE);
                ivSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSortBtnClick(view);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Each of these setters makes a listener that captures the dish of this bind, so a reused view
     * reports the dish it now shows.
     */
    private void setDeletClickAble(ViewHolder2 ld, final DishList.DishInfo dish) {
        ld.getView(R.id.dish_del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeletClick(dish, view);
                }
            }
        });
    }

    private void setPreviewClickAble(ViewHolder2 ld, final DishList.DishInfo dish) {
        ld.getView(R.id.dish_preview_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPreviewClick(dish, view);
                }
            }
        });
    }

    private void setEditClickAble(ViewHolder2 ld, final DishList.DishInfo dish) {
        ld.getView(R.id.dish_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditClick(dish, view);
                }
            }
        });
    }

    private void setThumbUpClickAble(ViewHolder2 ld, final DishList.DishInfo dish) {
        ld.getView(R.id.dish_tv_thumb_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onThumbUpClick(dish, view);
                }
            }
        });
    }

    /**
     * May be called before or after rows are bound, since each click handler reads the field when
     * it fires.
     */
    public void setListener(DishActionListener listener) {
        this.listener = listener;
    }

}
