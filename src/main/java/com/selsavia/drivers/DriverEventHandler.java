package com.selsavia.drivers;

import com.selsavia.arch.messaging.CommMessage;
import com.selsavia.arch.messaging.MsgException;
import com.selsavia.arch.messaging.MsgManager;
import com.selsavia.arch.messaging.ResourceLocator;

/**
 * A class to handle events from the Driver Manager.  This class is used by
 * NewPOSDriverMgr and should be treated as a NewPOSDriverMgr inner class.
 */
class DriverEventHandler implements NewPOSDriver.DriverEventListener {

	private final NewPOSDriverMgr mgr;

	// Obfuscated string table, decoded when the class is loaded.
	private static String[] STRINGS = {
		decode(toChars("Gg\u0016=uWk\u0005+")), decode(toChars("Wk\u0004'Efk\u0000*s")), decode(toChars("Wk\u0004'mqy\u0004")),
		decode(toChars("4e\u0011oeq|\u001e,d4")),
		decode(toChars("We\u0002#e4d\u0018;!go\u0019+!wk\u0004'!px\u00168df*\u00129dz~W")), decode(toChars("WF8\u001cDP")),
		decode(toChars("[Z2\u0001DP")), decode(toChars(".*")), decode(toChars("_d\u00188o4x\u0012<nax\u0014*r.*")),
		decode(toChars("U\u007f\u0003'nfc\r.u}e\u0019odfx\u0018=!{dW")),
		decode(toChars("We\u0002#e4d\u0018;!go\u0019+!wk\u0004'mqy\u0004odbo\u0019;!")),
		decode(toChars("8*\u0014 eq*")), decode(toChars("4~\u0018o")),
		decode(toChars("Gg\u0016=u4i\u0016=e4o\u0005=nf*\u0018!!")),
		decode(toChars("We\u0002#e4d\u0018;!go\u0019+!gg\u0016=u4i\u0016=e4o\u0001*o`*"))};

	/**
	 * Constructs a DriverEventHandler.
	 */
	DriverEventHandler(NewPOSDriverMgr mgr) {
		this.mgr = mgr;
	}

	public void event(final NewPOSDriver.DriverEventListener.DriverEvent event) {

		final DriverEntry entry =
			NewPOSDriverMgr.findDriverByName(event.getLogicalName());

		if (entry != null && DriverEntry.isActive(entry)) {

			if (DriverEntry.getType(entry).equals(STRINGS[1])) {
				handleCashDrawer(event, entry);
			}

			if (DriverEntry.getType(entry).equals(STRINGS[2])) {
				handleCashless(event, entry);
			}

			if (DriverEntry.getType(entry).equals(STRINGS[0])) {
				handleSmartCard(event, entry);
			}

		}
	}

    private void handleCashDrawer(final NewPOSDriver.DriverEventListener.DriverEvent event, final DriverEntry entry) {

        CashDrawerDriver driver = (CashDrawerDriver) DriverEntry.getDriver(entry);
        
    	try {
    		CommMessage msg = null;
    		
    		switch (event.getCode()) {
	            case CashDrawerDriver.EVT_CS_STATUS_CHG: {
	                
	                final String msgStr = driver.isOpened() ? STRINGS[6] : STRINGS[5];
	                
	        		msg = new CommMessage(
        				NewPOSDriverMgr.getResourceName(mgr),
        				NewPOSDriverMgr.getLockName(mgr),
        				20007,
        				new String[] {event.getLogicalName(), event.getCode() + "" }, 
        				msgStr.getBytes());
	                break;
	            }
	            default:
	        		
	        		msg = new CommMessage(
        				NewPOSDriverMgr.getResourceName(mgr),
    	            	NewPOSDriverMgr.getLockName(mgr),
    	            	20007,
    	            	new String[] {event.getLogicalName() , event.getCode() + "" },
    	            	new byte[]{0});
	        		
        		}
    		
    		MsgManager.send(msg);
    		
    	} catch (MsgException e) {
    		NewPOSDriverMgr.getLog().warn(
    			STRINGS[4] + event.getCode() + STRINGS[3] +
    			event.getLogicalName(), e);
    	}
    }
    
    private void handleCashless(final NewPOSDriver.DriverEventListener.DriverEvent event, final DriverEntry entry) {
        
    	CashlessDriver cashless = (CashlessDriver) DriverEntry.getDriver(entry);
    	
    	try {
    		CommMessage msg = null;
            
    		switch (event.getCode()) {
				case CashlessDriver.EVT_CSL_AUTHORIZATION_ERROR: {
					int errorCode = cashless.lastAuthorizationErrorCode();
					String errorMessage = cashless.lastAuthorizationErrorMessage();
					
					NewPOSDriverMgr.getLog().warn(STRINGS[9] + 
						cashless.getLogicalName() + STRINGS[11] + errorCode + STRINGS[7] + errorMessage);
					
					msg = new CommMessage(
						NewPOSDriverMgr.getResourceName(mgr),
		            	NewPOSDriverMgr.getLockName(mgr),
		            	20007, 
		            	new String[] {event.getLogicalName(), String.valueOf(event.getCode()) },
		            	String.valueOf(errorCode).getBytes());
					break;
				}
				default:
					msg = new CommMessage(
            	    	NewPOSDriverMgr.getResourceName(mgr),
                    	NewPOSDriverMgr.getLockName(mgr),
                    	20007,
                    	new String[] {event.getLogicalName(), String.valueOf(event.getCode()) });
			}
    		
    		MsgManager.send(msg);
            
    	} catch (MsgException e) {
    		NewPOSDriverMgr.getLog().warn(
    			STRINGS[10] + event.getCode() + STRINGS[3] +
    			event.getLogicalName() + STRINGS[12] + e.getArgs()[0], e);
    		NewPOSDriverMgr.getLog().debug(STRINGS[8] +
    			ResourceLocator.getInstance().getResourcesList());
    	}
    }    
	
    private void handleSmartCard(final NewPOSDriver.DriverEventListener.DriverEvent event, final DriverEntry entry) {

        SmartCardDriver smartcard = (SmartCardDriver) DriverEntry.getDriver(entry);
        
    	try {
    		CommMessage msg = null;
            
    		switch (event.getCode()) {
	            case SmartCardDriver.EVT_SCR_WRITE_ERROR:
	            case SmartCardDriver.EVT_SCR_READ_ERROR:
	                
	                int errorCode = smartcard.getLastError();
	                
	                NewPOSDriverMgr.getLog().warn(STRINGS[13] + 
	            		smartcard.getLogicalName() + STRINGS[11] + errorCode);
	        		
	        		msg = new CommMessage(
		                NewPOSDriverMgr.getResourceName(mgr), 
		                NewPOSDriverMgr.getLockName(mgr),
		                20007,
		                new String[] {event.getLogicalName(), String.valueOf(event.getCode()) },
		                String.valueOf(errorCode).getBytes()
	                );
	        		break;
	        		
	            default:
	        		
	        		msg = new CommMessage(
	            	    NewPOSDriverMgr.getResourceName(mgr),
	                	NewPOSDriverMgr.getLockName(mgr),
	                	20007,
	                	new String[] {event.getLogicalName(), String.valueOf(event.getCode()) });
    		}
    		
    		MsgManager.send(msg);
            
    	} catch (MsgException e) {
    		NewPOSDriverMgr.getLog().warn(
    			STRINGS[14] + event.getCode() + STRINGS[3] +
    			event.getLogicalName(), e);
    	}
    }   

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 1;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
