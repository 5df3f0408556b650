package com.selsavia.drivers.legacy;

import com.selsavia.arch.util.channel.ChannelException;
import com.selsavia.arch.util.channel.SimpleChannel;
import com.selsavia.arch.util.thread.AbstractPosThread;

import java.math.BigDecimal;

import javax.swing.JTextField;

class WaonEventThread extends AbstractPosThread
{
	private final VirtualWaonDriver driver;
	private volatile boolean running;
	private boolean cancelled;
	private SimpleChannel eventChannel;
	private static String[] messages = {
		charsToString(stringToChars("9*$xn\t ?(j\u000b&9|/")),
		charsToString(stringToChars("8n:ga\u0018:wmy\u0018-#({\u001512ik]*9|j\u000f1\"x{\u0018'")),
		charsToString(stringToChars("]%8z/")),
		charsToString(stringToChars("?\";ia\u001e&w|`\u0012c;gxGc")),
		charsToString(stringToChars("<6#``\u000f*-i{\u0014,9(}\u00180\"d{]")),
		charsToString(stringToChars("(-<f`\n-wmy\u0018-#({\u000432(")),
		charsToString(stringToChars("Qc$|j\rc")),
		charsToString(stringToChars("*\">|f\u0013$we|Gc")),
		charsToString(stringToChars(">,\"dk]-8|/\u000c62}j]7?m/\u001852f{")),
		charsToString(stringToChars("3,#(n]-\"em\u00181m(")),
		charsToString(stringToChars("\u001e,:&|\u0018/$iy\u0014\"yl}\u001452z|S/2on\u001e:yMy\u0018-#Ln\t\"")),
		charsToString(stringToChars("8n:ga\u0018:wmy\u0018-#{"))
	};
	
	/**
	 * The constructor.
	 * 
	 * @param aDriver the driver creating the thread.
	 */
	public WaonEventThread(VirtualWaonDriver aDriver)
	{
		super(messages[11], true);
		driver = aDriver;
		running = true;
		cancelled = false;
		eventChannel = new SimpleChannel(VirtualWaonDriver.class$com$selsavia$drivers$legacy$VirtualWaonDriver$Event != null? 
			VirtualWaonDriver.class$com$selsavia$drivers$legacy$VirtualWaonDriver$Event: 
			(VirtualWaonDriver.class$com$selsavia$drivers$legacy$VirtualWaonDriver$Event = VirtualWaonDriver.class$(messages[10])));
	}
	
