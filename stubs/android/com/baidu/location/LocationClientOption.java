package com.baidu.location;

/**
 * Stand-in for the settings of the Baidu location client (mode, coordinate type, interval, ...).
 * The stand-in client finds no position, so the settings change nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
