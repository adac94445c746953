package com.telvomex.config;

/**
 * 应用配置
 */
public class AppConfig {
    // 应用名称
    public static final String APP_NAME = "一粒小说";
}
