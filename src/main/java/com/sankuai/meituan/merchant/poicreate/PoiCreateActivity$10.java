/*
 * Focus listener on the address input that records a tracking event each time the field gains
 * focus; losing focus records nothing.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$10
  implements View.OnFocusChangeListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$10(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      EventTracker.track(EventTracker.POIMANAGE_POIADDRESS);
  }
}
