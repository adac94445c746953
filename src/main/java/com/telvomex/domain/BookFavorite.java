/*
 * Data holder for one shelf entry. Every field is boxed and may be null until set. All fields have
 * setters except id, which only has a getter, so this class never assigns it.
 */
package com.telvomex.domain;

/**
 * A book on one user's shelf. It refers to the user by the uid string.
 */
public class BookFavorite {

  private static final long serialVersionUID = 1L;
  private Long id; // id
  private String uid; // 用户id
  private Long bookId; // 书籍id
  private String bookName; // 书籍名称
  private Long chapter; // 收藏时的章节
  private Float progress; // 收藏时的阅读进度
  private Long addTime; // 加入书架时间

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

  public Float getProgress() {
    return progress;
  }

  public void setProgress(Float progress) {
    this.progress = progress;
  }

  public Long getAddTime() {
    return addTime;
  }

  public void setAddTime(Long addTime) {
    this.addTime = addTime;
  }

  @Override
  public String toString() {
    // Strings are wrapped in single quotes and numbers are not; a null field prints as null. For
    // example, an entry with only bookId 7 set prints id=null, uid='null', bookId=7.
    return "BookFavorite{" +
        "id=" + id +
        ", uid='" + uid + '\'' +
        ", bookId=" + bookId +
        ", bookName='" + bookName + '\'' +
        ", chapter=" + chapter +
        ", progress=" + progress +
        ", addTime=" + addTime +
        '}';
  }
}
