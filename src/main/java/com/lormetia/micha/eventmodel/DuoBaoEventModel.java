/*
 * Event carrying only a message string, which has no getter.
 */
package com.lormetia.micha.eventmodel;

public class DuoBaoEventModel {
    private String msg;

    public DuoBaoEventModel(String msg) {
        this.msg = msg;
    }
}
