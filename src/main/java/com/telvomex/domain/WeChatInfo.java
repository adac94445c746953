/*
 * Holds no instance fields, only a serialVersionUID constant, so every instance is alike.
 */
package com.telvomex.domain;

/**
 * WeChat login state. The app only creates an empty one; no WeChat sign-in runs here.
 */
public class WeChatInfo {

  private static final long serialVersionUID = 1L;
}
