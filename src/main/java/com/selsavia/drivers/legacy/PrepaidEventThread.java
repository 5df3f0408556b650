package com.selsavia.drivers.legacy;

import com.selsavia.arch.util.channel.ChannelException;
import com.selsavia.arch.util.channel.SimpleChannel;
import com.selsavia.arch.util.thread.AbstractPosThread;

import java.math.BigDecimal;

import javax.swing.JTextField;

class PrepaidEventThread extends AbstractPosThread
{
    private boolean running;
    private boolean cancelled;
    private SimpleChannel channel;
    private final PrepaidVirtualCashless cashless;
    private static String[] LABELS;
    
    public PrepaidEventThread(final PrepaidVirtualCashless cashless) {
        super(PrepaidEventThread.LABELS[0], true);
        this.cashless = cashless;
        this.running = true;
        this.cancelled = false;
        this.channel = new SimpleChannel((PrepaidVirtualCashless.class$com$selsavia$drivers$legacy$PrepaidVirtualCashless$Event == null) ? (PrepaidVirtualCashless.class$com$selsavia$drivers$legacy$PrepaidVirtualCashless$Event = PrepaidVirtualCashless.class$(PrepaidEventThread.LABELS[1])) : PrepaidVirtualCashless.class$com$selsavia$drivers$legacy$PrepaidVirtualCashless$Event);
    }
    
    public void run() {
        while (this.running) {
            try {
                if (this.running) {
                    EventData event = (EventData)this.channel.getNext();
                    this.waitIfBusy(event);
                    if (this.cancelled) {
                        event = new EventData(10, 2);
                    }
                    this.handleEvent(event);
                    if (event != null) {
                        System.out.println(new StringBuffer().append(PrepaidEventThread.LABELS[9]).append(EventData.getValue(event)).toString());
                        PrepaidVirtualCashless._access$1000(this.cashless, EventData.getValue(event));
                    }
                    continue;
                }
            }
            catch (InterruptedException e) {
                System.out.println(PrepaidEventThread.LABELS[8]);
                e.printStackTrace();
                if (!VirtualWaonDriver.legacyFlag) {
                    continue;
                }
                return;
            }
            break;
        }
    }
    
    private void waitIfBusy(final EventData event) throws InterruptedException {
        if (5 == EventData.getType(event) || 16 == EventData.getType(event) || 25 == EventData.getType(event) || 26 == EventData.getType(event)) {
            synchronized (this) {
                this.wait(PrepaidVirtualCashless._access$1200(this.cashless));
            }
        }
    }
    
    private void handleEvent(final EventData event) {
        final boolean b = VirtualWaonDriver.legacyFlag;
        unknownType: {
            type26: {
                type25: {
                    switch (EventData.getType(event)) {
                        case 5:
                            break;
                        case 16: {
                            PrepaidVirtualCashless._access$1302(this.cashless, this.parseField(PrepaidVirtualCashless._access$1400(this.cashless)));
                            if (EventData.getValue(event) == 8) {
                                PrepaidVirtualCashless._access$1502(this.cashless, true);
                                if (b) {
                                    break;
                                }
                            }
                            return;
                        }
                        case 25:
                            break type25;
                        case 26:
                            break type26;
                        default:
                            break unknownType;
                    }
                    System.out.println(new StringBuffer().append(PrepaidEventThread.LABELS[7]).append(EventData.getValue(event)).append(PrepaidEventThread.LABELS[2]).append(1).toString());
                    PrepaidVirtualCashless._access$1302(this.cashless, this.parseField(PrepaidVirtualCashless._access$1600(this.cashless)));
                    if (EventData.getValue(event) != 1 && !b) {
                        return;
                    }
                    // balance too low for the requested amount
                    if (PrepaidVirtualCashless._access$600(this.cashless).subtract(PrepaidVirtualCashless._access$700()).compareTo(EventData.getAmount(event)) < 0) {
                        System.out.println(new StringBuffer().append(PrepaidEventThread.LABELS[3]).append(PrepaidVirtualCashless._access$600(this.cashless)).append(PrepaidEventThread.LABELS[5]).append(EventData.getAmount(event)).toString());
                        EventData.setValue(event, 7);
                        if (!b) {
                            return;
                        }
                    }
                    final BigDecimal subtract = PrepaidVirtualCashless._access$600(this.cashless).subtract(EventData.getAmount(event));
                    final StringBuffer s = new StringBuffer();
                    s.append(PrepaidVirtualCashless._access$600(this.cashless).toString()).append("|");
                    s.append(EventData.getAmount(event).toString()).append("|");
                    s.append(subtract.toString()).append(PrepaidEventThread.LABELS[6]);
                    PrepaidVirtualCashless._access$1802(this.cashless, s.toString());
                    PrepaidVirtualCashless._access$602(this.cashless, subtract);
                    PrepaidVirtualCashless._access$500(this.cashless).setText(subtract.toString());
                    PrepaidVirtualCashless._access$800(this.cashless).setText(subtract.subtract(PrepaidVirtualCashless._access$700()).toString());
                    if (!b) {
                        return;
                    }
                }
                PrepaidVirtualCashless._access$1900(this.cashless, 0);
                if (!b) {
                    return;
                }
            }
            PrepaidVirtualCashless._access$1900(this.cashless, 1);
            if (!b) {
                return;
            }
        }
        System.out.println(new StringBuffer().append(PrepaidEventThread.LABELS[4]).append(EventData.getType(event)).toString());
    }
    
