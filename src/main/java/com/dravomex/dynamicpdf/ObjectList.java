/*
 * A growable array of IndirectObject entries, where count tracks how many leading slots are in
 * use. add doubles the capacity when the array is full, remove rebuilds a shorter array without
 * the first match, and copy duplicates both the array and the count.
 */
package com.dravomex.dynamicpdf;

public class ObjectList {

	private IndirectObject[] items = null;

	private int count = 0;

	public ObjectList() {
		items = new IndirectObject[1];
	}

	public ObjectList(int count) {
		items = new IndirectObject[count];
	}

	public IndirectObject getItem(int index) {
		return items[index];
	}

	public void add(IndirectObject value) {
		if (count == items.length) {
			// Capacity grows 1, 2, 4, 8; a zero-length array from ObjectList(0) grows to 1.
			IndirectObject[] temp = new IndirectObject[items.length == 0 ? 1 : items.length * 2];
			System.arraycopy(items, 0, temp, 0, items.length);
			items = temp;
		}
		items[count++] = value;
	}

	public void setItems(IndirectObject[] items) {
		this.items = items;
	}

	public IndirectObject[] getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public void remove(IndirectObject value) {
		int state = Enums.state;
		IndirectObject[] remaining;
		int i = 0;
		if (state == 0 && i >= count) {
			return;
		}
		do {
			if (items[i].equals(value)) {
				items[i] = null;
				remaining = new IndirectObject[items.length - 1];
				System.arraycopy(items, 0, remaining, 0, i);
				if (i + 1 <= remaining.length) {
					System.arraycopy(items, i + 1, remaining, i, count - (i + 1));
				}
				items = remaining;
				count--;
				if (state == 0) {
					break;
				}
			}
		} while (++i < count);
	}

	public ObjectList copy() {
		// The clone gets its own array but shares the element references.
		ObjectList clone = new ObjectList(this.getItems().length);
		clone.count = count;
		System.arraycopy(items, 0, clone.getItems(), 0, items.length);
		return clone;
	}

}
