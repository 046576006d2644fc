/*
 * Holds the list of recommended videos from a response in the recommends field, with a getter, a
 * setter and a toString that prints the list. It extends SHXM.
 */
package com.lormetia.micha.firstvideo.entry;

import com.lormetia.zbp.lib.SHXM;

import java.util.List;

public class VideoResutBean extends SHXM {
    private List<VideoListBeans> recommends;

    public List<VideoListBeans> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<VideoListBeans> recommends) {
        this.recommends = recommends;
    }

    @Override
    public String toString() {
        return "VideoResutBean{" +
                "recommends=" + recommends +
                '}';
    }
}
