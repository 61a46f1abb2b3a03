/*
 * Two-way ordering test on untyped objects; SortVector.sort only calls lessThan.
 */
package calsalio.engine;

/**
 * Ordering used by SortVector: "less" means ahead, i.e. sorted first.
 */
public interface Compare {
	boolean lessThan(Object lhs, Object rhs);
	boolean lessThanOrEqual(Object lhs, Object rhs);
}
