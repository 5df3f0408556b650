package com.selsavia.drivers;

import com.selsavia.arch.util.types.StringHelper;

import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CashlessDriver extends NewPOSDriver
{
    private final static Log LOG;
    public static final int CSL_BEGIN_OF_DAY = 1;
    public static final int CSL_END_OF_DAY = 2;
    public static final int CSL_START_SALE = 3;
    public static final int CSL_END_SALE = 4;
    public static final int CSL_AUTH_PAYMENT = 5;
    public static final int CSL_AUTH_PAYMENT_VOID = 6;
    public static final int CSL_AUTH_PRE_PAYMENT = 7;
    public static final int CSL_AUTH_PRE_VOID = 8;
    public static final int CSL_AUTH_REFUND = 9;
    public static final int CSL_CANCEL_OPERATION = 10;
    public static final int CSL_CASH_DEPOSIT = 11;
    public static final int CSL_LOG_LAST_AUTH = 12;
    public static final int CSL_LOG_LAST_SALE = 13;
    public static final int CSL_LOG_DAILY = 14;
    public static final int CSL_HW_STATUS = 15;
    public static final int CSL_CHECK_CARD = 16;
    public static final int CSL_SET_DATA = 17;
    public static final int CSL_GET_DATA = 18;
    public static final int CSL_RESET = 19;
    public static final int CSL_LOCK = 20;
    public static final int CSL_UNLOCK = 21;
    public static final int CSL_LOG_DATA = 22;
    public static final int CSL_SET_PARAMS = 23;
    public static final int CSL_GET_PARAMS = 24;
    public static final int CSL_ASYNC_BEGIN_OF_DAY = 25;
    public static final int CSL_ASYNC_END_OF_DAY = 26;
    public static final int ERR_CSL_BUSY = 100;
    public static final int ERR_CSL_OP_CANCEL = 101;
    public static final int ERR_CSL_USER_CANCEL = 102;
    public static final int ERR_SET_DATA = 103;
    public static final int ERR_CSL_DAY_NOT_OPENED = 110;
    public static final int ERR_CSL_SALE_NOT_OPENED = 111;
    public static final int ERR_CSL_NOT_AUTHORIZED = 112;
    public static final int ERR_CSL_NO_SERVER = 113;
    public static final int ERR_CSL_INVALID_CARD = 114;
    public static final int ERR_CSL_DAY_NOT_CLOSED = 115;
    public static final int ERR_CSL_INVALID_ORDER = 116;
    public static final int ERR_CSL_BALANCE_INSUFFICIENT = 117;
    public static final int ERR_CSL_INVALID_DATA = 118;
    public static final int ERR_CSL_READ_ERROR = 119;
    public static final int ERR_CSL_WRITE_ERROR = 120;
    public static final int EVT_CSL_AUTHORIZED = 1;
    public static final int EVT_CSL_OPERATOR_CANCELED = 2;
    public static final int EVT_CSL_USER_CANCELED = 3;
    public static final int EVT_CSL_AUTHORIZATION_TIMEOUT = 4;
    public static final int EVT_CSL_AUTHORIZATION_DENIED = 5;
    public static final int EVT_CSL_AUTHORIZATION_ERROR = 6;
    public static final int EVT_CSL_BALANCE_INSUFFICIENT = 7;
    public static final int EVT_CSL_CARD_CHECKED = 8;
    public static final int EVT_CSL_READ_ERROR = 9;
    public static final int EVT_CSL_WRITE_ERROR = 10;
    public static final int EVT_CSL_STATUS_CHANGED = 11;
    public static final int EVT_CSL_DAY_OPEN_ERROR = 12;
    public static final int EVT_CSL_DAY_CLOSE_ERROR = 13;
    public static final int EVT_CSL_CHECK_TIMEOUT = 14;
    public static final int STS_CSL_OFFLINE = 0;
    public static final int STS_CSL_CONNECTED = 1;
    public static final int STS_CSL_OPEN = 2;
    public static final int STS_CSL_OPENNING = 3;
    public static final int STS_CSL_CLOSING = 4;

     static Class cashlessDriverClass;
     // loops in the driver classes stop early when this is non-zero
     public static int breakFlag ;

    private static String[] messages;
    public static final String
        CSL_DATA_CURRENCY,
        CSL_DATA_DECIMAL_PLACES,
        CSL_DATA_BDAY;

    static {
        String msgs[] = new String[3];
        CSL_DATA_CURRENCY = unscramble(scramble("2:\u0001mh?,\n"));
        CSL_DATA_DECIMAL_PLACES = unscramble(scramble("5*\u0010v`0#\u000coa0,\u0016l"));
        CSL_DATA_BDAY = unscramble(scramble("3:\u0000vc4<\u0000`i06"));
        msgs[0] = unscramble(scramble("!\u000e!^@\u0014\u001b6M^Q\u000e!Z\r\u001f\u0000'\u001fC\u0010\u00026\u0002[\u0010\u0003&Z\u0017Q"));
        msgs[1] = unscramble(scramble("Q\u001b<\u001f"));
        msgs[2] = unscramble(scramble("2\u0000&SIQ\u0001<K\r\u0002\n'\u001f"));
        messages = msgs;
        LOG = LogFactory.getLog(cashlessDriverClass == null ? (cashlessDriverClass = loadClass(unscramble(scramble("\u0012\u0000>\u0011^\u0014\u0003 ^[\u0018\u000e}[_\u0018\u00196M^_,2LE\u001d\n Li\u0003\u0006%Z_")))) : cashlessDriverClass);
    }

    public abstract int setData(String s, String s1);

    public abstract String getData(String s);

    public abstract int openDay(String s, String s1, String s2);

    public abstract int openDay(int i, String s, String s1, String s2);

    public abstract int closeDay();

    public abstract int closeDay(int i);

    public abstract int lockTerminal();

    public abstract int unlockTerminal();

    public abstract int startSale(String s);

    public abstract int authorizePayment(int i, BigDecimal bigdecimal, BigDecimal bigdecimal1, int j);

    public abstract int authorizeVoid(int i, long l);

    public abstract int cancelOperation();

    public abstract int cashDeposit(int i, BigDecimal bigdecimal, BigDecimal bigdecimal1, int j);

    public abstract int endSale(String s);

    public abstract int authorizeRefund(int i, String s, BigDecimal bigdecimal, BigDecimal bigdecimal1);

    public abstract int authorizePrePayment(int i, BigDecimal bigdecimal, BigDecimal bigdecimal1);

    public abstract int authorizePreVoid(int i, int j);

    public abstract String accessLastAuthorizationLog();

    public abstract String accessLastSaleLog();

    public abstract String accessLastDataLog();

    public abstract String accessDaylyLog();

    public abstract int lastAuthorizationErrorCode();

    public abstract String lastAuthorizationErrorMessage();

    public abstract int checkCard(int i);

    public abstract int reset(int i);

    public abstract int queryStatus();

    public final int getCategoryId()
    {
        return 2;
    }

    final CommandResult execCmd(int i, String as[])
    {
        switch(i)
        {
        default:
            return FUNCTION_NOT_FOUND;

        case 25: // '\031'
            return createResponse(openDay(getValueAsInt(as, 2, 0), as[3], as[4], as[5]));

        case 3: // '\003'
            return createResponse(startSale(as[2]));

        case 5: // '\005'
            return createResponse(authorizePayment(getValueAsInt(as, 2, 0), getValueAsBigDecimal(as, 3, ZERO), getValueAsBigDecimal(as, 4, ZERO), getValueAsInt(as, 5, 0)));

        case 16: // '\020'
            return createResponse(checkCard(getValueAsInt(as, 2, 0)));

        case 4: // '\004'
            return createResponse(endSale(as[2]));

        case 26: // '\032'
            return createResponse(closeDay(getValueAsInt(as, 2, 0)));

        case 2: // '\002'
            return createResponse(closeDay());

        case 1: // '\001'
            return createResponse(openDay(as[2], as[3], as[4]));

        case 6: // '\006'
            return createResponse(authorizeVoid(getValueAsInt(as, 2, 0), getValueAsInt(as, 3, 0)));

        case 7: // '\007'
            return createResponse(authorizePrePayment(getValueAsInt(as, 2, 0), getValueAsBigDecimal(as, 3, ZERO), getValueAsBigDecimal(as, 4, ZERO)));

        case 8: // '\b'
            return createResponse(authorizePreVoid(getValueAsInt(as, 2, 0), getValueAsInt(as, 3, 0)));

        case 9: // '\t'
            return createResponse(authorizeRefund(getValueAsInt(as, 2, 0), getValueAsStr(as, 3, null), getValueAsBigDecimal(as, 4, ZERO), getValueAsBigDecimal(as, 5, ZERO)));

        case 10: // '\n'
            return createResponse(cancelOperation());

        case 11: // '\013'
            return createResponse(cashDeposit(getValueAsInt(as, 2, 0), getValueAsBigDecimal(as, 3, ZERO), getValueAsBigDecimal(as, 4, ZERO), getValueAsInt(as, 5, 0)));

        case 12: // '\f'
            return createResponse(accessLastAuthorizationLog(), 0);

        case 13: // '\r'
            return createResponse(accessLastSaleLog(), 0);

        case 14: // '\016'
            return createResponse(accessDaylyLog(), 0);

        case 15: // '\017'
            return createResponse((new StringBuilder()).append(queryStatus()).append("").toString(), 0);

        case 22: // '\026'
            String log = accessLastDataLog();
            return new CommandResult(0, log == null ? null : log.getBytes());

        case 23: // '\027'
            return handleSetParams(as[2]);

        case 24: // '\030'
            return handleGetParams(as[2]);

        case 20: // '\024'
            return createResponse(lockTerminal());

        case 21: // '\025'
            return createResponse(unlockTerminal());

        case 17: // '\021'
            return createResponse(setData(getValueAsStr(as, 2, null), getValueAsStr(as, 3, null)));

        case 18: // '\022'
            return createResponse(getData(getValueAsStr(as, 2, null)), 0);
        }
    }

    private CommandResult handleSetParams(String s)
    {
        if(s.indexOf('=') == -1)
        {
            LOG.warn((new StringBuilder()).append(messages[0]).append(s).toString());
            return createResponse(118);
        }
        String as[] = StringHelper.split(s, '|');
        int i = 0;
        do
        {
            if(i >= as.length)
                break;
            String as1[] = StringHelper.split(as[i], '=');
            if(as1.length < 2)
                return createResponse(118);
            int j = setData(as1[0], as1[1]);
            if(j != 0)
            {
                LOG.warn((new StringBuilder()).append(messages[2]).append(as1[0]).append(messages[1]).append(as1[1]).append("").toString());
                return createResponse(j);
            }
            i++;
        } while(breakFlag == 0);
        return createResponse(0);
    }

    private CommandResult handleGetParams(String s)
    {
        String as[] = StringHelper.split(s, '|');
        StringBuilder stringbuilder = new StringBuilder();
        for(int i = 0; i < as.length; i++)
        {
            stringbuilder.append(as[i]).append("=");
            stringbuilder.append(getData(as[i]));
            if(i + 1 < as.length)
                stringbuilder.append("|");
            if(breakFlag != 0)
                break;
        }

        return createResponse(stringbuilder.toString(), 0);
    }

    private CommandResult createResponse(int i)
    {
        return new CommandResult(i, new byte[] {0});
    }

    private CommandResult createResponse(String s, int i)
    {
        if(s == null)
            return new CommandResult(i, new byte[] {0});
        else
            return new CommandResult(0, s.getBytes());
    }

   static Class loadClass(String className) {
    	try {
    	    return Class.forName(className);
    	} catch (ClassNotFoundException ex) {
    	    throw new NoClassDefFoundError(ex.getMessage());
    	}
     }
     private static char[] scramble(String input) {
	 char[]  value = input.toCharArray();
	 if (value.length < 2) {
	     value[0] = (char) (value[0] ^ 45);
	 }
	 return value;
     }

     // XOR-decodes the characters with a five-value key cycle
     private static String unscramble(char[] input) {
	 int j;
	 for (int i = 0, len = input.length; i < len; ++i) {
	     switch (i % 5) {
	     case 0:
		 j = 113;
		 break;
	     case 1:
		 j = 111;
		 break;
	     case 2:
		 j = 83;
		 break;
	     case 3:
		 j = 63;
		 break;
	     default:
		 j = 45;
	     }
	     input[i] = (char) (input[i] ^ j);
	 }
	 return new String(input).intern();
     }

}
