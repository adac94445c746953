/*
 * Mutable bean for a novel listing, with NovelBannerBook's catalogue fields plus a similarity
 * score. bookType holds raw category text, which is parsed again on each read. getBookType and
 * getBookAllType use the same three-level split: by comma, then by vertical bar, then by 、. The
 * first returns at most two names for display, and the second returns them all. Nothing is cached,
 * so after setBookType the next read already uses the new value.
 */
package com.telvomex.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NovelBook {

  private static final long serialVersionUID = 1L;
  private Long id; // 数据库id
  private Long bookId; // 书籍id
  private String bookName; // 书籍名称
  private Long bookFreeChapter; // 免费章节
  private Long bookWeight; // 权重
  private String bookImage; // 小说图片
  private String bookDesc; // 小说描述
  private String bookAuthor; // 小说作者
  private Long bookReader; // 小说观看人数
  private Long bookChapter; // 小说章节
  private String bookType; // 小说类型

  /**
   * Primitive int, so it starts at 0 rather than null; toString leaves it out.
   */
  private int similarity; // 相似度排序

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

  // 用空格分开类型, 最多为2个分类
  public String getBookType() {
    List<String> typeList = new ArrayList<>();
    // Pieces are appended in order, so "A|B,C、D" yields [A, B, C, D]. A null bookType throws
    // NullPointerException here.
    String[] commaParts = bookType.split(",");
    for (String commaPart : commaParts) {
      // The bar is escaped because split takes a regular expression; an unescaped | matches the
      // empty string and would split between every character.
      String[] barParts = commaPart.split("\\|");
      for (String barPart : barParts) {
        List<String> list = Arrays.asList(barPart.split("、"));
        typeList.addAll(list);
      }
    }
    // Duplicates are kept, so "A,A" shows "A A". With only one piece the raw string is returned
    // with its separators: "A," gives [A] and returns "A,". An empty bookType returns "".
    return typeList.size() > 1 ? typeList.get(0) + " " + typeList.get(1) : bookType;
  }

  public void setBookType(String bookType) {
    this.bookType = bookType;
  }

  // 返回所有分类,用于编辑分类时候的匹配
  public List<String> getBookAllType() {
    List<String> typeList = new ArrayList<>();
    // Same parsing as getBookType, without the cut to two names. Empty pieces between separators
    // stay in, so "A,,B" gives [A, "", B]. An empty bookType gives a list holding one empty
    // string.
    String[] commaParts = bookType.split(",");
    for (String commaPart : commaParts) {
      String[] barParts = commaPart.split("\\|");
      for (String barPart : barParts) {
        List<String> list = Arrays.asList(barPart.split("、"));
        typeList.addAll(list);
      }
    }
    // A new ArrayList on each call, so a caller may modify it without affecting bookType.
    return typeList;
  }

  @Override
  public String toString() {
    return "NovelBook{" +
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

  public int getSimilarity() {
    return similarity;
  }

  public void setSimilarity(int similarity) {
    this.similarity = similarity;
  }
}
