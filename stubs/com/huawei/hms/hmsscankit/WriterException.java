package com.huawei.hms.hmsscankit;

/**
 * Stand-in for the Huawei scan kit's encoding failure (the kit is a device library, not served).
 */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
