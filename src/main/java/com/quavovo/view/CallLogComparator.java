package com.quavovo.view;

import com.quavovo.model.TimedItem;

import java.util.Comparator;

/**通话记录的时间比较器**/
class CallLogComparator implements Comparator {

	/**引用的通话记录视图**/
	final CallLogView owner;
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByDate((TimedItem)lhs,(TimedItem)rhs);
	}
	
	CallLogComparator(CallLogView owner) {
		this.owner = owner;
	}
	
	 /**
     * 按照时间降序对通话记录进行排序，时间较晚的排在前面.
     *
     * @param lvoi the first log to be compared
     * @param rvoi the second log to be compared
     * @return 排序结果 a positive integer, zero, or a negative integer as the first argument is earlier
     *         than, equal to, or later than the second.
     */
    public int compareByDate(TimedItem lvoi, TimedItem rvoi) {
        Long date1 = lvoi.getTimestamp();
        Long date2 = rvoi.getTimestamp();
        return (date1 < date2 ? 1 : (date1 > date2 ? -1 : 0));
    }
}
