/*
 * Binds the activity's view fields to their layout ids and unbinds them again. inject looks up
 * each required view in source, casts it to the field's type and stores it, then attaches the
 * click handler for the locate row. reset sets every bound field back to null. Activity code that
 * touches these fields needs inject to have run first, and must not touch them after reset.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.MTFormEditText;

public class PoiCreateActivity$$ViewInjector<T extends PoiCreateActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    // findRequiredView fails when the id is absent, and castView fails when the view has a
    // different type; the quoted field name is what those failures report.
    activity.mPoiName = ((MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.poi_name, "field 'mPoiName'"), R.id.poi_name, "field 'mPoiName'"));
    activity.mPoiAddress = ((MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.poi_address, "field 'mPoiAddress'"), R.id.poi_address, "field 'mPoiAddress'"));
    activity.mPoiTel = ((MTFormEditText)finder.castView((View)finder.findRequiredView(source, R.id.poi_tel, "field 'mPoiTel'"), R.id.poi_tel, "field 'mPoiTel'"));
    activity.mPoiCategory = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.poi_category, "field 'mPoiCategory'"), R.id.poi_category, "field 'mPoiCategory'"));
    // Only this field skips castView, because its declared type is plain View and needs no
    // narrowing.
    activity.mSelectPoiCategory = ((View)finder.findRequiredView(source, R.id.select_poi_category, "field 'mSelectPoiCategory'"));
    activity.mManageStartTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.manage_start_time, "field 'mManageStartTime'"), R.id.manage_start_time, "field 'mManageStartTime'"));
    activity.mManageEndTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.manage_end_time, "field 'mManageEndTime'"), R.id.manage_end_time, "field 'mManageEndTime'"));
    activity.mHasWifiTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.haswifi_text, "field 'mHasWifiTxt'"), R.id.haswifi_text, "field 'mHasWifiTxt'"));
    activity.mHasWifiSetting = ((ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.haswifi_setting, "field 'mHasWifiSetting'"), R.id.haswifi_setting, "field 'mHasWifiSetting'"));
    activity.mPoiInfo = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.poi_info, "field 'mPoiInfo'"), R.id.poi_info, "field 'mPoiInfo'"));
    activity.mCreateConfirm = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.create_confirm, "field 'mCreateConfirm'"), R.id.create_confirm, "field 'mCreateConfirm'"));
    activity.mLocateResult = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.locate_text, "field 'mLocateResult'"), R.id.locate_text, "field 'mLocateResult'"));
    // The locate row is looked up once and used twice, for the field and for the click listener,
    // which is why its description names both.
    View view = (View)finder.findRequiredView(source, R.id.locate_result, "field 'mLocateLayout' and method 'getLocation'");
    activity.mLocateLayout = ((RelativeLayout)finder.castView(view, R.id.locate_result, "field 'mLocateLayout'"));
    // Clicks on the locate row reach activity.getLocation through the debouncing listener.
    view.setOnClickListener(new PoiCreateActivity$$ViewInjector$1(this, activity));
  }

  @Override
  public void reset(T activity)
  {
    // Nulling the fields drops the activity's references to the views; the click listener set in
    // inject stays on the view itself.
    activity.mPoiName = null;
    activity.mPoiAddress = null;
    activity.mPoiTel = null;
    activity.mPoiCategory = null;
    activity.mSelectPoiCategory = null;
    activity.mManageStartTime = null;
    activity.mManageEndTime = null;
    activity.mHasWifiTxt = null;
    activity.mHasWifiSetting = null;
    activity.mPoiInfo = null;
    activity.mCreateConfirm = null;
    activity.mLocateResult = null;
    activity.mLocateLayout = null;
  }
}
