/*
 * Treats a null collection and an empty one the same: both count as empty.
 */
package com.example.ymt.util;

import java.util.Collection;

public class ListUtil {
    public static boolean isEmpty(Collection collection) {
        if (collection == null) {
            return true;
        }
        if (collection.size() == 0) {
            return true;
        }
        return false;
    }
}
