package com.sankuai.merchant.food.network.model.comment;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * The answer to a reply sent to a DP comment (`/bizapi/dpreply/{feedBackId}`). No screen of the
 * food module reads its fields.
 */
@NoProGuard
public class DPCommentReply {
}
