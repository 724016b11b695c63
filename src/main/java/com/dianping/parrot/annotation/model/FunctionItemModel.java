/*
 * Mutable pair linking an extraName to a functionItem string, created through the constructor or
 * the build factory and printed by toString.
 */
package com.dianping.parrot.annotation.model;

import com.meituan.android.paladin.a;

public class FunctionItemModel {

    static {
        a.c(-1894670825046216909L);
    }

    public String extraName;

    public String functionItem;

    public FunctionItemModel(String extraName, String functionItem) {
        this.extraName = extraName;
        this.functionItem = functionItem;
    }

    /**
     * The static factory does the same work as the constructor and adds no checks, so null values
     * are stored as given.
     */
    public static FunctionItemModel build(String extraName, String functionItem) {
        return new FunctionItemModel(extraName, functionItem);
    }

    public String getExtraName() {
        return extraName;
    }

    public String getFunctionItem() {
        return functionItem;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setFunctionItem(String functionItem) {
        this.functionItem = functionItem;
    }

    @Override
    public String toString() {
        // The output labels extraName as name, which matters when searching logs for the field.
        return "FunctionItemModel{" +
                "name='" + extraName + '\'' +
                ", functionItem=" + functionItem +
                '}';
    }
}
