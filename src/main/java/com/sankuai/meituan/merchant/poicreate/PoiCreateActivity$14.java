package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

/**
 * Opens the time picker for the start-time field. It differs from the end-time handler only in the
 * true passed to TimePickerFragment.
 */
class PoiCreateActivity$14
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$14(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    TimePickerFragment labelController = new TimePickerFragment(this.activity, true);
    labelController.show(this.activity.getSupportFragmentManager(), "timePicker");
    EventTracker.track(EventTracker.POIMANAGE_POITIME);
  }
}
