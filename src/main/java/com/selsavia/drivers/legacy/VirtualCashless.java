package com.selsavia.drivers.legacy;

import com.selsavia.drivers.CashlessDriver;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class VirtualCashless extends CashlessDriver implements ActionListener {

	private static final int OPEN_DAY = 0;

	private static final int CLOSE_DAY = 1;

	private Hashtable data = new Hashtable();

	private static final String AUTHORIZED = "1";

	private static final String USER_CANCEL = "3";

	private static final String TIMEOUT = "4";

	private static final String DENIED = "5";

	private static final String ERROR = "6";

	private static final String STATUS_AVAILABLE = "available";

	private static final String STATUS_ERROR = "error";

	private int state = 1;

	private int lastEvent = -1;

	private int lastOperation = -1;

	private String currentOrder;

	private boolean claimed;

	private File stateFile;

	private CashlessEventThread events = new CashlessEventThread(this);

	private long operationTimeout = 2000;

	private JFrame window;

	private int authorization = EVT_CSL_AUTHORIZED;

	private static String[] strings;

	private JTextField errorField;

	private JTextField operationTimeText;

	public boolean init(Map params) throws InvalidParameterException {
		String path = (String) params.get(strings[39]);
		if (path == null) {
			path = strings[37];
		}
		new File(path).mkdirs();
		stateFile = new File(path, getLogicalName() + strings[38]);

		if (!stateFile.exists()) {
			try {
				stateFile.createNewFile();
				writeState();
			} catch (IOException e) {
				System.out.println(strings[36]);
			}
		} else {
			readState();
		}

		setData(strings[35], strings[34]);

		initUi(params);

		events.start();
		System.out.println(strings[33]);
		return true;
	}

	private void initUi(Map params) {
		window = new JFrame(this.getLogicalName());

		JPanel mainPanel = new JPanel(new BorderLayout());
		window.getContentPane().add(mainPanel);

		// Create the radio buttons.
		JRadioButton enableRadio = new JRadioButton(strings[18]);
		enableRadio.setActionCommand(STATUS_AVAILABLE);
		enableRadio.setSelected(true);
		enableRadio.addActionListener(this);

		JRadioButton disableRadio = new JRadioButton(strings[17]);
		disableRadio.setActionCommand(STATUS_ERROR);
		disableRadio.addActionListener(this);

		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(enableRadio);
		group.add(disableRadio);

		JPanel user = new JPanel(new GridLayout(0, 1));
		user.setBorder(BorderFactory.createTitledBorder(strings[10]));
		user.setOpaque(false);
		user.add(enableRadio);
		user.add(disableRadio);
		mainPanel.add(user, strings[20]);

		JRadioButton approve = new JRadioButton(strings[11]);
		approve.setMnemonic(KeyEvent.VK_A);
		approve.setActionCommand(AUTHORIZED);
		approve.setSelected(true);

		JRadioButton deny = new JRadioButton(strings[14]);
		deny.setMnemonic(KeyEvent.VK_U);
		deny.setActionCommand(DENIED);

		JRadioButton timeout = new JRadioButton(strings[21]);
		timeout.setMnemonic(KeyEvent.VK_T);
		timeout.setActionCommand(TIMEOUT);

		JRadioButton useCashlessError = new JRadioButton(strings[9]);
		useCashlessError.setMnemonic(KeyEvent.VK_D);
		useCashlessError.setActionCommand(ERROR);

		JRadioButton cancel = new JRadioButton(strings[23]);
		cancel.setMnemonic(KeyEvent.VK_E);
		cancel.setActionCommand(USER_CANCEL);

		// Group the radio buttons.
		ButtonGroup authorization = new ButtonGroup();
		authorization.add(approve);
		authorization.add(deny);
		authorization.add(timeout);
		authorization.add(useCashlessError);
		authorization.add(cancel);
		approve.addActionListener(this);
		deny.addActionListener(this);
		timeout.addActionListener(this);
		useCashlessError.addActionListener(this);
		cancel.addActionListener(this);
		JPanel authorizationPanel = new JPanel(new GridLayout(0, 1));
		authorizationPanel.setBorder(BorderFactory.createTitledBorder(strings[8]));
		authorizationPanel.setOpaque(false);
		authorizationPanel.add(approve);
		authorizationPanel.add(deny);
		authorizationPanel.add(timeout);
		authorizationPanel.add(useCashlessError);
		authorizationPanel.add(cancel);
		JLabel causeLabel = new JLabel(strings[16]);
		errorField = new JTextField(strings[12], 7);
		JPanel errWrap = new JPanel();
		errorField.addActionListener(this);
		errWrap.add(causeLabel);
		errWrap.add(errorField);
		authorizationPanel.add(errWrap);

		mainPanel.add(authorizationPanel, strings[22]);
		JPanel timeoutWrap = new JPanel();
		timeoutWrap.setBorder(BorderFactory.createTitledBorder(strings[19]));
		timeoutWrap.setOpaque(false);
		JLabel name = new JLabel(strings[15]);
		operationTimeText = new JTextField("2", 3);
		timeoutWrap.add(name);
		timeoutWrap.add(operationTimeText);
		mainPanel.add(timeoutWrap, strings[13]);

		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new CashlessWindowAdapter(this));
		window.pack();
		window.setVisible(true);
		
	}

	public boolean claim(int timeout_ms) {
		if (!claimed) {
			System.out.println(strings[47]);
			claimed = true;
			return true;
		} else {
			System.out.println(strings[48]);
			return false;
		}
	}

	public boolean close() {
		state = 1;
		claimed = false;
		System.out.println(strings[32]);
		return true;
	}

	public boolean release() {
		claimed = false;
		System.out.println(strings[46]);
		events.stopThread();
		window.dispose();
		return true;
	}

	public int setData(String key, String value) {
		System.out.println(strings[41] + key + "=" + value);
		data.put(key, value);
		return 0;
	}

	public String getData(String key) {
		System.out.println(strings[49] + key);
		return (String) data.get(key);
	}

	public String accessLastDataLog() {
		return null;
	}

	public String accessLastAuthorizationLog() {
		return strings[31];
	}

	public String accessLastSaleLog() {
		return null;
	}

	public String accessDaylyLog() {
		return null;
	}

	public int openDay(String user, String pwd, String prCode) {
		changeState(OPEN_DAY);
		System.out.println(strings[2] + user + strings[1] + pwd + strings[0]
				+ prCode);
		return 0;
	}

	public int openDay(int timeout_s, String user, String pwd, String prCode) {
		System.out.println(strings[2] + user + strings[1] + pwd + strings[0]
				+ prCode);
		this.operationTimeout = Integer.parseInt(operationTimeText.getText()) * 1000;
		state = 3;
		this.events.addEvent(11, 0);
		return 0;
	}

	public int closeDay() {
		changeState(CLOSE_DAY);
		System.out.println(strings[24]);
		return 0;
	}

	public int closeDay(int timeout_s) {
		System.out.println(strings[24]);
		this.operationTimeout = Integer.parseInt(operationTimeText.getText()) * 1000;
		state = 4;
		this.events.addEvent(11, 1);
		return 0;
	}

	public int checkCard(int timeout_s) {
		return 0;
	}

	public int lockTerminal() {
		System.out.println(strings[44]);
		return 0;
	}

	public int unlockTerminal() {
		System.out.println(strings[43]);
		return 0;
	}

	public int reset(int resetCode) {
		return 0;
	}

	public int startSale(String orderNo) {
		if (state == 2) {
			currentOrder = orderNo;
			System.out.println(strings[30] + orderNo);
			return 0;
		} else {

			return 113;
		}
	}

	public int authorizePayment(int timeout_s, BigDecimal amount,
			BigDecimal tip1, int pmId) {
		if (state == 0) {
			return 113;
		} else if (state == 1) {
			return 110;
		} else if (currentOrder == null) {
			return 111;
		} else {
			System.out.println(strings[28] + amount + strings[7] + tip1
					+ strings[5] + pmId);
		}
		this.operationTimeout = timeout_s * 1000;
		this.events.addEvent(authorization, 11); // waits, then reports, and leaves the day as it is
		return 0;
	}

	public int authorizePrePayment(int timeout_s, BigDecimal amount,
			BigDecimal tip1) {
		return 0;
	}

	public int authorizePreVoid(int timeout_s, int pmId) {
		return 0;
	}

	public int authorizeRefund(int timeout_s, String orderNo, BigDecimal amount,
			BigDecimal tip1) {
		return 0;
	}

	public int authorizeVoid(int timeout_s, long transactionNum) {
		System.out.println(strings[4] + transactionNum);
		return 0;
	}

	public int cancelOperation() {
		this.events.addEvent(2);
		System.out.println(strings[27]);
		return 0;
	}

	public int cashDeposit(int timeout_s, BigDecimal amount, BigDecimal author,
			int pmId) {
		System.out.println(strings[6] + amount + strings[7] + author
				+ strings[5] + pmId);
		return 0;
	}

	public int endSale(String orderNo) {
		if (!orderNo.equals(currentOrder)) {
			return 116;
		} else {
			currentOrder = null;
			System.out.println(strings[26] + orderNo);
			return 0;
		}
		
	}

	private int changeState(int newState) {
		switch (newState) {
		case OPEN_DAY:
			state = 2;
			break;
		case CLOSE_DAY:
			state = 1;
			break;
		default:
			System.out.println(strings[40] + newState);
			break;
		}
		writeState();
		return 0;
	}

	private void writeState() {
		FileWriter writer;
		try {
			writer = new FileWriter(stateFile, false);
			writer.write(state);
			writer.close();
		} catch (IOException e) {
			System.out.println(strings[25]);
			e.printStackTrace();
		}

	}

	private void readState() {
		FileReader reader;
		try {
			reader = new FileReader(stateFile);
			state = reader.read();
			reader.close();
		} catch (IOException e) {
			System.out.println(strings[45]);
			e.printStackTrace();
		}
	}

	public int queryStatus() {
		System.out.println(strings[42]);
		return state;
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if (command.equals(STATUS_AVAILABLE)) {
			setData(strings[35], strings[34]);
			return;
		}

		if (command.equals(STATUS_ERROR)) {
			setData(strings[35], "");
			return;
		}
		authorization = Integer.parseInt(command);
	}

	public int lastAuthorizationErrorCode() {
		String errorCode = errorField.getText();
		try {
			return Integer.parseInt(errorCode);
		} catch (NumberFormatException e) {
			System.out.println(strings[29] + errorCode);
		}
		return -1;
	}

	public String lastAuthorizationErrorMessage() {
		return strings[3];
	}

	// Accessors used by the event and window listener classes.
	static int _access$000(VirtualCashless cashless) {
		return cashless.lastOperation;
	}

	static long _access$100(VirtualCashless cashless) {
		return cashless.operationTimeout;
	}

	static int _access$200(VirtualCashless cashless, int newState) {
		return cashless.changeState(newState);
	}

	static int _access$300(VirtualCashless cashless) {
		return cashless.lastEvent;
	}

	static void _access$400(VirtualCashless cashless, int event) {
		cashless.dispatchEvent(event);
	}

	static int _access$302(VirtualCashless cashless, int lastEvent) {
		cashless.lastEvent = lastEvent;
		return lastEvent;
	}

	static int _access$002(VirtualCashless cashless, int lastOperation) {
		cashless.lastOperation = lastOperation;
		return lastOperation;
	}

	static {
		strings = new String[50];

		String str = decode(prepare(")62b\u0018\u00132,/\u0010\u0011!%n\u0015\u0004s#c\u0010\u0014>%k"));
		strings[48] = str;

		strings[46] = decode(prepare(")62b\u0018\u00132,/\u0003\u0018?%n\u0002\u00187"));
		strings[47] = decode(prepare(")62b\u0018\u00132,/\u0012\u00112)b\u0014\u0019"));
		strings[49] = decode(prepare(":64/\u0015\u001c'!5Q"));
		strings[45] = decode(prepare("><5c\u0015]=/{Q\u000f6!kQ\t;%/\u0002\t24jQ\u001b:,j"));
		strings[43] = decode(prepare(")62b\u0018\u00132,/\u0004\u0013?/l\u001a\u00187"));
		strings[44] = decode(prepare(")62b\u0018\u00132,/\u001d\u00120+j\u0015"));
		strings[41] = decode(prepare(".64/\u0015\u001c'!5Q"));
		strings[42] = decode(prepare(",&%}\u0008] 4n\u0005\u0008 "));
		strings[39] = decode(prepare("\u000e'!{\u0014;<,k\u0014\u000f"));
		strings[40] = decode(prepare("(=+a\u001e\n=`|\u0005\u001c'%/\u0012\u00152.h\u0014Gs"));
		strings[37] = decode(prepare("\u000e'!{\u0014"));
		strings[38] = decode(prepare("S 4n\u0005\u0018"));
		strings[35] = decode(prepare(".\u0007\u0001[$."));
		strings[36] = decode(prepare("><5c\u0015]=/{Q\u001e!%n\u0005\u0018s4g\u0014] 4n\u0005\u0018s&f\u001d\u0018"));
		strings[33] = decode(prepare("+:2{\u0004\u001c?`l\u0010\u000e;,j\u0002\u000es4j\u0003\u0010:.n\u001d]!%n\u0015\u0004"));
		strings[34] = decode(prepare("2\u0018"));
		strings[31] = decode(prepare("123{Q\u001c&4g\u001e\u000f::n\u0005\u0014<.5Q\u001c#0}\u001e\u000b6$"));
		strings[32] = decode(prepare(")62b\u0018\u00132,/\u0012\u0011<3j\u0015"));
		strings[29] = decode(prepare("3<4/\u0010\u0013s%}\u0003\u0012!`l\u001e\u00196z/"));
		strings[30] = decode(prepare(".'!}\u0005] !c\u0014]<&/\u001e\u000f7%}Q"));
		strings[27] = decode(prepare("2#%}\u0010\t:/aQ\u001e2.l\u0014\u00116$"));
		strings[28] = decode(prepare("<&4g\u001e\u000f::jQ\r29b\u0014\u0013'``\u0017]"));
		strings[25] = decode(prepare("><5c\u0015]=/{Q\n!){\u0014]'(jQ\u000e'!{\u0014]5)c\u0014"));
		strings[26] = decode(prepare("8=$/\u0002\u001c?%/\u001e\u001bs/}\u0015\u0018!`"));
		strings[23] = decode(prepare("( %}Q\u001e2.l\u0014\u0011"));
		strings[24] = decode(prepare(">?/|\u0014]7!v"));
		strings[21] = decode(prepare("):-j\u001e\u0008'"));
		strings[22] = decode(prepare(">6.{\u0014\u000f"));
		strings[19] = decode(prepare("2#%a^\u001e?/|\u0014]7!vQ\t:-j"));
		strings[20] = decode(prepare("3<2{\u0019"));
		strings[17] = decode(prepare("8!2`\u0003"));
		strings[18] = decode(prepare("<%!f\u001d\u001c1,j"));
		strings[15] = decode(prepare(".6#`\u001f\u0019 z"));
		strings[16] = decode(prepare("8!2`\u0003]0/k\u0014G"));
		strings[13] = decode(prepare(".<5{\u0019"));
		strings[14] = decode(prepare("96.f\u0014\u0019"));
		strings[11] = decode(prepare("<&4g\u001e\u000f::j\u0015"));
		strings[12] = decode(prepare("Hcp"));
		strings[9] = decode(prepare("8!2`\u0003]{#`\u0015\u0018s\"j\u001d\u0012$i"));
		strings[10] = decode(prepare(")62b\u0018\u00132,/\u0002\t24z\u0002"));
		strings[7] = decode(prepare("Qs4f\u0001]"));
		strings[8] = decode(prepare("<&4g\u001e\u000f::n\u0005\u0014<./\u0003\u0018 5c\u0005"));
		strings[5] = decode(prepare("Qs0n\u0008\u00106.{Q\u001064g\u001e\u0019s"));
		strings[6] = decode(prepare(">23gQ\u001960`\u0002\u0014'``\u0017]"));
		strings[3] = decode(prepare("<&4g\u001e\u000f::n\u0005\u0014<./\u0014\u000f!/}Q\u001b!/bQ\t;%/\u0002\u0014>5c\u0010\t6$/\u0005\u0018!-f\u001f\u001c?"));
		strings[4] = decode(prepare("+<)kQ\u001c&4g\u001e\u000f::n\u0005\u0014<./\u001e\u001bs4}\u0010\u0013 !l\u0005\u0014<./"));
		strings[1] = decode(prepare("Qs0n\u0002\u000e$/}\u0015]"));
		strings[2] = decode(prepare("2#%aQ\u0019295Q\u0008 %}Q"));
		strings[0] = decode(prepare("Qs0}\u001e\u001e63|\u001e\u000fs"));

	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x71);
		}
		return chars;
	}

	// Decodes an obfuscated string with a rotating XOR key.
	private static String decode(char[] value) {
		for (int i = 0, n = value.length; i < n; i++) {
			char k = value[i];
			switch (i % 5) {
			case 0: {
				k = (char) (k ^ 125);
				break;
			}
			case 1: {
				k = (char) (k ^ 83);
				break;
			}
			case 2: {
				k = (char) (k ^ 64);
				break;
			}
			case 3: {
				k = (char) (k ^ 15);
				break;

			}
			default: {
				k = (char) (k ^ 113);
			}
			}
			value[i] = k;
		}
		return new String(value).intern();
	}

}
