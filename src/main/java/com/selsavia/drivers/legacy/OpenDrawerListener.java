package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that opens the cash drawer when it is closed.
 */
class OpenDrawerListener implements ActionListener {
    private final VirtualCashDrawer drawer;

    OpenDrawerListener(VirtualCashDrawer drawer) {
	this.drawer = drawer;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	if (VirtualCashDrawer._access$000(drawer) == 0) {
	    drawer.openDrawer();
	}
    }
}
