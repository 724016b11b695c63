/*
 * Shows a store's head pictures as a three-column grid with an edit/finish toggle, drag reordering
 * and a play-mode picker, and posts changes through network requests. After construction, callers
 * pass a model to bindHeadPic. It points pictures at the model's list, updates the button and
 * tips, and appends a trailing placeholder before handing the list to the grid adapter. The edit
 * button enters edit state on its first tap; the next tap calls submitHeadPics, which posts the
 * comma-joined picture ids only if an add, delete or move touched the grid. The mode label opens a
 * dialog, and confirming it sends the selected mode; a successful save writes that mode back into
 * the model and label.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.ui.utils.UIUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.MediaManagerMainActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.SelectMainPhotoFromOfficialAlbumActivity;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PlayMode;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PlayModelSucess;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view.PhotoManagerModeItem;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.CompletionListener;
import unnamed.ContextUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.ImageLoader5;
import unnamed.ItemMoveCallback;
import unnamed.ListUtils;
import unnamed.MerchantStatistics;
import unnamed.PictureGridAdapter;
import unnamed.ScreenUtils;
import unnamed.SpacingItemDecoration;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.TextJoiner;
import unnamed.ToastUtils;

/**
 * Every constructor inflates the layout into this view through initView, so the child view fields
 * are set before bindHeadPic runs; if inflation returns null they stay null.
 */
public class PoiHeadPicBaseBlock extends LinearLayout {
    /**
     * Model last passed to bindHeadPic or created after a successful post; while it is null, add
     * clicks and the play-mode dialog do nothing.
     */
    public HeadPic headPic;
    public View rootView;
    public TextView titleView;
    public TextView tipsView;
    public PictureGridAdapter adapter;
    public TextView editButton;
    public TextView modeNameView;
    /**
     * Read by bindHeadPic to choose button text, button colour, tips and whether long-press drag
     * is on.
     */
    public boolean editState;
    public String poiId;
    public RecyclerView dragView;
    public LoadView loadView;
    /**
     * Rebound to the model's list by bindHeadPic and to the adapter's list after a delete or move;
     * while shown, its last entry is a DEFAULT-state placeholder.
     */
    public List<PictureData> pictures = new ArrayList<>();
    public ItemMoveCallback dragHelper;
    /**
     * Set by every add, delete or move callback, even when that callback then returns early;
     * submitHeadPics skips the network post while it is false, and a successful post clears it.
     */
    public boolean picturesTouched;
    /**
     * Mode selected in the dialog, or the model's current mode as found by bindHeadPic;
     * onPlayModeConfirm sends it and the save handlers write it back into the model.
     */
    public PlayMode playMode;
    /**
     * Lets the first addPlaceholder call skip removal; every later call first removes a trailing
     * placeholder so repeated refreshes don't stack placeholders at the end.
     */
    public boolean firstAdd = true;


