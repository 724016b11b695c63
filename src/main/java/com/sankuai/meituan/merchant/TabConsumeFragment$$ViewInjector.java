/*
 * Connects a TabConsumeFragment to the views found in a source: inject looks up the flipper and ad
 * container through the Finder and stores them on the fragment, then gives three views click
 * listeners that forward to the fragment's show methods. reset clears only the two view fields;
 * the listeners stay attached to their views.
 */
package com.sankuai.meituan.merchant;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the views and click handlers of {@link TabConsumeFragment}.
 */
@SuppressWarnings("unused") 
public class TabConsumeFragment$$ViewInjector<T extends TabConsumeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the layout has no view with this id, ButterKnife fails with this
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.viewflipper, "field 'mFlipper'");
    target.mFlipper = (ViewFlipper) finder.castView(view, R.id.viewflipper, "field 'mFlipper'");
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'mLayoutAd'");
    target.mLayoutAd = view;
    view = finder.findRequiredView(source, R.id.business, "method 'showBusiness'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showBusiness(v);
        }
      });
    view = finder.findRequiredView(source, R.id.consume, "method 'showConsume'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showConsume(v);
        }
      });
    view = finder.findRequiredView(source, R.id.competitor, "method 'showCompetitor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showCompetitor(v);
        }
      });
  }

  /**
   * Nulling the fields lets the fragment drop references to views that are no longer shown.
   */
  @Override public void reset(T target) {
    target.mFlipper = null;
    target.mLayoutAd = null;
  }
}
