/*
 * Shows a list of queue entries as RecyclerView rows, fills each row from a QueueInfo, and reports
 * row and button taps to a registered OnItemClickListener. The caller supplies the list through
 * setData and the listener through setItemClickListener. onCreateViewHolder inflates a row and
 * remembers its Context, and onBindViewHolder passes the entry at that position to the holder's
 * bindData. bindData rewires the click handlers and then sets texts, colors and visibility from
 * the entry's source and status codes. Every method first asks PatchProxy whether a replacement is
 * registered through changeQuickRedirect; if one is, it hands the call over and skips its own
 * body.
 */
package com.dianping.horai.adapter;

import android.annotation.SuppressLint;
import com.dianping.horai.adapter.SearchBoxAdapter.OnItemClickListener;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.utils.BusinessUtilKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * getItemViewType is not overridden, so every row uses the same layout and a SearchResViewHolder.
 */
public class SearchBoxAdapter extends RecyclerView.Adapter {

    /**
     * Redirect hook that PatchProxy.isSupport checks at the top of each outer-class method; while
     * it yields no replacement, the local bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows are read straight from this list reference, so changes to it reach the screen only
     * after a notify call on the adapter.
     */
    private List<QueueInfo> sourceData;

    /**
     * May be null; each click handler checks it and drops the tap when nothing is registered.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Passed to onBtnClick so the listener can tell the pass-number button ("number passed") from
     * the dining button ("has dined"); both are set only in the constructor's local branch.
     */
    private String passNumMsg;
    private String repastMsg;
    /**
     * Captured from the parent in onCreateViewHolder and used by bindData to look up colors and
     * drawables, which works because RecyclerView creates a holder before binding it.
     */
    private Context parentContext;


