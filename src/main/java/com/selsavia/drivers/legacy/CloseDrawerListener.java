package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that closes the cash drawer when it is open.
 */
class CloseDrawerListener implements ActionListener {
    private final VirtualCashDrawer drawer;

    CloseDrawerListener(VirtualCashDrawer drawer) {
	this.drawer = drawer;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	if (VirtualCashDrawer._access$000(drawer) == 1) {
	    VirtualCashDrawer._access$100(drawer);
	}
    }
}
