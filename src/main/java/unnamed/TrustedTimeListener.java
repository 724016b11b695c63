/*
 * Single-method callback that receives one boolean status when invoked.
 */
package unnamed;

/**
 * 时间回调监听
 */
public interface TrustedTimeListener {

    public abstract void trustedTimeCallBack(boolean status);
}