    public boolean isEditState() {
        return editState;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    /**
     * Appends a new DEFAULT-state entry at the end of pictures, after clearing an existing
     * trailing one on all but the first call.
     */
    private void addPlaceholder() {
        if (firstAdd) {
            firstAdd = false;
        } else {
            removePlaceholder();
        }
        PictureData pictureData = new PictureData();
        pictureData.setState(PictureData.State.DEFAULT);
        pictures.add(pictureData);
    }

    /**
     * Every entry but the last is marked SUCCESS, since the last is the placeholder just added;
     * for example three real pictures become a list of four, with indices 0 to 2 SUCCESS and index
     * 3 DEFAULT. The adapter type string follows editState.
     */
    private void refreshPictures() {
        addPlaceholder();
        if (!ListUtils.isEmpty(pictures)) {
            for (int i = 0; i < pictures.size() - 1; i++) {
                pictures.get(i).setState(PictureData.State.SUCCESS);
            }
        }
        String type = editState ? "edit_image_grid" : "detail_head_image";
        adapter.setPictures(pictures);
        adapter.setType(type);
    }


    /**
     * Hides the loading view and shows the post-failed text as a toast in the host activity.
     */
    private void showPostFailure() {
        loadView.hideLoading();
        ToastUtils.showInActivity(ContextUtils.getActivity(getContext()), getResources().getString(R.string.photomanagement_post_head_pic_failed));
    }

    /**
     * Leaves edit state and clears picturesTouched before rebinding, so the next bind shows the
     * non-edit button and tips; a new empty HeadPic is bound when no model exists.
     */
    private void onPostSucceeded() {
        loadView.hideLoading();
        editState = false;
        picturesTouched = false;
        if (headPic == null) {
            headPic = new HeadPic();
        }
        bindHeadPic(headPic);
    }

    public PoiHeadPicBaseBlock(Context context) {
        super(context);
        initView();
    }

    /**
     * The grid and listeners are set up only after every child view is found, since both use them.
     */
    private void initView() {
        rootView = LayoutInflater.from(ContextUtils.getActivity(getContext())).inflate(a.d(R.layout.photomanage_head_picture_layout), this);
        if (rootView == null) {
            return;
        }
        titleView = rootView.findViewById(R.id.head_pic_title);
        tipsView = rootView.findViewById(R.id.head_pic_tips);
        editButton = rootView.findViewById(R.id.head_pic_edit_btn);
        modeNameView = rootView.findViewById(R.id.mode_type_name);
        dragView = rootView.findViewById(R.id.head_drag_view);
        loadView = findViewById(R.id.content_overview_load);
        titleView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title));
        tipsView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title_tips));
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("poiid", poiId);
                // The button acts as a toggle: outside edit state it logs one click key, enters
                // edit state and rebinds; inside edit state it logs another key and submits.
                if (editState) {
                    MerchantStatistics.writeClick("merchant", this, "b_nbgqz5f4", map, "c_02804cws", v);
                    submitHeadPics();
                } else {
                    MerchantStatistics.writeClick("merchant", this, "b_dekm70yf", map, "c_02804cws", v);
                    editState = true;
                    bindHeadPic(headPic);
                }
            }
        });
        modeNameView.setOnClickListener(v -> onPlayModeClick(v));
    }

    private void initRecyclerView() {
        // The adapter starts on the same pictures list with the non-edit type; refreshPictures
        // later sets both again.
        adapter = new PictureGridAdapter(ContextUtils.getActivity(getContext()), pictures, "detail_head_image");
        adapter.setOnPictureActionListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {

                Map<String, Object> map = new HashMap<>();
                map.put("poiid", poiId);
                MerchantStatistics.writeClick("merchant", this, "b_6vmudcyw", map, "c_02804cws", null);
                // Set before the checks below, so even a refused add marks the grid as changed.
                picturesTouched = true;
                if (headPic == null) {
                    return;
                }
                // Picking needs at least limit-count official pictures; with a limit of 5 and 3
                // official pictures, an alert naming 5 is shown and no picker opens.
                if (headPic.getOfficialPicCount() < headPic.getLimitCount()) {
                    showAlert(getResources().getString(R.string.photomanagement_official_head_pic_less_number, headPic.getLimitCount()));
                    return;
                }

                // The ids of pictures already in the model go to the picker along with the limit.
                ArrayList<Integer> picIds = new ArrayList<>();
                if (!ListUtils.isEmpty(headPic.getPictures())) {
                    for (PictureData data : headPic.getPictures()) {
                        picIds.add(data.getPicId());
                    }
                }

                Intent intent = SelectMainPhotoFromOfficialAlbumActivity.createIntent(poiId, headPic.getLimitCount(), picIds);
                // The picker starts for result with request code 3 only from a
                // MediaManagerMainActivity host; from any other host nothing opens.
                if (ContextUtils.getActivity(getContext()) instanceof MediaManagerMainActivity) {
                    ((MediaManagerMainActivity) ContextUtils.getActivity(getContext())).startActivityForResult(intent, 3);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                picturesTouched = true;
                // A position at or past the end of pictures is ignored; otherwise the adapter's
                // list becomes the source for the field and the model, and a rebind refreshes the
                // button and the placeholder.
                if (pictures.size() <= position) {
                    return;
                }
                pictures = adapter.getPictures();
                headPic.setPictures(pictures);
                bindHeadPic(headPic);
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {
                picturesTouched = true;
                // Both positions must fall inside pictures; unlike delete, no rebind follows, only
                // the field and model take the adapter's list.
                if (pictures.size() <= fromPosition || pictures.size() <= toPosition) {
                    return;
                }
                pictures = adapter.getPictures();
                headPic.setPictures(pictures);
            }
        });
        // Three columns with 2.5dp spacing; the ItemTouchHelper is attached once here, and
        // bindHeadPic turns long-press drag on only in edit state when pictures exist.
        final GridLayoutManager layoutManager = new GridLayoutManager(ContextUtils.getActivity(getContext()), 3);
        int spacing = ScreenUtils.dpToPx(getContext(), 2.5f);
        SpacingItemDecoration decoration = new SpacingItemDecoration(spacing);
        dragView.setLayoutManager(layoutManager);
        dragView.addItemDecoration(decoration);
        dragHelper = new ItemMoveCallback(adapter);
        dragHelper.setLongPressDragEnabled(false);
        new ItemTouchHelper(dragHelper).attachToRecyclerView(dragView);
    }


    void onPlayModeClick(View view) {
        //点击
        HashMap<String, Object> map = new HashMap<>();
        // The account id goes under custom only when a user service exists; otherwise the click is
        // logged with an empty map.
        if (AppEnvironment.getUserService() != null) {
            Map<String, Object> custom = new HashMap<>();
            custom.put("accountId", AppEnvironment.getUserService().getAccountId());
            map.put("custom", custom);
        }
        MerchantStatistics.writeClick("merchant", this, "b_merchant_vib832qe_mc", map, "c_02804cws", view);
        showPlayModeDialog();
    }

    /**
     * Uses the mode held in this.playMode, not the response, to update the model and the label,
     * then shows the success toast.
     */
    void onPlayModeSaved(PlayModelSucess playModelSucess) {
        headPic.setPlayMode(playMode.getPlayMode());
        showPlayModeName(playMode);
        ToastUtils.show(getContext(), "设置成功");
    }

    private void showPlayModeName(PlayMode playMode) {
        modeNameView.setText(playMode.getName());
    }

    /**
     * Slots 1 and 2 hold the items for modes 1 and 2, so selecting one deselects the other; the
     * null checks cover a dialog that offered only one mode.
     */
    private void onModeItemClick(PlayMode playMode, PhotoManagerModeItem item, PhotoManagerModeItem[] items, View view) {
        this.playMode = playMode;
        if (item.mode == 1) {
            items[1].setSelectedState(true);
            if (items[2] != null) {
                items[2].setSelectedState(false);
            }
        } else if (item.mode == 2) {
            if (items[1] != null) {
                items[1].setSelectedState(false);
            }
            items[2].setSelectedState(true);
        }
    }

    void onPlayModeConfirm(BaseDialog baseDialog) {
        // Nothing is sent if no mode was ever selected or found by bindHeadPic; confirming without
        // tapping an item resends the mode already held.
        if (playMode == null) {
            return;
        }
        if (playMode.getPlayMode() == 1) {
            trackClick("b_merchant_jp8i2i5i_mc", null);
        } else if (playMode.getPlayMode() == 2) {
            trackClick("b_merchant_gn05qwmg_mc", null);
        }
        requestPlayMode(playMode.getPlayMode());
        // The request has already gone out; this toast warns when the model has no pictures or no
        // more than headPicSize of them, so with headPicSize 3, three pictures still show the
        // at-least-3 message.
        if (ListUtils.isEmpty(headPic.getPictures()) || headPic.getPictures().size() <= headPic.getHeadPicSize()) {
            ToastUtils.show(getContext(), String.format("至少设置%d张主图，展示模式才可生效", headPic.getHeadPicSize()));
        }
    }

    /**
     * trackClick and trackExposure build the same map, with the account id under custom when a
     * user service exists, and differ only in logging a click or a view.
     */
    private void trackClick(String key, @Nullable View view) {
        HashMap<String, Object> map = new HashMap<>();
        if (AppEnvironment.getUserService() != null) {
            Map<String, Object> custom = new HashMap<>();
            custom.put("accountId", AppEnvironment.getUserService().getAccountId());
            map.put("custom", custom);
        }
        MerchantStatistics.writeClick("merchant", this, key, map, "c_02804cws", view);
    }

    private void trackExposure(String key, @Nullable View view) {
        HashMap<String, Object> map = new HashMap<>();
        if (AppEnvironment.getUserService() != null) {
            Map<String, Object> custom = new HashMap<>();
            custom.put("accountId", AppEnvironment.getUserService().getAccountId());
            map.put("custom", custom);
        }
        MerchantStatistics.writeView("merchant", this, key, map, "c_02804cws", view);
    }

    /**
     * 删除占位图
     */
    private void removePlaceholder() {
        // Only the last entry is checked, and it is removed only if its state is DEFAULT; an empty
        // list, or a last entry with a null or other state, is left as is.
        int index = pictures.size();
        if (!ListUtils.isEmpty(pictures)) {
            --index;
            if (pictures.get(index).getState() != null && pictures.get(index).getState().equals(PictureData.State.DEFAULT)) {
                pictures.remove(pictures.get(index));
            }
        }
    }

    private void showPlayModeDialog() {
        // Without a model there are no modes to show, so the dialog never opens.
        if (headPic == null) {
            return;
        }
        View modeView = LayoutInflater.from(getContext()).inflate(a.d(R.layout.photo_manager_play_mode_container), null);
        List<PlayMode> playModes = headPic.getPlayModes();
        if (ListUtils.isEmpty(playModes)) {
            // With no modes, the container layout is replaced by a different layout and the dialog
            // shows that one instead.
            modeView = LayoutInflater.from(getContext()).inflate(a.d(R.layout.photo_manager_play_mode_layout), null);
        } else {
            LinearLayout modeContainer = modeView.findViewById(R.id.container_mode);
            // The array has three slots so that modes 1 and 2 index it directly. Slot
            // 0 is never filled.
            PhotoManagerModeItem[] modeItems = new PhotoManagerModeItem[3];
            for (int i = 0; i < playModes.size(); i++) {
                final PlayMode playMode = playModes.get(i);
                // Only modes 1 and 2 become items; null entries and other values are skipped,
                // leaving their slots null.
                if (playMode == null || playMode.getPlayMode() < 1 || playMode.getPlayMode() > 2) {
                    continue;
                }
                PhotoManagerModeItem item = new PhotoManagerModeItem(modeView.getContext(), playMode.getPlayMode());
                if (playMode.getPlayMode() == 1) {
                    modeItems[1] = item;
                } else if (playMode.getPlayMode() == 2) {
                    modeItems[2] = item;
                }
                String url = playMode.getBgUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader5.getInstance().load(url).scaleType(ImageView.ScaleType.CENTER_INSIDE).placeholder(ScreenUtils.dpToPx(getContext(), 5f)).into(item.playModePic);
                }
                String modeName = playMode.getName();
                item.modeText.setText(modeName);
                // Only mode 1 shows the suggest tag, and the item matching the model's current
                // mode starts selected.
                item.suggestTag.setVisibility(playMode.getPlayMode() == 1 ? View.VISIBLE : View.GONE);
                item.setSelectedState(headPic.getPlayMode() == playMode.getPlayMode());
                item.setOnClickListener(v -> onModeItemClick(playMode, item, modeItems, v));
                // The 20dp top margin goes on items whose index in playModes is above 0, so if
                // entry 0 was skipped, the first item shown still gets the margin.
                if (i > 0) {
                    LayoutParams params = (LayoutParams) item.getLayoutParams();
                    if (params == null) {
                        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                    params.topMargin = UIUtil.dip2px(getContext(), 20f);
                    modeContainer.addView(item, params);
                } else {
                    modeContainer.addView(item);
                }
            }
        }

        // Confirm (确定) calls onPlayModeConfirm with the dialog, cancel (取消) has no handler, and
        // touches outside don't cancel; the exposure is logged after the dialog is shown.
        BaseDialog.Builder builder = new BaseDialog.Builder<>();
        builder.setCustomView(modeView).addButtonText("确定", 1, dialog -> onPlayModeConfirm(dialog)).addButtonText("取消", 0, null).setCanceledOnTouchOutside(false)
                .create().show(ContextUtils.getActivity(getContext()));
        trackExposure("b_merchant_yy7qv4c8_mv", modeView);
    }


    /**
     * A null model is ignored, leaving the current state. Tips text is written up to three times
     * and the last write wins: base tips outside edit state, the drag hint in edit state with
     * pictures, and the new tips with the limit count in edit state without pictures.
     */
    public void bindHeadPic(HeadPic headPic) {
        if (headPic == null) {
            return;
        }
        this.headPic = headPic;
        pictures = headPic.getPictures();

        if (ListUtils.isEmpty(headPic.getPictures())) {
            editButton.setVisibility(View.GONE);
            tipsView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title_tips));
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        tipsView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title_tips_new, headPic.getLimitCount()));
        // Drops a trailing placeholder before the size check below, so pictures.size() counts only
        // real pictures there.
        removePlaceholder();
        if (!editState) {
            editButton.setClickable(true);
            editButton.setText(getResources().getString(R.string.photomanagement_edit_head_pic));
            editButton.setTextColor(getResources().getColor(R.color.color_222333));
            tipsView.setText(getResources().getString(R.string.photomanagement_poi_headpic_title_tips));
            dragHelper.setLongPressDragEnabled(false);
        } else {
            if (editButton.getVisibility() == VISIBLE) {
                tipsView.setText(getResources().getString(R.string.photo_management_official_photo_drag_tips));
                dragHelper.setLongPressDragEnabled(true);
            }
            // The finish button stays grey and unclickable until the count reaches the limit; with
            // a limit of 5, four pictures block finishing and five allow it.
            if (pictures.size() < this.headPic.getLimitCount()) {
                editButton.setClickable(false);
                editButton.setText(getResources().getString(R.string.photomanagement_eidt_heda_pic_finish));
                editButton.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                editButton.setClickable(true);
                editButton.setText(getResources().getString(R.string.photomanagement_eidt_heda_pic_finish));
                editButton.setTextColor(getResources().getColor(R.color.color_222333));
            }
        }

        PlayMode playMode = null;
        // The last mode whose value matches the model's play mode wins; if none matches,
        // this.playMode and the label keep their earlier values.
        for (PlayMode mode : this.headPic.getPlayModes()) {
            if (mode.getPlayMode() == this.headPic.getPlayMode()) {
                playMode = mode;
            }
        }
        if (playMode != null) {
            this.playMode = playMode;
            showPlayModeName(playMode);
        }

        // Without the grid, the placeholder step and the adapter reset are skipped.
        if (dragView == null) {
            return;
        }
        //处理占位图，包括判断是否，以及设置icon的状态
        refreshPictures();
        // The adapter is set again on each bind, after refreshPictures has given it the new list
        // and type.
        dragView.setAdapter(adapter);
    }

    /**
     * Like the other constructors, inflates and wires the view through initView.
     */
    public PoiHeadPicBaseBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PoiHeadPicBaseBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With no add, delete or move since the last successful post, it only leaves edit state and
     * rebinds, sending no request.
     */
    public void submitHeadPics() {
        if (!picturesTouched) {
            editState = false;
            bindHeadPic(headPic);
            return;
        }
        removePlaceholder();
        // A comma follows each id, so ids 11 and 12 give "11,12,".
        StringBuilder builder = new StringBuilder();
        for (PictureData pictureData : headPic.getPictures()) {
            builder.append(pictureData.getPicId());
            builder.append(",");
        }
        loadView.showLoading();
        // The host activity is cast to FragmentActivity for the request, and a success response
        // leads to onPostSucceeded.
        new MerchantRequest<>((FragmentActivity) ContextUtils.getActivity(getContext()))
                .setCall(MerchantVipApiProvider.getService().postOfficialPicToHeadPic(TextJoiner.passThrough(poiId), builder.toString()))
                .setSuccessListener(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(@NonNull String s) {
                        onPostSucceeded();
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                showPostFailure();
            }
        }).execute();
    }

    /**
     * Sends the mode and reports through toasts: success, and a fail callback with a null error,
     * both apply this.playMode to the model and label and show 设置成功; a non-null error or a thrown
     * error shows 设置失败.
     */
    public void requestPlayMode(int mode) {
        new MerchantRequest<>(getContext())
                .setCall(MerchantVipApiProvider.getService().setPlayMode(TextJoiner.passThrough(poiId), mode))
                .setSuccessListener(playModelSucess -> onPlayModeSaved(playModelSucess)).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (error == null) {
                    headPic.setPlayMode(playMode.getPlayMode());
                    showPlayModeName(playMode);
                    ToastUtils.show(getContext(), "设置成功");
                } else {
                    ToastUtils.show(getContext(), "设置失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(getContext(), "设置失败");
            }
        }).execute();
    }

    /**
     * Shows a titled alert with the given message and one positive button that has no listener.
     */
    public void showAlert(String content) {
        MTAlertDialog.Builder alertDialog = new MTAlertDialog.Builder((FragmentActivity) ContextUtils.getActivity(getContext()));
        alertDialog.setTitle(R.string.biz_dialog_title);
        alertDialog.setMessage(content);
        alertDialog.setPositiveButton(getResources().getString(R.string.homepage_dialog_btn_text), null);
        alertDialog.showWithTransition(false);
    }
}
