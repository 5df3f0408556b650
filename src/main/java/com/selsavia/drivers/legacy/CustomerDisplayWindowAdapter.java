/*
 * Window listener bound to a VirtualCustomerDisplay driver; the windowClosing override has an
 * empty body, so a close request runs no code here.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CustomerDisplayWindowAdapter extends WindowAdapter
{
	private final VirtualCustomerDisplay owner;
	
	CustomerDisplayWindowAdapter(VirtualCustomerDisplay aDriver)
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
