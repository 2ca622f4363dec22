package com.veldatia.bean;

/**
 * 用户信息
 */
public final class UserInfo {

    /**
     * Login account, password and token are plain mutable fields with no validation, so any of
     * them may be null.
     */
    private String account;
    private String password;
    private String token;

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
