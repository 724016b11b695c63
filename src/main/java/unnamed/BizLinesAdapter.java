/*
 * Feeds a RecyclerView with one header row followed by one row per business-line group, where each
 * group row lists its staff members. The adapter copies incoming groups into its own list behind a
 * synthetic header entry, and getItemViewType and onCreateViewHolder pick the header or group
 * holder from that entry. Each group holder inflates a child view per employee, showing either a
 * description or clickable guessed-question tags, and forwards question and ask clicks to the
 * EmployeeQuestionCallback set through setListener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.sankuai.merchant.home.message.data.BizLinesListData;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.QuestionModel;
import com.sankuai.merchant.home.view.QuestionTagView;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答功能子行业和坐席适配器
 */
public class BizLinesAdapter extends RecyclerView.Adapter {
    /**
     * Read by PatchProxy at the start of the adapter's methods other than the listener and context
     * accessors; with no redirect, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-743351347769399293L);
    }

    public Context context;
    /**
     * Adapter-owned rows: index 0 is the header entry once a non-empty list has been set, and the
     * caller's groups follow in order.
     */
    public List<BizLinesListData> items;
    /**
     * May stay null; each click path checks it and reads it at click time, so a listener set after
     * binding still receives clicks.
     */
    public EmployeeQuestionCallback listener;

