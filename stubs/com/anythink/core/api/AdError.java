// Stand-in for the AnyThink (TopOn) ad SDK: a load or play error; not the vendor's code.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "AdError{desc=" + desc + "}";
    }
}
