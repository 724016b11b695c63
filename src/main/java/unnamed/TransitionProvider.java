/*
 * Subclasses supply a transition's captured values, the property keys they record, and a duration
 * computed from the scene root, transition, start values and end values.
 */
package unnamed;

import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

public abstract class TransitionProvider {
    public abstract void captureValues(TransitionValues transitionValues);

    public abstract String[] getTransitionProperties();

    public abstract long getDuration(ViewGroup sceneRoot, Transition transition,
                                     TransitionValues startValues, TransitionValues endValues);
}
