/*
 * Animates a view between style snapshots for the properties listed under transition-property or
 * transition. The constructor records, for each listed property, the view's background color,
 * alpha, transform map or frame params into values, and applies the initial transform instantly.
 * Each transition call compares those stored values with the view or the new style and builds
 * animators for whatever differs. It then stores the new state as the next baseline and plays all
 * the animators together, using the duration, delay and interpolator from the change map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionAnimator extends ViewTransitionHelper {

    static {
        com.meituan.android.paladin.a.c(5421943249261733223L);
    }

    /**
     * Maps a property name to its last known value: an Integer color, a Float alpha, a Map<String,
     * Float> transform, or frame params for any other key. These types must match the casts in
     * collectAnimators.
     */
    public Map<String, Object> values;

    /**
     * Zero-length animator that applies the initial transform; once it is set, applyTransform
     * returns without doing anything.
     */
    public ObjectAnimator animator;

    public TransitionAnimator(View view, Map<String, Object> style) {
        setView(view);
        values = new HashMap<>();

        if (style.containsKey("transform-origin")) {
            // pivot is set before captureInitialValues, so it is already in place when
            // applyTransform calls updatePivot.
            this.pivot = StyleValueParser.splitValues(style.get("transform-origin").toString());
        }

        captureInitialValues(style);
    }

    private ArrayList<Animator> createAnimators(View view, Map.Entry<String, Object> entry) {
        ArrayList<Animator> animators = new ArrayList<>();
        // Only refreshes the stored frame params from the view's current layout params; no entries
        // are added to the returned list.
        entry.setValue(toFrameParams(view.getLayoutParams()));
        return animators;
    }

    private ArrayList<PropertyValuesHolder> createTransformAnimators(Map<String, Object> style) {
        ArrayList<PropertyValuesHolder> animators = new ArrayList<>();
        // Only keys present in both the old and new transform maps are animated, and the new map
        // then replaces the old one. Example: old {scaleX:1, rotation:0} and new {scaleX:2} give
        // one holder, scaleX 1→2, and the stored map becomes {scaleX:2}.
        Map<String, Float> initialValues = (Map<String, Float>) values.get("transform");
        Map<String, Float> targetValues = parseValues(style.get("transform"));
        for (String key : initialValues.keySet()) {
            if (!targetValues.containsKey(key)) {
                continue;
            }
            float initial = initialValues.get(key);
            float target = targetValues.get(key);
            if (initial != target) {
                animators.add(PropertyValuesHolder.ofFloat(key, initial, target));
            }
        }
        values.put("transform", targetValues);
        return animators;
    }

    private ArrayList<Animator> collectAnimators(View view, Map<String, Object> style) {
        // Returns null when no property was captured; startAnimators treats null the same as an
        // empty list.
        if (values.size() == 0) {
            return null;
        }

        ArrayList<PropertyValuesHolder> propertyValuesHolders = new ArrayList<>();
        ArrayList<Animator> animators = new ArrayList<>();

        for (Map.Entry<String, Object> entry : values.entrySet()) {
            switch (entry.getKey()) {
                case "background-color":
                    if (view.getBackground() instanceof ColorDrawable) {
                        // The view first jumps back to the stored color and then animates to its
                        // current color. Example: stored red, current blue: the background is set
                        // to red, blue is stored, and the animation runs red→blue.
                        int color = (int) entry.getValue();
                        int value = ((ColorDrawable) view.getBackground()).getColor();
                        if (color != value) {
                            view.setBackgroundColor(color);
                            entry.setValue(value);
                            propertyValuesHolders.add(PropertyValuesHolder.ofObject("backgroundColor", new ArgbEvaluator(), color, value));
                        }
                    }
                    break;
                case "opacity":
                    // Opacity uses the same reversal. Example: stored 1.0, current alpha 0.5:
                    // alpha is set to 1.0, 0.5 is stored, and the animation runs 1.0→0.5.
                    float opacity = (float) entry.getValue();
                    float alpha = view.getAlpha();
                    if (opacity != alpha) {
                        entry.setValue(alpha);
                        view.setAlpha(opacity);
                        propertyValuesHolders.add(PropertyValuesHolder.ofFloat("alpha", opacity, alpha));
                    }
                    break;
                case "transform":
                    // The transform target comes from the style map, while the color and opacity
                    // targets are read from the view.
                    propertyValuesHolders.addAll(createTransformAnimators(style));
                    break;
                default:
                    animators.addAll(createAnimators(view, entry));
                    break;
            }

            // Checked on every entry with the holders collected so far
            if (propertyValuesHolders.size() > 0) {
                animators.add(ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolders.toArray(new PropertyValuesHolder[propertyValuesHolders.size()])));
            }
        }

        return animators;
    }

    public static TransitionAnimator create(View view, Map<String, Object> style) {
        // Returns null when neither transition key is present, so a style without transitions gets
        // no animator.
        if (!style.containsKey("transition-property") && !style.containsKey("transition")) {
            return null;
        }
        return new TransitionAnimator(view, style);
    }

    private String[] getTransitionProperties(Map<String, Object> style) {
        // transition-property wins when both keys exist. Each token of the chosen value is treated
        // as a property name, and any token not matched in captureInitialValues falls to its
        // default case.
        String value = style.containsKey("transition-property") ? style.get("transition-property").toString() : style.get("transition").toString();
        return StyleValueParser.splitValues(value);
    }

    private void captureInitialValues(Map<String, Object> style) {
        String[] properties = getTransitionProperties(style);
        for (String key : properties) {
            switch (key) {
                case "background-color":
                    Drawable background = getView().getBackground();
                    // A background that is not a ColorDrawable records nothing, so later
                    // transitions skip background-color.
                    if (background != null && background instanceof ColorDrawable) {
                        values.put(key, ((ColorDrawable) background).getColor());
                    }
                    break;
                case "opacity":
                    values.put(key, getView().getAlpha());
                    break;
                case "transform":
                    Map<String, Float> initialStyles = parseValues(style.get(key));
                    values.put("transform", initialStyles);
                    // Applied at once, so the view starts in the declared transform before any
                    // transition runs.
                    applyTransform(initialStyles);
                    break;
                default:
                    values.put(key, toFrameParams(getView().getLayoutParams()));
                    break;
            }
        }
    }

    private void applyTransform(Map<String, Float> initialStyle) {
        if (animator != null) {
            return;
        }

        ArrayList<PropertyValuesHolder> uiProperties = new ArrayList<>();
        for (Map.Entry<String, Float> entry : initialStyle.entrySet()) {
            uiProperties.add(PropertyValuesHolder.ofFloat(entry.getKey(), entry.getValue()));
        }

        if (uiProperties.size() > 0) {
            animator = new ObjectAnimator();
            // Zero duration sets the values immediately. Auto-cancel stops other running
            // ObjectAnimators on the same target that animate the same properties.
            animator.setDuration(0);
            animator.setAutoCancel(true);
            animator.setValues(uiProperties.toArray(new PropertyValuesHolder[uiProperties.size()]));
            animator.setTarget(getView());
            updatePivot();
            animator.start();
        }
    }

    private void startAnimators(Map<String, Object> style, ArrayList<Animator> animators) {
        if (animators == null || animators.isEmpty()) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Each timing key is optional; any key that is absent leaves the AnimatorSet default in
        // place.
        if (style.containsKey("transition-duration")) {
            animatorSet.setDuration(StyleValueParser.parseDuration(style.get("transition-duration").toString()));
        }

        if (style.containsKey("transition-delay")) {
            animatorSet.setStartDelay(StyleValueParser.parseDuration(style.get("transition-delay").toString()));
        }

        if (style.containsKey("transition-timing-function")) {
            animatorSet.setInterpolator(parseInterpolator(style.get("transition-timing-function").toString()));
        }

        animatorSet.playTogether(animators);
        animatorSet.start();

    }

    public void transition(View view, Map<String, Object> changeProps) {
        // Calls for any view other than the one bound at construction are ignored.
        if (getView() != view) {
            return;
        }
        updatePivot();
        startAnimators(changeProps, collectAnimators(view, changeProps));
    }

}
