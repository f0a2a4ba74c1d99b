package com.melmerix.cache;

/**
 * A singly linked table of nodes, walked by NodeIterator.
 */
class NodeTable<E> {

	private Node<E> head;

	Node<E> head() {
		return head;
	}

	Node<E> nextNode(Node<E> node) {
		return node.next;
	}

	/** Adds a value at the front. */
	void add(E value) {
		head = new Node<E>(value, head);
	}

	void removeNode(Node<E> node) {
		if (head == node) {
			head = node.next;
			return;
		}
		for (Node<E> n = head; n != null; n = n.next) {
			if (n.next == node) {
				n.next = node.next;
				return;
			}
		}
	}
}
