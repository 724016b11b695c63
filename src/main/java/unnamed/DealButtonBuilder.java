/*
 * Template for deal buttons. createButton inflates a button layout and styles it through
 * overridable hooks for text, size, colour and background. It then sends each click to the
 * subclass's onButtonClick. The isPrimary flag chooses between the primary and the secondary
 * colour and background hooks. Subclasses must supply the label and the click behaviour. The
 * defaults give a blue background with white text for primary buttons and a grey background for
 * secondary ones. Every concrete method first asks the patch proxy whether to dispatch before
 * running its own body.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public abstract class DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Button createButton(final Context context, final FoodDealDetail dealDetail,
            boolean isPrimary, final ButtonFactory.ButtonListener listener) {
        // The boolean flag is boxed as a Byte of 1 or 0 so it can travel in the Object array
        // handed to the patch proxy.
        Object[] os = {context, dealDetail, new Byte(isPrimary ? (byte) 1 : (byte) 0), listener};
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13149679)) {
            return (Button) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13149679);
        }
        Resources res = context.getResources();
        // The button is inflated with no parent, so the layout params on the XML root are not
        // applied until the caller adds the button to a container.
        final Button button = (Button) LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.deal_btn), null);
        button.setText(getButtonText());
        // setTextSize(float) reads its argument as sp, so getButtonTextSize has to return an sp
        // value and not pixels.
        button.setTextSize(getButtonTextSize(context));
        button.setTextColor(isPrimary ? getPrimaryTextColor(res) : getSecondaryTextColor(res));
        button.setBackgroundResource(isPrimary ? getPrimaryBackground() : getSecondaryBackground());
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        // The anonymous listener captures the final context, deal detail, button and listener, so
        // onButtonClick later gets the same objects createButton was given.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(context, dealDetail, button, listener);
            }
        });
        return button;
    }

    /**
     * Label shown on the button; each subclass must supply it.
     */
    public abstract String getButtonText();

    public int getPrimaryBackground() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14079629)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14079629);
        }
        return com.meituan.android.paladin.a.d(R.drawable.biz_button_blue);
    }

    public int getPrimaryTextColor(Resources resources) {
        Object[] os = {resources};
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2077190)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2077190);
        }
        return resources.getColor(R.color.biz_white);
    }

    public int getSecondaryBackground() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1543894)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1543894);
        }
        return com.meituan.android.paladin.a.d(R.drawable.biz_button_grey);
    }

    public int getSecondaryTextColor(Resources resources) {
        Object[] os = {resources};
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16165672)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16165672);
        }
        return resources.getColor(R.color.biz_more_text_normal);
    }

    public float getButtonTextSize(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = DealButtonBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11251725)) {
            return (Float) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11251725);
        }
        // getDimension gives the dimension in pixels, already scaled for the screen. pxToSp turns
        // it back into the unit that setTextSize expects.
        return ScreenUtils.pxToSp(context, context.getResources().getDimension(R.dimen.sp_13));
    }

    /**
     * Click hook. It receives the button itself so a subclass can change it, for example its text
     * or its enabled state, in response to the click.
     */
    public abstract void onButtonClick(Context context, FoodDealDetail detail, Button button,
            ButtonFactory.ButtonListener listener);
}
