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
            "100");

    private static final int OPEN_DAY = 0;

    private static final int CLOSE_DAY = 1;

    private static final String AVAILABLE = "available";

    private static final String ERROR = "error";

    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(
            decode(toChars("r>F\u000e;F#[?>f*L\u0004")));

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
        balance = balance.setScale(0);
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
        operationTimeText = new JTextField("2", 3);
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
        events.stopThread();
        window.dispose();
        return true;
    }

    public int setData(String arg0, String arg1) {
        System.out.println(strings[60] + arg0 + "=" + arg1);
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
        operationTimeout = (Integer.parseInt(operationTimeText.getText()) * 1000);
        state = 3;
        events.addEvent(25, 11);

        return 0;
    }

    public int openDay(String arg0, String arg1, String arg2) {
        System.out.println(strings[64]);
        return 0;
    }

    public int closeDay(int arg0) {
        System.out.println(strings[41]);
        operationTimeout = (Integer.parseInt(operationTimeText.getText()) * 1000);
        state = 4;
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
        ret.append(orderStamp).append("|");
        ret.append(data.get(strings[26])).append("|");
        ret.append(strings[25]);
        ret.append(balance).append("|");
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
            decode(toChars("X\"\\\u0018\u0018o4\u0005")),
            decode(toChars("D7Z\u0019Yh+P\u0004\u0013+#^\u000eV\u007f.R\u0012")),
            decode(toChars("X3^\u0003\u0003x}\u001f")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0015g&V\u001a\u0013o")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0017g5Z\u0016\u0012rg\\\u001b\u0017b*Z\u0013")),
            decode(toChars("N)[W\u0005j+ZW\u0019mgP\u0005\u0012n5\u001f")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0004n+Z\u0016\u0005n#")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0003e+P\u0014\u001dn#")),
            decode(toChars("H&L\u001fVo\"O\u0018\u0005b3\u001f\u0018\u0010+")),
            decode(toChars("'gV\u0019\u0005\u007f&S\u001b\u001bn)K\u0004V")),
            decode(toChars("'gK\u001e\u0006+")),
            decode(toChars("[&F\u0016\u0014g\"\u0005")),
            decode(toChars("N5M\u0018\u0004")),
            decode(toChars("Y\"\\\u001f\u0017y Z")),
            decode(toChars("H\"Q\u0003\u0013y")),
            decode(toChars("N&L\u0003")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0005\u007f&K\u0002\u0005")),
            decode(toChars("Y\"\\\u001f\u0017y Z")),
            decode(toChars("I&S\u0016\u0018h\"\u0005")),
            decode(toChars("\\\"L\u0003")),
            decode(toChars("E(M\u0003\u001e")),
            decode(toChars("X(J\u0003\u001e")),
            decode(toChars("J1^\u001e\u001aj%S\u0012")),
            decode(toChars("D\u000c")),
            decode(toChars("X\u0013~##X")),
            decode(toChars("{5Z\u0007\u0017b#C")),
            decode(toChars("H\u0006m3)E\u0012r53Y")),
            decode(toChars("D7Z\u0005\u0017\u007f.P\u0019Vh&Q\u0014\u0013g\"[")),
            decode(toChars("_\"M\u001a\u001fe&SW\u0015g(L\u0012\u0012")),
            decode(toChars("].M\u0003\u0003j+\u001f\u0007\u0004n7^\u001e\u0012+3Z\u0005\u001bb)^\u001bVy\"^\u0013\u000f")),
            decode(toChars("H\u0012m%3E\u0004f")),
            decode(toChars("H(J\u001b\u0012+)P\u0003Vh5Z\u0016\u0002ngK\u001f\u0013+4K\u0016\u0002ngY\u001e\u001an")),
            decode(toChars("%4K\u0016\u0002n")),
            decode(toChars("x3^\u0003\u0013M(S\u0013\u0013y")),
            decode(toChars("A\u0017f")),
            decode(toChars("x3^\u0003\u0013")),
            decode(toChars("'gO\u0005\u0019h\"L\u0004\u0019yg")),
            decode(toChars("'gK\u001e\u001bn(J\u0003V")),
            decode(toChars("'gO\u0016\u0005x0P\u0005\u0012+")),
            decode(toChars("D7Z\u0019Vo&FMV~4Z\u0005V")),
            decode(toChars("H(J\u001b\u0012+)P\u0003V|5V\u0003\u0013+3W\u0012Vx3^\u0003\u0013+!V\u001b\u0013")),
            decode(toChars("H+P\u0004\u0013+#^\u000e")),
            decode(toChars("_\"M\u001a\u001fe&SW\u001ad$T\u0012\u0012")),
            decode(toChars("N5M\u0018\u0004+$P\u0013\u00131")),
            decode(toChars("H&M\u0013Vh/Z\u0014\u001d+5Z\u0004\u0003g3")),
            decode(toChars("Y\"^\u0013Vn5M\u0018\u0004")),
            decode(toChars("_.R\u0012\u0019~3")),
            decode(toChars(">w\u000f")),
            decode(toChars("N5M\u0018\u0004+o\\\u0018\u0012ng]\u0012\u001ad0\u0016")),
            decode(toChars("H&M\u0013Vh/Z\u0014\u001dn#")),
            decode(toChars("[5Z\u0007\u0017b#\u001f\u0003\u0013y*V\u0019\u0017ggZ\u0005\u0004d5")),
            decode(toChars("H(J\u001b\u0012+)P\u0003Vy\"^\u0013V\u007f/ZW\u0005\u007f&K\u0012Vm.S\u0012")),
            decode(toChars("L\"KW\u0012j3^MV")),
            decode(toChars("](V\u0013Vj2K\u001f\u0019y.E\u0016\u0002b(QW\u0019mgI\u0018\u0003h/Z\u0005V")),
            decode(toChars("\\5V\u0003\u0013+\"M\u0005\u0019y")),
            decode(toChars("J2K\u001f\u0019y.E\u0016\u0002b(QW\u0004n4J\u001b\u0002")),
            decode(toChars("O\"Q\u001e\u0013o")),
            decode(toChars("^4Z\u0005Vh&Q\u0014\u0013g")),
            decode(toChars("J2K\u001f\u0019y.E\u0012\u0012")),
            decode(toChars("J2K\u001f\u0019y.E\u0012V{&F\u001a\u0013e3\u001f\u0018\u0010+")),
            decode(toChars("X\"KW\u0012j3^MV")),
            decode(toChars("^)T\u0019\u0019|)\u001f\u0004\u0002j3ZW\u0015c&Q\u0010\u00131g")),
            decode(toChars("X3^\u0005\u0002+4^\u001b\u0013+(YW\u0019y#Z\u0005V")),
            decode(toChars(":w\u000fG")),
            decode(toChars("X>Q\u0014\u001ey(Q\u0018\u0003xgP\u0007\u0013eg[\u0016\u000f+.LW\u0018d3\u001f\u0004\u0003{7P\u0005\u0002n#\u0004W\u0003x\"\u001fEC")),
            decode(toChars("H/Z\u0014\u001d+$^\u0005\u0012"))
    };
}
