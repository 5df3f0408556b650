/*
 * Base class for POS device drivers. loadDriver instantiates a subclass by class name, records its
 * logical name and keeps it only if init accepts the configuration map. Subclasses read settings
 * with getConfig, parse the positional string arguments of execCmd with the getValueAs helpers,
 * and report events through dispatchEvent to the single listener set by registerListner. Category
 * ids 0 to 3 tell driver families apart, and FUNCTION_NOT_FOUND is the shared reply for unknown
 * commands.
 */
package com.selsavia.drivers;

public abstract class NewPOSDriver {

    public static final java.math.BigDecimal ZERO;

    /**
     * Category ids returned by getCategoryId; SmartCardDriver answers SMARTCARD_ID, which is 3.
     */
    public static final int CASH_DRAWER_ID = 0;

    public static final int CUSTOMER_DISPLAY_ID = 1;

    public static final int CASHLESS_ID = 2;

    public static final int SMARTCARD_ID = 3;

    public static final java.lang.String PARAM_LOGICAL_NAME = fromChars(toChars("\u001bw*_<\u0016t2X>\u001a}")).intern();

    /**
     * Holds at most one listener; a later registerListner call replaces the earlier one.
     */
    private com.selsavia.drivers.NewPOSDriver.DriverEventListener listener = null;

    public static final int ERR_DRV_NOT_INIT = 0;

    public static final int ERR_DRV_NOT_OPENED = 1;

    public static final int ERR_DRV_NOT_CLAIMED = 2;

    public static final int ERR_DRV_TIMEOUT = 3;

    /**
     * Code 0 with an empty payload, so its code alone does not tell it apart from other results
     * whose code is also 0.
     */
    protected static final com.selsavia.drivers.CommandResult FUNCTION_NOT_FOUND;

    private java.lang.String logicalName;

    public static int counter;

    final static com.selsavia.drivers.NewPOSDriver loadDriver(java.lang.String logicalName, java.lang.String driverClassName, java.util.Map config) throws java.lang.ClassNotFoundException, java.lang.InstantiationException, java.lang.IllegalAccessException, java.security.InvalidParameterException {
        // The class needs an accessible no-argument constructor; a wrong name throws
        // ClassNotFoundException and a class that is not a NewPOSDriver fails the cast with
        // ClassCastException.
        com.selsavia.drivers.NewPOSDriver driver = (com.selsavia.drivers.NewPOSDriver) java.lang.Class.forName(driverClassName).newInstance();
        // Set before init runs, so init and any events it dispatches already see the logical name.
        driver.logicalName = logicalName;

        // A driver whose init returns false is dropped, and the caller gets null rather than an
        // exception.
        if (driver.init(config)) {
            return driver;
        } else {
            return null;
        }
    }

    public final void registerListner(com.selsavia.drivers.NewPOSDriver.DriverEventListener newListener) {
        // Null is ignored, so once set, the listener can be replaced but never cleared.
        if (newListener != null) {
            listener = newListener;
        }
    }

    public abstract boolean init(java.util.Map arg0) throws java.security.InvalidParameterException;

    public abstract boolean claim(int arg0);

    public abstract boolean release();

    public abstract boolean close();

    abstract com.selsavia.drivers.CommandResult execCmd(int arg0, java.lang.String[] arg1);

    public final java.lang.String getLogicalName() {
        return logicalName;
    }

    public abstract int getCategoryId();

    protected final java.lang.String getConfig(java.util.Map config, java.lang.String name) throws java.security.InvalidParameterException {
        // A missing key throws InvalidParameterException whose message is the key name; a
        // non-String value fails the cast instead.
        java.lang.String value = (java.lang.String) config.get(name);
        if (value == null) {
            throw new java.security.InvalidParameterException(name);
        } else {
            return value;
        }
    }

    /**
     * Same lookup, but a missing key yields def instead of throwing.
     */
    protected final java.lang.String getConfig(java.util.Map config, java.lang.String name, java.lang.String def) {
        java.lang.String value = (java.lang.String) config.get(name);
        if (value == null) {
            return def;
        } else {
            return value;
        }
    }

