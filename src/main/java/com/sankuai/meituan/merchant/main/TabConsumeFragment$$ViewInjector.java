/*
 * Binds TabConsumeFragment's views through a ButterKnife Finder. inject looks up the flipper and
 * the ad layout, then wires the business, consume and competitor views to the matching fragment
 * methods through debounced listeners. reset clears only the two view fields.
 */
package com.sankuai.meituan.merchant.main;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class TabConsumeFragment$$ViewInjector<T extends TabConsumeFragment>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws if an id is absent from source, so the layout must contain all five
    // ids used here.
    target.mFlipper = ((ViewFlipper)finder.castView((View)finder.findRequiredView(source, R.id.viewflipper, "field 'mFlipper'"), R.id.viewflipper, "field 'mFlipper'"));
    target.mLayoutAd = (View)finder.findRequiredView(source, R.id.layout_ad, "field 'mLayoutAd'");
    ((View)finder.findRequiredView(source, R.id.business, "method 'showBusiness'")).setOnClickListener(new TabConsumeFragment$$ViewInjector$1(this, target));
    ((View)finder.findRequiredView(source, R.id.consume, "method 'showConsume'")).setOnClickListener(new TabConsumeFragment$$ViewInjector$2(this, target));
    ((View)finder.findRequiredView(source, R.id.competitor, "method 'showCompetitor'")).setOnClickListener(new TabConsumeFragment$$ViewInjector$3(this, target));
  }
  
  public void reset(T target)
  {
    target.mFlipper = null;
    target.mLayoutAd = null;
  }
}
