package com.selsavia.drivers;

public final class NewPOSDriver$DriverEventListener$DriverEvent {

    private final int code;

    private final java.lang.String logicalName;

    public int getCode() {
        return this.code;
    }

    public java.lang.String getLogicalName() {
        return this.logicalName;
    }

    private NewPOSDriver$DriverEventListener$DriverEvent(int argCode, java.lang.String argLogicalName) {
        code = argCode;
        logicalName = argLogicalName;
    }

    NewPOSDriver$DriverEventListener$DriverEvent(int argCode, java.lang.String argLogicalName, DriverEventMarker marker) {
        this(argCode, argLogicalName);
    }
}
