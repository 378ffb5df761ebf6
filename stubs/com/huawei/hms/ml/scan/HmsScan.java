package com.huawei.hms.ml.scan;

/**
 * Stand-in for the Huawei scan kit's code types: only the QR code.
 */
public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
}
