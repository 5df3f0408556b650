package com.selsavia.drivers.legacy;

import com.selsavia.drivers.NewPOSDriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

final class AmountListener implements ActionListener
{
    private final VirtualWaonDriver driver;
    private static String[] LABELS;
    
    private AmountListener(final VirtualWaonDriver driver) {
        super();
        this.driver = driver;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        final String text = VirtualWaonDriver._access$500(this.driver).getText();
        try {
            System.out.println(new StringBuffer().append(AmountListener.LABELS[0]).append(text).toString());
            VirtualWaonDriver._access$602(this.driver, new BigDecimal(text));
            if (VirtualWaonDriver._access$600(this.driver).subtract(VirtualWaonDriver._access$700()).compareTo(NewPOSDriver.ZERO) <= 0) {
                VirtualWaonDriver._access$602(this.driver, VirtualWaonDriver._access$700());
            }
            VirtualWaonDriver._access$800(this.driver).setText(VirtualWaonDriver._access$600(this.driver).subtract(VirtualWaonDriver._access$700()).toString());
            VirtualWaonDriver._access$500(this.driver).setText(VirtualWaonDriver._access$600(this.driver).toString());
        }
        catch (Exception e) {
            System.out.println(AmountListener.LABELS[1]);
            e.printStackTrace(System.out);
        }
    }
    
    AmountListener(final VirtualWaonDriver virtualWaonDriver, final WaonWindowAdapter ignored) {
        this(virtualWaonDriver);
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= '!';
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
                    yield 2;
                case 1:
                    yield 111;
                case 2:
                    yield 2;
                case 3:
                    yield 117;
                default:
                    yield 33;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        LABELS = new String[] { decode(keyChars("P\na\u001d@p\u0008gUUmO")), decode(keyChars("L\u0000vU@lOc\u0018Nw\u0001v")) };
    }
}
