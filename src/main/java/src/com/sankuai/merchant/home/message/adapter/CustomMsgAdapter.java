/*
 * Renders custom chat messages whose byte payload is JSON carrying a numeric type, and wires their
 * clicks. parseMessageType reads that type, createView picks a layout from it, and bindView fills
 * the view in the matching branch. Types 1 and 2 show paged question lists whose page index lives
 * in QuestionIndexCache, keyed by the message uuid. Type 3 asks solved or unsolved and reports the
 * answer to the server, 4 is a horizontal category strip, 5 is rich text with images and up to two
 * link buttons, and 200 is a history chat block. Click handlers first record a tracking event,
 * then send text through ImManager, open a routed URI or start an image preview.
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

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.api.HomepageApiHolder;
import com.sankuai.merchant.home.message.QuestionIndexCache;
import com.sankuai.merchant.home.message.data.CustomMsgModel;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.ImCustomData;
import com.sankuai.merchant.home.message.im.ImManager;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.pictures.activity.NetImagePreviewActivity;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.ScreenUtil;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.ContentRelativeLayout;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat message adapter for the custom types; its only state is the store id, the employee info and
 * the set of handled types fixed at construction.
 */
public class CustomMsgAdapter implements IGeneralMsgAdapter {

    /**
     * Sent as currentPage_poi_id with the solved and unsolved click events.
     */
    private int poiId;
    /**
     * Supplies the employee id sent with each solve-status report.
     */
    private EmployeeInfo employeeInfo;

    /**
     * Types this adapter claims; parseMessageType returns 0 for unparsable payloads, and 0 is not
     * in the set.
     */
    private Set<Integer> viewTypes;

    /**
     * Sends the text as a new chat message through the ImManager singleton; category clicks and
     * action-type-1 question clicks both end here.
     */
    public void sendText(String text) {
        ImManager.getInstance().sendTextMessage(text);
    }

    /**
     * The string is parsed as a Uri and handed to IntentRouter, so it must be non-null.
     */
    public void openUrl(Context context, @NonNull String url) {
        IntentRouter.openUri(context, Uri.parse(url));
    }

