package com.sankuai.merchant.aspectj;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;

/**
 * The click aspect as the screens' woven code names it: the one {@link AspectHandler}, reached
 * through aspectOf/getInstance/aspect, with the several names the screens use for each advice.
 */
public class ClickAspect extends AspectHandler {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    public static ClickAspect getInstance() {
        return INSTANCE;
    }

    public static ClickAspect aspect() {
        return INSTANCE;
    }

    public void aspect(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void onViewClicked(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void record(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void recordClick(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void trackClick(JoinPoint joinPoint, View view) {
        onClick(joinPoint, view);
    }

    public void trackCheckedChange(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        onCheckedChanged(joinPoint, button, isChecked);
    }

    public void trackCheckedChanged(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        onCheckedChanged(joinPoint, button, isChecked);
    }

    public void onCompoundButtonCheckedChanged(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        onCheckedChanged(joinPoint, button, isChecked);
    }

    public void beforeCheckedChanged(JoinPoint joinPoint, RadioGroup group, int checkedId) {
        onRadioGroupCheckedChanged(joinPoint, group, checkedId);
    }

    public void trackItemClick(JoinPoint joinPoint, AdapterView<?> parent, View view, int position, long id) {
        onItemClick(joinPoint, parent, view, position, id);
    }
}
