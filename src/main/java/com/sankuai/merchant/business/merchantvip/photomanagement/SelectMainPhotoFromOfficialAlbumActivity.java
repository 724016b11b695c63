/*
 * Shows an album of photos fetched from the server for one poi, lets the user pick exactly the
 * configured number of them, saves that choice through an API call and returns the chosen ids to
 * the caller. The caller uses buildIntent to pack the poi id, the required count and any
 * preselected ids into extras, which onCreate reads back before building the views, the grid and
 * the adapter in that order and then starting the load. The loaded album is flattened into one
 * list of category entries, each followed by its pictures. The preselected ids are cut down to
 * pictures that really exist, and the adapter's selection callbacks then keep
 * mRealSelectedPhotoIds and the submit button in step. Submitting sends the ids as one
 * comma-joined string, and only a reply equal to SUCCESS_STATE sets an OK result holding those ids
 * and closes the screen.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.PhotoAdapter;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.view.CautionInfoBar;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every method first asks PatchProxy whether it supports the call; when it does, the call goes to
 * accessDispatch instead and the body below is skipped, so each real body runs only when that
 * check is false.
 */
public class SelectMainPhotoFromOfficialAlbumActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_SPAN_COUNT = 3;
    /**
     * Extra keys shared by buildIntent and onCreate, so the two must stay in step;
     * KEY_SELECTED_IDS is public because the result intent reuses it for the ids that were saved.
     */
    private static final String KEY_PHOTO_LIMIT = "photo_limit";
    private static final String KEY_POI_ID = "poi_id";
    public static final String KEY_SELECTED_IDS = "selected_ids";
    private static final String PATH = "/merchantvip/photomanagement/official_album_select";
    /**
     * The exact body the save request must return to count as saved; any other string, including
     * null, is handled as a failure.
     */
    private static final String SUCCESS_STATE = "success";
    public Button mCancelButton;
    /**
     * Number of photos that must be chosen before submit is enabled; the selection has to equal it
     * exactly, and it is not just an upper bound.
     */
    public int mPhotoLimit;
    public LoadView mOfficialAlbumLoadView;
    private RecyclerView mOfficialAlbumPhotoRecyclerView;
    public View mOfficialAlbumRootView;
    private CautionInfoBar mOfficialAlbumSubtitle;
    public PhotoAdapter mPhotoAdapter;
    /**
     * Ids currently chosen. The same set is handed to the adapter and joined into the save
     * request, so selection callbacks, reloads and submit all read and write this one object.
     */
    public HashSet<Integer> mRealSelectedPhotoIds;
    private int mPoiId;
    /**
     * Preselected ids from the caller's intent; null when the extra is absent, and then no photo
     * starts selected.
     */
    private List<Integer> mSelectedPhotoIds;
    public Button mSubmitButton;
    /**
     * Lets onResume report the page view only once per activity instance, although onResume runs
     * on every return to the screen.
     */
    private boolean hasPageView;

    public SelectMainPhotoFromOfficialAlbumActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fa4f3905244b1bb788c1809b57d1ed4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fa4f3905244b1bb788c1809b57d1ed4", new Class[0], Void.TYPE);
            return;
        }
        // Defaults set before onCreate reads the intent; onCreate overwrites the limit with the
        // extra, falling back to the same 5.
        this.mPhotoLimit = 5;
        this.mRealSelectedPhotoIds = new HashSet<>();
    }

    /**
     * Builds an implicit VIEW intent for this screen from the scheme, authority and PATH, carrying
     * the poi id, the required count and the preselected ids under the keys that onCreate reads
     * back.
     */
    public static Intent buildIntent(int poiId, int photoLimit, ArrayList<Integer> selectedPictureIds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId), new Integer(photoLimit), selectedPictureIds}, null, changeQuickRedirect, true, "53dfc4f7ac296b513c2d566cd2281bb4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, ArrayList.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{new Integer(poiId), new Integer(photoLimit), selectedPictureIds}, null, changeQuickRedirect, true, "53dfc4f7ac296b513c2d566cd2281bb4", new Class[]{Integer.TYPE, Integer.TYPE, ArrayList.class}, Intent.class);
        }
        Uri uri = new Uri.Builder().scheme("merchant").authority("merchant.example").path(PATH).build();
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        intent.putExtra(KEY_PHOTO_LIMIT, photoLimit);
        // A null list is allowed here; onCreate then reads null, and updateRealSelectedPhotoIds
        // selects nothing.
        intent.putIntegerArrayListExtra(KEY_SELECTED_IDS, selectedPictureIds);
        intent.putExtra(KEY_POI_ID, poiId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "923de14610478e2cb7fa9461b14d84cc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "923de14610478e2cb7fa9461b14d84cc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_selected);
        // Reset on each create, so a recreated activity reports its page view again on its first
        // onResume.
        this.hasPageView = false;
        this.mSelectedPhotoIds = getIntent().getIntegerArrayListExtra(KEY_SELECTED_IDS);
        this.mPhotoLimit = getIntent().getIntExtra(KEY_PHOTO_LIMIT, 5);
        // A poi id of -1, whether the extra is missing or -1 was passed in, stops setup before any
        // view, adapter or request is made; only the error state is shown and no reload listener
        // is wired.
        this.mPoiId = getIntent().getIntExtra(KEY_POI_ID, -1);
        if (this.mPoiId == -1) {
            // initView has not run yet, so the load view must be looked up here
            this.mOfficialAlbumLoadView = (LoadView) findViewById(R.id.official_album_select_load);
            this.mOfficialAlbumLoadView.showError();
            return;
        }
        // The order matters: initView finds the recycler view that initRecyclerView configures,
        // and initRecyclerView creates mPhotoAdapter, which the initData callback fills.
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06adb0b35cfe8dab0663913e9bde29ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06adb0b35cfe8dab0663913e9bde29ba", new Class[0], Void.TYPE);
            return;
        }
        this.mOfficialAlbumRootView = findViewById(R.id.official_album_select_root);
        this.mOfficialAlbumLoadView = (LoadView) findViewById(R.id.official_album_select_load);
        // Retrying from the load view reruns the whole fetch; updateRealSelectedPhotoIds clears
        // the old selection first, so a retry does not keep stale ids.
        this.mOfficialAlbumLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reload() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9d9ae6518fd0053c0976642810d68d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9d9ae6518fd0053c0976642810d68d3", new Class[0], Void.TYPE);
                } else {
                    SelectMainPhotoFromOfficialAlbumActivity.this.initData();
                }
            }
        });
        this.mOfficialAlbumPhotoRecyclerView = (RecyclerView) findViewById(R.id.official_album_picture_list);
        this.mOfficialAlbumSubtitle = (CautionInfoBar) findViewById(R.id.official_album_detail_subtitle);
        // The subtitle text is formatted with the photo limit under a fixed Locale.CHINA, so the
        // number's formatting does not follow the device locale.
        this.mOfficialAlbumSubtitle.setCautionInfoText(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_subtitle_text), Integer.valueOf(this.mPhotoLimit)));
        this.mSubmitButton = (Button) findViewById(R.id.select_official_photo_sure_button);
        this.mCancelButton = (Button) findViewById(R.id.select_official_photo_cancel_button);
        this.mCancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "34b2d37ae376b44118ba7295107c0442", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "34b2d37ae376b44118ba7295107c0442", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("poiid", Integer.valueOf(SelectMainPhotoFromOfficialAlbumActivity.this.mPoiId));
                // Cancel reports the click and finishes without calling setResult, so the caller
                // receives the default cancelled result.
                AnalyticsTracker.reportClick("merchant", this, "b_lbdqeogz", dataMap, "c_c8ng8v4v", v);
                SelectMainPhotoFromOfficialAlbumActivity.this.finish();
            }
        });
        // The set is still empty at this point, so with a limit of 5 the button starts disabled
        // and its text is formatted with 0 and 5; updateRealSelectedPhotoIds and
        // onSelectionCountChanged recompute both later.
        this.mSubmitButton.setEnabled(this.mRealSelectedPhotoIds.size() == this.mPhotoLimit);
        this.mSubmitButton.setText(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_submit_text), Integer.valueOf(this.mRealSelectedPhotoIds.size()), Integer.valueOf(this.mPhotoLimit)));
        this.mSubmitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7bb291174d1800e1a7d374d10ab3c70c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7bb291174d1800e1a7d374d10ab3c70c", new Class[]{View.class}, Void.TYPE);
                } else {
                    SelectMainPhotoFromOfficialAlbumActivity.this.submitSelectedPhoto(v);
                }
            }
        });
        // Closing the caution bar only hides it; the text stays set and nothing else on the screen
        // changes.
        this.mOfficialAlbumSubtitle.setOnCloseListener(new CautionInfoBar.OnCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClose() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45f741a8e240786b067a70911fb8ec73", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45f741a8e240786b067a70911fb8ec73", new Class[0], Void.TYPE);
                } else {
                    // The bar also gives up its layout space.
                    SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumSubtitle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe16302679a11e6f3a553f197fb58ebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe16302679a11e6f3a553f197fb58ebe", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The page view is reported in onResume rather than onCreate so it fires when the screen
        // is actually shown, and the flag keeps later resumes from reporting it again.
        if (!this.hasPageView) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("poiid", Integer.valueOf(this.mPoiId));
            AnalyticsTracker.reportView("merchant", this, "b_fpfrv1qu", dataMap, "c_c8ng8v4v", null);
            this.hasPageView = true;
        }
    }

    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "597ebf808528282f927e55885ac58db7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "597ebf808528282f927e55885ac58db7", new Class[0], Void.TYPE);
            return;
        }
        // Three columns, the same count passed to GridSpacingItemDecoration below; its spacing
        // math only holds when the two agree.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        int spacing = getResources().getDimensionPixelSize(com.dianping.horai.R.dimen.dp_15);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spacing, 3);
        this.mOfficialAlbumPhotoRecyclerView.setLayoutManager(layoutManager);
        this.mOfficialAlbumPhotoRecyclerView.a(itemDecoration);
        // The adapter starts with no photo list, and initData supplies it once the album has
        // loaded.
        this.mPhotoAdapter = new PhotoAdapter(null, layoutManager, this);
        this.mPhotoAdapter.setOnSelectionListener(new PhotoAdapter.OnSelectionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPhotoSelected(int index) {
                if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "fb92c58a315a24163cbf547f34039025", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "fb92c58a315a24163cbf547f34039025", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    // Whatever int the adapter reports is added to the shared id set; the set
                    // drops duplicates, so reporting the same value twice keeps one entry.
                    SelectMainPhotoFromOfficialAlbumActivity.this.mRealSelectedPhotoIds.add(Integer.valueOf(index));
                }
            }

            @Override
            public void onPhotoDeselected(int index) {
                if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "6d28b41dbd8ecc13a437963adfe92e6a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "6d28b41dbd8ecc13a437963adfe92e6a", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    SelectMainPhotoFromOfficialAlbumActivity.this.mRealSelectedPhotoIds.remove(Integer.valueOf(index));
                }
            }

            @Override
            public void onSelectionCountChanged(int selectedCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(selectedCount)}, this, changeQuickRedirect, false, "d304c5a86efbb83346ec15186ba03304", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(selectedCount)}, this, changeQuickRedirect, false, "d304c5a86efbb83346ec15186ba03304", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The adapter's count is used here rather than the set size, and submit is enabled
                // only when it equals the limit exactly, so choosing 4 of 5 or going past 5 both
                // leave it disabled.
                SelectMainPhotoFromOfficialAlbumActivity.this.mSubmitButton.setEnabled(selectedCount == SelectMainPhotoFromOfficialAlbumActivity.this.mPhotoLimit);
                SelectMainPhotoFromOfficialAlbumActivity.this.mSubmitButton.setText(String.format(Locale.CHINA, SelectMainPhotoFromOfficialAlbumActivity.this.getString(com.sankuai.merchant.R.string.photomanagement_submit_text), Integer.valueOf(selectedCount), Integer.valueOf(SelectMainPhotoFromOfficialAlbumActivity.this.mPhotoLimit)));
            }
        });
        // The limit and the shared selection set are given to the adapter before it is attached,
        // and initData passes the set again after the set is rebuilt.
        this.mPhotoAdapter.setPhotoLimit(this.mPhotoLimit);
        this.mPhotoAdapter.setSelectedPhotoIds(this.mRealSelectedPhotoIds);
        this.mOfficialAlbumPhotoRecyclerView.setAdapter(this.mPhotoAdapter);
    }

    /**
     * Adds spacing around grid cells: items that fill a whole row get only a bottom gap, and
     * single cells share the horizontal spacing so that every gap in a row ends up the same width.
     */
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spacing, int spanCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(spacing), new Integer(spanCount)}, this, changeQuickRedirect, false, "cb846b0b427d3466842d43a2f41ccfa9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(spacing), new Integer(spanCount)}, this, changeQuickRedirect, false, "cb846b0b427d3466842d43a2f41ccfa9", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "09a3049aeb1099cd3ee640f0a547a81b", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "09a3049aeb1099cd3ee640f0a547a81b", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                return;
            }
            // Assumes the parent uses a GridLayoutManager; the cast fails for any other layout
            // manager.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int position = parent.g(view);
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).a();
            // full-row items only get bottom spacing; single cells share the horizontal spacing across the row
            if (spanSize == this.spanCount) {
                outRect.set(0, 0, 0, this.spacing);
            } else if (spanSize == 1) {
                // Worked example with spacing 30 and spanCount 3: column 0 gets left 30 and right
                // 10, column 1 gets 20 and 20, column 2 gets 10 and 30. That gives 30 at both
                // outer edges and 10+20 or 20+10 = 30 between neighbours. Items with any other
                // span size get no offsets from this branch.
                outRect.left = this.spacing - ((this.spacing * spanIndex) / this.spanCount);
                outRect.right = ((spanIndex + 1) * this.spacing) / this.spanCount;
                outRect.bottom = this.spacing;
            }
        }
    }

    /**
     * Reports the click, shows a progress dialog and saves the selection for the poi. The ids are
     * joined with commas in the set's iteration order, so {7, 12} may be sent as "7,12" or "12,7".
     */
    private void submitSelectedPhoto(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9757a3b6a9c623ca5fbdf5e32e3af110", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9757a3b6a9c623ca5fbdf5e32e3af110", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("poiid", Integer.valueOf(this.mPoiId));
        AnalyticsTracker.reportClick("merchant", this, "b_e4fl1l44", dataMap, "c_c8ng8v4v", view);
        showProgressDialog(getString(com.sankuai.merchant.R.string.photomanagement_saving));
        new ApiRequest.Builder<>(this).request(MainApi.getApi().saveSelectedOfficialPhotoToHeadAlbum(this.mPoiId, TextUtils.join(",", this.mRealSelectedPhotoIds))).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object o) {
                // The success payload is treated as a String, which handleSaveResult compares with
                // SUCCESS_STATE.
                handleSaveResult((String) o);
            }

            public void handleSaveResult(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f534cdaca3fd82051e7884a70bd9c80e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f534cdaca3fd82051e7884a70bd9c80e", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The dialog is hidden before the reply is checked, so it closes on both the
                // success and the failure path.
                SelectMainPhotoFromOfficialAlbumActivity.this.hideProgressDialog();
                // Calling equals on the constant means a null reply falls through to the failure
                // toast instead of throwing.
                if (SelectMainPhotoFromOfficialAlbumActivity.SUCCESS_STATE.equals(s)) {
                    Intent intent = new Intent();
                    // The ids are copied into a new ArrayList because the extra needs a list, and
                    // -1 is the platform's RESULT_OK value, which tells the caller the save went
                    // through.
                    intent.putIntegerArrayListExtra(SelectMainPhotoFromOfficialAlbumActivity.KEY_SELECTED_IDS, new ArrayList<>(SelectMainPhotoFromOfficialAlbumActivity.this.mRealSelectedPhotoIds));
                    SelectMainPhotoFromOfficialAlbumActivity.this.setResult(-1, intent);
                    SelectMainPhotoFromOfficialAlbumActivity.this.finish();
                    return;
                }
                // On a reply that is not the success string the screen stays open with the
                // selection intact, so the user can submit again.
                ToastUtils2.show(SelectMainPhotoFromOfficialAlbumActivity.this, SelectMainPhotoFromOfficialAlbumActivity.this.getString(com.sankuai.merchant.R.string.photomanagement_head_photo_save_failed));
            }
        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8a203e65c037154afac8fc95694bfde2", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8a203e65c037154afac8fc95694bfde2", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                // A failed request gets the same toast as a reply that is not the success string,
                // and the selection is kept.
                SelectMainPhotoFromOfficialAlbumActivity.this.hideProgressDialog();
                ToastUtils2.show(SelectMainPhotoFromOfficialAlbumActivity.this, SelectMainPhotoFromOfficialAlbumActivity.this.getString(com.sankuai.merchant.R.string.photomanagement_head_photo_save_failed));
            }
        }).execute();
    }

    /**
     * Rebuilds the shared selection as the intersection of the caller's preselected ids with the
     * pictures actually loaded; category entries are skipped by the instanceof check. Example:
     * preselected [4, 9, 11] and loaded pictures 4, 11 and 20 give {4, 11}, so with a limit of 5
     * the button shows 2 and stays disabled.
     */
    public void updateRealSelectedPhotoIds(List<Object> photoList) {
        if (PatchProxy.isSupport(new Object[]{photoList}, this, changeQuickRedirect, false, "edc092e9b624dc39d747505866106c1e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{photoList}, this, changeQuickRedirect, false, "edc092e9b624dc39d747505866106c1e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing first means ids chosen before a reload that are not preselected are dropped,
        // and a null preselection leaves the set empty.
        this.mRealSelectedPhotoIds.clear();
        for (Object obj : photoList) {
            if ((obj instanceof PictureData) && this.mSelectedPhotoIds != null) {
                PictureData photo = (PictureData) obj;
                if (this.mSelectedPhotoIds.contains(Integer.valueOf(photo.getPicId()))) {
                    this.mRealSelectedPhotoIds.add(Integer.valueOf(photo.getPicId()));
                }
            }
        }
        // The submit state is recomputed here because this method changes the set directly,
        // without going through the adapter callbacks.
        this.mSubmitButton.setEnabled(this.mRealSelectedPhotoIds.size() == this.mPhotoLimit);
        this.mSubmitButton.setText(String.format(Locale.CHINA, getString(com.sankuai.merchant.R.string.photomanagement_submit_text), Integer.valueOf(this.mRealSelectedPhotoIds.size()), Integer.valueOf(this.mPhotoLimit)));
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e27785cc04966493195231d334ac2a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e27785cc04966493195231d334ac2a4", new Class[0], Void.TYPE);
        } else {
            // Shows the loading state over the root view until one of the callbacks below replaces
            // it with content, empty or error.
            this.mOfficialAlbumLoadView.showLoading(this.mOfficialAlbumRootView);
            new ApiRequest.Builder<>(this).request(MainApi.getApi().getOfficialAlbumDetail(this.mPoiId, 0)).onSuccess(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object o) {
                    handleAlbumDetails((List<OfficialAlbumDetail>) o);
                }

                public void handleAlbumDetails(List<OfficialAlbumDetail> categoryBeans) {
                    if (PatchProxy.isSupport(new Object[]{categoryBeans}, this, changeQuickRedirect, false, "0957e122b742c9792c3bee218bd89e37", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{categoryBeans}, this, changeQuickRedirect, false, "0957e122b742c9792c3bee218bd89e37", new Class[]{List.class}, Void.TYPE);
                    } else if (SelectMainPhotoFromOfficialAlbumActivity.this != null && !SelectMainPhotoFromOfficialAlbumActivity.this.isFinishing()) {
                        // A null or empty category list shows the empty state, and the adapter
                        // keeps whatever list it had before.
                        if (CollectionUtils2.isEmpty(categoryBeans)) {
                            SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumLoadView.showEmpty(SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumRootView);
                            return;
                        }
                        List<Object> photoList = new ArrayList<>();
                        for (OfficialAlbumDetail category : categoryBeans) {
                            // The list is flattened as each category entry followed by its
                            // pictures; categories that are null or have no pictures are left out
                            // entirely, so no header appears without photos.
                            if (category != null && !CollectionUtils2.isEmpty(category.getPictures())) {
                                photoList.add(category);
                                photoList.addAll(category.getPictures());
                            }
                        }
                        // Every category was empty or null, so there is nothing to show even
                        // though the server returned categories.
                        if (CollectionUtils2.isEmpty(photoList)) {
                            SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumLoadView.showEmpty(SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumRootView);
                            return;
                        }
                        // The selection is rebuilt before the adapter gets the new list and the
                        // set, so the adapter's first draw already reflects only the ids that
                        // exist in this album.
                        SelectMainPhotoFromOfficialAlbumActivity.this.updateRealSelectedPhotoIds(photoList);
                        SelectMainPhotoFromOfficialAlbumActivity.this.mPhotoAdapter.setPhotoList(photoList);
                        SelectMainPhotoFromOfficialAlbumActivity.this.mPhotoAdapter.setSelectedPhotoIds(SelectMainPhotoFromOfficialAlbumActivity.this.mRealSelectedPhotoIds);
                        SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumLoadView.showContent(SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumRootView);
                    }
                }
            }).onError(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "716bb843d76ea4fa6fb99e8cfc33e377", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "716bb843d76ea4fa6fb99e8cfc33e377", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else if (SelectMainPhotoFromOfficialAlbumActivity.this != null && !SelectMainPhotoFromOfficialAlbumActivity.this.isFinishing()) {
                        // Shows the error state; its reload listener, set in initView, calls
                        // initData again.
                        SelectMainPhotoFromOfficialAlbumActivity.this.mOfficialAlbumLoadView.showError();
                    }
                }
            }).execute();
        }
    }
}
