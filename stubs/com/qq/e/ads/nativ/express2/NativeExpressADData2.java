// Stand-in for the Tencent GDT ad SDK: one express native ad; not the vendor's code.
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {
    int getECPMLevel();

    int getVideoDuration();

    void setAdEventListener(AdEventListener listener);

    void setMediaListener(MediaEventListener listener);

    View getAdView();

    void render();

    void destroy();
}
