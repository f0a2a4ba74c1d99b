package com.quavovo.view;

import com.quavovo.model.UserAccount;

import java.util.Comparator;

/**联系人姓名比较器**/
class ContactNameComparator implements Comparator {
	
	/**联系人视图**/
	final ContactView owner;
	
	/**
	 * Instantiates a new contact name comparator.
	 *
	 * @param owner 联系人视图
	 */
	ContactNameComparator(ContactView owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {		
		return compareByName((UserAccount)lhs,(UserAccount)rhs);
	}	
	
    /**
     * 按照名字的字符串大小进行比较，字符串比较忽略大小写</br>
     *
     * @param lvoi 第一个联系人
     * @param rvoi 第二个联系人
     * @return 比较结果，当lvoi的名字大于rvoi的名字时，返回正数。当lvoi的名字等于rvoi的名字时，返回0。当lvoi的名字小于rvoi的名字时，返回负数
     */
	public int compareByName(UserAccount lvoi, UserAccount rvoi) {
		return lvoi.getToken().compareToIgnoreCase(rvoi.getToken());
	}
	
}
