// Stand-in for the MSA OAID supplier SDK (com.bun.supplier), which Maven Central doesn't serve.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
