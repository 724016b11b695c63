/*
 * Blocks a caller until init props arrive through onResult or a timeout passes, and records the
 * failure code. reset must run before loading starts so that onResult and getDynamicProps share
 * one latch. Without it, getDynamicProps returns at once with whatever has been stored. Wait time
 * and success are reported through MRNInitPropsManager.
 */
package com.meituan.android.mrn.initprops;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.horn.MRNInitPropsHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.exception.NativeModuleException;
import com.meituan.android.mrn.msi.MRNMsiApiStepInfo;
import com.meituan.android.paladin.a;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MRNInitPropsResolver implements IDynamicPropsCallback {

    public Map<String, Object> dynamicProps;
    // 降级状态，为0是正常，其他均降级
    public int failType;
    public List<MRNMsiApiStepInfo> stepInfoList;
    public CountDownLatch countDownLatch;

    // 等待时间，单位ms，默认取Horn配置
    public int countDownTime;

    static {
        a.c(8028461722276549489L);
    }

    public MRNInitPropsResolver() {
        dynamicProps = null;
        stepInfoList = null;
        failType = 0;
        countDownTime = MRNInitPropsHornConfig.INSTANCE.getParamParseTimeout();
    }

    /**
     * 如果为null说明失败
     */
    public Map<String, Object> getDynamicProps(ReactContext reactContext, String bundleName, String componentName, String pageName) {
        long start = System.currentTimeMillis();
        try {
            // A timeout sets failType to 1, and otherwise keeps any code onResult set; an
            // interrupt is swallowed and leaves failType unchanged.
            if (countDownLatch != null)
                this.failType = countDownLatch.await(countDownTime, TimeUnit.MILLISECONDS) ? this.failType : 1;
        } catch (Exception e) {
            // ignore
        }
        MRNInitPropsManager.reportMRNInitPropsWaitTime(bundleName, componentName, pageName, System.currentTimeMillis() - start);
        MRNInitPropsManager.reportMRNInitPropsSuccessRate(bundleName, componentName, pageName, this.failType);
        // A failure reaches the page only in debug mode with a React context: 1 means timeout, 2 a
        // config parse failure, and any other code a container or bundle problem.
        if (Environments.getDebug() && reactContext != null && failType != 0) {
            String message = "初始化参数预取失败，可能导致页面参数缺失，无法正常运行";
            String reason;
            if (failType == 1) {
                reason = "获取配置参数超时";
            } else if (failType == 2) {
                reason = "配置文件解析异常，可能是数据类型错误";
            } else {
                reason = "容器环境问题，未能获取正确bundle信息";
            }
            reactContext.handleException(new NativeModuleException(message, new Exception(reason)));
        }
        return dynamicProps;
    }

    @Override
    public void onResult(int successCode, int errorType, Map<String, Object> dynamicProps, List<MRNMsiApiStepInfo> stepInfoList) {
        // Success stores only the props and failure only the error code; step info and the
        // countdown happen either way.
        if (successCode == 0) {
            this.dynamicProps = dynamicProps;
        } else {
            this.failType = errorType;
        }
        this.stepInfoList = stepInfoList;
        if (countDownLatch != null) countDownLatch.countDown();
    }

    public List<MRNMsiApiStepInfo> getStepInfoList() {
        return stepInfoList;
    }


    /**
     * Replaces only the latch; props and failType from an earlier round are kept.
     */
    public void reset() {
        countDownLatch = new CountDownLatch(1);
    }

    public void setCountDownTime(int countDownTime) {
        // Zero or negative values are ignored, so 0 keeps the Horn timeout.
        this.countDownTime = countDownTime <= 0 ? this.countDownTime : countDownTime;
    }
}
