/*
 * Empty type; NewPOSDriver passes it, as null, to reach DriverEvent's package-level constructor.
 */
package com.selsavia.drivers;

class DriverEventMarker {

    DriverEventMarker() {
    }
}
