/*
 * Tree node whose members list holds child Department objects and stays null until assigned. type
 * takes TYPE_CARD or TYPE_DEPART, and iStatus starts at STATUS_CANT_EXCHANG.
 */
package com.quavovo.entity;

import java.util.ArrayList;

public class Department {
    public static final int TYPE_CARD   = 0;
    public static final int TYPE_DEPART = 1;

    public static final int STATUS_CANT_EXCHANG = 0;
    public static final int STATUS_CAN_EXCHANG = 1;
    public int iStatus = STATUS_CANT_EXCHANG;
    public int type;
    public int count;
    public ArrayList<Department> members;
    public String departid;
    public String departname;
}
