/*
 * Focus listener on the introduction field; gaining focus records a tracking event, losing it does
 * nothing, and the field's text is not read here.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$3
  implements View.OnFocusChangeListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$3(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      EventTracker.track(EventTracker.POIMANAGE_POIINTRO);
  }
}
