/*
 * Builds a hotel share image: initViews inflates a template and keeps its child views, loadImage
 * asks Picasso to load the bean's normalized image URL into an ImageTarget, and fillTemplate puts
 * the bean's hotel fields into the template and returns a capture of it through the callback. When
 * too few of the bean's hotel fields are filled, fillTemplate skips the template and returns the
 * bitmap it was given unchanged. fillTemplate dereferences the views set by initViews, so
 * initViews must run first. Each method first offers its call to PatchProxy, and a registered
 * patch replaces the body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelShareView extends ShareTemplateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-940676320957980249L);
    }

    /**
     * Detached root of the inflated template, which is what captureView renders; the fields below
     * are its children.
     */
    public View rootView;
    public ImageView imageBack;
    public TextView hotelScore;
    public TextView hotelDesc;
    public TextView hotelLevel;
    public TextView hotelArea;
    public TextView hotelAddress;
    public TextView hotelLandMark;

    public HotelShareView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1792379)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1792379);
        }
    }

    /**
     * Counts three groups of fields, and each group counts once however many of its fields are
     * set: score, description or level; area; address or landmark name. Fewer than two groups
     * present counts as sparse. For example, a bean with only hotelArea set gives count 1 and
     * returns true, while area plus landmark gives 2 and returns false.
     */
    private boolean isInfoSparse(MiniProgramBaseBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, 15498185)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, 15498185);
        }
        int count = 0;
        // The group counts when at least one of its three fields is non-empty.
        if (!(TextUtils.isEmpty(bean.hotelScore) && TextUtils.isEmpty(bean.hotelDescription) && TextUtils.isEmpty(bean.hotelLevel))) {
            count++;
        }
        if (!TextUtils.isEmpty(bean.hotelArea)) {
            count++;
        }
        if (!(TextUtils.isEmpty(bean.addressName) && TextUtils.isEmpty(bean.landMarkName))) {
            count++;
        }
        return count < 2;
    }

    @Override
    public void fillTemplate(MiniProgramBaseBean bean, Bitmap bitmap, BitmapCallback listener) {
        if (PatchProxy.isSupport(new Object[]{bean, bitmap, listener}, this, changeQuickRedirect, 11613927)) {
            PatchProxy.accessDispatch(new Object[]{bean, bitmap, listener}, this, changeQuickRedirect, 11613927);
            return;
        }
        // Sparse data falls back to the plain image, so the listener gets the input bitmap and no
        // view is touched.
        if (isInfoSparse(bean)) {
            if (listener != null) {
                listener.onResult(bitmap);
            }
            return;
        }
        imageBack.setImageBitmap(bitmap);
        if (!TextUtils.isEmpty(bean.hotelScore)) {
            SpannableString spannableString = new SpannableString(bean.hotelScore);
            // The pattern is anchored and its dot group is not optional, so find() matches at most
            // once and only a leading decimal. For "4.8分" the span covers "4.8", while "5分" has no
            // match and gets no span.
            Matcher matcher = Pattern.compile("^[0-9]+(\\.[0-9]*)").matcher(bean.hotelScore);
            // The second argument set to true makes the size 15 dip rather than 15 pixels.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
            while (matcher.find()) {
                spannableString.setSpan(absoluteSizeSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            hotelScore.setText(spannableString);
        } else {
            // An empty score hides its view instead of leaving a blank line.
            hotelScore.setVisibility(View.GONE);
        }
        IntentFactory.setTextOrHide(hotelDesc, bean.hotelDescription);
        // Level is set directly, unlike its neighbours, so its view stays visible even when the
        // level is empty.
        hotelLevel.setText(bean.hotelLevel);
        IntentFactory.setTextOrHide(hotelAddress, bean.addressName);
        IntentFactory.setTextOrHide(hotelLandMark, bean.landMarkName);
        IntentFactory.setTextOrHide(hotelArea, bean.hotelArea);
        if (listener != null) {
            // The result is the rendered template with the fields above, not the original bitmap.
            listener.onResult(captureView(rootView));
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8827934)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8827934);
            return;
        }
        // Inflated with no parent, so the template is never attached to a window; the layout ID
        // goes through Paladin.resolve first.
        rootView = View.inflate(context, Paladin.resolve(R.layout.share_hotel_template_layout), null);
        imageBack = (ImageView) rootView.findViewById(R.id.img_back);
        hotelScore = (TextView) rootView.findViewById(R.id.hotel_score);
        hotelDesc = (TextView) rootView.findViewById(R.id.hotel_desc);
        hotelLevel = (TextView) rootView.findViewById(R.id.hotel_level);
        hotelArea = (TextView) rootView.findViewById(R.id.hotel_area);
        hotelAddress = (TextView) rootView.findViewById(R.id.hotel_address);
        hotelLandMark = (TextView) rootView.findViewById(R.id.hotel_land_market);
    }

    @Override
    public void loadImage(MiniProgramBaseBean bean, BitmapCallback listener) {
        if (PatchProxy.isSupport(new Object[]{bean, listener}, this, changeQuickRedirect, 5993288)) {
            PatchProxy.accessDispatch(new Object[]{bean, listener}, this, changeQuickRedirect, 5993288);
            return;
        }
        // The ImageTarget receives both the bean and the listener, so the loaded bitmap can be
        // paired with the data it belongs to.
        Picasso.with(context).load(BitmapConverter.normalizeUrl(bean.imageUrl)).X(new ImageTarget(bean, listener));
    }
}
