/*
 * Orders noble models by ascending grade. Equal grades and any null argument compare as 0. For
 * example, grades 6 and 3 give 1, so the grade-3 entry sorts first.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYNoblesModel;

import java.util.Comparator;

final class NobleLevelComparator implements Comparator {
    final NobleListFragment fragment;

    NobleLevelComparator(NobleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object x, Object y) {
        int result = 0;
        if (x != null && y != null) {
            IYYNoblesModel first = (IYYNoblesModel) x;
            IYYNoblesModel second = (IYYNoblesModel) y;
            if (first.getGrade() > second.getGrade()) {
                result = 1;
            } else if (first.getGrade() < second.getGrade()) {
                result = -1;
            }
        }
        return result;
    }
}
