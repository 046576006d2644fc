// Stand-in for the Xunmeng (XmAds) content SDK: a delivered content object and its mode; not the vendor's code.
package com.xunmeng.xmads.adbean;

public class XMAdHolder {
    private final String adMode;
    private final Object adObj;

    public XMAdHolder(String adMode, Object adObj) {
        this.adMode = adMode;
        this.adObj = adObj;
    }

    public String getAdMode() {
        return adMode;
    }

    public Object getAdObj() {
        return adObj;
    }
}
