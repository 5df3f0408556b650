package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoggingValueListener implements ActionListener
{
    private final VirtualWaonDriver driver;
    private static String prefix;
    
    private LoggingValueListener(final VirtualWaonDriver driver) {
        super();
        this.driver = driver;
    }
    
    public void actionPerformed(final ActionEvent event) {
        VirtualWaonDriver._access$302(this.driver, Integer.parseInt(event.getActionCommand()));
        System.out.println(new StringBuffer().append(LoggingValueListener.prefix).append(VirtualWaonDriver._access$300(this.driver)).toString());
    }
    
    LoggingValueListener(final VirtualWaonDriver virtualWaonDriver, final WaonWindowAdapter ignored) {
        this(virtualWaonDriver);
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= '{';
        return charArray;
    }
    
    // XOR-decodes an obfuscated string constant
    private static String decode(final char[] chars) {
        for (int length = chars.length, i = 0; length > i; ++i) {
            final char[] array = chars;
            final int n = i;
            final char[] array2 = array;
            final int n2 = n;
            array2[n2] ^= switch(i % 5) {
                case 0:
                    yield 47;
                case 1:
                    yield 97;
                case 2:
                    yield 14;
                case 3:
                    yield 86;
                default:
                    yield 123;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        LoggingValueListener.prefix = decode(keyChars("n\u0014z>\u0014]\u0008t7\u000fF\u000e`v\tJ\u0012{:\u000f\u000f\u0012k\"[[\u000e."));
    }
}
