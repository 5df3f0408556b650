/*
 * Window listener tied to the PrepaidVirtualCashless instance given at construction, whose
 * window-closing callback takes no action.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CashlessWindowListener extends WindowAdapter {
	private final PrepaidVirtualCashless cashless;

	CashlessWindowListener(PrepaidVirtualCashless _cashless) {
		cashless = _cashless;
	}
	
	public void windowClosing(WindowEvent arg0) {
	}
	
}
