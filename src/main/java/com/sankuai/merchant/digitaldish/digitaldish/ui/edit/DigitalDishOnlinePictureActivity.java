/*
 * Lets the user search an online picture library for a dish and return one chosen picture to the
 * caller. onCreate reads the shop id, dish id and optional keyword from saved state, intent extras
 * or the launching URI, wires up the search box, and searches at once when a keyword is present.
 * search sends the query through MerchantRequest, replaces the shared pictures list on success and
 * notifies PictureAdapter; the adapter's data observer then toggles the empty block and logs a
 * view event. Tapping a grid cell calls finishWithPicture, which logs the click, sets an OK result
 * holding the picture's URLs and JSON, and closes the screen.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Intent;
import android.net.Uri;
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
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishPictureModel;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CompletionListener;
import unnamed.GridSpacingDecoration;
import unnamed.GsonProvider;
import unnamed.ImageLoader5;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

public class DigitalDishOnlinePictureActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView clearKeywordIcon;
    public TextView keywordInput;
    public TextView searchButton;
    public RecyclerView pictureList;
    public EmptyLayout emptyLayout;
    public ConstraintLayout emptyBlock;
    /**
     * poiId, keyword and dishId are the search inputs. They are filled once in onCreate and
     * written back in onSaveInstanceState, and 0 means no id was given.
     */
    public long poiId;
    /**
     * Only the launch keyword is kept here. Text the user types is passed straight to search
     * without updating this field, so a recreated activity reruns the launch keyword.
     */
    public String keyword;
    public long dishId;
    public PictureAdapter adapter;
    /**
     * Backing list shared by the adapter, its observer and search. It is created once in the
     * constructor and only its contents are replaced, so the adapter never needs a new reference.
     */
    public List<DigitalDishPictureModel> pictures;

    static {
        com.meituan.android.paladin.a.c(-6642458991406968827L);
    }

    public DigitalDishOnlinePictureActivity() {
        // When PatchProxy reports support for this method id, the call is handed to accessDispatch
        // and the body below is skipped. The other guarded methods follow the same pattern, each
        // with its own id.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1512791)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1512791);
            return;
        }
        pictures = new ArrayList<>();
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5147821)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5147821);
            return;
        }
        // getSystemService may return null, so the keyboard is hidden only when the manager
        // exists. The window token comes from the keyword field.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        }
    }

    private void search(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, changeQuickRedirect, 2091761)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, changeQuickRedirect, 2091761);
            return;
        }
        showProgressDialog("");
        // Dropping focus fires the focus listener, which hides the clear icon while the request
        // runs.
        keywordInput.clearFocus();
        hideKeyboard();
        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().searchPicture(poiId, dishId, keyword))
                .setSuccessListener(new SuccessCallback<List<DigitalDishPictureModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalDishPictureModel> pictureModels) {
                        // Both empty views are hidden first. notifyDataSetChanged then triggers
                        // the observer registered in onCreate, which shows emptyBlock again when
                        // the new list is empty, so these steps must keep this order.
                        hideProgressDialog();
                        emptyBlock.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        // Clearing and refilling the same list keeps the adapter's reference
                        // valid. For example, a result of 5 models leaves pictures with exactly
                        // those 5 entries and none of the earlier results.
                        pictures.clear();
                        pictures.addAll(pictureModels);
                        adapter.notifyDataSetChanged();
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // This listener closes the progress dialog opened at the start of search,
                        // as onSuccess does, and sets the empty layout's show type. The retry
                        // button wired in onCreate sets type 2 and searches again.
                        hideProgressDialog();
                        emptyLayout.setShowType(1);
                    }
                }).execute();
    }

    private void finishWithPicture(DigitalDishPictureModel pictureModel) {
        if (PatchProxy.isSupport(new Object[]{pictureModel}, this, changeQuickRedirect, 13068877)) {
            PatchProxy.accessDispatch(new Object[]{pictureModel}, this, changeQuickRedirect, 13068877);
            return;
        }
        // The click event carries the original picture URL under the key url.
        HashMap<String, Object> valLab = new HashMap<>();
        valLab.put("url", pictureModel.getOriginalPic());
        MerchantStatistics.writeClick("merchant", this, "b_jyz52sq8", valLab, "c_t6xwbmdj", null);
        Intent intent = new Intent();
        // The caller receives three extras: the original and thumbnail URLs as strings, and the
        // whole model serialized to JSON by the shared Gson instance under mrnPic.
        intent.putExtra("originalPic", pictureModel.getOriginalPic());
        intent.putExtra("thumbnailPic", pictureModel.getThumbnailPic());
        intent.putExtra("mrnPic", GsonProvider.getGson().toJson(pictureModel));
        // Setting RESULT_OK before finish is what delivers the picture to the activity that
        // started this one for a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12231473)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12231473);
        }
        return com.meituan.android.paladin.a.d(R.layout.activity_digital_dish_online_picture);
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16483328)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16483328);
            return;
        }
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent. After recreation the ids and keyword come
        // only from the bundle, and the URI is not read again.
        if (savedInstanceState != null) {
            poiId = savedInstanceState.getLong("key_poi_id");
            keyword = savedInstanceState.getString("key_keyword");
            dishId = savedInstanceState.getLong("key_id");
        } else {
            poiId = getIntent().getLongExtra("key_poi_id", 0);
            keyword = getIntent().getStringExtra("key_keyword");
            dishId = getIntent().getLongExtra("key_id", 0);
            // The URI query fills only values the extras left empty. For example, with no
            // key_poi_id extra poiId is 0, and a query of key_poi_id=42 sets it to 42, while an
            // extra of 7 would stay 7.
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    if(0 == poiId){
                    // A missing or non-numeric query value makes Long.parseLong throw
                    // NumberFormatException, which is logged and leaves the id at 0. Each id has
                    // its own try, so one bad value does not block the other.
                    poiId = Long.parseLong(uri.getQueryParameter("key_poi_id"));

                    }
                } catch (NumberFormatException e) {
                    LogUtils.logException(e,"转换失败");
                }
                // The keyword uses the query parameter only when the extra was null or empty.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = uri.getQueryParameter("key_keyword");
                }
                try {
                    if(0 == dishId){
                    dishId = Long.parseLong(uri.getQueryParameter("key_id"));
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logException(e,"转换失败");
                }
            }
        }
        // Ten density-independent pixels converted to pixels, used below as the grid spacing.
        int padding = ScreenUtils.dpToPx(this, 10.0F);
        setTitleText("示例在线图库");
        emptyBlock = findViewById(R.id.digital_dish_cl_empty_block);
        emptyLayout = findViewById(R.id.empty_layout);
        clearKeywordIcon = findViewById(R.id.digital_dish_iv_keyword_clear);
        searchButton = findViewById(R.id.digital_dish_tv_search);
        keywordInput = findViewById(R.id.digital_dish_et_search_keyword);
        pictureList = findViewById(R.id.digital_dish_rv_pic_list);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses whatever text is currently in the field, even empty text, unlike the
                // search button.
                emptyLayout.setShowType(2);
                search(keywordInput.getText().toString());
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends no request. Whitespace-only text still passes, because only
                // the length is checked.
                if (TextUtils.isEmpty(keywordInput.getText())) {
                    return;
                }
                search(keywordInput.getText().toString());
            }
        });
        keywordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearKeywordIcon.setVisibility(View.VISIBLE);
                } else {
                    clearKeywordIcon.setVisibility(View.GONE);
                }
            }
        });
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown only when there is text and the field has focus, so text set
                // while unfocused keeps it hidden.
                if ((null != s) && !TextUtils.isEmpty(s.toString()) && keywordInput.hasFocus()) {
                    clearKeywordIcon.setVisibility(View.VISIBLE);
                } else {
                    clearKeywordIcon.setVisibility(View.GONE);
                }
            }
        });
        clearKeywordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon. The current
                // results stay in the grid.
                keywordInput.setText("");
            }
        });
        adapter = new PictureAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs on every notifyDataSetChanged. With 0 pictures emptyBlock becomes visible
                // and the view event is sent with type 1; otherwise emptyBlock is hidden and type
                // is 0.
                boolean isEmpty = pictures.size() == 0;
                emptyBlock.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                HashMap<String, Object> valLab = new HashMap<>();
                valLab.put("type", isEmpty ? 1 : 0);
                MerchantStatistics.writeView("merchant", DigitalDishOnlinePictureActivity.this, "b_jhyqc2ge", valLab, "c_t6xwbmdj", null);
            }
        });
        pictureList.setAdapter(adapter);
        // Three columns, matching the span count given to GridSpacingDecoration together with the
        // spacing computed above.
        pictureList.setLayoutManager(new GridLayoutManager(this, 3));
        pictureList.addItemDecoration(new GridSpacingDecoration(3, padding, -1));
        // With a keyword from saved state, extras or the URI, the field is prefilled and the
        // search starts at once. Otherwise the field takes focus for typing.
        if (!TextUtils.isEmpty(keyword)) {
            keywordInput.setText(keyword);
            search(keyword);
        } else {
            keywordInput.requestFocus();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4481139)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4481139);
            return;
        }
        // The page id set here is the same one passed with the click and view events, so every
        // event of this screen shares it.
        MerchantStatistics.setPageInfo("merchant", this, "c_t6xwbmdj");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 2051653)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 2051653);
            return;
        }
        super.onSaveInstanceState(outState);
        // Only the ids and the launch keyword are saved, not the loaded pictures. A recreated
        // activity fetches them again through search when the keyword is non-empty.
        outState.putLong("key_poi_id", poiId);
        outState.putString("key_keyword", keyword);
        outState.putLong("key_id", dishId);
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder> {

        public PictureAdapter() {
            if (PatchProxy.isSupport(new Object[]{DigitalDishOnlinePictureActivity.this}, this, changeQuickRedirect, 338313)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishOnlinePictureActivity.this}, this, changeQuickRedirect, 338313);
                return;
            }
        }

        @Override
        public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 8765907)) {
                return (PictureViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 8765907);
            }
            return new PictureViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(PictureViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 4828196)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 4828196);
                return;
            }
            // Positions map one to one onto pictures, whose size getItemCount reports.
            holder.bind(pictures.get(position));
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10781108)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10781108);
            }
            return pictures.size();
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        public DigitalDishPictureModel picture;
        public ImageView pictureView;

        /**
         * bind stores the model so the click listener, created once per holder, reads whichever
         * model the holder currently shows after it is recycled.
         */
        public void bind(DigitalDishPictureModel picture) {
            if (PatchProxy.isSupport(new Object[]{picture}, this, changeQuickRedirect, 6005725)) {
                PatchProxy.accessDispatch(new Object[]{picture}, this, changeQuickRedirect, 6005725);
                return;
            }
            this.picture = picture;
            // The grid loads the thumbnail URL; the original URL is passed back only on selection.
            ImageLoader5.getInstance().load(picture.getThumbnailPic())
                    .error(4)
                    .into(this.pictureView);
        }

        public PictureViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.digital_dish_layout_item_online_picture), parent, false));
            if (PatchProxy.isSupport(new Object[]{DigitalDishOnlinePictureActivity.this, parent}, this, changeQuickRedirect, 6107837)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishOnlinePictureActivity.this, parent}, this, changeQuickRedirect, 6107837);
                return;
            }
            // The item layout's root view is itself the ImageView, hence the cast.
            pictureView = (ImageView) itemView;
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithPicture(picture);
                }
            });
        }
    }

}
