/*
 * Collects a template node's event settings into public fields. parseNode walks the node's
 * attribute map and passes each entry to assignProperty, which routes it by key. Plain "click" and
 * "long-press" store the value's string form. Report keys without "@" store the value cast to a
 * Map. Keys starting with "@" store the value only when it is a FunctionCall. The getters expose
 * the fields, and a null result means the key never arrived with a usable value.
 */
package unnamed;

import com.sankuai.waimai.mach.TemplateNode;

import java.util.Map;

public class TemplateEventHolder {

    static {
        com.meituan.android.paladin.a.c(-9177328370780720070L);
    }

    /**
     * Filled from the "click" key by toString, so a value of any non-null type is accepted.
     */
    public String clickEvent;

    public FunctionCall clickHandler;
    public String longPressValue;

    public FunctionCall longPressHandler;
    public FunctionCall touchCancelHandler;

    public FunctionCall touchEndHandler;

    public FunctionCall touchStartHandler;

    public FunctionCall clickLxReportHandler;
    public FunctionCall viewLxReportHandler;
    public FunctionCall viewShReportHandler;
    public FunctionCall clickShReportHandler;

    /**
     * Filled from "click-lx-report"; the other three report maps follow the same pattern with
     * their own keys.
     */
    public Map<String, Object> clickLxReportMap;

    public Map<String, Object> viewLxReportMap;

    public Map<String, Object> viewShReportMap;

    public Map<String, Object> clickShReportMap;

    private void assignProperty(Map.Entry<String, Object> entry) {
        String key = entry.getKey();
        Object value = entry.getValue();
        // A null value returns early, so it never clears a value set earlier.
        if (value == null) {
            return;
        }
        // Keys that match no case are ignored. A null key makes the string switch throw
        // NullPointerException, which parseNode catches.
        switch (key) {
            case "click": {
                clickEvent = value.toString();
                break;
            }

            case "@click": {
                // Unlike the Map cases, a wrong type here is skipped silently rather than
                // throwing.
                if (value instanceof FunctionCall) {
                    clickHandler = (FunctionCall) value;
                }
                break;
            }
            case "long-press": {
                longPressValue = value.toString();
                break;
            }
            case "@long-press": {
                if (value instanceof FunctionCall) {
                    longPressHandler = (FunctionCall) value;
                }
                break;
            }
            case "@touch-cancel": {
                if (value instanceof FunctionCall) {
                    touchCancelHandler = (FunctionCall) value;
                }
                break;
            }
            case "@touch-end": {
                if (value instanceof FunctionCall) {
                    touchEndHandler = (FunctionCall) value;
                }
                break;
            }
            case "@touch-start": {
                if (value instanceof FunctionCall) {
                    touchStartHandler = (FunctionCall) value;
                }
                break;
            }

            case "click-lx-report": {
                // A value that is not a Map throws ClassCastException here, and parseNode skips
                // only this entry.
                clickLxReportMap = (Map<String, Object>) value;
                break;
            }
            case "@click-lx-report": {
                if (value instanceof FunctionCall) {
                    clickLxReportHandler = (FunctionCall) value;
                }
                break;
            }

            case "view-lx-report":{
                viewLxReportMap = (Map<String, Object> ) value;
                break;
            }
            case "@view-lx-report": {
                if (value instanceof FunctionCall) {
                    viewLxReportHandler = (FunctionCall) value;
                }
                break;
            }
            case "view-sh-report": {
                viewShReportMap = (Map<String, Object>) value;
                break;
            }
            case "@view-sh-report": {
                if (value instanceof FunctionCall) {
                    viewShReportHandler = (FunctionCall) value;
                }
                break;
            }
            case "click-sh-report": {
                clickShReportMap = (Map<String, Object>) value;
                break;
            }
            case "@click-sh-report": {
                if (value instanceof FunctionCall) {
                    clickShReportHandler = (FunctionCall) value;
                }
                break;
            }
        }
    }

    public void parseNode(TemplateNode node) {
        // A null node, a null attribute map or an empty attribute map leaves every field as it
        // was.
        if (node == null || node.i() == null || node.i().isEmpty()) {
            return;
        }
        // Fields are never reset, so parsing a second node merges into the first node's values.
        // An exception from one entry silently skips only that entry: the other entries are
        // still assigned.
        try {
            // The outer try covers failures from node.i() or from the iteration itself, which the
            // per-entry try does not reach.
            for (Map.Entry<String, Object> entry : node.i().entrySet()) {
                try {
                    assignProperty(entry);
                } catch (Exception e) {
                    //doNothing
                }

            }
        } catch (Exception e) {
            //doNothing
        }
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public FunctionCall getClickHandler() {
        return clickHandler;
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in this holder.
     */
    public Map<String, Object> getClickLxReportMap() {
        return clickLxReportMap;
    }

    public FunctionCall getClickLxReportHandler() {
        return clickLxReportHandler;
    }

    public Map<String, Object> getClickShReportMap() {
        return clickShReportMap;
    }

    public FunctionCall getClickShReportHandler() {
        return clickShReportHandler;
    }

    public String getLongPressValue() {
        return longPressValue;
    }

    public FunctionCall getLongPressHandler() {
        return longPressHandler;
    }

    public FunctionCall getTouchCancelHandler() {
        return touchCancelHandler;
    }

    public FunctionCall getTouchEndHandler() {
        return touchEndHandler;
    }

    public FunctionCall getTouchStartHandler() {
        return touchStartHandler;
    }

    public Map<String, Object> getViewLxReportMap() {
        return viewLxReportMap;
    }

    public FunctionCall getViewLxReportHandler() {
        return viewLxReportHandler;
    }

    public Map<String, Object> getViewShReportMap() {
        return viewShReportMap;
    }

    public FunctionCall getViewShReportHandler() {
        return viewShReportHandler;
    }
}
