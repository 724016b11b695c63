/*
 * Loads still images and GIFs through Picasso by turning one ImageParams into one configured
 * request. loadImg and loadGif both delegate to doLoad, differing only in the isGif flag. doLoad
 * applies size, scale type, shape transformations, and placeholder and error drawables in that
 * order. It then finishes by handing the request the target view, which must be an ImageView
 * because every branch casts it.
 */
package com.sankuai.xm.integration.picassov1;

import android.content.Context;
import android.support.v4.content.c;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.integration.imageloader.IImageModelLoader;
import com.sankuai.xm.integration.imageloader.ImageParams;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;
import com.sankuai.xm.integration.picassov1.transformation.CropCircleTransformation;
import com.sankuai.xm.integration.picassov1.transformation.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;

import java.util.ArrayList;
import java.util.List;

import unnamed.CenterCropTransformation;
import unnamed.CenterInsideTransformation;
import unnamed.ImageTransformation;

/**
 * 基于 Picasso 的图片加载实现。
 */
public class PicassoModelLoader implements IImageModelLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1446413934764744587L);
    }

    @Override
    public void loadImg(Context context, View target, ImageParams params) {
        Object[] objArr = {context, target, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts these arguments for this method id, the call goes to
        // accessDispatch and the body below is skipped. The same guard opens every method in these
        // files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3712877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3712877);
            return;
        }
        doLoad(context, target, params, false);
    }

    @Override
    public void loadGif(Context context, View target, ImageParams params) {
        Object[] objArr = {context, target, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12200858)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12200858);
            return;
        }
        doLoad(context, target, params, true);
    }

    private void doLoad(Context context, View target, ImageParams params, boolean isGif) {
        // The flag is boxed as a Byte holding 1 or 0 so it can travel in the Object array passed
        // to PatchProxy.
        Object[] objArr = {context, target, params, new Byte(isGif ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8671019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8671019);
            return;
        }
        i picassoRequestCreator = Picasso.L0(context).v0(params.uri);
        //1.1 自定义宽高
        if (params.width > 0 && params.height > 0) {
            picassoRequestCreator.v0(params.width, params.height);
        }else if (params.scaleType != -1 || params.imageShape != null) {
            picassoRequestCreator.F();
        }


        //1.2 Transformation
        List transformList = new ArrayList<>();

        //如果有缩放，添加居中缩放钩子
        switch (params.scaleType) {
            case 0: //center inside
                picassoRequestCreator.s();
                CenterInsideTransformation centerInside = new CenterInsideTransformation(context);
                transformList.add(centerInside);
                break;
            case 1://center crop
                picassoRequestCreator.r();
                CenterCropTransformation centerCrop = new CenterCropTransformation(context);
                transformList.add(centerCrop);
                break;
            default:
                break;
        }

        //如果有形状，添加形状钩子
        if (params.imageShape != null) {
            ImageTransformation picTransform = null;
            // Shape 1 must be a RoundRectShape, because it is cast to read mCornerRadius. Shape 2
            // takes a circle crop. Other shapes leave picTransform null and add nothing.
            switch (params.imageShape.mShape) {
                case 1://圆角
                    RoundRectShape shape = (RoundRectShape)params.imageShape;
                    picTransform = new RoundedCornersTransformation(shape.mCornerRadius, 0);
                    break;
                case 2://圆形
                    picTransform = new CropCircleTransformation();
                    break;
                default:
                    break;
            }
            if (picTransform != null) {
                picassoRequestCreator.E0(picTransform);
                transformList.add(picTransform);
            }
        }
        // The list holds the scale transformation first and the shape transformation second. With
        // center crop plus circle, for example, the order is crop then circle.
        picassoRequestCreator.i0(transformList);

        //1.3 图片占位和失败图片设置
        if (params.placeHolderId != -1) {
            picassoRequestCreator.k0(c.e(context, params.placeHolderId));
        }
        if (params.errorId != -1) {
            picassoRequestCreator.E(c.e(context, params.errorId));
        }

        //1.4 检查是否为加密图片
        UriHelper.isCrypto(params.uri);

        //1.5 是否是GIF动图
        if (isGif) {
            if (params.autoPlay) { //自动播放
                // Any negative loopCount is passed as -1, so -3 becomes -1 while 2 stays 2.
                picassoRequestCreator.m().R((ImageView)target, params.loopCount >= 0? params.loopCount : -1);
            }else { //不播放
                picassoRequestCreator.l().Q((ImageView)target);
            }
        }else {
            picassoRequestCreator.Q((ImageView)target);
        }
    }
}
