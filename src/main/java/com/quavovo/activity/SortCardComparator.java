/*
 * Orders CardDetail objects for SortCardActivity through a raw Comparator that casts both
 * arguments to CardDetail.
 */
package com.quavovo.activity;

import com.quavovo.model.CardDetail;

import java.util.Comparator;

class SortCardComparator implements  Comparator{

	final SortCardActivity activity;

	SortCardComparator(SortCardActivity activity)
	{
		this.activity = activity;
	}

	public int compare(Object o1, Object o2)
	{
		return compareCards((CardDetail)o1, (CardDetail)o2);
	}

	// Newest first (modify time, else create time), then by word index
	public int compareCards(CardDetail cardDetail1, CardDetail cardDetail2)
	{
		int result;
		String wordIndex1 = cardDetail1.getWordIndex();
		long time1 = cardDetail1.getModifyTime();
		if (time1 == 0L)
			time1 = cardDetail1.getCreateTime();
		String wordIndex2 = cardDetail2.getWordIndex();
		long time2 = cardDetail2.getModifyTime();
		if (time2 == 0L)
			time2 = cardDetail2.getCreateTime();
		// Explicit comparisons avoid subtracting longs into an int. Example: modify times 0 and 0
		// with create times 100 and 200 give 1, so the second card sorts first.
		if (time1 > time2)
			result = -1;
		else if (time1 < time2)
			result = 1;
		else
			result = 0;
		// Only equal effective times reach this step, which then orders by wordIndex with
		// String.compareTo.
		if (result == 0)
			result = wordIndex1.compareTo(wordIndex2);
		return result;
	}
}
