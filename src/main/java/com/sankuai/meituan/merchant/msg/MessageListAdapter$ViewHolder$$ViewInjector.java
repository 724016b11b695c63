/*
 * Binds the views of one message list row to the holder's fields by resource id, and clears them
 * again in reset. inject looks up each view as required in the source and casts it to the field's
 * type, except content, which is kept as a plain View and needs no cast.
 */
package com.sankuai.meituan.merchant.msg;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class MessageListAdapter$ViewHolder$$ViewInjector<T extends MessageListAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.createtime = finder.castView(finder.findRequiredView(source, R.id.createtime, "field 'createtime'"), R.id.createtime, "field 'createtime'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.summary = finder.castView(finder.findRequiredView(source, R.id.summary, "field 'summary'"), R.id.summary, "field 'summary'");
    target.content = finder.findRequiredView(source, R.id.layout_content, "field 'content'");
    target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
  }

  /**
   * Nulls every bound field so the holder stops referring to the row's views.
   */
  @Override public void reset(T target) {
    target.createtime = null;
    target.title = null;
    target.summary = null;
    target.content = null;
    target.mTime = null;
  }
}