    private int parseField(final JTextField textField) {
        final String text = textField.getText();
        int int1;
        try {
            int1 = Integer.parseInt(text);
        }
        catch (NumberFormatException ex) {
            System.out.println(new StringBuffer().append(PrepaidEventThread.LABELS[10]).append(text).toString());
            int1 = -1;
        }
        return int1;
    }
    
    public synchronized void addEvent(final int n, final int n2, final BigDecimal amount) {
        final EventData event = new EventData(n, n2);
        EventData.setAmount(event, amount);
        this.cancelled = false;
        try {
            this.channel.put(event);
        }
        catch (ChannelException e) {
            System.out.println(PrepaidEventThread.LABELS[11]);
            e.printStackTrace(System.out);
        }
    }
    
    public void addEvent(final int n, final int n2) {
        this.addEvent(n, n2, null);
    }
    
    public synchronized void cancel() {
        this.cancelled = true;
        this.notify();
    }
    
    public void stopThread() {
        this.running = false;
        this.interrupt();
        this.channel = null;
        synchronized (this) {
            this.notifyAll();
        }
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= '3';
        return charArray;
    }
    
    // XOR-decodes an obfuscated string constant
    private static String decode(final char[] chars) {
        for (int length = chars.length, i = 0; length > i; ++i) {
            final char[] array = chars;
            final int n = i;
            final char[] array2 = array;
            final int n2 = n;
            array2[n2] ^= switch(i % 5) {
                case 0:
                    yield 9;
                case 1:
                    yield 91;
                case 2:
                    yield 75;
                case 3:
                    yield 27;
                default:
                    yield 51;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        LABELS = new String[] { decode(keyChars("Y).kR`?k~El5?h")), decode(keyChars("j4&5@l78zE`:e\u007fA`-.i@'7.|Rj\"e^El5?_R}:")), decode(keyChars("%{8oVy{")), decode(keyChars("K:'z]j>ko\\f{'tD3{")), decode(keyChars("\\5 u\\~5k~El5?;Gp+.;")), decode(keyChars(")=$i\u0013")), decode(keyChars("u\u0014\u0000")), decode(keyChars("H.?s\\{21zG`4%;Al(>wG)")), decode(keyChars("Y).kR`?k~El5?;Ga).zW)2%oV{)>kGl?")), decode(keyChars("M28kR}8#;V\u007f>%o\u0013")), decode(keyChars("G4?;R)5>vQl)q;")), decode(keyChars("J4>wW)5$o\u0013x..nV)/#~\u0013l-.uG")) };
    }
}
