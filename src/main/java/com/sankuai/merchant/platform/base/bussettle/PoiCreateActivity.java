/*
 * Runs a form screen for creating or editing a store record, in a mode chosen by the
 * "intent_from_code" extra. The mode decides whether the locate row shows, whether an existing
 * BizPoi pre-fills the form, which analytics event a submit fires, and where a successful save
 * leads. Form edits feed updateConfirmState, which gates the confirm button. Confirming starts
 * submitLoader; its onCreateLoader copies the form into poi through collectPoiInfo, and
 * onLoadFinished sends the result to a per-mode handler and then to a dialog. Tapping the locate
 * row chains a location fix into address and city lookups, and mode 5 refuses to submit until both
 * flags they set are true.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.bussettle.CategorySelectActivity;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.MTFormEditText;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.AddressLoader;
import com.sankuai.merchant.platform.base.net.loader.CityInfoLoader;
import com.sankuai.merchant.platform.base.net.loader.SavePoiLoader;
import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.merchant.platform.base.net.model.CityInfo;
import com.sankuai.merchant.platform.base.net.model.SavePoiResult;

import java.util.regex.Pattern;

/**
 * Activity that holds all form state in its own fields; the loader callbacks and inner classes
 * below read and write these fields directly.
 */
public class PoiCreateActivity extends BaseActivity implements
        View.OnClickListener {

    RelativeLayout locateResult;
    TextView locateText;
    MTFormEditText poiNameInput;
    MTFormEditText poiAddressInput;
    MTFormEditText poiTelInput;
    View categorySelector;
    TextView categoryText;
    // 开始时间
    TextView startTimeText;
    // 结束时间
    TextView endTimeText;
    // 是否有wifi
    TextView wifiText;
    // 是否有wifi
    ToggleButton wifiToggle;
    // 简介
    EditText introInput;
    /** poi更新创建完成 **/
    Button confirmButton;

    /**
     * Coordinates come from the launching intent (-1 when absent) and are overwritten by each
     * successful location fix, narrowed through float.
     */
    private double latitude;
    private double longitude;
    /**
     * City id from the intent (-1 when absent), replaced by cityLoader once a city lookup
     * succeeds.
     */
    private long cityId;
    /**
     * Zero means no category was picked on this screen; collectPoiInfo then keeps the type id
     * already on poi.
     */
    private long categoryId;
    /**
     * Set from a successful create or modify result and appended to the web return URL in mode 2.
     */
    private long poiId = 0;
    private String categoryName;
    /**
     * Both flags must be true for a mode 5 submit; relocate clears them and the location and city
     * callbacks set them.
     */
    private boolean located = false;
    private boolean cityLocated = false;
    private String webUrl;

    /**
     * 区分生成方式
     */
    private int fromCode;
    /** 修改门店信息 **/
    private BizPoi poi;


    /**
     * initViews must come first, because initData hides the locate row and may fill the form.
     * Listeners attach last, so text written by fillPoiInfo fires no watcher and the confirm state
     * is first recomputed on a later edit.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_poicreate_poi_create);
        this.initViews();
        this.initData();
        this.bindListeners();
    }

    private void initViews() {
        locateResult = (RelativeLayout) this.findViewById(R.id.locate_result);
        locateText = (TextView) this.findViewById(R.id.locate_text);

        poiNameInput = (MTFormEditText) this.findViewById(R.id.poi_name);
        poiAddressInput = (MTFormEditText) this.findViewById(R.id.poi_address);
        poiTelInput = (MTFormEditText) this.findViewById(R.id.poi_tel);
        categorySelector = this.findViewById(R.id.select_poi_category);
        categoryText = (TextView) this.findViewById(R.id.poi_category);
        // 时间
        startTimeText = (TextView) this.findViewById(R.id.manage_start_time);
        endTimeText = (TextView) this.findViewById(R.id.manage_end_time);
        introInput = (EditText) this.findViewById(R.id.poi_info);
        confirmButton = (Button) this.findViewById(R.id.create_confirm);
        wifiText = (TextView) this.findViewById(R.id.haswifi_text);
        wifiToggle = (ToggleButton) this.findViewById(R.id.haswifi_setting);

        // Only the locate row goes through the activity's own onClick; every other control gets
        // its own anonymous listener in bindListeners.
        locateResult.setOnClickListener(this);
    }

    /**
     * Reads the launch extras. A missing mode defaults to 5, the only mode that shows the locate
     * row. Mode 4 also reads the serialized BizPoi and fills the form from it.
     */
    private void initData() {
        Intent intent = this.getIntent();
        cityId = intent.getLongExtra("city_id", -1);
        // The longitude key is read exactly as spelled here, so a caller must use the same
        // spelling or the default -1 is kept.
        latitude = intent.getFloatExtra("latitude", -1);
        longitude = intent.getFloatExtra("longtitude", -1);
        fromCode = getIntent().getIntExtra("intent_from_code", 5);

        switch (fromCode) {
            case 1:
                locateResult.setVisibility(View.GONE);
                break;
            case 2:
                locateResult.setVisibility(View.GONE);
                webUrl = intent.getStringExtra("webUrl");
                break;
            case 5:
                locateResult.setVisibility(View.VISIBLE);
                break;
            case 4:
                locateResult.setVisibility(View.GONE);
                poi = (BizPoi)getIntent().getSerializableExtra("poiinfo");
                fillPoiInfo();
                break;
            case 3:
                locateResult.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 3 reports the fixed page name "createpoipage", which matches the page name logged on
     * its confirm click; every other mode uses the base activity's value.
     */
    @Override
    public String getPageTrack () {
        String PageTrack;
        switch (fromCode) {
            case 3:

                PageTrack = "createpoipage";
                break;
            default:
                PageTrack = super.getPageTrack();
                break;
        }
        return PageTrack;
    }

    /**
     * Wires the change, focus and click listeners. The name, address and phone fields share one
     * change listener, while the category, time and intro views share one TextChangeWatcher. Both
     * routes end in updateConfirmState.
     */
    private void bindListeners() {
        MTFormEditText.TextChangeListener  changeListener = new MTFormEditText.TextChangeListener() {
            @Override
            public void onChanged() {
                updateConfirmState();
            }
        };
        poiNameInput.setEdiTextChangeListener(changeListener);
        // Focus listeners only record an analytics event when a field gains focus; they do not
        // affect validation.
        poiNameInput.getmInput().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AnalyseEvent.track(AnalyseEvent.POIMANAGE_POINAME);
                }
            }
        });

        poiAddressInput.setEdiTextChangeListener(changeListener);
        poiAddressInput.getmInput().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AnalyseEvent.track(AnalyseEvent.POIMANAGE_POIADDRESS);
                }
            }
        });

        poiTelInput.setEdiTextChangeListener(changeListener);
        poiTelInput.getmInput().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AnalyseEvent.track(AnalyseEvent.POIMANAGE_POITEL);
                }
            }
        });

        TextChangeWatcher textChangeWatcher = new TextChangeWatcher();
        categoryText.addTextChangedListener(textChangeWatcher);
        startTimeText.addTextChangedListener(textChangeWatcher);
        endTimeText.addTextChangedListener(textChangeWatcher);
        introInput.addTextChangedListener(textChangeWatcher);
        // Keeps the wifi label in step with the toggle and then rechecks the button. The wifi
        // state itself never affects whether confirm is enabled.
        wifiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wifiText.setText("有");
                }
                else {
                    wifiText.setText("无");
                }
                updateConfirmState();
            }
        });
        wifiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyseEvent.track(AnalyseEvent.POIMANAGE_POIWIFI);
            }
        });
        // Each tap shows a new picker fragment; isStartPicker decides which label the chosen time
        // goes to.
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isStartPicker = true;
                //1、创建DialogFragment
                DialogFragment timePickerFragment = new TimePickerFragment(isStartPicker);
                //2、显示DialogFragment
                timePickerFragment.show(getSupportFragmentManager(), "timePicker");
                AnalyseEvent.track(AnalyseEvent.POIMANAGE_POITIME);
            }
        });

        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isStartPicker = false;
                //1、创建DialogFragment
                DialogFragment timePickerFragment = new TimePickerFragment(isStartPicker);
                //2、显示DialogFragment
                timePickerFragment.show(getSupportFragmentManager(), "timePicker");
                AnalyseEvent.track(AnalyseEvent.POIMANAGE_POITIME);
            }
        });

        // Request code 0 is passed, but onActivityResult does not check it and reads any RESULT_OK
        // reply as a category choice.
        categorySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PoiCreateActivity.this, CategorySelectActivity.class);
                startActivityForResult(intent, 0);
                AnalyseEvent.track(AnalyseEvent.POIMANAGE_POICATEGORY);
            }
        });

        categorySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PoiCreateActivity.this, CategorySelectActivity.class);
                startActivityForResult(intent, 0);
                AnalyseEvent.track(AnalyseEvent.POIMANAGE_POICATEGORY);
            }
        });

        introInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AnalyseEvent.track(AnalyseEvent.POIMANAGE_POIINTRO);
                }
            }
        });

        // In every mode the submit starts submitLoader, except mode 5, which first requires both a
        // location fix and a city lookup. Mode 3 starts the loader before logging its two events,
        // and mode 5 logs no event.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (fromCode) {
                    case 4:
                        AnalyseEvent.track(AnalyseEvent.POIMANAGE_POIMODIFYCONFIRM);
                        startLoader(submitLoader);
                        break;
                    case 1:
                        AnalyseEvent.track(AnalyseEvent.POIMANAGE_POISUBMIT);
                        startLoader(submitLoader);
                        break;
                    case 5:
                        if (!located || !cityLocated) {
                            MTToast.makeFailure(instance, "定位失败，请点击定位按钮重新定位").show();
                            return;
                        }
                        startLoader(submitLoader);
                        break;
                    case 2:
                        AnalyseEvent.track(AnalyseEvent.POI_WEB_CREATE);
                        startLoader(submitLoader);
                        break;
                    case 3:
                        startLoader(submitLoader);
                        AnalyseEvent.track(AnalyseEvent.POI_REG_CREATE);
                        Analytics.logEvent(com.meituan.android.common.statistics.b.a(), null, "createpoipage", null,
                                "clickCreatepoibutton", null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the form from the passed BizPoi. The button label changes even when poi is null.
     */
    private void fillPoiInfo() {
        confirmButton.setText("保存修改");
        if (null != poi) {
            poiNameInput.setText(poi.getName());
            poiAddressInput.setText(poi.getAddress());
            poiTelInput.setText(poi.getPhone());
            categoryText.setText(poi.getTypeName());


            if (!TextUtils.isEmpty(poi.getOpenInfo())) {
                // The open hours are split only when they match exactly two-digit times, e.g.
                // "09:00-22:30" gives "09:00" and "22:30". A value like "9:00-22:30" leaves both
                // time labels unchanged.
                if (Pattern.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d", poi.getOpenInfo())) {
                    String times[] = poi.getOpenInfo().split("-");
                    startTimeText.setText(times[0]);
                    endTimeText.setText(times[1]);
                }
            }
            wifiText.setText(poi.isHasWifi() ? "有" : "无");
            wifiToggle.setChecked(poi.isHasWifi());
            introInput.setText(poi.getIntroduction());
        }
    }

    // 更新表单按钮状态
    private void updateConfirmState () {
        // Only name, address, phone and a non-empty category label are required; open hours, wifi
        // and intro may be empty.
        boolean enabled =
                poiNameInput.isFilled() &&
                poiAddressInput.isFilled() &&
                poiTelInput.isFilled() &&
                !StringUtils.isEmpty(categoryText.getText().toString());
        if (enabled) {
            confirmButton.setEnabled(true);
        }
        else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Submit callbacks. Calling collectPoiInfo inside onCreateLoader means the form is read at the
     * moment the loader is created, not when the button was enabled.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<SavePoiResult>> submitLoader = new LoaderManager.LoaderCallbacks<ApiResponse<SavePoiResult>>() {

        @Override
        public Loader<ApiResponse<SavePoiResult>> onCreateLoader(int id, Bundle args) {
            collectPoiInfo();
            return new SavePoiLoader(instance, poi, fromCode == 3);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<SavePoiResult>> loader, ApiResponse<SavePoiResult> result) {
            // Destroys the loader registered under this callback object's hashCode. The button is
            // re-enabled before the result is examined, so it is usable again after either a
            // success or a failure.
            getSupportLoaderManager().destroyLoader(submitLoader.hashCode());
            confirmButton.setEnabled(true);
            if (result.isSuccess()) {
                SavePoiResult poiResult = result.getData();
                // Mode 3 uses the settle check, mode 4 the modify check, and every other mode,
                // including 5, the create check. An unsuccessful API response skips them all and
                // shows the server's error message, or a default text.
                if (fromCode == 3) {
                    handleSettleResult(poiResult);
                } else if (fromCode == 4) {
                    handleModifyResult(poiResult);
                } else {
                    handleCreateResult(poiResult);
                }
            } else {
                showResultDialog(false, result.getErrorMsg("操作失败"), null);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SavePoiResult>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Location callbacks. A fix stores its coordinates, marks the device as located, and then
     * starts the address and city lookups that use those coordinates.
     */
    LoaderManager.LoaderCallbacks<Location> locationLoader = new LoaderManager.LoaderCallbacks<Location>() {

        @Override
        public Loader<Location> onCreateLoader(int id, Bundle args) {
            return LocationProvider.getInstance().getLoaderFactory().createLocationLoader(instance, LocationLoaderFactory.LoadStrategy.normal);
        }

        @Override
        public void onLoadFinished(Loader<Location> loader, Location result) {
            getSupportLoaderManager().destroyLoader(locationLoader.hashCode());
            if(result!=null) {
                // The cast to float drops precision from the double coordinates before they are
                // stored back in double fields.
                latitude = (float) result.getLatitude();
                longitude = (float) result.getLongitude();
                startLoader(addressLoader);
                startLoader(cityLoader);
                located = true;
            }else{
               locateText.setText("定位失败...");
               located = false;
            }
        }

        @Override
        public void onLoaderReset(Loader<Location> objectl) {
            objectl.stopLoading();
        }



    };

    /**
     * Address lookup callbacks. The result only changes the locate label text; it sets no flags
     * and fills no form field.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>> addressLoader = new LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>>() {

        @Override
        public Loader<ApiResponse<AddressResult>> onCreateLoader(int id, Bundle args) {
            locateText.setText("定位中...");
            return new AddressLoader(instance, latitude, longitude, 0);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<AddressResult>> loader, ApiResponse<AddressResult> result) {
            getSupportLoaderManager().destroyLoader(addressLoader.hashCode());
            // A null response, a failed response or missing data all show the same fallback
            // message in the locate label.
            if (null == result || !result.isSuccess() || result.getData() == null) {
                locateText.setText("没有定位出您的具体位置");
            }
            else {
                AddressResult addressResult = result.getData();
                // Builds the label from city, district and detail, with a fixed city suffix
                // inserted after the city name.
                locateText.setText(String.format("%s市%s%s",
                        addressResult.getCity(),
                        addressResult.getDistrict(),
                        addressResult.getDetail()));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<AddressResult>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * City lookup callbacks. Success stores the city location id used for new records and for mode
     * 5 saves. Unlike the address callback, a null response is not checked before isSuccess is
     * called.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>> cityLoader = new LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>>() {

        @Override
        public Loader<ApiResponse<CityInfo>> onCreateLoader(int id, Bundle args) {
            return new CityInfoLoader(instance, latitude, longitude);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<CityInfo>> loader, ApiResponse<CityInfo> result) {
            getSupportLoaderManager().destroyLoader(cityLoader.hashCode());
            if (result.isSuccess() && result.getData() != null) {
                CityInfo cityInfoResult = result.getData();
                cityId = cityInfoResult.getCityLocationId();
                cityLocated = true;
            }
            else {
                cityLocated = false;
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CityInfo>> loader) {
            loader.stopLoading();
        }
    };

    //处理创建返回结果
    private void showResultDialog(final boolean success, final String message, final SavePoiResult finalResult) {
        class ResultDialogRunnable implements Runnable {
            private boolean succeeded;

            private String resultMessage;

            private SavePoiResult result;

            ResultDialogRunnable(boolean succeeded, String resultMessage, SavePoiResult result) {
                this.succeeded = succeeded;
                this.resultMessage = resultMessage;
                this.result = result;
            }

            @Override
            public void run() {

                final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(instance);
                String operate = "创建";
                String operateSuccess = "门店信息创建成功";
                // Mode 4 swaps the create wording for modify wording. Every other mode, including
                // the settle flow, uses the create wording.
                if (fromCode == 4) {
                    operate = "修改";
                    operateSuccess = "门店信息修改成功";
                }
                // A failure dialog has an OK button with no listener, so it only closes and the
                // user stays on the filled form to retry.
                if (!succeeded) {
                    builder.setTitle(operate + "失败");
                    builder.setPositiveButton("确定", null);//点击空取消
                    builder.setMessage("" + resultMessage);
                }
                else {
                    builder.setTitle(operate + "成功");
                    builder.setMessage(operateSuccess);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Success paths by mode. Mode 3 returns result code 200, opens the
                            // redirect URL from the settle result and finishes. Mode 2 returns to
                            // the web page with the new id and finishes. Modes 1 and 4 open store
                            // management with CLEAR_TOP but do not call finish here. Mode 5 only
                            // closes the dialog.
                            switch (fromCode) {
                                case 3:
                                    setResult(200);
                                    // Only the settle path passes a non-null SavePoiResult to
                                    // showResultDialog, and only this branch reads it.
                                    IntentRouter.open(instance, Uri.parse(result.getRedirectUrl()), null);
                                    finish();
                                    break;
                                case 2:
                                    //跳转回网页,将新创建的poiid放入url中
                                    String newUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "newpoi=" + poiId;
                                    IntentRouter.openWithFlags(instance, Uri.parse(newUrl), null,
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                    break;
                                case 1:
                                case 4:
                                    //跳转到门店管理
                                    IntentRouter.openWithFlags(instance,
                                            Uri.parse("merchant://merchant.example/poimanage"), null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                // Back cannot close the dialog, so the user must press the button, which is what
                // triggers the navigation on success.
                builder.setCancelable(false);
                builder.show();
            }
        }

        new Handler().post(new ResultDialogRunnable(success, message, finalResult));
    }

    /**
     * A cancelled pick leaves categoryId and categoryName unchanged. The label is rewritten from
     * the last picked name whenever one exists, and it is never cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            categoryId = data.getLongExtra("category_id", 0);
            categoryName = data.getStringExtra("category_name");
        }
        if (!StringUtils.isEmpty(categoryName)) {
            categoryText.setText(categoryName);
        }
    }


    /**
     * Only onTextChanged acts. It revalidates on every character change in the category, time and
     * intro views.
     */
    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            updateConfirmState();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Stores the returned id and shows success only when the result flag is true; otherwise an
     * empty server message is replaced with a default modify-failure text.
     */
    private void handleModifyResult(SavePoiResult result) {
        if (result.isResult()) {
            poiId = result.getPoiId();
            showResultDialog(true, null, null);
        }
        else {
            if (TextUtils.isEmpty(result.getMsg())) {
                result.setMsg("修改失败");
            }
            showResultDialog(false, result.getMsg(), null);
        }
    }

    /**
     * Same flow as handleModifyResult, but with the default create-failure text.
     */
    private void handleCreateResult(SavePoiResult result) {
        if (result.isResult()) {
            poiId = result.getPoiId();
            showResultDialog(true, null, null);
        }
        else {
            if (TextUtils.isEmpty(result.getMsg())) {
                result.setMsg("创建失败");
            }
            showResultDialog(false, result.getMsg(), null);
        }
    }

    /**
     * The settle flow needs both the result flag and the settle flag, and it reads its error text
     * from a separate message field. The whole result is passed on so the dialog can open its
     * redirect URL.
     */
    private void handleSettleResult(SavePoiResult result) {
        if (result.isResult() && result.isSettleRes()) {
            showResultDialog(true, "创建门店成功", result);
        }
        else {
            if (TextUtils.isEmpty(result.getSetMessage())) {
                result.setSetMessage("门店创建失败");
            }
            showResultDialog(false, result.getSetMessage(), null);
        }
    }

    /**
     * 收集门店信息
     */
    private void collectPoiInfo() {
        // Disabling here keeps the button off until onLoadFinished re-enables it.
        confirmButton.setEnabled(false);
        // A new BizPoi is built only when none exists. Mode 5 also takes the current location and
        // city on every submit; an edited store keeps the coordinates and city it arrived with.
        if (null == poi) {
            poi = new BizPoi();
            poi.setPoiId(-1);
            poi.setbAreaId(0);
            poi.setLatitude(latitude);
            poi.setLongitude(longitude);
            poi.setCityLocationId(cityId);
            poi.setTypeId(categoryId);
        } else if (fromCode == 5) {
            poi.setLatitude(latitude);
            poi.setLongitude(longitude);
            poi.setCityLocationId(cityId);
        }

        poi.setName(poiNameInput.getText());
        poi.setAddress(poiAddressInput.getText());
        // Zero means no new pick, so the existing type id is kept. For a fresh poi, both values
        // are the same categoryId.
        poi.setTypeId(categoryId == 0 ? poi.getTypeId() : categoryId);
        poi.setPhone(poiTelInput.getText());
        // Stored even when no time was chosen. With both labels empty the value is just "-", which
        // fillPoiInfo's pattern would not accept when reading it back.
        poi.setOpenInfo(startTimeText.getText().toString() + "-" + endTimeText.getText().toString());
        poi.setHasWifi(wifiToggle.isChecked());
        poi.setIntroduction(introInput.getText().toString());
    }

    /**
     * Starts a new location attempt and clears both flags, so a mode 5 submit is refused until the
     * new fix and city lookup report success again.
     */
    private void relocate() {
        startLoader(locationLoader);
        cityLocated = false;
        located = false;
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.locate_result){
            relocate();
        }
    }

    //时间选择器
    @SuppressLint("ValidFragment")
    public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        //设置是否为起始时间
        boolean isStartPicker;

        public TimePickerFragment(boolean isStartPicker) {
            this.isStartPicker = isStartPicker;

        }

        /**
         * 创建时间选择对话框
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // 起始时间默认9点，结束时间默认23点
            int hour = isStartPicker ? 9 : 23;
            int minute = 0;

            Context context = getActivity();

            // The Holo light dialog theme wrapper is applied only when the manufacturer check
            // matches and the SDK is exactly LOLLIPOP, because min and max are both that version
            // code.
            if (shouldUseThemeWrapper()) {
                context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            }

            return new TimePickerDialog(
                    context,
                    this,
                    hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }


        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {

            // Zero-pads both parts, e.g. hour 7 and minute 5 give "07:05", which is the two-digit
            // form fillPoiInfo's pattern expects.
            String time = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);

            if (isStartPicker) {
                startTimeText.setText(time);
            } else {
                endTimeText.setText(time);
            }

        }

        String formatTwoDigits(int digit) {
            // Pads only values below 10. Hour and minute values from the picker never need more
            // than two digits.
            return digit < 10 ? "0" + digit : "" + digit;
        }

        private boolean shouldUseThemeWrapper() {
            return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isSdkInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP);
        }

        /**
         * Inclusive on both ends.
         */
        private boolean isSdkInRange(int min, int max) {
            return (Build.VERSION.SDK_INT >= min) && (Build.VERSION.SDK_INT <= max);
        }


    }

}
