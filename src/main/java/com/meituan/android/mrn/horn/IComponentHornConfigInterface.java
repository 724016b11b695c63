package com.meituan.android.mrn.horn;

import java.util.List;

/**
 * 自定义组件使用的horn业务下发的相关配置
 */
public interface IComponentHornConfigInterface {


    /**
     * 换行组件超长效果使用百分比还是传入值
     *
     * @return 默认 为true 使用百分比
     **/
    boolean enableFixLineBreakWidthPercent();

    /**
     * 修复原生组件 pageId 复用问题
     *
     * @return 默认 为false
     **/
    boolean enableFixPageViewId();

    /**
     * 换行组件宽度为0时的特殊处理
     *
     * @return 默认 为true
     **/
    boolean enableFixLineBreakWidthZero();

    /**
     * 换行组件是否使用新的方案
     * return 默认 为true
     **/
    boolean enableNewLineBreak();


    /**
     * 是否使用混排组件优化
     * return 默认 为true
     **/
    boolean enableUseMixedArrangement();


    /**
     * 是否使用点播模块
     * return 默认 为false
     **/
    boolean shouldUseMtVodVideo();


    /**
     * bottomsheet 是否使用标准关闭方式
     * return 默认 为false
     **/
    boolean enableStandardCloseForBottomSheetView();

    /**
     * 是否启用富文本相关功能
     *
     * @return 默认 为true
     **/
    boolean enableRichTextFeatures();

    /**
     * 下拉滑动消失容器组件特殊处理机型配置
     */
    List<String> getPullSlidePageSpecialPhoneModel();

    /**
     * 是否使用容器组件 viewId 生产逻辑
     *
     * @return 默认 为true
     **/
    boolean enableGenerateViewId();
    /**
     * 是否使用原先的组件树销毁逻辑
     * @return 默认 为false
     **/
    boolean shouldDestroyDomeTreeOriginal();

    /**
     * BottomSheet 是否仅使用折叠态
     * @return 默认 为false
     **/
    boolean enableBottomSheetCollapsedOnly();

    /**
     * 是否使用过时的 MRN Webview
     * @return 默认 为true
     **/
    boolean shouldUseDeprecatedMRNWebView();

}
