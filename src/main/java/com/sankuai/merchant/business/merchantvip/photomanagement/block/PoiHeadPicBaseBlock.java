/*
 * Shows a location's head pictures in a three-column grid and lets the user enter edit mode,
 * reorder, delete, add from the official album and save them. bindHeadPic is the central render
 * step: it stores the HeadPic, adopts its picture list as `pictures`, sets the button, tips and
 * drag by editState, and refreshAdapter then appends a trailing DEFAULT placeholder and hands the
 * list to PhotoGridAdapter. Adapter callbacks and the edit button set picturesChanged and
 * editState, which save reads. An unchanged list only leaves edit mode, while a changed one is
 * posted as comma-joined picture ids and, on success, resetAfterPost clears both flags and
 * rebinds.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.SelectMainPhotoFromOfficialAlbumActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.PhotoGridAdapter;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener.ItemDragCallback;
import com.sankuai.merchant.business.merchantvip.photomanagement.view.GridSpacingItemDecoration;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.PictureData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiHeadPicBaseBlock extends LinearLayout {

    /**
     * The bound model, set in bindHeadPic or created empty in resetAfterPost; its picture list
     * becomes `pictures` on each bind.
     */
    public HeadPic headPic;
    /**
     * Working list handed to the adapter; while shown it ends with one DEFAULT placeholder entry,
     * which removePlaceholder strips before counts are compared or ids posted.
     */
    public List<PictureData> pictures = new ArrayList<>();
    public PhotoGridAdapter adapter;
    /**
     * Read by click tracking, the album intent and the save request.
     */
    public int poiId;
    /**
     * True while editing; drives the button text and colour, drag enablement and the adapter mode.
     */
    public boolean editState;
    /**
     * Set by any delete, move or add click; save posts to the server only when it is true.
     */
    public boolean picturesChanged;
    /**
     * Lets the first addPlaceholder skip removal, since the list holds no placeholder yet.
     */
    private boolean firstLoad = true;
    private View headView;
    private TextView titleView;
    private TextView tipsView;
    private TextView editButton;
    private TextView textTipsView;
    private RecyclerView dragRecyclerView;
    private LoadView loadView;
    /**
     * Drag is enabled only in edit state and only while the edit button is visible.
     */
    private ItemDragCallback dragCallback;

    public PoiHeadPicBaseBlock(Context context) {
        super(context);
        initViews();
    }

    public PoiHeadPicBaseBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PoiHeadPicBaseBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Static relays used by the request callbacks so the result is applied to the block instance
     * passed in.
     */
    private static void onPostSucceeded(PoiHeadPicBaseBlock poiHeadPicBaseBlock) {
        poiHeadPicBaseBlock.resetAfterPost();
    }

    private static void onPostFailed(PoiHeadPicBaseBlock poiHeadPicBaseBlock) {
        poiHeadPicBaseBlock.showPostFailedToast();
    }

    /**
     * Inflates the layout, looks up the child views, sets fixed texts, then builds the adapter and
     * edit button; view fields are only assigned when inflation returns a view.
     */
    private void initViews() {
        headView = LayoutInflater.from(ActivityUtils2.getActivity(getContext
                ())).inflate(R.layout.photomanage_head_picture_layout, this);
        if (headView != null) {
            titleView = (TextView) headView.findViewById(R.id.head_pic_title);
            tipsView = (TextView) headView.findViewById(R.id.head_pic_tips);
            editButton = (TextView) headView.findViewById(R.id.head_pic_edit_btn);
            textTipsView = (TextView) headView.findViewById(R.id.head_pic_text_tips);
            dragRecyclerView = (RecyclerView) headView.findViewById(R.id.head_drag_view);
            // With a non-null root, inflate attaches the layout and returns that root, so headView
            // is this block and both lookups search the same tree.
            loadView = (LoadView) findViewById(R.id.content_overview_load);
            titleView.setText(getResources().getString(com.sankuai.merchant.R.string.photomanagement_poi_headpic_title));
            tipsView.setText(getResources().getString(com.sankuai.merchant.R.string
                    .photomanagement_poi_headpic_title_tips));

            // The resource text is parsed as HTML so any markup in it is rendered as styled text.
            textTipsView.setText(Html.fromHtml(getResources().getString(com.sankuai.merchant.R.string
                    .photomanagement_official_photo_drag_tips)));
            initAdapter();
            initEditButton();
        }
    }

    /**
     * The adapter starts in detail mode over the shared list; the grid uses three columns with 8dp
     * spacing, and the drag helper is attached with dragging off until edit mode.
     */
    private void initAdapter() {
        adapter = new PhotoGridAdapter(ActivityUtils2
                .getActivity(getContext()), pictures, "detail_head_image");
        adapter.setOnItemActionListener(new PhotoGridAdapter.OnItemActionListener() {
            @Override
            public void onItemDeleted(int fromPosition) {
                picturesChanged = true;
                // Only when the deleted index lay inside the list is the adapter's list adopted as
                // both working and model list, and a rebind updates the button and re-adds the
                // placeholder for the new count.
                if (pictures.size() > fromPosition) {
                    pictures = adapter.getPictures();
                    headPic.setPictures(pictures);
                    bindHeadPic(headPic);
                }
            }

            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                picturesChanged = true;
                // A move only syncs the lists without rebinding, since the grid already shows the
                // new order.
                if (pictures.size() > fromPosition && pictures.size() > toPosition) {
                    pictures = adapter.getPictures();
                    headPic.setPictures(pictures);
                }
            }

            @Override
            public void onAddClicked() {
                Map<String, Object> map = new HashMap<>();
                map.put("poiid", poiId);
                AnalyticsTracker.trackClick("merchant", this, "b_6vmudcyw", map, "c_02804cws", null);
                picturesChanged = true;
                if (headPic != null) {
                    // Example: with 2 official pictures and a limit of 3 the dialog shows the
                    // limit; with 3 or more the album selector opens.
                    if (headPic.getOfficialPicCount() < headPic.getLimitCount
                            ()) {
                        showDialog(getResources().getString(R.string
                                .photomanagement_official_head_pic_less_number, headPic.getLimitCount()));
                    } else {
                        // Ids of every entry in the model list are passed to the selector along
                        // with the limit.
                        ArrayList<Integer> picIds = new ArrayList<>();
                        if (!CollectionUtils2.isEmpty(headPic.getPictures())) {
                            for (PictureData picData : headPic.getPictures()) {
                                picIds.add(picData.getPicId());
                            }
                        }
                        Intent intent = SelectMainPhotoFromOfficialAlbumActivity.buildIntent(poiId, headPic.getLimitCount
                                (), picIds);
                        // The selector starts only from a MediaManagerMainActivity host, with
                        // request code 3, so that activity receives the result.
                        if (ActivityUtils2.getActivity(getContext()) instanceof MediaManagerMainActivity) {
                            ((MediaManagerMainActivity) ActivityUtils2.getActivity(getContext())).startActivityForResult(intent, 3);
                        }
                    }
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivityUtils2.getActivity(getContext()), 3);
        int spacing = getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_8);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(spacing);
        dragRecyclerView.setLayoutManager(gridLayoutManager);
        dragRecyclerView.addItemDecoration(gridSpacingItemDecoration);
        dragCallback = new ItemDragCallback(adapter);
        dragCallback.setDragEnabled(false);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(dragRecyclerView);
    }

    private void initEditButton() {
        // In edit state a click saves; otherwise it enters edit state and rebinds to switch texts,
        // tips, drag and adapter mode.
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("poiid", poiId);
                if (editState) {
                    AnalyticsTracker.trackClick("merchant", this, "b_nbgqz5f4", map, "c_02804cws", v);
                    save();
                } else {
                    AnalyticsTracker.trackClick("merchant", this, "b_dekm70yf", map, "c_02804cws", v);
                    editState = true;
                    bindHeadPic(headPic);
                }
            }
        });
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public boolean isEditing() {
        return editState;
    }

    /**
     * A null argument is ignored and leaves all state as it was.
     */
    public void bindHeadPic(HeadPic headPic) {
        if (headPic != null) {
            this.headPic = headPic;
            pictures = this.headPic.getPictures();
            // An empty list hides the edit button and the drag tip, so later edit-state checks
            // keep drag off.
            if (CollectionUtils2.isEmpty(headPic.getPictures())) {
                editButton.setVisibility(GONE);
                textTipsView.setVisibility(GONE);
            } else {
                editButton.setVisibility(VISIBLE);
            }
            tipsView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title_tips_new, headPic.getLimitCount()));
            // Strips the placeholder before the count below so it is not counted; refreshAdapter
            // adds it back.
            removePlaceholder();
            if (!editState) {
                editButton.setClickable(true);
                editButton.setText(getResources().getString(com.sankuai.merchant.R.string.photomanagement_edit_head_pic));
                editButton.setTextColor(getResources().getColor(com.dianping.horai.R.color.color_3DC6B6));
                textTipsView.setVisibility(GONE);
                dragCallback.setDragEnabled(false);
            } else {
                // The drag tip and dragging appear only when there are pictures, which is when the
                // button is visible.
                if (editButton.getVisibility() == VISIBLE) {
                    textTipsView.setVisibility(VISIBLE);
                    dragCallback.setDragEnabled(true);
                }
                // Example: limit 5 with 4 pictures gives a grey, unclickable finish button; with 5
                // or more it is clickable in the accent colour.
                if (pictures.size() < headPic.getLimitCount()) {
                    editButton.setClickable(false);
                    editButton.setText(getResources().getString(com.sankuai.merchant.R.string.photomanagement_eidt_heda_pic_finish));
                    editButton.setTextColor(getResources().getColor(com.dianping.horai.R.color.color_999999));
                } else {
                    editButton.setClickable(true);
                    editButton.setText(getResources().getString(com.sankuai.merchant.R.string.photomanagement_eidt_heda_pic_finish));
                    editButton.setTextColor(getResources().getColor(com.dianping.horai.R.color.color_3DC6B6));
                }
            }
            // The list is refreshed first, then the adapter is set again so the grid redraws with
            // the new mode.
            if (dragRecyclerView != null) {
                refreshAdapter();
                dragRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Re-adds the placeholder, marks each entry before it SUCCESS, and sets the adapter mode from
     * editState.
     */
    private void refreshAdapter() {
        addPlaceholder();
        if (!CollectionUtils2.isEmpty(pictures)) {
            // Stopping at size minus one leaves the freshly appended placeholder in DEFAULT state.
            for (int i = 0; i < pictures.size() - 1; i++) {
                pictures.get(i).setState(PictureData.State.SUCCESS);
            }
        }
        String mode = editState ? "edit_image_grid" : "detail_head_image";
        adapter.setPictures(pictures);
        adapter.setMode(mode);
    }

    // Appends a DEFAULT-state item at the end of the list, replacing any earlier one.
    private void addPlaceholder() {
        if (firstLoad) {
            firstLoad = false;
        } else {
            removePlaceholder();
        }
        PictureData pictureData = new PictureData();
        pictureData.setState(PictureData.State.DEFAULT);
        pictures.add(pictureData);
    }

    /**
     * Removes the last entry only if its state is DEFAULT; an empty list or a non-DEFAULT last
     * entry is left unchanged.
     */
    private void removePlaceholder() {
        int size = pictures.size();
        if (!CollectionUtils2.isEmpty(pictures)) {
            if (pictures.get(size - 1).getState() != null && pictures.get(size - 1).getState().equals(PictureData.State.DEFAULT)) {
                pictures.remove(pictures.get(size - 1));
            }
        }
    }

    public void save() {
        // With nothing changed, leaving edit mode needs no request, only a rebind.
        if (!picturesChanged) {
            editState = false;
            bindHeadPic(headPic);
        } else {
            // The placeholder is stripped so it is not among the joined ids.
            removePlaceholder();
            StringBuilder sb = new StringBuilder();
            for (PictureData pictureData : headPic.getPictures()) {
                // Example: ids 11 and 12 produce "11,12," with a trailing comma.
                sb.append(pictureData.getPicId()).append(",");
            }
            // The block's own LoadView is shown because the request's built-in loading is turned
            // off below; both callbacks hide it.
            loadView.showLoading();
            (new ApiRequest.Builder<Object>((FragmentActivity) ActivityUtils2.getActivity(getContext())))
                    .setCall(MainApi.getApiService().postOfficialPicToHeadPic(poiId, sb.toString()))
                    .onSuccess(new ApiRequest.SuccessCallback() {
                        @Override
                        public void getSuccessData(Object o) {
                            onPostSucceeded(PoiHeadPicBaseBlock.this);
                        }
                    })
                    .onError(new ApiRequest.ErrorCallback() {
                        @Override
                        public void getErrorData(ApiResponse.Error error) {
                            onPostFailed(PoiHeadPicBaseBlock.this);
                        }
                    })
                    .setShowLoading(false)
                    .start();
        }
    }

    /**
     * On success the block leaves edit mode, clears the change flag and rebinds, creating an empty
     * HeadPic if none was bound.
     */
    private void resetAfterPost() {
        loadView.hideLoading();
        editState = false;
        picturesChanged = false;
        if (headPic == null) {
            headPic = new HeadPic();
        }
        bindHeadPic(headPic);
    }

    /**
     * On failure editState and picturesChanged stay set, so the user is still editing and a later
     * save posts again.
     */
    private void showPostFailedToast() {
        loadView.hideLoading();
        ToastUtils2.showToast(ActivityUtils2.getActivity(getContext()), getResources().getString(com.sankuai.merchant.R.string.photomanagement_post_head_pic_failed));
    }

    /**
     * Shows a titled message dialog with a single positive button that has no listener.
     */
    public void showDialog(String mesg) {
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) ActivityUtils2.getActivity(getContext()));
        builder.setTitle(com.sankuai.merchant.R.string.biz_dialog_title);
        builder.setMessage(mesg);
        builder.setPositiveButton(getResources().getString(com.sankuai.merchant.R.string.homepage_dialog_btn_text), null);
        builder.showWithBackStack(false);
    }
}
