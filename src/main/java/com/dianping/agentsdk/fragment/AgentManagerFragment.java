package com.dianping.agentsdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.AgentInfo;
import com.dianping.agentsdk.framework.AgentInterface;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AgentRegistry2;
import unnamed.CompositeFeatures;
import unnamed.ObservableBundle;
import unnamed.PageContainer2;

/**
 * A page made of agents. The subclass names the agents (generaterDefaultConfigAgentList) and the
 * container that lays out their cells (initializePageContainer); the fragment makes the agents,
 * keeps them by name, hands their lifecycle on and gives them one whiteboard to share.
 */
public abstract class AgentManagerFragment extends Fragment {

    public ObservableBundle whiteBoard;
    public PageContainer2<?> pageContainer;
    public LinkedHashMap<String, AgentInterface> agents = new LinkedHashMap<>();

    /** The registries of the page's agents; those whose shouldShow() is false are skipped. */
    public abstract ArrayList<AgentRegistry2> generaterDefaultConfigAgentList();

    /** The container the agents' cells are laid out in; the default page has none. */
    public PageContainer2<?> initializePageContainer() {
        return pageContainer;
    }

    public ObservableBundle getWhiteBoard() {
        if (whiteBoard == null) {
            whiteBoard = new ObservableBundle(getArguments());
        }
        return whiteBoard;
    }

    /** The page's features, served by its container when that container offers them. */
    public CompositeFeatures getFeature() {
        return pageContainer instanceof CompositeFeatures ? (CompositeFeatures) pageContainer : null;
    }

    public AgentInterface findAgent(String name) {
        return agents.get(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWhiteBoard();
        if (pageContainer == null) {
            pageContainer = initializePageContainer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = pageContainer == null ? null : pageContainer.getRealContentView();
        if (content != null && content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        return content != null ? content : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (agents.isEmpty()) {
            resetAgents(savedInstanceState);
        }
    }

    /** Drops the agents the page has and makes them again from generaterDefaultConfigAgentList. */
    public void resetAgents(Bundle savedInstanceState) {
        destroyAgents();
        ArrayList<AgentRegistry2> registries = generaterDefaultConfigAgentList();
        if (registries == null) {
            return;
        }
        for (AgentRegistry2 registry : registries) {
            if (registry == null || !registry.shouldShow()) {
                continue;
            }
            for (Map.Entry<String, Class<? extends AgentInterface>> entry : agentClasses(registry).entrySet()) {
                if (agents.containsKey(entry.getKey())) {
                    continue;
                }
                AgentInterface agent = createAgent(entry.getValue());
                if (agent == null) {
                    continue;
                }
                agents.put(entry.getKey(), agent);
                if (agent instanceof HoloAgent) {
                    ((HoloAgent) agent).setHostName(entry.getKey());
                    ((HoloAgent) agent).onCreate(savedInstanceState);
                }
            }
        }
    }

    /** The registry's agents by name, those with an AgentInfo in the order of their index. */
    public LinkedHashMap<String, Class<? extends AgentInterface>> agentClasses(AgentRegistry2 registry) {
        LinkedHashMap<String, Class<? extends AgentInterface>> result = new LinkedHashMap<>();
        Map<String, AgentInfo> infos = registry.getAgentInfoList();
        if (infos != null) {
            ArrayList<Map.Entry<String, AgentInfo>> entries = new ArrayList<>(infos.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, AgentInfo>>() {
                @Override
                public int compare(Map.Entry<String, AgentInfo> a, Map.Entry<String, AgentInfo> b) {
                    String ia = a.getValue() == null || a.getValue().index == null ? "" : a.getValue().index;
                    String ib = b.getValue() == null || b.getValue().index == null ? "" : b.getValue().index;
                    return ia.compareTo(ib);
                }
            });
            for (Map.Entry<String, AgentInfo> entry : entries) {
                if (entry.getValue() != null && entry.getValue().agentClass != null) {
                    result.put(entry.getKey(), entry.getValue().agentClass);
                }
            }
        }
        Map<String, Class<? extends AgentInterface>> classes = registry.getAgentList();
        if (classes != null) {
            for (Map.Entry<String, Class<? extends AgentInterface>> entry : classes.entrySet()) {
                if (entry.getValue() != null && !result.containsKey(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Makes an agent through its (fragment, bridge, container) constructor; the bridge is the host
     * activity when it is of the type asked. Null when the class has no such constructor.
     */
    public AgentInterface createAgent(Class<? extends AgentInterface> agentClass) {
        Object[] candidates = {this, getActivity(), pageContainer};
        for (Constructor<?> constructor : agentClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != 3 || !types[0].isInstance(this)) {
                continue;
            }
            Object[] args = new Object[3];
            for (int i = 0; i < 3; i++) {
                args[i] = types[i].isInstance(candidates[i]) ? candidates[i] : null;
            }
            try {
                return (AgentInterface) constructor.newInstance(args);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void destroyAgents() {
        for (AgentInterface agent : agents.values()) {
            if (agent instanceof HoloAgent) {
                ((HoloAgent) agent).onDestroy();
            }
        }
        agents.clear();
    }

    @Override
    public void onDestroy() {
        destroyAgents();
        super.onDestroy();
    }
}
