/*
 * Puts a given MovementMethod, which may be null, on every TextView passed to k. The setter is
 * skipped when the view already has that same instance. Its a method calls u(true) on
 * builder.a(io.noties.markwon.core.a.class).
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class MovementMethodPlugin extends io.noties.markwon.a {
  
  @Nullable
  private final MovementMethod movementMethod;
  
  MovementMethodPlugin(@Nullable MovementMethod movementMethod) {
    this.movementMethod = movementMethod;
  }
  
  @Override
  public void a(@NonNull io.noties.markwon.g.a builder) {
    builder.a(io.noties.markwon.core.a.class).u(true);
  }
  
  @Override
  public void k(@NonNull TextView textView, @NonNull Spanned markdown) {
    // Identity comparison, not equals; a null field clears a method the view already has.
    if (textView.getMovementMethod() != movementMethod) {
      textView.setMovementMethod(movementMethod);
    }
  }
  
  @NonNull
  public static MovementMethodPlugin of(@NonNull MovementMethod movementMethod) {
    return new MovementMethodPlugin(movementMethod);
  }
}
