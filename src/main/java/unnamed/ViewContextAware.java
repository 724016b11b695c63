/*
 * Callback through which an implementer is handed an MscViewWrapper.
 */
package unnamed;

/**
 * 通知view获取到MscViewWrapper
 */
public interface ViewContextAware {
    void setViewContext(MscViewWrapper viewWrapper);
}
