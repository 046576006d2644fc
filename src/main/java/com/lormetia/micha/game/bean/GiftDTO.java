/*
 * Immutable pool entry set in the constructor; the code in no has no getter.
 */
package com.lormetia.micha.game.bean;

/**
 * 召唤奖池的一项：编号、名称、代码和权重。
 */
public class GiftDTO {

    private int index;
    private String name;
    private String no;
    /**
     * Stored as given; nothing here checks its range.
     */
    private double probability;

    public GiftDTO(int index, String name, String no, double probability) {
        this.index = index;
        this.name = name;
        this.no = no;
        this.probability = probability;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public double getProbability() {
        return probability;
    }
}
