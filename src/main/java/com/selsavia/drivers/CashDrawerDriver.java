/*
 * Abstract cash-drawer driver whose subclasses supply openDrawer and isOpened. execCmd maps
 * numeric command codes to those methods and wraps the results in CommandResult. The static block
 * builds the two payloads returned by the open-state query.
 */
package com.selsavia.drivers;

public abstract class CashDrawerDriver extends NewPOSDriver
{
    public static final int EVT_CS_STATUS_CHG = 1;
    public static final int CS_OPEN_DRAWER = 1;
    public static final int CS_IS_OPENED = 2;


    /**
     * Payloads for CS_IS_OPENED, decoded in the static block and converted with the platform
     * default charset.
     */
    public static final byte[] OPENED;
    public static final byte[] CLOSED;

    static {
        OPENED = unscramble(scramble("#Cl0\u001a(")).getBytes();
        CLOSED = unscramble(scramble("/_f-\u001a(")).getBytes();
    }

    public abstract int openDrawer();

    public abstract boolean isOpened();

    public final int getCategoryId()
    {
        return 0;
    }

    /**
     * CS_OPEN_DRAWER returns openDrawer's status with an empty payload. CS_IS_OPENED always
     * reports status 0 with the OPENED or CLOSED bytes. Other codes give FUNCTION_NOT_FOUND, and
     * the array is not read.
     */
    final CommandResult execCmd(int i, String as[])
    {
        byte abyte0[];
        switch(i)
        {
        default:
            return FUNCTION_NOT_FOUND;

        case 1: // '\001'
            return new CommandResult(openDrawer(), new byte[0]);

        case 2: // '\002'
            abyte0 = isOpened() ? OPENED : CLOSED;
            return new CommandResult(0, abyte0);
        }
    }
    private static char[] scramble(String input) {
	char[]  value = input.toCharArray();
	// Only a one-character input is changed, by XOR with 95.
	if (value.length < 2) {
	    value[0] = (char) (value[0] ^ 95);
	}
	return value;
    }

    // XOR-decodes the characters with a five-value key cycle
    private static String unscramble(char[] input) {
	int j;
	for (int i = 0, len = input.length; i < len; ++i) {
	    // The key follows i % 5: index 3 gives key 126.
	    switch (i % 5) {
	    case 0:
		j = 108;
		break;
	    case 1:
		j = 19;
		break;
	    case 2:
		j = 41;
		break;
	    case 3:
		j = 126;
		break;
	    default:
		j = 95;
	    }
	    input[i] = (char) (input[i] ^ j);
	}
	return new String(input).intern();
    }
}
