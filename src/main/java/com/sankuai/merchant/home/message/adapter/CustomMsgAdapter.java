/*
 * Renders custom chat messages whose payload is a JSON object carrying a numeric type, choosing
 * one of six card layouts per type: paged question lists, a solved/unsolved prompt, a horizontal
 * category strip, a rich text-and-image card and a history note. getViewType decodes the payload
 * to find the type, createView inflates the matching layout, and bindView parses the payload again
 * to fill that layout. Paging state lives outside the adapter in CustomMsgQuestionRotator, keyed
 * by the message uuid, so each message keeps its own page. Clicks log statistics and then either
 * send a text message through XmSdkManager, open a URI, or report a solve status to the server.
 */
package com.sankuai.merchant.home.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.CustomMsgModel;
import com.sankuai.merchant.home.message.data.CustomMsgModel.Category;
import com.sankuai.merchant.home.message.data.CustomMsgModel.CustomMsgQuestion;
import com.sankuai.merchant.home.message.data.CustomMsgModel.MsgButton;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.ImCustomData;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewActivity;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.chatkit.widget.ContentRelativeLayout;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.GsonProvider;
import unnamed.HomepageApiHolder;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.ImageLoader5;
import unnamed.ListUtils;
import unnamed.CustomMsgQuestionRotator;
import unnamed.ScreenUtils;
import unnamed.UriRouter;
import unnamed.MerchantStatistics;

/**
 * One instance serves every custom message in a session. The only per-adapter state is the
 * padding, the employee and the POI id given at construction.
 */
