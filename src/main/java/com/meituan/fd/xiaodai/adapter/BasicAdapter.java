/*
 * Groups the theme, network service, analysis and IKNB collaborators into one object. The
 * constructor validates them and the getters expose them. No setters exist, so the values fixed at
 * construction stay for the object's life.
 */
package com.meituan.fd.xiaodai.adapter;

import com.meituan.fd.xiaodai.adapter.exception.NonNullException;

public class BasicAdapter {

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public IService getiService() {
        return iService;
    }

    public IAnalysis getiAnalysis() {
        return iAnalysis;
    }

    public IKNB getIknb() {
        return iknb;
    }

    private ThemeConfig themeConfig;

    private IService iService;

    private IAnalysis iAnalysis;

    private IKNB iknb;


    /**
     * The checks run in the order iService, iAnalysis, iknb, so only the first null one is
     * reported. A null theme is not an error: it falls back to a ThemeConfig whose values are all
     * zero.
     */
    public BasicAdapter(ThemeConfig themeConfig, IService iService, IAnalysis iAnalysis, IKNB iknb) {
        if (iService == null) {
            throw new NonNullException("iService 必须初始化");
        } else if (iAnalysis == null) {
            throw new NonNullException("iAnalysis 必须初始化");
        } else if (iknb == null) {
            throw new NonNullException("iknb 必须初始化");
        }
        this.themeConfig = themeConfig == null ? new ThemeConfig() : themeConfig;
        this.iService = iService;
        this.iAnalysis = iAnalysis;
        this.iknb = iknb;
    }
}
