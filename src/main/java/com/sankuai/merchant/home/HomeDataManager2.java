package com.sankuai.merchant.home;

import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.model.PoiList;

import java.util.List;

import unnamed.PoiStorage;

/**
 * What the home page's modules share: the shop they show, the modules loaded for the page and
 * the error of the last load, if any.
 */
public class HomeDataManager2 {
    private static final HomeDataManager2 INSTANCE = new HomeDataManager2();

    private volatile List<HomeModuleIndex> moduleList;
    private volatile Object errorData;

    public static HomeDataManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The shop chosen in this run, else the one saved from an earlier run; null when there is none.
     */
    public PoiList.CityPoiList.Poi getCurrentPoi() {
        PoiStorage storage = PoiStorage.getInstance();
        return storage.currentPoi != null ? storage.currentPoi : storage.getSavedPoi();
    }

    public List<HomeModuleIndex> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<HomeModuleIndex> moduleList) {
        this.moduleList = moduleList;
    }

    public Object getErrorData() {
        return errorData;
    }

    public void setErrorData(Object errorData) {
        this.errorData = errorData;
    }
}
