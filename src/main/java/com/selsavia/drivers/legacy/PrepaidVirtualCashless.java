package com.selsavia.drivers.legacy;

import com.selsavia.drivers.CashlessDriver;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PrepaidVirtualCashless extends CashlessDriver implements ActionListener {

    private Hashtable data = new Hashtable();

    private int state = 1;

    private String currentOrder;

    private String orderStamp = "";

    private String lastAuthorization = null;

    private boolean claimed;

    private File stateFile;

    private PrepaidEventThread events = new PrepaidEventThread(
            this);

    private long operationTimeout = 2000;

    private JTextField balanceText;

    private JTextField operationTimeText;

    private int errorCode = 0x1f4;

    private JLabel payableText;

    private JFrame window;

    private int authorization;

    private static final BigDecimal DEDUCTED = new BigDecimal(
            "");

    private static final int OPEN_DAY = 0;

    private static final int CLOSE_DAY = 1;

    private static final String AVAILABLE = "";

    private static final String ERROR = "";

    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(
            decode(toChars("")));

    private BigDecimal balance = new BigDecimal(
            strings[63]);

    private boolean hasChecked = false;

    private JTextField errorFieldCheck;

    private JTextField errorFieldAuth;

    private int checkCardStatus;

    static Class class$com$selsavia$drivers$legacy$PrepaidVirtualCashless$Event;

    public boolean init(Map arg0) throws InvalidParameterException {

        String dir = (String) arg0.get(strings[33]);
        if (dir == null)
            dir = strings[35];
        File directory = new File(dir);
        directory.mkdirs();
        stateFile = new File(dir, getLogicalName() + strings[32]);
        boolean isNew = false;
        if (!stateFile.exists()) {
            try {
                stateFile.createNewFile();
                isNew = true;
                writeState();
            } catch (IOException e) {
                e.printStackTrace(System.out);
                System.out.println(strings[31]);
                isNew = !VirtualWaonDriver.legacyFlag;
            }
        }
        if (!isNew) {
            readState();
        }
        balance.setScale(0);
        setData(strings[30], strings[34]);
        setData(strings[24], strings[23]);

        initUi(arg0);

        events.start();

        System.out.println(strings[29]);
        return true;
    }

    private void initUi(Map arg0) {
        window = new JFrame(getLogicalName());
        JPanel panel = new JPanel(new BorderLayout());
        window.getContentPane().add(panel);
        panel.add(createCheckPanel(), strings[20]);
        panel.add(createAuthPanel(), strings[14]);
        JLabel balanceLabel = new JLabel();
        balanceLabel.setHorizontalAlignment(JLabel.CENTER);
        balanceLabel.setText(strings[18]);
        balanceText = new JTextField(String.valueOf(balance), 7);
        JButton recharge = new JButton(strings[17]);
        balanceText.addActionListener(new AmountFieldListener(this, null));
        recharge.addActionListener(new AmountFieldListener(this, null));
        JLabel label = new JLabel(strings[11]);
        payableText = new JLabel(
                (balance.subtract(DEDUCTED)).toString());
        JPanel rechargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rechargePanel.setBorder(BorderFactory.createTitledBorder(
                strings[13]));
        rechargePanel.add(balanceLabel);
        rechargePanel.add(balanceText);
        rechargePanel.add(recharge);
        rechargePanel.add(label);
        rechargePanel.add(payableText);
        panel.add(rechargePanel, strings[21]);

        JRadioButton rb1 = new JRadioButton(strings[22]);
        rb1.setActionCommand(AVAILABLE);
        rb1.setSelected(true);
        rb1.addActionListener(this);
        JRadioButton rb2 = new JRadioButton(strings[12]);
        rb2.setActionCommand(ERROR);
        rb2.addActionListener(this);

        ButtonGroup group = new ButtonGroup();
        group.add(rb1);
        group.add(rb2);
        JPanel checkPanel = new JPanel(new GridLayout(0, 1));
        checkPanel.setBorder(BorderFactory.createTitledBorder(
                strings[16]));
        checkPanel.setOpaque(false);
        checkPanel.add(rb1);
        checkPanel.add(rb2);
        panel.add(checkPanel, strings[19]);
        JPanel openPanel = createOpenClosePanel();
        panel.add(openPanel, strings[15]);
        window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new CashlessWindowListener(this));
        window.pack();
        window.setVisible(true);
    }

    private JPanel createAuthPanel() {
        JRadioButton rb1 = new JRadioButton(strings[58]);
        rb1.setActionCommand(String.valueOf(1));
        rb1.setSelected(true);
        authorization = 1;
        JRadioButton rb2 = new JRadioButton(strings[57]);
        rb2.setActionCommand(String.valueOf(3));
        JRadioButton rb3 = new JRadioButton(strings[46]);
        rb3.setActionCommand(String.valueOf(4));
        JRadioButton rb4 = new JRadioButton(strings[56]);
        rb4.setActionCommand(String.valueOf(5));
        JRadioButton rb5 = new JRadioButton(strings[45]);
        rb5.setActionCommand(String.valueOf(9));
        JRadioButton rb6 = new JRadioButton(strings[54]);
        rb6.setActionCommand(String.valueOf(10));
        JRadioButton rb7 = new JRadioButton(strings[48]);
        rb7.setActionCommand(String.valueOf(6));
        ButtonGroup group = new ButtonGroup();
        group.add(rb1);
        group.add(rb2);
        group.add(rb3);
        group.add(rb4);
        group.add(rb5);
        group.add(rb6);
        group.add(rb7);
        PrepaidModeListener groupListener = new PrepaidModeListener(
                this, null);
        rb1.addActionListener(groupListener);
        rb2.addActionListener(groupListener);
        rb3.addActionListener(groupListener);
        rb4.addActionListener(groupListener);
        rb5.addActionListener(groupListener);
        rb6.addActionListener(groupListener);
        rb7.addActionListener(groupListener);
        JPanel checkPanel = new JPanel(new GridLayout(0, 3));
        checkPanel.setBorder(BorderFactory.createTitledBorder(
                strings[55]));
        checkPanel.setOpaque(false);
        checkPanel.add(rb1);
        checkPanel.add(rb2);
        checkPanel.add(rb3);
        checkPanel.add(rb4);
        checkPanel.add(rb5);
        checkPanel.add(rb6);
        checkPanel.add(rb7);

        JLabel error = new JLabel(strings[43]);
        errorFieldAuth = new JTextField(strings[47],
                7);
        JPanel errorPanel = new JPanel();

        errorFieldAuth.addActionListener(this);

        errorPanel.add(error);
        errorPanel.add(errorFieldAuth);
        checkPanel.add(errorPanel);
        return checkPanel;
    }

    private JPanel createCheckPanel() {
        JRadioButton checkbutton1 = new JRadioButton(
                strings[49]);
        checkbutton1.setActionCommand(String.valueOf(8));
        checkbutton1.setSelected(true);
        checkCardStatus = 8;
        JRadioButton checkbutton2 = new JRadioButton(
                strings[46]);
        checkbutton2.setActionCommand(String.valueOf(0xe));
        JRadioButton checkbutton3 = new JRadioButton(
                strings[45]);
        checkbutton3.setActionCommand(String.valueOf(9));
        JRadioButton checkbutton4 = new JRadioButton(
                strings[48]);
        checkbutton4.setActionCommand(String.valueOf(6));
        ButtonGroup checkGroup = new ButtonGroup();
        checkGroup.add(checkbutton1);
        checkGroup.add(checkbutton2);
        checkGroup.add(checkbutton3);
        checkGroup.add(checkbutton4);
        PrepaidSelectionListener checkGroupListener = new PrepaidSelectionListener(
                this, null);
        checkbutton1.addActionListener(checkGroupListener);
        checkbutton2.addActionListener(checkGroupListener);
        checkbutton3.addActionListener(checkGroupListener);
        checkbutton4.addActionListener(checkGroupListener);
        JPanel checkPanel = new JPanel(new GridLayout(0, 3));
        checkPanel.setBorder(BorderFactory.createTitledBorder(
                strings[44]));
        checkPanel.setOpaque(false);
        checkPanel.add(checkbutton1);
        checkPanel.add(checkbutton2);
        checkPanel.add(checkbutton3);
        checkPanel.add(checkbutton4);

        JLabel error = new JLabel(strings[43]);
        errorFieldCheck = new JTextField(strings[47],
                7);
        JPanel errorPanel = new JPanel();

        errorFieldCheck.addActionListener(this);

        errorPanel.add(error);
        errorPanel.add(errorFieldCheck);
        checkPanel.add(errorPanel);
        return checkPanel;
    }

    private JPanel createOpenClosePanel() {
        JPanel openPanel = new JPanel();
        openPanel.setBorder(BorderFactory.createTitledBorder(
                strings[1]));
        openPanel.setOpaque(false);
        JLabel openTimeLabel = new JLabel(
                strings[0]);
        operationTimeText = new JTextField("", 3);
        openPanel.add(openTimeLabel);
        openPanel.add(operationTimeText);
        return openPanel;
    }

    public boolean claim(int arg0) {
        if (claimed) {
            System.out.println(strings[4]);
            return false;
        }
        System.out.println(strings[3]);
        claimed = true;
        return true;
    }

    public boolean close() {
        state = 1;
        claimed = false;
        System.out.println(strings[28]);
        return true;
    }

    public boolean release() {
        claimed = false;
        System.out.println(strings[6]);
        return true;
    }

    public int setData(String arg0, String arg1) {
        System.out.println(strings[60] + arg0 + "" + arg1);
        data.put(arg0, arg1);
        return 0;
    }

    public String getData(String arg0) {
        System.out.println(strings[52] + arg0);
        return (String) data.get(arg0);
    }

    public int openDay(int arg0, String arg1, String arg2, String arg3) {
        System.out.println(strings[39] + arg1 + strings[38]
                + arg2 + strings[36] + arg3 + strings[37]
                + arg0);
        state = 3;
        operationTimeout = (Integer.parseInt(operationTimeText.getText()) * 1000);
        events.addEvent(25, 11);

        return 0;
    }

    public int openDay(String arg0, String arg1, String arg2) {
        System.out.println(strings[64]);
        return 0;
    }

    public int closeDay(int arg0) {
        state = 4;
        System.out.println(strings[41]);
        operationTimeout = (Integer.parseInt(operationTimeText.getText()) * 1000);
        events.addEvent(26, 11);
        return 0;
    }

    public int closeDay() {
        return 0;
    }

    public int lockTerminal() {
        System.out.println(strings[42]);
        return 0;
    }

    public int unlockTerminal() {
        System.out.println(strings[7]);
        return 0;
    }

    public int startSale(String arg0) {
        if (state != 2) {
            return 113;
        }
        currentOrder = arg0;
        orderStamp = FORMATTER.format(new Date());
        System.out.println(strings[62] + arg0);
        return 0;
    }

    public int authorizePayment(int timeout, BigDecimal paidValue,
            BigDecimal tip, int installments) {
        if (state == 0) {
            return 113;
        }
        if (state != 2) {
            return 110;
        }
        if (currentOrder == null) {
            return 111;
        } else {
            System.out.println(strings[59] + paidValue
                    + strings[10] + tip + strings[9]
                    + installments);
            operationTimeout = timeout * 1000;
            events.addEvent(5, authorization, paidValue);
            return 0;
        }
    }

    public int authorizeVoid(int timeout, long voucher) {
        System.out.println(strings[53] + voucher);
        return 0;
    }

    public int authorizeRefund(int timeout, String cardData,
            BigDecimal value, BigDecimal installmentValue) {
        return 0;
    }

    public int authorizePrePayment(int timeout, BigDecimal suggestedValue,
            BigDecimal installmentValue) {
        return 0;
    }

    public int authorizePreVoid(int timeout, int token) {
        return 0;
    }

    public int cancelOperation() {
        events.cancel();
        System.out.println(strings[27]);
        return 0;
    }

    public String accessLastAuthorizationLog() {
        return lastAuthorization;
    }

    public String accessLastSaleLog() {
        return null;
    }

    public String accessDaylyLog() {
        return null;
    }

    public int cashDeposit(int timeout, BigDecimal value,
            BigDecimal installmentValue, int installments) {
        System.out.println(strings[8] + value + strings[10]
                + installmentValue + strings[9] + installments);
        return 0;
    }

    public int endSale(String orderId) {
        if (!orderId.equals(currentOrder)) {
            return 116;
        }
        currentOrder = null;
        System.out.println(strings[5] + orderId);
        return 0;
    }

    public int checkCard(int timeout) {
        System.out.println(strings[65]);
        operationTimeout = timeout * 1000;
        events.addEvent(16, checkCardStatus);
        return 0;
    }

    public String accessLastDataLog() {
        if (!hasChecked) {
            return null;
        }
        StringBuffer ret = new StringBuffer();
        ret.append(orderStamp).append("");
        ret.append(data.get(strings[26])).append("");
        ret.append(strings[25]);
        ret.append(balance).append("");
        ret.append(balance.subtract(DEDUCTED));

        return ret.toString();
    }

    public int reset(int timeout) {
        return 0;
    }

    public int queryStatus() {
        System.out.println(strings[2] + state);
        return state;
    }

    public int lastAuthorizationErrorCode() {
        return errorCode;
    }

    public String lastAuthorizationErrorMessage() {
        return strings[50];
    }

    private void changeState(int st) {
        boolean jes = VirtualWaonDriver.legacyFlag;
        switch (st) {
        case OPEN_DAY:
            state = 2;
            if (!jes) {
                writeState();
                return;
            }
            // fall through
        case CLOSE_DAY:
            state = 1;
            if (!jes) {
                writeState();
                return;
            }
            // fall through
        default:
            System.out.println(strings[61] + st);
            writeState();
        }
    }

    private void writeState() {
        FileWriter writer;
        try {
            writer = new FileWriter(stateFile, false);
            writer.write(state);
            writer.close();
        } catch (IOException e) {
            System.out.println(strings[40]);
            e.printStackTrace();
        }
    }

    private void readState() {
        FileReader reader;
        try {
            reader = new FileReader(stateFile);
            state = reader.read();
            reader.close();
        } catch (IOException e1) {
            System.out.println(strings[51]);
            e1.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent arg0) {
        String actionCommand = arg0.getActionCommand();
        if (actionCommand.equals(AVAILABLE)) {
            setData(strings[24], strings[23]);
            if (!VirtualWaonDriver.legacyFlag) {
                return;
            }
        }
        if (actionCommand.equals(ERROR)) {
            setData(strings[24], "");
        }
    }

    // Accessors used by the helper classes of this driver.

    static int _access$302(PrepaidVirtualCashless cashless, int authorization) {
        cashless.authorization = authorization;
        return authorization;
    }

    static int _access$300(PrepaidVirtualCashless cashless) {
        return cashless.authorization;
    }

    static int _access$402(PrepaidVirtualCashless cashless, int checkCardStatus) {
        cashless.checkCardStatus = checkCardStatus;
        return checkCardStatus;
    }

    static JTextField _access$500(PrepaidVirtualCashless cashless) {
        return cashless.balanceText;
    }

    static BigDecimal _access$602(PrepaidVirtualCashless cashless, BigDecimal balance) {
        cashless.balance = balance;
        return balance;
    }

    static BigDecimal _access$700() {
        return DEDUCTED;
    }

    static BigDecimal _access$600(PrepaidVirtualCashless cashless) {
        return cashless.balance;
    }

    static JLabel _access$800(PrepaidVirtualCashless cashless) {
        return cashless.payableText;
    }

    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static void _access$1000(PrepaidVirtualCashless cashless, int event) {
        cashless.dispatchEvent(event);
    }

    static long _access$1200(PrepaidVirtualCashless cashless) {
        return cashless.operationTimeout;
    }

    static int _access$1302(PrepaidVirtualCashless cashless, int errorCode) {
        cashless.errorCode = errorCode;
        return errorCode;
    }

    static JTextField _access$1400(PrepaidVirtualCashless cashless) {
        return cashless.errorFieldCheck;
    }

    static boolean _access$1502(PrepaidVirtualCashless cashless, boolean hasChecked) {
        cashless.hasChecked = hasChecked;
        return hasChecked;
    }

    static JTextField _access$1600(PrepaidVirtualCashless cashless) {
        return cashless.errorFieldAuth;
    }

    static String _access$1802(PrepaidVirtualCashless cashless, String lastAuthorization) {
        cashless.lastAuthorization = lastAuthorization;
        return lastAuthorization;
    }

    static void _access$1900(PrepaidVirtualCashless cashless, int st) {
        cashless.changeState(st);
    }

    private static char[] toChars(String arg2) {
        char[] str = arg2.toCharArray();
        if (str.length < 2) {
            str[0] ^= 0x76;
        }
        return str;
    }

    private static String decode(char[] str) {
        for (int i = 0, j = str.length; i < j; i++) {
            str[i] ^= (i % 5) == 0 ? 11 : (i % 5) == 1 ? 71 : (i % 5) == 2 ? 63
                    : (i % 5) == 3 ? 119 : 118;
        }
        return new String(str).intern();
    }

    private static String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };
}
