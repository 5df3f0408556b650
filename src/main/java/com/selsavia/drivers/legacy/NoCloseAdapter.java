/*
 * Window listener whose windowClosing handler is empty, so a close request runs no code here.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NoCloseAdapter extends WindowAdapter
{
    private final VirtualCashDrawer drawer;
    
    NoCloseAdapter(final VirtualCashDrawer drawer) {
        super();
        this.drawer = drawer;
    }
    
    public void windowClosing(final WindowEvent windowEvent) {
    }
}
