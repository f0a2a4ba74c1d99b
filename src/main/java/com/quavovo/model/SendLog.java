/*
 * Extends the send-log entity with public fields that record one request or response, told apart
 * by iType.
 */
package com.quavovo.model;

import com.quavovo.entity.EntitySendLog;

/**
 * 跟服务器通信的详细情况日志
 *
 */
public class SendLog extends EntitySendLog{
	public int iType=0;									//0表示发送请求，1表示收到响应
	public String s101="";									//响应的IP
	public String s102="";									//响应时间（毫秒）
	public String sA101="";									//命令路由
	public String sA102="";									//行命令
}
