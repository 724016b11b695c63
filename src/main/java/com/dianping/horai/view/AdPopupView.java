/*
 * Full-screen popup that shows one advertising image with a close control. The constructor
 * inflates the layout and wires both clicks: the close image only dismisses, while the ad image
 * dismisses first and then forwards the click to the listener given to setOnAdClickListener.
 * setAdInfo loads the image from a URI. The public isShowing flag is kept in step by the
 * overridden showAsDropDown and dismiss.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dianping.horai.common.R;
import com.dianping.horai.utils.ImageLoadUtils;

public class AdPopupView extends PopupWindow {
    private Context context;
    private ImageView imageAd;
    private View.OnClickListener onAdClickListener;

    public boolean isShowing;

    public AdPopupView(Context context) {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the window a non-null background, which PopupWindow relies on for back-key
        // dismissal when it is focusable.
        setBackgroundDrawable(new BitmapDrawable());

        // -1 selects the platform's default show and hide animation.
        setAnimationStyle(-1);

        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_ad, null);

        imageAd = contentView.findViewById(R.id.image_ad);

        contentView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        imageAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback, so a listener that reopens the popup runs
                // after isShowing is already false.
                dismiss();
                if(onAdClickListener != null){
                    onAdClickListener.onClick(view);
                }
            }
        });

        setContentView(contentView);
    }

    public void setAdInfo(String advertUri){
        ImageLoadUtils.loadImageWithUri(context, imageAd, advertUri);
    }

    public void setOnAdClickListener(View.OnClickListener onClickListener){
        this.onAdClickListener = onClickListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }
}
