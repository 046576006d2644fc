// Stand-in for the Tencent GDT ad SDK: express native ad view, only held in an unused field; not the vendor's code.
package com.qq.e.ads.nativ;

/**
 * Has no members, unlike the SDK view class.
 */
public class NativeExpressADView {
}
