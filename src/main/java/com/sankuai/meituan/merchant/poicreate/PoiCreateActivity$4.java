/*
 * Confirm-button handler that uses the activity's entry code to decide whether to submit and which
 * tracking event to record. Every submitting path starts the same submit loader, keyed by the hash
 * of submitCallbacks.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.mylib.MTToast;

class PoiCreateActivity$4
  implements View.OnClickListener
{
  final PoiCreateActivity activity;

  PoiCreateActivity$4(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (this.activity.intentFromCode)
    {
    // Mode 5 records no event and needs both location flags to be true; otherwise a toast asks the
    // user to locate again and nothing is submitted.
    case 5:
      // 定位成功且地址解析完成后才能提交
      if (this.activity.locateSuccess && this.activity.locateDone)
      {
        this.activity.startLoader(this.activity.submitCallbacks.hashCode(), this.activity.submitCallbacks);
      }
      else
      {
        MTToast.makeFail(this.activity.instance, "定位失败，请点击定位按钮重新定位").show();
      }
      break;
    // Modes 1 to 4 differ only in the event recorded before submitting.
    case 3:
      EventTracker.track(EventTracker.POI_REG_CREATE);
      this.activity.startLoader(this.activity.submitCallbacks.hashCode(), this.activity.submitCallbacks);
      break;
    case 2:
      EventTracker.track(EventTracker.POI_WEB_CREATE);
      this.activity.startLoader(this.activity.submitCallbacks.hashCode(), this.activity.submitCallbacks);
      break;
    case 1:
      EventTracker.track(EventTracker.POIMANAGE_POISUBMIT);
      this.activity.startLoader(this.activity.submitCallbacks.hashCode(), this.activity.submitCallbacks);
      break;
    case 4:
      EventTracker.track(EventTracker.POIMANAGE_POIMODIFYCONFIRM);
      this.activity.startLoader(this.activity.submitCallbacks.hashCode(), this.activity.submitCallbacks);
      break;
    // Codes outside 1 to 5 ignore the click entirely.
    default:
      break;
    }
  }
}
