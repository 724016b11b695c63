package com.sankuai.xm.im.message.history;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * History messages fetched from the IM server, session by session.
 */
public class HistoryController {

    /** Told of one history query's messages (and whether the server has more), or of its failure. */
    public interface HistoryMessageCallback {
        void onSuccess(SessionId sessionId, List<IMMessage> messages, boolean hasMore);

        void onFailure(int code, String reason);
    }
}
