/*
 * Holds one event's type, value and an optional amount, reached through static accessors that take
 * the instance as their first argument.
 */
package com.selsavia.drivers.legacy;

import java.math.BigDecimal;

final class EventData
{
    private int type;
    private int value;
    /**
     * Stays null unless setAmount is called, because the constructor sets only type and value.
     */
    private BigDecimal amount;
    
    public EventData(final int type, final int value) {
        super();
        this.type = type;
        this.value = value;
    }
    
    static int getValue(final EventData event) {
        return event.value;
    }
    
    static int getType(final EventData event) {
        return event.type;
    }
    
    static BigDecimal getAmount(final EventData event) {
        return event.amount;
    }
    
    /**
     * Both setters return the value they store, so a call can be used as an expression.
     */
    static int setValue(final EventData event, final int value) {
        event.value = value;
        return value;
    }
    
    static BigDecimal setAmount(final EventData event, final BigDecimal amount) {
        event.amount = amount;
        return amount;
    }
}
