package com.dianping.agentsdk.framework;

/**
 * Load states a cell of an agent page reports: LoadingStatus for the cell's own content,
 * LoadingMoreStatus for the "load more" row at its end. UNKNOWN means nothing was reported and
 * the cell shows its normal content.
 */
public class CellStatus {

    public enum LoadingStatus {
        UNKNOWN,
        LOADING,
        FAILED,
        EMPTY,
        DONE
    }

    public enum LoadingMoreStatus {
        UNKNOWN,
        LOADING,
        FAILED,
        DONE
    }
}
