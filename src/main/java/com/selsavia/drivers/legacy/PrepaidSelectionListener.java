package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrepaidSelectionListener implements ActionListener
{
	private final PrepaidVirtualCashless owner;
	/**
	 * Standard constructor.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on. 
	 */
	private PrepaidSelectionListener(PrepaidVirtualCashless aDriver)
	{
		owner = aDriver;
	}
	/**
	 * Updates the choice of prepaid methods to use in this transaction.
	 * 
	 * @param aSelectedMethod the actual codification of the selected prepaid card method.
	 */
	public void actionPerformed(ActionEvent aSelectedMethod)
	{
		PrepaidVirtualCashless._access$402(owner, Integer.parseInt(aSelectedMethod.getActionCommand()));
	}
	/**
	 * Constructor used by the owning driver; the second argument is ignored.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on.
	 * @param marker unused.
	 */
	PrepaidSelectionListener(PrepaidVirtualCashless aDriver, CashlessWindowListener marker)
	{
		this(aDriver);
	}
}
