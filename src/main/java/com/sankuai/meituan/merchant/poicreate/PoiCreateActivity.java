/*
 * Screen for entering or editing a POI form and submitting it. onCreate reads the entry code and
 * extras, which decide whether the locate row shows and whether an existing record pre-fills the
 * form, then wires the listeners. Edits re-evaluate the confirm button. Confirm starts the submit
 * loader, whose callbacks copy the form into bizPoi and pass the server result to one of three
 * handlers that post a result dialog. In entry mode 5, a location fix taken through loaders
 * supplies the coordinates and gates submission through locateSuccess and locateDone.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.mylib.MTFormEditText;
import com.sankuai.meituan.merchant.mylib.TextChangeListener;

import java.util.regex.Pattern;

import unnamed.ScoreFormatter;

public class PoiCreateActivity extends BaseActivity {

  //传进来的POI信息
  BizPoi bizPoi;
  String webUrl;
  private long categoryId;      //在分类页面选中的分类id
  private String categoryName;  //在分类页面选中的分类名称

  @InjectView(R.id.poi_name) MTFormEditText mPoiName;
  @InjectView(R.id.poi_address) MTFormEditText mPoiAddress;
  @InjectView(R.id.poi_tel) MTFormEditText mPoiTel;
  @InjectView(R.id.poi_category) TextView mPoiCategory;
  @InjectView(R.id.select_poi_category) View mSelectPoiCategory;
  @InjectView(R.id.manage_start_time) TextView mManageStartTime;
  @InjectView(R.id.manage_end_time) TextView mManageEndTime;
  @InjectView(R.id.haswifi_text) TextView mHasWifiTxt;
  @InjectView(R.id.haswifi_setting) ToggleButton mHasWifiSetting;
  @InjectView(R.id.poi_info) EditText mPoiInfo;
  @InjectView(R.id.create_confirm) Button mCreateConfirm;
  @InjectView(R.id.locate_text) TextView mLocateResult;
  @InjectView(R.id.locate_result) RelativeLayout mLocateLayout;
  /**
   * Set from the server response after a successful create or modify; otherwise it stays 0.
   */
  long poiId = 0;

  double latitude;           //经纬度坐标
  double longitude;
  long cityId;            //城市ID
  /**
   * Defaults to 5 when the extra is absent; values 1 to 5 each select a different setup and submit
   * path.
   */
  int intentFromCode;    //从哪个页面进来的标识

  /**
   * Both flags start false and requestLocation clears them again; in mode 5, confirm submits only
   * when both are true.
   */
  boolean locateSuccess = false;
  boolean locateDone = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // initFromIntent and initListeners use the view fields, so they must run after setContentView
    // and after the fields are bound.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.poicreate_poi_create);
    initFromIntent();
    initListeners();
  }

  private void initFromIntent() {
    Intent intent = getIntent();
    //从intent中取的当前城市id
    cityId = intent.getLongExtra("city_id", -1);
    latitude = intent.getFloatExtra("latitude", -1);
    longitude = intent.getFloatExtra("longtitude", -1);
    // An absent entry code is treated as 5, the only mode that shows the locate row.
    intentFromCode = getIntent().getIntExtra("intent_from_code", 5);
    switch (intentFromCode) {
      case 5:
        mLocateLayout.setVisibility(View.VISIBLE);
        break;
      case 3:
        mLocateLayout.setVisibility(View.GONE);
        break;
      case 1:
        mLocateLayout.setVisibility(View.GONE);
        break;
      case 4:
        mLocateLayout.setVisibility(View.GONE);
        // In modify mode the existing record is copied into the form; a null record leaves the
        // fields as laid out but still relabels the confirm button.
        bizPoi = (BizPoi) getIntent().getSerializableExtra("poiinfo");
        fillPoiInfo();
        break;
      case 2:
        mLocateLayout.setVisibility(View.GONE);
        webUrl = intent.getStringExtra("webUrl");
        break;
    }
  }

  private void initListeners() {
    TextChangeListener textListener = new PoiCreateActivity$1(this);
    mPoiName.setEdiTextChangeListener(textListener);
    mPoiName.getmInput().setOnFocusChangeListener(new PoiCreateActivity$9(this));
    mPoiAddress.setEdiTextChangeListener(textListener);
    mPoiAddress.getmInput().setOnFocusChangeListener(new PoiCreateActivity$10(this));

    mPoiTel.setEdiTextChangeListener(textListener);
    mPoiTel.getmInput().setOnFocusChangeListener(new PoiCreateActivity$11(this));

    TypeHelper texttypeHelper = new TypeHelper(this);
    mPoiCategory.addTextChangedListener(texttypeHelper);
    mManageStartTime.addTextChangedListener(texttypeHelper);
    mManageEndTime.addTextChangedListener(texttypeHelper);
    mPoiInfo.addTextChangedListener(texttypeHelper);

    mHasWifiSetting.setOnCheckedChangeListener(new PoiCreateActivity$12(this));
    mHasWifiSetting.setOnClickListener(new PoiCreateActivity$13(this));
    //Poi营业开始时间
    mManageStartTime.setOnClickListener(new PoiCreateActivity$14(this));

    //Poi营业结束时间
    mManageEndTime.setOnClickListener(new PoiCreateActivity$15(this));

    //选择分类
    mSelectPoiCategory.setOnClickListener(new PoiCreateActivity$16(this));

    mSelectPoiCategory.setOnClickListener(new PoiCreateActivity$2(this));

    mPoiInfo.setOnFocusChangeListener(new PoiCreateActivity$3(this));

    mCreateConfirm.setOnClickListener(new PoiCreateActivity$4(this));
  }

  private void fillPoiInfo() {
    mCreateConfirm.setText("保存修改");
    if (bizPoi != null) {
      mPoiName.setText(bizPoi.getName());
      mPoiAddress.setText(bizPoi.getAddress());
      mPoiTel.setText(bizPoi.getPhone());
      mPoiCategory.setText(bizPoi.getTypeName());
      // Pattern.matches needs the whole string to fit: "09:00-22:30" splits into "09:00" and
      // "22:30", while something like "9:00-22:30" leaves both time fields untouched.
      if (!TextUtils.isEmpty(bizPoi.getOpenInfo()) && Pattern
          .matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d", bizPoi.getOpenInfo())) {
        final String[] time = bizPoi.getOpenInfo().split("-");
        mManageStartTime.setText(time[0]);
        mManageEndTime.setText(time[1]);
      }
      mHasWifiTxt.setText(bizPoi.isHasWifi() ? "有" : "无");
      mHasWifiSetting.setChecked(bizPoi.isHasWifi());

      mPoiInfo.setText(bizPoi.getIntroduction());
    }
  }

  /**
   * The button is enabled only when name, address and phone have text and ScoreFormatter finds the
   * category label non-empty; hours, Wi-Fi and introduction never affect it.
   */
  final void updateConfirmEnabled() {
    final boolean prepared = mPoiName.hasText()
        && mPoiAddress.hasText()
        && mPoiTel.hasText()
        && !ScoreFormatter.isEmpty(mPoiCategory.getText().toString());

    if (prepared) {
      mCreateConfirm.setEnabled(true);
    } else {
      mCreateConfirm.setEnabled(false);
    }
  }

  //通过Handler投递结果处理
  final void postResult(boolean success, String msg, SavePoiResult result) {
    // new Handler() binds to the calling thread's looper, so the dialog task runs on a later turn
    // of that loop rather than inside the current callback.
    new Handler().post(new SavePoiResultDialogTask(this, success, msg, result));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Category选择返回
    if (RESULT_OK == resultCode) {
      // An absent category_id reads as 0, which collectForm treats as meaning no new category was
      // picked.
      categoryId = data.getLongExtra("category_id", 0);
      categoryName = data.getStringExtra("category_name");
    }
    // This runs for any result code, so a cancelled pick re-applies a category chosen earlier
    // instead of clearing it.
    if (!ScoreFormatter.isEmpty(categoryName)) {
      mPoiCategory.setText(categoryName);
    }
  }

  LoaderManager.LoaderCallbacks<JSONResult<SavePoiResult>> submitCallbacks =
      new PoiCreateActivity$5(this);

  final void handleModifyResult(SavePoiResult dataItem) {
    // On success the returned id is kept and a success dialog is posted; on failure an empty
    // message is replaced with a default before posting.
    if (dataItem.isResult()) {
      poiId = dataItem.getPoiId();
      postResult(true, null, null);
    } else {
      if (TextUtils.isEmpty(dataItem.getMsg())) {
        dataItem.setMsg("修改失败");
      }
      postResult(false, dataItem.getMsg(), null);
    }
  }

  final void handleCreateResult(SavePoiResult dataItem) {
    if (dataItem.isResult()) {
      poiId = dataItem.getPoiId();
      postResult(true, null, null);
    } else {
      if (TextUtils.isEmpty(dataItem.getMsg())) {
        dataItem.setMsg("创建失败");
      }
      postResult(false, dataItem.getMsg(), null);
    }
  }

  final void handleSettleResult(SavePoiResult dataItem) {
    // Success here needs both flags. Only this handler passes the result object on, and it reads
    // the separate set-message field.
    if (dataItem.isResult() && dataItem.isSettleRes()) {
      postResult(true, "创建门店成功", dataItem);
    } else {
      if (TextUtils.isEmpty(dataItem.getSetMessage())) {
        dataItem.setSetMessage("门店创建失败");
      }
      postResult(false, dataItem.getSetMessage(), null);
    }
  }

  final void collectForm() {
    // Disabling first blocks a second tap while the save runs; handleSubmitResult re-enables the
    // button.
    mCreateConfirm.setEnabled(false);

    if (bizPoi == null) {    //如果没有传入POI信息，在提交的时候临时构造bizPoi
      bizPoi = new BizPoi();
      bizPoi.setPoiId(-1);
      bizPoi.setbAreaId(0);
      bizPoi.setLatitude(latitude);
      bizPoi.setLongitude(longitude);
      bizPoi.setCityLocationId(cityId);
    } else if (intentFromCode == 5) {
      bizPoi.setLatitude(latitude);
      bizPoi.setLongitude(longitude);
      bizPoi.setCityLocationId(cityId);
    }
    bizPoi.setName(mPoiName.getText());
    bizPoi.setAddress(mPoiAddress.getText());
    // categoryId 0 means no category was picked on this screen, so the record's existing type id
    // is kept.
    bizPoi.setTypeId(categoryId == 0 ? bizPoi.getTypeId() : categoryId);
    bizPoi.setPhone(mPoiTel.getText());
    // Built as start + "-" + end, so "08:30" and "21:00" give "08:30-21:00", the format
    // fillPoiInfo parses; empty times give just "-".
    bizPoi.setOpenInfo(mManageStartTime.getText().toString() + "-" + mManageEndTime.getText()
        .toString());
    bizPoi.setHasWifi(mHasWifiSetting.isChecked());
    bizPoi.setIntroduction(mPoiInfo.getText().toString());

  }

  ////////////////////////////// 定位部分//////////////////////////////////////////////////////////

  LoaderManager.LoaderCallbacks<Location> locationCallbacks = new PoiCreateActivity$6(this);

  private void requestLocation() {
    // The loader id is the callbacks' hash, the same id the location handler destroys when it
    // finishes.
    startLoader(locationCallbacks.hashCode(), locationCallbacks);
    locateDone = false;
    locateSuccess = false;
  }

  LoaderManager.LoaderCallbacks<JSONResult<AddressResult>> addressCallbacks =
      new PoiCreateActivity$7(this);

  LoaderManager.LoaderCallbacks<JSONResult<CityInfo>> cityCallbacks =
      new PoiCreateActivity$8(this);

  @OnClick(R.id.locate_result)
  public void getLocation(View view) {
    requestLocation();
  }
}
