/*
 * A header block that inflates its own layout and shows an icon, title, HTML description and user
 * count taken from an AttributeConfig. bindConfig either hides the tab, guide and miji tab, or
 * wires the description to an intro screen and the guide to a URI. setMijiTab and hideMijiTab
 * control the miji tab afterwards, so a bindConfig call without deal info after setMijiTab hides
 * it again. AttributeConfig is the Parcelable carrier handed to ProjectIntroduceActivity.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.ProjectIntroduceActivity;
import com.sankuai.merchant.deal.data.Bluehint;

import unnamed.DealTypeResources;
import unnamed.UriRouter;

public class DealHeaderBlock extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView userCountView;
    public TextView guideView;
    public RelativeLayout mijiTab;
    public TextView mijiDescView;
    public View selectTabView;

    static {
        Paladin.record(-7392780494799843300L);
    }

    public DealHeaderBlock(Context context) {
        super(context);
        initViews();
    }

    public DealHeaderBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DealHeaderBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the parent, so the layout's views become children here and
        // the lookups below search within them.
        inflate(getContext(), Paladin.trace(R.layout.deal_dealmanager_header), this);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        userCountView = (TextView) findViewById(R.id.user_count);
        guideView = (TextView) findViewById(R.id.guide);
        mijiTab = (RelativeLayout) findViewById(R.id.miji_tab);
        mijiDescView = (TextView) findViewById(R.id.miji_des);
        selectTabView = findViewById(R.id.select_tab);
    }

    public void bindConfig(boolean hasDealInfo, FragmentActivity activity, final AttributeConfig config) {
        iconView.setImageResource(config.imageRes);
        titleView.setText(config.titleRes);
        // The description string resource is rendered as HTML markup rather than as plain text.
        descriptionView.setText(Html.fromHtml(getContext().getString(config.descriptionRes)));

        // userCount fills the placeholder in the format string resource.
        userCountView.setText(getContext().getString(R.string.deal_projectmanager_user_count, config.userCount));

        if (!hasDealInfo) {
            selectTabView.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            mijiTab.setVisibility(View.GONE);
            // Clearing the listener undoes one set by an earlier bind that had deal info.
            descriptionView.setOnClickListener(null);
        } else {
            selectTabView.setVisibility(View.VISIBLE);
            descriptionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on a copy, so swapping descriptionRes for the one looked up from
                    // introUrl leaves the bound config unchanged for later clicks.
                    AttributeConfig c = config.copy();
                    c.descriptionRes = DealTypeResources.getDescriptionRes(config.introUrl);
                    getContext().startActivity(ProjectIntroduceActivity.createIntent(
                            getContext(), c));
                }
            });
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpUrl is parsed on each click from the config captured at bind time.
                    UriRouter.openUriDefault(getContext(), Uri.parse(config.jumpUrl));
                }
            });
        }

    }

    public void setMijiTab(final Bluehint bluehint) {
        // A needSmartRecommend value of 0 hides the tab; any other value shows it with the hint
        // text and a click that opens the hint's jump URL. bluehint is dereferenced directly, so
        // it must not be null.
        if (bluehint.getNeedSmartRecommend() == 0) {
            mijiTab.setVisibility(GONE);
        } else {
            mijiTab.setVisibility(VISIBLE);
            mijiDescView.setText(bluehint.getContent());
            mijiTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriRouter.openUriDefault(getContext(), Uri.parse(bluehint.getJumpUrl()));
                }
            });
        }
    }

    public void hideMijiTab() {
        mijiTab.setVisibility(GONE);
    }

    /**
     * Holder of resource ids, a count, a jump URL and two flags; introUrl is an int that
     * DealTypeResources maps to a description resource.
     */
    public static class AttributeConfig implements Parcelable {
        public int introUrl;
        public int imageRes;
        public int titleRes;
        public int descriptionRes;
        public int userCount;
        public String jumpUrl;
        public int flagF;
        public int flagH;

        public AttributeConfig(int introUrl, int imageRes, int titleRes, int descriptionRes, int userCount, String jumpUrl, int flagF, int flagH) {
            this.introUrl = introUrl;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.userCount = userCount;
            this.jumpUrl = jumpUrl;
            this.flagF = flagF;
            this.flagH = flagH;
        }

        public static final Creator<AttributeConfig> CREATOR = new Creator<AttributeConfig>() {
            @Override
            public AttributeConfig createFromParcel(Parcel source) {
                return new AttributeConfig(source);
            }

            @Override
            public AttributeConfig[] newArray(int size) {
                return new AttributeConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here and the read order in the Parcel constructor must match field
            // for field: introUrl goes seventh, not first as in the main constructor.
            dest.writeInt(imageRes);
            dest.writeInt(titleRes);
            dest.writeInt(descriptionRes);
            dest.writeInt(userCount);
            dest.writeString(jumpUrl);
            dest.writeInt(flagF);
            dest.writeInt(introUrl);
            dest.writeInt(flagH);
        }

        public AttributeConfig(Parcel src) {
            imageRes = src.readInt();
            titleRes = src.readInt();
            descriptionRes = src.readInt();
            userCount = src.readInt();
            jumpUrl = src.readString();
            flagF = src.readInt();
            introUrl = src.readInt();
            flagH = src.readInt();
        }

        /**
         * Field-by-field copy; jumpUrl is an immutable String, so sharing the reference is enough.
         */
        public AttributeConfig copy() {
            return new AttributeConfig(introUrl, imageRes, titleRes, descriptionRes, userCount, jumpUrl, flagF, flagH);
        }
    }
}