    public CustomMsgAdapter(EmployeeInfo employeeInfo, int poiId) {
        // The six values match exactly the types createView inflates a layout for.
        viewTypes = new HashSet<>(Arrays.asList(1,
                2, 3,
                4,
                5, 200));
        this.employeeInfo = employeeInfo;
        this.poiId = poiId;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void release() {

    }

    public void refreshPage() {

    }

    /**
     * Returns the field itself, so callers see the set built in the constructor rather than a
     * copy.
     */
    @Override
    public Set<Integer> getViewTypes() {
        return viewTypes;
    }

    @Override
    public int getViewType(GeneralMessage message) {
        // Decodes the payload again on every call; nothing is cached between getViewType,
        // createView and bindView.
        return parseMessageType(message);
    }

    @NonNull
    @Override
    public View createView(Context context, UIMessage<GeneralMessage> uiMessage, ViewGroup viewGroup) {
        // Each branch inflates a layout with the parent only for layout params and does not attach
        // it; the chat list attaches the view itself.
        int viewType = getViewType(uiMessage.getRawMsg());
        if (1 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_common_question, viewGroup, false);
        } else if (3 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_solve_question, viewGroup, false);
        } else if (2 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_auto_question, viewGroup, false);
        } else if (4 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_question_category, viewGroup, false);
        } else if (5 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_resolve_rich_question, viewGroup, false);
        } else if (200 == viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_layout_im_history_chat, viewGroup, false);
        }
        return null;
    }

    /**
     * Maps a message to its custom type, using 0 for anything unusable: a null message, null data,
     * or JSON that cannot be parsed.
     */
    public static int parseMessageType(GeneralMessage message) {
        if (message == null) {
            return 0;
        }
        if (message.getData() == null) {
            return 0;
        }
        String payload = null;
        try {
            // If UTF-8 were unsupported, payload stays null; Gson returns null for a null string,
            // and the getData call then throws inside the second try, so the result is 0.
            payload = new String(message.getData(), "UTF-8");
        } catch (UnsupportedEncodingException ignore) {}
        CustomMsgModel model = null;
        try {
            ImCustomData messageModel = GsonProvider.getGson().fromJson(payload, ImCustomData.class);
            // Any parse error, or a payload without a data object, leaves model null and ends at
            // 0. Otherwise the model's type is returned; for example, a data object with type 5
            // yields 5.
            model = messageModel.getData();
        } catch (Exception ignore) {

        }
        if (null == model) {
            return 0;
        }
        return model.getType();
    }

    /**
     * Records a click event rather than a view event, choosing the event id by fromBatchQuestion
     * (true for type-2 lists), and puts the question id under both the matter_id and id keys.
     */
    private void reportQuestionExposure(final CustomMsgModel.CustomMsgQuestion question, boolean fromBatchQuestion) {
        if (question == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("matter_id", question.getQuestionId());
        map.put("id", question.getQuestionId());
        StatisticsTracker.trackClick(fromBatchQuestion ? "b_merchant_bpgqsttj_mc" : "b_merchant_v2j1raw3_mc", map,"c_merchant_hhefbp33");
    }

    @Override
    public void bindView(View view, UIMessage<GeneralMessage> uiMessage) {
        GeneralMessage msg = uiMessage.getRawMsg();
        // Decodes with the platform default charset, unlike parseMessageType, and reparses the
        // whole payload for binding.
        String payload = new String(msg.getData());
        final ImCustomData messageModel = GsonProvider.getGson().fromJson(payload, ImCustomData.class);
        // Stamps the UI message uuid onto the model so the page index lookups and the paging
        // handlers all key on the same uuid.
        messageModel.setMsgUuid(uiMessage.getMsgUuid());
        final CustomMsgModel model = messageModel.getData();
        // A payload without data leaves the view as it was recycled.
        if (model == null) {
            return;
        }
        int viewType = getViewType(msg);
        if (viewType == 4) {
            RecyclerView recyclerView = view.findViewById(R.id.home_im_category_list);
            List<CustomMsgModel.Category> categories = model.getCategories();
            // A recycled view may already carry a CategoryAdapter; setup runs only when there is
            // none, so layout manager and decoration are not added again on each rebind.
            CategoryAdapter categoryAdapter = (CategoryAdapter) recyclerView.getAdapter();
            if (categoryAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(
                        view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                categoryAdapter = new CategoryAdapter(categories, new CategoryAdapter.OnCategoryClickListener() {
                    @Override
                    public void onClick(View itemView, CustomMsgModel.Category item) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", item.getTitle());
                        StatisticsTracker.trackClick("b_merchant_gr2sta5z_mc", map,"c_merchant_hhefbp33");
                        sendText(item.getTitle());
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Views being removed report NO_POSITION (-1), so they get only the right
                        // margin.
                        int position = parent.getChildAdapterPosition(view);
                        // 第一个Item左侧留出头像的位置
                        if (position == 0) {
                            outRect.left = view.getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.home_im_avatar_radius) + BaseCommonView.SHARP_CORNER_LENGTH;
                        }
                        // 给Item设置一个右边距
                        outRect.right = ScreenUtil.dp2px(view.getContext(), 5f);
                    }
                });
                recyclerView.setAdapter(categoryAdapter);
            } else {
                // Reused adapter only swaps its data; layout manager and decoration stay as first
                // set.
                categoryAdapter.setCategories(categories);
            }
        } else if (viewType == 1 || viewType == 2) {
            // 强制设置最大宽度比例
            if (view instanceof ContentRelativeLayout) {
                // The sharp-corner length serves as the minimum left padding when the session's
                // right padding is 0.
                applyMaxWidthRate((ContentRelativeLayout) view, uiMessage, BaseCommonView.SHARP_CORNER_LENGTH);
            }
            //标示当前页码
            int index = QuestionIndexCache.getInstance().getQuestionIndex(messageModel.getMsgUuid(), model.getQuestions());
            // Questions for the cached page index of this message.
            List<CustomMsgModel.CustomMsgQuestion> questions = model.getQuestionsByPage(index);
            TextView title = view.findViewById(R.id.home_question_title);
            // The title is set before the empty check, so it shows even when the page has no
            // questions.
            title.setText(model.getTitle());
            // With no questions on this page, only the title is refreshed and the question rows are
            // cleared; the paging controls keep their previous state.
            if (ListUtils.isListEmpty(questions)) {
                ((LinearLayout) view.findViewById(R.id.home_question_container)).removeAllViews();
                return;
            }
            // Only some layouts contain a previous button, hence the null check.
            if (null != view.findViewById(R.id.home_btn_previous)) {
                View previousButton = view.findViewById(R.id.home_btn_previous);
                // Disabled on the first page (index 0).
                previousButton.setEnabled(index != 0);
                previousButton.setOnClickListener(v -> goToPreviousPage(messageModel, model, v));
            }
            View nextButton = view.findViewById(R.id.home_btn_next);
            // True when questions remain beyond this page: with index 0, six questions give 6 < 6,
            // false; seven give true. With index 1 and 13 questions, 12 < 13 is true.
            boolean dataAvailable = (index + 1) * 6 < model.getQuestions().size();
            // Type 2 enables the next button by dataAvailable and hides the whole paging group for
            // a single page; type 1 only toggles group_next and leaves the next button enabled.
            if (viewType == 2) {
                nextButton.setEnabled(dataAvailable);
                Group group = view.findViewById(R.id.group_page);
                group.setVisibility((index == 0 && !dataAvailable) ? View.GONE : View.VISIBLE);
            } else {
                Group group = view.findViewById(R.id.group_next);
                group.setVisibility((index == 0 && !dataAvailable) ? View.GONE : View.VISIBLE);
            }
            // viewType is passed so goToNextPage can pick the tracking event.
            nextButton.setOnClickListener(
                    v -> goToNextPage(viewType, messageModel, model, v));

            LinearLayout container = view.findViewById(R.id.home_question_container);
            // Cleared before adding rows so a recycled view does not stack the rows from its
            // previous message.
            container.removeAllViews();
            for (final CustomMsgModel.CustomMsgQuestion question : questions) {
                // Each row is newly inflated, so no listener from an earlier bind survives on it.
                View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.home_layout_im_auto_question_item, (ViewGroup) view, false);
                // Rows use 0 as the minimum padding instead of the corner length.
                applyMaxWidthRate((ContentRelativeLayout) contentView, uiMessage, 0);
                TextView titleView = contentView.findViewById(R.id.home_common_question_message);
                titleView.setText(question.getTitle());
                // Type-1 lists log an extra view event for each row.
                if (viewType == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", question.getQuestionId());
                    StatisticsTracker.trackView("b_merchant_v2j1raw3_mv",map, "c_merchant_hhefbp33");
                }
                // Action type 1 sends the question title, and type 2 opens its URL when present;
                // any other value leaves the row without a click handler.
                if (question.getActionType() == 1) {
                    contentView.setOnClickListener(v -> onQuestionSendClick(question, viewType, v));
                } else if (question.getActionType() == 2) {
                    if (!TextUtils.isEmpty(question.getUrl())) {
                        contentView.setOnClickListener(v -> onQuestionLinkClick(question, viewType, v));
                    }
                }
                // Every row logs this view event whatever its type.
                Map<String, Object> map = new HashMap<>();
                map.put("id", question.getQuestionId());
                StatisticsTracker.trackView("b_merchant_6yyjpsmw_mv",map, "c_merchant_hhefbp33");
                container.addView(contentView);
            }
        } else if (viewType == 3) {
            ((TextView) view.findViewById(R.id.home_solve_question_content)).setText(model.getMessage());
            TextView solvedButton = view.findViewById(R.id.home_solve_question_solved_button);
            TextView unsolvedButton = view.findViewById(R.id.home_solve_question_unsolved_button);
            // Both buttons report the same question with status 1 (solved) or 2 (unsolved).
            solvedButton.setOnClickListener(v -> onSolvedClick(model, v));
            unsolvedButton.setOnClickListener(v -> onUnsolvedClick(model, v));
        } else if (viewType == 5) {
            // Unlike types 1 and 2, this path does not check the view's class before the cast.
            applyMaxWidthRate((ContentRelativeLayout) view, uiMessage, 0);
            TextView text = view.findViewById(R.id.home_im_msg_text);
            // Empty text hides the text view so the images sit at the top.
            if (TextUtils.isEmpty(model.getText())) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(model.getText());
            }
            LinearLayout images = view.findViewById(R.id.home_im_msg_rich_content);
            List<CustomMsgModel.MsgButton> imageButtons = model.getImages();
            // Cleared first so a recycled view shows only this message's images.
            images.removeAllViews();
            if (imageButtons != null && imageButtons.size() > 0) {
                // One list shared by all image handlers; by the time a user taps, it holds every
                // non-empty URL, so the preview can page through all images.
                final List<String> urls = new ArrayList<>();
                for (int i = 0; i < imageButtons.size(); i++) {
                    final CustomMsgModel.MsgButton button = imageButtons.get(i);
                    // Buttons with an empty URL are skipped, so a position in urls can differ from
                    // the one in imageButtons.
                    if (!TextUtils.isEmpty(button.getUrl())) {
                        urls.add(button.getUrl());
                        ImageView imgView = (ImageView) LayoutInflater.from(view.getContext()).
                                inflate(R.layout.home_layout_im_resolve_rich_question_img, (ViewGroup) view, false);
                        images.addView(imgView);
                        ImageLoader2.getInstance().load2(button.getUrl()).into(imgView);
                        // The preview opens at this button's URL; duplicate URLs resolve to their
                        // first occurrence.
                        imgView.setOnClickListener(v -> openImagePreview(urls, button, v));
                    }
                }
            }
            List<CustomMsgModel.MsgButton> richButtons = model.getButtons();
            MerchantButton btn1 = view.findViewById(R.id.home_im_rich_btn_1);
            MerchantButton btn2 = view.findViewById(R.id.home_im_rich_btn_2);
            // Both buttons are hidden first so a recycled view never keeps stale buttons; any
            // buttons after the second are ignored.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            if (richButtons == null || richButtons.size() == 0) {
                return;
            }
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(richButtons.get(0).getName());
            btn1.setOnClickListener(v -> onFirstButtonClick(richButtons, v));
            // The second button appears only when at least two buttons exist.
            if (richButtons.size() > 1) {
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(richButtons.get(1).getName());
                btn2.setOnClickListener(v -> onSecondButtonClick(richButtons, v));
            }
        } else if (viewType == 200) {
            // History chat shows the title and message as plain text.
            TextView title = view.findViewById(R.id.home_history_chat_title);
            title.setText(model.getTitle());
            TextView chatContainer = view.findViewById(R.id.home_history_chat_container);
            chatContainer.setText(model.getMessage());
        }
    }

    /**
     * Logs the previous-page event, steps the cached index back for this message uuid, then calls
     * refreshPage.
     */
    public final void goToPreviousPage(ImCustomData model, CustomMsgModel msgModel, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "上一页");
        StatisticsTracker.trackClick("b_merchant_1l8a0aaq_mc",map, "c_merchant_hhefbp33");
        QuestionIndexCache.getInstance().decrementQuestionIndex(model.getMsgUuid(), msgModel.getQuestions());
        refreshPage();
    }

    /**
     * Type 1 logs its own event with no parameters; otherwise the event id matches the
     * previous-page one and the name parameter tells the two apart. The cached index is then
     * advanced.
     */
    public final void goToNextPage(int viewType, ImCustomData model, CustomMsgModel msgModel, View view) {
        if (viewType == 1) {
            StatisticsTracker.trackClick("b_merchant_p2hlywas_mc",new HashMap<>(), "c_merchant_hhefbp33");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "下一页");
            StatisticsTracker.trackClick("b_merchant_1l8a0aaq_mc",map, "c_merchant_hhefbp33");
        }
        QuestionIndexCache.getInstance().advanceQuestionIndex(model.getMsgUuid(),
                msgModel.getQuestions());
        refreshPage();
    }

    /**
     * Logs the row click, then the exposure click chosen by list type, then sends the title as
     * chat text.
     */
    public final void onQuestionSendClick(CustomMsgModel.CustomMsgQuestion question, int viewType, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", question.getQuestionId());
        StatisticsTracker.trackClick("b_merchant_6yyjpsmw_mc", map, "c_merchant_hhefbp33");
        reportQuestionExposure(question, viewType == 2);
        sendText(question.getTitle());
    }

    /**
     * Same tracking as onQuestionSendClick, but routes to the question URL; bindView attaches it
     * only when that URL is non-empty.
     */
    public final void onQuestionLinkClick(CustomMsgModel.CustomMsgQuestion question, int viewType, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", question.getQuestionId());
        StatisticsTracker.trackClick("b_merchant_6yyjpsmw_mc", map,"c_merchant_hhefbp33");
        reportQuestionExposure(question, viewType == 2);
        openUrl(view.getContext(), question.getUrl());
    }

    /**
     * Logs with the store id, then reports status 1 for this question message.
     */
    public final void onSolvedClick(CustomMsgModel model, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage_poi_id", poiId);
        StatisticsTracker.trackClick("b_merchant_3bt5wjrq_mc", map, "c_merchant_hhefbp33");
        reportSolveStatus2(employeeInfo.getEmpId(), model.getQuestionMessageId(), model.getQuestionId(), 1);
    }

    /**
     * Same as onSolvedClick but with its own event and status 2.
     */
    public final void onUnsolvedClick(CustomMsgModel model, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage_poi_id", poiId);
        StatisticsTracker.trackClick("b_merchant_2u2kfh51_mc", map,"c_merchant_hhefbp33");
        reportSolveStatus2(employeeInfo.getEmpId(), model.getQuestionMessageId(), model.getQuestionId(), 2);
    }

    /**
     * The start position is the first index of this button's URL in the shared list.
     */
    public static final void openImagePreview(List<String> urls, CustomMsgModel.MsgButton button, View view) {
        Intent intent = NetImagePreviewActivity.createIntent(urls, urls.indexOf(button.getUrl()));
        view.getContext().startActivity(intent);
    }

    /**
     * Does nothing when the first button has no URL.
     */
    public static final void onFirstButtonClick(List<CustomMsgModel.MsgButton> buttons, View view) {
        String url = buttons.get(0).getUrl();
        if (!TextUtils.isEmpty(url)) {
            IntentRouter.openUri(view.getContext(), Uri.parse(url));
        }
    }

    /**
     * Only attached when at least two buttons exist, so index 1 is present.
     */
    public static final void onSecondButtonClick(List<CustomMsgModel.MsgButton> buttons, View view) {
        String url = buttons.get(1).getUrl();
        if (!TextUtils.isEmpty(url)) {
            IntentRouter.openUri(view.getContext(), Uri.parse(url));
        }
    }

    /**
     * Fires the solve-status call through MerchantRequest; the response is not read here.
     */
    private void reportSolveStatus2(int empId, long questionMessageId, int questionId, int solved) {
        new MerchantRequest<Object>()
                .setCall(HomepageApiHolder.getHomepageApiService().reportSolveStatus(empId, questionMessageId, questionId, solved)).execute();
    }

    /**
     * Sets the bubble's maximum width as a share of screen width: 1 minus (side spacing + 10) over
     * screen width, with 0.6 used when there is no session adapter or the result falls outside (0,
     * 1).
     */
    private void applyMaxWidthRate(ContentRelativeLayout layout, UIMessage<GeneralMessage> uiMessage, float minValue) {
        Context context = layout.getContext();
        float maxWidthRate = 0.6f;
        ICommonAdapter adapter = SessionContext.obtainCommonAdapter(layout);
        if (adapter != null) {
            // 左右间隙都是2个edge_padding
            float totalWidth = 2 * context.getResources().getDimension(R.dimen.xm_sdk_msg_layout_edge_padding)
                    // 左右边距
                    + 2 * context.getResources().getDimension(R.dimen.xm_sdk_chat_msg_margin_portrait);
            int[] padding = adapter.getPadding(uiMessage);
            // Only a four-element padding array counts; index 2 at 0 falls back to index 0 or
            // minValue, whichever is larger, otherwise the larger of indexes 0 and 2. The total is
            // doubled for both sides.
            if (padding != null && padding.length == 4) {
                if (padding[2] == 0) {
                    totalWidth += 2 * Math.max(padding[0], minValue);
                } else {
                    totalWidth += 2 * Math.max(padding[0], padding[2]);
                }
            }
            int avatarSize = adapter.getAvatarSize(uiMessage);
            // A negative avatar size is left out of the total.
            if (avatarSize >= 0) {
                totalWidth += 2 * avatarSize;
            }

            if (totalWidth > 0) {
                // For example, 300 px of spacing on a 1080 px screen gives 1 - 310 / 1080, about
                // 0.71; 1100 px gives a negative rate and falls back to 0.6.
                maxWidthRate = 1 - (totalWidth + 10) / (float) UiUtils.getScreenWidth(context);
                if (maxWidthRate <= 0 || maxWidthRate >= 1) {
                    maxWidthRate = 0.6f;
                }
            }
        }
        layout.setMaxWidthRate(maxWidthRate);
    }
}
