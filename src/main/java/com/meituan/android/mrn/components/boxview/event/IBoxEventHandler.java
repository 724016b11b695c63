package com.meituan.android.mrn.components.boxview.event;

import android.view.View;

/**
 * Receives clicks and click reports for box views; the meaning of the Object arguments is left to
 * implementers.
 */
public interface IBoxEventHandler {
  void onClick(View view, Object paramObject1, Object paramObject2);

  /** A click that carries only its message (a box view's "clickUrl"). */
  default void onClick(View view, Object paramObject) {
    onClick(view, paramObject, null);
  }
  
  void onClickReport(View view, Object paramObject);
}
