/*
 * Empty type with only a no-argument constructor and no fields.
 */
package com.lormetia.micha.game.event;

public class SignEventModel {

    public SignEventModel() {
    }


}
