/*
 * Plain data holder for one shop item, made of private fields with matching getters and setters
 * that do no checking or conversion. ShopAdapter reads the picture, small image URL, card name,
 * card count and goods name to fill a row. Only id and type_id are ints, so they read 0 when never
 * set. Every other field is a String and stays null until assigned.
 */
package com.lormetia.micha.game.bean;

public class GoodsBean {

    private int id;
    /**
     * Snake-case unlike the other fields; any mapping by field name has to match this exact
     * spelling.
     */
    private int type_id;
    private String filename;
    private String goodsName;
    private String goodsId;
    private String pic;
    private String makeUpType;
    /**
     * The count is kept as text, so any comparison or arithmetic needs the caller to parse it and
     * handle a null or non-numeric value.
     */
    private String cardNum;
    private String lackCardNum;
    private String status;
    private String smallImageUrl;
    private String bigImageUrl;
    private String h5Url;
    private String probabilityType;
    private String showProbability;
    private String exchangeType;
    /**
     * A String despite its flag-like name, so it holds whatever text was stored rather than a true
     * or false value.
     */
    private String isExchangeLimit;
    private String cardName;
    /**
     * Also numeric-sounding but stored as a String, like cardNum and lackCardNum.
     */
    private String luckNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMakeUpType() {
        return makeUpType;
    }

    public void setMakeUpType(String makeUpType) {
        this.makeUpType = makeUpType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getLackCardNum() {
        return lackCardNum;
    }

    public void setLackCardNum(String lackCardNum) {
        this.lackCardNum = lackCardNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLuckNum() {
        return luckNum;
    }

    public void setLuckNum(String luckNum) {
        this.luckNum = luckNum;
    }

    public String getShowProbability() {
        return showProbability;
    }

    public void setShowProbability(String showProbability) {
        this.showProbability = showProbability;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getProbabilityType() {
        return probabilityType;
    }

    public void setProbabilityType(String probabilityType) {
        this.probabilityType = probabilityType;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getIsExchangeLimit() {
        return isExchangeLimit;
    }

    public void setIsExchangeLimit(String isExchangeLimit) {
        this.isExchangeLimit = isExchangeLimit;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


}
