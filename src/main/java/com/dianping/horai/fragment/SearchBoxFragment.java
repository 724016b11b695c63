/*
 * Fragment that searches the local queue by typed text and acts on the results. The search button,
 * keyboard search action and clear icon all go through searchByText or updateResults, which pick a
 * lookup, keep the hits in searchResults and refresh the adapter and empty view. The button's
 * label doubles as its mode, switching between "搜索" and "取消". Adapter clicks come back here: an
 * item with id 3 opens a detail dialog filled with the waiting count, promotion texts and table
 * bounds. A button click applies a queue operation, may print a promotion ticket, and then
 * finishes the page.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.horai.LoginStatus2;
import com.dianping.horai.adapter.SearchBoxAdapter;
import com.dianping.horai.common.R;
import com.dianping.horai.dataservice.QueueChangedEvent;
import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.PromotionManager;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.PromotionPrinterData;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.printer.HoraiPrinterException;
import com.dianping.horai.printer.PrinterCallback;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.KeyboardUtils;
import com.dianping.horai.utils.PageTracker;
import com.dianping.horai.utils.QueueOperationUtils;
import com.dianping.horai.utils.RequestUtils;
import com.dianping.horai.utils.TableTypeUtils;
import com.dianping.horai.view.ToastUtils2;
import com.dianping.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SearchBoxFragment extends HoraiBaseFragment implements SearchBoxAdapter.OnItemClickListener {

    private EditText searchPhoneNum;

    private TextView backBtn;

    private ImageView clearIv;

    private TextView searchResTextMsg;

    private View emptyLayout;

    /**
     * Its label is the search/cancel state. The click listener compares the text with "搜索" to
     * choose between searching and cancelling, so changing the label text changes behavior.
     */
    private TextView searchOperBtn;

    private SearchBoxAdapter adapter;

    /**
     * Holds the last dialog opened by onItemClick, so onDestroyView can dismiss it. It is replaced
     * each time an item with id 3 is clicked.
     */
    private QueueInfoFragmentDialog queueInfoDialog;

    /**
     * Last list returned by searchByText; it stays null until the first search. onDelete patches
     * entries in place and renders the list again.
     */
    public List<QueueInfo> searchResults = null;

    /**
     * Threshold for the lookup type: queries shorter than this use queue number search, and
     * queries of this length or longer use phone search.
     */
    private static final Integer PHONE_SEARCH_MAX_LENGTH = 4;

    public SearchBoxFragment() {
    }


    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_box_layout, container, false);
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onBaseViewCreated(view, savedInstanceState);
        // initViews must run first, because initListeners attaches to the views and adapter it
        // assigns.
        initViews(view);
        initListeners();
    }

    private void initViews(View view) {
        backBtn = (TextView)view.findViewById(R.id.backBtn);
        searchOperBtn = (TextView)view.findViewById(R.id.searchOperBtn);
        searchPhoneNum = (EditText)view.findViewById(R.id.searchPhoneNum);
        // Makes the keyboard show a search key, which the editor action listener below handles.
        searchPhoneNum.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearIv = (ImageView)view.findViewById(R.id.clear);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        searchResTextMsg = (TextView)view.findViewById(R.id.searchResTextMsg);
        RecyclerView rv = (RecyclerView)view.findViewById(R.id.searchBoxRecyclerView);
        adapter = new SearchBoxAdapter();
        rv.setAdapter(adapter);
    }

    private void initListeners() {
        searchOperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)v;
                KeyboardUtils.hideKeyboard(getActivity(), searchPhoneNum);
                if("搜索".equals(tv.getText().toString())) {
                    // A null or empty input makes searchByText return false. The label then stays
                    // "搜索" and only the empty layout is hidden.
                    if(searchByText(searchPhoneNum.getText())) {
                        searchOperBtn.setText("取消");
                    } else {
                        updateResults(null, true);
                    }
                } else {
                    // Cancel path, also used by the clear icon: empty the field, restore the
                    // search label, hide the empty layout.
                    searchPhoneNum.setText("");
                    searchOperBtn.setText("搜索");
                    updateResults(null, true);
                }
            }
        });

        searchPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Resets the label to "搜索" when the field is empty or focused. Typing again
                    // after a search therefore returns the button to search mode, and setText("")
                    // on cancel ends here too.
                    if(s == null || searchPhoneNum.getText().toString().isEmpty()
                        || searchPhoneNum.isFocused()) {
                        searchOperBtn.setText("搜索");
                    }
                } catch (Exception e) {
                    // Any exception here is only logged, so the text watcher never throws.
                    DeviceUtils.logError(this.getClass(), e.getMessage());
                }
            }
        });

        searchPhoneNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either the IME search action or a hardware Enter key. The event is null
                // for plain IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(getActivity(), searchPhoneNum);
                    if(searchByText(searchPhoneNum.getText())) {
                        searchOperBtn.setText("取消");
                    } else {
                        updateResults(null, true);
                    }
                    return true;
                }
                return false;
            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPhoneNum.setText("");
                searchOperBtn.setText("搜索");
                updateResults(null, true);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFinish();
            }
        });

        // This fragment handles both item clicks and button clicks coming from the adapter.
        adapter.setItemClickListener(this);
    }


    /**
     * 通过text搜索，返回是否进行了搜索
     */
    private boolean searchByText(Editable text) {
        // Null or empty input runs no search and no tracking, and reports false.
        if(text == null) {
            return false;
        }
        String number = text.toString();
        if(number.isEmpty()) {
            return false;
        }

        // Queries shorter than 4 characters search by queue number and longer ones by phone. For
        // example, "12" is looked up by queue number and "1380" by phone.
        if(number.length() < PHONE_SEARCH_MAX_LENGTH) {
            searchResults = QueueDataService.getInstance().searchQueueInfoWithNum(number);
            PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_vgx8ib7w");
        } else {
            searchResults = QueueDataService.getInstance().searchQueueInfoWithPhone(number);
            PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_t0rtrpuf");
        }
        // updateResults with clear set to false always returns true. Any non-empty query therefore
        // counts as a search, and zero hits show the empty layout.
        return updateResults(searchResults, false);
    }


    /**
     * 返回等位时长达到的最高档位的优惠文案
     */
    private ArrayList<String> getPromotionTexts(int minutes, boolean isMngCenter, boolean isCanceled) {
        ArrayList<String> list = new ArrayList<>();
        List<PromotionInfo> list2 = PromotionManager.getInstance().getPromotionInfos();
        if (list2 == null || list2.isEmpty()) {
            return list;
        }
        // First pass finds the highest condition that does not exceed minutes. With conditions 10,
        // 20 and 30 and minutes 25, index becomes 20. A value of -1 means no tier is reached.
        int index = -1;
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i).condition <= minutes) {
                if (index < list2.get(i).condition) {
                    index = list2.get(i).condition;
                }
            }
        }
        if (index == -1) {
            return list;
        }
        // Second pass collects every promotion at that tier, so several entries sharing a
        // condition all appear. For the management view each text gets a waited-minutes suffix,
        // with a different wording when already called. Otherwise only entries with autoPrint
        // equal to 1 are added, without a suffix.
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i).condition == index) {
                if(isMngCenter) {
                    if(isCanceled) {
                        list.add(list2.get(i).getContent() + "(截止叫号时已等位" + minutes + "分钟)");
                    } else {
                        list.add(list2.get(i).getContent() + "(已等位" + minutes + "分钟)");
                    }
                } else if (list2.get(i).autoPrint == 1) {
                    list.add(list2.get(i).content);
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses an open detail dialog so it does not outlive this view.
        if (queueInfoDialog != null) {
            queueInfoDialog.dismiss();
        }
    }

    @Override
    public void onBtnClick(Integer id, String name, Object obj) {
        // id is the record's status code from the adapter and name is the button label. With id 5
        // or 6, "已过号" calls changeToPassed; with id 3 it calls markPassed. With id 3 or 6, "已就餐"
        // calls markDined and then printPromotion. Other combinations change nothing.
        QueueInfo queueInfo = (QueueInfo)obj;
        switch (id) {
            case 5:
                if ("已过号".equals(name)) {
                    QueueOperationUtils.changeToPassed(queueInfo);
                    PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_g2a4o26j");
                }
                break;
            case 6:
                if ("已过号".equals(name)) {
                    QueueOperationUtils.changeToPassed(queueInfo);
                    PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_g2a4o26j");
                }
                if ("已就餐".equals(name)) {
                    QueueOperationUtils.markDined(queueInfo);
                    printPromotion(queueInfo);
                    PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_ulzm7toc");
                }
                break;
            case 3:
                if ("已过号".equals(name)) {
                    QueueOperationUtils.markPassed(queueInfo);
                    PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_eh94q11m");
                }
                if ("已就餐".equals(name)) {
                    QueueOperationUtils.markDined(queueInfo);
                    printPromotion(queueInfo);
                    PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_ulzm7toc");
                }
                break;
        }
        // Runs for every click, even one that matched no case: it records the action time, then
        // closes the search page.
        LoginStatus2.instance.updateLastActionTime(System.currentTimeMillis());
        callFinish();
    }

    @Override
    public void onItemClick(Integer id, Object obj) {
        if(id == null || obj == null) {
            return;
        }

        QueueInfo queueInfo = (QueueInfo) obj;

        // Only id 3 opens the detail dialog; other ids are ignored.
        if(3 == id) {
            queueInfoDialog = new QueueInfoFragmentDialog();
            Bundle b = new Bundle();
            // The record is passed to the dialog as JSON.
            b.putString("queue_info", HoraiInitApp.getGson().toJson(queueInfo));

            // Counts the parties ahead: records in the same table type's queue with the same flag,
            // ignoring case, and a lower sortNum. With sortNums 1, 2 and 4 queued before a record
            // at 5, waits is 3.
            int waits = 0;
            List<QueueInfo> list = QueueDataService.getInstance().queryInQueue(queueInfo.tableType);
            for (QueueInfo q : list) {
                if (q.flag.equalsIgnoreCase(queueInfo.flag) && q.sortNum < queueInfo.sortNum) {
                    waits++;
                }
            }
            b.putInt("queue_waitnumm", waits);

            // A callTime of 0 means not yet called, so waiting time runs up to now; otherwise it
            // runs to the call time and uses the called wording. Integer division truncates, so
            // 25.9 minutes becomes 25.
            if(queueInfo.getCallTime() == 0) {
                b.putStringArrayList("promotion",
                    getPromotionTexts((int)((System.currentTimeMillis() - queueInfo.getAddTime())/1000/60), true, false));
            } else {
                b.putStringArrayList("promotion",
                    getPromotionTexts((int)((queueInfo.getCallTime() - queueInfo.getAddTime())/1000/60), true, true));
            }
            // The table bounds fall back to 0 when the table type is unknown.
            b.putInt("table_max_people", TableTypeUtils.getTableType(queueInfo.tableType) == null? 0: TableTypeUtils.getTableType(queueInfo.tableType).maxPeople);
            b.putInt("table_min_people", TableTypeUtils.getTableType(queueInfo.tableType) == null? 0: TableTypeUtils.getTableType(queueInfo.tableType).minPeople);
            queueInfoDialog.setArguments(b);

            queueInfoDialog.setListener(new QueueInfoFragmentDialog.Callback2() {
                @Override
                public void onSave(@NotNull QueueInfo queueInfo) {
                    // Writes to the database, then posts an event so other screens that listen for
                    // queue changes can refresh.
                    QueueDataService.getInstance().updateQueueInfo(queueInfo);//更新db
                    EventBus.getDefault().post(new QueueChangedEvent());
                }

                @Override
                public void onDelete(@NotNull QueueInfo queueInfo) {
                    // Saves the record, replaces the search result with the same orderViewId so
                    // the list shows its new state, and renders the list again.
                    QueueDataService.getInstance().updateQueueInfo(queueInfo);
                    if(searchResults != null && searchResults.size() > 0) {
                        for(int i = 0; i < searchResults.size(); i++) {
                            if(searchResults.get(i).orderViewId.equalsIgnoreCase(queueInfo.orderViewId)) {
                                searchResults.set(i, queueInfo);
                                break;
                            }
                        }
                    }
                    updateResults(searchResults, false);
                    EventBus.getDefault().post(new QueueChangedEvent());
                }

                @Override
                public void onDismissed() {
                }
            });
            try {
                // Showing the dialog can throw if the activity state is already saved; the error
                // is only logged.
                queueInfoDialog.show(getActivity().getSupportFragmentManager(), "queueInfoDialog");
            } catch (Exception e) {
                DeviceUtils.logError(this.getClass(), e.getMessage());
            }
            PageTracker.trackClick(getClass(), "c_qsvck2yh", "b_m3f2qvn4");
        }
    }

    private void printPromotion(QueueInfo queueInfo) {
        // Measures waiting time with the same rule as the dialog. With isMngCenter false, only
        // texts with autoPrint equal to 1 are used, without suffix, so isCanceled does not change
        // the result. Nothing is printed when no text qualifies.
        if (queueInfo == null) { return; }

        int minutes;
        boolean isCanceled = false;

        if (queueInfo.getCallTime() == 0) {
            isCanceled = false;
            minutes = (int) ((System.currentTimeMillis() - queueInfo.getAddTime()) / 1000 / 60);
        } else {
            isCanceled = true;
            minutes = (int) ((queueInfo.getCallTime() - queueInfo.getAddTime()) / 1000 / 60);
        }
        List<String> list = getPromotionTexts(minutes, false, isCanceled);
        if (!CollectionUtils.isEmpty(list)) {
            // The ticket line joins the record's flag with its formatted number, such as a flag
            // followed by the padded queue number.
            HoraiInitApp.getInstance().getPrinterService().print(this,
                new PromotionPrinterData(
                    ShopConfigManager.getInstance().getShopName(),
                    queueInfo.getFlag() + RequestUtils.formatNum(queueInfo.getNum()),
                    minutes,
                    list),
                new PrinterCallback() {
                    @Override
                    public void onPrintSuccess(long orderId) {
                        // Success and failure each show a toast; the start, message and end
                        // callbacks do nothing.
                        ToastUtils2.show(getActivity(), "优惠打印成功");
                    }

                    @Override
                    public void onPrintError(long orderId, @NotNull HoraiPrinterException exception) {
                        ToastUtils2.show(getActivity(), "优惠打印失败");
                    }

                    @Override
                    public void onPrintStart(long orderId) {
                    }

                    @Override
                    public void onPrintMessage(long orderId, String message) {
                    }

                    @Override
                    public void onPrintEnd(long orderId) {
                    }
                });
        }
    }

    /**
     * 更新响应列表
     * @param clear 是否为清空状态，此时只隐藏内容为空的UI
     */
    private boolean updateResults(List<QueueInfo> results, boolean clear) {
        // Clear mode only hides the empty layout; the adapter keeps its data and the method
        // returns false.
        if (clear) {
            emptyLayout.setVisibility(View.GONE);
            return false;
        }
        // With no results the summary text is hidden but keeps its space, and the empty layout is
        // shown. With results the two swap. The adapter always gets the list, even null.
        if (CollectionUtils.isEmpty(results)) {
            searchResTextMsg.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            searchResTextMsg.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        adapter.setData(results);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void initActionBar() {

    }
}
