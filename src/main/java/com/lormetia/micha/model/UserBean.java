/*
 * Holds a user profile: a numeric id, nickname, avatar, uid, a gold coin string, and flags for new
 * user, upgrade and an umeng report limit. It extends SHXM and has plain getters and setters.
 */
package com.lormetia.micha.model;

import com.lormetia.zbp.lib.SHXM;

public class UserBean extends SHXM {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int id;
    private String nickname;
    private String avatar;
    private String uid;
    private String gold_coin;
    /**
     * The field is named new_user_v2, while its accessors are isNew_user and setNew_user and
     * toString labels it new_user; when renaming, all three must be changed together.
     */
    private boolean new_user_v2;
    private boolean upgrade;
    private boolean umeng_report_limit;

    public boolean isUmeng_report_limit() {
        return umeng_report_limit;
    }

    public void setUmeng_report_limit(boolean umeng_report_limit) {
        this.umeng_report_limit = umeng_report_limit;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    public boolean isNew_user() {
        return new_user_v2;
    }

    public void setNew_user(boolean new_user) {
        this.new_user_v2 = new_user;
    }

    @Override
    public String toString() {
        // upgrade and umeng_report_limit are left out; gold_coin is printed without quotes even
        // though it is a string.
        return "UserBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", uid='" + uid + '\'' +
                ", gold_coin=" + gold_coin +
                ", new_user=" + new_user_v2 +
                '}';
    }
}
