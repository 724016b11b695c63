/*
 * Static wrappers that set and read an ImageView's image tint list and tint mode. On API level 21
 * exactly, a setter also copies the view's drawable state to the drawable and sets the drawable on
 * the view again. This extra step runs only when a drawable exists and both the tint list and the
 * mode are non-null. On every other level the setter calls the ImageView method directly.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public class ImageViewTintHelper {

  public static void setImageTintList(@NonNull ImageView imageView, @Nullable ColorStateList tint){
    // The state is copied before the drawable is set again, so a stateful drawable matches the
    // view's current drawable state.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      imageView.setImageTintList(tint);
      Drawable drawable = imageView.getDrawable();
      boolean hasTint = imageView.getImageTintList() != null && imageView.getImageTintMode() != null;
      if (drawable != null && hasTint) {
        if (drawable.isStateful()) {
          drawable.setState(imageView.getDrawableState());
        }
        imageView.setImageDrawable(drawable);
      }
    } else {
      imageView.setImageTintList(tint);
    }
  }

  /**
   * Follows the same steps as setImageTintList, started by a change of mode instead of a change of
   * list.
   */
  public static void setImageTintMode(@NonNull ImageView imageView, @Nullable PorterDuff.Mode tintMode){
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      imageView.setImageTintMode(tintMode);
      Drawable drawable = imageView.getDrawable();
      boolean hasTint = imageView.getImageTintList() != null && imageView.getImageTintMode() != null;
      if (drawable != null && hasTint) {
        if (drawable.isStateful()) {
          drawable.setState(imageView.getDrawableState());
        }
        imageView.setImageDrawable(drawable);
      }
    } else {
      imageView.setImageTintMode(tintMode);
    }
  }

  /**
   * The getters pass straight through to the ImageView with no version check.
   */
  @Nullable
  public static ColorStateList getImageTintList(@NonNull ImageView imageView){
    return imageView.getImageTintList();
  }

  @Nullable
  public static PorterDuff.Mode getImageTintMode(@NonNull ImageView imageView){
    return imageView.getImageTintMode();
  }

  /**
   * The private constructor keeps the class static-only.
   */
  private ImageViewTintHelper(){
  }
}
