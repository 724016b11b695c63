/*
 * Adds no members to PushListener; it only gives pusher callbacks a type in this package.
 */
package com.dianping.live.live.mrn;

import com.sankuai.meituan.mtlive.rtmp.push.PushListener;

public interface LivePushListener extends PushListener {
}
