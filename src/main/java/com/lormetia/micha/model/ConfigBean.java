/*
 * Holds app configuration read as a bean: an unlock image address, a video address, a flag that
 * turns off ad click inducement, the ad factory name, and a nested DataBean with the membership
 * pop-up's image and video. It extends SHXM, and every field has a plain getter and setter.
 */
package com.lormetia.micha.model;

import com.lormetia.zbp.lib.SHXM;

public class ConfigBean extends SHXM {
    private String unlock_image;//图片地址
    private String video;//视频地址
    /**
     * As a primitive this defaults to false, so inducement stays enabled unless the field is set
     * to true.
     */
    private boolean disabled_ad_click_induce;
    private String ad_sdk;//广告工厂
    /**
     * Null until it is set; the getter hands back the same object, so changes made through it show
     * up here.
     */
    private DataBean vip_induce;//会员弹窗

    public DataBean getVip_induce() {
        return vip_induce;
    }

    public void setVip_induce(DataBean vip_induce) {
        this.vip_induce = vip_induce;
    }

    public String getUnlock_image() {
        return unlock_image;
    }

    public void setUnlock_image(String unlock_image) {
        this.unlock_image = unlock_image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isDisabled_ad_click_induce() {
        return disabled_ad_click_induce;
    }

    public void setDisabled_ad_click_induce(boolean disabled_ad_click_induce) {
        this.disabled_ad_click_induce = disabled_ad_click_induce;
    }

    public String getAd_sdk() {
        return ad_sdk;
    }

    public void setAd_sdk(String ad_sdk) {
        this.ad_sdk = ad_sdk;
    }

    @Override
    public String toString() {
        // vip_induce is left out, so pop-up settings do not appear in this output.
        return "ConfigBean{" +
                "unlock_image='" + unlock_image + '\'' +
                ", video='" + video + '\'' +
                ", disabled_ad_click_induce=" + disabled_ad_click_induce +
                ", ad_sdk='" + ad_sdk + '\'' +
                '}';
    }

    /**
     * Static, so it can be created without a ConfigBean; both strings start as null.
     */
    public static class DataBean {
        private String vip_image;
        private String induce_video;

        public String getVip_image() {
            return vip_image;
        }

        public void setVip_image(String vip_image) {
            this.vip_image = vip_image;
        }

        public String getInduce_video() {
            return induce_video;
        }

        public void setInduce_video(String induce_video) {
            this.induce_video = induce_video;
        }
    }
}
