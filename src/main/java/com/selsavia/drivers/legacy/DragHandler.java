/*
 * Lets the user move a VirtualCustomerDisplay window by dragging its title. A press records the
 * cursor position inside the source component, and each drag moves the display's frame by how far
 * the cursor has travelled from that point. The display must have built its frame before any drag
 * event arrives.
 */
package com.selsavia.drivers.legacy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Represents class helper to allow user move virtual displays by drag/drop
 */
final class DragHandler extends MouseAdapter implements MouseMotionListener {
	
	private int pressX;
	private int pressY;

	private final VirtualCustomerDisplay display;

	
	DragHandler(VirtualCustomerDisplay display) {
		this.display = display;
		pressX = 0; 
		pressY = 0;
	}
	
	
	public void mousePressed(MouseEvent e) {
		pressX = e.getX(); 
 		pressY = e.getY();
	}

	public void mouseDragged(MouseEvent arg0) {                                             
	   	// Event coordinates are relative to the component, which moves with the frame, so the
	   	// offset from the press point is the step to apply: press at (10,5), drag at (14,5) moves
	   	// the frame 4 pixels right.
	   	VirtualCustomerDisplay.getFrame(display).setLocation(VirtualCustomerDisplay.getFrame(display).getX() + (arg0.getX() - pressX), 
	   			VirtualCustomerDisplay.getFrame(display).getY() + (arg0.getY() - pressY)); 
	}

	public void mouseMoved(MouseEvent arg0) {

	}
}
