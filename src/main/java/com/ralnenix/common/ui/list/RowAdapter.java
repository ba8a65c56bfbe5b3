/*
 * Packs PullRefreshList's flat items list into rows of owner.columns cells, with an optional first
 * row holding only item 0 at full width. New rows get cells from the owner's viewHolderFactory, or
 * the default holder, and a divider anchored below the first cell. Recycled rows are looked up
 * through the view tag. Every call re-binds each cell, sizes it, and hides cells past the end.
 * Cell clicks resolve back to the item through the ItemAdapter tag and its stored position.
 */
package com.ralnenix.common.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.karaoke.utils.AppUtils;

// adapts the owner's items into rows of cells
public final class RowAdapter extends BaseAdapter implements View.OnClickListener {
	final PullRefreshList owner;

	public RowAdapter(PullRefreshList list) {
		this.owner = list;
	}

	@Override
	public final int getCount() {
		if (owner.items == null || owner.items.size() == 0) {
			return 0;
		}
		if (owner.hasHeader) {
			// Ceiling division of the non-header items, plus one header row; e.g. 7 items, 2
			// columns: (6 + 1) / 2 + 1 = 4 rows.
			return (owner.items.size() - 1 + (owner.columns - 1)) / owner.columns
					+ 1; // offset for extra title row
		} else {
			// Ceiling division; e.g. 7 items, 2 columns: (7 + 1) / 2 = 4 rows, the last one half
			// full.
			return (owner.items.size() + (owner.columns - 1)) / owner.columns;
		}
	}

	@Override
	public final Object getItem(int p) {
		return null;
	}

	@Override
	public final long getItemId(int p) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int itemIndex; // the index of the first item in this row
		if (!owner.hasHeader) {
			itemIndex = position * owner.columns;
		} else {
			if (position == 0) {
				itemIndex = 0;
			} else {
				// Example with a header and 2 columns: row 3 starts at 1 + 2 * 2 = 5.
				itemIndex = 1 + (position - 1) * owner.columns; // the header row holds only one item
			}
		}

		int screenWidth = AppUtils.getScreenWidth(owner.getContext());
		final GridRow row;
		if (convertView == null) {
			row = new GridRow(owner, owner.getContext());
			// Cell count is fixed when a row is built, so columns must not change once rows exist,
			// since recycled rows are reused with their old array.
			row.cells = new ItemViewBase[owner.columns];
			for (int i = 0; i < owner.columns; ++i) {
				if (itemIndex +i < owner.items.size()) {
					owner.items.get((itemIndex + i));
				}

				// always prefer pluggable item-handler
				if (owner.viewHolderFactory != null) {
					row.cells[i] = (ItemViewBase) owner.viewHolderFactory
							.createViewHolder();
				}
				if (row.cells[i] == null) {
					row.cells[i] = (ItemViewBase) owner.createDefaultHolder();
				}

				// unique id per cell; the first one anchors the divider
				row.cells[i].setId((position + 1) * 100 + i);
				row.addChildWidget((ListBindable) row.cells[i]);
				// Click handling is wired only when a row is created, so a listener set after rows
				// exist does not reach them.
				if (owner.itemClickListener != null) {
					row.cells[i].setOnClickListener2(this);
				}
			}
			
			// divider below the row
			row.divider = new MaskView(owner.getContext());
			row.divider.setMargins(0, 0, -1, owner.spacing);// (left, top, width,
			// height)
			row.addChildWithRuleAndAnchor(row.divider, -1, 3, row.cells[0].getId());

			convertView = row.getView();
			convertView.setTag(row);
			row.setMargins(0, 0, -1, -2);
		} else {
			row = (GridRow) convertView.getTag();
		}

		// refresh
		if (position == 0 && owner.hasHeader) {
			row.cells[0].setVisible(true);// reset visibility
			row.cells[0].position = 0;
			row.cells[0].bind(owner.items.get(0), true, screenWidth);
			row.cells[0].setMargins(0, 0, screenWidth, -2);
			for (int i = 1; i < owner.columns; ++i) {
				row.cells[i].setVisible(false);
			}
		} else {
			// Example: screen 1080, spacing 30, 3 columns gives w = (1080 - 60) / 3 = 340, so
			// cells start at x = 0, 370 and 740.
			int w = (screenWidth - owner.spacing * (owner.columns - 1)) / owner.columns;
			Object m;
			for (int i = 0; i < owner.columns; ++i) {
				if (itemIndex + i < owner.items.size()) {
					m = owner.items.get((itemIndex + i));
					row.cells[i].setVisible(true);
					row.cells[i].position = itemIndex+i;
					row.cells[i].bind(m, false, w);
					if (i < owner.columns - 1) {
						row.cells[i].setMargins((owner.spacing + w) * i, 0, w, -2);
					} else {
						// The last cell is pinned to the right edge so any remainder from the
						// integer division lands in the gap before it.
						row.cells[i].setMargins(screenWidth - w, 0, w, -2);
					}
				} else {
					row.cells[i].setVisible(false);
				}
			}
		}
		return convertView;
	}
	
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// ItemAdapter sets each cell view's tag to the cell itself, which is how the clicked item
		// and its position are recovered.
		if (tag instanceof ItemViewBase) {
			ItemViewBase t = (ItemViewBase) tag;
			if (owner.itemClickListener != null) {
				owner.itemClickListener.onItemClick2(owner, owner.items, t.position, t);
			}
		}
	}
}
