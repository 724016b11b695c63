package unnamed;

import android.support.transition.TransitionValues;
import android.view.View;

public abstract class VisibilityPropagation extends TransitionProvider {

  /**
   * Key order matters: index 0 is the visibility key and index 1 the center key.
   * getTransitionProperties returns this same array.
   */
  private static final String[] propertyNames = {
      "android:visibilityPropagation:visibility",
      "android:visibilityPropagation:center",
  };

  /**
   * Returns the captured on-screen center coordinate at {@code index} (0 = x, 1 = y),
   * or -1 when no center was captured.
   */
  private static int getCenterCoordinate(TransitionValues transitionValues, int index) {
    if (transitionValues == null) {
      return -1;
    }

    final int[] centerCoordinates = (int[]) transitionValues.values.get(propertyNames[1]);
    if (centerCoordinates == null) {
      return -1;
    }

    // The index must be 0 or 1, because captureValues stores a two-element array.
    return centerCoordinates[index];
  }

  @Override
  public void captureValues(TransitionValues transitionValues) {
    final View transitionView = transitionValues.view;
    Integer visibility =
        (Integer) transitionValues.values.get("android:visibility:visibility");
    // Prefer a visibility already captured under the android:visibility key in the same map, and
    // read the live view only when it is absent.
    if (visibility == null) {
      visibility = transitionView.getVisibility();
    }
    transitionValues.values.put(propertyNames[0], visibility);

    int[] position = new int[2];
    transitionView.getLocationOnScreen(position);
    // The center includes translation, so it is where the view is drawn. For example, screen x
    // 100, translationX 10.4 and width 51 give 100 + 10 + 25 = 135.
    position[0] += Math.round(transitionView.getTranslationX());
    position[0] += transitionView.getWidth() / 2;
    position[1] += Math.round(transitionView.getTranslationY());
    position[1] += transitionView.getHeight() / 2;
    transitionValues.values.put(propertyNames[1], position);
  }

  /**
   * Returns the View visibility as defined by
   * {@link android.view.View#getVisibility View.getVisibility()} for the given TransitionValues object.
   */
  public int getVisibility(TransitionValues values) {
    if (values == null) {
      // Missing values count as GONE.
      return View.GONE;
    }
    Integer visibility = (Integer) values.values.get(propertyNames[0]);
    if (visibility == null) {
      return View.GONE;
    }
    return visibility;
  }

  @Override
  public String[] getTransitionProperties() {
    return propertyNames;
  }

  /**
   * Returns the horizontal on-screen location of the center of the View that is
   * associated with {@code transitionValues}, or -1 if it was not captured.
   *
   * @param transitionValues The TransitionValues object associated with the target View
   * @return the x coordinate of the View's center on screen.
   */
  public int getStartX(TransitionValues transitionValues) {
    return getCenterCoordinate(transitionValues, 0);
  }

  /**
   * Returns the vertical on-screen location of the center of the View that is
   * associated with {@code transitionValues}, or -1 if it was not captured.
   *
   * @param transitionValues The TransitionValues object associated with the target View
   * @return the y coordinate of the View's center on screen.
   */
  public int getStartY(TransitionValues transitionValues) {
    return getCenterCoordinate(transitionValues, 1);
  }
}
