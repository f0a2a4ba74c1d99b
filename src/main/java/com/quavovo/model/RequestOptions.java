/*
 * Serializable request descriptor with plain getters and setters. name, url, header and body
 * default to empty strings, priority and status to 0, retryCount to 3 and timeout to 10000.
 * startTime, endTime, index and offset default to -1. The setters store values as given, with no
 * range checks.
 */
package com.quavovo.model;

import java.io.Serializable;

/**
 * 网络访问队列或缓存的广播数据
 * 
 */
public class RequestOptions implements Serializable{
	/** 请求名称 */
	private String name = "";
	/** 请求路径 */
	private String url = "";
	/** 优先级 */
	private int priority = 0; 
	/** 错误重试 */
	private int retryCount = 3; 
	/** 当前状态 */
	private int status = 0; 
	/** 请求头 */
	private String header = "";
	/** 报文 */
	private String body = "";   
	/** 请求时限 */
	private int timeout = 10000;
	/** 请求开始时间戳 */
	private long startTime = -1; 
	/** 最后执行时间戳 */
	private long endTime = -1;   
	/** 记录ID */
	private int index = -1;
	/** 消息偏移量 */
	private int offset = -1;  
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getRetryCount() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public String getHeader() {
		return header;
	}
	
	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
