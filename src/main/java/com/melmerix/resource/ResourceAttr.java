/*
 * Final class with no members.
 */
package com.melmerix.resource;

public final class ResourceAttr {
}
