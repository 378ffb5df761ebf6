/*
 * Describes cameras by building display names and parsing them back. getDeviceNames numbers each
 * camera and records its facing and orientation. isFrontFacing and getCameraIndex read those same
 * names, so the three methods rely on the format shown in the class comment. getSupportedFormats
 * briefly opens a camera to list its preview sizes.
 */
package com.pelvador.push.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头信息，设备名形如 "Camera 1, Facing front, Orientation 270"
 */
public class CameraHelper {

    public static class CaptureFormat {
        public final int width;
        public final int height;

        public CaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static String[] getDeviceNames() {
        // Name i always equals the index passed to Camera.open later, because getCameraIndex reads
        // the number back out.
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            names[i] = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    public static boolean isFrontFacing(String deviceName) {
        // The commas on both sides keep the match to the facing part, since every name has ",
        // Facing" followed by a comma.
        return deviceName.contains(", Facing front,");
    }

    public static int getCameraIndex(String deviceName) {
        // Takes the text between "Camera " and the first comma: "Camera 1, Facing front,
        // Orientation 270" gives 1. A name without a comma makes substring throw.
        return Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(',')));
    }

    /**
     * 摄像头支持的预览尺寸，摄像头无法打开时为空
     */
    public static List<CaptureFormat> getSupportedFormats(String deviceName) {
        List<CaptureFormat> formats = new ArrayList<>();
        Camera camera = null;
        try {
            // Opening fails with a RuntimeException when the camera is in use or not allowed; the
            // catch then returns whatever was collected, usually an empty list.
            camera = Camera.open(getCameraIndex(deviceName));
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                formats.add(new CaptureFormat(size.width, size.height));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the camera on every path, so a later open of the same
            // camera is not blocked.
            if (camera != null) {
                camera.release();
            }
        }
        return formats;
    }
}
