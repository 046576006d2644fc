// Stand-in for the Tencent GDT ad SDK: express native ad events; not the vendor's code.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
