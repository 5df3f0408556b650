package com.selsavia.drivers;

public interface NewPOSDriver$DriverEventListener {

    void event(com.selsavia.drivers.NewPOSDriver$DriverEventListener$DriverEvent arg0);
}
