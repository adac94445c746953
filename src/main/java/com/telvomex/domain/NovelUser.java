/*
 * Mutable bean for a user account: identity, login history, balance, sign-in streak, profile,
 * watch counters, a push registration id and WeChat binding data. Every instance field is a boxed
 * Long or a String, so each starts as null and any getter can return null. Callers that unbox, for
 * example to add to money or signDay, must handle null first. No method ties fields together, so
 * updates that belong together, such as signDay with signTime or a daily counter with its total,
 * each need their own setter call.
 */
package com.telvomex.domain;

public class NovelUser {

  private static final long serialVersionUID = 1L;
  /**
   * A numeric id, kept apart from the string uid below.
   */
  private Long id; // 用户id
  private String uid; // 自定义字符id
  private String account; //账号+前缀
  /**
   * Stored and returned as given; nothing here transforms it.
   */
  private String password;
  /**
   * Boxed, so null, not zero, until set; adding to an unset balance throws NullPointerException.
   */
  private Long money; // 金额
  /**
   * Being a Long, it can also be null, which is neither of the two listed states.
   */
  private Long firstRedBag; // 是否领取新用户大红包1:已领取0:未领取
  /**
   * Nothing here updates this together with signTime.
   */
  private Long signDay; // 连续签到天数
  private Long signTime; // 上次签到时间
  private String nickname; //昵称
  private String addIp; //注册ip
  private String lastLoginIp; //上次登录ip
  private String headImage; //头像
  private Long headImageTime; //头像更新时间
  private String phoneNumber; //手机号
  private String location; //location信息
  private String bio; //简介
  private Long userCreateTime; //账号注册时间
  private Long lastLogin; //上次登录时间
  private String email; // 邮箱
  private String settings; // 设置

  /**
   * The daily and total counters are independent fields; this class neither resets the daily ones
   * nor adds them into the totals.
   */
  private Long dailyWatchDrama; // 每日观看剧集(记录免费时长)
  private Long dailyWatchAd; // 每日观看广告
  private Long totalWatchDrama; // 总观看剧集(记录免费时长)
  private Long totalWatchAd; // 总观看广告

  private String registrationId; //推送 id

  private String wechatAccount;
  private String wechatOpenId;
  private String wechatUnionId;
  /**
   * getWechatAccessToken returns the token in full; only toString hides it.
   */
  private String wechatAccessToken;
  private String wechatRefreshToken;
  private String wechatNickname;
  private String wechatPayParams;
  /**
   * Held as a Long rather than a boolean, so null and any number can be stored.
   */
  private Long wechatBind;

  private String logicDesc;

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

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  /**
   * Returns the stored value unmasked, unlike toString.
   */
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Long getMoney() {
    return money;
  }

  public void setMoney(Long money) {
    this.money = money;
  }

  public Long getFirstRedBag() {
    return firstRedBag;
  }

  public void setFirstRedBag(Long firstRedBag) {
    this.firstRedBag = firstRedBag;
  }

  public Long getSignDay() {
    return signDay;
  }

  public void setSignDay(Long signDay) {
    this.signDay = signDay;
  }

  public Long getSignTime() {
    return signTime;
  }

