/*
 * A class with no fields or methods beyond the default constructor.
 */
package com.bytedance.bdtracker;

public class LoadResult {
}
