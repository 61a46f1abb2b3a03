/*
 * Adds an in-place sort to Vector that works directly on its backing array. The order is kept only
 * when sort is called, not while elements are added.
 */
package calsalio.engine;

import java.util.Vector;

/**
 * Vector that sorts itself ascending by its Compare (stable insertion sort; lists stay short).
 */
public class SortVector extends Vector {
	private Compare compare;

	public SortVector(Compare _compare) {
		compare = _compare;
	}

	public void sort() {
		for (int i = 1; i < elementCount; i++) {
			Object o = elementData[i];
			int j = i - 1;
			// Stops at the first element that o is not less than, so equal elements keep their
			// order.
			for (; j >= 0 && compare.lessThan(o, elementData[j]); j--)
				elementData[j + 1] = elementData[j];
			elementData[j + 1] = o;
		}
	}
}
