package com.meituan.android.mrn.containerplugin.plugincore;

import java.util.List;

/**
 * A container plugin: its name, its priority among the plugins of one stage, the stages it runs
 * in and its tag.
 */
public interface IContainerPlugin {

    String getName();

    int getPriority();

    List<String> getStages();

    String getTag();
}
