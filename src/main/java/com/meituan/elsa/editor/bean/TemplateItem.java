/*
 * Data model for a layered template: output width and height, name, URL, background colour string
 * and an ordered list of LayerBean entries. Each LayerBean holds one layer's placement in output
 * coordinates (position, width, height), its rotation and scale values, text styling, lock flag,
 * type and index. LayerControlBox reads a bean's position and size to place the layer on screen,
 * and copies beans through LayerBean.clone. getLayerBeanWithId finds a layer by layerId, and
 * addLayerBean appends to whatever list was set.
 */
package com.meituan.elsa.editor.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

@Keep
public class TemplateItem {
    /**
     * Patch hook that addLayerBean and getLayerBeanWithId check before running their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5003126371488279141L);
    }

    public int outWidth;
    public int outHeight;
    public String name;
    public String url;
    public String backgroundColor;
    public List<LayerBean> layerList;

    /**
     * Keeps the caller's list object itself; addLayerBean later appends to that same object, so it
     * must be a mutable list.
     */
    public void setLayerList(List<LayerBean> layerList) {
        this.layerList = layerList;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Appends to layerList, or silently drops the bean when no list has been set; duplicate beans
     * or ids are not checked.
     */
    public void addLayerBean(LayerBean bean) {
        Object[] objArr = {bean};
        ChangeQuickRedirect changeQuickRedirect = TemplateItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13325395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13325395);
        } else if (layerList != null) {
            layerList.add(bean);
        }
    }

    public List<LayerBean> getLayerList() {
        return layerList;
    }

    /**
     * Scans in list order and returns the first bean whose layerId equals the argument, or null
     * when the list is empty or nothing matches. layerList must be non-null, and every bean
     * scanned must have a non-null layerId, because isEmpty and equals are called on them. A null
     * argument matches nothing and returns null.
     */
    public LayerBean getLayerBeanWithId(String layerId) {
        Object[] objArr = {layerId};
        ChangeQuickRedirect changeQuickRedirect = TemplateItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4033560)) {
            return (LayerBean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4033560);
        }
        LayerBean layerBean = null;
        if (!layerList.isEmpty()) {
            Iterator iterator = layerList.listIterator();
            while (iterator.hasNext()) {
                layerBean = (LayerBean) iterator.next();
                if (layerBean.layerId.equals(layerId)) {
                    return layerBean;
                }
            }
        }
        return null;
    }

    @Keep
    public static class LayerBean implements Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String align;
        public PositionBean position;
        public String type;
        public String layerId;
        public String fontFamily;
        public int lineHeight;
        public String fontWeight;
        public int fontSize;
        public RotateBean rotate;
        public String textColor;
        public int letterSpace;
        public String url;
        public String name;
        public boolean lock;
        public int height;
        public String fontStyle;
        public int index;
        public int width;
        public String text;
        public ScaleBean scale;

        public String getAlign() {
            return align;
        }

        public String getFontFamily() {
            return fontFamily;
        }

        public int getWidth() {
            return width;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public String getType() {
            return type;
        }

        public int getLetterSpace() {
            return letterSpace;
        }

        public String getTextColor() {
            return textColor;
        }

        public RotateBean getRotate() {
            return rotate;
        }

        public PositionBean getPosition() {
            return position;
        }

        public int getIndex() {
            return index;
        }

        public ScaleBean getScale() {
            return scale;
        }

        public int getHeight() {
            return height;
        }

        public String getText() {
            return text;
        }

        public String getFontWeight() {
            return fontWeight;
        }

        public String getFontStyle() {
            return fontStyle;
        }

        public String getName() {
            return name;
        }

        public int getFontSize() {
            return fontSize;
        }

        public String getUrl() {
            return url;
        }

        public boolean isLock() {  //lock是boolean类型
            return lock;
        }

        /**
         * Shallow copy through Object.clone: primitives and string references are copied, but
         * position, rotate and scale point to the same objects as in the original, so changing
         * them through either bean affects both.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            Object objArr[] = {};
            ChangeQuickRedirect changeQuickRedirect = LayerBean.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12466929)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12466929);
            }
            return super.clone();
        }

        /**
         * index identifies the layer in LayerControlBox's log lines.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Keep
        public static class ScaleBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            public int x;
            public int y;

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }
        }

        @Keep
        public static class RotateBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            public float z;
            public float y;
            public float x;

            public float getZ() {
                return z;
            }

            public float getY() {
                return y;
            }

            public float getX() {
                return x;
            }
        }

        /**
         * Top-left corner of the layer in output coordinates; calcLayerRect scales left by the
         * output width and top by the output height.
         */
        @Keep
        public static class PositionBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int left;
            public int top;

            public int getLeft() {
                return left;
            }

            public int getTop() {
                return top;
            }
        }

    }
}