    public BizLinesAdapter(Context context, List<BizLinesListData> items) {
        Object[] objArr = { context, items };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11798958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11798958);
        } else {
            // Created before setHeaderAndItems runs, so an empty input leaves an empty, non-null
            // list and getItemCount returns 0.
            this.items = new ArrayList<>();
            this.context = context;
            setHeaderAndItems(items);
        }
    }
    /**
     * Copies the given groups behind a new header entry into the adapter's own list, so later
     * changes to the caller's list stay invisible until the next update; three groups give
     * [header, g1, g2, g3], four rows.
     */
    private void setHeaderAndItems(List<BizLinesListData> items) {
        Object[] objArr = { items };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12713368)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12713368);
        } else {
            // An empty input returns before the clear, so the rows from the previous call are
            // kept.
            if (CollectionUtils4.isEmptyList(items)) {
                return;
            }

            this.items.clear();
            BizLinesListData header = new BizLinesListData();
            header.setHeaderType();
            this.items.add(header);
            this.items.addAll(items);
        }
    }

    /**
     * notifyDataSetChanged redraws every row because setHeaderAndItems reports no item-level
     * changes.
     */
    public void updateData(@NonNull List<BizLinesListData> list) {
        Object[] objArr = { list };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10048306)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10048306);
        } else {
            setHeaderAndItems(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object[] objArr = { new Integer(position) };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10456096)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10456096)).intValue();
        } else {
            // The returned type is the value onCreateViewHolder passes straight to inflate as a
            // layout, so a new row kind needs a layout here and a matching holder branch there.
            return items.get(position).isHeaderType() ?
                    com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_list_header) :
                    com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_type_list_item);
        }
    }

    /**
     * Only group rows are bound; holders with adapter position -1 (RecyclerView.NO_POSITION) are
     * skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] objArr = { holder, new Integer(position) };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5595462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5595462);
        } else if (holder.getAdapterPosition() != -1 && (holder instanceof ItemViewHolder)) {
            ((ItemViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; the header check
     * repeats the expression from getItemViewType, so both must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = { parent, new Integer(viewType) };
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5604303)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5604303);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return viewType == com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_list_header) ?
                    new HeaderViewHolder(itemView) :
                    new ItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = BizLinesAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5348975)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5348975)).intValue();
        } else {
            // Counts the header too, so it is one more than the number of groups, or 0 before any
            // non-empty list.
            return items.size();
        }
    }

    /**
     * Holder for one group row: a title built from the group's business texts and a container
     * refilled with one employee view per employee on each bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public LinearLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = { BizLinesAdapter.this, itemView };
            ChangeQuickRedirect changeQuickRedirect = ItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10983304)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10983304);
            } else {
                // A view of the wrong type throws ClassCastException here, which is printed,
                // leaving the fields null for later binds.
                try {
                    this.titleView = (TextView)itemView.findViewById(R.id.home_business_type_item_title);
                    this.container = (LinearLayout)itemView.findViewById(R.id.home_business_man_container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Appends one employee view to the container in one of three modes: description text when
         * getDesc is non-empty, guessed-question tags when there is no description but questions
         * exist, otherwise only name, avatar and ask button.
         */
        private void bindEmployee(final EmployeeInfo employee) {
            Object[] objArr = { employee };
            ChangeQuickRedirect changeQuickRedirect = ItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7750500)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7750500);
                return;
            }
            // Inflated with a null parent, so layout attributes on the layout's root are not
            // applied when it is added to the container.
            View employeeView = LayoutInflater.from(BizLinesAdapter.getContext(BizLinesAdapter.this)).inflate(com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_detail_item), null);
            TextView nameView = (TextView) employeeView.findViewById(R.id.home_business_list_item_name);
            ImageView avatarView = (ImageView) employeeView.findViewById(R.id.home_business_list_item_avatar);
            TextView tipsView = (TextView) employeeView.findViewById(R.id.home_business_list_item_guess_head);
            TextView defaultDestView = (TextView) employeeView.findViewById(R.id.home_business_tv_default_dest);

            final QuestionTagView tagContainer = (QuestionTagView) employeeView.findViewById(R.id.home_business_list_item_guess_container);

            MerchantButton askBtn = (MerchantButton) employeeView.findViewById(R.id.home_business_list_item_ask);
            // The ask click handler reads the employee back from this tag.
            askBtn.setTag(employee);
            tagContainer.setTag(employee);

            container.addView(employeeView);

            nameView.setText(employee.getName());
            ImageLoader5.getInstance().load(employee.getHeadUrl())
                    .placeholder(ScreenUtils12.dpToPx(avatarView.getContext(), 25f))
                    .loading(R.mipmap.home_ic_default_im_avatar)
                    .into(avatarView);

            final List<QuestionModel> guessList = employee.getGuessQuestions();

            // A description wins over guessed questions even when both are present.
            if (!TextUtils.isEmpty(employee.getDesc())) {
                tipsView.setVisibility(View.GONE);
                tagContainer.setVisibility(View.GONE);
                defaultDestView.setVisibility(View.VISIBLE);
                defaultDestView.setText(employee.getDesc());
            } else if (!CollectionUtils4.isEmptyList(guessList)) {
                tipsView.setVisibility(View.VISIBLE);
                defaultDestView.setVisibility(View.GONE);
                bindQuestionTags(tagContainer, guessList);

                // The listener captures this employee, so a tag click reports the question
                // together with the employee it belongs to.
                tagContainer.setOnQuestionClickListener(new QuestionTagView.QuestionClickListener() {
                    @Override
                    public void onQuestionClick(QuestionModel question) {
                        if (BizLinesAdapter.getListener(BizLinesAdapter.this) != null) {
                            BizLinesAdapter.getListener(BizLinesAdapter.this).onQuestionLoaded(employee, question);
                        }
                    }
                });
            } else {
                tipsView.setVisibility(View.GONE);
                tagContainer.setVisibility(View.GONE);
                defaultDestView.setVisibility(View.GONE);
            }

            // Uses the clicked view's tag rather than the captured parameter and does nothing when
            // the tag is null.
            askBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmployeeInfo employeeInfo = (EmployeeInfo) v.getTag();
                    if (employeeInfo == null) {
                        return;
                    }
                    if (BizLinesAdapter.getListener(BizLinesAdapter.this) != null) {
                        BizLinesAdapter.getListener(BizLinesAdapter.this).onEmployeeLoaded(employeeInfo);
                    }
                }
            });
        }

        /**
         * Shows the tag view and sets its tag layout, a 5dp horizontal margin converted to pixels
         * and 6 as the maximum tag length before handing over the questions.
         */
        private void bindQuestionTags(QuestionTagView tags, List<QuestionModel> questionGuessList) {
            Object[] objArr = { tags, questionGuessList };
            ChangeQuickRedirect changeQuickRedirect = ItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6322666)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6322666);
                return;
            }

            tags.setVisibility(View.VISIBLE);
            tags.setTagResId(com.meituan.android.paladin.a.d(R.layout.home_layout_message_tag));
            tags.setHorizontalMargin(ScreenUtils12.dpToPx(tags.getContext(), 5f));
            tags.setTagMaxLength(6);
            tags.setQuestions(questionGuessList);
        }

        /**
         * The business texts are joined with 、, so ["A", "B"] shows as A、B.
         */
        public void bind(BizLinesListData headerResponse) {
            Object[] objArr = { headerResponse };
            ChangeQuickRedirect changeQuickRedirect = ItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14799563)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14799563);
                return;
            }
            // A null entry leaves the row's previous title and employees on screen.
            if (headerResponse == null) {
                return;
            }
            this.titleView.setText(TextUtils.join("、", headerResponse.getBizTexts()));
            // Holders are recycled, so without this a reused row would keep employee views from an
            // earlier group.
            container.removeAllViews();
            if (!CollectionUtils4.isEmptyList(headerResponse.getEmps())) {
                for (int i = 0; i < headerResponse.getEmps().size(); i++) {
                    bindEmployee(headerResponse.getEmps().get(i));
                }
            }
        }

    }

    /**
     * Holds no view references; onBindViewHolder never binds it.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = { BizLinesAdapter.this, itemView };
            ChangeQuickRedirect changeQuickRedirect = HeaderViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16364827)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16364827);
            }
        }

    }

    public void setListener(EmployeeQuestionCallback listener) {
        this.listener = listener;
    }

    /**
     * Static accessor the inner holders use to reach the listener through the outer instance.
     */
    public static EmployeeQuestionCallback getListener(BizLinesAdapter bizLinesAdapter) {
        return bizLinesAdapter.listener;
    }

    public static Context getContext(BizLinesAdapter bizLinesAdapter) {
        return bizLinesAdapter.context;
    }

}
