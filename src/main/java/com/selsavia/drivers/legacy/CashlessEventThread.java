package com.selsavia.drivers.legacy;

import com.selsavia.arch.util.thread.AbstractPosThread;

class CashlessEventThread extends AbstractPosThread
{
    private boolean running;
    private boolean pending;
    private final VirtualCashless cashless;
    private static String[] LABELS;
    
    public CashlessEventThread(final VirtualCashless cashless) {
        super(CashlessEventThread.LABELS[0], true);
        this.cashless = cashless;
        this.running = true;
    }
    
    public void run() {
        while (this.running) {
            try {
                synchronized (this) {
                    while (!this.pending && this.running) this.wait();
                    this.pending = false;
                }
                if (this.running) {
                    if (VirtualCashless._access$000(this.cashless) == 1 || VirtualCashless._access$000(this.cashless) == 11 || VirtualCashless._access$000(this.cashless) == 0 || VirtualCashless._access$000(this.cashless) == 1) {
                        synchronized (this) {
                            this.wait(VirtualCashless._access$100(this.cashless));
                            this.pending = false;
                        }
                        if (VirtualCashless._access$000(this.cashless) == 0 || VirtualCashless._access$000(this.cashless) == 1) {
                            VirtualCashless._access$200(this.cashless, VirtualCashless._access$000(this.cashless));
                        }
                    }
                    if (VirtualCashless._access$300(this.cashless) != -1) {
                        VirtualCashless._access$400(this.cashless, VirtualCashless._access$300(this.cashless));
                    }
                    continue;
                }
            }
            catch (InterruptedException e) {
                System.out.println(CashlessEventThread.LABELS[1]);
                e.printStackTrace();
                if (VirtualWaonDriver.legacyFlag) {
                    return;
                }
                continue;
            }
            break;
        }
    }
    
    public void addEvent(final int n) {
        VirtualCashless._access$302(this.cashless, n);
        VirtualCashless._access$002(this.cashless, n);
        synchronized (this) {
            this.pending = true;
            this.notifyAll();
        }
    }
    
    public void addEvent(final int n, final int n2) {
        VirtualCashless._access$302(this.cashless, n);
        VirtualCashless._access$002(this.cashless, n2);
        synchronized (this) {
            this.pending = true;
            this.notifyAll();
        }
    }
    
    public void stopThread() {
        this.running = false;
        VirtualCashless._access$302(this.cashless, -1);
        synchronized (this) {
            this.notifyAll();
        }
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= '&';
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
                    yield 45;
                case 1:
                    yield 22;
                case 2:
                    yield 120;
                case 3:
                    yield 33;
                default:
                    yield 38;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        LABELS = new String[] { decode(keyChars("nw\u000bIJHe\u000b\u0001C[s\u0016UU")), decode(keyChars("nw\u000bIJHe\u000b\u0001C[s\u0016U\u0006Y~\nDGI6\u0011ORHd\nTVYs\u001c")) };
    }
}
