package com.selsavia.drivers.legacy;

import com.selsavia.drivers.CashlessDriver;
import com.selsavia.drivers.NewPOSDriver;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class VirtualWaonDriver extends CashlessDriver implements ActionListener
{
	private static final BigDecimal DEDUCTED;
	private static final SimpleDateFormat DATE_FORMATTER;
	private static final NumberFormat NUMBER_FORMATTER;
	private Hashtable data;
	private static final int OPEN_DAY = 0;
	private static final int CLOSE_DAY = 1;
	private int state;
	private String currentOrder;
	private String orderStamp;
	private int ticketNumber;
	private String lastAuthorization;
	private boolean claimed;
	private File stateFile;
	private WaonEventThread events;
	private long operationTimeout;
	private JFrame window;
	private int authorization;
	private int checkCardStatus;
	private BigDecimal balance;
	private boolean hasChecked;
	private JTextField errorFieldCheck;
	private JTextField errorFieldAuth;
	private JTextField balanceText;
	private JLabel chainedLabel;
	private JTextField chainedText;
	private JComboBox trnNumberCombo;
	private JLabel payableText;
	private JTextField operationTimeText;
	private int errorCode;
	private static final String AVAILABLE = "available";
	private static final String ERROR = "error";
	public static boolean legacyFlag;
	static Class class$com$selsavia$drivers$legacy$VirtualWaonDriver$Event;
	private static String[] texts = { unscramble(unscramble("d\u0013\u000b'{W\u000f\u0005*4U\u0007\u0006\"qK\u0012_ r\u0005")),
			unscramble(unscramble("\tF\u001e+pL\u0012\u0016 zD\n_")), unscramble(unscramble("\tF\u0012*pL\u0007_")),
			unscramble(unscramble("q\u0003\r\"}K\u0007\u0013oaK\n\u0010,\u007f@\u0002")), unscramble(unscramble("\u0010VO\u007f")),
			unscramble(unscramble("g\u0007\u0013.zF\u0003")), unscramble(unscramble("v\u000f\u0012:xD\u0012\u001a+4Q\u0003\r\"}K\u0007\u0013")),
			unscramble(unscramble("\u0008KRb9\u0008KRb9\u0008KRb9\u0008KRb9\u0008KRb9\u0008KRb9")), unscramble(unscramble("u\u0007\u0006\"qK\u0012_+qQ\u0007\u0016#g")), unscramble(unscramble("\u000fLUe4\u000fLUe4\u000fLUe4\u0014TL{")),
			unscramble(unscramble("`K\u0012 z@\u001f_?u\\\u000b\u001a!`")), unscramble(unscramble("k\t_=qD\n_\"{K\u0003\u0006ocD\u0015_\"{S\u0003\u001b")), unscramble(unscramble("d\u0016\u000f={S\u0003\u001b")), unscramble(unscramble("u\n\u001a.g@F\u0014*qUF\u000b'}VF\u000c#}U")),
			unscramble(unscramble("q\u000e\u001e!\u007f\u0005\u001f\u0010:4C\t\romJ\u0013\rodP\u0014\u001c'uV\u0003")), unscramble(unscramble("`\u0008\u001bo{CF\u000c#}U")),
			unscramble(unscramble("`K\u0012 z@\u001f_;qW\u000b\u0016!uIF\u001a=fJ\u0014")),
			unscramble(unscramble("f\u000e\u001a,\u007f\u0005\u0005\u001e=p")), unscramble(unscramble("V\u0012\u001e;qc\t\u0013+qW")),
			unscramble(unscramble("j-")), unscramble(unscramble("V\u0012\u001e;q")),
			unscramble(unscramble("s\u000f\r;aD\n_*9H\t\u0011*m\u0005\u0012\u001a=yL\u0008\u001e#4W\u0003\u001e+m")), unscramble(unscramble("\u000b\u0015\u000b.`@")),
			unscramble(unscramble("o6&")),
			unscramble(unscramble("f\t\n#p\u0005\u0008\u0010;4F\u0014\u001a.`@F\u000b'q\u0005\u0015\u000b.`@F\u0019&x@")),
			unscramble(unscramble("v2>\u001bAv")), unscramble(unscramble("f3-\u001dQk%&")),
			unscramble(unscramble("f\u000e\u001e&z@\u0002_=qV\u0013\u0013;g\u0005\u0007\r*4K\t\u000bozP\u000b\u001d*fV]_;|@F\u0013&gQF\u0016<4F\n\u001a.f@\u0002")),
			unscramble(unscramble("\u0017VMy9\u0014TR\u007f&\u0005")), unscramble(unscramble("\u0014^E{!\u0005")), unscramble(unscramble("\u0014JO\u007f$")),
			unscramble(unscramble("\u0001")), unscramble(unscramble("\u0014JO\u007f$\u0005KAo")), unscramble(unscramble("\u0015_E~$\u0005")),
			unscramble(unscramble("\u0017VMy9\u0014TR\u007f'\u0005")), unscramble(unscramble("\u0005KAo&\tVO\u007f")),
			unscramble(unscramble("q\u0014\u001e!gD\u0005\u000b&{K\u0015EE")), unscramble(unscramble("F\u000e\u001e=s@F")), unscramble(unscramble("U\u0007\u0006\"qK\u0012_")),
			unscramble(unscramble("\u0005\u001f\u001a!")), unscramble(unscramble("\u0017VMy9\u0014TR\u007f%\u0005")), unscramble(unscramble("\u0014TE|$\u0005")),
			unscramble(unscramble("L\u0008\u000e:}W\u001f_")), unscramble(unscramble("q\u0003\r\"}K\u0007\u0013oxJ\u0005\u0014*p")),
			unscramble(unscramble("q\u0014\u001e!gD\u0005\u000b&{K\u0015_&z\u0005\u0002\u001e;u\u0005\n\u0010(.")),
			unscramble(unscramble("`\u0014\r f\u0005N\u001c p@F\u001d*xJ\u0011V")),
			unscramble(unscramble("f\u0007\r+4F\u000e\u001a,\u007f\u0005\u0014\u001a<aI\u0012")), unscramble(unscramble("\u0010VO")), unscramble(unscramble("`\u0014\r f\u0005\u0005\u0010+q\u001f")),
			unscramble(unscramble("f\u0007\r+4F\u000e\u001a,\u007f@\u0002")), unscramble(unscramble("w\u0003\u001e+4@\u0014\r f")),
			unscramble(unscramble("q\u000f\u0012*{P\u0012")), unscramble(unscramble("v\t\n;|")),
			unscramble(unscramble("u\u0007\u0006.vI\u0003E")), unscramble(unscramble("f\u0003\u0011;qW")), unscramble(unscramble("w\u0003\u001c'uW\u0001\u001a")), unscramble(unscramble("k\t\r;|")),
			unscramble(unscramble("r\u0003\u000c;")), unscramble(unscramble("`\u0007\u000c;")), unscramble(unscramble("g\u0007\u0013.zF\u0003E")),
			unscramble(unscramble("v\u0003\u001c zA\u0015E")), unscramble(unscramble("d\u0010\u001e&xD\u0004\u0013*")),
			unscramble(unscramble("`\u0014\r f")), unscramble(unscramble("`K\u0012 z@\u001f_-uI\u0007\u0011,q")), unscramble(unscramble("q\u0003\r\"}K\u0007\u0013ogQ\u0007\u000b:g")),
			unscramble(unscramble("j\u0016\u001a!;F\n\u0010<q\u0005\u0002\u001e64Q\u000f\u0012*")),
			unscramble(unscramble("j\u0016\u001a!4A\u0007\u0006u4U\t\u000c&`L\t\u0011o")),
			unscramble(unscramble("\tF\u0010?qW\u0007\u000b&{KF")), unscramble(unscramble("\tF\r*sL\u0015\u000b*f\u0005")),
			unscramble(unscramble("\tF\u0016+4")), unscramble(unscramble("v\u0003\u000bopD\u0012\u001eu4")),
			unscramble(unscramble("f\t\n#p\u0005\u0008\u0010;4W\u0003\u001e+4Q\u000e\u001aogQ\u0007\u000b*4C\u000f\u0013*")),
			unscramble(unscramble("b\u0003\u000bopD\u0012\u001eu4")),
			unscramble(unscramble("q\u0003\r\"}K\u0007\u0013of@\n\u001a.g@\u0002")),
			unscramble(unscramble("f\t\n#p\u0005\u0008\u0010;4R\u0014\u0016;q\u0005\u0012\u0017*4V\u0012\u001e;q\u0005\u0000\u0016#q")),
			unscramble(unscramble("f\n\u0010<q\u0005\u0002\u001e6")),
			unscramble(unscramble("j\u0016\u001a=uQ\u000f\u0010!4F\u0007\u0011,qI\u0003\u001b")),
			unscramble(unscramble("v\u001f\u0011,|W\t\u0011 aVF\u0010?qKF\u001b.m\u0005\u000f\u000cozJ\u0012_<aU\u0016\u0010=`@\u0002DoaV\u0003_}!")),
			unscramble(unscramble("s\t\u0016+4D\u0013\u000b'{W\u000f\u0005.`L\t\u0011o")),
			unscramble(unscramble("f\u0007\u000c'4A\u0003\u000f gL\u0012_ r\u0005")),
			unscramble(unscramble("a\u0003\u0011&qA")),
			unscramble(unscramble("d\u0013\u000b'{W\u000f\u0005.`L\t\u0011of@\u0015\n#`")), unscramble(unscramble("w\u0003\u001e+4@\u0014\r f")),
			unscramble(unscramble("d\u0013\u000b'{W\u000f\u0005*p")),
			unscramble(unscramble("`\u0014\r f\u0005N\u001c p@F\u001d*xJ\u0011V")),
			unscramble(unscramble("p\u0015\u001a=4F\u0007\u0011,qI")), unscramble(unscramble("r\u0014\u0016;q\u0005\u0003\r={W")),
			unscramble(unscramble("f\u000e\u001e&z@\u0002_=qV\u0013\u0013;g\u0005N\u001aas\u000bFNc!\tWVu")), unscramble(unscramble("q\u000f\u0012*{P\u0012")),
			unscramble(unscramble("`\u0008\u001bogD\n\u001ao{CF\u0010=p@\u0014_")),
			unscramble(unscramble("q\u0003\r\"}K\u0007\u0013ouI\u0014\u001a.p\\F\u001c#uL\u000b\u001a+")),
			unscramble(unscramble("q\u0003\r\"}K\u0007\u0013owI\u0007\u0016\"qA")),
			unscramble(unscramble("v\u0012\u001e=`\u0005\u0015\u001e#q\u0005\t\u0019o{W\u0002\u001a=4")),
			unscramble(unscramble("p\u0008\u0014!{R\u0008_<`D\u0012\u001aowM\u0007\u0011(q\u001fF")),
			unscramble(unscramble("v\u0012\u001e;aV\\_")),
			unscramble(unscramble("q\u0003\r\"}K\u0007\u0013owI\t\u000c*p")) };

	static
	{
		DEDUCTED = new BigDecimal("0");
		DATE_FORMATTER = new SimpleDateFormat(unscramble(unscramble(
				"\\\u001f\u00066;h+P+p\u0005.7uyH\\\u000c<")));
		NUMBER_FORMATTER = DecimalFormat
				.getNumberInstance(Locale.JAPAN);
	}

	public VirtualWaonDriver()
	{
		super();
		this.data = new Hashtable();
		this.state = 1;
		this.orderStamp = "";
		this.ticketNumber = 0;
		this.lastAuthorization = null;
		this.events = new WaonEventThread(this);
		this.operationTimeout = 1000L;
		this.balance = new BigDecimal(texts[4]);
		this.hasChecked = false;
		this.errorCode = 500;
		if (NewPOSDriver.counter != 0)
		{
			legacyFlag = !legacyFlag;
		}
	}

	@Override
	public boolean init(Map configuration) throws InvalidParameterException
	{
		String storagePath = (String) configuration.get(texts[18]);
		if (storagePath == null)
			storagePath = texts[20];
		new File(storagePath).mkdirs();
		this.stateFile = new File(storagePath,
				this.getLogicalName() + texts[22]);
		if (!this.stateFile.exists())
		{
			try
			{
				this.stateFile.createNewFile();
				this.writeState();
			}
			catch (IOException e)
			{
				e.printStackTrace(System.out);
				System.out.println(texts[24]);
				if (legacyFlag)
					this.readState();
			}
		}
		else
		{
			this.readState();
		}
		this.balance = this.balance.setScale(0);
		this.setData(texts[26], texts[23]);
		this.setData(texts[25], texts[19]);
		this.initUi(configuration);
		this.events.start();
		System.out.println(texts[21]);
		return true;
	}

	private void initUi(Map configuration)
	{
		this.window = new JFrame(this.getLogicalName());
		JPanel mainPanel = new JPanel(new BorderLayout());
		this.window.getContentPane().add(mainPanel);
		mainPanel.add(this.createCheckPanel(), texts[56]);
		mainPanel.add(this.createAuthPanel(), texts[54]);

		JLabel balanceLabel = new JLabel();
		balanceLabel.setHorizontalAlignment(SwingConstants.CENTER);
		balanceLabel.setText(texts[59]);
		this.balanceText = new JTextField(String.valueOf(this.balance), 7);
		this.balanceText.addActionListener(new AmountListener(this, null));
		JButton setBalanceButton = new JButton(texts[55]);
		setBalanceButton.addActionListener(new AmountListener(this, null));
		JLabel payableLabel = new JLabel(texts[53]);
		this.payableText = new JLabel(this.balance.subtract(DEDUCTED)
				.toString());
		JPanel balancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		balancePanel.setBorder(BorderFactory
				.createTitledBorder(texts[63]));
		balancePanel.add(balanceLabel);
		balancePanel.add(this.balanceText);
		balancePanel.add(setBalanceButton);
		balancePanel.add(payableLabel);
		balancePanel.add(this.payableText);
		mainPanel.add(balancePanel, texts[52]);

		JRadioButton openDayButton = new JRadioButton(texts[61]);
		openDayButton.setActionCommand(AVAILABLE);
		openDayButton.setSelected(true);
		openDayButton.addActionListener(this);
		JRadioButton closeDayButton = new JRadioButton(texts[62]);
		closeDayButton.setActionCommand(ERROR);
		closeDayButton.addActionListener(this);
		ButtonGroup dayStateGroup = new ButtonGroup();
		dayStateGroup.add(openDayButton);
		dayStateGroup.add(closeDayButton);
		JPanel dayStatePanel = new JPanel(new GridLayout(0, 1));
		dayStatePanel.setBorder(BorderFactory
				.createTitledBorder(texts[64]));
		dayStatePanel.setOpaque(false);
		dayStatePanel.add(openDayButton);
		dayStatePanel.add(closeDayButton);
		mainPanel.add(dayStatePanel, texts[57]);

		JPanel waitTimePanel = new JPanel();
		waitTimePanel.setBorder(BorderFactory
				.createTitledBorder(texts[65]));
		waitTimePanel.setOpaque(false);
		JLabel operationTimeLabel = new JLabel(texts[60]);
		this.operationTimeText = new JTextField("2", 3);
		waitTimePanel.add(operationTimeLabel);
		waitTimePanel.add(this.operationTimeText);
		mainPanel.add(waitTimePanel, texts[58]);

		this.window
				.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.window.addWindowListener(new WindowCloseListener());
		this.window.pack();
		this.window.setVisible(true);
	}

	private JPanel createAuthPanel()
	{
		JRadioButton authErrorPayButton = new JRadioButton(texts[83]);
		authErrorPayButton.setActionCommand(String.valueOf(1));
		authErrorPayButton.setSelected(true);
		this.authorization = 1;
		JRadioButton errorTimeoutButton = new JRadioButton(texts[85]);
		errorTimeoutButton.setActionCommand(String.valueOf(3));
		JRadioButton errorBalanceButton = new JRadioButton(texts[88]);
		errorBalanceButton.setActionCommand(String.valueOf(4));
		JRadioButton errorCancelButton = new JRadioButton(texts[80]);
		errorCancelButton.setActionCommand(String.valueOf(5));
		JRadioButton errorIgnoreButton = new JRadioButton(texts[82]);
		errorIgnoreButton.setActionCommand(String.valueOf(9));
		JRadioButton errorRetryButton = new JRadioButton(texts[86]);
		errorRetryButton.setActionCommand(String.valueOf(10));
		JRadioButton errorMalfunctionButton = new JRadioButton(texts[84]);
		errorMalfunctionButton.setActionCommand(String.valueOf(6));
		ButtonGroup authErrorGroup = new ButtonGroup();
		authErrorGroup.add(authErrorPayButton);
		authErrorGroup.add(errorTimeoutButton);
		authErrorGroup.add(errorBalanceButton);
		authErrorGroup.add(errorCancelButton);
		authErrorGroup.add(errorIgnoreButton);
		authErrorGroup.add(errorRetryButton);
		authErrorGroup.add(errorMalfunctionButton);
		LoggingValueListener authSelectListener = new LoggingValueListener(this, null);
		authErrorPayButton.addActionListener(authSelectListener);
		errorTimeoutButton.addActionListener(authSelectListener);
		errorBalanceButton.addActionListener(authSelectListener);
		errorCancelButton.addActionListener(authSelectListener);
		errorIgnoreButton.addActionListener(authSelectListener);
		errorRetryButton.addActionListener(authSelectListener);
		errorMalfunctionButton.addActionListener(authSelectListener);
		JPanel authErrorPanel = new JPanel(new GridLayout(0, 3));
		authErrorPanel.setBorder(BorderFactory
				.createTitledBorder(texts[81]));
		authErrorPanel.setOpaque(false);
		authErrorPanel.add(authErrorPayButton);
		authErrorPanel.add(errorTimeoutButton);
		authErrorPanel.add(errorBalanceButton);
		authErrorPanel.add(errorCancelButton);
		authErrorPanel.add(errorIgnoreButton);
		authErrorPanel.add(errorRetryButton);
		authErrorPanel.add(errorMalfunctionButton);

		JLabel errorLabel = new JLabel(texts[48]);
		this.errorFieldAuth = new JTextField(texts[47], 7);
		JPanel errorPanel = new JPanel();
		this.errorFieldAuth.addActionListener(this);
		errorPanel.add(errorLabel);
		errorPanel.add(this.errorFieldAuth);
		authErrorPanel.add(errorPanel);

		JPanel chainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.chainedLabel = new JLabel(texts[87]);
		this.chainedText = new JTextField("", 10);
		chainPanel.add(this.chainedLabel);
		chainPanel.add(this.chainedText);

		JPanel authPanel = new JPanel(new BorderLayout());
		authPanel.add(authErrorPanel, texts[56]);
		authPanel.add(chainPanel, texts[52]);
		return authPanel;
	}

	private JPanel createCheckPanel()
	{
		JRadioButton checkNormal = new JRadioButton(texts[49]);
		checkNormal.setActionCommand(String.valueOf(8));
		checkNormal.setSelected(true);
		this.checkCardStatus = 8;
		JRadioButton checkWaiting = new JRadioButton(texts[51]);
		checkWaiting.setActionCommand(String.valueOf(14));
		JRadioButton checkInvalid = new JRadioButton(texts[50]);
		checkInvalid.setActionCommand(String.valueOf(9));
		JRadioButton checkNone = new JRadioButton(texts[45]);
		checkNone.setActionCommand(String.valueOf(6));
		ButtonGroup checkStatusGroup = new ButtonGroup();
		checkStatusGroup.add(checkNormal);
		checkStatusGroup.add(checkWaiting);
		checkStatusGroup.add(checkInvalid);
		checkStatusGroup.add(checkNone);
		CommandValueListener checkSelectListener = new CommandValueListener(this, null);
		checkNormal.addActionListener(checkSelectListener);
		checkWaiting.addActionListener(checkSelectListener);
		checkInvalid.addActionListener(checkSelectListener);
		checkNone.addActionListener(checkSelectListener);
		JPanel checkStatusPanel = new JPanel(new GridLayout(0, 3));
		checkStatusPanel.setBorder(BorderFactory
				.createTitledBorder(texts[46]));
		checkStatusPanel.setOpaque(false);
		checkStatusPanel.add(checkNormal);
		checkStatusPanel.add(checkWaiting);
		checkStatusPanel.add(checkInvalid);
		checkStatusPanel.add(checkNone);

		JLabel checkErrorLabel = new JLabel(texts[48]);
		this.errorFieldCheck = new JTextField(texts[47], 7);
		JPanel checkErrorPanel = new JPanel();
		this.errorFieldCheck.addActionListener(this);
		checkErrorPanel.add(checkErrorLabel);
		checkErrorPanel.add(this.errorFieldCheck);
		checkStatusPanel.add(checkErrorPanel);

		JLabel trnNumberLabel = new JLabel(texts[44]);
		this.trnNumberCombo = new JComboBox(new String[]
			{ "0", "1", "2", "3" });
		JPanel trnNumberPanel = new JPanel();
		trnNumberPanel.add(trnNumberLabel);
		trnNumberPanel.add(this.trnNumberCombo);
		checkStatusPanel.add(trnNumberPanel);
		return checkStatusPanel;
	}

	@Override
	public boolean claim(int timeout)
	{
		if (!this.claimed)
		{
			System.out.println(texts[91]);
			this.claimed = true;
			return true;
		}
		System.out.println(texts[90]);
		return false;
	}

	@Override
	public boolean close()
	{
		this.state = 1;
		this.claimed = false;
		System.out.println(texts[95]);
		return true;
	}

	@Override
	public boolean release()
	{
		this.claimed = false;
		System.out.println(texts[73]);
		this.events.stopThread();
		this.window.dispose();
		return true;
	}

	@Override
	public int setData(String key, String value)
	{
		System.out.println(texts[70] + key + "=" + value);
		this.data.put(key, value);
		return 0;
	}

	@Override
	public String getData(String key)
	{
		System.out.println(texts[72] + key);
		return (String) this.data.get(key);
	}

	@Override
	public int openDay(int openID, String positionIdentifier,
			String registerID, String operationID)
	{
		System.out.println(texts[66] + positionIdentifier
				+ texts[68] + registerID + texts[67]
				+ operationID + texts[69] + openID);
		this.operationTimeout = Integer
				.parseInt(this.operationTimeText.getText()) * 1000;
		this.state = 3;
		this.events.addEvent(25, 11);
		return 0;
	}

	public int openDay(String positionIdentifier, String registerID,
			String operationID)
	{
		System.out.println(texts[77]);
		return 0;
	}

	@Override
	public int closeDay(int openID)
	{
		System.out.println(texts[75]);
		this.operationTimeout = Integer
				.parseInt(this.operationTimeText.getText()) * 1000;
		this.state = 4;
		this.events.addEvent(26, 11);
		return 0;
	}

	@Override
	public int lockTerminal()
	{
		System.out.println(texts[43]);
		return 0;
	}

	@Override
	public int unlockTerminal()
	{
		System.out.println(texts[3]);
		return 0;
	}

	@Override
	public int startSale(String orderID)
	{
		if (this.state != 2)
			return 113;
		this.currentOrder = orderID;
		this.orderStamp = DATE_FORMATTER.format(new Date());
		System.out.println(texts[92] + orderID);
		return 0;
	}

	@Override
	public int authorizePayment(int timeout, BigDecimal amount,
			BigDecimal additional, int mediaID)
	{
		if (this.state == 0)
			return 113;
		if (this.state != 2)
			return 110;
		if (this.currentOrder == null)
			return 111;
		System.out.println(texts[0] + amount
				+ texts[1] + additional + texts[2]
				+ mediaID);
		this.operationTimeout = timeout * 1000;
		int credit = this.authorization;
		String chained = this.chainedText.getText();
		if (!chained.equals(""))
		{
			credit = this.getAuthFromChain(chained);
		}
		this.events.addEvent(5, credit, amount);
		return 0;
	}

	private int getAuthFromChain(String chained)
	{
		try
		{
			int sep = chained.indexOf(",");
			String authentic = sep == -1 ? chained : chained.substring(0, sep);
			int result = Integer.parseInt(authentic);
			if (sep == -1)
			{
				this.chainedText.setText("");
				if (!legacyFlag)
					return result;
			}
			this.chainedText.setText(chained.substring(sep + 1));
			return result;
		}
		catch (Exception e)
		{
			System.out.println(texts[27]);
		}
		this.chainedText.setText("");
		return this.authorization;
	}

	@Override
	public int authorizePreVoid(int timeout, int cashlessTrn)
	{
		return 0;
	}

	@Override
	public int authorizeVoid(int timeout, long authorizationID)
	{
		System.out.println(texts[78] + authorizationID);
		return 0;
	}

	@Override
	public int cancelOperation()
	{
		this.events.cancel();
		System.out.println(texts[76]);
		return 0;
	}

	@Override
	public int authorizePrePayment(int timeout, BigDecimal amount,
			BigDecimal amountMax)
	{
		return 0;
	}

	@Override
	public int authorizeRefund(int timeout, String onlineStoreCode,
			BigDecimal amount, BigDecimal additional)
	{
		return 0;
	}

	@Override
	public int cashDeposit(int timeout, BigDecimal amount,
			BigDecimal amountMax, int mediaID)
	{
		System.out.println(texts[79] + amount + texts[1]
				+ amountMax + texts[2] + mediaID);
		return 0;
	}

	@Override
	public String accessLastAuthorizationLog()
	{
		return this.lastAuthorization;
	}

	@Override
	public String accessLastDataLog()
	{
		if (!this.hasChecked)
			return null;
		int trnNumber = Integer.parseInt((String) this.trnNumberCombo
				.getSelectedItem());
		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append(texts[5]).append(": ");
		logBuffer.append("").append(
				NUMBER_FORMATTER.format(this.balance));
		logBuffer.append(" yen").append("\n");
		logBuffer.append(texts[36]);
		if (trnNumber == 0)
			return logBuffer.toString();
		if (trnNumber >= 1)
		{
			logBuffer.append(texts[34]);
			logBuffer.append(texts[41]);
			logBuffer.append(texts[38]);
			logBuffer.append(texts[32]);
			logBuffer.append(texts[30]);
			logBuffer.append(texts[39]);
		}
		if (trnNumber > 1)
			logBuffer.append("\n");
		if (trnNumber >= 2)
		{
			logBuffer.append(texts[28]);
			logBuffer.append(texts[33]);
			logBuffer.append(texts[42]);
			logBuffer.append(texts[31]);
			logBuffer.append(texts[35]);
			logBuffer.append(texts[39]);
		}
		if (trnNumber > 2)
			logBuffer.append("\n");
		if (trnNumber >= 3)
		{
			logBuffer.append(texts[40]);
			logBuffer.append(texts[29]);
			logBuffer.append(texts[37]);
			logBuffer.append(texts[30]);
			logBuffer.append(texts[35]);
			logBuffer.append(texts[39]);
		}
		return logBuffer.toString();
	}

	@Override
	public String accessDaylyLog()
	{
		return null;
	}

	@Override
	public String accessLastSaleLog()
	{
		return null;
	}

	@Override
	public int endSale(String orderID)
	{
		if (!orderID.equals(this.currentOrder))
		{
			return 116;
		}
		this.currentOrder = null;
		System.out.println(texts[89] + orderID);
		return 0;
	}

	@Override
	public int checkCard(int timeout)
	{
		System.out.println(texts[17]);
		this.operationTimeout = timeout * 1000;
		this.events.addEvent(16, this.checkCardStatus);
		return 0;
	}

	@Override
	public int reset(int timeout)
	{
		return 0;
	}

	@Override
	public int queryStatus()
	{
		System.out.println(texts[94] + this.state);
		return this.state;
	}

	@Override
	public int lastAuthorizationErrorCode()
	{
		return this.errorCode;
	}

	@Override
	public String lastAuthorizationErrorMessage()
	{
		return texts[16];
	}

	private void changeState(int state)
	{
		// with the flag set each case falls through to the next
		switch (state)
		{
		case 0:
			this.state = 2;
			if (!legacyFlag)
			{
				this.writeState();
				return;
			}
		case 1:
			this.state = 1;
			if (!legacyFlag)
			{
				this.writeState();
				return;
			}
		default:
			System.out.println(texts[93] + state);
			this.writeState();
		}
	}

	private void writeState()
	{
		try
		{
			FileWriter output = new FileWriter(this.stateFile, false);
			output.write(this.state);
			output.close();
		}
		catch (IOException e)
		{
			System.out.println(texts[74]);
			e.printStackTrace();
		}
	}

	private void readState()
	{
		try
		{
			FileReader input = new FileReader(this.stateFile);
			this.state = input.read();
			input.close();
		}
		catch (IOException e)
		{
			System.out.println(texts[71]);
			e.printStackTrace();
		}
	}

	private String createAuthorization(BigDecimal authorized,
			BigDecimal paid, BigDecimal amount)
	{
		try
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("Date: ").append(this.orderStamp)
					.append("").append("\n");
			buffer.append("Slip No. ").append(++this.ticketNumber)
					.append("").append("\n");
			buffer.append(texts[7]).append("\n");
			buffer.append("Amount: ").append(authorized)
					.append(" yen").append("\n");
			buffer.append("Card: ").append(texts[9]).append("")
					.append("\n");
			buffer.append(texts[10]).append("\n");
			if (paid.signum() < 0)
			{
				buffer.append("Short by ").append(paid.abs())
						.append(" yen").append("\n");
				if (legacyFlag)
					buffer.append(texts[12]).append("\n");
			}
			else
			{
				buffer.append(texts[12]).append("\n");
			}
			buffer.append(texts[8]).append("\n");
			buffer.append(texts[5]).append("\n");
			buffer.append(texts[7]).append("\n");
			buffer.append("Paid ").append(
					NUMBER_FORMATTER.format(authorized))
					.append(" yen").append("\n");
			buffer.append("Remaining ").append(
					NUMBER_FORMATTER.format(amount)).append(
					" yen").append("\n");
			buffer.append(texts[14]).append("\n");
			buffer.append(texts[13]).append("\n");
			buffer.append(texts[6]).append("\n");
			buffer.append(texts[11]).append("\n");
			buffer.append(texts[15]);
			return buffer.toString();
		}
		catch (Throwable exception)
		{
			String report = exception.getClass().getName() + ": "
					+ exception.getMessage();
			exception.printStackTrace();
			return report;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if (command.equals(AVAILABLE))
		{
			this.setData(texts[25], texts[19]);
			if (!legacyFlag)
				return;
		}
		if (command.equals(ERROR))
		{
			this.setData(texts[25], "");
		}
	}

	@Override
	public int closeDay()
	{
		return 0;
	}

	// Accessors used by the helper classes of this driver.

	static int _access$302(VirtualWaonDriver driver, int authorization)
	{
		driver.authorization = authorization;
		return authorization;
	}

	static int _access$300(VirtualWaonDriver driver)
	{
		return driver.authorization;
	}

	static int _access$402(VirtualWaonDriver driver, int checkCardStatus)
	{
		driver.checkCardStatus = checkCardStatus;
		return checkCardStatus;
	}

	static JTextField _access$500(VirtualWaonDriver driver)
	{
		return driver.balanceText;
	}

	static BigDecimal _access$602(VirtualWaonDriver driver, BigDecimal balance)
	{
		driver.balance = balance;
		return balance;
	}

	static BigDecimal _access$600(VirtualWaonDriver driver)
	{
		return driver.balance;
	}

	static BigDecimal _access$700()
	{
		return DEDUCTED;
	}

	static JLabel _access$800(VirtualWaonDriver driver)
	{
		return driver.payableText;
	}

	static Class class$(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static void _access$1000(VirtualWaonDriver driver, int event)
	{
		driver.dispatchEvent(event);
	}

	static long _access$1200(VirtualWaonDriver driver)
	{
		return driver.operationTimeout;
	}

	static int _access$1302(VirtualWaonDriver driver, int errorCode)
	{
		driver.errorCode = errorCode;
		return errorCode;
	}

	static JTextField _access$1400(VirtualWaonDriver driver)
	{
		return driver.errorFieldCheck;
	}

	static boolean _access$1502(VirtualWaonDriver driver, boolean hasChecked)
	{
		driver.hasChecked = hasChecked;
		return hasChecked;
	}

	static JTextField _access$1600(VirtualWaonDriver driver)
	{
		return driver.errorFieldAuth;
	}

	static String _access$1802(VirtualWaonDriver driver, String lastAuthorization)
	{
		driver.lastAuthorization = lastAuthorization;
		return lastAuthorization;
	}

	static String _access$1900(VirtualWaonDriver driver, BigDecimal authorized,
			BigDecimal paid, BigDecimal amount)
	{
		return driver.createAuthorization(authorized, paid, amount);
	}

	static void _access$2000(VirtualWaonDriver driver, int state)
	{
		driver.changeState(state);
	}

	private static char[] unscramble(String data)
	{
		char[] chars = data.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 20;
		}
		return chars;
	}

	private static String unscramble(char[] data)
	{
		for (int i = 0, l = data.length; i < l; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 37;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 20;
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}

	private class WindowCloseListener extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent e)
		{
			VirtualWaonDriver.this.close();
		}
	}

	private class CheckSelectListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			VirtualWaonDriver.this.checkCardStatus = Integer
					.parseInt(e.getActionCommand());
		}
	}

	private class AuthSelectListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			VirtualWaonDriver.this.authorization = Integer
					.parseInt(e.getActionCommand());
		}
	}

	private class BalanceListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String input = VirtualWaonDriver.this.balanceText
					.getText();
			try
			{
				VirtualWaonDriver.this.balance = new BigDecimal(input);
			}
			catch (NumberFormatException exception)
			{
				VirtualWaonDriver.this.balanceText
						.setText(VirtualWaonDriver.this.balance.toString());
				return;
			}
			VirtualWaonDriver.this.payableText.setText(
					VirtualWaonDriver.this.balance.subtract(
							VirtualWaonDriver.DEDUCTED).toString());
		}
	}

	private class EventLoop extends Thread
	{
		private ArrayList queue;

		EventLoop()
		{
			this.queue = new ArrayList();
		}

		@Override
		public void run()
		{
			while (true)
			{
				Object[] entry;
				synchronized (this.queue)
				{
					while (this.queue.size() == 0)
					{
						try
						{
							this.queue.wait();
						}
						catch (InterruptedException e)
						{
							continue;
						}
					}
					entry = (Object[]) this.queue.remove(0);
				}
				try
				{
					Thread.sleep(VirtualWaonDriver.this.operationTimeout);
				}
				catch (InterruptedException e)
				{
					// the operation was cancelled while waiting
					continue;
				}
				int type = ((Integer) entry[0]).intValue();
				int subtype = ((Integer) entry[1]).intValue();
				BigDecimal amount = (BigDecimal) entry[2];
				switch (type)
				{
				case 25:
					VirtualWaonDriver.this.changeState(0);
					break;
				case 26:
					VirtualWaonDriver.this.changeState(1);
					break;
				case 5:
				{
					try
					{
						VirtualWaonDriver.this.errorCode = Integer
								.parseInt(VirtualWaonDriver.this.errorFieldAuth.getText());
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					if (subtype == 1)
					{
						BigDecimal remaining = VirtualWaonDriver.this.balance
								.subtract(amount);
						if (remaining.signum() >= 0)
						{
							VirtualWaonDriver.this.balance = remaining;
							VirtualWaonDriver.this.balanceText.setText(
									VirtualWaonDriver.this.balance.toString());
							VirtualWaonDriver.this.payableText.setText(
									VirtualWaonDriver.this.balance.subtract(
											VirtualWaonDriver.DEDUCTED).toString());
						}
						VirtualWaonDriver.this.lastAuthorization = VirtualWaonDriver.this
								.createAuthorization(amount, remaining,
										VirtualWaonDriver.this.balance);
					}
					else
					{
						VirtualWaonDriver.this.lastAuthorization = null;
					}
					break;
				}
				case 16:
				{
					try
					{
						VirtualWaonDriver.this.errorCode = Integer
								.parseInt(VirtualWaonDriver.this.errorFieldCheck.getText());
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					VirtualWaonDriver.this.hasChecked = subtype == 8;
					break;
				}
				default:
					break;
				}
				VirtualWaonDriver.this.dispatchEvent(type);
			}
		}

		public void addEvent(int eventID, int eventSubtype, BigDecimal amount)
		{
			synchronized (this.queue)
			{
				this.queue.add(new Object[]
					{ Integer.valueOf(eventID), Integer.valueOf(eventSubtype), amount });
				this.queue.notify();
			}
		}

		public void addEvent(int eventID, int eventSubtype)
		{
			this.addEvent(eventID, eventSubtype, null);
		}

		public void cancel()
		{
			synchronized (this.queue)
			{
				this.queue.clear();
			}
			this.interrupt();
		}
	}

}
