/*
 * Screen that lists customer feedbacks, filtered by deal, by a type tab (all, bad, unread,
 * unreplied) or by a label. onCreate reads intent extras into queryParams and filterType, builds
 * the header and list, then starts the deal loader. Completion of the deal load starts the
 * feedback loader, whose results refill the labels, tabs and list. The listeners and callbacks
 * share queryParams, filterType and nextOffset. Each handler that needs the first page sets
 * nextOffset to 0 before restarting the feedback loader.
 */
package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTDropdownView;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.StringUtils;
import unnamed.UiUtil;

public class CustomerFeedbackSingleActivity extends BaseActivity {


    @InjectView(R.id.deal_select)
    MTDropdownView dealSelector;

    @InjectView(R.id.load)
    LoadView loadView;

    @InjectView(R.id.list)
    PullAndLoadListView listView;

    @InjectView(R.id.noneItem)
    RelativeLayout none;


    /**
     * Header view that contains the type and label selectors.
     */
    View headerView;
    /**
     * Type tab buttons, filled by FeedbackLabelBuilder.populateLabels with each feedback response.
     */
    AutoLineAdjustViewGroup typesGroup;
    /**
     * Label buttons rebuilt by showLabels; their line limit is switched by toggleLabelExpansion.
     */
    AutoLineAdjustViewGroup labelsGroup;
    ViewGroup arrowContainer;
    Button moreLabelsButton;
    View noArrowDivider;



    /**
     * Paging cursor passed to the feedback loader; 0 requests the first page, and later values
     * come from the adapter after each page.
     */
    int nextOffset;
    CustomerFeedbackAdapter adapter;

    /**
     * offset holds the selected deal id, and label holds an optional label filter.
     */
    FeedbackQueryParams2 queryParams = new FeedbackQueryParams2();
    // 0 all, 1 bad, 2 unread, 3 unreplied
    int filterType = 0;
    /**
     * Starts false; the feedback callback keeps it equal to the header visibility it last set.
     */
    boolean headerVisible;
    /**
     * One selector spans the type tabs and the label buttons, so selecting one deselects the other
     * group.
     */
    SingleTabSelector labelSelector = new SingleTabSelector(this);
    
    /**
     * Linear scan with equals; a null label matches no tag and returns false.
     */
    public static boolean containsString(String[] tags, String label) {
    	for(String tag : tags){
    		if(tag.equals(label)){
    			return true;
    		}
    	}
    	return false;
    }

    SingleLabelClickListener labelClickListener = new SingleLabelClickListener(this);

    /**
     * Intent extras are read before any loader starts, because onCreateLoader reads queryParams
     * and filterType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_feedback_single);
        readIntentExtras(getIntent());
        setupViews();
        startLoader(dealCallbacks);
    }

    /**
     * A "dealid" extra takes precedence and clears label and type filters. Otherwise a non-empty
     * "labelname" becomes a label filter when "feedback_labelOrType" is true. When that flag is
     * false, the name is mapped to a type tab instead.
     */
    private void readIntentExtras(Intent intent) {
        int offset = intent.getIntExtra("dealid", -1);
        if (-1 != offset) {
            queryParams.setOffset(offset);
            filterType = 0;
            queryParams.setLabel(null);
        } else {
            String label = intent.getStringExtra("labelname");
            if (!StringUtils.isEmpty(label)) {
                boolean isType = intent.getBooleanExtra("feedback_labelOrType", false);
                if (isType) {
                    queryParams.setLabel(label);
                    filterType = 0;
                } else {
                    queryParams.setLabel(null);
                    // Names map to tab indexes; for example "unread" gives 2, and an unknown name
                    // such as "xyz" stays -1 and falls to filterType 0.
                    int tmp = -1;
                    switch(label) {
                        case "all": tmp = 0; break;
                        case "bad": tmp = 1; break;
                        case "unread": tmp = 2; break;
                        case "unreplied": tmp = 3; break;
                    }
                    switch(tmp) {
                        case 0: filterType = 0; break;
                        case 1: filterType = 1; break;
                        case 2: filterType = 2; break;
                        case 3: filterType = 3; break;
                        default: filterType = 0;
                    }
                }
            }
        }
    }

