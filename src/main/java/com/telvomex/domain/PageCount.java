/*
 * pageId can be set before a request. count has no setter, so this class never assigns it.
 */
package com.telvomex.domain;

/**
 * Open count of one app page (the tab type); the server answers with the new total.
 */
public class PageCount {

  private static final long serialVersionUID = 1L;
  private Integer pageId; // 页面id
  private Long count; // 打开次数

  public Integer getPageId() {
    return pageId;
  }

  public void setPageId(Integer pageId) {
    this.pageId = pageId;
  }

  public Long getCount() {
    return count;
  }
}
