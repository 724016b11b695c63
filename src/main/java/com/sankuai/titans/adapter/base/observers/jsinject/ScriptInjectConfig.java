package com.sankuai.titans.adapter.base.observers.jsinject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The Horn config "script_global_inject_list": whether scripts are injected, and their URLs. */
public class ScriptInjectConfig {

    @Expose
    @SerializedName("enable")
    public boolean enable;

    @Expose
    @SerializedName("scriptList")
    public List<String> scriptList;
}
