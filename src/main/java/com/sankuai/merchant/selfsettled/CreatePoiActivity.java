/*
 * Drives a form that collects a new store's city, name, phone, address, category, opening status
 * and storefront photo, then posts it to the self-settle service. onCreate wires up the views,
 * then the listeners, then getDraft. getDraft reads the launch extras, fetches the city list and,
 * unless isFromSearchPage is true, prefills the form from existing create-store info. Every field
 * change ends in setCreateBtnStatus, which enables submit only when all required fields are
 * filled. Typing an address triggers debounced coordinate lookups that reveal an embedded map. The
 * fields districtId, categoryId, lon, lat and openStatus are written by pickers, lookups and
 * returned results, and doPostPoiInfo reads them all when it builds the request.
 */
package com.sankuai.merchant.selfsettled;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.d;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.CustomServiceParams;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.PickerItem;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.WheelPickerDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ScoreUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.image.ImageFileUtils;
import unnamed.SelfSettledApiProvider;
import com.sankuai.merchant.selfsettled.block.CreatePoiMapFragment;
import com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock;
import com.sankuai.merchant.selfsettled.data.City;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.business.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.view.ButtonTipsView;
import com.sankuai.merchant.selfsettled.view.CreatePoiMapLayout;
import com.sankuai.merchant.selfsettled.view.FormEditText;
import com.sankuai.merchant.selfsettled.view.FormSelectText;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Also listens for global layout changes on the window's decor view, so it can hide the bottom
 * button area while the soft keyboard takes up the screen. The listener is registered in
 * initListener and removed in onDestroy.
 */
