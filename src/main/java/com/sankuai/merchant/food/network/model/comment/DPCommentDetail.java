package com.sankuai.merchant.food.network.model.comment;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 点评的评价数据结构
 */
@NoProGuard
public class DPCommentDetail extends BaseCommentDetail {

  // 字段和BaseCommentDetail一致
}