    private void setupViews() {
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated without a parent because it is added to the list through
        // addHeaderView.
        headerView = inflater.inflate(R.layout.customer_feedback_labels_header, null, false);
        typesGroup = (AutoLineAdjustViewGroup) headerView.findViewById(R.id.types);
        labelsGroup = (AutoLineAdjustViewGroup) headerView.findViewById(R.id.labels);
        arrowContainer = (ViewGroup) headerView.findViewById(R.id.arrow_container);
        moreLabelsButton = (Button) headerView.findViewById(R.id.more_labels);
        noArrowDivider = headerView.findViewById(R.id.no_arrow_divider);

        // Hands the arrow container and divider to the label group, which manages them together
        // with its line limit.
        labelsGroup.setArrow(arrowContainer, noArrowDivider);

        arrowContainer.setOnClickListener(new CustomerFeedbackSingleActivity$1(this));

        moreLabelsButton.setOnClickListener(new CustomerFeedbackSingleActivity$2(this));

        UiUtil.expandTouchArea(arrowContainer, 100.0F);

        adapter = new CustomerFeedbackAdapter(this, null);
        // The header is added before setAdapter, the order ListView requires on older platform
        // versions.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new CustomerFeedbackSingleActivity$3(this));

        listView.setOnLoadMoreListener(new CustomerFeedbackSingleActivity$4(this));

        loadView.setOnReloadListener(new CustomerFeedbackSingleActivity$5(this));

        dealSelector.setOnClickListener(new CustomerFeedbackSingleActivity$6(this));

        // The loading view is shown until the deal and feedback loaders deliver a result.
        loadView.showLoading(listView);
    }

    /**
     * The more-labels button's selected state records whether the labels are expanded; collapsing
     * limits them to 3 lines. requestLayout makes the new limit take effect.
     */
    final void toggleLabelExpansion() {
        if (!moreLabelsButton.isSelected()) {
            labelsGroup.setMaxLine(Integer.MAX_VALUE);
            labelsGroup.requestLayout();
            moreLabelsButton.setSelected(true);
        } else {
            labelsGroup.setMaxLine(3);
            labelsGroup.requestLayout();
            moreLabelsButton.setSelected(false);
        }
    }

    /**
     * Maps filterType to the tag of its tab button; an unknown value selects "all".
     */
    final void applyFilterSelection() {
        switch (filterType) {
            case 0:
                labelSelector.selectByTag("all");
                break;
            case 1:
                labelSelector.selectByTag("bad");
                break;
            case 2:
                labelSelector.selectByTag("unread");
                break;
            case 3:
                labelSelector.selectByTag("unreplied");
                break;
            default:
                labelSelector.selectByTag("all");
        }
    }

    /**
     * Color 1 gives an orange button and any other value gray. The text joins the name and count,
     * so "Tasty" with 12 shows "Tasty 12". The tag holds the bare name that findButtonByTag
     * matches.
     */
    void showLabels(List<CustomerFeedback.Label> labels) {
        labelsGroup.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            CustomerFeedback.Label label = labels.get(i);
            Button labelButton = null;
            if (label.getColor() == 1) {
                labelButton = AutoLineAdjustViewGroup.inflateOrangeLabel(this, getLayoutInflater());
            } else {
                labelButton = AutoLineAdjustViewGroup.inflateGrayLabel(this, getLayoutInflater());
            }
            labelButton.setText(label.getLabel() + " " + label.getFeedbackNum());
            labelButton.setTag(label.getLabel());
            labelsGroup.addView(labelButton);
            labelSelector.addButton(labelButton);
        }
    }

    /**
     * Picking a deal clears the label and type filters and restarts from the first page; deal id 0
     * is the default entry.
     */
    void reloadForDeal(int dealId) {
        queryParams.setOffset(dealId);
        queryParams.setLabel(null);
        filterType = 0;
        nextOffset = 0;
        startLoader(feedbackCallbacks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the first page only when both the request and result codes are 1.
        if (requestCode == 1 && resultCode == requestCode) {
            nextOffset = 0;
            startLoader(feedbackCallbacks);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Field initializers run at construction, so both callback objects exist before onCreate
     * starts a loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<CustomerFeedback>> feedbackCallbacks = new CustomerFeedbackSingleActivity$7(this);

    LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>> dealCallbacks = new CustomerFeedbackSingleActivity$8(this);

}
