/*
 * Wraps a fixed-size byte array for PCM samples, with offset and limit marking the valid region. A
 * static pool lets obtainBuffer and recycle reuse arrays instead of allocating new ones. Both pool
 * methods synchronize on the class, which guards the shared recycles list.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

import unnamed.LogUtil;

//用于存储pcm数据
public class Buffer {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-8768383341182898165L);
  }

  /**
   * byte数组，用于存储pcm数据
   */
  public byte[] data;
  /**
   * data有效数据的起始位置
   */
  public int offset;
  /**
   * data有效数据的结束位置
   */
  public int limit;
  public long pts;
  public int capacity;

  /**
   * Shared free list with no size bound, so it grows to the largest number of buffers recycled at
   * one time.
   */
  public static LinkedList<Buffer> recycles = new LinkedList<>();

  public static int DEFAULT_CAPACITY = 4096;

  public Buffer() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3530749)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3530749);
      return;
    }
    // capacity is assigned together with the array, so for a buffer built here it equals
    // data.length.
    this.data = new byte[capacity = DEFAULT_CAPACITY];
  }

  public static synchronized Buffer obtainBuffer() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15268947)) {
      return (Buffer) PatchProxy.accessDispatch(
          new Object[0], null, changeQuickRedirect, 15268947);
    }
    if (recycles.isEmpty()) {
      Buffer buffer = new Buffer();
      LogUtil.log("Buffer", "allocate a new buffer , capacity = " + buffer.capacity);
      return buffer;
    } else {
      LogUtil.log("Buffer", "obtain a buffer,recycles size = " + recycles.size());
      // pop takes from the head while recycle adds at the tail, so pooled buffers are reused
      // oldest first; recycle resets only offset and limit, not the bytes in data.
      return recycles.pop();
    }
  }

  public static synchronized void recycle(Buffer buffer) {
    if (PatchProxy.isSupport(new Object[] { buffer }, null, changeQuickRedirect, 10473020)) {
      PatchProxy.accessDispatch(
          new Object[] { buffer }, null, changeQuickRedirect, 10473020);
      return;
    }
    buffer.offset = 0;
    buffer.limit = 0;
    recycles.add(buffer);
  }

  public void clear() {
    offset = limit = 0;
  }

}
