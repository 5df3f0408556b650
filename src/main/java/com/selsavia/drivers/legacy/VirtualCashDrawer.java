package com.selsavia.drivers.legacy;

import com.selsavia.drivers.CashDrawerDriver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class VirtualCashDrawer extends CashDrawerDriver {
	// 1 = opened, 0 = closed
	private int status;
	private static String[] strings;
	private JFrame drawerFrame = null;
	private JLabel statusView = null;

	public boolean init(Map params) {
		try {
			init();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return true;
	}

	private void init() {
		drawerFrame = new JFrame(getLogicalName());
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(new Color(212, 208, 200));
		drawerFrame.getContentPane().add(panel);

		statusView = new JLabel();
		statusView.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(statusView);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setOpaque(false);

		panel.add(buttonsPanel, strings[2]);

		JButton open = new JButton(strings[1]);
		open.setBackground(new Color(102, 98, 90));
		open.setForeground(Color.ORANGE);
		open.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		open.setPreferredSize(new Dimension(100, 50));

		open.addActionListener(new OpenDrawerListener(this));
		buttonsPanel.add(open);

		JButton close = new JButton(strings[0]);
		close.setBackground(new Color(102, 98, 90));
		close.setForeground(Color.ORANGE);
		close.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		close.setPreferredSize(new Dimension(100, 50));

		close.addActionListener(new CloseDrawerListener(this));
		buttonsPanel.add(close);

		drawerFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		drawerFrame.addWindowListener(new NoCloseAdapter(this));
		this.changeCashDrawerStatus(0);
		drawerFrame.pack();
		centerFrame();
		drawerFrame.setVisible(true);

	}

	private void centerFrame() {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		drawerFrame.setLocation(size.width / 4 - drawerFrame.getSize().width / 2, 0);
	}

	public int openDrawer() {
		changeCashDrawerStatus(1);
		return 0;
	}

	private void closeDrawer() {
		changeCashDrawerStatus(0);
	}

	private void changeCashDrawerStatus(int status) {
		this.status = status;
		String _message;
		if (this.status == 1) {
			_message = strings[3];
		} else {
			_message = strings[4];
		}

		statusView.setText(_message);
		this.dispatchEvent(1);
	}

	public boolean isOpened() {
		return status == 1;
	}

	public void hide() {
		drawerFrame.setVisible(false);
	}

	public boolean claim(int timeout_ms) {
		return true;
	}

	public boolean close() {
		hide();
		return true;
	}

	public boolean release() {
		if (drawerFrame != null) {
			drawerFrame.dispose();
			drawerFrame = null;
		}
		return true;
	}

	// Accessors used by the listener classes.
	static int _access$000(VirtualCashDrawer drawer) {
		return drawer.status;
	}

	static void _access$100(VirtualCashDrawer drawer) {
		drawer.closeDrawer();
	}

	static {
		strings = new String[]{ decode(prepare("\u0013#\u0005SW")), decode(prepare("\u001f?\u000fN")), decode(prepare("\u0003 \u001fTZ")), decode(prepare("\u0014=\u000bWW\"o%pw\u001e")), decode(prepare("\u0014=\u000bWW\"o)l}\u0003\n.")) };
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x32);
		}
		return chars;
	}

	// Decodes an obfuscated string with a rotating XOR key.
	private static String decode(char[] value) {
		for (int i = 0, n = value.length; i < n; i++) {
			char k = value[i];
			switch (i % 5) {
			case 0: {
				k = (char) (k ^ 80);
				break;
			}
			case 1: {
				k = (char) (k ^ 79);
				break;
			}
			case 2: {
				k = (char) (k ^ 106);
				break;
			}
			case 3: {
				k = (char) (k ^ 32);
				break;

			}
			default: {
				k = (char) (k ^ 50);
			}
			}
			value[i] = k;
		}
		return new String(value).intern();
	}

}
