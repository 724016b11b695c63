/*
 * Implements ButterKnife's Injector for AMDetailActivity. inject finds each of six views by id in
 * source and stores it on the target, cast to the field's type. reset sets all six fields back to
 * null.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class AMDetailActivity$$ViewInjector<T extends AMDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.am_introduction, "field 'mAmIntroduction'");
    target.mAmIntroduction = finder.castView(view, R.id.am_introduction, "field 'mAmIntroduction'");
    view = finder.findRequiredView(source, R.id.am_tel, "field 'mAmTel'");
    // mAmTel is declared as a plain View, so no cast is needed.
    target.mAmTel = view;
    view = finder.findRequiredView(source, R.id.needPush, "field 'mNeedPush'");
    target.mNeedPush = finder.castView(view, R.id.needPush, "field 'mNeedPush'");
    view = finder.findRequiredView(source, R.id.sendMsg, "field 'mSendMsg'");
    target.mSendMsg = finder.castView(view, R.id.sendMsg, "field 'mSendMsg'");
    view = finder.findRequiredView(source, R.id.am_detail_name, "field 'mAmName'");
    target.mAmName = finder.castView(view, R.id.am_detail_name, "field 'mAmName'");
    view = finder.findRequiredView(source, R.id.telnum, "field 'mTelNum'");
    target.mTelNum = finder.castView(view, R.id.telnum, "field 'mTelNum'");
  }

  @Override public void reset(T target) {
    target.mAmIntroduction = null;
    target.mAmTel = null;
    target.mNeedPush = null;
    target.mSendMsg = null;
    target.mAmName = null;
    target.mTelNum = null;
  }
}
