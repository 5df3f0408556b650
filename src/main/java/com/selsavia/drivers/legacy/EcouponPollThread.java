package com.selsavia.drivers.legacy;

import com.selsavia.arch.util.thread.AbstractPosThread;

class EcouponPollThread extends AbstractPosThread
{
    private boolean running;
    private boolean pending;
    private int pendingValue;
    private final VirtualEcouponDriver driver;
    private static String[] LABELS;
    
    public EcouponPollThread(final VirtualEcouponDriver driver) {
        super(EcouponPollThread.LABELS[1], true);
        this.driver = driver;
        this.running = true;
        this.pendingValue = -1;
    }
    
    public void run() {
        final boolean b = VirtualWaonDriver.legacyFlag;
        while (this.running) {
            try {
                synchronized (this) {
                    while (!this.pending && this.running) this.wait();
                    this.pending = false;
                }
                if (this.running || b) {
                    synchronized (this) {
                        this.wait(VirtualEcouponDriver.getTimeout(this.driver) * 1000L);
                        this.pending = false;
                    }
                    if (this.pendingValue != -1) {
                        VirtualEcouponDriver.dispatch(this.driver, this.pendingValue);
                    }
                    continue;
                }
            }
            catch (InterruptedException e) {
                System.out.println(EcouponPollThread.LABELS[0]);
                e.printStackTrace();
                if (b) {
                    return;
                }
                continue;
            }
            break;
        }
    }
    
    public void addEvent(final int pendingValue) {
        this.pendingValue = pendingValue;
        synchronized (this) {
            this.pending = true;
            this.notifyAll();
        }
    }
    
    public void stopThread() {
        this.running = false;
        synchronized (this) {
            this.notifyAll();
        }
    }
    
    private static char[] keyChars(final String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length < 2)
            charArray[0] ^= 'E';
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
                    yield 62;
                case 1:
                    yield 122;
                case 2:
                    yield 75;
                case 3:
                    yield 14;
                default:
                    yield 69;
            };
        }
        return new String(chars).intern();
    }
    
    static {
        LABELS = new String[] { decode(keyChars("{W(a0N\u0015%. H\u001f%zeJ\u00129k$ZZ\"`1[\u00089{5J\u001f/")), decode(keyChars("{W(a0N\u0015%. H\u001f%z6")) };
    }
}
