/*
 * Shows a grid of official album pictures for one POI and lets the user pick exactly photoLimit of
 * them, then saves the picks and returns them to the caller. createIntent packs the POI id, the
 * limit and any earlier picked ids into extras, and onCreate reads them back before building the
 * views. A successful album fetch is flattened into headers, each followed by its pictures. The
 * earlier ids are kept only where they appear in that data. The adapter's selection callbacks keep
 * selectedPicIds and the confirm button in step, and saving sends those ids as one comma-joined
 * string.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view.CautionInfoBar;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.PhotoAlbumAdapter;
import unnamed.PoiIdParser;
import unnamed.RequestSuccessCallback;
import unnamed.ToastUtils8;

public class SelectMainPhotoFromOfficialAlbumActivity extends BaseActivity {

    public View rootView;
    public LoadView loadView;
    public RecyclerView recyclerView;
    public CautionInfoBar cautionInfoBar;
    public Button sureButton;
    public Button cancelButton;
    /**
     * Default of 5 holds only until onCreate overwrites it from the "photo_limit" extra, which
     * also falls back to 5.
     */
    public int photoLimit = 5;
    public PhotoAlbumAdapter adapter;
    /**
     * Live selection: filled by refreshSelection and changed by the adapter's select and deselect
     * callbacks. Being a set, a repeated select of the same id adds nothing.
     */
    public HashSet<Integer> selectedPicIds = new HashSet<>();
    /**
     * Ids handed in by the caller; used only to seed the selection once album data arrives, and
     * null when the extra is absent.
     */
    public List<Integer> selectedIds;
    public String poiId;
    /**
     * onResume runs on every return to the screen, so this flag limits the view event to once per
     * activity instance.
     */
    public boolean statReported;

    static {
        Paladin.record(-5726264696522203741L);
    }

    /**
     * Builds an implicit VIEW intent for the route URI; the extra keys must match those read in
     * onCreate.
     */
    public static Intent createIntent(String poiId, int photoLimit, ArrayList<Integer> selectedPicIds) {
        Uri uri = new Uri.Builder().scheme("merchant")
                .authority("e.merchant.example")
                .path("/merchantvip/photomanagement/official_album_select").build();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra("photo_limit", photoLimit);
        intent.putIntegerArrayListExtra("selected_ids", selectedPicIds);
        intent.putExtra("poi_id", poiId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.traceLayout(R.layout.activity_official_selected));
        statReported = false;
        // The extras are read before initView because initView formats photoLimit into the
        // subtitle and button text.
        this.selectedIds = getIntent().getIntegerArrayListExtra("selected_ids");
        this.photoLimit = getIntent().getIntExtra("photo_limit", 5);
        this.poiId = getIntent().getStringExtra("poi_id");
        initView();
        // A POI id of "-1" shows the error state straight away, with no grid set up and no request
        // sent.
        if ("-1".equals(poiId)) {
            loadView.showError();
        } else {
            initRecyclerView();
            loadAlbumDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!statReported) {
            Map<String, Object> params = new HashMap<>();
            params.put("poiid", poiId);
            MerchantStatistics.logView("merchant", this, "b_fpfrv1qu", params, "c_c8ng8v4v", null);
            statReported = true;
        }
    }


    private void initView() {
        rootView = findViewById(R.id.official_album_select_root);
        loadView = (LoadView) findViewById(R.id.official_album_select_load);
        loadView.setOnReloadListener(() -> loadAlbumDetails());
        recyclerView = (RecyclerView) findViewById(R.id.official_album_picture_list);
        cautionInfoBar = (CautionInfoBar) findViewById(R.id.official_album_detail_subtitle);
        cautionInfoBar.setCautionInfoText(String.format(Locale.CHINA, getString(R.string.photomanagement_subtitle_text), photoLimit));
        sureButton = (Button) findViewById(R.id.select_official_photo_sure_button);
        cancelButton = (Button) findViewById(R.id.select_official_photo_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("poiid", poiId);
                MerchantStatistics.logClick("merchant", SelectMainPhotoFromOfficialAlbumActivity.this, "b_lbdqeogz", params, "c_c8ng8v4v", v);
                finish();
            }
        });

        // Nothing is selected yet, so with a limit of 5 the button is disabled and its text shows
        // 0 of 5.
        sureButton.setEnabled(selectedPicIds.size() == photoLimit);
        sureButton.setText(String.format(Locale.CHINA, getString(R.string.photomanagement_submit_text), selectedPicIds.size(), photoLimit));
        sureButton.setOnClickListener(v -> saveSelectedPhotos(v));

        cautionInfoBar.setOnCloseListener(() -> cautionInfoBar.setVisibility(View.GONE));
    }

    private void initRecyclerView() {
        // The span count of 3 must match the decoration's spanCount, or its column offset maths no
        // longer lines up.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        int spacingPixel = getResources().getDimensionPixelSize(R.dimen.dp_15);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(spacingPixel, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        // Starts with no items; loadAlbumDetails supplies them after the request succeeds.
        adapter = new PhotoAlbumAdapter(null, layoutManager, this);
        adapter.setListener(new PhotoAlbumAdapter.SelectionListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                // The button is enabled only at exactly the limit, never below it; the adapter is
                // given the same limit through setSelectLimit.
                sureButton.setEnabled(count == photoLimit);
                sureButton.setText(String.format(Locale.CHINA, getString(R.string.photomanagement_submit_text), count, photoLimit));
            }

            @Override
            public void onItemSelected(int picId) {
                selectedPicIds.add(picId);
            }

            @Override
            public void onItemDeselected(int picId) {
                selectedPicIds.remove(picId);
            }
        });

        // The adapter gets the same set object the listener callbacks update.
        adapter.setSelectLimit(photoLimit);
        adapter.setSelectedIds(selectedPicIds);
        recyclerView.setAdapter(adapter);
    }

    private void loadAlbumDetails() {
        loadView.showLoading(rootView);
        new MerchantRequest<>(this)
                .setCall(MerchantVipApiProvider.getService().getOfficialAlbumDetail(PoiIdParser.passThrough(poiId), 0))
                .setSuccessListener(new RequestSuccessCallback<List<OfficialAlbumDetail>>() {
                    @Override
                    public void onSuccess(@NonNull List<OfficialAlbumDetail> officialAlbumDetails) {
                        // Guards against updating views after the user has left the screen.
                        if (SelectMainPhotoFromOfficialAlbumActivity.this == null || SelectMainPhotoFromOfficialAlbumActivity.this.isFinishing()) {
                            return;
                        }
                        // Flattening example: detail A with pictures p1 and p2 and detail B with
                        // none gives [A, p1, p2]. B is skipped, so no header is shown without
                        // pictures.
                        if (!ListUtils3.isEmpty(officialAlbumDetails)) {
                            List<Object> flattenedData = new ArrayList<>();
                            for (OfficialAlbumDetail detail : officialAlbumDetails) {
                                if (detail == null || ListUtils3.isEmpty(detail.getPictures())) {
                                    continue;
                                }
                                flattenedData.add(detail);
                                flattenedData.addAll(detail.getPictures());
                            }

                            // Every detail may be null or picture-less, which leaves nothing to
                            // show even though the response list was not empty.
                            if (ListUtils3.isEmpty(flattenedData)) {
                                loadView.showEmpty(rootView);
                                return;
                            }
                            // The selection is rebuilt before the items are set, so only ids in
                            // the loaded data stay selected and the button matches them.
                            refreshSelection(flattenedData);
                            adapter.setItems(flattenedData);
                            adapter.setSelectedIds(selectedPicIds);
                            loadView.showContent(rootView);
                        } else {
                            loadView.showEmpty(rootView);
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // The callback registered here shows the error state and has its own guard
                        // against a finishing activity.
                        if (SelectMainPhotoFromOfficialAlbumActivity.this == null || SelectMainPhotoFromOfficialAlbumActivity.this.isFinishing()) {
                            return;
                        }
                        loadView.showError();
                    }
                })
                .execute();
    }

    private void saveSelectedPhotos(View v) {
        Map<String, Object> params = new HashMap<>();
        params.put("poiid", poiId);
        MerchantStatistics.logClick("merchant", this, "b_e4fl1l44", params, "c_c8ng8v4v", v);
        // The dialog is hidden in both callbacks below.
        showProgressDialog(getString(R.string.photomanagement_saving));
        new MerchantRequest<>(this)
                .setCall(MerchantVipApiProvider.getService().saveSelectedOfficialPhotoToHeadAlbum(PoiIdParser.passThrough(poiId),
                        TextUtils.join(",", selectedPicIds)))
                .setSuccessListener(new RequestSuccessCallback<String>() {
                    @Override
                    public void onSuccess(@NonNull String resultMsg) {
                        hideProgressDialog();
                        // Only the exact string "success" counts; any other message leaves the
                        // screen open and shows the failure toast.
                        if ("success".equals(resultMsg)) {
                            Intent intent = new Intent();
                            // Returns the saved ids under the same "selected_ids" key that
                            // createIntent uses, copied into an ArrayList as the extra requires.
                            intent.putIntegerArrayListExtra("selected_ids", new ArrayList<>(selectedPicIds));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils8.show(SelectMainPhotoFromOfficialAlbumActivity.this,
                                    getString(R.string.photomanagement_head_photo_save_failed));
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils8.show(SelectMainPhotoFromOfficialAlbumActivity.this,
                                getString(R.string.photomanagement_head_photo_save_failed));
                    }
                })
                .execute();
    }

    /**
     * Keeps the intersection of the caller's ids and the picture ids in the data. For example,
     * caller ids [3, 9, 20] with pictures 3 and 20 loaded give {3, 20}, and with a limit of 2 the
     * button becomes enabled.
     */
    public void refreshSelection(List<Object> data) {
        selectedPicIds.clear();
        for (Object object : data) {
            // Header objects fail the PictureData check and are skipped; a null selectedIds leaves
            // the selection empty.
            if (object instanceof PictureData && selectedIds != null && selectedIds.contains(((PictureData) object).getPicId())) {
                selectedPicIds.add(((PictureData) object).getPicId());
            }
        }

        sureButton.setEnabled(selectedPicIds.size() == photoLimit);
        sureButton.setText(String.format(Locale.CHINA, getString(R.string.photomanagement_submit_text), selectedPicIds.size(), photoLimit));
    }

    /**
     * Adds spacing so that picture cells in a grid get equal gaps, and full-width rows get only a
     * bottom gap.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);
            // Span size decides the case: a full-width item takes every span, while a picture cell
            // takes one.
            int span = glm.getSpanSizeLookup().getSpanSize(position);
            int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Full-width items such as album headers get only bottom spacing.
            if (span == spanCount) {
                outRect.set(0, 0, 0, spacing);
            } else if (span == 1) {
                // With spacing 15 and 3 columns: column 0 gets left 15 and right 5, column 1 gets
                // 10 and 10, and column 2 gets 5 and 15. Each inner gap is therefore 15, and
                // integer division truncates when spacing is not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Items whose span is neither 1 nor spanCount fall through both branches and get
                // no offsets.
                outRect.bottom = spacing;
            }
        }
    }

}
