package unnamed;


import com.dianping.titansadapter.AbstractJSBPerformer;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantJSBPerformer;

/**
 * The merchant web container's JS bridge performer and its title bar: white bar, dark title, the
 * knb back/share icons, the load progress bar and the error page whose retry button reloads.
 */
public class MerchantTitleBarProvider extends JSBPerformerProvider implements HostConfig2 {

    private AbstractJSBPerformer performer;

    public void setPerformer(MerchantJSBPerformer performer) {
        this.performer = performer;
    }

    @Override
    public AbstractJSBPerformer getJsbPerformer() {
        if (performer == null) {
            performer = new MerchantJSBPerformer();
        }
        return performer;
    }

    @Override
    public HostConfig2 getPerformerFactory() {
        return this;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.white;
    }

    @Override
    public int getTitleColorRes() {
        return android.R.color.black;
    }

    @Override
    public float getTitleTextSize() {
        return 17f;
    }

    @Override
    public int getButtonLLTextColorRes() {
        return android.R.color.black;
    }

    @Override
    public int getButtonLRTextColorRes() {
        return android.R.color.black;
    }

    @Override
    public int getButtonRLTextColorRes() {
        return android.R.color.black;
    }

    @Override
    public int getButtonRRTextColorRes() {
        return android.R.color.black;
    }

    @Override
    public float getButtonLLTextSize() {
        return 15f;
    }

    @Override
    public float getButtonLRTextSize() {
        return 15f;
    }

    @Override
    public float getButtonRLTextSize() {
        return 15f;
    }

    @Override
    public float getButtonRRTextSize() {
        return 15f;
    }

    @Override
    public int getBackgroundColor() {
        return android.R.color.white;
    }

    @Override
    public int getTitleColor() {
        return R.color.platform_text_color_primary;
    }

    @Override
    public int getSubTitleColor() {
        return R.color.light_gray;
    }

    @Override
    public int getButtonLLColor() {
        return R.color.platform_text_color_primary;
    }

    @Override
    public int getButtonLRColor() {
        return R.color.platform_text_color_primary;
    }

    @Override
    public int getButtonRLColor() {
        return R.color.platform_text_color_primary;
    }

    @Override
    public int getButtonRRColor() {
        return R.color.platform_text_color_primary;
    }

    @Override
    public int getBackIconId() {
        return R.drawable.standard_knb_home_as_up_indicator;
    }

    @Override
    public int getCustomBackIconId() {
        return R.drawable.ic_web_back;
    }

    @Override
    public int getCloseIconId() {
        return R.drawable.ic_tips_close;
    }

    @Override
    public int getShareIconId() {
        return R.drawable.standard_knb_action_share;
    }

    @Override
    public int getMaskLayoutResId() {
        return R.layout.knb_web_error;
    }

    @Override
    public int getProgressDrawableResId() {
        return R.drawable.knb_web_progress;
    }

    @Override
    public int getMenuButtonId() {
        return R.id.knb_web_retry;
    }
}
