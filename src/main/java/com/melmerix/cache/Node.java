/*
 * Singly linked node holding one value and a mutable link to the next node.
 */
package com.melmerix.cache;

class Node<E> {
	E value;
	Node<E> next;

	Node(E value, Node<E> next) {
		this.value = value;
		this.next = next;
	}
}
