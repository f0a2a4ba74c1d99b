package com.quavovo.data.index;

/**
 * Bean holding a user name, a token and a login count behind getters and setters; the count starts
 * at zero and both strings stay null until set.
 */
public class LoginInfo {
    private String userName;
    private String token;
    private int loginCount;

    public LoginInfo() {
        loginCount = 0;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }
}
