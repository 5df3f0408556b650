/*
 * Declares what a fiscal printer driver must provide on top of NewPOSDriver: receipt and
 * non-fiscal printing, reports, VAT and header/trailer setup, error and state queries, and a long
 * list of capability checks. It also defines the numeric command ids this family uses. Because
 * getCategoryId is not implemented here, a concrete subclass must supply it along with init,
 * claim, release, close and every abstract method below. No method here tracks state or checks
 * call order, so begin/end pairing and any sequencing are left entirely to the implementation.
 */
package com.selsavia.drivers;

public abstract class FiscalPrinterDriver extends com.selsavia.drivers.NewPOSDriver {

    /**
     * Fiscal printer command ids run consecutively from 20001 up to 20025, far from
     * SmartCardDriver's ids 1 to 5 and from the 0 to 3 category ids.
     */
    public static final int CMD_PRINTER_PRINT_RECEIPT_BEGIN = 20001;

    public static final int CMD_PRINTER_PRINT_RECEIPT_ITEM = 20002;

    public static final int CMD_PRINTER_SET_POS_ID = 20003;

    public static final int CMD_PRINTER_PRINT_RECEIPT_VOID_ITEM = 20004;

    public static final int CMD_PRINTER_PRINT_RECEIPT_VOID_COUPON = 20005;

    public static final int CMD_PRINTER_PRINT_RECEIPT_END = 20006;

    public static final int CMD_PRINTER_IS_READY = 20007;

    public static final int CMD_PRINTER_PROCESS_ITEMS = 20008;

    public static final int CMD_PRINTER_DIRECT_IO = 20009;

    public static final int CMD_PRINTER_GET_INFO = 20010;

    public static final int CMD_PRINTER_GET_CURRENT_GT = 20011;

    public static final int CMD_PRINTER_GET_CURRENT_VOIDED_RECEIPTS_AMOUNT = 20012;

    public static final int CMD_PRINTER_SET_DATETIME = 20013;

    public static final int CMD_PRINTER_GET_CURRENT_COUPON = 20014;

    public static final int CMD_PRINTER_PRINT_BANK_CHECK = 20015;

    public static final int CMD_PRINTER_BEGIN_OF_DAY = 20016;

    public static final int CMD_PRINTER_PRINT_SKIM = 20017;

    public static final int CMD_PRINTER_PRINT_OPERATOR_SHIFT = 20018;

    public static final int CMD_PRINTER_PRINT_Z_REPORT = 20019;

    public static final int CMD_PRINTER_PRINT_MEMORY_DUMP = 20020;

    public static final int CMD_PRINTER_PRINT_MEMORY_X = 20021;

    public static final int CMD_PRINTER_SHUTDOWN = 20022;

    public static final int CMD_PRINTER_GET_DAYLIGHT_SAVINGS = 20023;

    public static final int CMD_PRINTER_GET_PRINTER_VOIDED = 20024;

    public static final int CMD_PRINTER_GET_JOB_STATUS = 20025;

    final com.selsavia.drivers.CommandResult execCmd(int arg0, java.lang.String[] arg1) {
        return null;
    }

    public abstract void getDate(java.lang.String[] arg0);

    public abstract void setDate(java.lang.String arg0);

    public abstract void resetPrinter();

    public abstract int getErrorLevel();

    public abstract int getErrorOutID();

    public abstract int getErrorState();

    public abstract java.lang.String getErrorString();

    public abstract int getPrinterState();

    /**
     * beginFiscalDocument/endFiscalDocument, beginNonFiscal/endNonFiscal and
     * beginFiscalReceipt/endFiscalReceipt come as pairs, but nothing here enforces that an end
     * follows its begin.
     */
    public abstract void beginFiscalDocument(int arg0);

    public abstract void endFiscalDocument();

    public abstract void printFiscalDocumentLine(java.lang.String arg0);

    public abstract void beginNonFiscal();

    public abstract void endNonFiscal();

    public abstract void printNormal(int arg0, java.lang.String arg1);

    /**
     * Amounts in this and the other printRec methods are passed as long values, not BigDecimal as
     * NewPOSDriver.getValueAsBigDecimal produces, so callers must convert before calling.
     */
    public abstract void printRecItem(java.lang.String arg0, long arg1, int arg2, int arg3, long arg4, java.lang.String arg5);

    public abstract void printRecItemAdjustment(int arg0, java.lang.String arg1, long arg2, int arg3);

    public abstract void printRecMessage(java.lang.String arg0);

    public abstract void printRecNotPaid(java.lang.String arg0, long arg1);

    public abstract void printRecRefund(java.lang.String arg0, long arg1, int arg2);

    public abstract void printRecSubtotal(long arg0);

    public abstract void printRecSubtotalAdjustment(int arg0, java.lang.String arg1, long arg2);

    public abstract void printRecTotal(long arg0, long arg1, java.lang.String arg2);

    public abstract void printRecVoid(java.lang.String arg0);

    /**
     * Takes the same first five parameter types as printRecItem plus an adjustment type, so a void
     * can mirror the item it cancels.
     */
    public abstract void printRecVoidItem(java.lang.String arg0, long arg1, int arg2, int arg3, long arg4, int adjustmentType);

    public abstract void getVatEntry(int arg0, int arg1, int[] arg2);

    public abstract void setVatTable();

    public abstract void setVatValue(int arg0, java.lang.String arg1);

    public abstract void printXReport();

    public abstract void printReport(int arg0, java.lang.String arg1, java.lang.String arg2);

    public abstract void printZReport();

    public abstract void setHeaderLine(int arg0, java.lang.String arg1, boolean arg2);

    public abstract void setPOSID(java.lang.String arg0, java.lang.String arg1);

    public abstract void setStoreFiscalID(java.lang.String arg0);

    public abstract void setTrailerLine(int arg0, java.lang.String arg1, boolean arg2);

    /**
     * Array parameters are mutable, so an implementation can write results into them; this
     * declaration does not say which ones it fills.
     */
    public abstract void getData(int arg0, int[] arg1, java.lang.String[] arg2);

    public abstract void beginFiscalReceipt(boolean arg0);

    public abstract void endFiscalReceipt(boolean arg0);

    public abstract void printRecCash(long arg0);

    /**
     * Every getCap method is abstract with no default answer, so each concrete driver has to
     * decide on each capability explicitly.
     */
    public abstract boolean getCapFiscalReceiptType();

    public abstract boolean getCapOnlyVoidLastItem();

    /**
     * Non-abstract with an empty body, so subclasses need not override it and a call does nothing
     * unless they do.
     */
    public void setFiscalReceiptType(int val) {

    }

    public abstract boolean getCapSubAmountAdjustment();

    public abstract boolean getCapSubPercentAdjustment();

    public abstract boolean getCapXReport();

    /**
     * The asynchronous-mode flag is read and written through this abstract pair; where the value
     * is stored is up to the subclass.
     */
    public abstract boolean getAsyncMode();

    public abstract void setAsyncMode(boolean arg0);

    public abstract boolean getDayOpened();

    public abstract void directIO(int arg0, int[] arg1, java.lang.Object arg2);

    public abstract boolean getCapSetPOSID();

    public abstract boolean getCapSetStoreFiscalID();

    public abstract boolean getCapSetVatTable();

    public abstract boolean getCapNonFiscalMode();

    public abstract boolean getCapReceiptNotPaid();

    public abstract boolean getCapHasVatTable();

    public abstract boolean getCapAdditionalLines();

    public abstract boolean getCapCheckTotal();
}
