package com.dianping.agentsdk.framework;

/**
 * A source of cells that a CellHost binds to its page: a whole page source, a range of it, or one
 * cell of a section.
 */
public interface CellSource {
}
