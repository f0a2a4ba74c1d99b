package com.melmerix.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeTable one node ahead of what next() hands out, so remove() can delete the returned
 * node without losing the place.
 */
class NodeIterator implements Iterator {
	final NodeTable table;
	// node handed out by the next call to next()
	Node pendingNode;
	// node after pendingNode
	Node cursor;
	// node last returned by next(), removed by remove()
	Node lastNode;

	NodeIterator(NodeTable table) {
		this.table = table;
		cursor = table.head();
	}

	@Override
	public boolean hasNext() {
		if (pendingNode == null) {
			if ((pendingNode = cursor) == null) {
				return false;
			}
			// The cursor moves on here, before next() returns pendingNode, so it already points
			// past any node remove() later deletes.
			cursor = table.nextNode(cursor);
		}

		return true;
	}

	@Override
	public Object next() {
		// Repeated hasNext() calls do not advance, because pendingNode stays set until next()
		// consumes it.
		if (pendingNode == null && !hasNext()) {
			throw new NoSuchElementException();
		}
		lastNode = pendingNode;
		pendingNode = null;
		return lastNode.value;
	}

	@Override
	public void remove() {
		if (lastNode == null) {
			throw new IllegalStateException();
		}
		table.removeNode(lastNode);
	}
}
