/*
 * Whenever focus is gained, selects all text in the component returned by TextEditor._access$200;
 * losing focus does nothing.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SelectAllFocusListener implements FocusListener
{
    private final TextEditor editor;
    
    SelectAllFocusListener(final TextEditor editor) {
        super();
        this.editor = editor;
    }
    
    public void focusGained(final FocusEvent event) {
        TextEditor._access$200(this.editor).selectAll();
    }
    
    public void focusLost(final FocusEvent focusEvent) {
    }
}
