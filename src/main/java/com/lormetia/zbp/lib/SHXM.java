package com.lormetia.zbp.lib;

/**
 * 接口数据实体的基类
 */
public class SHXM {
}
