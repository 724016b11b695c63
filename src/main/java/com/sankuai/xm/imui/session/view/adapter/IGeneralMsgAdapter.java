package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.GeneralMessage;

import java.util.Set;

/**
 * 自定义综合消息展示
 */
public interface IGeneralMsgAdapter extends IExtraViewAdapter<GeneralMessage> {

    /**
     * 获取GeneralMessage对应的ViewType
     */
    int getViewType(GeneralMessage message);

    /**
     * 注册时声明的ViewType集合
     */
    Set<Integer> getViewTypes();
}
