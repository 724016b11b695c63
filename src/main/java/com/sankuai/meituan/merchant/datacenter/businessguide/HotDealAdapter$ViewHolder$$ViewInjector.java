/*
 * Binds the six views of a hot-deal row into a HotDealAdapter$ViewHolder. inject looks each view
 * up by id in the source and assigns it to its field, casting the text and image views to their
 * declared types. reset sets every field back to null.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class HotDealAdapter$ViewHolder$$ViewInjector<T extends HotDealAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.categoryIcon = finder.castView(finder.findRequiredView(source, R.id.category_icon, "field 'categoryIcon'"), R.id.category_icon, "field 'categoryIcon'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.category_name, "field 'name'"), R.id.category_name, "field 'name'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    target.originPrice = finder.castView(finder.findRequiredView(source, R.id.origin_price, "field 'originPrice'"), R.id.origin_price, "field 'originPrice'");
    target.rank = finder.castView(finder.findRequiredView(source, R.id.rank, "field 'rank'"), R.id.rank, "field 'rank'");
    // poiMe is declared as a plain View, so it is assigned without castView.
    target.poiMe = finder.findRequiredView(source, R.id.poi_me, "field 'poiMe'");
  }

  @Override public void reset(T target) {
    target.categoryIcon = null;
    target.name = null;
    target.price = null;
    target.originPrice = null;
    target.rank = null;
    target.poiMe = null;
  }
}
