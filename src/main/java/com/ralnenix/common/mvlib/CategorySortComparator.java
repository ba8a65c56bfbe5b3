/*
 * Orders category or program rows by download count, highest first. At each comparison it reads
 * the owning fragment's isCategoryMode to decide which model both sides are cast to.
 */
package com.ralnenix.common.mvlib;

import java.util.Comparator;

final class CategorySortComparator implements Comparator {
    final CategoryFragment owner;

    CategorySortComparator(CategoryFragment fragment) {
        owner = fragment;
    }

    // Descending order of downSum
    @Override public final int compare(Object lhs, Object rhs) {
        int ret = 0;
        if (owner.isCategoryMode) {
            CategoryModel m1 = (CategoryModel)lhs;
            CategoryModel m2 = (CategoryModel)rhs;
            // Example: downSum 5 against 9 gives 1, so the row with 9 sorts first. Equal counts
            // give 0 and, because Collections.sort is stable, keep their reply order.
            ret = m1.downSum < m2.downSum ? 1 : (m1.downSum > m2.downSum ? -1 : 0);
        } else {
            ProgramModel p1 = (ProgramModel)lhs;
            ProgramModel p2 = (ProgramModel)rhs;
            ret = p1.downSum < p2.downSum ? 1 : (p1.downSum > p2.downSum ? -1 : 0);
        }
        return ret;
    }
}
