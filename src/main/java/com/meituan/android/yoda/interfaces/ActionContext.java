package com.meituan.android.yoda.interfaces;

/**
 * What an ActionExecutor is given about the flow that started the action.
 */
public interface ActionContext {
}
