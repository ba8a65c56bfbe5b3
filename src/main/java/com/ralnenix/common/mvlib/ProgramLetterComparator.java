/*
 * Orders programs by the uppercase first letter of pindex, treating an empty or non-letter pindex
 * as "#" and placing that group after all letters.
 */
package com.ralnenix.common.mvlib;

import android.text.TextUtils;

import java.util.Comparator;

public final class ProgramLetterComparator
  implements Comparator
{
  final LetterIndexFragment fragment;
  
  public ProgramLetterComparator(LetterIndexFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final int compare(Object first, Object second)
  {
    ProgramModel firstModel = (ProgramModel)first;
    ProgramModel secondModel = (ProgramModel)second;
    String firstLetter;
    if ((!TextUtils.isEmpty(firstModel.pindex)) && (firstModel.pindex.substring(0, 1).toUpperCase().matches("[A-Z]"))) {
      firstLetter = firstModel.pindex.substring(0, 1).toUpperCase();
    } else {
      firstLetter = "#";
    }
    String secondLetter;
    if ((!TextUtils.isEmpty(secondModel.pindex)) && (secondModel.pindex.substring(0, 1).toUpperCase().matches("[A-Z]"))) {
      secondLetter = secondModel.pindex.substring(0, 1).toUpperCase();
    } else {
      secondLetter = "#";
    }
    // Equal initials return 0, so Collections.sort keeps their incoming order. Otherwise a "#" on
    // the right gives -1 and a "#" on the left gives 1, e.g. "B" against "#" is -1; two letters
    // use compareTo, so "C" against "A" is positive.
    if (firstLetter.equals(secondLetter)) {
      return 0;
    }
    // entries without a leading letter go to the end
    return !firstLetter.equals("@") && !secondLetter.equals("#")
        ? !firstLetter.equals("#") && !secondLetter.equals("@") ? firstLetter.compareTo(secondLetter) : 1
        : -1;
  }
}
