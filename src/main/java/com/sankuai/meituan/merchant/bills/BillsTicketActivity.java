/*
 * Shows one bill, picked by the billid intent extra, and a web page about it. onCreate finds the
 * views and starts the ticket loader, whose callback fills the money and account texts, adds one
 * row per bill item to itemContainer, and then calls loadPage with the page URL. loadPage installs
 * TicketChromeClient, which feeds window progress and JavaScript alerts, and TicketWebViewClient,
 * which shows and hides progressBar around each page load.
 */
package com.sankuai.meituan.merchant.bills;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

public class BillsTicketActivity extends BaseActivity {

    View contentView;
    ViewGroup itemContainer;
    ProgressBar progressBar;
    LoadView loadView;
    TextView moneyText;
    TextView accountNameText;
    TextView accountNumText;

    /**
     * Defaults to 0 when the intent has no billid extra; it is sent to the bill loader and
     * embedded in the page URL.
     */
    int billId;
    private WebView webView;

    LoaderManager.LoaderCallbacks<ApiResponse<PayBill>> ticketCallback = new TicketLoaderCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_ticket);

        contentView = findViewById(R.id.content);
        itemContainer = (ViewGroup) findViewById(R.id.list);
        webView = (WebView) findViewById(R.id.bills_ticket_status);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        loadView = (LoadView) findViewById(R.id.load);
        moneyText = (TextView) findViewById(R.id.bills_money);
        accountNameText = (TextView) findViewById(R.id.bills_accountname);
        accountNumText = (TextView) findViewById(R.id.bills_accountnum);

        billId = getIntent().getIntExtra("billid", 0);

        loadTicket();
    }

    // -------------------------------------
    // Invoked from XML
    // -------------------------------------
    public void reload(View view) {
        // Same path as onCreate, reached from a layout click.
        loadTicket();
    }

    // -------------------------------------
    // Private Methods
    // -------------------------------------
    private void loadTicket() {
        startLoader(ticketCallback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    final void loadPage(String url) {
        // JavaScript is turned on for the loaded page, and the chrome client turns its alert()
        // calls into app dialogs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new TicketChromeClient(this));
        webView.setWebViewClient(new TicketWebViewClient(this));

        webView.loadUrl(url);
    }
}
