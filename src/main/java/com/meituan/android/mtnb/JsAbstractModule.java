package com.meituan.android.mtnb;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCommand;

/**
 * A named group of bridge methods. Subclasses register each method's command class in onInit;
 * every call gets a fresh command instance.
 */
public abstract class JsAbstractModule {

    private final Map<String, Class<? extends JsCommand>> commands = new HashMap<>();

    public JsAbstractModule() throws Exception {
        onInit();
    }

    protected abstract void onInit() throws Exception;

    protected abstract String getCurrentName();

    protected void addCommand(String method, Class<? extends JsCommand> commandClass) throws Exception {
        if (method == null || commandClass == null) {
            throw new IllegalArgumentException("command of module " + getCurrentName() + " without name or class");
        }
        commands.put(method, commandClass);
    }

    /**
     * Null when the module has no method of that name.
     */
    public JsCommand getCommand(String method) throws Exception {
        Class<? extends JsCommand> commandClass = commands.get(method);
        return commandClass == null ? null : commandClass.newInstance();
    }
}
