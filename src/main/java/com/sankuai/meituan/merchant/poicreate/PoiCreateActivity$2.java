/*
 * Click handler for the category row: starts the category-selection screen for a result with
 * request code 0, then logs a tracking event; onActivityResult reads the chosen id and name.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;

class PoiCreateActivity$2
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$2(PoiCreateActivity activity)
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
