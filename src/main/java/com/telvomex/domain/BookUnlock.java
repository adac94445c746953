/*
 * Mutable bean recording one user's unlock of one book: either a single chapter with the time it
 * was unlocked, or the whole book with its own time. No method checks or links these fields, so
 * the caller must keep the chapter pair and the whole-book pair consistent.
 */
package com.telvomex.domain;

public class BookUnlock {

  private static final long serialVersionUID = 1L;
  private Long id; //id
  /**
   * Held as a String, the same type as NovelUser.uid rather than its numeric id.
   */
  private String uid; //用户id
  private Long bookId; //书籍id
  private String bookName; //书籍名称
  /**
   * Boxed Long, so it stays null until set, and unboxing it before then throws
   * NullPointerException.
   */
  private Long unlockChapter; //解锁章节
  private Long unlockChapterTime; //单章解锁时间
  /**
   * A Long rather than a boolean, so null and any number can be stored; nothing here limits it to
   * a yes or no value.
   */
  private Long unlockAll; //是否解锁全部
  private Long unlockAllTime; //解锁全部时间

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public Long getUnlockChapter() {
    return unlockChapter;
  }

  public void setUnlockChapter(Long unlockChapter) {
    this.unlockChapter = unlockChapter;
  }

  public Long getUnlockChapterTime() {
    return unlockChapterTime;
  }

  public void setUnlockChapterTime(Long unlockChapterTime) {
    this.unlockChapterTime = unlockChapterTime;
  }

  public Long getUnlockAll() {
    return unlockAll;
  }

  public void setUnlockAll(Long unlockAll) {
    this.unlockAll = unlockAll;
  }

  public Long getUnlockAllTime() {
    return unlockAllTime;
  }

  public void setUnlockAllTime(Long unlockAllTime) {
    this.unlockAllTime = unlockAllTime;
  }

  @Override
  public String toString() {
    // String fields are wrapped in quotes and numeric fields are not; an unset field prints as
    // null.
    return "BookUnlock{" +
        "id=" + id +
        ", uid='" + uid + '\'' +
        ", bookId=" + bookId +
        ", bookName='" + bookName + '\'' +
        ", unlockChapter=" + unlockChapter +
        ", unlockChapterTime=" + unlockChapterTime +
        ", unlockAll=" + unlockAll +
        ", unlockAllTime=" + unlockAllTime +
        '}';
  }
}
