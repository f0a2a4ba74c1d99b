/*
 * Holds a group id, a remark and a config value to apply; only the config has a set default, 0.
 */
package com.quavovo.entity;

public class ModiConfig {

	public String sGroupId;
	public String sRemark;
	public int iConfig;
	
	public ModiConfig(){
		this.iConfig = 0;
	}
}
