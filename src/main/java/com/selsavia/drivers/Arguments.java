/*
 * Parses an array of "-name=value" strings into a Hashtable and answers lookups on it. The
 * constructor fills the map once, and the lookup methods only read it. The public string constants
 * are built once in the static initializer by passing each literal through scramble and then
 * unscramble. The loops stop early when CashlessDriver.breakFlag is non-zero.
 */
package com.selsavia.drivers;

import java.util.Hashtable;
import java.util.Map;

public class Arguments{

    public final static String
        BASE_IP;
    public final static String
        SERVICE_ID,
        SERVER_PORT;

    public final static String
        MULTICAST_IP,
        MULTICAST_PORT,
        MULTICAST_PKG_LEN;

    public final static String
        CALLBACK_ID;

    public final static String
        OUT_FOLDER,
        CONFIG_FOLDER;

    /**
     * Filled only by the constructor; a repeated name keeps the value of its last parsed
     * occurrence.
     */
    private final Map params;

    static {
        BASE_IP = unscramble(scramble(",J,8y'["));
        SERVICE_ID = unscramble(scramble("=N-+o-N 4b"));
        SERVER_PORT = unscramble(scramble("=N-+c<T/2t:"));
        MULTICAST_IP = unscramble(scramble("#^3)o-J,)y'["));
        MULTICAST_PORT = unscramble(scramble("#^3)o-J,)y>D-)"));
        MULTICAST_PKG_LEN = unscramble(scramble("#^3)o-J,)y>@8\"j+E"));
        CALLBACK_ID = unscramble(scramble("-J31d/H4\"o*"));
        OUT_FOLDER = unscramble(scramble("!^+\"`!G;8t"));
        CONFIG_FOLDER = unscramble(scramble("-D1;o)T92j*N-"));
    }
    public Arguments(String as[])
    {
        params = new Hashtable();
        for(int i = 0; i < as.length; i++)
        {
            // Elements that do not start with "-" are ignored.
            if(as[i].startsWith("-"))
            {
                // "<prefix>name=value": the name starts after the one-character prefix
                int j = as[i].indexOf('=');
                // Elements without '=' are skipped. The split is at the first '=', so "-a=b=c"
                // stores name "a" with value "b=c", and "-a=" stores an empty value.
                if(j != -1)
                {
                    String s = as[i].substring(1, j);
                    String s1 = as[i].substring(j + 1);
                    params.put(s, s1);
                }
            }
            // Checked after each element, so a non-zero flag stops parsing with the current
            // element already stored.
            if(CashlessDriver.breakFlag != 0)
                break;
        }

    }

    /**
     * Returns false at the first name missing from the map, and true for an empty array. A
     * non-zero breakFlag ends the loop and returns true without checking the remaining names.
     */
    public boolean hasArguments(String as[])
    {
        for(int i = 0; i < as.length; i++)
        {
            if(!params.containsKey(as[i]))
                return false;
            if(CashlessDriver.breakFlag != 0)
                break;
        }

        return true;
    }

    public boolean hasArgument(String s)
    {
        return params.containsKey(s);
    }

    /**
     * Falls back to s1 only when the name has no stored value.
     */
    public String get(String s, String s1)
    {
        String s2 = (String)params.get(s);
        if(s2 != null)
            return s2;
        else
            return s1;
    }

    public String get(String s)
    {
        return (String)params.get(s);
    }

    /**
     * Only a one-character input is changed, by XOR with 38; longer inputs come back as their
     * plain character array.
     */
    private static char[] scramble(String input) {
	char[]  value = input.toCharArray();
	if (value.length < 2) {
	    value[0] = (char) (value[0] ^ 38);
	}
	return value;
    }

    // XOR-decodes the characters with a five-value key cycle
    private static String unscramble(char[] input) {
	int j;
	for (int i = 0, len = input.length; i < len; ++i) {
	    // The key for index i is chosen by i % 5: index 7 gives 7 % 5 = 2 and key 127.
	    switch (i % 5) {
	    case 0:
		j = 110;
		break;
	    case 1:
		j = 11;
		break;
	    case 2:
		j = 127;
		break;
	    case 3:
		j = 125;
		break;
	    default:
		j = 38;
	    }
	    input[i] = (char) (input[i] ^ j);
	}
	return new String(input).intern();
    }

}
