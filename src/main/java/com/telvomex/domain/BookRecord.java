/*
 * Data holder for a reading position. uid, bookId, bookName and chapter have setters. id and
 * lastTime have only getters, so this class never assigns them and they stay null unless filled
 * from outside.
 */
package com.telvomex.domain;

/**
 * The last chapter one user opened in one book. It refers to the user by the uid string.
 */
public class BookRecord {

  private static final long serialVersionUID = 1L;
  private Long id; // id
  private String uid; // 用户id
  private Long bookId; // 书籍id
  private String bookName; // 书籍名称
  private Long chapter; // 阅读到的章节
  private Long lastTime; // 最后阅读时间

  public Long getId() {
    return id;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public Long getBookId() {
    return bookId;
  }

  public void setBookId(Long bookId) {
    this.bookId = bookId;
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public Long getChapter() {
    return chapter;
  }

  public void setChapter(Long chapter) {
    this.chapter = chapter;
  }

  public Long getLastTime() {
    return lastTime;
  }

  @Override
  public String toString() {
    // A record with only bookId 7 set prints BookRecord{id=null, uid='null', bookId=7,
    // bookName='null', chapter=null, lastTime=null}.
    return "BookRecord{" +
        "id=" + id +
        ", uid='" + uid + '\'' +
        ", bookId=" + bookId +
        ", bookName='" + bookName + '\'' +
        ", chapter=" + chapter +
        ", lastTime=" + lastTime +
        '}';
  }
}
