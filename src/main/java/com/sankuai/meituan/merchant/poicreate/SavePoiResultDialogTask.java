/*
 * Runnable that shows a dialog with the outcome of a save. Code 4 in intentFromCode selects the
 * modify wording for the title and message, and any other code selects the create wording. On
 * success, the confirm button hands off to SavePoiResultDialogTask$1 for navigation. On failure,
 * the button has no listener and the dialog shows the given message.
 */
package com.sankuai.meituan.merchant.poicreate;

import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class SavePoiResultDialogTask implements Runnable {
    final /* synthetic */ PoiCreateActivity this$0;

    private boolean success;
    private String message;
    /**
     * The field is package-visible because the success click handler reads the redirect URL from
     * it.
     */
    SavePoiResult result;

    SavePoiResultDialogTask(PoiCreateActivity poiCreateActivity, boolean poiSaveResult, String notice, SavePoiResult result) {
        this.this$0 = poiCreateActivity;
        this.success = poiSaveResult;
        this.message = notice;
        this.result = result;
    }

    @Override
    public void run() {
        DialogBuilder builder = new DialogBuilder(this.this$0.instance);
        String title = this.this$0.intentFromCode == 4 ? "修改" : "创建";
        String content = this.this$0.intentFromCode == 4 ? "门店信息修改成功" : "门店信息创建成功";
        if (this.success) {
            builder.setTitle(title + "成功");
            builder.setMessage(content);
            builder.setPositiveButton("确定", new SavePoiResultDialogTask$1(this));
        } else {
            builder.setTitle(title + "失败");
            builder.setPositiveButton("确定", null);
            // Prefixing the empty string turns a null message into the text "null" instead of
            // passing null.
            builder.setMessage("" + this.message);
        }
        // Because the dialog cannot be cancelled, it can only be closed through its button, so on
        // success the navigation handler always gets its click.
        builder.setCancelable(false);
        builder.show();
    }
}
