/*
 * Growable int array. push doubles the capacity when full, starting from 8, so the 9th value grows
 * it to 16.
 */
package com.quavovo.model;

public class IntList {
	private int[] data = new int[8];
	private int size = 0;

	public void push(int value) {
		if (data.length == size) {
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
	 * Reuses the given array when it is large enough; otherwise it returns a new one sized to fit.
	 */
	public int[] toArray(int[] array) {
		if (array == null) {
			array = new int[size];
		} else if (array.length < size) {
			array = new int[size];
		}

		System.arraycopy(data, 0, array, 0, size);

		return array;
	}
}
