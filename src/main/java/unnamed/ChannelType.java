package unnamed;

/**
 * The channels the auth share screen posts to after a third-party sign-in.
 */
public enum ChannelType {
    SINA_WEIBO,
    RENREN,
    TENCENT_WEIBO
}
