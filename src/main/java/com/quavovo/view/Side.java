/*
 * Enum with two values, LEFT and RIGHT, for a horizontal side.
 */
package com.quavovo.view;

enum Side {
	LEFT, RIGHT,
}
