/*
 * Tests the cashless device, which all its tests share on the one service, so the day opened in
 * openTheDay before them is open again when each ends: the first test reopens it and the others
 * end any order they start. text decodes a reply or event payload as UTF-8, and load leaves the
 * window's day time at one second; the other cashless tests use both.
 */
package com.selsavia.drivers.legacy;

import static com.selsavia.drivers.ServiceHarness.awaitEvent;
import static com.selsavia.drivers.ServiceHarness.find;
import static com.selsavia.drivers.ServiceHarness.frame;
import static com.selsavia.drivers.ServiceHarness.onScreen;
import static com.selsavia.drivers.ServiceHarness.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsavia.arch.messaging.CommMessage;
import com.selsavia.drivers.CashlessDriver;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VirtualCashlessTest {

    private static final String DEVICE = "cashless";

    /**
     * A null payload makes the String constructor throw, so call it only on replies and events
     * that carry one.
     */
    static String text(CommMessage reply) {
        return new String(reply.getPayload(), StandardCharsets.UTF_8);
    }

    /**
     * Loads the device and sets its window's open/close day time to one second. While that time
     * is not a number, opening (25) and closing (26) the day fail and leave the status as it was.
     */
    static JFrame load(String device) throws Exception {
        assertTrue(send(20001, device).isSuccess());
        JFrame window = frame(device);
        // By add order, the last text field of the window holds the day time.
        List<JTextField> fields = find(window, JTextField.class);
        String status = text(send(20005, device, "15"));
        // Set on the event thread and waited for, so the driver sees the new text on the next
        // command.
        onScreen(() -> fields.get(fields.size() - 1).setText("x"));
        assertFalse(send(20005, device, "25", "0", "operator", "secret", "01").isSuccess());
        assertFalse(send(20005, device, "26", "0").isSuccess());
        assertEquals(status, text(send(20005, device, "15")));
        onScreen(() -> fields.get(fields.size() - 1).setText("1"));
        return window;
    }

    @BeforeAll
    static void openTheDay() throws Exception {
        load(DEVICE);
        // The open takes effect only with its status-changed event, which is awaited before any
        // test runs.
        assertTrue(send(20005, DEVICE, "25", "0", "operator", "secret", "01").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_STATUS_CHANGED));
    }

    @Test
    void theOpenDayIsKeptAcrossLoadsAndClosesAsynchronously() throws Exception {
        assertEquals(String.valueOf(CashlessDriver.STS_CSL_OPEN), text(send(20005, DEVICE, "15")));
        // The device is unloaded and loaded again while the day stays open; load's failing 25 and
        // 26 leave it open too.
        assertTrue(send(20004, DEVICE).isSuccess());
        load(DEVICE);
        assertEquals(String.valueOf(CashlessDriver.STS_CSL_OPEN), text(send(20005, DEVICE, "15")));

        // The close is accepted at once, and the status reads connected only after its event
        // arrives.
        assertTrue(send(20005, DEVICE, "26", "0").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_STATUS_CHANGED));
        assertEquals(String.valueOf(CashlessDriver.STS_CSL_CONNECTED), text(send(20005, DEVICE, "15")));
        // With the day closed, starting an order fails with ERR_CSL_NO_SERVER as the reply's
        // second parameter.
        assertEquals(String.valueOf(CashlessDriver.ERR_CSL_NO_SERVER), send(20005, DEVICE, "3", "late").getParameterAsString(1));
        openTheDay();
    }

    @Test
    void anAuthorizedPaymentLeavesTheDayOpenForTheNextSale() throws Exception {
        assertTrue(send(20005, DEVICE, "3", "order1").isSuccess());
        assertTrue(send(20005, DEVICE, "5", "1", "10.00", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZED));
        // An order other than the one started cannot be ended.
        CommMessage otherOrder = send(20005, DEVICE, "4", "order2");
        assertFalse(otherOrder.isSuccess());
        assertEquals(String.valueOf(CashlessDriver.ERR_CSL_INVALID_ORDER), otherOrder.getParameterAsString(1));
        assertTrue(send(20005, DEVICE, "4", "order1").isSuccess());
        // Once order1 ends, another order can start; ending it too leaves none open for the next
        // test.
        assertTrue(send(20005, DEVICE, "3", "order2").isSuccess());
        assertTrue(send(20005, DEVICE, "4", "order2").isSuccess());
        assertNotNull(text(send(20005, DEVICE, "12")));
    }

    @Test
    void theResultChosenInTheWindowIsTheEventAndAnErrorCarriesItsCode() throws Exception {
        JFrame window = frame(DEVICE);
        List<JRadioButton> radios = find(window, JRadioButton.class);
        JTextField errorCode = find(window, JTextField.class).get(0);
        onScreen(() -> {
            // The sixth radio picks the error result, which takes its code from the first text
            // field: 321 comes back as the event payload.
            radios.get(5).doClick();
            errorCode.setText("321");
        });
        assertTrue(send(20005, DEVICE, "3", "order3").isSuccess());
        assertTrue(send(20005, DEVICE, "5", "1", "10.00", "0", "1").isSuccess());
        assertEquals("321", text(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZATION_ERROR)));

        onScreen(() -> radios.get(3).doClick());
        assertTrue(send(20005, DEVICE, "5", "1", "10.00", "0", "1").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_AUTHORIZATION_DENIED));
        // The third radio is chosen before the order ends, leaving a result set for whichever test
        // next pays on this device.
        onScreen(() -> radios.get(2).doClick());
        assertTrue(send(20005, DEVICE, "4", "order3").isSuccess());
    }

    @Test
    void dataParamsLockAndCancel() throws Exception {
        assertTrue(send(20005, DEVICE, "17", "TILL", "7").isSuccess());
        assertEquals("7", text(send(20005, DEVICE, "18", "TILL")));
        // Pairs are KEY=VALUE joined by |, and 24 returns the values of the keys asked, in the
        // same form; a bare A is not a pair.
        assertTrue(send(20005, DEVICE, "23", "A=1|B=2").isSuccess());
        assertEquals("A=1|B=2", text(send(20005, DEVICE, "24", "A|B")));
        CommMessage notPairs = send(20005, DEVICE, "23", "A");
        assertEquals(String.valueOf(CashlessDriver.ERR_CSL_INVALID_DATA), notPairs.getParameterAsString(1));

        assertTrue(send(20005, DEVICE, "20").isSuccess());
        assertTrue(send(20005, DEVICE, "21").isSuccess());
        assertTrue(send(20005, DEVICE, "10").isSuccess());
        assertNotNull(awaitEvent(DEVICE, CashlessDriver.EVT_CSL_OPERATOR_CANCELED));
    }
}
