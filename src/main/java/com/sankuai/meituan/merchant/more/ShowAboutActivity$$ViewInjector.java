/*
 * Sets the six MTSettingView fields of a ShowAboutActivity from views found by id, and clears them
 * again. inject pairs each field with one layout id, and reset nulls the same six fields, so the
 * two methods list the same fields.
 */
package com.sankuai.meituan.merchant.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.MTSettingView;

public class ShowAboutActivity$$ViewInjector<T extends ShowAboutActivity> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the source and names the field in the
        // message. castView then checks the view's type against MTSettingView before the
        // assignment.
        target.mUpdate = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.update, "field 'mUpdate'"), R.id.update, "field 'mUpdate'");
        target.mPromise = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.setting_promise, "field 'mPromise'"), R.id.setting_promise, "field 'mPromise'");
        target.mUiGuide = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.ui_guide, "field 'mUiGuide'"), R.id.ui_guide, "field 'mUiGuide'");
        target.mEvent = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.show_event, "field 'mEvent'"), R.id.show_event, "field 'mEvent'");
        target.mJsBridge = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.js_bridge, "field 'mJsBridge'"), R.id.js_bridge, "field 'mJsBridge'");
        target.mWeb = (MTSettingView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWeb'"), R.id.web_view, "field 'mWeb'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the activity's references to the views that inject bound.
        target.mUpdate = null;
        target.mPromise = null;
        target.mUiGuide = null;
        target.mEvent = null;
        target.mJsBridge = null;
        target.mWeb = null;
    }
}