    public static final int getValueAsInt(java.lang.String[] values, int index, int def) {
        java.lang.String value = getValueAsStr(values, index, null);
        // Only a missing or null slot falls back to def; present but non-numeric text such as
        // "12a" throws NumberFormatException.
        if (value == null) {
            return def;
        } else {
            return java.lang.Integer.parseInt(value);
        }
    }

    /**
     * Unlike its siblings this helper is an instance method, so it needs a driver object to call.
     */
    public long getValueAsLong(java.lang.String[] values, int index, long def) {
        java.lang.String value = getValueAsStr(values, index, null);
        if (value == null) {
            return def;
        } else {
            return java.lang.Long.parseLong(value);
        }
    }

    public static final java.lang.String getValueAsStr(java.lang.String[] values, int index, java.lang.String def) {
        // For values {"5", null} with def "x": index 0 gives "5", index 1 gives "x" because the
        // entry is null, and index 2 or -1 gives "x" because it is out of range.
        if (values == null || index < 0 || index >= values.length) {
            return def;
        } else {
            java.lang.String value = values[index];
            if (value == null) {
                return def;
            } else {
                return value;
            }
        }
    }

    public static final boolean getValueAsBool(java.lang.String[] values, int index, boolean def) {
        java.lang.String value = getValueAsStr(values, index, null);
        if (value == null) {
            return def;
        } else {
            // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" become
            // false rather than def.
            return java.lang.Boolean.valueOf(value).booleanValue();
        }
    }

    public static final java.math.BigDecimal getValueAsBigDecimal(java.lang.String[] values, int index, java.math.BigDecimal def) {
        java.lang.String value = getValueAsStr(values, index, null);
        if (value == null) {
            return def;
        } else {
            // Keeps the exact decimal text, so "1.50" has scale 2; malformed text throws
            // NumberFormatException.
            return new java.math.BigDecimal(value);
        }
    }

    protected final void dispatchEvent(int eventCode) {
        // With no listener registered the event is discarded.
        if (listener != null) {
            // Passes a null marker to reach the package-level constructor, since the two-argument
            // one is private.
            com.selsavia.drivers.NewPOSDriver.DriverEventListener.DriverEvent evt = new com.selsavia.drivers.NewPOSDriver.DriverEventListener.DriverEvent(eventCode, logicalName, null);
            listener.event(evt);
        }
    }

    public interface DriverEventListener {

        void event(com.selsavia.drivers.NewPOSDriver.DriverEventListener.DriverEvent event);

        public final class DriverEvent {

            private final int code;

            private final java.lang.String logicalName;

            public int getCode() {
                return this.code;
            }

            public java.lang.String getLogicalName() {
                return this.logicalName;
            }

            private DriverEvent(int argCode, java.lang.String argLogicalName) {
                code = argCode;
                logicalName = argLogicalName;
            }

            /**
             * The marker argument is never read; it only gives this constructor a signature
             * distinct from the private one.
             */
            DriverEvent(int argCode, java.lang.String argLogicalName, DriverEventMarker marker) {
                this(argCode, argLogicalName);
            }
        }
    }

    // First step of decoding an encoded string constant.
    private static char[] toChars(java.lang.String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7F;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key.
    private static java.lang.String fromChars(char[] chars) {
        int i = 0;
        int length = chars.length;
        while (length > i) {
            chars[i] ^= (char) (i % 5 == 0 ? 0x57 : (i % 5 == 1 ? 0x38 : (i % 5 == 2 ? 0x6D : (i % 5 == 3 ? 0x16 : 0x7F))));
            i++;
            length = chars.length;
        }
        return new java.lang.String(chars).intern();
    }

    static {
        // Built from the string "0", so it has scale 0.
        ZERO = new java.math.BigDecimal("0");

        FUNCTION_NOT_FOUND = new com.selsavia.drivers.CommandResult(0, new byte[0]);
    }
}
