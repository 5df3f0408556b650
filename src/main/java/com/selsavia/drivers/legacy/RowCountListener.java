package com.selsavia.drivers.legacy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

class RowCountListener implements ActionListener
{
    private final VirtualEcouponDriver driver;
    private static String prefix;
    
    RowCountListener(final VirtualEcouponDriver driver) {
        super();
        this.driver = driver;
    }
    
    public void actionPerformed(final ActionEvent event) {
        final boolean b = VirtualWaonDriver.legacyFlag;
        int n = 1;
        try {
            n = Integer.parseInt(VirtualEcouponDriver.getCouponQty(this.driver).getText());
        }
        catch (NumberFormatException ex) {}
        final DefaultTableModel model = (DefaultTableModel)VirtualEcouponDriver.getTable(this.driver).getModel();
        final int n2 = 0;
        // difference between the requested and the current row count
        int n3 = n;
        int i = n2;
    countRows:
        while (i < model.getRowCount()) {
            --n3;
            ++i;
            if (b) {
                break countRows;
            }
        }
        if (n3 == 0) {
            return;
        }
        if (n3 > 0) {
            int n4 = 0;
            while (n4 < n3) {
                model.addRow(new String[] { new StringBuffer().append(RowCountListener.prefix).append(model.getRowCount()).toString(), "1" });
                ++n4;
                if (b) {
                    break;
                }
            }
            model.fireTableDataChanged();
            return;
        }
        int n5 = Math.min(n3 * -1, model.getRowCount()) - 1;
        while (n5 >= 0) {
            model.removeRow(model.getRowCount() - 1);
            --n5;
            if (b) {
                break;
            }
        }
        model.fireTableDataChanged();
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= 'd';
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
                    yield 31;
                case 1:
                    yield 45;
                case 2:
                    yield 16;
                case 3:
                    yield 109;
                default:
                    yield 100;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        RowCountListener.prefix = decode(keyChars("\\bE=+Q\u0000"));
    }
}
