package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * The home pop-up (`/bizapi/popup`). No screen of the food module reads its fields.
 */
@NoProGuard
public class AlertMessage {
}
