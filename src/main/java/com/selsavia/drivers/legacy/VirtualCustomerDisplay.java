/*
 * Simulates a two-line, twenty-column customer display in an undecorated Swing window. init reads
 * the font, position, size and drag option from the config map, then builds and shows the frame.
 * It must therefore run before any text method, since those methods all write into the shared text
 * area. displayTextAt rebuilds both lines from the current text, overlays the new text at the
 * given row and column, and writes the joined string back. close disposes the frame.
 */
package com.selsavia.drivers.legacy;

import com.selsavia.arch.config.ConfigHelper;
import com.selsavia.arch.util.types.StringHelper;
import com.selsavia.drivers.CustomerDisplayDriver;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VirtualCustomerDisplay extends CustomerDisplayDriver
{
 	/**
 	 * Config keys read by init; their values are assigned in the static block below.
 	 */
 	public static final String PARAM_ENABLE_DRAG_DROP;
  	public static final String PARAM_HORIZONTAL_POS;
  	public static final String PARAM_VERTICAL_POS;
  	public static final String PARAM_HEIGHT;
  	public static final String PARAM_WIDTH;
  	public static final String PARAM_FONT_NAME;
	
	/** Default horizontal position of CD window */
  	private int x = 200; 
  	/** Default vertical position of CD window */
  	private int y = 0; 
	/** Default height of CD window */
  	private int height = 69;	
	/** Default width of CD window */
  	private int width = 199;                        
		  	
  	/**
  	 * Grid of the simulated display: displayTextAt treats the content as 2 lines of 20 characters,
  	 * 40 in all.
  	 */
  	private static final int VLD_LINES   = 2;     	/*  Virtual display dimensions    */
  	private static final int VLD_COLUMNS = 20;

  	
	private JFrame vlFrame = null;                     /*  Virtual display frame         */

  	private JTextArea ldTextArea = null;
	/** Defines if window can be moved by drag/drop */
  	private boolean isDragDropEnabled = true;
	
	
	/**
	 * Height in pixels of the title strip; the text area gets the rest of the window, 69 - 22 = 47
	 * pixels by default.
	 */
	private static final int TITLE_HEIGHT = 22;
	private final JLabel titlePanel = new JLabel();
	/**
	 * The static block runs when the class loads, before any instance exists, so defaultFontName
	 * is already set when this initializer runs.
	 */
	private Font defaultFont = new Font(defaultFontName, Font.BOLD, 17);
	private static String defaultFontName;

	static {
	    // Each constant is computed once at class load by passing its literal through toChars and
	    // then decode.
	    defaultFontName = decode(toChars("\u001b\u0017\u00176C&\u0019\u001a<T"));
	    
	    
	    PARAM_ENABLE_DRAG_DROP = decode(toChars("2\n\u0018>t$\u0017\t"));
	    PARAM_HORIZONTAL_POS = decode(toChars("\u001e"));
	    PARAM_VERTICAL_POS = decode(toChars("\u001f"));
	    PARAM_HEIGHT = decode(toChars(">\u001d\u0010>X\""));
	    PARAM_WIDTH = decode(toChars("!\u0011\u001d-X"));
	    PARAM_FONT_NAME = decode(toChars("0\u0017\u0017-"));
	}
	
	
	/**
	 * Missing keys fall back to the same defaults as the field initializers. A font string goes
	 * through Font.decode, so it may also carry style and size.
	 */
	public boolean init(Map config) {
		    
		String fontStr = ConfigHelper.getValueFromMapAsStr(config, PARAM_FONT_NAME, null);
		if (fontStr != null)
		    defaultFont = Font.decode(fontStr);
		    
		x = ConfigHelper.getValueFromMapAsInt(config, PARAM_HORIZONTAL_POS, 200);
		y = ConfigHelper.getValueFromMapAsInt(config, PARAM_VERTICAL_POS, 0);
		height = ConfigHelper.getValueFromMapAsInt(config, PARAM_HEIGHT, 69);
		width = ConfigHelper.getValueFromMapAsInt(config, PARAM_WIDTH, 199);
		isDragDropEnabled = ConfigHelper.getValueFromMapAsBool(config, PARAM_ENABLE_DRAG_DROP, true);
	
		// Frame creation reads every value set above, so it must come last.
		createFrame();
	return true;
	}
	
	public boolean claim(int timeout) {
	  return true;
	}

	public boolean release() {
	  return true;
	}
	
	/**
	 * Throws NullPointerException if init never ran, since vlFrame is then still null.
	 */
	public boolean close() {
		vlFrame.dispose();
	        return true;                                                    /*  Return the success flag       */
	}                                                         	  
  	
	/**
	 * Replaces the whole content as given, without fitting it to the 2x20 grid.
	 */
	public int displayText(String text ) {               
		ldTextArea.setText(text);
		return 0;		 
	}
	
	public int displayTextAt(int row, int column, String text) {            /*  Display the text at the given row and column */
	  	StringBuffer vlLine1 = new StringBuffer(VLD_COLUMNS);
	  	StringBuffer vlLine2 = new StringBuffer(VLD_COLUMNS);
		
		String ldText = StringHelper.setOnRight(ldTextArea.getText(), VLD_LINES * VLD_COLUMNS);	/* blank cells are spaces */
		// Example: at column 15 only 5 characters fit, so an 8-character text keeps its first 5.
		if (text.length() > VLD_COLUMNS - column) text = text.substring(0, VLD_COLUMNS - column);	/* cut at the line end */
		
		if (ldText.length() > 20) vlLine1.append(ldText.substring(0, VLD_COLUMNS));
		if (ldText.length() > 20) vlLine2.append(ldText.substring(VLD_COLUMNS, ldText.length()));
		
		String displayStr = "";
		String first = "";
		// Only the target line is rebuilt from three parts: the prefix before column, the text,
		// and the rest after column plus text length. For example, row 0, column 3 with "AB" keeps
		// characters 0-2, writes AB at 3-4 and keeps 5-19.
		if (row == 0){
		    first = vlLine1.toString().substring(0, column);
		    if (text.length() <= (VLD_COLUMNS - column) && vlLine1.toString().length() >= (column + text.length()) )
		    	displayStr = first + text + (vlLine1.toString().substring(column + text.length()));
		    vlLine1  = new StringBuffer(displayStr);
		}
		else {
		    displayStr = "";
		    first = vlLine2.toString().substring(0, column);
		    if (text.length() <= (VLD_COLUMNS - column) && vlLine2.toString().length() >= (column + text.length()) )
		    		displayStr = first + text + (vlLine2.toString().substring(column + text.length()));
		    vlLine2 = new StringBuffer(displayStr);
		}
		// The two lines are written back as one string with no separator between them.
		ldTextArea.setText("");
		
		ldTextArea.append(vlLine1.toString() + vlLine2.toString());
			    
		return 0;                                                   /*  Return the success flag             */
	 }
	 
/*
*	Clear all text from the CD.
*/
	public int clearText() {	        					  	/*  Clear the text in Virtual Display.  */
			ldTextArea.setText("");
	  		return 0;			                        	/*  Return the success flag             */
	} 
	
	/**
	 * The content pane uses a null layout, so the label and text area are placed only by the
	 * absolute bounds set here. The label spans the top TITLE_HEIGHT pixels and the text area
	 * fills the rest.
	 */
	private void createFrame() {

	    vlFrame = new JFrame(getLogicalName());
	    
	    // The title reuses the configured font family, but always bold at 10 points.
	    titlePanel.setFont(new Font(defaultFont.getName(), Font.BOLD, 10));
	    
	    titlePanel.setOpaque(true);
	    titlePanel.setBackground(Color.BLACK);
	    titlePanel.setForeground(Color.ORANGE);
	    titlePanel.setText(getLogicalName());
	    titlePanel.setBounds(0, 0, width, TITLE_HEIGHT);
	    
	    ldTextArea = new JTextArea(VLD_LINES, VLD_COLUMNS);
		ldTextArea.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		// Disabled so the user can't type into it; the disabled text colour is set to green so the
		// text stays readable.
		ldTextArea.setEnabled(false);
		ldTextArea.setDisabledTextColor(Color.GREEN);
		ldTextArea.setBackground(Color.BLACK);
		ldTextArea.setForeground(Color.GREEN);
		ldTextArea.setFont(defaultFont);
		ldTextArea.setLineWrap(true);
	    ldTextArea.setBounds(0, TITLE_HEIGHT, width, height - TITLE_HEIGHT);	    
	    
	    // Drag listeners are attached only to the title label, so only dragging the title moves
	    // the window.
	    if (isDragDropEnabled) {
		    DragHandler dragHandler = new DragHandler(this);
		    titlePanel.addMouseMotionListener(dragHandler);
		    titlePanel.addMouseListener(dragHandler);
	    }
	    
	    vlFrame.getContentPane().setLayout(null);
	    vlFrame.getContentPane().add(titlePanel);
	    vlFrame.getContentPane().add(ldTextArea);

	    // Together with the empty windowClosing handler, a close request leaves the window open;
	    // only close() disposes it.
	    vlFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    vlFrame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	    });

	    vlFrame.setBackground(Color.BLACK);

	    vlFrame.setLocation(x, y);
	    vlFrame.setSize(width, height);
	    // Must come before setVisible, because a frame cannot change its decoration once it is
	    // displayable.
	    vlFrame.setUndecorated(true);
	    vlFrame.setVisible(true);
	}

	/** Gives the drag handler access to the display frame. */
	static JFrame getFrame(VirtualCustomerDisplay display) {
	    return display.vlFrame;
	}
	
	/**
	 * Returns the string's characters; a one-character string has that character XORed with '0'
	 * first.
	 */
	private static char[] toChars(String str) {
	    char[] chars = str.toCharArray();
	    if (chars.length < 2) {
		chars[0] ^= '0';
	    }
	    return chars;
	}

	/**
	 * XORs each character in place with a key picked by index modulo 5 ('V','x','y','Y','0'), so
	 * index 7 uses 'y'. The result is interned.
	 */
	private static String decode(char[] sourceChars) {
	    char[] targetChars = sourceChars;
	    for (int i = 0, sl = targetChars.length; i < sl; i++) {
		targetChars[i] ^= (i % 5 == 0 ? 'V' : (i % 5 == 1 ? 'x' : (i % 5 == 2 ? 'y' : (i % 5 == 3 ? 'Y' : '0'))));
	    }
	    return new String(targetChars).intern();
	}
}
