/*
 * Empty common base type for the database and network data providers.
 */
package com.quavovo.provider;

public class DataProvider {
}
