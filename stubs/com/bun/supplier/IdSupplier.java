// Stand-in for the MSA device-id (OAID) SDK: the ids it found; not the vendor's code.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
