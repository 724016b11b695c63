/*
 * Lets the user search an online picture library by keyword and pick one picture, handing its
 * original and thumbnail URLs back to the calling activity as an OK result. onCreate reads the POI
 * id, dish id and starting keyword from saved state or the launching intent, wires the search box,
 * clear icon and retry button, and searches at once when a keyword was supplied. requestPicOnline
 * sends the search and, on success, refills the shared pictureList and notifies PicAdapter, whose
 * data observer toggles the empty block and reports the outcome. Tapping a grid cell goes through
 * PicViewHolder to returnData, which finishes the activity. Most methods first ask PatchProxy
 * about a redirect on changeQuickRedirect and dispatch to it instead of running their own body.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishPictureModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.decoration.GridItemDecoration;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalDishOnlinePictureActivity extends BaseActivity {
    /**
     * The three KEY_ constants name both the intent extras read in onCreate and the saved-state
     * entries written in onSaveInstanceState, so one key serves both paths.
     */
    public static final String KEY_KEYWORD = "key_keyword";
    /**
     * Grid width in cells; with 3 columns, list position 4 lands in the second row, second cell.
     */
    private static final int COLUMNS = 3;
    /**
     * Static, so one value is shared by every instance and by the inner classes, and each
     * PatchProxy check below passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_POI_ID = "key_poi_id";
    public static final String KEY_ID = "key_id";
    /**
     * poiId and digitalDishId are read once in onCreate and sent unchanged with every search
     * request; a missing extra leaves them 0.
     */
    private long poiId;
    private long digitalDishId;
    /**
     * Holds only the keyword the screen was launched or restored with; searches typed later do not
     * change it, so onSaveInstanceState stores this starting keyword.
     */
    private String keyword;

    private RecyclerView rvPicList;
    private TextView etSearchKeyword;
    private TextView tvSearch;
    private ImageView ivKeywordClear;
    private EmptyLayout emptyLayout;
    private ConstraintLayout emptyBlock;

    /**
     * Allocated in the constructor and mutated in place, so PicAdapter and the data observer
     * always read the same list object.
     */
    private List<DigitalDishPictureModel> pictureList;
    public PicAdapter adapter;

    public DigitalDishOnlinePictureActivity(){
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "70ac5226b2f211a9a8f22962f3121ce8", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "70ac5226b2f211a9a8f22962f3121ce8", new Class[]{}, Void.TYPE);
        } else {
            // The list is created only on the non-redirected path.
            pictureList = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3e970357e4afda67336b962627f024eb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3e970357e4afda67336b962627f024eb", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // On recreation the saved bundle wins over the intent; a missing long entry reads as 0
            // on both paths.
            if (savedInstanceState != null) {
                poiId = savedInstanceState.getLong(KEY_POI_ID);
                keyword = savedInstanceState.getString(KEY_KEYWORD);
                digitalDishId = savedInstanceState.getLong(KEY_ID);
            } else {
                poiId = getIntent().getLongExtra(KEY_POI_ID, 0);
                keyword = getIntent().getStringExtra(KEY_KEYWORD);
                digitalDishId = getIntent().getLongExtra(KEY_ID, 0);
            }
            // 10dp converted to pixels for the current screen density, used for both the
            // horizontal and vertical grid gaps.
            final int space = DisplayUtils.dpToPx(this, 10.0F);

            setTitleText("示例在线图库");

            emptyBlock = findViewById(R.id.digital_dish_cl_empty_block);
            emptyLayout = findViewById(R.id.empty_layout);
            ivKeywordClear = findViewById(R.id.digital_dish_iv_keyword_clear);
            tvSearch = findViewById(R.id.digital_dish_tv_search);
            etSearchKeyword = findViewById(R.id.digital_dish_et_search_keyword);
            rvPicList = findViewById(R.id.digital_dish_rv_pic_list);

            // Retry re-sends whatever is in the search box, including empty text, unlike the
            // search button, and first sets emptyLayout to show type 2.
            emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "28045fc96af634528e9464d4d3b19404", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "28045fc96af634528e9464d4d3b19404", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    emptyLayout.setShowType(2);
                    requestPicOnline(etSearchKeyword.getText().toString());
                }
            });

            tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ed5bd2907281efc6ec70590dc3bf737c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ed5bd2907281efc6ec70590dc3bf737c", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A blank box is ignored here, so the button never sends an empty search.
                    if (!TextUtils.isEmpty(etSearchKeyword.getText())) {
                        requestPicOnline(etSearchKeyword.getText().toString());
                    }
                }
            });
            // The clear icon follows focus alone, so focusing an empty box shows it;
            // requestPicOnline clears focus, which hides it again.
            etSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d382ded581673b10c8b5f3b0e91a160a", 4611686018427387904L, new Class[]{View.class, boolean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d382ded581673b10c8b5f3b0e91a160a", new Class[]{View.class, boolean.class}, Void.TYPE);
                        return;
                    }
                    if (hasFocus) {
                        ivKeywordClear.setVisibility(View.VISIBLE);
                    } else {
                        ivKeywordClear.setVisibility(View.GONE);
                    }
                }
            });
            etSearchKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "4e262ed9aacc146b87699f11a68c6b6a", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "4e262ed9aacc146b87699f11a68c6b6a", new Class[]{Editable.class}, Void.TYPE);
                        return;
                    }
                    // After an edit the icon needs both text and focus; deleting the last
                    // character hides it even while the box stays focused.
                    if (s != null && !TextUtils.isEmpty(s.toString()) && etSearchKeyword.hasFocus()) {
                        ivKeywordClear.setVisibility(View.VISIBLE);
                    } else {
                        ivKeywordClear.setVisibility(View.GONE);
                    }
                }
            });
            ivKeywordClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "589a11ba61811ec63cd9167a87b4ea01", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "589a11ba61811ec63cd9167a87b4ea01", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Setting empty text fires afterTextChanged above, which hides the icon.
                    etSearchKeyword.setText("");
                }
            });
            adapter = new PicAdapter();
            // Fires on the notifyDataSetChanged in onSuccess; because onSuccess hides emptyBlock
            // first, this is where it is shown again when the new list is empty.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1b15cf394980d4b3d5ebbd63f693778f", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1b15cf394980d4b3d5ebbd63f693778f", new Class[]{}, Void.TYPE);
                        return;
                    }
                    boolean isEmpty = pictureList.size() == 0;
                    emptyBlock.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    // report whether the search returned no pictures
                    Map<String, Object> vars = new HashMap<>();
                    // Type is 1 when the search returned no pictures and 0 otherwise, e.g. a
                    // 12-picture result reports 0.
                    vars.put("type", isEmpty ? 1 : 0);
                    AnalyticsReporter.reportView("merchant", DigitalDishOnlinePictureActivity.this, "b_jhyqc2ge", vars, "c_t6xwbmdj", null);
                }
            });
            rvPicList.setAdapter(adapter);
            rvPicList.setLayoutManager(new GridLayoutManager(this, COLUMNS));
            // GridItemDecoration receives the same pixel gap both ways; -1 as an Android ARGB int
            // is opaque white for both divider colors.
            rvPicList.addItemDecoration(new GridItemDecoration()
                    .setSpace(space, space)
                    .setDividerColor(-1, -1));

            // A launch keyword is copied into the box and searched right away; without one the box
            // takes focus so the user can type.
            if (!TextUtils.isEmpty(keyword)) {
                etSearchKeyword.setText(keyword);
                requestPicOnline(keyword);
            } else {
                etSearchKeyword.requestFocus();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5077c4be70c34f949268086c53833174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5077c4be70c34f949268086c53833174", new Class[0], Void.TYPE);
            return;
        }
        // The page view is reported on every resume, before super.onResume runs.
        AnalyticsReporter.reportPageView("merchant", DigitalDishOnlinePictureActivity.this, "c_t6xwbmdj");
        super.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_online_picture;
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "7bf39669d667929f97b66c4e3ce27b5f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "7bf39669d667929f97b66c4e3ce27b5f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Saves under the same keys onCreate reads, so a recreated activity resumes with the same
        // ids and starting keyword.
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_POI_ID, poiId);
        outState.putString(KEY_KEYWORD, keyword);
        outState.putLong(KEY_ID, digitalDishId);
    }

    /**
     * Called from a grid cell click: reports the click with the original URL, then returns both
     * URLs as extras under "originalPic" and "thumbnailPic" with RESULT_OK and closes, so only a
     * caller that started this for a result receives them.
     */
    private void returnData(DigitalDishPictureModel picture) {
        if (PatchProxy.isSupport(new Object[]{picture}, this, changeQuickRedirect, false, "9406db4ef22544e24c0b390ecd7d7878", 4611686018427387904L, new Class[]{DigitalDishPictureModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picture}, this, changeQuickRedirect, false, "9406db4ef22544e24c0b390ecd7d7878", new Class[]{DigitalDishPictureModel.class}, Void.TYPE);
            return;
        }
        Map<String, Object> vars = new HashMap<>();
        vars.put("url", picture.getOriginalPic());
        AnalyticsReporter.reportClick("merchant", this, "b_jyz52sq8", vars, "c_t6xwbmdj", null);
        Intent intent = new Intent();
        intent.putExtra("originalPic", picture.getOriginalPic());
        intent.putExtra("thumbnailPic", picture.getThumbnailPic());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The keyword comes from the argument, not the keyword field, so the box text or launch
     * keyword is what gets searched.
     */
    private void requestPicOnline(String bqscKeyword) {
        if (PatchProxy.isSupport(new Object[]{bqscKeyword}, this, changeQuickRedirect, false, "1e4d610c606b73ac9187747004a677ae", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bqscKeyword}, this, changeQuickRedirect, false, "1e4d610c606b73ac9187747004a677ae", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The progress dialog stays up until either the success or the error listener hides it.
        showProgressDialog("");
        // Dropping focus hides the clear icon through the focus listener, and the keyboard is
        // closed so it does not cover the results.
        etSearchKeyword.clearFocus();
        hideSoftInput();
        // Searches within the current poiId and digitalDishId; the listeners below decide what the
        // screen shows.
        new MerchantRequest<>(this)
                .request(DigitalDishApi.getService().searchPicture(poiId, digitalDishId, bqscKeyword))
                .success(new ResponseListener<List<DigitalDishPictureModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalDishPictureModel> pictures) {
                        if (PatchProxy.isSupport(new Object[]{pictures}, this, changeQuickRedirect, false, "414a93ed429a79fcef0eb7af6c6fc5f7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{pictures}, this, changeQuickRedirect, false, "414a93ed429a79fcef0eb7af6c6fc5f7", new Class[]{List.class}, Void.TYPE);
                            return;
                        }
                        hideProgressDialog();
                        // Both empty views are hidden first; the adapter observer re-shows
                        // emptyBlock if the new list turns out empty.
                        emptyBlock.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        // Replaces the old results instead of appending, so a new search never
                        // mixes with the previous grid.
                        pictureList.clear();
                        pictureList.addAll(pictures);
                        adapter.notifyDataSetChanged();
                    }
                }).error(new ErrorListener() {
            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbfe979542fb70aa5b846b059cbcdb55", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbfe979542fb70aa5b846b059cbcdb55", new Class[0], Void.TYPE);
                } else {
                    // On failure the previous results stay in pictureList and on screen; only
                    // emptyLayout switches to show type 1, where its retry button can re-send.
                    hideProgressDialog();
                    emptyLayout.setShowType(1);
                }
            }
        }).submit();
    }

    private void hideSoftInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b2b812cfa7e81ec38a9d6180cc9fd94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b2b812cfa7e81ec38a9d6180cc9fd94", new Class[0], Void.TYPE);
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The service lookup may return null, in which case the keyboard is simply left alone.
        if (manager != null) {
            manager.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
        }
    }

    /**
     * Single-view-type adapter over the outer pictureList; its item count and bound positions both
     * come from that list.
     */
    private class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public PicAdapter() {
            if (PatchProxy.isSupport(new Object[]{DigitalDishOnlinePictureActivity.this}, this, changeQuickRedirect, false, "57db59f3ab0e1bc05a5f162b64ade96a", 4611686018427387904L, new Class[]{DigitalDishOnlinePictureActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishOnlinePictureActivity.this}, this, changeQuickRedirect, false, "57db59f3ab0e1bc05a5f162b64ade96a", new Class[]{DigitalDishOnlinePictureActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever builds PicViewHolder instances.
            bindPicViewHolder((PicViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicViewHolder(parent, viewType);
        }

        public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "2253d4c2c3dd948dceefe20d2cb5b257", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, PicViewHolder.class)) {
                return (PicViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "2253d4c2c3dd948dceefe20d2cb5b257", new Class[]{ViewGroup.class, Integer.TYPE}, PicViewHolder.class);
            }
            return new PicViewHolder(parent);
        }

        public void bindPicViewHolder(PicViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "37c27052aacf0b7cfd2c12734d3c1d63", 4611686018427387904L, new Class[]{PicViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "37c27052aacf0b7cfd2c12734d3c1d63", new Class[]{PicViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Position is always within 0 to size minus 1, since getItemCount reports
                // pictureList.size().
                DigitalDishPictureModel picture = pictureList.get(position);
                holder.bindPicture(picture);
            }
        }

        @Override
        public int getItemCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c10814d6f0c6dd570aecacd4f824b85a", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c10814d6f0c6dd570aecacd4f824b85a", new Class[0], Integer.TYPE)).intValue() : pictureList.size();
        }
    }

    /**
     * Holds one grid cell and the picture last bound to it, so a click can return the right model.
     */
    private class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public DigitalDishPictureModel picture;

        public PicViewHolder(ViewGroup parent) {
            // Inflated without attaching; RecyclerView adds the view to the grid itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.digital_dish_layout_item_online_picture, parent, false));
            if (PatchProxy.isSupport(new Object[]{DigitalDishOnlinePictureActivity.this, parent}, this, changeQuickRedirect, false, "cb1bca44064ef99245d0300deb110693", 4611686018427387904L, new Class[]{DigitalDishOnlinePictureActivity.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishOnlinePictureActivity.this, parent}, this, changeQuickRedirect, false, "cb1bca44064ef99245d0300deb110693", new Class[]{DigitalDishOnlinePictureActivity.class, ViewGroup.class}, Void.TYPE);
                return;
            }

            // The item layout's root must be an ImageView, or this cast throws.
            imageView = (ImageView) itemView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f85efe6d3d6fe79644e11f286870dc96", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f85efe6d3d6fe79644e11f286870dc96", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Reads the picture field at click time, so a recycled holder returns whatever
                    // it was last bound to, not the picture it was first created for.
                    returnData(picture);
                }
            });
        }

        public void bindPicture(DigitalDishPictureModel picture) {
            if (PatchProxy.isSupport(new Object[]{picture}, this, changeQuickRedirect, false, "8da5c68a93823065ba424b1c83e408ee", 4611686018427387904L, new Class[]{DigitalDishPictureModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{picture}, this, changeQuickRedirect, false, "8da5c68a93823065ba424b1c83e408ee", new Class[]{DigitalDishPictureModel.class}, Void.TYPE);
                return;
            }
            // Kept for the click listener set up in the constructor.
            this.picture = picture;
            // The grid loads only the thumbnail URL with rounded corners; the original URL is used
            // only when the picture is returned.
            ImageLoader2.getInstance()
                    .load(picture.getThumbnailPic())
                    .roundCorner(4)
                    .into(imageView);
        }
    }
}
