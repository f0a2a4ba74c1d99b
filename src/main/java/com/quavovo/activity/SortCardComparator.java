package com.quavovo.activity;

import com.quavovo.model.CardDetail;

import java.util.Comparator;

class SortCardComparator implements  Comparator{

	final SortCardActivity activity;

	SortCardComparator(SortCardActivity paramSortCardActivity)
	{
		this.activity = paramSortCardActivity;
	}

	public int compare(Object paramObject1, Object paramObject2)
	{
		return compareCards((CardDetail)paramObject1, (CardDetail)paramObject2);
	}

	// Newest first (modify time, else create time), then by word index
	public int compareCards(CardDetail cardDetail1, CardDetail cardDetail2)
	{
		int i;
		String str1 = cardDetail1.getWordIndex();
		long l1 = cardDetail1.getModifyTime();
		// A modify time of 0 falls back to the create time. Example: modify 0 with create 300
		// beats modify 200, so it sorts first.
		if (l1 == 0L)
			l1 = cardDetail1.getCreateTime();
		String str2 = cardDetail2.getWordIndex();
		long l2 = cardDetail2.getModifyTime();
		if (l2 == 0L)
			l2 = cardDetail2.getCreateTime();
		if (l1 > l2)
			i = -1;
		else if (l1 < l2)
			i = 1;
		else
			i = 0;
		// Equal times fall back to ascending word index.
		if (i == 0)
			i = str1.compareTo(str2);
		return i;
	}
}
