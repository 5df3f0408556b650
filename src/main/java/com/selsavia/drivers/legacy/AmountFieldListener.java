package com.selsavia.drivers.legacy;

import com.selsavia.drivers.NewPOSDriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

final class AmountFieldListener implements ActionListener
{
	private final PrepaidVirtualCashless owner;
	/**
	 * Standard constructor.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on.
	 */
	private AmountFieldListener(PrepaidVirtualCashless aDriver)
	{
		owner = aDriver;
	}
	/**
	 * Sets the available amount to the value entered, raising it to the
	 * transaction amount when it is not greater, and updates the display
	 * widgets with the remaining and available amounts.
	 * 
	 * @param anEvent the event generated in the amount field.
	 */
	public void actionPerformed(ActionEvent anEvent)
	{
		String _input = PrepaidVirtualCashless._access$500(owner).getText();
		try
		{
			System.out.println(messages[0] + _input);
			PrepaidVirtualCashless._access$602(owner, new BigDecimal(_input));
			if (PrepaidVirtualCashless._access$600(owner).subtract(
					PrepaidVirtualCashless._access$700()).compareTo(
							NewPOSDriver.ZERO) <= 0)
			{
				PrepaidVirtualCashless._access$602(owner,
						PrepaidVirtualCashless._access$700());
			}
			PrepaidVirtualCashless._access$800(owner).setText(PrepaidVirtualCashless._access$600(owner).subtract(
					PrepaidVirtualCashless._access$700()).toString());
			PrepaidVirtualCashless._access$500(owner).setText(
					PrepaidVirtualCashless._access$600(owner).toString());
		}
		catch (Exception e)
		{
			System.out.println(messages[1]);
			e.printStackTrace(System.out);
		}
	}
	/**
	 * Constructor used by the owning driver; the second argument is ignored.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on.
	 * @param marker unused.
	 */
	AmountFieldListener(PrepaidVirtualCashless aDriver, CashlessWindowListener marker)
	{
		this(aDriver);
	}
	private static String[] messages = {
			charsToString(stringToChars("\r=\u001e\u0015&-?\u0018]30x")),
			charsToString(stringToChars("\u00117\t]&1x\u001c\u0010(*6\t"))
		};
	/////////////////////////////// ofuscator
	private static char[] stringToChars ( String aText)
	{
		char[] _chars = aText.toCharArray ();
		if ( ( _chars.length < 2))
			_chars[ 0]^= 0x47;
		return _chars;
	}
	private static String charsToString(char[] someChars)
	{
		int _i;
		int _length;
		char _key[] = { 0x5f, 0x58, '}', '}', 0x47 };
		char[] _chars = someChars;
		_length = _chars.length;
		char _c;
		for (_i = 0; _i < _length; _i++)
		{
			_c= _chars[_i];
			_chars[_i]= (char)( _c^ _key[_i%5]);
		}
		return new String(_chars).intern();
	}
}
