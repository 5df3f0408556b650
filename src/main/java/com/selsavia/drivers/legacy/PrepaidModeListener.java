package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrepaidModeListener implements ActionListener
{
	private final PrepaidVirtualCashless owner;
	/**
	 * Standard constructor.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on. 
	 */
	private PrepaidModeListener (PrepaidVirtualCashless aDriver)
	{
		owner = aDriver;
	}
	/**
	 * Changes the driver mode to given value.
	 * 
	 * @param aMode the new driver mode.
	 */
	public void actionPerformed(ActionEvent aMode)
	{
		PrepaidVirtualCashless._access$302(owner, Integer.parseInt(aMode.getActionCommand()));
		System.out.println(message + PrepaidVirtualCashless._access$300(owner));
	}
	/**
	 * Constructor used by the owning driver; the second argument is ignored.
	 * 
	 * @param aDriver the PrepaidVirtualCashless that this listener is listening for events on.
	 * @param marker unused.
	 */
	PrepaidModeListener(PrepaidVirtualCashless aDriver, CashlessWindowListener marker)
	{
		this(aDriver);
	}
	private static String message = charsToString(stringToChars("_x(xQld&qJwb20L{~)|J>~9d\u001ejb|"));
	/////////////////////////////// ofuscator
	private static char[] stringToChars ( String aText)
	{
		char[] _chars = aText.toCharArray ();
		if ( ( _chars.length < 2))
			_chars[ 0]^= 0x3e;
		return _chars;
	}
	private static String charsToString(char[] someChars)
	{
		int _i;
		int _length;
		char _key[] = { 0x1e, 0x0d, 0x5c, 0x10, 0x3e };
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
