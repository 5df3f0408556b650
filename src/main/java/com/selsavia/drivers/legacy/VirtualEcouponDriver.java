package com.selsavia.drivers.legacy;

import com.selsavia.drivers.SmartCardDriver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class VirtualEcouponDriver extends SmartCardDriver implements ActionListener {
    private static final String DATA_READ = "1";
    private static final String DATA_WRITTEN = "2";
    private static final String READ_TIMEOUT = "4";
    private static final String WRITE_TIMEOUT = "5";
    private static final String CARD_REMOVED = "6";
    private static final String WRITE_ERROR = "7";
    private static final String READ_ERROR = "8";

    private JFrame window;
    private JLabel customerLabel;
    private JTextField customerId;
    private JLabel couponQtyLabel;
    private JTextField couponQty;
    private JLabel errorLabel;
    private JTextField errorCode;
    private JButton applyButton;
    private JTable table;
    private EcouponPollThread events = new EcouponPollThread(this);
    private long timeout = 2000;
    private int response = 1;

    public String accessLastDataRead() {
	StringBuffer result = new StringBuffer();
	result.append(customerId.getText());
	result.append("|");
	TableModel model = table.getModel();
	int rowsCount = model.getRowCount();
	result.append(rowsCount).append("|");
	if (table.isEditing()) {
	    table.getCellEditor().stopCellEditing();
	}
	for (int i = 0; i < rowsCount; i++) {
	    result.append(model.getValueAt(i, 0)).append(":").
	    append(model.getValueAt(i, 1));
	    if (i < rowsCount - 1) {
		result.append(",");
	    }
	}
	return result.toString();
    }

    public String accessLastDataWritten() {
	return null;
    }

    public int cancelOperation() {
	events.addEvent(3);
	return 0;
    }

    public int readData(int timeout, int parValue) {
	System.out.println(texts[8] + timeout + texts[7] + parValue);
	this.timeout = timeout;
	events.addEvent(response);
	return 0;
    }

    public int writeData(int parSegment, String trackData, int parValue) {
	return 0;
    }

    public boolean claim(int parTimeout) {
	return false;
    }

    public boolean close() {
	return false;
    }

    public boolean init(Map config) throws InvalidParameterException {
	initUI(config);
	events.start();
	return true;
    }

    public boolean release() {
	events.stopThread();
	window.dispose();
	return true;
    }

    private void initUI(Map config) {
	window = new JFrame(getLogicalName());

	JPanel pnlMain = new JPanel(new BorderLayout());
	pnlMain.setBackground(new Color(212, 208, 200));
	window.setContentPane(pnlMain);

	JPanel pnlBottom = new JPanel(new BorderLayout());
	pnlBottom.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
	JPanel pnlLeft = new JPanel(new BorderLayout());

	JPanel pnlTop = new JPanel(new BorderLayout());
	pnlTop.setBorder(BorderFactory.createEmptyBorder(5, 0, 10, 0));
	pnlTop.add(createRadioPanel());
	JPanel errorCodePanel = new JPanel(new GridLayout(1, 2));
	errorLabel = new JLabel(texts[13]);
	errorCodePanel.add(errorLabel);
	errorCode = new JTextField(texts[14]);
	errorCodePanel.add(errorCode);
	pnlTop.add(errorCodePanel, texts[18]);

	JPanel pnlTextFields = new JPanel(new GridLayout(0, 2, 0, 5));

	customerLabel = new JLabel(texts[11]);
	pnlTextFields.add(customerLabel);
	customerId = new JTextField(texts[15]);
	pnlTextFields.add(customerId);

	couponQtyLabel = new JLabel(texts[16]);
	pnlTextFields.add(couponQtyLabel);
	couponQty = new JTextField("1");
	pnlTextFields.add(couponQty);

	pnlBottom.add(pnlTextFields, texts[20]);

	applyButton = new JButton(texts[21]);
	applyButton.setHorizontalAlignment(JButton.CENTER);
	JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 5));
	pnlBtn.add(applyButton);

	pnlBottom.add(pnlBtn, texts[18]);
	pnlLeft.add(pnlTop, texts[20]);
	pnlLeft.add(pnlBottom, texts[18]);

	DefaultTableModel dtm = new DefaultTableModel();
	dtm.setColumnIdentifiers(new String[] { texts[19], texts[10] });
	dtm.addRow(new String[] { texts[12], "1" });
	dtm.setRowCount(1);

	table = new JTable(dtm);

	table.getColumn(texts[19]).setCellEditor(new TextEditor(this));
	table.getColumn(texts[10]).setCellEditor(new TextEditor(this));

	JScrollPane scrollPane = new JScrollPane(table);
	scrollPane.setBorder(BorderFactory.createTitledBorder(texts[17]));

	pnlMain.add(pnlLeft, texts[20]);
	pnlMain.add(scrollPane);

	pnlMain.setPreferredSize(new Dimension(420, 350));

	window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	addListeners();
	window.pack();
	window.setVisible(true);
    }

    private JPanel createRadioPanel() {
	JRadioButton rbRead = new JRadioButton(texts[3]);
	rbRead.setMnemonic(KeyEvent.VK_R);
	rbRead.setActionCommand(DATA_READ);
	rbRead.setSelected(true);

	JRadioButton rbWrite = new JRadioButton(texts[2]);
	rbWrite.setMnemonic(KeyEvent.VK_W);
	rbWrite.setActionCommand(DATA_WRITTEN);

	JRadioButton rbReadTimeout = new JRadioButton(texts[6]);
	rbReadTimeout.setMnemonic(KeyEvent.VK_T);
	rbReadTimeout.setActionCommand(READ_TIMEOUT);

	JRadioButton rbWriteTimeout = new JRadioButton(texts[4]);
	rbWriteTimeout.setMnemonic(KeyEvent.VK_I);
	rbWriteTimeout.setActionCommand(WRITE_TIMEOUT);

	JRadioButton rbCardRemoved = new JRadioButton(texts[1]);
	rbCardRemoved.setMnemonic(KeyEvent.VK_C);
	rbCardRemoved.setActionCommand(CARD_REMOVED);

	JRadioButton rbReadError = new JRadioButton(texts[5]);
	rbReadError.setMnemonic(KeyEvent.VK_E);
	rbReadError.setActionCommand(READ_ERROR);

	JRadioButton rbWriteError = new JRadioButton(texts[0]);
	rbWriteError.setMnemonic(KeyEvent.VK_O);
	rbWriteError.setActionCommand(WRITE_ERROR);

	ButtonGroup group = new ButtonGroup();
	group.add(rbRead);
	group.add(rbWrite);
	group.add(rbReadTimeout);
	group.add(rbWriteTimeout);
	group.add(rbCardRemoved);
	group.add(rbReadError);
	group.add(rbWriteError);

	rbRead.addActionListener(this);
	rbWrite.addActionListener(this);
	rbReadTimeout.addActionListener(this);
	rbWriteTimeout.addActionListener(this);
	rbCardRemoved.addActionListener(this);
	rbReadError.addActionListener(this);
	rbWriteError.addActionListener(this);

	JPanel pnlRadio = new JPanel(new GridLayout(0, 3));
	pnlRadio.setOpaque(false);

	pnlRadio.add(rbRead);
	pnlRadio.add(rbWrite);
	pnlRadio.add(rbReadTimeout);
	pnlRadio.add(rbWriteTimeout);
	pnlRadio.add(rbCardRemoved);
	pnlRadio.add(rbReadError);
	pnlRadio.add(rbWriteError);

	return pnlRadio;

    }

    private void addListeners() {
	window.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	    }
	});

	applyButton.addActionListener(new RowCountListener(this));
    }

    public static void main(String[] args) {
	VirtualEcouponDriver eCoupon = new VirtualEcouponDriver();
	eCoupon.init(new HashMap());
    }

    public int getLastError() {
	String code = errorCode.getText();
	int i = 0;
	try {
	    i = Integer.parseInt(code);
	} catch (NumberFormatException nfe) {
	    System.out.println(texts[9]);
	    return -1;
	}
	return i;

    }

    public void actionPerformed(ActionEvent evt) {
	response = Integer.parseInt(evt.getActionCommand());
    }

    // Accessors used by the helper classes of this package
    static JTextField getCouponQty(VirtualEcouponDriver driver) {
	return driver.couponQty;
    }

    static JTable getTable(VirtualEcouponDriver driver) {
	return driver.table;
    }

    static long getTimeout(VirtualEcouponDriver driver) {
	return driver.timeout;
    }

    static void dispatch(VirtualEcouponDriver driver, int event) {
	driver.dispatchEvent(event);
    }

    private static String texts[];

    private static char[] toChars(String str) {
	char[] chars = str.toCharArray();
	if (chars.length < 2) {
	    chars[0] ^= '\050';
	}
	return chars;
    }

    private static String decode(char[] sourceChars) {
	char[] targetChars = sourceChars;
	for (int i = 0, sl = targetChars.length; i < sl; i++) {
	    targetChars[i] ^= (i % 5 == 0 ? 'K' : (i % 5 == 1 ? 'l' : (i % 5 == 2 ? '{' : (i % 5 == 3 ? '%' : '\050'))));
	}
	return new String(targetChars).intern();
    }

    static {
	texts = new String[] {
	decode(toChars("\u001c\u001e\u0012QMk\t\tWG9")), decode(toChars("\u0008\r\tA\u00089\t\u0016J^.\u0008")), decode(toChars("\u000f\r\u000fD\u0008<\u001e\u0012Q\\.\u0002")), decode(toChars("\u000f\r\u000fD\u00089\t\u001aA")),
	decode(toChars("\u001c\u001e\u0012QMk\u0018\u0012HM$\u0019\u000f")), decode(toChars("\u0019\t\u001aA\u0008.\u001e\tJZ")), decode(toChars("\u0019\t\u001aA\u0008?\u0005\u0016@G>\u0018")), decode(toChars("gL\rDD>\t[")),
	decode(toChars("\u0019\t\u001aA\u0008/\r\u000fD\u0012k\u0018\u0012HM$\u0019\u000f\u0005")), decode(toChars("\u0005\u0003\u000f\u0005I%L\u001eWZ$\u001e[FG/\t")), decode(toChars("\u001a\u0019\u001aK\\\"\u0018\u0002")), decode(toChars("\u0008\u0019\u0008QG&\t\t\u0005A/V")),
	decode(toChars("\u0008#.ug\u0005AK")), decode(toChars("\u000e\u001e\tJZk\u000f\u0014AMq")), decode(toChars("~\\K")), decode(toChars("\u00089(qg\u0006))\u0008\u0018{]")),
	decode(toChars("\u0008\u0003\u000eUG%L\nPI%\u0018\u0012QQq")), decode(toChars("\u0008\u0003\u000eUG%\u001f")), decode(toChars("\u0018\u0003\u000eQ@")), decode(toChars("\u0008\u0003\u000eUG%L\u0018JL.")),
	decode(toChars("\u0005\u0003\tQ@")), decode(toChars("\n\u001c\u000bIQ"))
	};
    }
}
