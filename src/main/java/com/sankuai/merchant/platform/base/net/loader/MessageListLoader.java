package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Message;

import java.util.List;

/** One page of the messages of a type (payment, dealstatus, notice, badfeedback), from an offset. */
public class MessageListLoader extends ApiResponseLoader<List<Message>> {

    private final String type;
    private final int offset;

    public MessageListLoader(Context context, String type, int offset) {
        super(context);
        this.type = type;
        this.offset = offset;
    }

    @Override
    protected ApiResponse<List<Message>> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getMessageList(type, offset)),
                new TypeToken<List<Message>>() { }.getType());
    }
}
