/*
 * Binds the six views AMDetaiActivity needs from a layout source into its fields, and clears them
 * again. It follows ButterKnife's Injector contract: inject looks up each id through the Finder
 * and casts the view, and reset sets every field to null.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class AMDetaiActivity$$ViewInjector<T extends AMDetaiActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from source, findRequiredView fails with an error naming the quoted
    // field. castView reports a view of the wrong type the same way, so a layout mismatch shows up
    // here and not later as a null field.
    view = (View) finder.findRequiredView(source, R.id.am_introduction, "field 'mAmIntroduction'");
    target.mAmIntroduction = (TextView) finder.castView(view, R.id.am_introduction, "field 'mAmIntroduction'");
    view = (View) finder.findRequiredView(source, R.id.am_tel, "field 'mAmTel'");
    // mAmTel is declared as a plain View, so no cast is needed.
    target.mAmTel = view;
    view = (View) finder.findRequiredView(source, R.id.needPush, "field 'mNeedPush'");
    target.mNeedPush = (ToggleButton) finder.castView(view, R.id.needPush, "field 'mNeedPush'");
    view = (View) finder.findRequiredView(source, R.id.sendMsg, "field 'mSendMsg'");
    target.mSendMsg = (Button) finder.castView(view, R.id.sendMsg, "field 'mSendMsg'");
    view = (View) finder.findRequiredView(source, R.id.am_detail_name, "field 'mAmName'");
    target.mAmName = (TextView) finder.castView(view, R.id.am_detail_name, "field 'mAmName'");
    view = (View) finder.findRequiredView(source, R.id.telnum, "field 'mTelNum'");
    target.mTelNum = (TextView) finder.castView(view, R.id.telnum, "field 'mTelNum'");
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
