/*
 * Builds a new row holder when the list has no recycled view to reuse.
 */
package com.ralnenix.common.ui.list;

public interface ViewHolderFactory {
    ItemAdapter createViewHolder();
}