	public void run() 
	{
		while (running)
		{
			try
			{
				if (running)
				{
					EventData _evt = (EventData) eventChannel.getNext();
					pause(_evt);
					if (cancelled || EventData.getValue(_evt) == -1)
					{
						_evt = new EventData(10, 2);
					}
					handleEvent(_evt);
					if (_evt != null)
					{
						System.out.println(messages[0] + EventData.getValue(_evt));
						VirtualWaonDriver._access$1000(driver, EventData.getValue(_evt));
					}
				}
			}
			catch (InterruptedException e)
			{
				System.out.println(messages[1]);
				e.printStackTrace();
				if (VirtualWaonDriver.legacyFlag)
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Waits for some transactions based on what the event requires.
	 * 
	 * @param anEvent description of the event to be processed.
	 * @throws InterruptedException if the waiting thread 
	 * 				is interrupted while waiting.
	 */
	private void pause(EventData anEvent)
		throws InterruptedException
	{
		if ((5 == EventData.getType(anEvent)) ||
			(16 == EventData.getType(anEvent)) ||
			(25 == EventData.getType(anEvent)) ||
			(26 == EventData.getType(anEvent)))
		{
			System.out.println(messages[7] + VirtualWaonDriver._access$1200(driver));
			synchronized (this)
			{
				this.wait(VirtualWaonDriver._access$1200(driver));
			}
		}
	}

	/**
	 * Processes the event represented by the given event object.
	 * 
	 * @param anEvent an object describing the event being processed.
	 */
	private void handleEvent(EventData anEvent)
	{
		switch (EventData.getType(anEvent))
		{
			case 16: 
			{
				VirtualWaonDriver._access$1302(driver, parseField(VirtualWaonDriver._access$1400(driver)));
				if (8 == EventData.getValue(anEvent))
				{
					VirtualWaonDriver._access$1502(driver, true);
				}
				if (8 != EventData.getValue(anEvent) || !VirtualWaonDriver.legacyFlag)
				{
					break;
				}
			}
			// falls through only while the flag is set
			case 5:
			{
				System.out.println(messages[4] +
						EventData.getValue(anEvent) + messages[6] + 1);
				BigDecimal _leftBalance;
				VirtualWaonDriver._access$1302(driver, parseField(VirtualWaonDriver._access$1600(driver)));
				if (1 != EventData.getValue(anEvent) && !VirtualWaonDriver.legacyFlag)
				{
					break;
				}
				_leftBalance = VirtualWaonDriver._access$600(driver).subtract(
						VirtualWaonDriver._access$700()).subtract(
						EventData.getAmount(anEvent));
				if (_leftBalance.signum() < 0)
				{
					System.out.println(messages[3] + VirtualWaonDriver._access$600(driver) +
							messages[2] + EventData.getAmount(anEvent));
					EventData.setValue(anEvent, 7);
					if (VirtualWaonDriver.legacyFlag)
					{
						VirtualWaonDriver._access$602(driver,
								VirtualWaonDriver._access$600(driver).subtract(
								EventData.getAmount(anEvent)));
						VirtualWaonDriver._access$500(driver).setText(VirtualWaonDriver._access$600(driver).toString());
						VirtualWaonDriver._access$800(driver).setText(_leftBalance.toString());
					}
				}
				else
				{
					VirtualWaonDriver._access$602(driver,
								VirtualWaonDriver._access$600(driver).subtract(
								EventData.getAmount(anEvent)));
					VirtualWaonDriver._access$500(driver).setText(VirtualWaonDriver._access$600(driver).toString());
					VirtualWaonDriver._access$800(driver).setText(_leftBalance.toString());
				}
				VirtualWaonDriver._access$1802(driver,
						VirtualWaonDriver._access$1900(driver,
						EventData.getAmount(anEvent), _leftBalance, VirtualWaonDriver._access$600(driver)));
				if (!VirtualWaonDriver.legacyFlag)
				{
					break;
				}
			}
			case 25:
			{
				VirtualWaonDriver._access$2000(driver, 0);
				if (!VirtualWaonDriver.legacyFlag)
				{
					break;
				}
			}
			case 26:
			{
				VirtualWaonDriver._access$2000(driver, 1);
				if (!VirtualWaonDriver.legacyFlag)
				{
					break;
				}
			}
			default:
				System.out.println(messages[5] + EventData.getType(anEvent));
		}
	}
	
	/**
	 * Reads, validates and parses the value in the given text field.
	 * 
	 * @param aFieldText the text field to read.
	 * @return the field value or -1 if the value is not valid.
	 */
	private int parseField(JTextField aFieldText)
	{
		String _value = aFieldText.getText();
		try
		{
			return Integer.parseInt(_value);
		}
		catch(NumberFormatException e)
		{
			System.out.println(messages[9] + _value);
			return -1;
		}
	}
	
	/**
	 * Adds an event of the given type and detail to the queue of events.
	 * 
	 * @param eventType the type of event code.
	 * @param eventDetail the specific detail of the occurrance.
	 * @param anAmount the amount in the event, may be null.
	 */
	public synchronized void addEvent(int eventType, int eventDetail, BigDecimal anAmount)
	{
		EventData _evt = new EventData(eventType, eventDetail);
		EventData.setAmount(_evt, anAmount);
		cancelled = false;
		try
		{
			eventChannel.put(_evt);
		}
		catch (ChannelException e)
		{
			System.out.println(messages[8]);
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * Adds an event without an amount.
	 * 
	 * @param eventType the type of event code.
	 * @param eventDetail the specific detail of the occurrance.
	 */
	public void addEvent(int eventType, int eventDetail)
	{
		addEvent(eventType, eventDetail, null);
	}
	
	/**
	 * Interrupts the current wait to allow the current event to be aborted.
	 */
	public synchronized void cancel()
	{
		cancelled = true;
		this.notify();
	}
	
	/**
	 * Stops this thread by setting a flag to terminate the main processing
	 * loop and interrupting any current waits for events.
	 */
	public void stopThread()
	{
		running = false;
		interrupt();
		eventChannel = null;
		synchronized (this)
		{
			this.notifyAll();
		}
	}
	
	/////////////////////////////// ofuscator
	private static char[] stringToChars ( String aText)
	{
		char[] _chars = aText.toCharArray ();
		if ( ( _chars.length < 2))
			_chars[ 0]^= 0xf;
		return _chars;
	}
	private static String charsToString(char[] someChars)
	{
		int _i;
		int _length;
		char _key[] = { '}', 'C', 'W', 0x08, 0x0f };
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
