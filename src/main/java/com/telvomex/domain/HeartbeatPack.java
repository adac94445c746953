/*
 * Gathers everything one response carries into a single object: server time, global config
 * entries, the user, favorites, reading records and recommended books. Setters keep the list
 * references they are given, and getters return those same references, so changing a returned list
 * changes the pack. toString shortens the lists so the pack fits in a log line.
 */
package com.telvomex.domain;

import java.util.List;

public class HeartbeatPack {
  /**
   * Boxed Long, so a pack built without setServerTime prints serverTime=null.
   */
  private Long serverTime; //服务器当前时间
  private List<GlobalConfig> globalConfig; //全局配置
  /**
   * toString prints this through NovelUser.toString, so the masking done there also covers the
   * pack's output.
   */
  private NovelUser novelUser; //用户信息
  private List<BookFavorite> bookFavoriteList; //收藏记录
  private List<BookRecord> readRecordList; //阅读记录
  private List<NovelBook> novelBookList; //推荐书籍

  public Long getServerTime() {
    return serverTime;
  }

  public void setServerTime(Long serverTime) {
    this.serverTime = serverTime;
  }

  public List<GlobalConfig> getGlobalConfig() {
    return globalConfig;
  }

  public void setGlobalConfig(List<GlobalConfig> globalConfig) {
    this.globalConfig = globalConfig;
  }

  public NovelUser getNovelUser() {
    return novelUser;
  }

  public void setNovelUser(NovelUser novelUser) {
    this.novelUser = novelUser;
  }

  public List<BookFavorite> getBookFavoriteList() {
    return bookFavoriteList;
  }

  public void setBookFavoriteList(List<BookFavorite> bookFavoriteList) {
    this.bookFavoriteList = bookFavoriteList;
  }

  public List<BookRecord> getReadRecordList() {
    return readRecordList;
  }

  public void setReadRecordList(List<BookRecord> readRecordList) {
    this.readRecordList = readRecordList;
  }

  public List<NovelBook> getNovelBookList() {
    return novelBookList;
  }

  public void setNovelBookList(List<NovelBook> novelBookList) {
    this.novelBookList = novelBookList;
  }

  /**
   * Every field after the first begins on a new line. Unset lists and an unset user are
   * null-checked, so they do not throw here. A five-entry favorites list still shows only one
   * entry, with no count. A NovelBook entry prints its raw bookType string, not the shortened
   * type.
   */
  @Override public String toString() {
    // A null or empty list prints 0. globalConfig prints in full, while the other lists print only
    // their first element. A null novelUser prints as an empty string.
    return "HeartbeatPack{" + "\nserverTime=" + serverTime +
        ",\n globalConfig=" + (globalConfig == null || globalConfig.isEmpty() ? 0 : globalConfig.toString()) +
        ",\n novelUser=" + (novelUser == null ? "" : novelUser.toString()) +
        ",\n bookFavoriteList=" + (bookFavoriteList == null || bookFavoriteList.isEmpty() ? 0 :bookFavoriteList.get(0)) +
        ",\n readRecordList=" + (readRecordList == null || readRecordList.isEmpty() ? 0 : readRecordList.get(0)) +
        ",\n novelBookList=" + (novelBookList == null || novelBookList.isEmpty() ? 0 : novelBookList.get(0)) +
        '\n' +
        '}';
  }
}
