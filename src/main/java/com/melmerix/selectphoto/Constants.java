/*
 * An empty final class with no members.
 */
package com.melmerix.selectphoto;

public final class Constants {
}
