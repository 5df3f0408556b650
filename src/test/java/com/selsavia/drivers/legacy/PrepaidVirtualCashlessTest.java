/*
 * Covers the prepaid cashless device on the shared service, tracing one balance through a
 * recharge, an authorized payment, a refused one and a canceled one. openDayAndCheckCard is also
 * used by VirtualWaonDriverTest; it waits for the status-changed and card-checked events after
 * each successful reply, since the replies alone do not show the day open or the card checked.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PrepaidVirtualCashlessTest {

    private static final String DEVICE = "prepaid";

    /** Loads the device, opens its day (25) and checks a card (16). */
    static JFrame openDayAndCheckCard(String device) throws Exception {
        JFrame window = VirtualCashlessTest.load(device);
        assertTrue(send(20005, device, "25", "0", "operator", "secret", "01").isSuccess());
        assertNotNull(awaitEvent(device, CashlessDriver.EVT_CSL_STATUS_CHANGED));
        assertTrue(send(20005, device, "16", "1").isSuccess());
        assertNotNull(awaitEvent(device, CashlessDriver.EVT_CSL_CARD_CHECKED));
        return window;
    }

    @Test
    void aPaymentDeductsItsAmountFromTheRechargedBalanceAndTheLogsFollow() throws Exception {
        JFrame window = openDayAndCheckCard(DEVICE);

        List<JTextField> fields = find(window, JTextField.class);
        JTextField balance = fields.get(2);
        JButton recharge = find(window, JButton.class).get(0);
        // Components are picked by the order the window adds them: the third text field is the
        // balance, the first button recharges, and the fifth child of that button's panel shows
        // the payable amount.
        JLabel payable = (JLabel) recharge.getParent().getComponent(4);
        // Both steps run in one task on the event thread, so the click sees the new text.
        onScreen(() -> {
            balance.setText("1000");
            recharge.doClick();
        });
        assertEquals("900", payable.getText());

        assertTrue(send(20005, DEVICE, "3", "p1").isSuccess());
        assertTrue(send(20005, DEVICE, "5", "1", "300", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZED));
        assertEquals("700", balance.getText());
        assertEquals("600", payable.getText());
        // Log 12 starts with the figures of the payment just made: 1000 recharged, 300 paid, 700
        // left.
        assertTrue(text(send(20005, DEVICE, "12")).startsWith("1000|300|700"));
        assertTrue(text(send(20005, DEVICE, "22")).endsWith("|700|600"));

        // 650 is below the 700 balance but above the 600 payable, so the refusal shows the payment
        // is checked against the payable amount.
        assertTrue(send(20005, DEVICE, "5", "1", "650", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_BALANCE_INSUFFICIENT));
        assertEquals("700", balance.getText());

        assertTrue(send(20005, DEVICE, "5", "5", "100", "0", "1").isSuccess());
        assertTrue(send(20005, DEVICE, "10").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_OPERATOR_CANCELED));
        assertEquals("700", balance.getText());
        assertTrue(send(20005, DEVICE, "4", "p1").isSuccess());
    }
}
