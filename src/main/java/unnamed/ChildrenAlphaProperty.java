/*
 * Exposes one alpha value for all children of a ViewGroup as an animatable Property, keeping the
 * last value in a view tag so get can read it back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;

/** Animatable property for a ViewGroup's children alpha value. */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(ViewGroup object) {
    // Returns the value last stored by set, or fully opaque 1 when nothing has been stored yet.
    Object alpha = object.getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alpha != null) {
      return (Float) alpha;
    }
    return 1f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    // Only children present at this moment get the alpha; views added later keep their own.
    int childCount = object.getChildCount();
    for (int i = 0; i < childCount; i++) {
      object.getChildAt(i).setAlpha(value);
    }
  }
}
