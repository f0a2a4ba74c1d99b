package com.quavovo.model;

public class IntList {
	private int[] data = new int[8];
	private int size = 0;

	public void push(int value) {
		if (data.length == size) {
			// Capacity doubles when full, for example 8, then 16, then 32.
			int[] newData = new int[size * 2];
			System.arraycopy(data, 0, newData, 0, size);
			data = newData;
		}
		data[size++] = value;
	}

	public int getSize() {
		return size;
	}

	/**
	 * A given array is reused if large enough, and slots past size keep their old values.
	 */
	public int[] toArray(int[] a) {
		if (a == null) {
			a = new int[size];
		} else if (a.length < size) {
			a = new int[size];
		}

		System.arraycopy(data, 0, a, 0, size);

		return a;
	}
}
