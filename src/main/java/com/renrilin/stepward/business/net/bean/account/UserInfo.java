/*
 * Holds one user's coin count, nickname and avatar link as built from the account server reply;
 * all fields are fixed at construction.
 */
package com.renrilin.stepward.business.net.bean.account;

public class UserInfo {
    public final int coin;
    public final String nickname;
    public final String avatarUrl;

    public UserInfo(int coin, String nickname, String avatarUrl) {
        this.coin = coin;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    public int getCoin() {
        return coin;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
