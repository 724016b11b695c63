/*
 * Shows a comment's images as a five-column grid with 5dp spacing, inside a LinearLayout that
 * inflates its own RecyclerView. Callers pass image URLs to setImageData, which builds a new
 * CommentAdapter for each call, or hides the block when there is nothing to show. The paged
 * overload trims the list to whole rows of five before handing it on. A tap opens a preview only
 * after setImagePreview has supplied both the helper and the anchor view, and the tap is tracked
 * only after setPageLabel has been given a non-empty label.
 */
package com.sankuai.merchant.food.comment.image;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.view.ImagePreviewHelper;
import com.sankuai.merchant.food.util.ImageUrlUtil;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageBlock extends LinearLayout {

    private RecyclerView recyclerView;

    /*for tracker*/
    private String pageLabel;

    private ImagePreviewHelper imagePreview;

    private View previewAnchor;

    public CommentImageBlock(Context context) {
        this(context, null);
    }

    public CommentImageBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first, because setupRecyclerView uses the recyclerView field that
     * initViews looks up.
     */
    public CommentImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setupRecyclerView();
    }

    /**
     * A null or empty list hides the whole block. Otherwise each call replaces the previous
     * adapter, so the grid always shows only the latest list.
     */
    public void setImageData(List<String> dateList) {
        if (ListUtil.isEmpty(dateList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            CommentAdapter adapter = new CommentAdapter(getContext(), dateList);
            adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onImageClick(String imageUrl) {
                    // The tap is ignored while a preview is already showing or before
                    // setImagePreview has supplied both objects, so repeated taps cannot stack
                    // previews.
                    if (imagePreview != null && !imagePreview.isShowing() && previewAnchor != null) {
                        String tmpUrl = ImageUrlUtil.formatUrl(imageUrl);
                        imagePreview.show(previewAnchor, tmpUrl, ResIds.DrawableRes.comment_defalut_img);
                        if (!TextUtils.isEmpty(pageLabel)) {
                            AnalyticsTracker2.logEvent(null, pageLabel, null, "click_pic", null);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    public void setImagePreview(ImagePreviewHelper imagePreview, View previewAnchor) {
        this.imagePreview = imagePreview;
        this.previewAnchor = previewAnchor;
    }

    /**
     * newPage counts rows of five images. With 12 images: newPage 2 gives 12 > 10, so the first 10
     * are shown; newPage 3 gives 12 <= 15, so all 12 are shown. A negative newPage shows all
     * images. newPage 0 with any non-empty list hides the block.
     */
    public void setImageData(List<String> dateList, int newPage) {
        if (ListUtil.isEmpty(dateList)) {
            setVisibility(GONE);
        } else if (newPage < 0 || dateList.size() <= newPage * 5) {
            setImageData(dateList);
        } else {
            if (newPage == 0) {
                setVisibility(GONE);
            } else if (newPage > 0 && dateList.size() > newPage * 5) {
                List<String> tmpList = new ArrayList<>();
                // Copies the first newPage * 5 URLs into a new list, so the caller's list is left
                // unchanged.
                for (int i = 0; i < newPage * 5; i++) {
                    tmpList.add(dateList.get(i));
                }
                setImageData(tmpList);
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(ResIds.LayoutRes.comment_image_content, this);
        recyclerView = (RecyclerView) view.findViewById(ResIds.IdRes.comment_img_container);
    }

    private void setupRecyclerView() {
        // The grid's span count of 5 matches the decoration's column count and the five-per-row
        // paging in setImageData.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.addItemDecoration(new GridSpacingDecoration(5, DisplayUtils.dip2px(getContext(), 5.0F), true));
    }

    public void setPageLabel(String pageLabel) {
        this.pageLabel = pageLabel;
    }

}
