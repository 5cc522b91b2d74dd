// Stand-in for the MSA OAID SDK (the device's identifier service), which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