  public void setSignTime(Long signTime) {
    this.signTime = signTime;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getAddIp() {
    return addIp;
  }

  public void setAddIp(String addIp) {
    this.addIp = addIp;
  }

  public String getLastLoginIp() {
    return lastLoginIp;
  }

  public void setLastLoginIp(String lastLoginIp) {
    this.lastLoginIp = lastLoginIp;
  }

  public String getHeadImage() {
    return headImage;
  }

  public void setHeadImage(String headImage) {
    this.headImage = headImage;
  }

  public Long getHeadImageTime() {
    return headImageTime;
  }

  public void setHeadImageTime(Long headImageTime) {
    this.headImageTime = headImageTime;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getBio() {
    return bio;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public Long getUserCreateTime() {
    return userCreateTime;
  }

  public void setUserCreateTime(Long userCreateTime) {
    this.userCreateTime = userCreateTime;
  }

  public Long getLastLogin() {
    return lastLogin;
  }

  public void setLastLogin(Long lastLogin) {
    this.lastLogin = lastLogin;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getSettings() {
    return settings;
  }

  public void setSettings(String settings) {
    this.settings = settings;
  }

  public Long getDailyWatchDrama() {
    return dailyWatchDrama;
  }

  public void setDailyWatchDrama(Long dailyWatchDrama) {
    this.dailyWatchDrama = dailyWatchDrama;
  }

  public Long getDailyWatchAd() {
    return dailyWatchAd;
  }

  public void setDailyWatchAd(Long dailyWatchAd) {
    this.dailyWatchAd = dailyWatchAd;
  }

  public Long getTotalWatchDrama() {
    return totalWatchDrama;
  }

  public void setTotalWatchDrama(Long totalWatchDrama) {
    this.totalWatchDrama = totalWatchDrama;
  }

  public Long getTotalWatchAd() {
    return totalWatchAd;
  }

  public void setTotalWatchAd(Long totalWatchAd) {
    this.totalWatchAd = totalWatchAd;
  }

  public String getRegistrationId() {
    return registrationId;
  }

  public void setRegistrationId(String registrationId) {
    this.registrationId = registrationId;
  }

  public String getWechatAccount() {
    return wechatAccount;
  }

  public void setWechatAccount(String wechatAccount) {
    this.wechatAccount = wechatAccount;
  }

  public String getWechatOpenId() {
    return wechatOpenId;
  }

  public void setWechatOpenId(String wechatOpenId) {
    this.wechatOpenId = wechatOpenId;
  }

  public String getWechatUnionId() {
    return wechatUnionId;
  }

  public void setWechatUnionId(String wechatUnionId) {
    this.wechatUnionId = wechatUnionId;
  }

  public String getWechatAccessToken() {
    // Unmasked, like getPassword.
    return wechatAccessToken;
  }

  public void setWechatAccessToken(String wechatAccessToken) {
    this.wechatAccessToken = wechatAccessToken;
  }

  public String getWechatRefreshToken() {
    return wechatRefreshToken;
  }

  public void setWechatRefreshToken(String wechatRefreshToken) {
    this.wechatRefreshToken = wechatRefreshToken;
  }

  public String getWechatNickname() {
    return wechatNickname;
  }

  public void setWechatNickname(String wechatNickname) {
    this.wechatNickname = wechatNickname;
  }

  public String getWechatPayParams() {
    return wechatPayParams;
  }

  public void setWechatPayParams(String wechatPayParams) {
    this.wechatPayParams = wechatPayParams;
  }

  public Long getWechatBind() {
    return wechatBind;
  }

  public void setWechatBind(Long wechatBind) {
    this.wechatBind = wechatBind;
  }

  public String getLogicDesc() {
    return logicDesc;
  }

  public void setLogicDesc(String logicDesc) {
    this.logicDesc = logicDesc;
  }

  /**
   * Every instance field is printed in declaration order, so a new field must be added here by
   * hand. Numeric fields are printed without quotes and String fields with them.
   */
  @Override
  public String toString() {
    // A null String field prints as 'null' in quotes, which looks the same as the literal text
    // null. The password and the WeChat tokens are masked, so logging a user leaks no secret.
    return "NovelUser{" +
        "id=" + id +
        ", uid='" + uid + '\'' +
        ", account='" + account + '\'' +
        ", password='***'" +
        ", money=" + money +
        ", firstRedBag=" + firstRedBag +
        ", signDay=" + signDay +
        ", signTime=" + signTime +
        ", nickname='" + nickname + '\'' +
        ", addIp='" + addIp + '\'' +
        ", lastLoginIp='" + lastLoginIp + '\'' +
        ", headImage='" + headImage + '\'' +
        ", headImageTime=" + headImageTime +
        ", phoneNumber='" + phoneNumber + '\'' +
        ", location='" + location + '\'' +
        ", bio='" + bio + '\'' +
        ", userCreateTime=" + userCreateTime +
        ", lastLogin=" + lastLogin +
        ", email='" + email + '\'' +
        ", settings='" + settings + '\'' +
        ", dailyWatchDrama=" + dailyWatchDrama +
        ", dailyWatchAd=" + dailyWatchAd +
        ", totalWatchDrama=" + totalWatchDrama +
        ", totalWatchAd=" + totalWatchAd +
        ", registrationId='" + registrationId + '\'' +
        ", wechatAccount='" + wechatAccount + '\'' +
        ", wechatOpenId='" + wechatOpenId + '\'' +
        ", wechatUnionId='" + wechatUnionId + '\'' +
        ", wechatAccessToken='***'" +
        ", wechatRefreshToken='***'" +
        ", wechatNickname='" + wechatNickname + '\'' +
        ", wechatPayParams='" + wechatPayParams + '\'' +
        ", wechatBind=" + wechatBind +
        ", logicDesc='" + logicDesc + '\'' +
        '}';
  }
}
