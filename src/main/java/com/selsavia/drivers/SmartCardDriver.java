/*
 * Base for smart card drivers. execCmd maps the five SCR command ids onto the abstract read,
 * write, cancel and last-data methods and wraps each answer in a CommandResult. getCategoryId pins
 * the category to SMARTCARD_ID. Command arguments are read positionally from the String array,
 * starting at index 2.
 */
package com.selsavia.drivers;

public abstract class SmartCardDriver extends com.selsavia.drivers.NewPOSDriver {

    public static final int SCR_READ_DATA = 1;

    public static final int SCR_WRITE_DATA = 2;

    public static final int SCR_ACCESS_LAST_DATA_READ = 3;

    public static final int SCR_ACCESS_LAST_DATA_WRITTEN = 4;

    public static final int SCR_CANCEL_OPERATION = 5;

    /**
     * Event codes reuse the numbers 1 to 8, overlapping the command ids, while the ERR codes start
     * at 100, above NewPOSDriver's 0 to 3.
     */
    public static final int EVT_SCR_DATA_READ = 1;

    public static final int EVT_SCR_DATA_WRITTEN = 2;

    public static final int EVT_SCR_OPERATOR_CANCELED = 3;

    public static final int EVT_SCR_READ_TIMEOUT = 4;

    public static final int EVT_SCR_WRITE_TIMEOUT = 5;

    public static final int EVT_SCR_CARD_REMOVED = 6;

    public static final int EVT_SCR_WRITE_ERROR = 7;

    public static final int EVT_SCR_READ_ERROR = 8;

    public static final int ERR_SCR_CARD_REMOVED = 100;

    public static final int ERR_SCR_OPERATOR_CANCELED = 101;

    final com.selsavia.drivers.CommandResult execCmd(int commandId, java.lang.String[] parameter) {
        int t = CashlessDriver.breakFlag;
        com.selsavia.drivers.CommandResult res;
        java.lang.String str;
        // When the shared flag is set, each case falls through to the next one.
        switch (commandId) {
            case SCR_READ_DATA:
                // Indexes 2 and 3 default to 0 when absent; for {"", "", "1", "16"} this calls
                // readData(1, 16), and its int return becomes the result code with an empty
                // payload.
                res = new com.selsavia.drivers.CommandResult(readData(getValueAsInt(parameter, 2, 0), getValueAsInt(parameter, 3, 0)), new byte[0]);
                if (t == 0) {
                    return res;
                }
            case SCR_WRITE_DATA:
                // Index 2 is the track, index 3 the data (empty string when absent) and index 4
                // the cursor; the int return becomes the code.
                res = new com.selsavia.drivers.CommandResult(writeData(getValueAsInt(parameter, 2, 0), getValueAsStr(parameter, 3, ""), getValueAsInt(parameter, 4, 0)), new byte[0]);
                if (t == 0) {
                    return res;
                }
            case SCR_ACCESS_LAST_DATA_READ:
                str = accessLastDataRead();
                // The code is 0 here; the string is encoded with the platform default charset, and
                // a null string yields a null payload rather than an empty one.
                res = new com.selsavia.drivers.CommandResult(0, str != null ? str.getBytes() : null);
                if (t == 0) {
                    return res;
                }
            case SCR_ACCESS_LAST_DATA_WRITTEN:
                str = accessLastDataWritten();
                res = new com.selsavia.drivers.CommandResult(0, str != null ? str.getBytes() : null);
                if (t == 0) {
                    return res;
                }
            case SCR_CANCEL_OPERATION:
                // cancelOperation's int return is passed through as the result code.
                res = new com.selsavia.drivers.CommandResult(cancelOperation(), new byte[0]);
                if (t == 0) {
                    return res;
                }
            default:
                // Any id outside 1 to 5 gets the shared FUNCTION_NOT_FOUND instance.
                res = FUNCTION_NOT_FOUND;
                return res;
        }
    }

    public final int getCategoryId() {
        return SMARTCARD_ID;
    }

    public abstract int readData(int track, int data);

    public abstract int writeData(int track, java.lang.String data, int cursor);

    public abstract int cancelOperation();

    public abstract java.lang.String accessLastDataRead();

    public abstract java.lang.String accessLastDataWritten();

    public abstract int getLastError();
}
