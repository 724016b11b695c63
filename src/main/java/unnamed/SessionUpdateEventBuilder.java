/*
 * Collects a session id, a user id and a duration through chained setters. build then creates a
 * new event, calls its r method with "session_update", and passes each field that is set to its
 * own method on that event. The constructor, create, setDuration and build check PatchProxy first,
 * but setUserId does not.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SessionUpdateEventBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userId;
    public long duration;
    public String sessionId;

    public SessionUpdateEventBuilder(String sessionId) {
        Object[] args = {sessionId};
        ChangeQuickRedirect redirect = SessionUpdateEventBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4387368)) {
            PatchProxy.accessDispatch(args, this, redirect, 4387368);
            return;
        }
        this.sessionId = sessionId;
    }

    /**
     * Static factory that does the same as the constructor unless a patch handles the call.
     */
    public static SessionUpdateEventBuilder create(String sessionId) {
        Object[] args = {sessionId};
        ChangeQuickRedirect redirect = SessionUpdateEventBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13131259)) {
            return (SessionUpdateEventBuilder) PatchProxy.accessDispatch(args, null, redirect, 13131259);
        }
        return new SessionUpdateEventBuilder(sessionId);
    }

    /**
     * Assigns the value directly with no patch check; passing null makes build leave the user id
     * out.
     */
    public SessionUpdateEventBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SessionUpdateEventBuilder setDuration(long duration) {
        Object[] args = {new Long(duration)};
        ChangeQuickRedirect redirect = SessionUpdateEventBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10840516)) {
            return (SessionUpdateEventBuilder) PatchProxy.accessDispatch(args, this, redirect, 10840516);
        }
        this.duration = duration;
        return this;
    }

    public com.sankuai.waimai.alita.core.event.a build() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SessionUpdateEventBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 941474)) {
            return (com.sankuai.waimai.alita.core.event.a) PatchProxy.accessDispatch(args, this, redirect, 941474);
        }
        com.sankuai.waimai.alita.core.event.a event = new com.sankuai.waimai.alita.core.event.a();
        event.r("session_update");
        // Fields that were never set are skipped. A null sessionId or userId is not passed on, and
        // a duration of exactly 0 is treated the same as unset, while negative durations are
        // passed.
        if (sessionId != null) {
            event.p(sessionId);
        }
        if (userId != null) {
            event.v(userId);
        }
        if (duration != 0) {
            event.x(duration);
        }
        return event;
    }
}