@Deprecated
public class CreatePoiActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Opening-status codes. The radio group's listener writes them to openStatus, and they are
     * sent with the post. handleGetPoiInfo maps a prefilled status back to a radio button using
     * the same two values; any other value checks neither button.
     */
    private static final int OPEN_STATUS_BUSINESS = 0;
    private static final int OPEN_STATUS_PREPARE = 7;
    private static final int TYPE_NEW_POI = 1;
    private static final int TYPE_CLAIM_POI = 2;
    private static final int TYPE_CANCEL_POI = -1;

    /**
     * Request codes for the address page and the category picker. onActivityResult switches on
     * these, and also on request code 14 for returned photos.
     */
    public static final int SELECT_ADDRESS = 0;
    public static final int SELECT_CATEGORY = 1;
    private FormEditText addressSelect;
    private FormSelectText categorySelect;
    private SettleImageUploadBlock imageUploadBlock;
    private ButtonTipsView tipsView;
    private RadioGroup statusGroup;
    private RadioButton businessBtn;
    private TextView createBtn;
    private CreatePoiMapFragment createPoiMapFragment;
    FormSelectText citySelect;
    private FormEditText poiNameEdit;
    private FormEditText poiTelEdit;
    private CreatePoiMapLayout mapLayout;
    private NestedScrollView nestedScrollView;
    private RadioButton preparationBtn;
    /**
     * Selected district; 0 means none has been chosen yet, and mapLayout's click handler then
     * passes no extras. It is written by launch extras, the city picker, handleGetPoiInfo and the
     * address-page result. Every coordinate lookup and the post read it.
     */
    int districtId;
    private int categoryId;
    /**
     * Coordinates that are actually posted and shown on the map. Whichever ran last wins: the
     * address lookup, requestLocationInfo, the prefill or the address-page result.
     */
    private double lon;
    private double lat;
    /**
     * Coordinates from the launch extras, 0 when absent. They are only used as input to
     * requestLocationInfo and are never posted directly.
     */
    private double longitude;
    private double latitude;
    private View statusLine;
    private FrameLayout btnLayout;
    /**
     * Holds OPEN_STATUS_BUSINESS or OPEN_STATUS_PREPARE. The radio group's listener keeps it in
     * step with the checked button, and handleGetPoiInfo may overwrite it with a prefilled value.
     */
    private int openStatus;
    private TextView tvPoiImage;
    /**
     * True only when the launch extras carry isFromSearchPage as true. It decides the submit
     * button's text, whether the launch position is resolved at start, and whether existing store
     * info is fetched for prefill.
     */
    private boolean isFromClaim;
    /**
     * Set once the map fragment transaction has been committed. The commit runs asynchronously, so
     * isAdded can still report false right afterwards; this flag stops showMap from adding the
     * fragment a second time in between.
     */
    private boolean isRealAdded;
    /**
     * Starts empty and is replaced when the fetched list arrives. The city picker does nothing
     * while it is empty.
     */
    private List<City> cityList;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("add8f234abffb09a853c3ebfbd6182a3");
    }

    public CreatePoiActivity() {
        // Each method starts with this PatchProxy guard. When isSupport reports a redirect for the
        // call, accessDispatch handles it and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af606ebd2d56fffdc37a104339311ae9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af606ebd2d56fffdc37a104339311ae9");
            return;
        }
        // This default matches the radio button that initListener checks. That way openStatus
        // holds a valid code even if the check listener never fires.
        openStatus = OPEN_STATUS_BUSINESS;
        cityList = new ArrayList<>();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab15a3435a301d79d50b807cd61f846e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab15a3435a301d79d50b807cd61f846e");
        }
        return b.a(R.layout.settle_activity_create_poi);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b6ab92fb9d0a9e4ede19c7da2d30d7cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b6ab92fb9d0a9e4ede19c7da2d30d7cb");
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters. The listeners reference views found in initView, and getDraft runs
        // last so its radio check and prefilled fields land on views that are already wired up.
        initView();
        initListener();
        getDraft();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71556d5e3ce90754b29d6fc45af3233b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71556d5e3ce90754b29d6fc45af3233b");
            return;
        }
        final CreatePoiActivity activity = this;
        // The toolbar's right icon opens the customer-service page with fixed parameters and logs
        // the click. It does not touch the form.
        getToolbar().setRightView(R.mipmap.platform_icon_custom_service, v -> {
            if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "49438d05f8b42dbf2f605dc34efed4e0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "49438d05f8b42dbf2f605dc34efed4e0");
                return;
            }
            IntentLauncher.openWithParams(activity, Uri.parse("merchant://portal.example/customService"), CustomServiceParams.build("daodianShop_zhinengfuwu_some_mtshopapp", true, 8));
            AnalyticsTracker.logClick("merchant", activity, "b_wlgrqc1g", null, "c_4u3bxif8", v);
        });
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        setTitleText(getString(R.string.settle_text_create_poi));

        tipsView = (ButtonTipsView) findViewById(R.id.settle_poi_tips);
        citySelect = (FormSelectText) findViewById(R.id.settle_poi_city);
        poiNameEdit = (FormEditText) findViewById(R.id.settle_poi_name);
        poiTelEdit = (FormEditText) findViewById(R.id.settle_poi_tel);
        addressSelect = (FormEditText) findViewById(R.id.select_poi_address);
        categorySelect = (FormSelectText) findViewById(R.id.settle_poi_category);
        statusGroup = (RadioGroup) findViewById(R.id.settle_poi_business_group);
        businessBtn = (RadioButton) findViewById(R.id.settle_poi_business);
        preparationBtn = (RadioButton) findViewById(R.id.settle_poi_preparation);
        imageUploadBlock = (SettleImageUploadBlock) findViewById(R.id.settle_poi_image_upload);
        createBtn = (TextView) findViewById(R.id.settle_create_poi_button_submit);
        tvPoiImage = (TextView) findViewById(R.id.settle_poi_image_title);

        // Type id 20 is the same value that addPoiImageByDialog passes to ImageExampleDialog, so
        // the upload block and the example dialog agree on the image type.
        imageUploadBlock.setTypeId(20);
        mapLayout = (CreatePoiMapLayout) findViewById(R.id.settle_create_poi_map);
        nestedScrollView = (NestedScrollView) findViewById(R.id.settle_sv);
        statusLine = findViewById(R.id.settle_poi_status_line);
        btnLayout = (FrameLayout) findViewById(R.id.settle_btn_layout);
        // This tag marks the address input. onGlobalLayout uses it to recognise the focused field
        // and scroll it into view when the keyboard opens.
        addressSelect.getEditText().setTag("tag");
        // Created here, but only added to the layout the first time showMap runs.
        createPoiMapFragment = new CreatePoiMapFragment();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe86512462de148f25aeb15465f0482c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe86512462de148f25aeb15465f0482c");
            return;
        }
        final CreatePoiActivity activity = this;
        // Paired with the removal in onDestroy, so the decor view does not keep calling a
        // destroyed activity.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(this);
        // The tips view's link opens the claim-store page.
        tipsView.setAgainClaimClick(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "1df2d2ccfc9dcaa9915fbbcc99c3601f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "1df2d2ccfc9dcaa9915fbbcc99c3601f");
                return;
            }
            IntentLauncher.open(activity, Uri.parse("merchant://portal.example/settled/claimpoi"));
        });
        // City picker: logs the click, then returns until getDraft's city list has arrived. A
        // picked city updates the text, the submit state and the resolved coordinates.
        citySelect.setOnSelectedListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "b85f093d26c35a7cb1d936faa52c8b2f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "b85f093d26c35a7cb1d936faa52c8b2f");
                return;
            }
            Map<String, Object> keyValue = new HashMap<>();
            keyValue.put("text", "所在城市");
            AnalyticsTracker.logClick("merchant", activity, "b_y0j9sfvx", keyValue, "c_4u3bxif8", v);
            if (CollectionUtils2.isEmpty(cityList)) {
                return;
            }
            WheelPickerDialog.Builder builder = new WheelPickerDialog.Builder();
            builder.setItems(cityList).setOnPickListener(new WheelPickerDialog.OnPickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onPick(int id, List<PickerItem> list) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(id), list}, this, changeQuickRedirect, false, "6b57f103a8c3ced11f8672c9d07fb0e1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(id), list}, this, changeQuickRedirect, false, "6b57f103a8c3ced11f8672c9d07fb0e1");
                        return;
                    }
                    // The picked id is stored before the empty-list check. A pick with no items
                    // therefore still changes districtId but leaves the displayed text as it was.
                    districtId = id;
                    if (CollectionUtils2.isEmpty(list)) {
                        return;
                    }
                    // Joins the picked levels with '-'; for example, items 'A', 'B', 'C' give
                    // 'A-B-C'. This is the same format handleGetPoiInfo produces from the district
                    // text.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        PickerItem item = list.get(i);
                        if (item != null) {
                            builder.append(item.getCharSequence());
                            if (i < list.size() - 1) {
                                builder.append("-");
                            }
                        }
                    }
                    citySelect.setText(builder.toString());
                    setCreateBtnStatus();
                    // Re-fetches lon and lat from the launch longitude and latitude together with
                    // the new districtId.
                    requestLocationInfo();
                }
            });
            // Preselects the current district, so reopening the picker starts from the last choice
            // or from the district given in the launch extras.
            builder.setSelectedId(districtId);
            builder.build()
                    .show(activity);
        });
        poiNameEdit.setOnEditTextTouchListener(new FormEditText.OnEditTextTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "d96348cf8d611707fe9c02dea6ec45b6", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "d96348cf8d611707fe9c02dea6ec45b6");
                }

                // Logs only the touch that first focuses the field. Returning false lets the edit
                // text handle the touch as usual, so focus and cursor placement still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!v.isFocused()) {
                        Map<String, Object> keyValue = new HashMap<>();
                        keyValue.put("text", "门店名称");
                        AnalyticsTracker.logClick("merchant", CreatePoiActivity.this, "b_y0j9sfvx", keyValue, "c_4u3bxif8", v);
                    }
                }
                return false;
            }
        });
        poiNameEdit.setTextChangeListener(new FormEditText.TextChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChange(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "d07c3335ea9f917c6722fdef61cf84a1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "d07c3335ea9f917c6722fdef61cf84a1");
                    return;
                }
                setCreateBtnStatus();
            }
        });
        addressSelect.setTextChangeListener(new FormEditText.TextChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChange(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "d8b9b74b4e5b12802fa5da17b0e53d69", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "d8b9b74b4e5b12802fa5da17b0e53d69");
                    return;
                }
                // Clearing the address hides the map at once, without waiting for the debounced
                // lookup below.
                setCreateBtnStatus();
                if (TextUtils.isEmpty(s.toString())) {
                    mapLayout.setVisibility(View.GONE);
                    addressSelect.setLineVisible(false);
                }
            }
        });

        // Address lookups. The first emission is dropped. An event only passes once the text has
        // stayed unchanged for 500 ms, so typing 'abcd' with only short pauses sends one lookup,
        // for 'abcd'. Results are handled on the main thread because they change views.
        com.jakewharton.rxbinding.widget.c.b(addressSelect.getEditText())
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<d>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(d event) {
                        requestMapCoordinate(event);
                    }

                    public void requestMapCoordinate(d event) {
                        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fffc33b5d1122e3cb504c89af0fa25eb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fffc33b5d1122e3cb504c89af0fa25eb");
                            return;
                        }
                        // Empty text hides the map and sends no request.
                        if (TextUtils.isEmpty(event.a().toString())) {
                            mapLayout.setVisibility(View.GONE);
                            addressSelect.setLineVisible(false);
                            return;
                        }
                        // Looks up coordinates for the typed text within the current districtId.
                        // Success shows the map at the returned point.
                        MerchantRequest request = new MerchantRequest<>(this);
                        ((MerchantRequest) ((MerchantRequest) request.setCall(SelfSettledApiProvider.getService().getMapCoordinate(districtId, event.a().toString()))
                                .onSuccess((SuccessListener<MapCoordinate>) coordinate -> showMapAtCoordinate(coordinate)))
                                .onError(new ErrorListener<ApiResponse.Error>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onApiError(@Nullable ApiResponse.Error error) {
                                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "461ee99acab1956f4bbbc9ff1cc16e02", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "461ee99acab1956f4bbbc9ff1cc16e02");
                                            return;
                                        }
                                        // An API error hides the map only when it carries a
                                        // message. An error without one leaves the map as it was.
                                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                            mapLayout.setVisibility(View.GONE);
                                            addressSelect.setLineVisible(false);
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable tr) {
                                        if (PatchProxy.isSupport(new Object[]{tr}, this, changeQuickRedirect, false, "da41e162c5be62401cb5b52dc0c7433c", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{tr}, this, changeQuickRedirect, false, "da41e162c5be62401cb5b52dc0c7433c");
                                            return;
                                        }
                                        // A connection failure leaves the map in its current state
                                        // and only shows a toast.
                                        ToastUtils2.show(CreatePoiActivity.this, "网络连接失败，请稍等");
                                    }
                                }))
                                .start();
                    }

                    private void showMapAtCoordinate(MapCoordinate coordinate) {
                        if (PatchProxy.isSupport(new Object[]{coordinate}, this, changeQuickRedirect, false, "bdc4d70a1a5d14a190bfd52984430721", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{coordinate}, this, changeQuickRedirect, false, "bdc4d70a1a5d14a190bfd52984430721");
                            return;
                        }
                        // Logs the map view and shows the map. It stores the returned point in lat
                        // and lon, so that point is what gets posted, then centres the map on it.
                        AnalyticsTracker.logView("merchant", this, "b_merchant_cpp5lrsp_mv", null, "c_4u3bxif8", mapLayout);
                        mapLayout.setVisibility(View.VISIBLE);
                        addressSelect.setLineVisible(true);
                        lat = coordinate.getLatitude();
                        lon = coordinate.getLongitude();
                        showMap(lat, lon);
                    }
                });
        // Tapping the map opens the address page for result SELECT_ADDRESS. When a district is
        // chosen and there is address text, it also passes the text, the coordinates and the
        // district, so the page can start from them.
        mapLayout.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "080f69ecc14ea8f965c71a105dbff259", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "080f69ecc14ea8f965c71a105dbff259");
                return;
            }
            if (districtId != 0 && addressSelect.getText() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("detail_name", addressSelect.getText());
                bundle.putDouble("district_longitude", lon);
                bundle.putDouble("district_latitude", lat);
                bundle.putInt("district_id", districtId);
                IntentLauncher.openForResultWithExtras(activity, Uri.parse("merchant://portal.example/createpoiaddress"), SELECT_ADDRESS, bundle);
            } else {
                IntentLauncher.openForResult(activity, Uri.parse("merchant://portal.example/createpoiaddress"), SELECT_ADDRESS);
            }
        });

        poiTelEdit.setOnEditTextTouchListener(new FormEditText.OnEditTextTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "12c203cfc5e8909329611077e529621c", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "12c203cfc5e8909329611077e529621c");
                }

                // Same first-touch logging as the name field, plus a separate create_poi event.
                // The touch itself is not consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!v.isFocused()) {
                        Map<String, Object> keyValue = new HashMap<>();
                        keyValue.put("text", "门店电话");
                        AnalyticsTracker.logClick("merchant", CreatePoiActivity.this, "b_2b21ky8e", keyValue, "c_4u3bxif8", v);
                        AnalyticsTracker.logEvent(null, "create_poi", null, "click_poi_phone", null, v);
                    }
                }
                return false;
            }
        });
        poiTelEdit.setTextChangeListener(new FormEditText.TextChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChange(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f0bf7b730a235f944cb13232498b53d5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f0bf7b730a235f944cb13232498b53d5");
                    return;
                }
                setCreateBtnStatus();
            }
        });

        // The category comes back through onActivityResult under SELECT_CATEGORY, which sets
        // categoryId and the displayed text.
        categorySelect.setOnSelectedListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "f3cbe98e1771225ca30d454ee0567256", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "f3cbe98e1771225ca30d454ee0567256");
                return;
            }
            AnalyticsTracker.logClick("merchant", activity, "b_pt796uts", null, "c_4u3bxif8", v);
            IntentLauncher.openForResult(activity, Uri.parse("merchant://portal.example/selectcategory"), SELECT_CATEGORY);
        });

        statusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, activity, changeQuickRedirect, false, "01fae4fec0656f55e6d65f6e66633152", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, activity, changeQuickRedirect, false, "01fae4fec0656f55e6d65f6e66633152");
                return;
            }
            // Business status needs a storefront photo, so the photo block, its title and the
            // divider are shown. Preparation hides them and drops the photo from both checks.
            // setCreateBtnStatus runs again because checkIsEmpty reads the checked button.
            if (checkedId == businessBtn.getId()) {
                //营业中
                imageUploadBlock.setVisibility(View.VISIBLE);
                tvPoiImage.setVisibility(View.VISIBLE);
                statusLine.setVisibility(View.VISIBLE);
                setCreateBtnStatus();
                Map<String, Object> keyValue = new HashMap<>();
                keyValue.put("choose", "营业中");
                AnalyticsTracker.logClick("merchant", activity, "b_4yoy08nh", keyValue, "c_4u3bxif8", statusGroup);
                openStatus = OPEN_STATUS_BUSINESS;
            } else if (checkedId == preparationBtn.getId()) {
                //筹建中
                imageUploadBlock.setVisibility(View.GONE);
                tvPoiImage.setVisibility(View.GONE);
                statusLine.setVisibility(View.GONE);
                setCreateBtnStatus();
                Map<String, Object> keyValue = new HashMap<>();
                keyValue.put("choose", "筹建中");
                AnalyticsTracker.logClick("merchant", activity, "b_4yoy08nh", keyValue, "c_4u3bxif8", statusGroup);
                openStatus = OPEN_STATUS_PREPARE;
            }
        });
        // Runs after the listener is set, so the business branch sets up the views. If the layout
        // already has this button checked, RadioGroup sees no change and does not call the
        // listener.
        statusGroup.check(businessBtn.getId());


        // The add tile in the photo block opens ImageExampleDialog.
        imageUploadBlock.setAddListener(activity::addPoiImageByDialog
        );
        // Adding or removing the photo can change whether checkIsEmpty passes while the business
        // button is selected.
        imageUploadBlock.setImageDrawableChangeListener(() -> {
            if (PatchProxy.isSupport(new Object[0], activity, changeQuickRedirect, false, "39710f1f6ffd7b950c0e87072d18fd41", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], activity, changeQuickRedirect, false, "39710f1f6ffd7b950c0e87072d18fd41");
                return;
            }
            setCreateBtnStatus();
        });

        createBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f08d823acf7ef9e276858839ec02a963", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f08d823acf7ef9e276858839ec02a963");
                    return;
                }
                AnalyticsTracker.logClick("merchant", this, "b_7arbw1pu", null, "c_4u3bxif8", v);
                // checkInputs validates every field and shows its own toast on failure. Only a
                // passing form is posted, with isFromSubmit false, which marks a direct
                // submission.
                if (checkInputs()) {
                    doPostPoiInfo(false);
                }
                // This extra event depends on the button text that getDraft set when the activity
                // was not launched from the search page.
                if (TextUtils.equals(createBtn.getText(), getString(R.string.selfsetteld_createpoi_createbtn_again))) {
                    AnalyticsTracker.logEvent(null, "create_poi_again", null, "click_create_poi", null, v);
                }

            }
        });

    }

    private void showMap(double lat, double lon) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "67b55e92fd768c7944eda688c50ebf57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, "67b55e92fd768c7944eda688c50ebf57");
            return;
        }
        // Adds the map fragment to the map container at most once, guarded by both isAdded and
        // isRealAdded; later calls only reposition it. commitAllowingStateLoss avoids an exception
        // if this runs after the activity state was saved.
        if (!createPoiMapFragment.isAdded() && !isRealAdded) {
            Bundle mapBundle = new Bundle();
            mapBundle.putString("tag", "createPoi");
            createPoiMapFragment.setArguments(mapBundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settle_create_poi_map, createPoiMapFragment)
                    .commitAllowingStateLoss();
            isRealAdded = true;
        }
        // Runs on every call, including the first, right after the transaction is committed.
        createPoiMapFragment.showPoiLocatePosition(lat, lon);
    }

    private void addPoiImageByDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a00ca0090450fe85d9a4ff070a00dba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a00ca0090450fe85d9a4ff070a00dba1");
            return;
        }
        // Uses the same type 20 as the upload block.
        ImageExampleDialog.newInstance(20, false, 0).show(getSupportFragmentManager(), "ImageExampleDialog");
    }

    private void getDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bec74eb867437f2e401de690e1796614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bec74eb867437f2e401de690e1796614");
            return;
        }
        // Without extras, every draft field keeps its default: no district, zero coordinates,
        // empty texts and isFromClaim false.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            isFromClaim = false;
        } else {
            isFromClaim = bundle.getBoolean("isFromSearchPage");
            districtId = bundle.getInt("districtid");
            // Missing coordinates default to 0. requestLocationInfo still sends them.
            longitude = bundle.getDouble("longitude", 0L);
            latitude = bundle.getDouble("latitude", 0L);
            String cityStr = bundle.getString("selected_city_data");
            if (!TextUtils.isEmpty(cityStr)) {
                citySelect.setText(cityStr);
            }
            String poiName = bundle.getString("poi_name");
            // The name is set even when the extra is absent, which passes a null string to the
            // field.
            poiNameEdit.setText(poiName);
        }
        // Only a search-page launch resolves its extras' position into lon and lat at start.
        if (isFromClaim) {
            requestLocationInfo();
        }
        final CreatePoiActivity activity = this;
        // The city list loads in the background. Until it arrives, the city picker ignores taps.
        MerchantRequest request = new MerchantRequest<>(this);
        ((MerchantRequest) request.setCall(SelfSettledApiProvider.getService().getCityList())
                .onSuccess((SuccessListener<List<City>>) cityList -> {
                    if (PatchProxy.isSupport(new Object[]{cityList}, activity, changeQuickRedirect, false, "02e68fa1e8d5dcf1d10feee871c0f3c8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{cityList}, activity, changeQuickRedirect, false, "02e68fa1e8d5dcf1d10feee871c0f3c8");
                        return;
                    }
                    activity.cityList = cityList;
                })).start();

        // From the search page the button shows the first-time create text. Otherwise it shows the
        // create-again text and the existing info is fetched and applied through handleGetPoiInfo.
        if (isFromClaim) {
            createBtn.setText(getString(R.string.selfsetteld_createpoi_createbtn));
        } else {
            //再次新建poi
            createBtn.setText(getString(R.string.selfsetteld_createpoi_createbtn_again));

            MerchantRequest request2 = new MerchantRequest<>(this);
            ((MerchantRequest) request2.setCall(SelfSettledApiProvider.getService().getCreatePoiInfo())
                    .onSuccess((SuccessListener<RelatedPoiInfo>) info -> activity.handleGetPoiInfo(info))).start();
        }
    }

    final void requestLocationInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fcd505d64b9cf088b425fc50883f765", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fcd505d64b9cf088b425fc50883f765");
            return;
        }
        final CreatePoiActivity activity = this;
        // Asks the service for a coordinate from the launch longitude and latitude and the current
        // districtId, then stores the answer in lon and lat. Only a successful reply updates them.
        MerchantRequest request3 = new MerchantRequest<>(this);
        ((MerchantRequest) request3.setCall(SelfSettledApiProvider.getService().getCoordinate(longitude, latitude, districtId))
                .onSuccess((SuccessListener<MapCoordinate>) coordinate -> {
                    if (PatchProxy.isSupport(new Object[]{coordinate}, activity, changeQuickRedirect, false, "addf1dff5b5120908535a7747ec19391", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{coordinate}, activity, changeQuickRedirect, false, "addf1dff5b5120908535a7747ec19391");
                        return;
                    }
                    activity.lon = coordinate.getLongitude();
                    activity.lat = coordinate.getLatitude();
                })).start();
    }

    private void handleGetPoiInfo(RelatedPoiInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "6f75fc2b7a3c2c6081c4569bc76d95d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "6f75fc2b7a3c2c6081c4569bc76d95d7");
            return;
        }
        // A null reply or status 0 leaves the form untouched. Status 1 or more fills it only when
        // reject details exist; for example, status 2 with a reject shows the tips view with its
        // title and reason. A negative status passes the first check but fails the second, so it
        // changes nothing.
        if (info == null || info.getStatus() == 0) {
            return;
        }
        if (info.getStatus() >= 1) {
            if (info.getReject() == null) {
                return;
            }
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setTitle(info.getReject().getmTitle());
            tipsView.setDescription(info.getReject().getmReasonDetai());

            if (!TextUtils.isEmpty(info.getDistrictInfo())) {
                // The district text separates levels with spaces. Replacing them with '-' matches
                // the city picker's format, so 'A B C' becomes 'A-B-C'.
                String s = info.getDistrictInfo().replace(" ", "-");
                citySelect.setText(s);
            }
            poiNameEdit.setText(info.getName());
            poiTelEdit.setText(info.getPhone());
            addressSelect.setText(info.getAddress());
            categorySelect.setText(info.getCategoryName());
            // Any other open status leaves the current radio selection as it is, but it is still
            // copied into openStatus below.
            if (info.getOpenStatus() == OPEN_STATUS_BUSINESS) {
                statusGroup.check(businessBtn.getId());
            } else if (info.getOpenStatus() == OPEN_STATUS_PREPARE) {
                statusGroup.check(preparationBtn.getId());
            }
            // Null image data is passed when there is no head image URL.
            SettleUploadImageData uploadImageData = null;
            if (!TextUtils.isEmpty(info.getShopHeadImageUrl())) {
                uploadImageData = new SettleUploadImageData();
                uploadImageData.setUrl(info.getShopHeadImageUrl());
            }
            imageUploadBlock.setImageData(uploadImageData, null);
            // Restores the stored ids and coordinates, so resubmitting without changes posts the
            // same district, category, status and position.
            lon = info.getLongitude();
            lat = info.getLatitude();

            districtId = info.getDistrictId();
            categoryId = info.getCategoryId();
            openStatus = info.getOpenStatus();
        }
    }

    private boolean checkInputs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f9238d69f2a4a3623cbe3e80d64f33", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f9238d69f2a4a3623cbe3e80d64f33");
        }
        // Unlike checkIsEmpty, every check here runs even after one fails, and a failure logs a
        // view event and shows one toast. The city is not part of these checks. The photo is
        // checked only while the business button is selected.
        boolean ok = true;
        if (!poiNameEdit.checkValid()) {
            ok = false;
        }
        if (!addressSelect.checkValid()) {
            ok = false;
        }
        if (!poiTelEdit.checkValid()) {
            ok = false;
        }
        if (!categorySelect.hasSelection()) {
            ok = false;
        }
        if (statusGroup.getCheckedRadioButtonId() == businessBtn.getId()) {
            if (!imageUploadBlock.checkImage()) {
                ok = false;
            }
        }
        if (!ok) {
            AnalyticsTracker.logView("merchant", this, "b_r6ks8i2g", null, "c_4u3bxif8", null);
            ToastUtils2.show(this, getString(R.string.settle_create_poi_error));
        }
        return ok;
    }

    /**
     * Returns true when every required field has content. With all texts filled but no photo, it
     * returns true under preparation and false under business.
     */
    private boolean checkIsEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26d3740cdc04be55ee3d218bbc1f63a3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26d3740cdc04be55ee3d218bbc1f63a3");
        }
        boolean ok = true;
        if (!citySelect.hasSelection()) {
            ok = false;
        }
        if (poiNameEdit.isEmpty()) {
            ok = false;
        }
        if (addressSelect.isEmpty()) {
            ok = false;
        }
        if (poiTelEdit.isEmpty()) {
            ok = false;
        }
        if (!categorySelect.hasSelection()) {
            ok = false;
        }
        if (statusGroup.getCheckedRadioButtonId() == businessBtn.getId()) {
            if (imageUploadBlock.isImageEmpty()) {
                ok = false;
            }
        }
        return ok;
    }

    final void setCreateBtnStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8408ae645db37d01cb8f89be84b116dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8408ae645db37d01cb8f89be84b116dd");
            return;
        }
        // The button is enabled exactly when checkIsEmpty passes, and is re-evaluated by each
        // field listener.
        if (checkIsEmpty()) {
            createBtn.setEnabled(true);
        } else {
            createBtn.setEnabled(false);
        }
    }


    /**
     * isFromSubmit is false from the submit button and true when an appeal dialog button of type 1
     * resubmits. The progress dialog shown here is hidden by handlePostSuccess or handlePostError,
     * so every outcome closes it.
     */
    private void doPostPoiInfo(boolean isFromSubmit) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromSubmit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5df9297900b99d798d9cbfe84f534f2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromSubmit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5df9297900b99d798d9cbfe84f534f2c");
            return;
        }
        showProgressDialog(getString(R.string.selfsettled_createpoi_post_process));
        final CreatePoiActivity activity = this;
        MerchantRequest request = new MerchantRequest<>(this);
        ((MerchantRequest) ((MerchantRequest) request.setCall(SelfSettledApiProvider.getService().postCreatePoiInfo(poiNameEdit.getText(), districtId, addressSelect.getText(), categoryId, poiTelEdit.getText(), lon, lat, isFromSubmit, openStatus,
                statusGroup.getCheckedRadioButtonId() == businessBtn.getId() ? imageUploadBlock.getUploadImageData().getUrl() : ""))
                .onSuccess((SuccessListener<CreatePoiInfoReply>) reply -> activity.handlePostSuccess(reply)))
                .onError(new ErrorListener<ApiResponse.Error>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onApiError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a1b36cca0dff805556e25ef8406b587d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a1b36cca0dff805556e25ef8406b587d");
                            return;
                        }
                        // An error without a message passes an empty string, which handlePostError
                        // replaces with a generic resource message.
                        if (error != null && ScoreUtils.isNotEmpty(error.getMessage())) {
                            handlePostError(error.getMessage());
                        } else {
                            handlePostError("");
                        }
                    }

                    @Override
                    public void onException(Throwable tr) {
                        if (PatchProxy.isSupport(new Object[]{tr}, this, changeQuickRedirect, false, "431660c195af698b321bbb880ff65fcc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tr}, this, changeQuickRedirect, false, "431660c195af698b321bbb880ff65fcc");
                            return;
                        }
                        // Exceptions follow the same rule, using the throwable's message when it
                        // has one.
                        if (tr != null && ScoreUtils.isNotEmpty(tr.getMessage())) {
                            handlePostError(tr.getMessage());
                        } else {
                            handlePostError("");
                        }

                    }
                }))
                .start();
    }

    private void handlePostSuccess(final CreatePoiInfoReply reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, "b32effecf63db45cebc2c174f96ffc19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, "b32effecf63db45cebc2c174f96ffc19");
            return;
        }
        hideProgressDialog();
        // A null reply shows the generic error and leaves the user on the form.
        if (reply == null) {
            ToastUtils2.show(this, getString(R.string.selfsettled_createpoi_reply_error));
            return;
        }

        // When the reply allows an appeal, the user stays here and sees a non-cancelable dialog.
        // Otherwise the flow goes on to the qualification page and this activity finishes.
        if (reply.isCanAppeal()) {
            final CreatePoiActivity activity = this;
            BaseDialog.Builder builder = new BaseDialog.Builder<>().setTitle(reply.getTitle())
                    .setMessage(reply.getTitleHint() + "\n" + reply.getDetailStr())
                    .setMessageGravity(3)
                    .setCancelable(false);
            // With no buttons in the reply, a single cancel button with no action is added, so the
            // non-cancelable dialog still has a button.
            if (CollectionUtils2.isEmpty(reply.getButtons())) {
                builder.addButton("取消", 0, null);
            } else {
                for (int i = 0; i < reply.getButtons().size(); i++) {
                    final CreatePoiInfoReply.ButtonModel model = reply.getButtons().get(i);
                    // Each labelled button is logged as viewed once when the dialog is built,
                    // before it is shown.
                    if (!TextUtils.isEmpty(model.getText())) {
                        Map<String, Object> keyValue = new HashMap<>();
                        keyValue.put("text", model.getText());
                        AnalyticsTracker.logView("merchant", this, "b_hvss9iy9", keyValue, "c_4u3bxif8", null);
                    }
                    // Copies the loop index for the lambda, which reports the clicked button by
                    // its position.
                    final int finalI = i;
                    builder.addButton(model.getText(), 0, mDialog -> {
                        if (PatchProxy.isSupport(new Object[]{model, reply, new Integer(finalI), mDialog}, activity, changeQuickRedirect, false, "fa07a21c759eef173a5e396a3e0f3de0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model, reply, new Integer(finalI), mDialog}, activity, changeQuickRedirect, false, "fa07a21c759eef173a5e396a3e0f3de0");
                            return;
                        }
                        if (!TextUtils.isEmpty(model.getText())) {
                            Map<String, Object> keyValue = new HashMap<>();
                            keyValue.put("buttonText", model.getText());
                            keyValue.put("ContentText", reply.getTitleHint() + "\n" + reply.getDetailStr());
                            AnalyticsTracker.logClick("merchant", activity, "b_d9ooqvbe", keyValue, "c_4u3bxif8", mDialog.getButton(finalI));
                        }
                        // Type 1 resubmits the same form with isFromSubmit true. Type 2 claims the
                        // store returned in the reply. Any other type only logs the click.
                        switch (model.getType()) {
                            case 1:
                                activity.doPostPoiInfo(true);
                                break;
                            case 2:
                                new ClaimPoiHelper(activity).claimPoi(reply.getPoi().getId());
                                break;
                            default:
                                break;
                        }
                    });
                }
            }
            // Built before it is shown so its view can be attached to the two view logs below.
            BaseDialog dialogMTE = builder.build();
            AnalyticsTracker.logView("merchant", this, "b_ddomsvj0", null, "c_4u3bxif8", dialogMTE.getView());
            Map<String, Object> keyValue = new HashMap<>();
            keyValue.put("text", reply.getTitleHint() + "\n" + reply.getDetailStr());
            AnalyticsTracker.logView("merchant", this, "b_45pv96zg", keyValue, "c_4u3bxif8", dialogMTE.getView());
            // Handler() binds to the current thread's looper, so the dialog is shown on a later
            // turn of that loop rather than inside this callback.
            Handler handler = new Handler();
            handler.post(() -> {
                if (PatchProxy.isSupport(new Object[]{dialogMTE}, activity, changeQuickRedirect, false, "942e93470cde477a03695f8bff0798de", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogMTE}, activity, changeQuickRedirect, false, "942e93470cde477a03695f8bff0798de");
                    return;
                }
                dialogMTE.show(activity);
            });
        } else {
            // Opens the qualification page and closes the form, so pressing back does not return
            // to it.
            IntentLauncher.open(this, Uri.parse("merchant://portal.example/settled/qualification?page_source=settle_create"));
            finish();
        }
    }

    private void handlePostError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "0cf4c5d005d3845af3233ada5ac09283", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "0cf4c5d005d3845af3233ada5ac09283");
            return;
        }
        hideProgressDialog();
        // Shows the given message or, when it is empty, the generic error string.
        ToastUtils2.show(this, !ScoreUtils.isNotEmpty(msg) ? getString(R.string.selfsettled_createpoi_reply_error) : msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "7a826dbe0c0c94699e58b1d7a1abfe78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "7a826dbe0c0c94699e58b1d7a1abfe78");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case SELECT_ADDRESS:
                // Missing extras fall back to district 0 and coordinates 0.
                districtId = data.getIntExtra("district_id", 0);
                lon = data.getDoubleExtra("district_longitude", 0L);
                lat = data.getDoubleExtra("district_latitude", 0L);
                // The map is refreshed only if it is already showing. A hidden map stays hidden
                // until an address lookup succeeds.
                if (mapLayout.getVisibility() == View.VISIBLE) {
                    showMap(lat, lon);
                }
                break;
            case SELECT_CATEGORY:
                String cateGoryText = data.getStringExtra("categoryName");
                categoryId = data.getIntExtra("categoryId", 0);
                categorySelect.setText(cateGoryText);
                // Picking a category can complete the form, so the submit state is re-evaluated.
                setCreateBtnStatus();
                Map<String, Object> keyValue = new HashMap<>();
                keyValue.put("choose", cateGoryText);
                AnalyticsTracker.logClick("merchant", this, "b_35mhka6n", keyValue, "c_4u3bxif8", null);
                break;
            case 14:
                // Request code 14 carries picked photos, and only the first is uploaded.
                ArrayList<Uri> photos = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (photos.isEmpty()) {
                    return;
                }
                blockUploadFile(photos.get(0));
                break;
            default:
                break;
        }
    }

    private void blockUploadFile(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "5fbe035c5a14fd928da138982e2b7e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "5fbe035c5a14fd928da138982e2b7e1e");
            return;
        }
        // Each step that yields nothing ends quietly with no toast: a null uri, an unresolved path
        // or a failed compression.
        if (uri == null) {
            return;
        }
        String path = ImageFileUtils.getPathFromUri(this, uri);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String filePath = ImageFileUtils.compress(path, 5);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The compressed file is sent as the form field 'file'. The upload block performs the
        // upload and owns its result.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", filePath,
                RequestBodyBuilder.build(new File(filePath), "multipart/form-data"));

        imageUploadBlock.uploadImage(part);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8acf8ff23615f0952524a08c50fb665", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8acf8ff23615f0952524a08c50fb665");
            return;
        }
        // The page view is logged before super.onResume and the module view after it.
        AnalyticsTracker.logPageView("merchant", this, "c_4u3bxif8");
        super.onResume();
        AnalyticsTracker.logView("merchant", this, "b_xk3xigvj", null, "c_4u3bxif8", null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8691ee9895bd792ccc3b6a9ec0ab2aff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8691ee9895bd792ccc3b6a9ec0ab2aff");
            return;
        }
        super.onDestroy();
        // Removes the listener added in initListener.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bb00ead74ef04b754671246eb014c0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bb00ead74ef04b754671246eb014c0d");
            return;
        }
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Treats the keyboard as open when the visible frame is under 80% of the decor height. For
        // example, 1100 visible out of 2000 gives 0.55, so the button area hides; 1900 out of 2000
        // gives 0.95, so it shows.
        boolean keyBoardShow = (((double) (r.bottom - r.top)) / getWindow().getDecorView().getHeight()) < 0.8;
        if (keyBoardShow) {
            btnLayout.setVisibility(View.GONE);
            // When the focused view is the address input tagged in initView, the scroll view moves
            // that field to the top. The position check avoids starting the same scroll on every
            // layout pass.
            View v = nestedScrollView.findFocus();
            if (v instanceof EditText &&
                    v.getTag() != null &&
                    v.getTag().equals("tag") &&
                    nestedScrollView.getScrollY() != addressSelect.getTop()) {
                nestedScrollView.smoothScrollTo(0, addressSelect.getTop());
            }
        } else {
            btnLayout.setVisibility(View.VISIBLE);
        }
    }
}
