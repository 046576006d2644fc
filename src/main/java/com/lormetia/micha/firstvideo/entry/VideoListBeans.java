package com.lormetia.micha.firstvideo.entry;

import com.lormetia.zbp.lib.SHXM;

/**
 * VideoResutBean 推荐列表的一项；字段无人读取。
 */
public class VideoListBeans extends SHXM {
}
