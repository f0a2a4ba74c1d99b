package com.manager.task.constant;

/**
 * Intent extra key under which a page's address is handed to the web view screens.
 */
public class UrlConstant {
    public static String tagURL = "url";
}
