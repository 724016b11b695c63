/*
 * Click listener on the Wi-Fi toggle that only records a tracking event; the label update comes
 * from the separate checked-change listener.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$13
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$13(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    EventTracker.track(EventTracker.POIMANAGE_POIWIFI);
  }
}
