/*
 * Contract for a chained node with readiness, index, priority and reset.
 */
package unnamed;

/**
 * 抽象链节点
 */
public interface ChainNode {

    boolean isReady();
    void setNext(ChainNode chainNode);
    int getIndex();
    void reset();
    int getPriority();

}
