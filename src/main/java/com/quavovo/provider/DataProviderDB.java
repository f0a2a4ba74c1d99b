package com.quavovo.provider;

/**
 * 数据控制器<br>
 * 使用getData()来获取数据库中所存储的数据
 *
 */
public abstract class DataProviderDB extends DataProvider {

	
	/**
	 * 得到本地存储数据.
	 * 
	 * @return 本地存储数据，如果没有就是null
	 * 
	 */
	public abstract Object getData();

	
	/**
	 * 保存数据到本地数据库<br>
	 * 
	 * @return 错误码
	 */
	public abstract int putData(Object data);
	
	
}
