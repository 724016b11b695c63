/*
 * An on-screen digit keypad with a verify key, inflated from a layout and sized from the screen
 * width. Each digit key and the verify key first require a selected shop: if the shop config
 * reports shopId -1, a toast asks for a branch and the press is dropped. Otherwise a digit key
 * passes its Android key code to the ProgressListener7 through onProgress, and the verify key
 * calls onFinish and logs a tap event. The listener comes from the constructor or setDigitalImpl
 * and may be null, in which case presses are ignored.
 */
package com.dianping.merchant.t.consumereceipt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.NovaButton;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.ProgressListener7;
import unnamed.ScreenUtils2;
import unnamed.ShopConfig;

public class DigitalPadLinearLayout extends LinearLayout{
    
    /**
     * Receives key presses. It stays null after the XML constructor until setDigitalImpl is
     * called.
     */
    public ProgressListener7 digitalInputImpl;
    public View keyView;
    public Button one;
    public Button two;
    public Button three;
    public Button four;
    public Button five;
    public Button six;
    public Button seven;
    public Button eight;
    public Button nine;
    public Button zero;
    public NovaButton verifyButton;
    /**
     * Used for the toast and the statistics event fired from the click listeners, and set first in
     * setView.
     */
    public Context mContext;
    
    static {
        a.c(-3133487523008409497L);
    }
    public DigitalPadLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }
    
    /**
     * setView runs before the listener is stored, and clicks reach the listeners only once the
     * view is on screen after construction.
     */
    public DigitalPadLinearLayout(Context context, ProgressListener7 digitalInputImpl) {
        super(context);
        setView(context);
        this.digitalInputImpl = digitalInputImpl;
    }
    
    /**
     * keyCode is an Android KeyEvent constant from KEYCODE_0 to KEYCODE_9, not the digit itself:
     * KEYCODE_0 is 7 and KEYCODE_9 is 16.
     */
    private void digitNumKeyPressed(int keyCode){
        if (checkShopId()) {
            if (digitalInputImpl != null){
                digitalInputImpl.onProgress(keyCode);
            }
        }
    }
    
    private ShopConfig shopConfig() {
        // Looked up from the manager singleton on every check instead of being cached in this
        // view.
        return com.dianping.app.ShopConfigManager.getInstance().getShopConfig();
    }
    
    private boolean checkShopId() {
        // -1 means no shop is selected. The toast is shown on every such press.
        if (shopConfig().shopId() == -1) {
            Toast.makeText(mContext, "请选择分店", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    
    private void setKeyButton(){
        one = (Button) keyView.findViewById(R.id.one);
        one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_1);
            }
        });
        two = (Button) keyView.findViewById(R.id.two);
        two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_2);
            }
        });
        three = (Button) keyView.findViewById(R.id.three);
        three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_3);
            }
        });
        four = (Button) keyView.findViewById(R.id.four);
        four.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_4);
            }
        });
        five = (Button) keyView.findViewById(R.id.five);
        five.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_5);
            }
        });
        six = (Button) keyView.findViewById(R.id.six);
        six.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_6);
            }
        });
        seven = (Button) keyView.findViewById(R.id.seven);
        seven.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_7);
            }
        });
        eight = (Button) keyView.findViewById(R.id.eight);
        eight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_8);
            }
        });
        nine = (Button) keyView.findViewById(R.id.nine);
        nine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_9);
            }
        });
        zero = (Button) keyView.findViewById(R.id.zero);
        zero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digitNumKeyPressed(KeyEvent.KEYCODE_0);
            }
        });
        verifyButton = (NovaButton) keyView.findViewById(R.id.verifybutton);
        // The verify key starts disabled and this class never enables it, so a caller must enable
        // it through getVerifyButton.
        verifyButton.setEnabled(false);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkShopId()){
                    if(digitalInputImpl != null){
                        // The statistics event is sent only when a listener exists, after onFinish
                        // returns.
                        digitalInputImpl.onFinish();
                        GAHelper.instance().contextStatisticsEvent(mContext, "\u0044\u0050\u0047\u004a\u005f\u0069\u006e\u0064\u0065\u0078\u005f\u0043\u006f\u0075\u0070\u006f\u006e\u005f\u0056\u0065\u0072\u0069\u0066\u0079", null, "tap");
                    }
                }
            }
        });
        
    }
    
    private void setView(Context context){
        mContext = context; 
        keyView = LayoutInflater.from(context).inflate(a.d(R.layout.digital_pad_new_tablelayout), null);
        setKeyButton();
        // Each key's side is 4/17 of the screen width in integer pixels; for example, a 1080 px
        // screen gives 4320/17 = 254. setKeyButton must run first so the buttons exist.
        setKeyButtonSideLength(ScreenUtils2.getScreenWidth(context)*4/17);
        addView(keyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * This covers the ten digit keys only; the verify key keeps its own background.
     */
    public void setButtonBackgroundResource(int resource){
        one.setBackgroundResource(resource);
        two.setBackgroundResource(resource);
        three.setBackgroundResource(resource);
        four.setBackgroundResource(resource);
        five.setBackgroundResource(resource);
        six.setBackgroundResource(resource);
        seven.setBackgroundResource(resource);
        eight.setBackgroundResource(resource);
        nine.setBackgroundResource(resource);
        zero.setBackgroundResource(resource);
    }
    
    public void setKeyViewBackgroundResource(int resource){
        keyView.setBackgroundResource(resource);
    }
    
    public void setKeyButtonSideLength(int length){
        one.setHeight(length);
        one.setWidth(length);
        two.setHeight(length);
        two.setWidth(length);
        three.setHeight(length);
        three.setWidth(length);
        four.setHeight(length);
        four.setWidth(length);
        five.setHeight(length);
        five.setWidth(length);
        six.setHeight(length);
        six.setWidth(length);
        seven.setHeight(length);
        seven.setWidth(length);
        eight.setHeight(length);
        eight.setWidth(length);
        nine.setHeight(length);
        nine.setWidth(length);
        zero.setHeight(length);
        zero.setWidth(length);
        verifyButton.setHeight(length);
        // The verify key is as tall as a digit key and twice as wide, for example 254 by 508.
        verifyButton.setWidth(length*2);
    }
    
    public NovaButton getVerifyButton(){
        return verifyButton;
    }
    
    /**
     * This replaces any listener given to the constructor. Passing null still leaves the shop
     * check and its toast in place but makes every press a no-op after that.
     */
    public void setDigitalImpl(ProgressListener7 digitalInputImpl){
        this.digitalInputImpl = digitalInputImpl;
    }
}
