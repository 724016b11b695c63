/*
 * Keeps a bounded window of the latest double samples together with their running sum, so the mean
 * comes out without walking the deque.
 */
package com.dianping.nvnetwork.shark.monitor;

import java.util.concurrent.LinkedBlockingDeque;

public class DataSource {

    /**
     * 限长队列
     *
     */
    static class LinkedBlockingLimitQueue extends LinkedBlockingDeque<Double> {

        public int limit;
        public double total;

        public LinkedBlockingLimitQueue(int limit) {
            super();
            this.limit = limit;
        }

        /**
         * When the queue is full, the oldest value is dropped and subtracted first. With limit 3
         * and values 1, 2, 3 the total is 6; offering 4 evicts 1, so the total becomes 9. Only
         * this method updates total.
         */
        @Override
        public boolean offer(Double object) {
            if (size() == limit) {
                total -= poll();
            }
            if (super.offer(object)) {
                total += object;
            } else {
                return false;
            }
            return true;
        }

        /**
         * Returns 0 rather than dividing by zero when empty; in the example above it returns 9 / 3
         * = 3.
         */
        public double getAverageValue() {
            int size = size();
            return size > 0 ? total / size : 0;
        }
    }
}
