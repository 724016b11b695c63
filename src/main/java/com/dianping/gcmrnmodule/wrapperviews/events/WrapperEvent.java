package com.dianping.gcmrnmodule.wrapperviews.events;

import org.json.JSONObject;

import unnamed.BaseEvent4;

/**
 * An event a module wrapper view sends to JS: to the view of the tag, under the subclass's event name, with
 * the JSON params (see {@link BaseEvent4}).
 */
public abstract class WrapperEvent extends BaseEvent4 {
    public WrapperEvent(int viewTag, JSONObject params) {
        super(viewTag, params);
    }
}
