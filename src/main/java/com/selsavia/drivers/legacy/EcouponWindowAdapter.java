/*
 * Window listener bound to a VirtualEcouponDriver; windowClosing is overridden with an empty body,
 * so closing the window runs nothing here.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EcouponWindowAdapter extends WindowAdapter
{
	private final VirtualEcouponDriver owner;

	EcouponWindowAdapter(VirtualEcouponDriver aDriver)
	{
		super();
		owner = aDriver;
	}
	/*
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e)
	{
	}
}
