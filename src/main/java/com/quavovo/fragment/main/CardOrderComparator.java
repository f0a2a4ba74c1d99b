/*
 * Orders RequestOptions by their getTimeout value, smallest first.
 */
package com.quavovo.fragment.main;

import com.quavovo.model.RequestOptions;

import java.util.Comparator;

class CardOrderComparator implements Comparator<RequestOptions>{
	final MipianFragment owner;

	CardOrderComparator(final MipianFragment owner) {
		this.owner = owner;
	}
    @Override
    public int compare(RequestOptions o1, RequestOptions o2) {
      
        return compareByGroup(o1, o2);
    }
    
    
    public int compareByGroup(RequestOptions o1, RequestOptions o2) {
    	int pos1 = o1.getTimeout();
    	int pos2 = o2.getTimeout();
    	// The three-way compare avoids subtraction overflow: 3 vs 7 gives -1, 7 vs 3 gives 1, and
    	// equal values give 0.
    	return pos1 > pos2 ? 1 : (pos1 < pos2 ? -1 : 0);
    }
}
