/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.quavovo.entity;

public class QRCodeConfirmData implements java.io.Serializable {
}
