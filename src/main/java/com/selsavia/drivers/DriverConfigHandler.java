package com.selsavia.drivers;

class DriverConfigHandler extends com.selsavia.arch.util.xml.DefaultLightXmlHandler {

    private final NewPOSDriverMgr manager;

    private DriverEntry entry;

    private java.lang.String driverName;

    private java.lang.String driverClass;

    private java.lang.String vendor;

    private java.lang.String logicalName;

    private boolean required;

    private static java.lang.String[] strs;

    public void child(java.lang.String arg0, java.lang.Object arg1) {
    }

    public java.lang.Object end(java.lang.String name) {
        int t = CashlessDriver.breakFlag;
        if (strs[6].equals(name)) {
            if (entry != null) {
                NewPOSDriverMgr.getDrivers().put(DriverEntry.getLogicalName(entry), entry);
                entry = null;
                if (t == 0) {
                    return null;
                }
            }
            NewPOSDriverMgr.getLog().warn(new java.lang.StringBuffer().append(strs[4]).append(driverName).append(strs[5]).toString());
        }
        return null;
    }

    public com.selsavia.arch.util.xml.LightXmlHandler handlerFor(java.lang.String name) {
        if (strs[6].equals(name) || strs[13].equals(name)) {
            return this;
        } else {
            return null;
        }
    }

    public void start(java.lang.String name, com.selsavia.arch.util.xml.LightXmlParser$Attributes attrs) {
        try {
            if (strs[6].equals(name)) {
                logicalName = toStr(attrs, strs[10], required);
                driverName = toStr(attrs, strs[11], required);
                vendor = toStr(attrs, strs[12], required);
                driverClass = toStr(attrs, strs[9], required);
            }
        } catch (java.security.InvalidParameterException e) {
            NewPOSDriverMgr.getLog().error(new java.lang.StringBuffer().append(strs[7]).append(driverName).append(strs[8]).toString());
            throw e;
        }
    }

    public void value(java.lang.String name, com.selsavia.arch.util.xml.LightXmlParser$Attributes attrs, char[] content, int offset, int length) {
        int t = CashlessDriver.breakFlag;
        if (name.equals(strs[3])) {
            entry = new DriverEntry(driverName, logicalName, vendor, driverClass, toStr(attrs, strs[1], true));
            if (t == 0) {
                return;
            }
        }
        if (strs[0].equals(name)) {
            if (entry != null) {
                DriverEntry.getDriverMap(entry).put(toStr(attrs, strs[1], required), toStr(attrs, strs[2], required));
            }
        }
    }

    public DriverConfigHandler(NewPOSDriverMgr manager) {
        this.entry = null;
        this.driverName = null;
        this.driverClass = null;
        this.vendor = null;
        this.logicalName = null;
        this.required = true;
        int t = CashlessDriver.breakFlag;
        this.manager = manager;
        if (NewPOSDriver.counter != 0) {
            t++;
            CashlessDriver.breakFlag = t;
        }
    }

    public DriverConfigHandler(NewPOSDriverMgr manager, boolean required) {
        this.entry = null;
        this.driverName = null;
        this.driverClass = null;
        this.vendor = null;
        this.logicalName = null;
        this.required = true;
        int t = CashlessDriver.breakFlag;
        this.manager = manager;
        this.required = required;
        if (t != 0) {
            NewPOSDriver.counter = (NewPOSDriver.counter + 1);
        }
    }

    // First step of decoding an encoded string constant.
    private static char[] toChars(java.lang.String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2C;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key.
    private static java.lang.String fromChars(char[] chars) {
        int i = 0;
        int length = chars.length;
        while (length > i) {
            chars[i] ^= (char) (i % 5 == 0 ? 0x39 : (i % 5 == 4 ? 0x2C : (i % 5 == 1 ? 0x5A : (i % 5 == 2 ? 0x4F : 0x5E))));
            i++;
            length = chars.length;
        }
        return new java.lang.String(chars).intern();
    }

    static {
        strs = new java.lang.String[]{fromChars(toChars("I;=?A")), fromChars(toChars("W;\";")), fromChars(toChars("O;#+I")), fromChars(toChars("Z5!8E^")), fromChars(toChars("w5o=CW<&9\u000c_5=~HK39;^\u0019")), fromChars(toChars("\u0002z;6I\u0019>=7Z\\(o7_\u00196*8X\u00195:*")), fromChars(toChars("](&(IK")), fromChars(toChars("t3<-EW=o?XM(&<YM?o7B\u0019>=7Z\\(o")), fromChars(toChars("\u0015z 8\u000cM2*~OV4)7K\u0019<&2I")), fromChars(toChars("Z6.-_")), fromChars(toChars("M#?;")), fromChars(toChars("W;\";")), fromChars(toChars("O?!:CK")), fromChars(toChars("](&(IK)"))};
    }
}
