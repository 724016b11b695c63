/*
 * Lets a merchant edit one customer dish. The dish id comes from the query of the launching
 * Intent's data Uri, and the dish detail is fetched and shown in the form views. The picture and
 * the category can be replaced through child activities, whose results arrive in onActivityResult.
 * The fetched CustomerDishDetail and its category object are held in fields and changed in place.
 * On confirm, the whole detail is serialized with Gson and posted, and success finishes with
 * RESULT_OK. Saving does nothing until the fetch has returned a detail, and both the back and
 * cancel actions go through a confirm dialog first.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishCategory;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishImageData;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalChooserForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPictureForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalPriceForm;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalTextForm;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.ErrorListener;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.net.request.SuccessListener;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.List;

public class CustomerDealEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * If PatchProxy.isSupport reports a redirect for a method, that method forwards its arguments
     * through accessDispatch and returns without running its own body. Every method here, and in
     * the inner listeners and adapter, starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] STATUS_ARRAY = {"在售", "下架"};
    /**
     * Request codes that onActivityResult uses to tell results apart: 10 for the local photo
     * picker, 20 for the category chooser and 30 for the stock-image chooser.
     */
    private static final int REQUEST_DISH_PICTURE = 10;
    public static final int REQUEST_DISH_CATEGORY = 20;
    public static final int REQUEST_DISH_IMAGE_URL = 30;

    private NormalTextForm mDealTitle;
    private NormalTextForm mDealRecommend;
    private NormalPictureForm mDealPictureForm;
    private NormalPriceForm mDealPrice;
    private NormalChooserForm mDealCategory;
    private Button mCancelButton;
    private Button mSureButton;
    /**
     * Switches between the loading, error and content states over mRootView.
     */
    LoadView mLoadView;
    private ScrollView mRootView;
    private String mPoiId;
    /**
     * Raw id text from the launching Uri, also passed on to the stock-image chooser.
     */
    String mDishId;
    /**
     * Stays null until a fetch returns a non-null detail, and saveAddDealInfo returns early while
     * it is null. It is changed in place and sent whole as the save request body.
     */
    CustomerDishDetail mDishDetail;
    /**
     * Starts as the same object returned by detail.getCat(), so setId and setName on it also
     * change the category held by mDishDetail. It is written back with setCat before saving.
     */
    CustomerDishCategory mCustomerDishCategory;

    private CustomServiceView mServiceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19098, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19098, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews must run before initData, because initData and requestDealInfo call mLoadView
        // and mRootView, which stay null until the views are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_deal_edit);
        initViews();
        initData(getIntent());
    }

    private void initData(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19099, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19099, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // With no Intent or no data Uri, no request is made and the load view keeps whatever state
        // the layout gave it.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mPoiId = uri.getQueryParameter("dishmanagement_customer_poi_id");
                mDishId = uri.getQueryParameter("dishmanagement_customer_deal_id");
                mLoadView.showLoading(mRootView);
                requestDealInfo(mDishId);
            }
        }
    }

    private void requestDealInfo(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 19100, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 19100, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The id must parse as a positive-or-zero int other than -1. For example, "abc" or
        // "12345678901" (out of int range) throws, leaves intId at -1 and shows the error state;
        // the literal "-1" is also rejected by the same check.
        if (TextUtils.isEmpty(id)) {
            mLoadView.showError();
            return;
        }
        int intId = -1;
        try {
            intId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
        }
        if (intId == -1) {
            mLoadView.showError();
            return;
        }
        mLoadView.showLoading(mRootView);
        Call<ApiResponse<CustomerDishDetail>> request = ApiServiceProvider.getApiService().getCustomerDishDetail(intId);
        new RequestBuilder<>(this)
                .setCall(request)
                .setSuccessListener(new SuccessListener<CustomerDishDetail>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CustomerDishDetail detail) {
                        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 19178, new Class[]{CustomerDishDetail.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, 19178, new Class[]{CustomerDishDetail.class}, Void.TYPE);
                            return;
                        }
                        // The detail and its category are stored before showEditView runs, so
                        // later edits act on these objects. A null detail leaves both null, and
                        // showEditView then shows the error state.
                        mDishDetail = detail;
                        mCustomerDishCategory = detail == null ? null : detail.getCat();
                        showEditView(detail);
                    }
                })
                .setErrorListener(new ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19177, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19177, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        // A failed fetch only shows the error state; this method does not retry by
                        // itself.
                        mLoadView.showError();
                    }
                })
                .start();
    }

    void showEditView(CustomerDishDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 19101, new Class[]{CustomerDishDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, 19101, new Class[]{CustomerDishDetail.class}, Void.TYPE);
            return;
        }
        // Reached when the server succeeds with no body; the form stays hidden behind the error
        // state.
        if (detail == null) {
            mLoadView.showError();
            return;
        }
        // Only the title, recommend count, picture, price and category are filled in. Of these,
        // saveAddDealInfo reads back just the price, picture and category.
        mLoadView.showContent(mRootView);
        mDealTitle.setEditContent(detail.getName());
        // The recommend count is placed into a format string resource, so the field shows text
        // rather than a bare number.
        mDealRecommend.setEditContent(String.format(getString(com.sankuai.merchant.R.string.dishmanagement_recommend_count_text), detail.getRecCnt()));
        DishImageData imageData = new DishImageData();
        imageData.setImageUrl(detail.getImgUrl());
        imageData.setThumbImageUrl(detail.getThumbnailUrl());
        // The fetched URLs are wrapped as an image in the SUCCESS state, the same state used when
        // a stock image is chosen in onActivityResult.
        imageData.setImageState(DishImageData.ImageState.SUCCESS);
        mDealPictureForm.setImageData(imageData);
        mDealPrice.setEditContent(String.valueOf(detail.getPrice()));
        // A dish with no category shows an empty chooser value.
        String category = detail.getCat() == null ? "" : detail.getCat().getName();
        mDealCategory.setTextChooserValue(category);
    }

    void showImageChooserDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19102, new Class[0], Void.TYPE);
            return ;
        }
        // Builds a dialog whose body is a list from ImageChooserAdapter. Item 0 opens the local
        // photo picker and item 1 opens the stock-image chooser for this dish; any other position
        // does nothing.
        MTAlertDialog.Builder alert = new MTAlertDialog.Builder(this);
        ListView choosers = new ListView(this);
        ImageChooserAdapter adapter = new ImageChooserAdapter(this);
        choosers.setAdapter(adapter);
        choosers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 19179, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 19179, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return ;
                }
                if (position == 0) {
                    Intent pickIntent = new Intent(CustomerDealEditActivity.this, MTImagePickActivity.class);
                    startActivityForResult(pickIntent, REQUEST_DISH_PICTURE);
                } else if (position == 1) {
                    IntentHelper.startDishImageSelect(CustomerDealEditActivity.this, mDishId, REQUEST_DISH_IMAGE_URL);
                }
            }
        });
        alert.setCustomView(choosers);
        alert.setNegativeButton(getString(com.sankuai.merchant.R.string.dishmanagement_cancel), null);
        alert.show();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19103, new Class[0], Void.TYPE);
            return ;
        }
        mDealTitle = (NormalTextForm) findViewById(R.id.customer_deal_title);
        mDealRecommend = (NormalTextForm) findViewById(R.id.customer_deal_recommend);
        mDealPictureForm = (NormalPictureForm) findViewById(R.id.customer_picture);
        // Tapping the picture form opens the source-choice dialog instead of picking directly.
        mDealPictureForm.setOnPictureClickListener(new NormalPictureForm.OnPictureClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPictureClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19180, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19180, new Class[0], Void.TYPE);
                    return;
                }
                showImageChooserDialog();
            }
        });
        mCancelButton = (Button) findViewById(R.id.add_deal_cancel_button);
        mSureButton = (Button) findViewById(R.id.add_deal_sure_button);
        mCancelButton.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
        mLoadView = (LoadView) findViewById(R.id.deal_edit_load);
        mRootView = (ScrollView) findViewById(R.id.deal_content_scroll_view);
        mDealPrice = (NormalPriceForm) findViewById(R.id.customer_deal_price);
        mDealCategory = (NormalChooserForm) findViewById(R.id.customer_deal_category);
        // The chosen category comes back in onActivityResult under REQUEST_DISH_CATEGORY with
        // "category_id" and "category_name" extras.
        mDealCategory.setOnChooserClickListener(new NormalChooserForm.ChooserClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChooserClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19181, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19181, new Class[0], Void.TYPE);
                    return;
                }
                IntentHelper.startDishCategorySelect(CustomerDealEditActivity.this, REQUEST_DISH_CATEGORY);
            }
        });
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/storeShop/merchant");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19104, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19104, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a user backing out of a chooser, leave the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DISH_PICTURE) {
                List<Uri> uris = data.getParcelableArrayListExtra("result_photos_uri_list");
                // When the picker returns photos, only the first Uri is shown, and it is handed to
                // the picture form as a local Uri.
                if (!CollectionUtils.isEmpty(uris)) {
                    Uri uri = uris.get(0);
                    mDealPictureForm.setImageUri(uri);
                }
            } else if (requestCode == REQUEST_DISH_CATEGORY) {
                if (data != null) {
                    int id = data.getIntExtra("category_id", -1);
                    String name = data.getStringExtra("category_name");
                    // This changes the category object shared with mDishDetail in place, or a new
                    // one when the dish had none. If the result has no "category_id" extra, the id
                    // becomes -1.
                    if (mCustomerDishCategory == null) {
                        mCustomerDishCategory = new CustomerDishCategory();
                    }
                    mCustomerDishCategory.setId(id);
                    mCustomerDishCategory.setName(name);
                    mDealCategory.setTextChooserValue(name);
                }
            } else if(requestCode == REQUEST_DISH_IMAGE_URL) {
                if (data != null) {
                    // The stock URL is also stored on mDishDetail, but saveAddDealInfo later
                    // overwrites the image URL with the picture form's value. The thumbnail is set
                    // empty because only one URL comes back.
                    String imageUrl = data.getStringExtra("image_url");
                    mDishDetail.setImgUrl(imageUrl);
                    DishImageData imageData = new DishImageData();
                    imageData.setImageUrl(imageUrl);
                    imageData.setThumbImageUrl("");
                    imageData.setImageState(DishImageData.ImageState.SUCCESS);
                    mDealPictureForm.setImageData(imageData);
                }
            }
        }
    }

    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19105, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19105, new Class[]{View.class}, Void.TYPE);
            return ;
        }
        showCancelDialog();
    }

    private void showCancelDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19106, new Class[0], Void.TYPE);
            return;
        }
        MTAlertDialog.Builder alert = new MTAlertDialog.Builder(this);
        alert.setMessage(getString(com.sankuai.merchant.R.string.dishmanagement_ask_leave_page));
        // With cancel disabled, the dialog can only be closed through its two buttons. The
        // positive button finishes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        alert.setCancelable(false);
        alert.setNegativeButton(com.sankuai.merchant.R.string.dishmanagement_cancel, (dialog, which) -> dialog.dismiss());
        alert.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure, (dialog, which) -> finish());
        alert.show();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19107, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19107, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the cancel and confirm buttons register this listener in initViews, so these two
        // cases cover every click it receives.
        switch (v.getId()) {
            case R.id.add_deal_cancel_button:
                showCancelDialog();
                break;
            case R.id.add_deal_sure_button:
                saveAddDealInfo();
                break;
        }
    }

    private boolean checkValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19108, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19108, new Class[0], Boolean.TYPE);
        }
        // The && short-circuits, so the picture is validated only after the price passes.
        return mDealPrice.validate() &&
                mDealPictureForm.validate();
    }

    private void saveAddDealInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19109, new Class[0], Void.TYPE);
            return;
        }
        // Pressing confirm while the detail is still loading, or after the fetch failed, does
        // nothing.
        if(mDishDetail == null) {
            return;
        }
        if (checkValid()) {
            // If the price text does not parse (for example "abc"), price stays 0, the field is
            // reset to "0", and the save still goes ahead with price 0.
            float price = 0;
            try {
                price = Float.parseFloat(mDealPrice.getValue());
            } catch (Exception e) {
                mDealPrice.setEditContent("0");
            }
            mDishDetail.setPrice(price);
            // Only the price, picture value and category are copied from the form into
            // mDishDetail. Every other field is sent back exactly as it was fetched.
            mDishDetail.setImgUrl(mDealPictureForm.getValue());
            mDishDetail.setCat(mCustomerDishCategory);
            Gson gson = new Gson();
            // The request body is the JSON of the whole detail object, not only the changed
            // fields.
            String body = gson.toJson(mDishDetail);
            Call<ApiResponse<String>> call =  ApiServiceProvider.getApiService().editCustomerDish(body);
            // If the service returns no call, nothing is sent and no message is shown.
            if (call != null) {
                new RequestBuilder<>(this)
                        .setCall(call)
                        .setSuccessListener(new SuccessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Object result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 19183, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 19183, new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                ToastUtils.show(CustomerDealEditActivity.this, getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_success));
                                // RESULT_OK tells the launching activity that the edit was saved
                                // before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setErrorListener(new ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onError(ApiResponse.Error error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19182, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19182, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                                    return;
                                }
                                String defaultMsg = getString(com.sankuai.merchant.R.string.dishmanagement_deal_save_failed);
                                // A non-empty error message from the server takes precedence, and
                                // the string resource is used otherwise, including when error is
                                // null.
                                String message = (error != null && !TextUtils.isEmpty(error.getMessage())) ? error.getMessage() : defaultMsg;
                                ToastUtils.show(CustomerDealEditActivity.this, message);
                            }
                        })
                        .start();
            }
        }
    }

    /**
     * Supplies the labels for the image-source dialog from a string-array resource. The list
     * positions must match the position checks in showImageChooserDialog: 0 is the local picker
     * and 1 is the stock chooser.
     */
    private class ImageChooserAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This field is read through the outer activity's getResources() when the adapter is
         * constructed, so the context argument is not needed for it.
         */
        CharSequence[] chooserItems = getResources().getTextArray(R.array.dishmanagement_image_chooser);

        public ImageChooserAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // A null array gives an empty list instead of a crash.
            return chooserItems != null ? chooserItems.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return chooserItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the click handler relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 19188, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 19188, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                CharSequence chooser = chooserItems[position];
                // A new item view is inflated on every call and convertView is not reused, which
                // is workable for the few entries in this dialog.
                TextView chooseItemView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.dishmanagement_image_chooser_item, parent, false);
                chooseItemView.setText(chooser);
                return chooseItemView;
            }
        }
    }
}
