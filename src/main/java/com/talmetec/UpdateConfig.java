package com.talmetec;

/**
 * 自动更新的设置
 */
public final class UpdateConfig {
}
