/*
 * Binds the nine view fields of a SettleStatusActivity to views in its layout, and clears them
 * again. inject looks up each id through the ButterKnife finder, which requires the view to exist
 * and casts it to the field's type. reset sets the same fields back to null, dropping the
 * references. The ids and fields here must stay in step with the @InjectView fields declared in
 * the activity.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTStatusView;

public class SettleStatusActivity$$ViewInjector<T extends SettleStatusActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes a description naming the field, so a missing view or a view of the wrong
    // type fails with a message that names it. The same pattern repeats for every line below.
    target.mSettleStatusIcon = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.settle_status_icon, "field 'mSettleStatusIcon'"), R.id.settle_status_icon, "field 'mSettleStatusIcon'");
    target.mSettleStatusTitle = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.settle_status_title, "field 'mSettleStatusTitle'"), R.id.settle_status_title, "field 'mSettleStatusTitle'");
    target.mSettleStatusDetail = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.settle_status_detail, "field 'mSettleStatusDetail'"), R.id.settle_status_detail, "field 'mSettleStatusDetail'");
    target.mSettlePoi = finder.<MTStatusView>castView((View) finder.findRequiredView(source, R.id.settle_poi, "field 'mSettlePoi'"), R.id.settle_poi, "field 'mSettlePoi'");
    target.mSettleAptitude = finder.<MTStatusView>castView((View) finder.findRequiredView(source, R.id.settle_aptitude, "field 'mSettleAptitude'"), R.id.settle_aptitude, "field 'mSettleAptitude'");
    target.mSettleRl = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.settle_rl, "field 'mSettleRl'"), R.id.settle_rl, "field 'mSettleRl'");
    target.mLoad = finder.<LoadView>castView((View) finder.findRequiredView(source, R.id.load, "field 'mLoad'"), R.id.load, "field 'mLoad'");
    target.mSettleOperation = finder.<Button>castView((View) finder.findRequiredView(source, R.id.settle_operation, "field 'mSettleOperation'"), R.id.settle_operation, "field 'mSettleOperation'");
    target.mSettleOperationExtra = finder.<Button>castView((View) finder.findRequiredView(source, R.id.settle_operation_extra, "field 'mSettleOperationExtra'"), R.id.settle_operation_extra, "field 'mSettleOperationExtra'");
  }

  /**
   * Nulls every field that inject sets. A field added to inject needs a matching line here, or its
   * view stays referenced after reset.
   */
  public void reset(T target) {
    target.mSettleStatusIcon = null;
    target.mSettleStatusTitle = null;
    target.mSettleStatusDetail = null;
    target.mSettlePoi = null;
    target.mSettleAptitude = null;
    target.mSettleRl = null;
    target.mLoad = null;
    target.mSettleOperation = null;
    target.mSettleOperationExtra = null;
  }
}
