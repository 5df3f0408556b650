package com.selsavia.drivers.legacy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WaonWindowAdapter extends WindowAdapter
{
	private final VirtualWaonDriver owner;
	/**
	 * Instatiates a new listener for this window.
	 * 
	 * @param aDriver the driver owning this window.
	 */
	WaonWindowAdapter(VirtualWaonDriver aDriver)
	{
		super();
		owner = aDriver;
	}
	/*
	 * (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e)
	{
	}
}