public class CustomMsgAdapter implements IGeneralMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the types this adapter claims. Each value has a layout branch in createView and a
     * binding branch in bindView, so adding a type means changing all three places.
     */
    public Set<Integer> viewTypeSet;
    /**
     * Used as the fallback padding in adjustMaxWidth when the reported right padding is zero. It
     * is also added to the left offset of the first category item.
     */
    public int defaultPadding;
    /**
     * Supplies the employee id sent with solved and unsolved reports. Those clicks call into it
     * without a null check, so it must be non-null by then.
     */
    public EmployeeInfo employeeInfo;
    /**
     * Attached as a parameter to the solved and unsolved click statistics.
     */
    public long poiId;

    static {
        com.meituan.android.paladin.a.c(-3120312928769339773L);
    }

    public CustomMsgAdapter(EmployeeInfo employeeInfo, long poiId) {
        Object[] objArr = {employeeInfo, new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body is skipped. Every method below that follows this pattern behaves the same way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4534980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4534980);
            return;
        }
        this.defaultPadding = 17;
        // Fixed at construction. The set is not rebuilt later, so getViewTypes returns the same
        // instance each time.
        this.viewTypeSet = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 200));
        this.employeeInfo = employeeInfo;
        this.poiId = poiId;
    }

    /**
     * Decodes the message bytes as UTF-8 JSON into ImCustomData and returns the type of its inner
     * data. A null message, null bytes, malformed JSON or a missing data object all give 0, which
     * matches none of the layouts. A type outside the supported set is still returned unchanged.
     */
    public static int parseViewType(GeneralMessage generalMessage) {
        Object[] objArr = {generalMessage};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7874184)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7874184)).intValue();
        }
        if (generalMessage == null) {
            return 0;
        }
        if (generalMessage.getData() == null) {
            return 0;
        }
        String str = null;
        try {
            // If decoding fails, str stays null. Gson then returns null for it, and the getData
            // call below throws inside the try, so the method falls through to 0.
            str = new String(generalMessage.getData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        CustomMsgModel customMsgModel = null;
        try {
            // Any parse failure is swallowed here, including a JSON syntax error or an object
            // without data. customMsgModel is then left null.
            customMsgModel = GsonProvider.getGson().fromJson(str, ImCustomData.class).getData();
        } catch (Exception e) {
        }
        if (customMsgModel == null) {
            return 0;
        }
        return customMsgModel.getType();
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Called after a paging button has moved the rotator index. Here it does nothing, so the card
     * only shows the new page when something rebinds it, for example an override of this protected
     * hook.
     */
    protected void onPageChanged() {
    }

    @Override
    @NonNull
    public View createView(Context context, UIMessage<GeneralMessage> message, ViewGroup viewGroup) {
        Object[] objArr = {context, message, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5583174)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5583174);
        }
        // Decodes the raw payload again rather than reusing an earlier result. A message whose
        // payload fails to parse yields 0 here and gets no layout.
        int viewType = getViewType(message.getRawMsg());
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_common_question), viewGroup, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_solve_question), viewGroup, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_auto_question), viewGroup, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_question_category), viewGroup, false);
        } else if (viewType == 5) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_resolve_rich_question), viewGroup, false);
        } else if (viewType == 200) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_history_chat), viewGroup, false);
        }
        return view;
    }

    @Override
    public void bindView(View view, UIMessage<GeneralMessage> message) {
        Object[] objArr = {view, message};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13740324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13740324);
            return;
        }
        // Decodes with the platform default charset, unlike parseViewType, and without a try. A
        // malformed payload therefore throws here instead of being ignored.
        ImCustomData imCustomData = GsonProvider.getGson().fromJson(new String(message.getRawMsg().getData()), ImCustomData.class);
        // The uuid is the key CustomMsgQuestionRotator uses to remember which page this particular
        // message is on.
        imCustomData.setMsgUuid(message.getMsgUuid());
        CustomMsgModel customMsgModel = imCustomData.getData();
        if (customMsgModel != null) {
            int viewType = getViewType(message.getRawMsg());
            if (viewType == 1 || viewType == 2) {
                if (view instanceof ContentRelativeLayout) {
                    // The width cap is applied only when the root layout is a
                    // ContentRelativeLayout. Each question row below is capped as well.
                    adjustMaxWidth((ContentRelativeLayout) view, message, (float) this.defaultPadding);
                }
                // Asks the rotator for this message's current page, given its full question list.
                // Previous and next clicks move that stored index, so the page survives rebinding.
                int index = CustomMsgQuestionRotator.getInstance().getIndex(imCustomData.getMsgUuid(), customMsgModel.getQuestions());
                List<CustomMsgQuestion> questionsByPage = customMsgModel.getQuestionsByPage(index);
                TextView textView = (TextView) view.findViewById(R.id.home_question_title);
                String title = customMsgModel.getTitle();
                textView.setText(title);
                // With an empty page, only the title is bound and the question rows are cleared.
                // The paging buttons keep whatever listeners they had from an earlier bind.
                if (ListUtils.isEmpty(questionsByPage)) {
                    ((LinearLayout) view.findViewById(R.id.home_question_container)).removeAllViews();
                    return;
                }
                View previousButton = view.findViewById(R.id.home_btn_previous);
                if (previousButton != null) {
                    // Disabled on the first page, so page 0 cannot be rewound.
                    previousButton.setEnabled(index != 0);
                    previousButton.setOnClickListener(v -> onPreviousPage(imCustomData, customMsgModel, v));
                }
                View nextButton = view.findViewById(R.id.home_btn_next);
                // Six questions are shown per page
                boolean hasNextPage = (index + 1) * 6 < customMsgModel.getQuestions().size();
                // The paging controls are hidden when everything fits on the first page
                if (viewType == 2) {
                    nextButton.setEnabled(hasNextPage);
                    Group group = (Group) view.findViewById(R.id.group_page);
                    group.setVisibility(index == 0 && !hasNextPage ? View.GONE : View.VISIBLE);
                } else {
                    Group group2 = (Group) view.findViewById(R.id.group_next);
                    group2.setVisibility(index == 0 && !hasNextPage ? View.GONE : View.VISIBLE);
                }
                nextButton.setOnClickListener(v -> onNextPage(viewType, imCustomData, customMsgModel, v));
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.home_question_container);
                // Rows from a previous bind or page are removed before the current page's rows are
                // added.
                linearLayout.removeAllViews();
                for (CustomMsgQuestion question : questionsByPage) {
                    // Inflated against the card root for layout params only, then added to the
                    // question container further down.
                    View itemView = LayoutInflater.from(view.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_auto_question_item), (ViewGroup) view, false);
                    adjustMaxWidth((ContentRelativeLayout) itemView, message, (float) this.defaultPadding);
                    ((TextView) itemView.findViewById(R.id.home_common_question_message)).setText(question.getTitle());
                    // The type 1 card logs an extra exposure event for each row, on top of the
                    // exposure logged for every row further down.
                    if (viewType == 1) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("id", question.getQuestionId());
                        MerchantStatistics.writeViewTagWithParams("b_merchant_v2j1raw3_mv", hashMap, "c_merchant_hhefbp33");
                    }
                    // Action type 1 sends the question title as a chat message. Action type 2
                    // opens the question URL, but only if it is non-empty. Any other action type
                    // leaves the freshly inflated row without a click listener.
                    if (question.getActionType() == 1) {
                        itemView.setOnClickListener(v -> onQuestionAction(question, viewType, v));
                    } else if (question.getActionType() == 2 && !TextUtils.isEmpty(question.getUrl())) {
                        itemView.setOnClickListener(v -> onQuestionLink(question, viewType, v));
                    }
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("id", question.getQuestionId());
                    MerchantStatistics.writeViewTagWithParams("b_merchant_6yyjpsmw_mv", hashMap2, "c_merchant_hhefbp33");
                    linearLayout.addView(itemView);
                }
            } else if (viewType == 3) {
                // The solve prompt shows the message text. Its two buttons report status 1 or 2
                // for the question named in the model.
                TextView contentView = (TextView) view.findViewById(R.id.home_solve_question_content);
                contentView.setText(customMsgModel.getMessage());
                TextView solvedButton = (TextView) view.findViewById(R.id.home_solve_question_solved_button);
                TextView unsolvedButton = (TextView) view.findViewById(R.id.home_solve_question_unsolved_button);
                solvedButton.setOnClickListener(v -> onSolvedClick(customMsgModel, v));
                unsolvedButton.setOnClickListener(v -> onUnsolvedClick(customMsgModel, v));
            } else if (viewType == 4) {
                // The type 4 card is a horizontal list of categories. Tapping a category sends its
                // title as a chat message.
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_im_category_list);
                List<Category> categories = customMsgModel.getCategories();
                CategoryAdapter categoryAdapter = (CategoryAdapter) recyclerView.getAdapter();
                // The adapter, layout manager and decoration are set up only on the first bind of
                // this RecyclerView. Later binds only swap the data, so the item decoration is
                // never added twice and offsets do not stack.
                if (categoryAdapter == null) {
                    // An orientation of 0 is LinearLayoutManager.HORIZONTAL, and the layout is not
                    // reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
                    categoryAdapter = new CategoryAdapter(categories, new CategoryAdapter.OnCategoryClickListener() {
                        @Override
                        public void onCategoryClick(View itemView, Category category) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("name", category.getTitle());
                            MerchantStatistics.writeClickTagWithParams("b_merchant_gr2sta5z_mc", hashMap, "c_merchant_hhefbp33");
                            CustomMsgAdapter.this.speakText(category.getTitle());
                        }
                    });
                    recyclerView.setHasFixedSize(true);
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, itemView, parent, state);
                            // The first item is offset by the avatar radius plus the default padding
                            if (parent.getChildAdapterPosition(itemView) == 0) {
                                // Only the first item gets this left inset: the avatar radius
                                // dimension plus defaultPadding, which is 17. Every item gets a
                                // right gap of 5dp.
                                outRect.left = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.home_im_avatar_radius)
                                        + CustomMsgAdapter.getDefaultPadding(CustomMsgAdapter.this);
                            }
                            outRect.right = ScreenUtils.dp2px(itemView.getContext(), 5.0f);
                        }
                    });
                    recyclerView.setAdapter(categoryAdapter);
                } else {
                    categoryAdapter.updateCategories(categories);
                }
            } else if (viewType == 5) {
                // A fallback of 0 means that when the right padding is zero, the left padding
                // alone is used, with no minimum.
                adjustMaxWidth((ContentRelativeLayout) view, message, 0.0f);
                TextView msgTextView = (TextView) view.findViewById(R.id.home_im_msg_text);
                // An empty text hides the text view entirely rather than leaving
                // an empty line.
                if (TextUtils.isEmpty(customMsgModel.getText())) {
                    // The visibility is set in both branches so a recycled view does not keep the
                    // previous message's state.
                    msgTextView.setVisibility(View.GONE);
                } else {
                    msgTextView.setVisibility(View.VISIBLE);
                    msgTextView.setText(customMsgModel.getText());
                }
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.home_im_msg_rich_content);
                List<MsgButton> images = customMsgModel.getImages();
                // Images from an earlier bind are removed first. When the image list is null or
                // empty, the container stays empty.
                linearLayout2.removeAllViews();
                if (images != null && images.size() > 0) {
                    // Collects only the non-empty URLs, in order. The same list is shared by every
                    // image's click handler, so a tap opens the preview over all the images.
                    ArrayList arrayList = new ArrayList();
                    for (int i2 = 0; i2 < images.size(); i2++) {
                        MsgButton msgButton = images.get(i2);
                        if (!TextUtils.isEmpty(msgButton.getUrl())) {
                            arrayList.add(msgButton.getUrl());
                            ImageView imageView = (ImageView) LayoutInflater.from(view.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_im_resolve_rich_question_img), (ViewGroup) view, false);
                            linearLayout2.addView(imageView);
                            ImageLoader5.getInstance().load(msgButton.getUrl()).into(imageView);
                            // The preview start position is found with indexOf on the URL. With
                            // duplicate URLs, the preview opens at the first match.
                            imageView.setOnClickListener(v -> previewImage(arrayList, msgButton, v));
                        }
                    }
                }
                List<MsgButton> buttons = customMsgModel.getButtons();
                MerchantButton merchantButton = (MerchantButton) view.findViewById(R.id.home_im_rich_btn_1);
                MerchantButton merchantButton2 = (MerchantButton) view.findViewById(R.id.home_im_rich_btn_2);
                // Both buttons are hidden before being shown again, so stale buttons from a
                // recycled view disappear. Only the first two entries of the list are ever shown.
                merchantButton.setVisibility(View.GONE);
                merchantButton2.setVisibility(View.GONE);
                if (buttons != null && buttons.size() != 0) {
                    merchantButton.setVisibility(View.VISIBLE);
                    merchantButton.setText(buttons.get(0).getName());
                    merchantButton.setOnClickListener(v -> openFirstButton(buttons, v));
                    if (buttons.size() > 1) {
                        merchantButton2.setVisibility(View.VISIBLE);
                        merchantButton2.setText(buttons.get(1).getName());
                        merchantButton2.setOnClickListener(v -> openSecondButton(buttons, v));
                    }
                }
            } else if (viewType == 200) {
                ((TextView) view.findViewById(R.id.home_history_chat_title)).setText(customMsgModel.getTitle());
                ((TextView) view.findViewById(R.id.home_history_chat_container)).setText(customMsgModel.getMessage());
            }
        }
    }

    /**
     * Logs the paging click, moves this message's stored index back one page in the rotator, then
     * calls the page-changed hook. The view is not rebound here.
     */
    private void onPreviousPage(ImCustomData imCustomData, CustomMsgModel customMsgModel, View view) {
        Object[] objArr = {imCustomData, customMsgModel, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13035088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13035088);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("name", "上一页");
        MerchantStatistics.writeClickTagWithParams("b_merchant_1l8a0aaq_mc", hashMap, "c_merchant_hhefbp33");
        CustomMsgQuestionRotator.getInstance().rewindIndex(imCustomData.getMsgUuid(), customMsgModel.getQuestions());
        onPageChanged();
    }

    /**
     * The type 1 card logs its own event with no parameters. The type 2 card logs the same event
     * as the previous button, with a name parameter. Both then advance the rotator index for this
     * message's uuid.
     */
    private void onNextPage(int viewType, ImCustomData imCustomData, CustomMsgModel customMsgModel, View view) {
        Object[] objArr = {new Integer(viewType), imCustomData, customMsgModel, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2969693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2969693);
            return;
        }
        if (viewType == 1) {
            MerchantStatistics.writeClickTagWithParams("b_merchant_p2hlywas_mc", new HashMap(), "c_merchant_hhefbp33");
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("name", "下一页");
            MerchantStatistics.writeClickTagWithParams("b_merchant_1l8a0aaq_mc", hashMap, "c_merchant_hhefbp33");
        }
        CustomMsgQuestionRotator.getInstance().advanceIndex(imCustomData.getMsgUuid(), customMsgModel.getQuestions());
        onPageChanged();
    }

    /**
     * Handles an action type 1 question. It logs the click, reports it as coming from the type 2
     * card or not, then sends the question title as a chat message.
     */
    private void onQuestionAction(CustomMsgQuestion customMsgQuestion, int viewType, View view) {
        Object[] objArr = {customMsgQuestion, new Integer(viewType), view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9374014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9374014);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("id", customMsgQuestion.getQuestionId());
        MerchantStatistics.writeClickTagWithParams("b_merchant_6yyjpsmw_mc", hashMap, "c_merchant_hhefbp33");
        reportQuestionClick(customMsgQuestion, viewType == 2);
        speakText(customMsgQuestion.getTitle());
    }

    /**
     * Same logging as onQuestionAction, but it opens the question URL through the router instead
     * of sending text.
     */
    private void onQuestionLink(CustomMsgQuestion customMsgQuestion, int viewType, View view) {
        Object[] objArr = {customMsgQuestion, new Integer(viewType), view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4303014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4303014);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("id", customMsgQuestion.getQuestionId());
        MerchantStatistics.writeClickTagWithParams("b_merchant_6yyjpsmw_mc", hashMap, "c_merchant_hhefbp33");
        reportQuestionClick(customMsgQuestion, viewType == 2);
        openUrl(view.getContext(), customMsgQuestion.getUrl());
    }

    /**
     * Reports status 1 for the question referenced by the model. The employee id and the question
     * message id are passed along with the question id.
     */
    private void onSolvedClick(CustomMsgModel customMsgModel, View view) {
        Object[] objArr = {customMsgModel, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4228695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4228695);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("currentPage_poi_id", Long.valueOf(this.poiId));
        MerchantStatistics.writeClickTagWithParams("b_merchant_3bt5wjrq_mc", hashMap, "c_merchant_hhefbp33");
        reportSolveStatus2(this.employeeInfo.getEmpId(), customMsgModel.getQuestionMessageId(), customMsgModel.getQuestionId(), 1);
    }

    /**
     * Identical to onSolvedClick except for its statistics event and the reported status, 2.
     */
    private void onUnsolvedClick(CustomMsgModel customMsgModel, View view) {
        Object[] objArr = {customMsgModel, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 546586)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 546586);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("currentPage_poi_id", Long.valueOf(this.poiId));
        MerchantStatistics.writeClickTagWithParams("b_merchant_2u2kfh51_mc", hashMap, "c_merchant_hhefbp33");
        reportSolveStatus2(this.employeeInfo.getEmpId(), customMsgModel.getQuestionMessageId(), customMsgModel.getQuestionId(), 2);
    }

    @Override
    public void release() {
    }

    /**
     * Parses the string into a Uri and hands it to UriRouter's default route, using the given
     * context.
     */
    protected void openUrl(Context context, @NonNull String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12970206)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12970206);
            return;
        }
        UriRouter.openUriDefault(context, Uri.parse(str));
    }

    /**
     * Sends the string through XmSdkManager as an outgoing text message. Both question and
     * category taps go through here.
     */
    protected void speakText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8532680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8532680);
            return;
        }
        XmSdkManager.getInstance().sendTextMessage(str);
    }

    /**
     * Sets the largest fraction of screen width the bubble may use. The fraction is 1 - (reserved
     * + 10) / screen width, where reserved sums twice the bubble padding, twice the chat margin,
     * twice the larger side padding and twice the avatar size. For example, 10 + 20 padding and
     * margin give 60, side paddings 12 and 0 with fallback 17 add 34, and an avatar of 40 adds 80.
     * That is 174, and on a 1080 screen the rate is 1 - 184/1080, about 0.83.
     */
    private void adjustMaxWidth(ContentRelativeLayout contentRelativeLayout, UIMessage<GeneralMessage> message, float fallbackPadding) {
        Object[] objArr = {contentRelativeLayout, message, new Float(fallbackPadding)};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6866728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6866728);
            return;
        }
        Context context = contentRelativeLayout.getContext();
        // 0.6 is kept when there is no common adapter, or when the computed rate is not strictly
        // between 0 and 1, as on a very narrow screen.
        float maxWidthRate = 0.6f;
        ICommonAdapter commonAdapter = SessionContext.obtainCommonAdapter(contentRelativeLayout);
        if (commonAdapter != null) {
            float dimension = (context.getResources().getDimension(R.dimen.xm_sdk_msg_layout_padding_horizontal) * 2.0f) + (context.getResources().getDimension(R.dimen.xm_sdk_chat_msg_margin_portrait) * 2.0f);
            int[] padding = commonAdapter.getPadding(message);
            // Only a four-entry array is used, and only its first and third entries. When the
            // third is zero, the first is compared with the fallback padding instead.
            if (padding != null && padding.length == 4) {
                if (padding[2] == 0) {
                    dimension += Math.max(padding[0], fallbackPadding) * 2.0f;
                } else {
                    dimension += (float) (Math.max(padding[0], padding[2]) * 2);
                }
            }
            int avatarSize = commonAdapter.getAvatarSize(message);
            // A negative avatar size is skipped, so no space is reserved for an avatar.
            if (avatarSize >= 0) {
                dimension += (float) (avatarSize * 2);
            }
            if (dimension > 0.0f) {
                float rate = 1.0f - ((dimension + 10.0f) / UiUtils.getScreenWidth(context));
                if (rate > 0.0f && rate < 1.0f) {
                    maxWidthRate = rate;
                }
            }
        }
        contentRelativeLayout.setMaxWidthRate(maxWidthRate);
    }

    /**
     * Static accessor used by the anonymous item decoration in bindView to read defaultPadding.
     */
    public static int getDefaultPadding(CustomMsgAdapter adapter) {
        return adapter.defaultPadding;
    }

    @Override
    public int getViewType(GeneralMessage generalMessage) {
        Object[] objArr = {generalMessage};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11002274)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11002274)).intValue();
        }
        return parseViewType(generalMessage);
    }

    @Override
    public Set<Integer> getViewTypes() {
        return this.viewTypeSet;
    }

    /**
     * Does nothing for a null question. Otherwise it logs the question id under two keys, using
     * the auto-question event when the flag is true.
     */
    private void reportQuestionClick(CustomMsgQuestion customMsgQuestion, boolean fromAutoQuestion) {
        Object[] objArr = {customMsgQuestion, new Byte(fromAutoQuestion ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11538361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11538361);
        } else if (customMsgQuestion != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("matter_id", customMsgQuestion.getQuestionId());
            hashMap.put("id", customMsgQuestion.getQuestionId());
            MerchantStatistics.writeClickTagWithParams(fromAutoQuestion ? "b_merchant_bpgqsttj_mc" : "b_merchant_v2j1raw3_mc", hashMap, "c_merchant_hhefbp33");
        }
    }

    /**
     * Builds the reportSolveStatus call from the homepage service and executes it through
     * MerchantRequest. No result or error is handled here.
     */
    private void reportSolveStatus2(int empId, long questionMessageId, int questionId, int status) {
        Object[] objArr = {new Integer(empId), new Long(questionMessageId), new Integer(questionId), new Integer(status)};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7508230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7508230);
        } else {
            new MerchantRequest<>().setCall(HomepageApiHolder.getService().reportSolveStatus(empId, questionMessageId, questionId, status)).execute();
        }
    }

    private static void previewImage(List list, MsgButton msgButton, View view) {
        Object[] objArr = {list, msgButton, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5640475)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5640475);
            return;
        }
        // Opens the image preview over every collected URL, starting at the tapped image's
        // position in that list.
        Intent intent = NetImagePreviewActivity.createIntentForUrls(list, list.indexOf(msgButton.getUrl()));
        view.getContext().startActivity(intent);
    }

    private static void openFirstButton(List list, View view) {
        Object[] objArr = {list, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 952762)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 952762);
            return;
        }
        // Reads the first entry without a size check; bindView only attaches this handler when the
        // list is non-empty. An empty URL makes the tap do nothing.
        String url = ((MsgButton) list.get(0)).getUrl();
        if (!TextUtils.isEmpty(url)) {
            UriRouter.openUriDefault(view.getContext(), Uri.parse(url));
        }
    }

    private static void openSecondButton(List list, View view) {
        Object[] objArr = {list, view};
        ChangeQuickRedirect changeQuickRedirect = CustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8087758)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8087758);
            return;
        }
        // Reads the second entry; bindView only attaches this handler when the list holds more
        // than one button. An empty URL is ignored.
        String url = ((MsgButton) list.get(1)).getUrl();
        if (!TextUtils.isEmpty(url)) {
            UriRouter.openUriDefault(view.getContext(), Uri.parse(url));
        }
    }
}
