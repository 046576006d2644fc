// Stand-in for the DFTui ad SDK: a load error; not the vendor's code.
package com.dftui.dfsdk.factory;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
