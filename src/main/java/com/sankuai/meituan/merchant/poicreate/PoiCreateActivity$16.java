/*
 * Opens the category picker for a result with request code 0 and records a tracking event; the
 * picked category comes back through the activity's onActivityResult.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$16
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$16(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, CategorySelectActivity.class);
    this.activity.startActivityForResult(intent, 0);
    EventTracker.track(EventTracker.POIMANAGE_POICATEGORY);
  }
}
