/*
 * Builds a video cover: a network image with a play button and a tag image over it, all inflated
 * from one layout. Each constructor inflates the layout and caches the three child views. The
 * setters then change the picture, the play button's size, image and click handler, and the tag.
 */
package com.dianping.bizcomponent.widgets.container.headview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public class BizVideoFrontView extends FrameLayout {
    public DPNetworkImageView frontView;
    public ImageView playView;
    public ImageView videoTagImg;

    static {
        Paladin.record(-2557979332132786758L);
    }

    public BizVideoFrontView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BizVideoFrontView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BizVideoFrontView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 初始化布局
    private void initView(){
        // Passing this as the root attaches the layout's views as children of this FrameLayout, so
        // the findViewById calls below can find them.
        inflate(getContext(), Paladin.recordLayout(R.layout.biz_front_player_image_view), this);
        // Default params fill the parent; params given when a parent adds this view replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frontView = (DPNetworkImageView) findViewById(R.id.biz_player_image_view);
        playView = (ImageView) findViewById(R.id.player_button);
        videoTagImg = (ImageView) findViewById(R.id.biz_video_tag_image);
    }

    public DPNetworkImageView getFrontView(){
        return frontView;
    }
    public ImageView getPlayView(){
        return playView;
    }

    public void setPlayViewSize(int width, int height){
        if (playView == null) return;
        // The size changes only when the button already has margin layout params; otherwise the
        // call does nothing. Setting the params back makes the button lay out again at the new
        // size.
        if (playView.getLayoutParams() != null && playView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) playView.getLayoutParams();
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            playView.setLayoutParams(marginLayoutParams);
        }
    }
    public void setVideoTagImg(Drawable drawable){
        if (videoTagImg == null) return;
        // Null only hides the tag and keeps the old drawable. A later non-null drawable makes
        // the tag visible again.
        if (drawable == null){
            videoTagImg.setVisibility(View.INVISIBLE);
        }else{
            videoTagImg.setImageDrawable(drawable);
            videoTagImg.setVisibility(View.VISIBLE);
        }
    }
    public void setImage(String url){
        frontView.setImage(url);
    }
    public void setOnPlayerClickListener(View.OnClickListener onClickListener){
        playView.setOnClickListener(onClickListener);
    }

    public void setPlayImage(Drawable playImage){
        playView.setImageDrawable(playImage);
    }
}
