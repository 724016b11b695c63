/*
 * Placeholder function with no icon, name, remote icon or listener. It always reports itself
 * shown, with type -1 and the largest int order, and setListener and loadResource do nothing.
 */
package com.dianping.parrot.kit.commons.function;

import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;

/**
 * 功能描述：暂无特殊功能
 */
public class EmptyFunction extends AFunction {
    public EmptyFunction() {
        super("");
    }

    @Override
    public int getDefIconId() {
        return 0;
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getOrder() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getRemoteIcon() {
        return null;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public void loadResource() {

    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {

    }
}
