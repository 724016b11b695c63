/*
 * Holds the settings of a waterfall list and fills them from a decoded property stream.
 * PICASSO_DECODER creates empty instances, and the constructor sets defaults. readExtraProperty
 * then overwrites one field for each property index it recognises and passes any other index to
 * the parent. Later, transformComponent swaps an updated child model into loadingView, refreshView
 * or the items array by matching component ids. The adapter field is never decoded here.
 */
package com.dianping.picassocommonmodules.widget;

import android.support.annotation.Keep;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.quakerbird.controller.annotation.PCSIgnored;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaterfallModel extends PicassoModel {
    /**
     * Patch hook shared by every method in this class: when PatchProxy.isSupport reports a patch
     * for a method's id, the call is dispatched to the patch and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6238624640255716541L);
    }

    /**
     * Decoders use this factory to create empty models and arrays, which readExtraProperty then
     * fills.
     */
    public static final DecodingFactory<WaterfallModel> PICASSO_DECODER = new DecodingFactory<WaterfallModel>() {
        @Override
        public WaterfallModel[] createArray(int size) {
            return new WaterfallModel[size];
        }

        @Override
        public WaterfallModel createInstance() {
            return new WaterfallModel();
        }
    };

    public int orientation;
    public int columnCount;
    public int columnSpacing;
    public int rowSpacing;
    public int columnMargin;// 左右margin
    /**
     * Child models; transformComponent replaces matching entries in place without resizing the
     * array.
     */
    public PicassoModel[] items;
    public PicassoModel loadingView;
    public int initIndex;
    public int initItem;
    public int itemCount;
    public int batchCount;  // 分批渲染参数
    public float captureResponderOffset;
    public float offset;
    public String refreshStatus;
    /**
     * These are boxed, so they stay null until their property is decoded.
     */
    public Float toOffsetX;
    public Float toOffsetY;
    public boolean animationToOffset;
    public PicassoModel refreshView;
    public boolean animationToIndexPath;
    public int nestScrollType;
    public String updateAction;
    public IndexPathModel[] updateIndexPathModels;
    public boolean scrollEnable;

    /**
     * readExtraProperty never assigns this, so it keeps whatever other code stores in it after
     * construction.
     */
    @PCSIgnored
    @Keep
    public PCSWaterfallAdapter adapter;

    public WaterfallModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 928026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 928026);
            return;
        }
        // These defaults hold for every property the stream does not carry. They are not applied
        // when a patch takes over the constructor.
        this.columnCount = 1;
        this.orientation = 1;
        this.batchCount = 15;
        // -1 is the value kept when no initial index or item is decoded.
        this.initIndex = -1;
        this.initItem = -1;
        animationToIndexPath = false;
        animationToOffset = false;
        scrollEnable = true;
    }

    @Override
    @Keep
    public void readExtraProperty(int index, Unarchived decoder) throws ArchiveException {
        Object[] objArr = {new Integer(index), decoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3362102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3362102);
            return;
        }
        // Each recognised index assigns exactly one field and returns. Numbers arrive as doubles,
        // and the int casts truncate toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
        switch (index) {
            case 334:
                this.updateIndexPathModels = decoder.readArray(IndexPathModel.PICASSO_DECODER);
                return;
            case 4754:
                this.animationToOffset = decoder.readBoolean();
                return;
            case 5151:
                this.nestScrollType = (int) decoder.readDouble();
                return;
            case 10335:
                this.updateAction = decoder.readString();
                return;
            case 13145:
                this.columnCount = (int) decoder.readDouble();
                return;
            case 19523:
                this.initItem = (int) decoder.readDouble();
                return;
            case 23565:
                this.columnSpacing = (int) decoder.readDouble();
                return;
            case 23584:
                this.refreshView = decoder.readObject(PicassoModel.PICASSO_DECODER);
                return;
            case 26040:
                this.animationToIndexPath = decoder.readBoolean();
                return;
            case 32162:
                this.initIndex = (int) decoder.readDouble();
                return;
            case 32429:
                this.refreshStatus = decoder.readString();
                return;
            case 34602:
                // The double is narrowed to float and then autoboxed into the Float field.
                this.toOffsetX = (float) decoder.readDouble();
                return;
            case 34603:
                this.toOffsetY = (float) decoder.readDouble();
                return;
            case 37377:
                this.loadingView = decoder.readObject(PicassoModel.PICASSO_DECODER);
                return;
            case 48911:
                this.captureResponderOffset = (float) decoder.readDouble();
                return;
            case 55561:
                this.rowSpacing = (int) decoder.readDouble();
                return;
            case 55740:
                // The count is stored one above the decoded number: a decoded 9 gives itemCount
                // 10.
                this.itemCount = ((int) decoder.readDouble()) + 1;
                return;
            case 59328:
                this.items = decoder.readArray(PicassoModel.PICASSO_DECODER);
                return;
            case 60080:
                this.scrollEnable = decoder.readBoolean();
                return;
            case 60580:
                this.columnMargin = (int) decoder.readDouble();
                return;
            case 65013:
                this.batchCount = (int) decoder.readDouble();
                return;
            // Indexes this class does not know are passed to the parent's reader.
            default:
                super.readExtraProperty(index, decoder);
                return;
        }
    }

    @Override
    public boolean transformComponent(PicassoModel child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10888572)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10888572)).booleanValue();
        } else if (child == null || child.isNull()) {
            return false;
        } else {
            // Matching goes in this order: loadingView, then refreshView, then items from index 0.
            // The first component-id match is replaced, and later slots are not checked.
            if (child.equalComponentId(this.loadingView)) {
                this.loadingView = child;
                return true;
            } else if (child.equalComponentId(this.refreshView)) {
                this.refreshView = child;
                return true;
            } else if (this.items == null) {
                return false;
            } else {
                int i = 0;
                while (true) {
                    PicassoModel[] picassoModelArr = this.items;
                    // Reaching the end without a match returns false and leaves the model
                    // unchanged.
                    if (i >= picassoModelArr.length) {
                        return false;
                    }
                    if (child.equalComponentId(picassoModelArr[i])) {
                        this.items[i] = child;
                        return true;
                    }
                    i++;
                }
            }
        }
    }
}
