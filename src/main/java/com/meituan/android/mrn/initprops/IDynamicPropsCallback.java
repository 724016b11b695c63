package com.meituan.android.mrn.initprops;

import com.meituan.android.mrn.msi.MRNMsiApiStepInfo;

import java.util.List;
import java.util.Map;

/**
 * 页面初始属性 (init props) 解析完成的回调: 结果码、失败原因、得到的属性与各 MSI 调用步骤
 */
public interface IDynamicPropsCallback {
    void onResult(int successCode, int errorType, Map<String, Object> dynamicProps, List<MRNMsiApiStepInfo> stepInfoList);
}
