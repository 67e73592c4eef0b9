/*
 * Subclasses FileProvider with no changes, so it acts exactly like FileProvider under its own
 * class name.
 */
package com.solsaza.yixue.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
