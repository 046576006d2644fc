/*
 * Read-only holder; with no setters, id and nickname are filled only by the parser.
 */
package com.lormetia.micha.game.bean;

/**
 * 游戏用户，Gson 解析。
 */
public class GameUserBean {

    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
