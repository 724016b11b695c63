/*
 * Public-field node of a view tree with type, class name, size and position; the initializer gives
 * each new instance an empty children list.
 */
package com.sankuai.wsmonitor.mrndom.model;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ViewNode {

    public String type;
    public String className;
    public int height;
    public int width;
    public int top;
    public int left;

    public List<ViewNode> children;

    {
        children = new ArrayList<>();
    }

}
