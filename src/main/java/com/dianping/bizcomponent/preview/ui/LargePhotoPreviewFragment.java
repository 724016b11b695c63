/*
 * Image preview page built from modules chosen by launch parameters. onCreate calls processParams,
 * which reads the module keys and extra info, either from a LargePreviewConfigModel parcelable or
 * from separate string extras. It turns the keys into a single ordered module group, stores it in
 * remoteAgentInfo through setConfigArray, and reloads the agents. The one AgentGroupProvider
 * returned by generaterDefaultConfigAgentList reads remoteAgentInfo each time it is asked, so the
 * reload picks up the new group. Parsed extra info is published on the whiteboard for the modules
 * to read.
 */
package com.dianping.bizcomponent.preview.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.shield.AgentConfigParser;
import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.dianping.shield.entity.PageDividerThemeParams;
import com.dianping.shield.framework.ShieldConfigInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

import unnamed.AgentGroupProvider;
import unnamed.AgentRegistry2;
import unnamed.PageContainer2;

/**
 * 大图预览页
 */
public class LargePhotoPreviewFragment extends AbsBackHandledFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2384043212231241537L);
    }

    /**
     * Always placed in the module list, between the header/left modules and the
     * footer/right/loader modules.
     */
    public static final String PREIVIEW_AGENT_KEY = "joy_poi_image_preview";
    /**
     * Passed with the "joy_image_preview_back" key to the whiteboard when back is pressed.
     */
    public static final String BACK_TAG = "image_preview_back";

    public CommonPageContainer pageContainer;
    /**
     * Stays null when there are no arguments and no intent extras, in which case the provider
     * returns null.
     */
    public ArrayList<ArrayList<ShieldConfigInfo>> remoteAgentInfo;

    @Nullable
    @Override
    public ArrayList<AgentRegistry2> generaterDefaultConfigAgentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7494753)) {
            return (ArrayList<AgentRegistry2>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7494753);
        }
        ArrayList<AgentRegistry2> agentRegistry2List = new ArrayList<>();
        agentRegistry2List.add(new AgentGroupProvider() {
            @Override
            public ArrayList<ArrayList<ShieldConfigInfo>> getAgentGroupConfig() {
                // Returns the field as it is at call time, not a value captured when the provider
                // was built.
                return remoteAgentInfo;
            }

            @Override
            public boolean shouldShow() {
                return true;
            }
        });
        return agentRegistry2List;
    }

    @Nullable
    @Override
    public PageContainer2<?> initializePageContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4802166)) {
            return (PageContainer2<?>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4802166);
        }
        // Kept in pageContainer as well as returned to the caller.
        pageContainer = new CommonPageContainer(getContext());
        pageContainer.l0(CommonPageContainer.CommonPageContainerType.PULL_TO_X);
        pageContainer.n0(CommonPageContainer.PullToRefreshMode.DISABLED);
        return pageContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3882329)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3882329);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated. The divider theme turns off the final footer
        // divider.
        getFeature().setPageDividerTheme(PageDividerThemeParams.needLastFooter(false));
    }

    public static LargePhotoPreviewFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 464643)) {
            return (LargePhotoPreviewFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 464643);
        }
        return new LargePhotoPreviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15622911)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15622911);
            return;
        }
        // super.onCreate runs first, since it may throw when the host lacks
        // OnBackHandledInterface; parameters are parsed only after that check passes.
        super.onCreate(savedInstanceState);
        processParams();
    }

    public void processParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12555388)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12555388);
            return;
        }
        Bundle data = getArguments();
        // Falls back to the Activity's extras when the fragment was created without arguments, for
        // example through newInstance. If both are null, nothing is configured.
        if (data == null) {
            data = getActivity().getIntent().getExtras();
        }
        if (data == null) {
            return;
        }
        LargePreviewConfigModel model = data.getParcelable("previewPageConfigKey");

        String headerModuleKey;
        String footerModuleKey;
        String leftModuleKey;
        String rightModuleKey;
        String loaderModuleKey;
        String extraInfo;
        // The parcelable takes priority. The individual string extras are read only when no
        // "previewPageConfigKey" model is present.
        if (model == null) {
            headerModuleKey = data.getString("headerModuleKey");
            footerModuleKey = data.getString("footerModuleKey");
            leftModuleKey = data.getString("leftModuleKey");
            rightModuleKey = data.getString("rightModuleKey");
            loaderModuleKey = data.getString("resourceLoaderModuleKey");
            extraInfo = data.getString("extraInfo", null);
        } else {
            headerModuleKey = model.getHeaderModuleKey();
            footerModuleKey = model.getFooterModuleKey();
            leftModuleKey = model.getLeftModuleKey();
            rightModuleKey = model.getRightModuleKey();
            loaderModuleKey = model.getResourceLoaderModuleKey();
            // The Android-specific extra info wins when it is non-empty; otherwise the generic
            // value is used.
            extraInfo = TextUtils.isEmpty(model.getExtraInfoForAndroid()) ? model.getExtraInfo() : model.getExtraInfoForAndroid();
        }

        // Order is header, left, preview agent, footer, right, loader, and empty keys are skipped.
        // For example, header "h", loader "l" and all other keys empty give [h,
        // joy_poi_image_preview, l].
        ArrayList<String> moduleStrings = new ArrayList<>();
        if (!TextUtils.isEmpty(headerModuleKey)) {
            moduleStrings.add(headerModuleKey);
        }

        if (!TextUtils.isEmpty(leftModuleKey)) {
            moduleStrings.add(leftModuleKey);
        }

        moduleStrings.add(PREIVIEW_AGENT_KEY);

        if (!TextUtils.isEmpty(footerModuleKey)) {
            moduleStrings.add(footerModuleKey);
        }

        if (!TextUtils.isEmpty(rightModuleKey)) {
            moduleStrings.add(rightModuleKey);
        }

        if (!TextUtils.isEmpty(loaderModuleKey)) {
            moduleStrings.add(loaderModuleKey);
        }
        if (moduleStrings.size() > 0) {
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            list.add(moduleStrings);
            setConfigArray(list);
            // The agents are reloaded after setConfigArray, so the provider sees the new group.
            resetAgents();
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                // Gson maps nested JSON objects to LinkedTreeMap when the target is a raw HashMap.
                // That is why previewExtraInfo is checked against that type below.
                HashMap mapInfo = new Gson().fromJson(extraInfo, HashMap.class);
                if (mapInfo != null && mapInfo.containsKey("previewExtraInfo")) {
                    Object data02 = mapInfo.get("previewExtraInfo");
                    if (data02 != null) {
                        // An object value is stored as a serializable map; any other value is
                        // stored as its string form. For example, {"previewExtraInfo":{"a":1}}
                        // stores a map, while {"previewExtraInfo":"x"} stores "x".
                        if (data02 instanceof LinkedTreeMap) {
                            LinkedTreeMap previewExtraInfo = (LinkedTreeMap) data02;
                            getWhiteBoard().putSerializable("previewExtraInfo", previewExtraInfo);
                        } else {
                            try {
                                String previewExtraInfoString = data02.toString();
                                getWhiteBoard().putString("previewExtraInfo", previewExtraInfoString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The whole parsed map is stored under "extraInfo", whether or not
                // previewExtraInfo was present.
                getWhiteBoard().putSerializable("extraInfo", mapInfo);

            } catch (JsonSyntaxException e) {
                // Text that is not valid JSON is still published, as the raw string under the same
                // key.
                getWhiteBoard().putString("extraInfo", extraInfo);
            }

        }

    }

    public void resetAgents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1072132)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1072132);
            return;
        }
        resetAgents(null);
    }

    public void setConfigArray(ArrayList<ArrayList<String>> remoteAgentInfo) {
        if (PatchProxy.isSupport(new Object[]{remoteAgentInfo}, this, changeQuickRedirect, 11702642)) {
            PatchProxy.accessDispatch(new Object[]{remoteAgentInfo}, this, changeQuickRedirect, 11702642);
            return;
        }
        // Converts the string keys into ShieldConfigInfo groups. The result replaces
        // remoteAgentInfo entirely.
        this.remoteAgentInfo = AgentConfigParser.getShieldConfig(remoteAgentInfo);
    }

    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16065490)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16065490);
        }
        // The value returned by getList is not used. The method always returns false, so the
        // Activity goes on to its default back handling.
        getWhiteBoard().getList("joy_image_preview_back", BACK_TAG);
        return false;
    }
}
