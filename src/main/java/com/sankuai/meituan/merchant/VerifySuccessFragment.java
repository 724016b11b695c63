package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.meituan.merchant.model.Deal;

import java.io.Serializable;

/**
 * 验证结果: the coupon (or group deal) that the workbench verified. With DATA_VERIFY_UNPAY the
 * verification failed and the code is shown as unpaid. Continue goes back to the workbench with
 * the code field cleared; back also closes the keyboard there.
 */
public class VerifySuccessFragment extends BaseFragment2 {
    /** The verified model: a {@link Coupon} or a {@link Deal}. */
    public static final String DATA_VERIFY = "data_verify";
    /** True when the code was not verified (unpaid); the details are shown for reference. */
    public static final String DATA_VERIFY_UNPAY = "data_verify_unpay";

    public static VerifySuccessFragment newInstance(Bundle args) {
        VerifySuccessFragment fragment = new VerifySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_coupon_success, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Serializable model = args.getSerializable(DATA_VERIFY);
        boolean unpaid = args.getBoolean(DATA_VERIFY_UNPAY, false);

        ((TextView) view.findViewById(R.id.verify_success_result)).setText(unpaid ? "未付款" : "验证成功");
        if (model instanceof Coupon) {
            Coupon coupon = (Coupon) model;
            setRow(view, R.id.verify_success_title, coupon.getDealtitle());
            setRow(view, R.id.verify_success_code, coupon.getCode());
            setRow(view, R.id.verify_success_price, coupon.getPrice());
            setRow(view, R.id.verify_success_time, coupon.getUsetime());
            setRow(view, R.id.verify_success_poi, coupon.getPoiname());
            setRow(view, R.id.verify_success_status, coupon.getStatusText());
        } else if (model instanceof Deal) {
            Deal deal = (Deal) model;
            setRow(view, R.id.verify_success_title, deal.getTitle());
            setRow(view, R.id.verify_success_code, null);
            setRow(view, R.id.verify_success_price, deal.getPrice());
            setRow(view, R.id.verify_success_time, deal.getBegintime());
            setRow(view, R.id.verify_success_poi, null);
            setRow(view, R.id.verify_success_status, null);
        }

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToWorkbench(false);
                AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONTINUE);
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToWorkbench(true);
                AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_BACK_INDEX);
            }
        });
        return view;
    }

    /** A row without a value is hidden. */
    private static void setRow(View root, int id, String value) {
        TextView text = (TextView) root.findViewById(id);
        text.setText(value);
        text.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void backToWorkbench(boolean showIndex) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("clearCode", true);
        if (showIndex) {
            intent.putExtra("showIndex", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}
