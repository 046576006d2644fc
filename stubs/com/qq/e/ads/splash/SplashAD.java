// Stand-in for the Tencent GDT ad SDK: splash ad, only held in an unused field; not the vendor's code.
package com.qq.e.ads.splash;

/**
 * Has no members, unlike the SDK class.
 */
public class SplashAD {
}
