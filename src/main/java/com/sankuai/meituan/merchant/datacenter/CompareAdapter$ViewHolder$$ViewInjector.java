/*
 * Binds the view fields of a CompareAdapter ViewHolder to the child views of a source and clears
 * them again. inject looks up each field's resource id through the Finder, which fails with the
 * quoted field name if the view is absent. It then casts the view to the field's declared type, so
 * a layout mismatch shows up at bind time. reset clears the same eight fields so the holder no
 * longer references the row's views.
 */
package com.sankuai.meituan.merchant.datacenter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class CompareAdapter$ViewHolder$$ViewInjector<T extends CompareAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.rank = finder.castView(finder.findRequiredView(source, R.id.rank, "field 'rank'"), R.id.rank, "field 'rank'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.deal_title, "field 'title'"), R.id.deal_title, "field 'title'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.deal_price, "field 'price'"), R.id.deal_price, "field 'price'");
    target.onlinedate = finder.castView(finder.findRequiredView(source, R.id.deal_onlinedate, "field 'onlinedate'"), R.id.deal_onlinedate, "field 'onlinedate'");
    target.select = finder.castView(finder.findRequiredView(source, R.id.deal_select, "field 'select'"), R.id.deal_select, "field 'select'");
    target.labelPrice = finder.castView(finder.findRequiredView(source, R.id.label_price, "field 'labelPrice'"), R.id.label_price, "field 'labelPrice'");
    target.labelOnlinedate = finder.castView(finder.findRequiredView(source, R.id.label_onlinedate, "field 'labelOnlinedate'"), R.id.label_onlinedate, "field 'labelOnlinedate'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  /**
   * Nulls exactly the fields that inject assigned; a field added to one method must be added to
   * the other.
   */
  @Override public void reset(T target) {
    target.rank = null;
    target.title = null;
    target.price = null;
    target.onlinedate = null;
    target.select = null;
    target.labelPrice = null;
    target.labelOnlinedate = null;
    target.divider = null;
  }
}
