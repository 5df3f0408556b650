/*
 * Parses each action event's command string as an integer and passes it, with the driver given at
 * construction, to VirtualWaonDriver._access$402.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommandValueListener implements ActionListener
{
    private final VirtualWaonDriver driver;
    
    private CommandValueListener(final VirtualWaonDriver driver) {
        super();
        this.driver = driver;
    }
    
    public void actionPerformed(final ActionEvent event) {
        // A null or non-numeric action command makes Integer.parseInt throw NumberFormatException,
        // which this method does not catch.
        VirtualWaonDriver._access$402(this.driver, Integer.parseInt(event.getActionCommand()));
    }
    
    /**
     * The WaonWindowAdapter argument is ignored.
     */
    CommandValueListener(final VirtualWaonDriver virtualWaonDriver, final WaonWindowAdapter ignored) {
        this(virtualWaonDriver);
    }
}
