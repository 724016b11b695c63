/*
 * Routes a debounced click on the reply-send button to the activity's postReply, passing along the
 * clicked view; the detail screen's injector attaches it while binding views.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EvaluationDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final EvaluationDetailActivity$$ViewInjector injector;
  final EvaluationDetailActivity target;

  EvaluationDetailActivity$$ViewInjector$1(EvaluationDetailActivity$$ViewInjector injector, EvaluationDetailActivity target)
  {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.postReply(view);
  }
}
