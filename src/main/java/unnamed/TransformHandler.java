/*
 * Draw-command handler that getMethod names transform. drawOverlay reads six numbers from a JSON
 * array and multiplies them into the canvas's current matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransformHandler implements CanvasDrawHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.a.c(-2669732343585211592L);
  }

  @Override
  public final String getMethod() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = TransformHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11449848)) {
      return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11449848);
    }
    return "transform";
  }

  @Override
  public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
    Object[] objArr = {canvasPaintState, canvas, jsonArray};
    ChangeQuickRedirect changeQuickRedirect = TransformHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6720801)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6720801)).booleanValue();
    }
    // Fewer than six entries returns false and leaves the canvas unchanged. Entries past the sixth
    // are ignored.
    if (jsonArray.size() < 6) {
      return false;
    }
    // Entries 0 to 3 are read as doubles and narrowed to float. A non-numeric entry makes
    // getAsDouble throw.
    float f = (float) jsonArray.get(0).getAsDouble();
    float f2 = (float) jsonArray.get(1).getAsDouble();
    float f3 = (float) jsonArray.get(2).getAsDouble();
    float f4 = (float) jsonArray.get(3).getAsDouble();
    // Entries 4 and 5, the translation, go through com.meituan.msi.util.a.g with their index
    // instead of getAsDouble.
    float g = com.meituan.msi.util.a.g(jsonArray, 4);
    float g2 = com.meituan.msi.util.a.g(jsonArray, 5);
    // The matrix is the affine transform [a c e; b d f; 0 0 1] as given. Example: [2,0,0,2,10,5]
    // maps (1,1) to (12,7). concat adds this to the canvas's current matrix instead of replacing
    // it.
    Matrix matrix = new Matrix();
    matrix.reset();
    // setValues takes row-major order, so array index 1 gets entry 2 and index 3 gets entry 1.
    matrix.setValues(new float[]{f, f3, g, f2, f4, g2, 0f, 0f, 1f});
    canvas.concat(matrix);
    return true;
  }
}
