/*
 * Drives the ecoupon device's read, cancel and error paths, then starts the driver on its own
 * through its main. The reply to command 3 is built from the window: the second text field, the
 * coupon count, and the table's rows, which the first button fills with as many rows as the third
 * field asks for.
 */
package com.selsavia.drivers.legacy;

import static com.selsavia.drivers.ServiceHarness.awaitEvent;
import static com.selsavia.drivers.ServiceHarness.find;
import static com.selsavia.drivers.ServiceHarness.frame;
import static com.selsavia.drivers.ServiceHarness.onScreen;
import static com.selsavia.drivers.ServiceHarness.send;
import static com.selsavia.drivers.legacy.VirtualCashlessTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsavia.drivers.SmartCardDriver;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class VirtualEcouponDriverTest {

    private static final String DEVICE = "ecoupon";

    @Test
    void readsTheCouponsOfItsTableCancelsAndReportsErrors() throws Exception {
        assertTrue(send(20001, DEVICE).isSuccess());
        JFrame window = frame(DEVICE);
        assertTrue(send(20005, DEVICE, "1", "1", "0").isSuccess());
        assertNotNull(awaitEvent(DEVICE, SmartCardDriver.EVT_SCR_DATA_READ));

        List<JTextField> fields = find(window, JTextField.class);
        onScreen(() -> {
            fields.get(2).setText("3");
            // Set and clicked in one event-thread task, so the click uses the count just typed.
            find(window, JButton.class).get(0).doClick();
        });
        TableModel table = find(window, JTable.class).get(0).getModel();
        assertEquals(3, table.getRowCount());
        List<String> coupons = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            coupons.add(table.getValueAt(row, 0) + ":" + table.getValueAt(row, 1));
        }
        // With three rows the reply reads field|3|a:b,c:d,e:f, each coupon being its row's first
        // two cells joined by a colon.
        assertEquals(fields.get(1).getText() + "|3|" + String.join(",", coupons), text(send(20005, DEVICE, "3")));
        onScreen(() -> {
            fields.get(2).setText("1");
            find(window, JButton.class).get(0).doClick();
        });
        // Asking for one row keeps the first of the three coupons.
        assertEquals(fields.get(1).getText() + "|1|" + coupons.get(0), text(send(20005, DEVICE, "3")));
        onScreen(() -> {
            fields.get(2).setText("-1");
            find(window, JButton.class).get(0).doClick();
        });
        // A negative count empties the table.
        assertEquals(0, table.getRowCount());

        assertTrue(send(20005, DEVICE, "5").isSuccess());
        assertNotNull(awaitEvent(DEVICE, SmartCardDriver.EVT_SCR_OPERATOR_CANCELED));

        onScreen(() -> {
            find(window, JRadioButton.class).get(5).doClick();
            fields.get(0).setText("42");
        });
        assertTrue(send(20005, DEVICE, "1", "1", "0").isSuccess());
        assertEquals("42", text(awaitEvent(DEVICE, SmartCardDriver.EVT_SCR_READ_ERROR)));
    }

    @Test
    void itsOwnMainOpensTheWindowAlone() throws Exception {
        // Counted before and after because the service's own ecoupon window may already be
        // showing; main is expected to show its window before it returns.
        long before = couponWindows();
        VirtualEcouponDriver.main(new String[0]);
        assertEquals(before + 1, couponWindows());
    }

    private static long couponWindows() {
        return Arrays.stream(Frame.getFrames()).filter(w -> w.isShowing() && !find(w, JTable.class).isEmpty()).count();
    }
}
