/*
 * Carries no data: no instance fields or accessors, only a serialVersionUID constant.
 */
package com.telvomex.domain;

/**
 * WeChat profile of the user. The app only creates an empty one; no WeChat sign-in runs here.
 */
public class WeChatUserInfo {

  private static final long serialVersionUID = 1L;
}
