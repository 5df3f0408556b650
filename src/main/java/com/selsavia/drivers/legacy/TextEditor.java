/*
 * Provides a single-line text cell editor for the VirtualEcouponDriver table. The table hands in
 * the cell value and gets back one shared JTextField with that text loaded and selected. The
 * committed value is the field's current text. A focus listener selects all text again whenever
 * focus arrives. Any mouse click, and any non-mouse event, starts editing.
 */
package com.selsavia.drivers.legacy;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class TextEditor extends AbstractCellEditor implements TableCellEditor {
  private static final long serialVersionUID = 1L;
  private JTextField editor;
  private final VirtualEcouponDriver owner;
  
  public TextEditor (VirtualEcouponDriver _owner) {
	  owner = _owner;
    editor = new JTextField();
    editor.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
    editor.addFocusListener (new FocusListener () {
      public void focusLost (FocusEvent evt) {
      }

      public void focusGained (FocusEvent evt) {
        final Component comp = evt.getComponent();
        // Deferred with invokeLater so the selection runs after the current focus event has
        // finished.
        EventQueue.invokeLater(new Runnable() {
          public void run() {
            ((JTextField) comp).selectAll();
          }
        });
      }
    });
  }
  
  public Component getTableCellEditorComponent (JTable table,
    Object value, boolean isSelected, int row, int column) {
    // The cast throws ClassCastException for a cell value that is not a String, and a null value
    // leaves the field empty.
    String str = (String) value;
    editor.setText(str);
    editor.selectAll();
    editor.requestFocus();
    return editor;
  }

  public Object getCellEditorValue() {
    return editor.getText();
  }
  
  static JTextField _access$200(TextEditor textEditor) {
    return textEditor.editor;
  }

  public boolean isCellEditable (EventObject anEvent) {
    if (anEvent instanceof MouseEvent) {
        // A click always has a count of at least 1, so a single click starts editing rather than
        // needing a double click.
        return ((MouseEvent) anEvent).getClickCount() >= 1;
    }
    return true;
  }
}
