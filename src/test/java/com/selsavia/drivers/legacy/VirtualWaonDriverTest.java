/*
 * Checks the emoney device, opened through PrepaidVirtualCashlessTest.openDayAndCheckCard, with a
 * list of chained results typed in its window. With 5,1 chained, the first payment is denied and
 * the next two are authorized, so only 200 and 100 leave the 5000 balance.
 */
package com.selsavia.drivers.legacy;

import static com.selsavia.drivers.ServiceHarness.awaitEvent;
import static com.selsavia.drivers.ServiceHarness.find;
import static com.selsavia.drivers.ServiceHarness.onScreen;
import static com.selsavia.drivers.ServiceHarness.send;
import static com.selsavia.drivers.legacy.VirtualCashlessTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsavia.drivers.CashlessDriver;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class VirtualWaonDriverTest {

    private static final String DEVICE = "emoney";

    @Test
    void chainedResultsAreTakenOnePerPaymentAndTheLogsFollow() throws Exception {
        JFrame window = PrepaidVirtualCashlessTest.openDayAndCheckCard(DEVICE);

        List<JTextField> fields = find(window, JTextField.class);
        JTextField chained = fields.get(2);
        // Here the third field holds the chained results and the fourth the balance, unlike the
        // prepaid window.
        JTextField balance = fields.get(3);
        JButton recharge = find(window, JButton.class).get(0);
        onScreen(() -> {
            balance.setText("5000");
            recharge.doClick();
            chained.setText("5,1");
        });

        assertTrue(send(20005, DEVICE, "3", "w1").isSuccess());
        assertTrue(send(20005, DEVICE, "5", "1", "300", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZATION_DENIED));
        assertEquals("5000", balance.getText());
        assertTrue(send(20005, DEVICE, "5", "1", "200", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZED));
        assertTrue(send(20005, DEVICE, "5", "1", "100", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZED));
        assertEquals("4700", balance.getText());
        // Log 12 shows the balance with a grouping comma.
        assertTrue(text(send(20005, DEVICE, "12")).contains("4,700"));

        JComboBox<?> transactions = find(window, JComboBox.class).get(0);
        onScreen(() -> transactions.setSelectedIndex(3));
        // The log's line count follows the selected transaction entry: 5 lines for index 3, 3 for
        // index 1.
        assertEquals(5, text(send(20005, DEVICE, "22")).split("\n").length);
        onScreen(() -> transactions.setSelectedIndex(1));
        assertEquals(3, text(send(20005, DEVICE, "22")).split("\n").length);

        // 99999 exceeds the 4700 left, so nothing is deducted.
        assertTrue(send(20005, DEVICE, "5", "1", "99999", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_BALANCE_INSUFFICIENT));
        assertEquals("4700", balance.getText());
        assertTrue(send(20005, DEVICE, "4", "w1").isSuccess());
    }
}
