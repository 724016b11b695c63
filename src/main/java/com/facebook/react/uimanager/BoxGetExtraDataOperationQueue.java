/*
 * Captures extra data into the first slot of a caller-supplied array without forwarding it, so a
 * box calculation can read the value afterwards; a null array turns every update into a no-op.
 */
package com.facebook.react.uimanager;

import com.meituan.android.paladin.a;

/**
 * allow the box calculation to get the extraData value
 */
public class BoxGetExtraDataOperationQueue extends MBoxUIViewOperationQueue {
  static {
      a.c(776047756358592228L);
  }

  protected Object[] mExtraDataArray;

  protected BoxGetExtraDataOperationQueue(UIViewOperationQueue realUIQueue, Object[] arrays) {
    super(realUIQueue);
    mExtraDataArray = arrays;
  }

  @Override
  public void enqueueUpdateExtraData(int id, Object extraData) {
    if (mExtraDataArray != null) {
      // Each call overwrites slot zero, so only the last update is kept.
      mExtraDataArray[0] = extraData;
    }
  }
}
