package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;

/**
 * Component responsible for providing a {@link Drawable}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface DrawableProvider2 {
  /** @param drawable The drawable to store. */
  void setDrawable(Drawable drawable);

  /** Gets the drawable stored in this instance. */
  Drawable getDrawable();
}
