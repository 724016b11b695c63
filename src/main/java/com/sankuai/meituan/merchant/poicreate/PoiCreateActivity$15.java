package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

/**
 * Opens the time picker for the end-time field. It differs from the start-time handler only in the
 * false passed to TimePickerFragment.
 */
class PoiCreateActivity$15
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$15(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    TimePickerFragment labelController = new TimePickerFragment(this.activity, false);
    labelController.show(this.activity.getSupportFragmentManager(), "timePicker");
    EventTracker.track(EventTracker.POIMANAGE_POITIME);
  }
}
