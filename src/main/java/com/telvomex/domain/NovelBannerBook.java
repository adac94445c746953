/*
 * Mutable bean for a book shown in a banner. It has the same catalogue fields as NovelBook, but a
 * simpler type rule. bookType is stored as raw comma-separated text, and getBookType reshapes it
 * on every call, while toString prints it unchanged.
 */
package com.telvomex.domain;

public class NovelBannerBook {

  private static final long serialVersionUID = 1L;
  private Long id; // 数据库id
  private Long bookId; // 书籍id
  private String bookName; // 书籍名称
  /**
   * Boxed Long like the other counts, so it is null until set.
   */
  private Long bookFreeChapter; // 免费章节
  private Long bookWeight; // 权重
  private String bookImage; // 小说图片
  private String bookDesc; // 小说描述
  private String bookAuthor; // 小说作者
  private Long bookReader; // 小说观看人数
  private Long bookChapter; // 小说章节
  /**
   * The raw value given to setBookType; only getBookType reformats it.
   */
  private String bookType; // 小说类型

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public Long getBookFreeChapter() {
    return bookFreeChapter;
  }

  public void setBookFreeChapter(Long bookFreeChapter) {
    this.bookFreeChapter = bookFreeChapter;
  }

  public Long getBookWeight() {
    return bookWeight;
  }

  public void setBookWeight(Long bookWeight) {
    this.bookWeight = bookWeight;
  }

  public String getBookImage() {
    return bookImage;
  }

  public void setBookImage(String bookImage) {
    this.bookImage = bookImage;
  }

  public String getBookDesc() {
    return bookDesc;
  }

  public void setBookDesc(String bookDesc) {
    this.bookDesc = bookDesc;
  }

  public String getBookAuthor() {
    return bookAuthor;
  }

  public void setBookAuthor(String bookAuthor) {
    this.bookAuthor = bookAuthor;
  }

  public Long getBookReader() {
    return bookReader;
  }

  public void setBookReader(Long bookReader) {
    this.bookReader = bookReader;
  }

  public Long getBookChapter() {
    return bookChapter;
  }

  public void setBookChapter(Long bookChapter) {
    this.bookChapter = bookChapter;
  }

  public String getBookType() {
    // A null bookType throws NullPointerException here. split drops trailing empty strings, so
    // "A," yields a single part.
    String[] split = bookType.split(",");
    // Two or more parts keep only the first two, joined by a space: "A,B,C" gives "A B". A single
    // part returns the raw string, so "A," comes back as "A,". A leading comma, as in ",B", gives
    // " B".
    return split.length > 1 ? split[0] + " " + split[1] : bookType;
  }

  public void setBookType(String bookType) {
    this.bookType = bookType;
  }

  @Override
  public String toString() {
    // Prints the raw bookType, which can differ from what getBookType returns.
    return "NovelBannerBook{" +
        "id=" + id +
        ", bookId=" + bookId +
        ", bookName='" + bookName + '\'' +
        ", bookFreeChapter=" + bookFreeChapter +
        ", bookWeight=" + bookWeight +
        ", bookImage='" + bookImage + '\'' +
        ", bookDesc='" + bookDesc + '\'' +
        ", bookAuthor='" + bookAuthor + '\'' +
        ", bookReader=" + bookReader +
        ", bookChapter=" + bookChapter +
        ", bookType='" + bookType + '\'' +
        '}';
  }
}
