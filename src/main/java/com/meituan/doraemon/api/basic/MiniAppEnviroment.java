/*
 * Per-mini-app environment record holding identity, container type, JS engine type and business
 * values, plus an optional tag provider. Most fields are plain getters and setters. The bundle
 * name is derived from biz and id, and the user id is read from the global APIEnviroment each
 * time.
 */
package com.meituan.doraemon.api.basic;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.sdk.utils.CommonUtils;

public class MiniAppEnviroment {
    /**
     * Written and read through synchronized methods; volatile also makes direct field reads see
     * the latest provider.
     */
    public volatile ITagProvider tagProvider;

    public String miniAppId;                //小程序id
    public String miniAppName;              //小程序名称
    public String miniAppVersion;           //小程序版本号
    public boolean thirdParty;              //是否是三方
    public String componentName;
    public String containerType;            //容器类型
    public String engineType;               //js引擎类型
    public String biz;                      //业务
    static {
        Paladin.c(4459676453876484530L);
    }

    public MiniAppEnviroment(){
        // Engine type defaults to "mrn"; MCWebMethodContext overwrites it with "web".
        engineType = "mrn";
    }
    //设置tag
    public synchronized void setTag(ITagProvider provider) {
        tagProvider = provider;
    }

    public synchronized  Object getTag(){
        if (tagProvider != null) {
            // Asks the provider each call, so the returned tag follows the provider's current
            // value rather than a stored copy.
            return tagProvider.get();
        }
        return null;
    }

    public String getBundleName() {
        // Depends on both biz and miniAppId, so set them before asking for the bundle name.
        return CommonUtils.convertToBundleName(biz, miniAppId);
    }

    public String getUserId() {
       // Not stored here; every call reads the user id from the APIEnviroment singleton.
       return  APIEnviroment.getInstance().getUserId();
    }

    public String getEngineType(){
        return engineType;
    }

    public void setEngineType(String engineType){
        this.engineType = engineType;
    }

    public void setContainerType(String type){
        containerType = type;
    }

    public String getContainerType(){
        return containerType;
    }

    public void setBiz(String biz){
        this.biz = biz;
    }

    public String getBiz(){
        return biz;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getMiniAppId() {
        return miniAppId;
    }
    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getMiniAppName() {
        return miniAppName;
    }
    public void setMiniAppName(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public String getMiniAppVersion() {
        return miniAppVersion;
    }
    public void setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
    }

    public boolean getThirdParty() {
        return thirdParty;
    }
    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    @Override
    public String toString() {
        // Only id, name and thirdParty appear; version, biz and types are left out.
        return "id:" + miniAppId + " name:" + miniAppName + " thirdParty:" + thirdParty;
    }

}
