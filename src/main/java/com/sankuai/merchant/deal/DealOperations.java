package com.sankuai.merchant.deal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.deal.data.DeleteDealResult;
import com.sankuai.merchant.deal.data.FoodDealDetail;
import com.sankuai.merchant.deal.data.OpenPermissionInfo;
import com.sankuai.merchant.deal.data.ShareInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.ButtonFactory;
import unnamed.CompletionListener;
import unnamed.ErrorCallback3;
import unnamed.ProjectManageApiProvider;
import unnamed.ToastUtils;
import unnamed.UriRouter;

/**
 * The operations the deal list's buttons and pages start on one deal or product type: the pages
 * that confirm, extend or block dates of a deal, sharing it, deleting it, offline requests, and the
 * "open this product type" flow. A button that starts a request is disabled until it is answered.
 */
public final class DealOperations {

    /** Heard once a deal was deleted. */
    public interface OnDealDeletedListener {
        void onDeleted();
    }

    private DealOperations() {
    }

    /** Opens the confirm page of the deal. */
    public static void startConfirm(Context context, View button, FoodDealDetail deal) {
        startDealPage(context, ApplyConfirmActivity.class, deal);
    }

    /** Opens the page that extends the deal's sale period. */
    public static void startExtend(Context context, View button, FoodDealDetail deal) {
        startDealPage(context, ExtendActivity.class, deal);
    }

    /** Opens the page of the dates the deal can't be used on. */
    public static void startUnavailableDate(Context context, View button, FoodDealDetail deal) {
        startDealPage(context, UnavailableDateActivity.class, deal);
    }

    private static void startDealPage(Context context, Class<? extends Activity> page, FoodDealDetail deal) {
        if (context == null || deal == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        intent.putExtra("dealid", deal.getStringDealId());
        intent.putExtra("food_deal_detail_type", deal.getDealType());
        intent.putExtra("food_deal_detail_productid", deal.getStringProductId());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares the deal: its share text comes from the service, then the share panel opens with it.
     */
    public static void share(final Context context, final View button, FoodDealDetail deal) {
        if (context == null || deal == null) {
            return;
        }
        setEnabled(button, false);
        new MerchantRequest<ShareInfo>(context)
                .setCall(ProjectManageApiProvider.getService().getShareInfo(deal.getStringDealId(), deal.getStringProductId(), deal.getDealType()))
                .setSuccessListener(new MerchantRequest.SuccessCallback<ShareInfo>() {
                    @Override
                    public void onSuccess(@NonNull ShareInfo info) {
                        ShareBaseBean bean = new ShareBaseBean(info.getTitle(), info.getContent(), info.getUrl(), info.getImageUrl());
                        Intent intent = new Intent(context, com.sankuai.android.share.ShareActivity.class);
                        intent.putExtra("extra_share_data", bean);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .setErrorListener(toastError(context))
                .setLoadingListener(enableAgain(button))
                .execute();
    }

    /**
     * Asks title/message; on yes deletes the deal's product and tells the listener.
     */
    public static void postActionDialog(final Context context, String title, String message, final View button,
                                        final FoodDealDetail deal, final OnDealDeletedListener listener) {
        if (context == null || deal == null) {
            return;
        }
        showDialog(context, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setEnabled(button, false);
                new MerchantRequest<DeleteDealResult>(context)
                        .setCall(ProjectManageApiProvider.getService().deleteDeal(deal.getStringProductId()))
                        .setSuccessListener(new MerchantRequest.SuccessCallback<DeleteDealResult>() {
                            @Override
                            public void onSuccess(@NonNull DeleteDealResult result) {
                                if (listener != null) {
                                    listener.onDeleted();
                                }
                            }
                        })
                        .setErrorListener(toastError(context))
                        .setLoadingListener(enableAgain(button))
                        .execute();
            }
        });
    }

    /**
     * Asks title/content; on yes sends the given request (an offline application or its
     * cancellation) and, once it succeeded, tells the listener so the list reloads.
     */
    public static <T> void showConfirmDialog(final Context context, String title, String content, final View button,
                                             final ButtonFactory.ButtonListener listener, final Call<ApiResponse<T>> call) {
        if (context == null || call == null) {
            return;
        }
        showDialog(context, title, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setEnabled(button, false);
                new MerchantRequest<T>(context)
                        .setCall(call)
                        .setSuccessListener(new MerchantRequest.SuccessCallback<T>() {
                            @Override
                            public void onSuccess(@NonNull T result) {
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        })
                        .setErrorListener(toastError(context))
                        .setLoadingListener(enableAgain(button))
                        .execute();
            }
        });
    }

    /** A message with one button that closes it. */
    public static void postMessageDialog(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Opening a product type: the service answers with a dialog to show (its buttons may lead to a
     * page), or with the page that opens the type directly.
     */
    public static void openPermission(final Context context, int productType, final View button) {
        if (context == null) {
            return;
        }
        setEnabled(button, false);
        new MerchantRequest<OpenPermissionInfo>(context)
                .setCall(ProjectManageApiProvider.getService().getPermissionCreatOrOpen(productType))
                .setSuccessListener(new MerchantRequest.SuccessCallback<OpenPermissionInfo>() {
                    @Override
                    public void onSuccess(@NonNull OpenPermissionInfo info) {
                        if (info.getHasDialog() == 1 && info.getDialog() != null) {
                            showPermissionDialog(context, info.getDialog());
                        } else {
                            openUrl(context, info.getJumpUrl());
                        }
                    }
                })
                .setErrorListener(toastError(context))
                .setLoadingListener(enableAgain(button))
                .execute();
    }

    /** The first button is the positive one, a second the negative one; a button with needJump 1 opens its page. */
    private static void showPermissionDialog(final Context context, OpenPermissionInfo.AppDialog appDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(appDialog.getTitle())
                .setMessage(appDialog.getContent());
        List<OpenPermissionInfo.AppDialogButton> buttons = appDialog.getButtons();
        if (buttons == null || buttons.isEmpty()) {
            builder.setPositiveButton("知道了", null);
        } else {
            builder.setPositiveButton(buttons.get(0).getName(), jumpOnClick(context, buttons.get(0)));
            if (buttons.size() > 1) {
                builder.setNegativeButton(buttons.get(1).getName(), jumpOnClick(context, buttons.get(1)));
            }
        }
        builder.show();
    }

    private static DialogInterface.OnClickListener jumpOnClick(final Context context, final OpenPermissionInfo.AppDialogButton button) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (button.getNeedJump() == 1) {
                    openUrl(context, button.getJumpUrl());
                }
            }
        };
    }

    private static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            UriRouter.openUriDefault(context, Uri.parse(url));
        }
    }

    private static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onYes)
                .setNegativeButton("取消", null)
                .show();
    }

    private static <E> ErrorCallback3<E> toastError(final Context context) {
        return new MerchantRequest.ErrorCallback<E>() {
            @Override
            public void onError(E error) {
                String message = error instanceof ApiResponse.Error ? ((ApiResponse.Error) error).getMessage() : null;
                ToastUtils.show(context, TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message);
            }
        };
    }

    private static CompletionListener enableAgain(final View button) {
        return new CompletionListener() {
            @Override
            public void onComplete() {
                setEnabled(button, true);
            }
        };
    }

    private static void setEnabled(View button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }
}
