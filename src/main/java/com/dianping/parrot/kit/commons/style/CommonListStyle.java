package com.dianping.parrot.kit.commons.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;

/**
 * Style of the chat message list, read from the MessageList attributes of its layout: bubble
 * paddings, text colours and sizes, avatar size, photo backgrounds and sending indicators.
 * Sizes are in pixels; text sizes are given to TextView.setTextSize, so in sp.
 */
public class CommonListStyle extends Style {

    public int windowWidth;
    public int avatarWidth;
    public int avatarHeight;
    public int sendBubblePaddingLeft;
    public int sendBubblePaddingTop;
    public int sendBubblePaddingRight;
    public int sendBubblePaddingBottom;
    public int receiveBubblePaddingLeft;
    public int receiveBubblePaddingTop;
    public int receiveBubblePaddingRight;
    public int receiveBubblePaddingBottom;
    public int sendBubbleTextColor;
    public float sendBubbleTextSize;
    public int receiveBubbleTextColor;
    public float receiveBubbleTextSize;
    public Drawable sendPhotoMsgBg;
    public Drawable receivePhotoMsgBg;
    public Drawable sendingProgressDrawable;
    public Drawable sendingIndeterminateDrawable;

    public CommonListStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonListStyle parse(Context context, AttributeSet attrs) {
        CommonListStyle style = new CommonListStyle(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        style.windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageList);
        try {
            int avatar = (int) (40 * density);
            style.avatarWidth = a.getDimensionPixelSize(R.styleable.MessageList_avatarWidth, avatar);
            style.avatarHeight = a.getDimensionPixelSize(R.styleable.MessageList_avatarHeight, avatar);
            int horizontal = (int) (12 * density);
            int vertical = (int) (8 * density);
            style.sendBubblePaddingLeft = a.getDimensionPixelSize(R.styleable.MessageList_sendBubblePaddingLeft, horizontal);
            style.sendBubblePaddingTop = a.getDimensionPixelSize(R.styleable.MessageList_sendBubblePaddingTop, vertical);
            style.sendBubblePaddingRight = a.getDimensionPixelSize(R.styleable.MessageList_sendBubblePaddingRight, horizontal);
            style.sendBubblePaddingBottom = a.getDimensionPixelSize(R.styleable.MessageList_sendBubblePaddingBottom, vertical);
            style.receiveBubblePaddingLeft = a.getDimensionPixelSize(R.styleable.MessageList_receiveBubblePaddingLeft, horizontal);
            style.receiveBubblePaddingTop = a.getDimensionPixelSize(R.styleable.MessageList_receiveBubblePaddingTop, vertical);
            style.receiveBubblePaddingRight = a.getDimensionPixelSize(R.styleable.MessageList_receiveBubblePaddingRight, horizontal);
            style.receiveBubblePaddingBottom = a.getDimensionPixelSize(R.styleable.MessageList_receiveBubblePaddingBottom, vertical);
            style.sendBubbleTextColor = a.getColor(R.styleable.MessageList_sendTextColor, Color.WHITE);
            style.receiveBubbleTextColor = a.getColor(R.styleable.MessageList_receiveTextColor, Color.parseColor("#333333"));
            // Sizes come in pixels and are handed to setTextSize as sp.
            style.sendBubbleTextSize = a.getDimension(R.styleable.MessageList_sendTextSize, 15 * density) / density;
            style.receiveBubbleTextSize = a.getDimension(R.styleable.MessageList_receiveTextSize, 15 * density) / density;
            style.sendPhotoMsgBg = a.getDrawable(R.styleable.MessageList_sendPhotoMsgBg);
            style.receivePhotoMsgBg = a.getDrawable(R.styleable.MessageList_receivePhotoMsgBg);
            style.sendingProgressDrawable = a.getDrawable(R.styleable.MessageList_sendingProgressDrawable);
            style.sendingIndeterminateDrawable = a.getDrawable(R.styleable.MessageList_sendingIndeterminateDrawable);
        } finally {
            a.recycle();
        }
        return style;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getAvatarWidth() {
        return avatarWidth;
    }

    public int getAvatarHeight() {
        return avatarHeight;
    }

    public int getSendBubblePaddingLeft() {
        return sendBubblePaddingLeft;
    }

    public int getSendBubblePaddingTop() {
        return sendBubblePaddingTop;
    }

    public int getSendBubblePaddingRight() {
        return sendBubblePaddingRight;
    }

    public int getSendBubblePaddingBottom() {
        return sendBubblePaddingBottom;
    }

    public int getReceiveBubblePaddingLeft() {
        return receiveBubblePaddingLeft;
    }

    public int getReceiveBubblePaddingTop() {
        return receiveBubblePaddingTop;
    }

    public int getReceiveBubblePaddingRight() {
        return receiveBubblePaddingRight;
    }

    public int getReceiveBubblePaddingBottom() {
        return receiveBubblePaddingBottom;
    }

    public int getSendBubbleTextColor() {
        return sendBubbleTextColor;
    }

    public float getSendBubbleTextSize() {
        return sendBubbleTextSize;
    }

    public int getReceiveBubbleTextColor() {
        return receiveBubbleTextColor;
    }

    public float getReceiveBubbleTextSize() {
        return receiveBubbleTextSize;
    }

    public Drawable getSendPhotoMsgBg() {
        return sendPhotoMsgBg;
    }

    public Drawable getReceivePhotoMsgBg() {
        return receivePhotoMsgBg;
    }

    public Drawable getSendingProgressDrawable() {
        return sendingProgressDrawable;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return sendingIndeterminateDrawable;
    }
}
