package com.sankuai.titans.adapter.base.observers.jsinject;

/** A page that scripts are injected into: loadJs runs a "javascript:" URL in it. */
public interface IScriptInject {

    void loadJs(String js);
}
