/*
 * Shared base for selectable functions. It keeps the name, order, remote icon, visibility flags, a
 * type code and the shop and user ids in public fields, and its getters and setters read and write
 * those fields directly. Subclasses supply the default icon id and the selection listener, and may
 * replace getters. The defaults here return null from generate and false from isAlwaysShow, and
 * loadResource does nothing.
 */
package com.dianping.parrot.kit.commons.function;

import com.dianping.parrot.kit.commons.interfaces.IFunction;

public abstract class AFunction implements IFunction {
    public String name;
    public String jsVCName;
    /**
     * Written only by setType and starts at -1; no getter in this class reads it.
     */
    public int type = -1;
    public String remoterIcon;
    public boolean isShow;
    public int order;
    public boolean isShowNew = false;
    public boolean hasPop = false;
    public String userId;
    public String shopId;

    public AFunction(String functionName) {
        this.name = functionName;
    }

    @Override
    public void setInfo(String shopId, String userId) {
        this.userId = userId;
        this.shopId = shopId;
    }

    @Override
    public IFunction generate() {
        return null;
    }

    public String getJsVCName() {
        return jsVCName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public String getRemoteIcon() {
        return remoterIcon;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isAlwaysShow() {
        return false;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean isShowNew() {
        return isShowNew;
    }

    @Override
    public boolean isShowPop() {
        return hasPop;
    }

    @Override
    public void loadResource() {

    }

    public void setHasPop(boolean hasPop) {
        this.hasPop = hasPop;
    }

    public void setIsShowNew(boolean isShowNew) {
        this.isShowNew = isShowNew;
    }

    @Override
    public void setJsVcName(String jsVcName) {
        this.jsVCName = jsVcName;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void setRemoterIcon(String remoterIcon) {
        this.remoterIcon = remoterIcon;
    }

    @Override
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
