package com.sankuai.aspectj;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.ClickMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.JumpMonitorEvent;

import org.aspectj.lang.JoinPoint;

/**
 * The advice woven before click and check-change handlers: each click becomes a click event of
 * the app's monitor (view id, its resource name, its text, the page), reported through
 * {@link MonitorManager}.
 */
public class AspectHandler {

    private static final AspectHandler INSTANCE = new AspectHandler();

    public static AspectHandler getInstance() {
        return INSTANCE;
    }

    public void handleClick(JoinPoint joinPoint, View view) {
        report(view, null);
    }

    public void handle(JoinPoint joinPoint, View view) {
        report(view, null);
    }

    public void onViewClick(JoinPoint joinPoint, View view) {
        report(view, null);
    }

    public void onClick(JoinPoint joinPoint, View view) {
        report(view, null);
    }

    public void beforeClick(JoinPoint joinPoint, View view) {
        report(view, null);
    }

    /** A switch or check box changed; its new state is the event's text when it shows none. */
    public void onCheckedChanged(JoinPoint joinPoint, CompoundButton button, boolean isChecked) {
        report(button, String.valueOf(isChecked));
    }

    /** A radio group's check moved: the newly checked button is the clicked view. */
    public void onRadioGroupCheckedChanged(JoinPoint joinPoint, RadioGroup group, int checkedId) {
        if (group != null) {
            View checked = group.findViewById(checkedId);
            report(checked != null ? checked : group, null);
        }
    }

    /** A list row was clicked: the row's view, with its position in the list. */
    public void onItemClick(JoinPoint joinPoint, AdapterView<?> parent, View view, int position, long id) {
        if (view == null) {
            return;
        }
        ClickMonitorEvent event = clickEvent(view, null);
        event.setPosition(position);
        MonitorHelper.fillEventInfo(view.getContext(), event);
        MonitorManager.getInstance().report(event);
    }

    /**
     * Woven after a startActivity call (target: the starting activity; arguments: the intent, then
     * the request code): reports the jump with where it went.
     */
    public void afterStartActivity(JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        Object[] args = joinPoint.getArgs();
        Intent intent = args != null && args.length > 0 && args[0] instanceof Intent ? (Intent) args[0] : null;
        if (intent == null) {
            return;
        }
        Object from = joinPoint.getTarget();
        ComponentName to = intent.getComponent();
        JumpMonitorEvent event = new JumpMonitorEvent()
                .setJumpFrom(from == null ? "" : from.getClass().getName())
                .setJumpTo(to == null ? "" : to.getClassName())
                .setJumpAction(intent.getAction())
                .setJumpData(intent.getDataString())
                .setJumpCategories(intent.getCategories());
        MonitorHelper.fillEventInfo(from instanceof android.content.Context ? (android.content.Context) from : null, event);
        MonitorManager.getInstance().report(event);
    }

    void report(View view, String fallbackText) {
        if (view == null) {
            return;
        }
        ClickMonitorEvent event = clickEvent(view, fallbackText);
        MonitorHelper.fillEventInfo(view.getContext(), event);
        MonitorManager.getInstance().report(event);
    }

    private static ClickMonitorEvent clickEvent(View view, String fallbackText) {
        ClickMonitorEvent event = new ClickMonitorEvent();
        int id = view.getId();
        if (id != View.NO_ID) {
            event.setViewResId(id);
            event.setViewId(resourceName(view, id));
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text != null && text.length() > 0) {
            event.setText(text.toString());
        } else if (fallbackText != null) {
            event.setText(fallbackText);
        }
        return event;
    }

    private static String resourceName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
