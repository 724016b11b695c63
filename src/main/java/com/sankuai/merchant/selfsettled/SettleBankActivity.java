/*
 * Shows a server-fetched bank list as a single-choice list, preselecting the bank whose id arrives
 * in the launching URI. The choice goes back to the caller as a JSON string in the "resultData"
 * extra. Tapping a row stores the bank id and name, marks the row, sets the result and finishes.
 * Pressing back also sets a result from whatever bankId and bankName currently hold.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.BankInfo;

import java.util.List;

import org.json.JSONObject;

import unnamed.BankListAdapter;
import unnamed.CompletionListener;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.SelfSettledApiProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

/**
 * 选择开户行
 */
public class SettleBankActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7964436679618881210L);
    }

    public ListView bankListView;

    public BankListAdapter bankAdapter;

    /**
     * Starts as the URI's bank_id, or 0 when that parameter is empty or the URI is null. It is
     * then overwritten by the tapped bank.
     */
    public int bankId;

    /**
     * Stays null until a row is tapped. A back press before any tap therefore returns the incoming
     * bank_id, and JSONObject.put with a null value leaves bank_name out of the result.
     */
    public String bankName;

    /**
     * 加载银行列表
     */
    private void loadBankList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3753070)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3753070);
            return;
        }

        // Status 1 is set before each request, including retries. The success path replaces it
        // with 2 for an empty list, or with 0 once the adapter is in place.
        setPageStatus(1);

        new MerchantRequest<>(this)
                .setCall(SelfSettledApiProvider.getApiService().getBankInfoList())
                .setSuccessListener(new SuccessCallback<List<BankInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<BankInfo> data) {
                        if (ListUtils.isEmpty(data)) {
                            setPageStatus(2);
                            return;
                        }
                        setPageStatus(0);
                        // A new adapter is built for each successful load and is given bankId, so
                        // the preselected bank is marked.
                        bankAdapter = new BankListAdapter(SettleBankActivity.this, data, bankId);
                        bankListView.setAdapter(bankAdapter);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // The completion callback sets status 3 with a click handler that reruns
                        // this whole load.
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadBankList();
                            }
                        });
                    }
                })
                .execute();

    }

    /**
     * Reads bank_id before loading, so the adapter created on success already knows which bank to
     * preselect.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6827836)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6827836);
            return;
        }

        setTitleText(getString(R.string.settle_bank_activity_title));

        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("bank_id");
            if (!TextUtils.isEmpty(id)) {
                bankId = Integer.parseInt(id);
            } else {
                bankId = 0;
            }
        }

        bankListView = (ListView) findViewById(R.id.settle_bank_list);
        // Single choice mode keeps at most one row checked at a time.
        bankListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the list has loaded, and taps on a position for which the adapter
                // returns null, are ignored.
                if (bankAdapter == null) {
                    return;
                }
                BankInfo bankInfo = (BankInfo) bankAdapter.getItem(position);
                if (bankInfo == null) {
                    return;
                }
                bankId = bankInfo.getBankId();
                bankName = bankInfo.getName();
                bankAdapter.notifySelected(position, bankId);
                // The result must be set before finish so that the caller receives it.
                returnBankResult();
                finish();
            }
        });
        loadBankList();
    }

    /**
     * Packs bankId and bankName into a JSON object and sets it as an OK result under "resultData".
     * A failure from put is only logged, and the result is still set.
     */
    private void returnBankResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 735576)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 735576);
            return;
        }

        Intent intent = new Intent();
        JSONObject result = new JSONObject();
        try {
            result.put("bank_id", bankId);
            result.put("bank_name", bankName);
        } catch (Exception e) {
            LogUtils.debug(String.valueOf(e));
        }
        intent.putExtra("resultData", result.toString());
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15567546)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15567546);
            return;
        }

        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12058940)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12058940);
            return;
        }

        // Back always reports RESULT_OK with the current selection, which is the incoming bank_id
        // when nothing was tapped.
        returnBankResult();
        super.onBackPressed();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8213449)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8213449);
        }

        return Paladin.trace(R.layout.settle_bank_info_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 12131132)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 12131132);
        }

        // The back key is routed to onBackPressed, so the result is set, and the event is then
        // passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reruns the full bank list load, including the status change before the request.
     */
    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5838601)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5838601);
            return;
        }

        loadBankList();
    }
}
