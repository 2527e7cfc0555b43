package com.dorrirel.business.ui.module.dispatch.entity.data;

/**
 * Answer of the QR packing poll; status "0" means the driver has scanned.
 */
public class ListenerQrData {
    private String status;

    public String getStatus() {
        return status;
    }
}
