/*
 * Mutable holder of a count, a limit and a BigDecimal total, read and written through static
 * methods that take the instance. The two setters return the value they store. total stays null
 * until setTotal is called.
 */
package com.selsavia.drivers.legacy;

import java.math.BigDecimal;

final class Totals {
	private int count;
	private int limit;
	private BigDecimal total;
	
	public Totals(int _count, int _limit) {
		count = _count;
		limit = _limit;
	}

	static int getLimit(Totals totals) {
		return totals.limit;
	}

	static int getCount(Totals totals) {
		return totals.count;
	}

	static BigDecimal getTotal(Totals totals) {
		return totals.total;
	}

	static int setLimit(Totals totals, int _limit) {
		totals.limit = _limit;
		return _limit;
	}

	static BigDecimal setTotal(Totals totals, BigDecimal _total) {
		totals.total = _total;
		return _total;
	}
	
}
