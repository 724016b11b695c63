/*
 * Wraps a queue with a time for the in-call set; equality and hashing use only the queue's flag
 * and number.
 */
package com.dianping.horai.utils.tvconnect.datagetter;

import com.dianping.horai.model.QueueInfo;

public class QueueInfoIncall {
    public QueueInfoIncall(QueueInfo queue, long time) {
        this.queue = queue;
        this.time = time;
    }

    public QueueInfo queue;
    public long time;

    /**
     * Time is ignored, so the same queue added at two times counts as a duplicate; both queues and
     * their flags must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof QueueInfoIncall) {
            if (((QueueInfoIncall) obj).queue.flag.equals(queue.flag) && ((QueueInfoIncall) obj).queue.num == queue.num) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, flag hash 65 and num 3 give 65 * 31 + 3 = 2018.
        return queue.flag.hashCode() * 31 + queue.num;
    }
}
