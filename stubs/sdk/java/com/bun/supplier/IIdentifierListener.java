// Stand-in for the MSA OAID supplier SDK (com.bun.supplier), which Maven Central doesn't serve: no OAID on this device.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
