/*
 * Looks up a group-buy ticket by the code typed into the title-bar search field, shows its status
 * and details, and can ask the server to refund it. Pressing "查找" calls resetViews and then
 * queryReceipt, which posts the code and keeps the request in queryRequest. The reply comes back
 * through onRequestFinish or onRequestFailed, which tell the two requests apart by comparing
 * against the queryRequest and reverseRequest fields. A successful query stores receiptId and
 * productType, fills the status widget and info rows, and may show the reverse button. That button
 * asks for confirmation and then runs reverseReceipt, which sends the stored values, so a refund
 * needs an earlier successful query.
 */
package com.dianping.tuan.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.tuan.TicketStatusEnum;
import com.dianping.tuan.widget.TicketStatusWidget;
import com.dianping.widget.view.NovaButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.BaseTouchHelper;
import unnamed.EditTextTouchUtil;

public class TicketQueryActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row titles that fillTicketInfo picks by index: 0 and 1 title the LastDate row, 3 the sale
     * begin date, 4 the shop, 5 the item name and 6 the price, so reordering the array changes
     * which title each row gets.
     */
    public String[] labels;
    public EditText searchEditText;
    public NovaButton reverseButton;
    public TicketStatusWidget ticketStatusWidget;
    public LinearLayout ticketStatusLayout;
    public LinearLayout ticketInfoLayout;
    public LinearLayout ticketInfoArea;
    public LinearLayout rootView;
    /**
     * Requests still in flight. Each callback compares the incoming request with these fields by
     * identity and then sets the matching one to null, so a reply that matches neither field is
     * ignored.
     */
    public CacheableResource queryRequest;
    public CacheableResource reverseRequest;
    public View errorView;
    public TextView errorTextView;
    /**
     * Set from the last successful query and sent by reverseReceipt; it stays null until a query
     * succeeds.
     */
    public String receiptId;
    public int productType;
    static {
        com.meituan.android.paladin.a.c(6674005625560788676L);
    }

    public TicketQueryActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4742897)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4742897);
            return;
        }
        this.labels = new String[]{"验证时间：", "退款时间：", "消费时间：", "上线时间：", "消费门店：", "项目名称：", "售价："};
    }

    /**
     * Clears what the previous query showed, because fillTicketInfo only adds rows and a second
     * query would otherwise append to the first one's rows. It also hides the error view, the
     * status widget and the reverse button while the new request runs.
     */
    private void resetViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9111347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9111347);
            return;
        }
        hideErrorView();
        this.ticketStatusLayout.removeAllViews();
        this.ticketInfoArea.removeAllViews();
        this.ticketInfoLayout.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
        this.ticketStatusWidget.setVisibility(View.GONE);
        this.reverseButton.setVisibility(View.GONE);
    }

    private void onReceiptRequestFinished(CacheableResource apiRequest2, MsgResponse apiResponse2) {
        Object[] objArr = {apiRequest2, apiResponse2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8832940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8832940);
            return;
        }
        // Closes the progress dialog that queryReceipt or reverseReceipt opened, whichever request
        // this reply belongs to.
        dismissDialog();
        if (apiRequest2 == this.queryRequest) {
            this.queryRequest = null;
            DPObject dPObject = (DPObject) apiResponse2.result();
            int v = dPObject.v("TicketStatus");
            StringBuilder builder = new StringBuilder();
            // ReceiptId is read as an int and turned into text by the builder, so 12345 becomes
            // "12345", ready to post as receiptid.
            builder.append(dPObject.v("ReceiptId"));
            this.receiptId = builder.toString();
            this.productType = dPObject.v("ProductType");
            // The status code chooses the widget's state, and the ticket number is spaced by
            // formatTicketNumber before it is shown.
            this.ticketStatusWidget.setView(TicketStatusEnum.getTicketStatusByEnum(v), formatTicketNumber(dPObject.B("TicketNumber")));
            this.ticketStatusWidget.setVisibility(View.VISIBLE);
            fillTicketInfo(v, dPObject);
            return;
        }
        CacheableResource apiRequest22 = this.reverseRequest;
        if (apiRequest2 == apiRequest22) {
            this.reverseRequest = null;
            DPObject dPObject2 = (DPObject) apiResponse2.result();
            // Shows the server's Content text. The positive button hides the reverse button only
            // when StatusCode is 200, so after any other code the button stays visible for another
            // try. The negative button does nothing.
            showAlert("提示", dPObject2.B("Content"), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dPObject2.v("StatusCode") == 200) {
                        TicketQueryActivity.this.reverseButton.setVisibility(View.GONE);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
    }

    // Inserts a space after every character whose index is a non-zero multiple of three.
    private String formatTicketNumber(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12005756)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12005756);
        } else if (str == null || "".equals(str.trim())) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                stringBuffer.append(charArray[i]);
                // Worked example: for "1234567890" a space follows indices 3, 6 and 9, giving
                // "1234 567 890 ". The first group has four characters, and when the last index is
                // a multiple of three the result ends with a space.
                if (!(i == 0 || i % 3 != 0)) {
                    stringBuffer.append(" ");
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Shapes the page from the status code i. For 5 or 6 nothing is added, and rootView stays
     * hidden from resetViews. For 0, three dark rows go into ticketStatusLayout and the detail
     * area stays hidden. For any other status, a LastDate row and a shop row go into
     * ticketStatusLayout, and three light rows go into ticketInfoArea, which is then shown.
     */
    private void fillTicketInfo(int i, DPObject dPObject) {
        Object[] objArr = {new Integer(i), dPObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6022459)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6022459);
        } else if (i != 5 && i != 6) {
            this.rootView.setVisibility(View.VISIBLE);
            if (i == 0) {
                this.ticketStatusLayout.addView(createInfoItem(1, this.labels[5], dPObject.B("TicketDisplayName")));
                // Prepends the yuan sign to the server value, so SalePrice "25" is shown as "￥25".
                this.ticketStatusLayout.addView(createInfoItem(1, this.labels[6], "￥" + dPObject.B("SalePrice")));
                this.ticketStatusLayout.addView(createInfoItem(1, this.labels[3], dPObject.B("SaleBeginDate")));
                return;
            }
            // The reverse button appears only for status 1 and only when the server sets
            // CanReverse to 1.
            if (i == 1 && dPObject.v("CanReverse") == 1) {
                this.reverseButton.setVisibility(View.VISIBLE);
            }
            // Statuses 2 and 4 title the LastDate row with labels[1]. Every other status that
            // reaches this point uses labels[0].
            if (i == 2 || i == 4) {
                this.ticketStatusLayout.addView(createInfoItem(1, this.labels[1], dPObject.B("LastDate")));
            } else {
                this.ticketStatusLayout.addView(createInfoItem(1, this.labels[0], dPObject.B("LastDate")));
            }
            this.ticketStatusLayout.addView(createInfoItem(1, this.labels[4], dPObject.B("ConsumeShop")));
            this.ticketInfoArea.addView(createInfoItem(2, this.labels[5], dPObject.B("TicketDisplayName")));
            this.ticketInfoArea.addView(createInfoItem(2, this.labels[6], "￥" + dPObject.B("SalePrice")));
            this.ticketInfoArea.addView(createInfoItem(2, this.labels[3], dPObject.B("SaleBeginDate")));
            this.ticketInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Style 1 inflates the dark row layout with black text. Any other value inflates the light
     * layout with gray text. Both title and content are colored the same way.
     */
    private View createInfoItem(int i, String str, String str2) {
        Object[] objArr = {new Integer(i), str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4793304)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4793304);
        }
        View inflate = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(i == 1 ? R.layout.ui_ticket_query_item : R.layout.ui_ticket_query_light_item), null);
        TextView textView = (TextView) inflate.findViewById(R.id.item_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.item_content);
        textView.setTextColor(i == 1 ? getResources().getColor(R.color.text_color_black) : getResources().getColor(R.color.text_color_gray));
        textView2.setTextColor(i == 1 ? getResources().getColor(R.color.text_color_black) : getResources().getColor(R.color.text_color_gray));
        textView.setText(str);
        // Gives every title a width of five ems, so the contents of stacked rows line up in one
        // column.
        textView.setEms(5);
        textView2.setText(str2);
        return inflate;
    }

    private void queryReceipt(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11326316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11326316);
            return;
        }
        String str2 = "";
        // Input that trims to empty is refused with an alert and no request is sent. When the
        // input is not blank, the untrimmed text is what goes out as serialnumber.
        if (str2.equals(str.trim())) {
            showAlert("券号不可以为空！");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The shopid value is made a string by appending shopConfig().j() to an empty builder.
        builder.append(str2);
        builder.append(shopConfig().j());
        // The request is stored before exec so the callbacks can recognise it. Both callbacks
        // close the progress dialog opened below.
        this.queryRequest = mapiPost("https://api.merchant.example/mtuangou/app/mgetreceiptstatus.mp", this, "shopid", builder.toString(), "edper", accountService().getEdper(), "serialnumber", str);
        mapiService().exec(this.queryRequest, this);
        showProgressDialog("正在查询...");
    }

    /**
     * Sends the receiptId and productType saved by the last successful query, with productType
     * turned into decimal text. The reply goes through the same callbacks, matched against
     * reverseRequest.
     */
    private void reverseReceipt() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11200300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11200300);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(shopConfig().j());
        this.reverseRequest = mapiPost("https://api.merchant.example/mtuangou/app/mreceiptreverse.mp", this, "shopid", builder.toString(), "edper", accountService().getEdper(), "receiptid", this.receiptId, "producttype", "" + this.productType);
        mapiService().exec(this.reverseRequest, this);
        showProgressDialog("退款中...");
    }

    /**
     * The error area is a ViewStub, which can be inflated only once, so the inflated view and its
     * text view are cached on first use and reused after that.
     */
    private void showError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10693596)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10693596);
            return;
        }
        dismissDialog();
        if (this.errorView == null) {
            this.errorView = ((ViewStub) findViewById(R.id.error_view)).inflate();
            this.errorTextView = (TextView) this.errorView.findViewById(R.id.error_default_textview);
        }
        this.errorTextView.setText(str);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the first error, because the stub has not been inflated yet.
     */
    public void hideErrorView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11708972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11708972);
            return;
        }
        View view = this.errorView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the title bar's content with the search layout. The "查找" title button resets the
     * page and then queries with the field's current text.
     */
    public void initSearchBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 213095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 213095);
            return;
        }
        View inflate = getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.tuan_search_bar_layout), null);
        getTitleBar().setCustomContentView(inflate);
        this.searchEditText = (EditText) inflate.findViewById(R.id.search_text);
        this.searchEditText.setHint("请输入团购券号");
        setTitleButton("查找", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketQueryActivity.this.resetViews();
                TicketQueryActivity.this.queryReceipt(TicketQueryActivity.this.searchEditText.getText().toString());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16231613)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16231613)).booleanValue();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (EditTextTouchUtil.isTouchOutsideEditText(currentFocus, motionEvent)) {
                BaseTouchHelper.hideKeyboard(currentFocus);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onSetContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 30258)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 30258);
        } else {
            setContentView(com.meituan.android.paladin.a.d(R.layout.activity_ticket_query));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5579349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5579349);
            return;
        }
        super.onCreate(bundle);
        this.ticketStatusWidget = (TicketStatusWidget) findViewById(R.id.ticket_status_widget);
        this.ticketStatusLayout = (LinearLayout) findViewById(R.id.ticket_status_layout);
        this.ticketInfoLayout = (LinearLayout) findViewById(R.id.ticket_info_layout);
        this.ticketInfoArea = (LinearLayout) findViewById(R.id.ticket_info_area);
        this.rootView = (LinearLayout) findViewById(R.id.root_view);
        this.reverseButton = (NovaButton) findViewById(R.id.reverse_button);
        // A tap opens a confirmation alert. Only the positive button starts the refund, and the
        // negative button just closes the alert.
        this.reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketQueryActivity.this.showAlert("提示", "确认执行退款操作？", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TicketQueryActivity.this.reverseReceipt();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
            }
        });
        initSearchBar();
    }

    @Override
    public void onRequestFailed(CacheableResource apiRequest2, MsgResponse apiResponse2) {
        Object[] objArr = {apiRequest2, apiResponse2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8672121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8672121);
            return;
        }
        dismissDialog();
        if (apiRequest2 == this.queryRequest) {
            this.queryRequest = null;
            showError(apiResponse2.message().content());
        } else if (apiRequest2 == this.reverseRequest) {
            this.reverseRequest = null;
            showAlert("提示", apiResponse2.message().content(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
    }

    @Override
    public void onRequestFinish(CacheableResource apiRequest2, MsgResponse apiResponse2) {
        Object[] objArr = {apiRequest2, apiResponse2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14218271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14218271);
        } else {
            onReceiptRequestFinished(apiRequest2, apiResponse2);
        }
    }
}
