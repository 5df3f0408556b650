/*
 * Checks the display device of the shipped config and a display2 device added through a sent
 * config. The first test traces text through show (1), write at a row and column (2) and clear (3)
 * on a text area of 2 rows by 20 columns. The second checks that the config's params set the
 * window's place, size and font, and that dragging its title moves it.
 */
package com.selsavia.drivers.legacy;

import static com.selsavia.drivers.ServiceHarness.find;
import static com.selsavia.drivers.ServiceHarness.frame;
import static com.selsavia.drivers.ServiceHarness.onScreen;
import static com.selsavia.drivers.ServiceHarness.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsavia.drivers.ServiceHarness;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class VirtualCustomerDisplayTest {

    @Test
    void showsTextInTwoLinesOfTwentyWritesAtARowAndColumnAndClears() throws Exception {
        assertTrue(send(20001, "display").isSuccess());
        JTextArea text = find(frame("display"), JTextArea.class).get(0);
        assertEquals(2, text.getRows());
        assertEquals(20, text.getColumns());

        // Exactly 20 characters, Welcome to the shop!, then a second line of 19 characters, 39 in
        // all, shown as sent.
        assertTrue(send(20005, "display", "1", "Welcome to the shop!Total:    1,234 yen").isSuccess());
        assertEquals("Welcome to the shop!Total:    1,234 yen", text.getText());
        double[] lines = new double[3];
        onScreen(() -> {
            try {
                // Painted first so the text is laid out; offsets 0, 19 and 20 are the 1st, 20th
                // and 21st characters.
                text.paintImmediately(text.getVisibleRect());
                for (int i = 0; i < 3; i++) {
                    lines[i] = text.modelToView2D(i == 0 ? 0 : 18 + i).getY();
                }
            } catch (Exception e) {
                // Wrapped because the Runnable cannot throw the checked exception of
                // modelToView2D.
                throw new IllegalStateException(e);
            }
        });
        assertEquals(lines[0], lines[1], "the 20th character ends the first line");
        assertTrue(lines[2] > lines[1], "the 21st character starts the second line");

        assertTrue(send(20005, "display", "2", "ABCDE", "1", "7").isSuccess());
        // Rows and columns count from 0: ABCDE replaces columns 7 to 11 of the second row, and the
        // text is padded to the full 40 characters, hence the trailing space.
        assertEquals("Welcome to the shop!Total: ABCDE234 yen ", text.getText());
        assertTrue(send(20005, "display", "2", "1,235 yen!", "1", "11").isSuccess());
        // The 10 characters from column 11 would run past column 19, so the final ! is dropped.
        assertEquals("Welcome to the shop!Total: ABCD1,235 yen", text.getText());
        assertTrue(send(20005, "display", "3").isSuccess());
        assertEquals("", text.getText());
        assertTrue(send(20005, "display", "2", "Hi", "0", "3").isSuccess());
        // Writing on the cleared display fills every other cell with a space: 3 before Hi and 35
        // after.
        assertEquals("   Hi" + " ".repeat(35), text.getText());
    }

    @Test
    void itsConfigPlacesSizesAndStylesItAndItsTitleDragsIt() throws Exception {
        String param = "<param name='%s' value='%s'/>";
        String xml = "<drivers><driver name='display2' type='CustomerDisplay' vendor='Test' class='"
                + VirtualCustomerDisplay.class.getName() + "'><config name='display2'/>"
                + String.format(param, VirtualCustomerDisplay.PARAM_HORIZONTAL_POS, "300")
                + String.format(param, VirtualCustomerDisplay.PARAM_VERTICAL_POS, "400")
                + String.format(param, VirtualCustomerDisplay.PARAM_WIDTH, "250")
                + String.format(param, VirtualCustomerDisplay.PARAM_HEIGHT, "80")
                + String.format(param, VirtualCustomerDisplay.PARAM_FONT_NAME, "Serif-PLAIN-12")
                + String.format(param, VirtualCustomerDisplay.PARAM_ENABLE_DRAG_DROP, "true")
                + "</driver></drivers>";
        assertTrue(ServiceHarness.pos().send(20008, new String[0], xml.getBytes(StandardCharsets.UTF_8)).isSuccess());
        assertTrue(send(20001, "display2").isSuccess());
        JFrame window = frame("display2");
        assertEquals(new Point(300, 400), window.getLocation());
        assertEquals(250, window.getWidth());
        assertEquals(80, window.getHeight());
        // The font param is given in name-style-size form, and only the family is checked.
        assertEquals("Serif", find(window, JTextArea.class).get(0).getFont().getFamily());

        JLabel title = find(window, JLabel.class).get(0);
        onScreen(() -> {
            title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
            title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, 0, 0, 40, 30, 0, false));
        });
        // Pressed at (10, 10) and dragged to (40, 30), the window moves by (30, 20) from (300,
        // 400).
        assertEquals(new Point(330, 420), window.getLocation());
    }
}
