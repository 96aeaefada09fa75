/*
 * Mutable holder for one account's profile, login tokens, coin and balance figures and VIP
 * details. Every field is read and written only through its paired getter and setter, with no
 * validation, defaults or derived values. Unset numeric fields read as 0 and unset references,
 * including vip, read as null, so callers must check before dereferencing them.
 */
package com.ralviza.resource.bean;

public class User {

    private String name;
    private String refreshToken;
    private String avatar;
    private String introduction;
    private String token;
    private String api_token;
    private String phone;
    /**
     * Kept as a whole-number long. setCoin overwrites the value rather than adding to it, so the
     * caller must compute any new total itself.
     */
    private long coin;
    private long userid;
    /**
     * Stored by reference: getVip returns the same instance that was set, so changes made through
     * it show up in this User.
     */
    private VipInfo vip;
    private String loginType;
    private int user_sign;
    private String inviteCode; //用户的邀请码
    /**
     * Held as a float, so decimal amounts are approximate; for example, 0.1f is stored as about
     * 0.100000001. Compare balances with a tolerance rather than with ==.
     */
    private float balance;

    public String getApi_token() {
        return api_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getBalance() {
        return balance;
    }

    public long getCoin() {
        return coin;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public int getUser_sign() {
        return user_sign;
    }

    public long getUserid() {
        return userid;
    }

    public VipInfo getVip() {
        return vip;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_sign(int user_sign) {
        this.user_sign = user_sign;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setVip(VipInfo vip) {
        this.vip = vip;
    }
}
