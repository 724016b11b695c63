package com.meituan.android.mrn.monitor.pageLoadStep;

/**
 * 页面加载各阶段的名字; getStepName() 是上报时用的键
 */
public enum StepName {
    FRAME_LAUNCH("FrameLaunch"),
    BIZ_LAUNCH("BizLaunch"),
    MRN_CONTAINER_CREATE("MRNContainerCreate"),
    MRN_FETCH_ENGINE("MRNFetchEngine"),
    MRN_BUNDLE_PREPARE("MRNBundlePrepare"),
    MRN_BUNDLE_LOAD_SOURCE("MRNBundleLoadSource"),
    MRN_BUNDLE_EXECUTE("MRNBundleExecute"),
    MRN_STAGE_ROUTE("MRNStageRoute"),
    MRN_STAGE_FRAME_LAUNCH("MRNStageFrameLaunch"),
    MRN_STAGE_CONTAINER_CREATE("MRNStageContainerCreate"),
    MRN_STAGE_CONTAINER_LAUNCH("MRNStageContainerLaunch"),
    MRN_STAGE_ENGINE_CREATE("MRNStageEngineCreate"),
    MRN_STAGE_PKG_PREPARE("MRNStagePkgPrepare"),
    MRN_STAGE_PKG_INJECT("MRNStagePkgInject"),
    MRN_STAGE_PKG_EXECUTE("MRNStagePkgExecute"),
    MRN_STAGE_BIZ_LAUNCH("MRNStageBizLaunch"),
    MRN_STAGE_PAGE_RENDER("MRNStagePageRender"),
    MRN_REFACTOR_INJECT_SIZE("MRNRefactorInjectSize"),
    MRN_REFACTOR_TOTAL_NODE_COUNTS("MRNRefactorTotalNodeCounts");

    private final String stepName;

    StepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepName() {
        return stepName;
    }
}
