package com.quavovo.entity;

public class ContactItem implements java.io.Serializable {
}
