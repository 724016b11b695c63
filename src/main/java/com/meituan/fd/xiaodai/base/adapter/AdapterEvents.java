package com.meituan.fd.xiaodai.base.adapter;

/**
 * The events the module's list adapters hand to their screens.
 */
public final class AdapterEvents {

    private AdapterEvents() {
    }

    /** Told of the row the user tapped. */
    public interface ItemClickListener {
        void onItemClick(ItemEvent event);
    }

    /** A tap on one row: its adapter position. */
    public static class ItemEvent {
        private final int position;

        public ItemEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
