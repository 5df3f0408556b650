/*
 * Abstract customer-display driver whose subclasses implement showing and clearing text. execCmd
 * turns a command code and a string argument array into one of those calls.
 */
package com.selsavia.drivers;

public abstract class CustomerDisplayDriver extends NewPOSDriver
{
    public static final int CD_DISPLAY_TEXT = 1;
    public static final int CD_DISPLAY_TEXT_AT = 2;
    public static final int CD_CLEAR_TEXT = 3;

    public abstract int displayText(String s);

    public abstract int displayTextAt(int i, int j, String s);

    public abstract int clearText();

    public final int getCategoryId()
    {
        return 0;
    }

    /**
     * Text comes from as[2]. For CD_DISPLAY_TEXT_AT, the two ints come from as[3] and as[4] via
     * getValueAsInt with 0 as its fallback argument. Each result carries the method's return value
     * as status and an empty payload.
     */
    CommandResult execCmd(int i, String as[])
    {
        switch(i)
        {
        default:
            return FUNCTION_NOT_FOUND;

        case 1: // '\001'
            return new CommandResult(displayText(as[2]), new byte[0]);

        case 2: // '\002'
            return new CommandResult(displayTextAt(getValueAsInt(as, 3, 0), getValueAsInt(as, 4, 0), as[2]), new byte[0]);

        case 3: // '\003'
            return new CommandResult(clearText(), new byte[0]);
        }
    }
}
