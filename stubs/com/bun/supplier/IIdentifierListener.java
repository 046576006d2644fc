// Stand-in for the MSA device-id (OAID) SDK: the answer callback; not the vendor's code.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
