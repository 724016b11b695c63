/*
 * Java view of one native MTNN tensor, addressed by nativeHandle and its owning netHandle. Reads
 * fill lazily allocated arrays sized by getElementSize and refill them on every call, writes pass
 * arrays straight to native setters, and reshape drops the cached arrays so the next read
 * allocates for the new size. Each native call passes the id of dataFormat, NCHW unless changed.
 */
package unnamed;

import com.meituan.itc.android.mtnn.DType;
import com.meituan.itc.android.mtnn.DataFormat;
import com.meituan.itc.android.mtnn.MTNNNetNative;

public class Tensor {
  public float[] floatData;
  public int[] intData;
  public byte[] byteData;

  public long nativeHandle;
  public long netHandle;
  public DataFormat dataFormat = DataFormat.DataFormat_NCHW;

  static {
    com.meituan.android.paladin.a.c(280775285978945157L);
  }

  public Tensor(long handle, long netHandle) {
    this.floatData = null;
    this.intData = null;
    this.byteData = null;
    this.nativeHandle = 0;
    this.netHandle = 0;
    this.nativeHandle = handle;
    this.netHandle = netHandle;
    this.dataFormat = DataFormat.DataFormat_NCHW;
  }

  public float[] getFloatData() {
    if(this.floatData == null) {
      // The same array is returned on later calls and refilled by the native getter each time.
      this.floatData = new float[getElementSize()];
    }
    MTNNNetNative.nativeTensorGetData(this.nativeHandle, this.dataFormat.getId(), floatData);
    return floatData;
  }

  public int[] getIntData() {
    if(this.intData == null) {
      this.intData = new int[getElementSize()];
    }
    MTNNNetNative.nativeTensorGetIntData(this.nativeHandle, this.dataFormat.getId(), intData);
    return intData;
  }

  public boolean reshape(int[] shape) {
    boolean result = MTNNNetNative.nativeReshapeTensor(this.netHandle, this.nativeHandle, shape);
    // The element count may change with the shape, so the caches are cleared and the next getter
    // allocates afresh.
    this.floatData = null;
    this.intData = null;
    return result;
  }

  public DType getDType() {
    return DType.fromId(MTNNNetNative.nativeTensorGetDType(this.nativeHandle));
  }

  public int[] getDimensions() {
    return MTNNNetNative.nativeTensorGetDimensions(this.nativeHandle);
  }

  public int getElementSize() {
    // The count depends on dataFormat as well as the handle, since its id is passed.
    return MTNNNetNative.nativeTensorElementSize(this.nativeHandle, this.dataFormat.getId());
  }

  public boolean setFloatData(float[] data) {
    return MTNNNetNative.nativeSetInputFloatData(this.nativeHandle, this.dataFormat.getId(), data);
  }
  public boolean setIntData(int[] data) {
    return MTNNNetNative.nativeSetInputIntData(this.nativeHandle, this.dataFormat.getId(), data);
  }
}
