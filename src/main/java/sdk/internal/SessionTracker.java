package sdk.internal;

/**
 * 会话状态的持有者（会话本身记在 "umeng_general_config" 中）
 */
public final class SessionTracker {
}
