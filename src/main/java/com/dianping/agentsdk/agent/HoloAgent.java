package com.dianping.agentsdk.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.fragment.AgentManagerFragment;
import com.dianping.agentsdk.framework.AgentInterface;

import unnamed.CompositeFeatures;
import unnamed.ObservableBundle;
import unnamed.PageContainer2;
import unnamed.TitleBarHost;

/**
 * An agent (one module) of a page run by an AgentManagerFragment. It reaches the page through the
 * fragment that made it: the page's whiteboard, its features and its container; the bridge is
 * the page's title bar and login host.
 */
public class HoloAgent implements AgentInterface {

    public Fragment fragment;
    public TitleBarHost bridge;
    public PageContainer2 pageContainer;
    public String hostName;

    public HoloAgent(Fragment fragment, TitleBarHost bridge, PageContainer2 pageContainer) {
        this.fragment = fragment;
        this.bridge = bridge;
        this.pageContainer = pageContainer;
    }

    public Fragment getHostFragment() {
        return fragment;
    }

    public Context getContext() {
        return fragment == null ? null : fragment.getContext();
    }

    public TitleBarHost getBridge() {
        return bridge;
    }

    /** The page's whiteboard, shared by all agents of the fragment; null off such a page. */
    public ObservableBundle getWhiteBoard() {
        return fragment instanceof AgentManagerFragment ? ((AgentManagerFragment) fragment).getWhiteBoard() : null;
    }

    /** The page's features (find an agent, scroll to a node...); null off such a page. */
    public CompositeFeatures getFeature() {
        return fragment instanceof AgentManagerFragment ? ((AgentManagerFragment) fragment).getFeature() : null;
    }

    public boolean isLogined() {
        return bridge != null && bridge.isLogin();
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    /** Called once the fragment has made the agent; savedInstanceState is the page's saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Called when the agent leaves the page or the page is destroyed. */
    public void onDestroy() {
    }
}
