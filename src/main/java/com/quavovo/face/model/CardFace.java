/*
 * Serializable type with no fields or methods, so instances hold no data.
 */
package com.quavovo.face.model;

public class CardFace implements java.io.Serializable {
}
