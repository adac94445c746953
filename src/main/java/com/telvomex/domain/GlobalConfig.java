/*
 * Read-only from outside: only type, value and stringValue have getters, and which of value or
 * stringValue matters depends on type. The fields are boxed Longs and Strings, so callers should
 * check type and null before unboxing value.
 */
package com.telvomex.domain;

/**
 * One server setting, keyed by type: 1 = share link (stringValue), 2 = free reading minutes
 * granted per reward ad (value), 3 = heartbeat interval in seconds (value).
 */
public class GlobalConfig {

  private static final long serialVersionUID = 1L;
  private Long id; // id
  private Long type; // 配置类型
  private Long value; // 数值配置
  private String stringValue; // 文本配置
  private String configDesc; // 配置说明

  public Long getType() {
    return type;
  }

  public Long getValue() {
    return value;
  }

  public String getStringValue() {
    return stringValue;
  }

  @Override
  public String toString() {
    return "GlobalConfig{" +
        "id=" + id +
        ", type=" + type +
        ", value=" + value +
        ", stringValue='" + stringValue + '\'' +
        ", configDesc='" + configDesc + '\'' +
        '}';
  }
}
