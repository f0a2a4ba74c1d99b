package com.manager.task.constant;

/**
 * 参数key
 */
public class ExtendedParamKeys extends ParamKeys {

}
