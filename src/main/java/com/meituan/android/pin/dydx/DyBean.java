/*
 * Holds the data for a reflective call: the target class name, the method name, the constructor
 * parameter types and values, and the method parameter types and values, with toString giving a
 * short description.
 */
package com.meituan.android.pin.dydx;

import android.support.annotation.Keep;

@Keep
public class DyBean {

    public String className;
    public String methodName;
    public Class<?>[] classParamTypes;//类构造器参数Class类型
    public Object[] classParamObjects;//类构造器参数对象
    public Class<?>[] methodParamClassTypes;//方法参数类型
    public Object[] methodParamObjectTypes;//方法参数对象

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("className: ");
        stringBuilder.append(className);
        stringBuilder.append(" methodName: ");
        stringBuilder.append(methodName);
        // Only the method arrays are printed, each through the array's own toString, which gives
        // the type and identity hash rather than the elements.
        if (methodParamClassTypes != null) {
            stringBuilder.append(" classType: ");
            stringBuilder.append(methodParamClassTypes.toString());
        }
        if (methodParamObjectTypes != null) {
            stringBuilder.append(" objectType: ");
            stringBuilder.append(methodParamObjectTypes.toString());
        }
        return stringBuilder.toString();
    }
}