    public SearchBoxAdapter(){
        // When a patch takes over the constructor, the two message fields are not assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3cf66e88568f7383e8a553c674e22c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3cf66e88568f7383e8a553c674e22c", new Class[0], Void.TYPE);
        } else {
            passNumMsg = "已过号";
            repastMsg = "已就餐";
        }
    }

    /**
     * Row-level and button-level callbacks; type carries the entry's status code as read at click
     * time.
     */
    public interface OnItemClickListener {
        void onItemClick(Integer type,Object item);
        /**
         * data is passNumMsg or repastMsg, identifying which button fired.
         */
        void onBtnClick(Integer type,String data,Object item);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the reference only; nothing is redrawn until the caller invokes one of the adapter's
     * notify methods.
     */
    public void setData(List<QueueInfo> sourceData) {
        this.sourceData = sourceData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent,viewType}, this, changeQuickRedirect, false, "04dd51be11236e75df7a7b7bb71fdc10", 4611686018427387904L, new Class[]{ViewGroup.class,int.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent,viewType}, this, changeQuickRedirect, false, "04dd51be11236e75df7a7b7bb71fdc10", new Class[]{ViewGroup.class,int.class}, RecyclerView.ViewHolder.class);
        } else {
            // Refreshed on every holder creation; bindData reads it later for resources.
            this.parentContext = parent.getContext();
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_box_item_layout, parent, false);
            return new SearchResViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder,position}, this, changeQuickRedirect, false, "985561f40405ac0a9bfa4626566c2360", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder,position}, this, changeQuickRedirect, false, "985561f40405ac0a9bfa4626566c2360", new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE}, Void.TYPE);
        } else {
            SearchResViewHolder s = (SearchResViewHolder) holder;
            if (s != null) {
                // The position must lie within sourceData, so the list must still match the count
                // getItemCount last reported.
                s.bindData(sourceData.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06cd86fa74b817872ca17f54ecb4fdae", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06cd86fa74b817872ca17f54ecb4fdae", new Class[0], Integer.TYPE);
        }
        // A list not yet set counts as empty, so no rows appear before setData.
        return sourceData == null ? 0 : sourceData.size();
    }

    // Builds the AspectJ static join point part describing a click listener's onClick method
    private static JoinPoint.StaticPart makeClickStaticPart(Class<?> listenerClass, String declaringType, int line) {
        Factory factory = new Factory("SearchBoxAdapter.java", listenerClass);
        // Builds a method-execution static part for onClick taking one View named v and returning
        // void, declared on declaringType; callers pass the anonymous listener's own binary name.
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", declaringType, "android.view.View", "v", "", "void"), line);
    }


    /**
     * Holds one row's views and rebinds them for whatever entry lands in it; because holders are
     * recycled, bindData resets each view state that a status branch changes.
     */
    private class SearchResViewHolder extends RecyclerView.ViewHolder {

        public ImageView memberVipImg;
        public TextView sourceText;
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tableNoText;//桌号
        public TextView phoneNoText;//手机号
        public TextView resStatus;//等位状态
        public TextView callTimeText;//呼叫时间
        public TextView waitTimeText;//等待时间
        public TextView callTimeTitleText;//已叫号次数：
        /**
         * The layout's original caption, kept so statuses 3 and 8 can restore it after status 5 or
         * 6 replaced it with the call-count label on a recycled row.
         */
        private CharSequence callTimeTitleDefault;
        public TextView passNumBtn;//过号
        public TextView repastBtn;//就餐
        public RelativeLayout searchBoxItemLayout;

        public SearchResViewHolder(View root) {
            super(root);
            // If a patch handles the constructor, the view lookups below are skipped.
            if (PatchProxy.isSupport(new Object[] { SearchBoxAdapter.this, root }, this, changeQuickRedirect, false, "b95563fc76b965d9b9a6791d166c915d", 4611686018427387904L, new Class[] {SearchBoxAdapter.class, View.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { SearchBoxAdapter.this, root }, this, changeQuickRedirect, false, "b95563fc76b965d9b9a6791d166c915d", new Class[] {SearchBoxAdapter.class, View.class }, Void.TYPE);
            } else {
                this.tableNoText =  (TextView) root.findViewById(R.id.search_box_table_no);
                this.phoneNoText = (TextView) root.findViewById(R.id.search_box_phone_no);
                this.callTimeText = (TextView) root.findViewById(R.id.search_box_call_time);
                this.waitTimeText = (TextView) root.findViewById(R.id.search_box_wait_time);
                this.callTimeTitleText = (TextView) root.findViewById(R.id.search_box_call_time_title);
                // Runs right after the view is found and before any bind, so the stored text is
                // the layout default.
                this.callTimeTitleDefault = this.callTimeTitleText.getText();
                this.resStatus = (TextView) root.findViewById(R.id.search_res_status);
                this.passNumBtn = (TextView) root.findViewById(R.id.passNumBtn);
                this.repastBtn = (TextView) root.findViewById(R.id.repastBtn);
                this.searchBoxItemLayout = (RelativeLayout) root.findViewById(R.id.search_box_item_layout);
                this.memberVipImg = (ImageView) root.findViewById(R.id.memberVip);
                this.sourceText = (TextView) root.findViewById(R.id.source);
            }
        }



        /**
         * Called from every bindData so that the row and pass-number handlers close over the entry
         * now shown, not the one a recycled holder showed before; each call creates new listener
         * objects.
         */
        private void initOperListener(final QueueInfo itemInfo) {
            if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, "66be6fbb0c3442ea6c0fcdaf44eaa7bf", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, "66be6fbb0c3442ea6c0fcdaf44eaa7bf", new Class[]{QueueInfo.class}, Void.TYPE);
            } else {
                this.searchBoxItemLayout.setOnClickListener(new View.OnClickListener() {
                    // Built once per listener object and reused for every click on it.
                    private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(),
                            "com.dianping.horai.adapter.SearchBoxAdapter$SearchResViewHolder$1", 102);

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "05d3d9fe233eb06cefbad8abb9202253", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "05d3d9fe233eb06cefbad8abb9202253", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // Each click wraps the static part, the listener and the clicked view
                            // into a join point and gives it to ClickAspectHandler before the app
                            // callback runs, so the handler sees the tap even when no listener is
                            // registered.
                            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                            ClickAspectHandler.aspectOf().handleClick(point, v);
                            if (itemClickListener != null) {
                                // The status is read at click time, so a change made to the entry
                                // after binding reaches the listener.
                                itemClickListener.onItemClick(itemInfo.getStatus(), itemInfo);
                            }
                        }
                    }
                });
                this.passNumBtn.setOnClickListener(new View.OnClickListener() {
                    private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(),
                            "com.dianping.horai.adapter.SearchBoxAdapter$SearchResViewHolder$2", 111);

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "72af0ad41224851af48cdadf443d0ceb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "72af0ad41224851af48cdadf443d0ceb", new Class[]{View.class}, Void.TYPE);
                        } else {
                            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                            ClickAspectHandler.aspectOf().handleClick(point, v);
                            if (itemClickListener != null) {
                                // Same order as the row click: the aspect first, then the
                                // callback, with passNumMsg marking this button.
                                itemClickListener.onBtnClick(itemInfo.getStatus(), passNumMsg, itemInfo);
                            }
                        }
                    }
                });
            }
        }

        @SuppressLint("SetTextI18n")
        public void bindData(final QueueInfo itemInfo) {
            if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, "097b926637c6a31ee0bbf971dda1f869", 4611686018427387904L, new Class[]{QueueInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, "097b926637c6a31ee0bbf971dda1f869", new Class[]{QueueInfo.class}, Void.TYPE);
            } else {
                // A null entry leaves the row's views as the previous binding left them.
                if (itemInfo != null) {
                    // This rewires the row and pass-number handlers; the dining button is wired
                    // further down, only for statuses 3 and 6.
                    initOperListener(itemInfo);
                    // The table label is the flag prefix followed directly by the number as
                    // formatted by BusinessUtilKt.numberFormat, with no separator.
                    tableNoText.setText(itemInfo.getFlag() + BusinessUtilKt.numberFormat(itemInfo.getNum()));
                    // Only an exactly empty string becomes "--"; any other value is shown as
                    // given.
                    phoneNoText.setText("".equals(itemInfo.getPhoneNo()) ? "--" : itemInfo.getPhoneNo());
                    // Both buttons are made visible first because status 8 and the default branch
                    // hide them, and a recycled row may still carry that state.
                    passNumBtn.setVisibility(View.VISIBLE);
                    repastBtn.setVisibility(View.VISIBLE);

                    // Only the value 1 shows the member badge; any other value removes it with
                    // GONE.
                    if (itemInfo.isMember == 1) {
                        memberVipImg.setVisibility(View.VISIBLE);
                    } else {
                        memberVipImg.setVisibility(View.GONE);
                    }
                    // Source codes 2, 3 and 4 each get a fixed label, text color and bordered
                    // background; any other code removes the tag from the layout.
                    switch (itemInfo.source) {
                        case 2:
                            sourceText.setVisibility(View.VISIBLE);
                            sourceText.setText("扫码");
                            sourceText.setTextColor(parentContext.getResources().getColor(R.color.weixin_color));
                            sourceText.setBackgroundResource(R.drawable.bg_weixin_border);
                            break;
                        case 3:
                            sourceText.setVisibility(View.VISIBLE);
                            sourceText.setText("点评");
                            sourceText.setTextColor(parentContext.getResources().getColor(R.color.dianping_color));
                            sourceText.setBackgroundResource(R.drawable.bg_dianping_border);
                            break;
                        case 4:
                            sourceText.setVisibility(View.VISIBLE);
                            sourceText.setText("美团");
                            sourceText.setTextColor(parentContext.getResources().getColor(R.color.meituan_color));
                            sourceText.setBackgroundResource(R.drawable.bg_meituan_border);
                            break;
                        default:
                            sourceText.setVisibility(View.GONE);
                            break;
                    }

                    // Handled status codes are 3 (queueing), 5 (has dined), 6 (number passed) and
                    // 8 (cancelled or given up); any other code hides the status label and both
                    // buttons.
                    switch (itemInfo.getStatus()) {
                        case 3: {
                            // Restores the layout caption in case this recycled row last showed a
                            // call count.
                            callTimeTitleText.setText(callTimeTitleDefault);
                            callTimeText.setText(longToDateString(itemInfo.getAddTime()));
                            // Wait minutes run from addTime to the current clock with integer
                            // division, so partial minutes are dropped; for example, 1,540,000 ms
                            // elapsed gives 1540 s, then 25, shown as "25分钟". The value is fixed
                            // at bind time and changes only when the row is bound again.
                            waitTimeText.setText(String.valueOf(((System.currentTimeMillis() - itemInfo.getAddTime()) / 1000) / 60) + "分钟");

                            // The dining button gets a listener only here and in status 6; status
                            // 5 disables the button, and the other statuses hide it.
                            repastBtn.setOnClickListener(new View.OnClickListener() {
                                private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(),
                                        "com.dianping.horai.adapter.SearchBoxAdapter$SearchResViewHolder$3", 177);

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6ae388cc6695b1efeeaa7b4c059588c0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6ae388cc6695b1efeeaa7b4c059588c0", new Class[]{View.class}, Void.TYPE);
                                    } else {
                                        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                                        ClickAspectHandler.aspectOf().handleClick(point, v);
                                        if (itemClickListener != null) {
                                            // Sends repastMsg along with the status as read at
                                            // click time.
                                            itemClickListener.onBtnClick(itemInfo.getStatus(), repastMsg, itemInfo);
                                        }
                                    }
                                }
                            });

                            // Re-enabled and re-skinned because a recycled row may still be
                            // disabled and gray from status 5.
                            repastBtn.setEnabled(true);
                            repastBtn.setBackgroundDrawable(parentContext.getResources().getDrawable(R.drawable.theme_button_bg));
                            repastBtn.setText("就餐");
                            passNumBtn.setText("过号");
                            resStatus.setVisibility(View.VISIBLE);
                            resStatus.setText("排队中");
                            break;
                        }
                        // For diners, the dining button is disabled and grayed, the caption
                        // switches to the call count, and the pass button offers a move back to
                        // the queue.
                        case 5: {
                            //已就餐（不可用）
                            resStatus.setText("已就餐");
                            repastBtn.setText("已就餐");
                            repastBtn.setEnabled(false);
                            repastBtn.setBackgroundColor(parentContext.getResources().getColor(R.color.light_gray));
                            // Wait minutes run from addTime to mealTime and are truncated as in
                            // status 3; for example, 600,000 ms gives 10.
                            waitTimeText.setText(String.valueOf(((itemInfo.getMealTime() - itemInfo.getAddTime()) / 1000) / 60) + "分钟");
                            callTimeTitleText.setText("已叫号次数：");
                            callTimeText.setText(String.valueOf(itemInfo.getCallTimes()));
                            passNumBtn.setText("改为排队");
                            resStatus.setVisibility(View.VISIBLE);
                            break;
                        }
                        // For passed entries, the dining button stays active and is relabelled to
                        // change the entry to dining, and the pass button offers a move back to
                        // the queue.
                        case 6: {
                            //已过号（可点击就餐，排队）
                            resStatus.setText("已过号");
                            repastBtn.setText("改为就餐");

                            // Wait minutes run from addTime to passTime, truncated to whole
                            // minutes.
                            waitTimeText.setText(String.valueOf(((itemInfo.getPassTime() - itemInfo.getAddTime()) / 1000) / 60) + "分钟");

                            repastBtn.setOnClickListener(new View.OnClickListener() {
                                private final JoinPoint.StaticPart clickStaticPart = makeClickStaticPart(getClass(),
                                        "com.dianping.horai.adapter.SearchBoxAdapter$SearchResViewHolder$4", 199);

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dca0f62c9c7f7028eec64ae4ef6222e5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dca0f62c9c7f7028eec64ae4ef6222e5", new Class[]{View.class}, Void.TYPE);
                                    } else {
                                        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                                        ClickAspectHandler.aspectOf().handleClick(point, v);
                                        if (itemClickListener != null) {
                                            itemClickListener.onBtnClick(itemInfo.getStatus(), repastMsg, itemInfo);
                                        }
                                    }
                                }
                            });
                            // Clears any disabled, gray state that status 5 left on a recycled
                            // row.
                            repastBtn.setEnabled(true);
                            repastBtn.setBackgroundDrawable(parentContext.getResources().getDrawable(R.drawable.theme_button_bg));

                            callTimeTitleText.setText("已叫号次数：");
                            callTimeText.setText(String.valueOf(itemInfo.getCallTimes()));

                            passNumBtn.setText("改为排队");

                            resStatus.setVisibility(View.VISIBLE);
                            break;
                        }
                        // Cancelled entries show no action buttons; the caption, call time and
                        // wait minutes are filled as in status 3.
                        case 8: {
                            resStatus.setVisibility(View.VISIBLE);
                            // An ignoreQueue of 1 labels the entry as given up; any other value
                            // labels it as cancelled.
                            if (itemInfo.ignoreQueue == 1) {
                                resStatus.setText("已放弃");
                            } else {
                                resStatus.setText("已取消");
                            }

                            callTimeTitleText.setText(callTimeTitleDefault);
                            callTimeText.setText(longToDateString(itemInfo.getAddTime()));
                            waitTimeText.setText(String.valueOf(((System.currentTimeMillis() - itemInfo.getAddTime()) / 1000) / 60) + "分钟");
                            // GONE removes both buttons from the layout; the start of bindData
                            // makes them visible again on the next bind.
                            passNumBtn.setVisibility(View.GONE);
                            repastBtn.setVisibility(View.GONE);
                            break;
                        }

                        // Unknown statuses make the buttons INVISIBLE, so they keep their space in
                        // the row, while the status label is removed with GONE; texts left by an
                        // earlier binding are not cleared here.
                        default:
                            resStatus.setVisibility(View.GONE);//如果没有状态 状态不显示
                            passNumBtn.setVisibility(View.INVISIBLE);
                            repastBtn.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Formats a millisecond epoch value as 24-hour hours and minutes in the device's default time
     * zone, dropping date and seconds; for example, a local time of 14:05:59 gives "14:05".
     */
    @SuppressLint("SimpleDateFormat")
    private static String longToDateString(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, null, changeQuickRedirect, true, "ada0557652a926ea54e64079f0775dc6", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time}, null, changeQuickRedirect, true, "ada0557652a926ea54e64079f0775dc6", new Class[]{Long.TYPE}, String.class);
        } else {
            Date date = new Date(time);
            // A new formatter is created on every call, since SimpleDateFormat keeps mutable
            // state.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        }
    }

}
