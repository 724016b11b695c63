/*
 * Feeds a RecyclerView with one header row followed by one row per EmployeeInfo. resetEmployees
 * copies the caller's list into the adapter's own list behind a placeholder entry whose dxId is
 * -1000. getItemViewType uses that marker to pick the header layout, onCreateViewHolder inflates
 * the chosen type into a HeaderViewHolder or an ItemViewHolder, and onBindViewHolder fills only
 * item rows. Taps on an item's ask button and on its guessed-question tags go to the
 * OnBusinessItemListener set through setItemListener, if one is set. Most methods first consult
 * PatchProxy, and when it reports support they return its dispatched result instead of running
 * their own body.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.QuestionModel;
import com.sankuai.merchant.home.view.QuestionTagView;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表Adapter
 */
public class BusinessManListAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook passed to each PatchProxy check in this class; the nested holders keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2623428061858214481L);
    }

    /**
     * Backing rows for the list. After resetEmployees fills it, index 0 is the header placeholder,
     * so row n holds the caller's element n-1.
     */
    public List<EmployeeInfo> employees;
    /**
     * Receives ask-button and question-tag taps. Null is allowed, and then those taps do nothing.
     */
    public OnBusinessItemListener itemListener;

    /**
     * Starts from a fresh list so later resets never clear the list the caller passed in. An empty
     * input leaves the adapter with zero rows, not even the header.
     */
    public BusinessManListAdapter(List<EmployeeInfo> employees) {
        if (PatchProxy.isSupport(new Object[]{employees}, this, changeQuickRedirect, 8942598)) {
            PatchProxy.accessDispatch(new Object[]{employees}, this, changeQuickRedirect, 8942598);
            return;
        }
        this.employees = new ArrayList<>();
        resetEmployees(employees);
    }

    /**
     * Rebuilds the rows as the header plus every given employee; for example, three employees give
     * four rows, with positions 1 to 3 holding them in order. When the helper reports the input
     * empty, the method returns before clearing, so the previous rows stay as they were.
     */
    private void resetEmployees(List<EmployeeInfo> employees) {
        if (PatchProxy.isSupport(new Object[]{employees}, this, changeQuickRedirect, 14978883)) {
            PatchProxy.accessDispatch(new Object[]{employees}, this, changeQuickRedirect, 14978883);
            return;
        }
        if (CollectionUtils4.isEmptyList(employees)) {
            return;
        }
        this.employees.clear();
        // 添加头布局
        EmployeeInfo headInfo = new EmployeeInfo();
        // -1000 is the marker that getItemViewType tests, so any entry carrying this dxId,
        // including one from the caller, gets the header layout.
        headInfo.setDxId(-1000L);
        this.employees.add(headInfo);

        this.employees.addAll(employees);
    }

    /**
     * Applies resetEmployees and then redraws every row. With an empty list the old rows remain,
     * but the full refresh still runs.
     */
    public void updateEmployees(@NonNull List<EmployeeInfo> employees) {
        if (PatchProxy.isSupport(new Object[]{employees}, this, changeQuickRedirect, 13497129)) {
            PatchProxy.accessDispatch(new Object[]{employees}, this, changeQuickRedirect, 13497129);
            return;
        }
        resetEmployees(employees);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, 13408754)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, 13408754);
        }

        // The returned value is also the layout that onCreateViewHolder inflates, so both methods
        // must derive it the same way for the header comparison there to match.
        if (employees.get(position).getDxId() == -1000L) {
            // 头布局
            return com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_list_header);
        }
        return com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_list_item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[] { holder, new Integer(position) }, this, changeQuickRedirect, 14670044)) {
            PatchProxy.accessDispatch(new Object[] { holder, new Integer(position) }, this, changeQuickRedirect, 14670044);
            return;
        }

        // -1 means the holder is no longer tied to an adapter position, so nothing is bound.
        // Header holders fail the instanceof test and keep their inflated layout unchanged.
        if (holder.getAdapterPosition() != -1) {
            // 非头布局
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(employees.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[] { parent, new Integer(viewType) }, this, changeQuickRedirect, 13893120)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[] { parent, new Integer(viewType) }, this, changeQuickRedirect, 13893120);
        }
        // viewType is inflated directly because getItemViewType returns a layout-derived value.
        // attachToRoot is false because the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == com.meituan.android.paladin.a.d(R.layout.home_layout_business_man_list_header)) {
            return new HeaderViewHolder(itemView);
        }
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        // The listener is set once per holder and looks up the row at click time, because a
        // recycled holder moves between positions and a captured position would go stale.
        itemViewHolder.askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = itemViewHolder.getAdapterPosition();
                // -1 is reported while the row has no current adapter position, for instance
                // during a removal, and the tap is dropped.
                if (index == -1) {
                    return;
                }
                // Guards against the list having shrunk since layout; for example, index 4 is
                // rejected once the rows have dropped to 3 entries.
                if (index < 0 || index >= employees.size()) {
                    return;
                }
                EmployeeInfo employeeInfo = employees.get(index);
                if (employeeInfo == null) {
                    return;
                }

                if (itemListener != null) {
                    itemListener.onItemClick(employeeInfo);
                }
            }
        });
        return itemViewHolder;
    }

    /**
     * May be called before or after rows are bound, because both click paths read this field at
     * tap time.
     */
    public void setItemListener(OnBusinessItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1505489)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1505489);
        }
        // Counts the header too, so a non-empty adapter reports one more row than the employees
        // handed in.
        return employees.size();
    }

    /**
     * Holds the views of one employee row. The six lookups run once per inflated view, and bind
     * refreshes their contents each time the holder is reused.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;
        public TextView nameView;
        public ImageView avatarView;
        public TextView guessHeadView;
        public QuestionTagView guessContainer;
        public MerchantButton askButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{BusinessManListAdapter.this, itemView}, this, changeQuickRedirect, 2492795)) {
                PatchProxy.accessDispatch(new Object[]{BusinessManListAdapter.this, itemView}, this, changeQuickRedirect, 2492795);
                return;
            }
            titleView = (TextView) itemView.findViewById(R.id.home_business_list_item_title);
            nameView = (TextView) itemView.findViewById(R.id.home_business_list_item_name);
            avatarView = (ImageView) itemView.findViewById(R.id.home_business_list_item_avatar);
            guessHeadView = (TextView) itemView.findViewById(R.id.home_business_list_item_guess_head);
            guessContainer = (QuestionTagView) itemView.findViewById(R.id.home_business_list_item_guess_container);
            askButton = (MerchantButton) itemView.findViewById(R.id.home_business_list_item_ask);
        }

        /**
         * Fills the row from info. A null info returns early and leaves whatever the recycled
         * views showed before.
         */
        public void bind(final EmployeeInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 5018820)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 5018820);
                return;
            }

            if (info == null) {
                return;
            }

            // The business texts are joined with an ideographic comma; for example, entries A and
            // B show as A、B.
            titleView.setText(TextUtils.join("、", info.getBizTexts()));
            nameView.setText(info.getName());

            ImageLoader5.getInstance()
                    .load(info.getHeadUrl())
                    .placeholder(ScreenUtils12.dpToPx(avatarView.getContext(), 25.0F))
                    .loading(R.mipmap.home_ic_default_im_avatar)
                    .into(avatarView);

            // Both branches set visibility explicitly because a recycled holder may still show the
            // question area from a previous employee.
            List<QuestionModel> questions = info.getGuessQuestions();
            if (questions == null || CollectionUtils4.isEmptyList(questions)) {
                guessHeadView.setVisibility(View.GONE);
                guessContainer.setVisibility(View.GONE);
            } else {
                guessHeadView.setVisibility(View.VISIBLE);
                guessContainer.setVisibility(View.VISIBLE);
                guessContainer.setTagResId(com.meituan.android.paladin.a.d(R.layout.home_layout_message_tag));
                guessContainer.setHorizontalMargin(ScreenUtils12.dpToPx(guessContainer.getContext(), 5.0F));
                // The tag length limit of 6 and the 5 dp spacing are passed straight to
                // QuestionTagView, which decides how they apply.
                guessContainer.setTagMaxLength(6);
                // A new listener is installed on each bind so it captures the current info. A tap
                // reports that employee together with the tapped question.
                guessContainer.setOnQuestionClickListener(new QuestionTagView.QuestionClickListener() {
                    @Override
                    public void onQuestionClick(QuestionModel question) {
                        if (itemListener != null) {
                            itemListener.onQuestionClick(info, question);
                        }
                    }
                });
                guessContainer.setQuestions(questions);
            }
        }
    }

    /**
     * Implemented by the owner of the list, which receives both kinds of tap along with the
     * employee they came from.
     */
    public interface OnBusinessItemListener {

        void onQuestionClick(EmployeeInfo info, QuestionModel question);

        void onItemClick(EmployeeInfo employee);
    }

    /**
     * Header rows need no view lookups or binding; this holder only wraps the inflated header
     * layout.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{BusinessManListAdapter.this, itemView}, this, changeQuickRedirect, 2464477)) {
                PatchProxy.accessDispatch(new Object[]{BusinessManListAdapter.this, itemView}, this, changeQuickRedirect, 2464477);
            }
        }
    }

}
