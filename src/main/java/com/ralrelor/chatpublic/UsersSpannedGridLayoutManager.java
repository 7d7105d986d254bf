package com.ralrelor.chatpublic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of spanCount columns whose row height is the column width divided by aspectRatio;
 * items may span several columns and rows. Attached children stay in adapter order from
 * firstPosition, so a child's index is its position minus firstPosition.
 */
public class UsersSpannedGridLayoutManager extends RecyclerView.LayoutManager {

	public interface SpanSizeLookup {

	}

	private static class SpanSize {
		private static final SpanSize SINGLE = new SpanSize(1, 1);

		int columnSpan;
		int rowSpan;

		SpanSize(int columnSpan, int rowSpan) {
			this.columnSpan = columnSpan;
			this.rowSpan = rowSpan;
		}
	}

	/**
	 * rowSpan and columnSpan are written after each layout and read back in pass #1 for items
	 * whose adapter position no longer exists.
	 */
	public static class LayoutParams extends RecyclerView.LayoutParams {
		// Current layout param values
		public int rowSpan;
		public int columnSpan;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private SpanSizeLookup spanSizeLookup;

	private int spanCount = 1;

	private float aspectRatio = 1f;

	private int cellSize; // Size of each individual cell
	private int rowCount; // Number of rows
	private SparseArray<SpanPosition> cellSpans; // Positions of all adapter items

	private List<Integer> rowStarts; // Index of the first item of each row

	private int firstRow;
	private int lastRow;

	private int firstPosition;
	private int lastPosition;

	// Column x coordinate offset
	private int[] columnOffsets;

	private final Rect decorRect = new Rect();

	private boolean pendingScroll;
	private int pendingPosition;

	public UsersSpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int spanCount, float aspectRatio) {
		super();
		this.spanSizeLookup = spanSizeLookup;
		this.spanCount = spanCount;
		this.aspectRatio = aspectRatio;
		setAutoMeasureEnabled(true);
	}

	/**
	 * Creates the layout manager from the provided XML attributes.
	 */
	@Keep
	public UsersSpannedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Index 2 is the span count (default 1), index 1 the "width:height" aspect string, index 0
		// the orientation.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpannedGridLayoutManager, defStyleAttr, defStyleRes);
		spanCount = a.getInt(2, 1);
		final String aspectRatio = a.getString(1);
		if (aspectRatio != null) {
			final int colon = aspectRatio.indexOf(':');
			// The colon must exist and not be last; "16:9" gives aspectRatio 1.78, so a 360 px
			// column gets cells 202 px tall.
			if (colon >= 0 && colon < aspectRatio.length() - 1) {
				final String numerator = aspectRatio.substring(0, colon);
				final String denominator = aspectRatio.substring(colon + 1);
				if (numerator.length() > 0 && denominator.length() > 0) {
					final float numeratorValue;
					final float denominatorValue;
					try {
						numeratorValue = Float.parseFloat(numerator);
						denominatorValue = Float.parseFloat(denominator);
					} catch (NumberFormatException e) {
						throw new IllegalArgumentException("Could not parse aspect ratio: '" + aspectRatio + "'");
					}
					if (numeratorValue > 0 && denominatorValue > 0) {
						this.aspectRatio = Math.abs(numeratorValue / denominatorValue);
						// The orientation attribute is read but not used
						a.getInt(0, 1);
						a.recycle();
						setAutoMeasureEnabled(true);
						return;
					}
				}
			}
		}
		// Reached when the attribute is absent, has no colon, has an empty side or has a part not
		// above zero.
		throw new IllegalArgumentException("Could not parse aspect ratio: '" + aspectRatio + "'");
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return true;
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		return new LayoutParams(c, attrs);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return lp instanceof ViewGroup.MarginLayoutParams
				? new LayoutParams((ViewGroup.MarginLayoutParams) lp)
				: new LayoutParams(lp);
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Appends only when row is the next unrecorded row, so a row already reserved by a taller item
	 * keeps the start of the row where that item began.
	 */
	private void addRowStart(int row, int position) {
		if (getRowCount() < row + 1) {
			rowStarts.add(position);
		}
	}

	public int getRowStart(int row) {
		return rowStarts.get(row);
	}

	/**
	 * Rows covered by a multi-row item repeat the start of the row it began in and are skipped.
	 * For rowStarts [0, 0, 3, 3], row 0 gives 2; the result is getRowCount() when no later row has
	 * a new start.
	 */
	private int nextRowStart(int row) {
		int pos = getRowStart(row);
		int next = row;

		while (++next < getRowCount() && getRowStart(next) == pos) {
		}

		return next;
	}

	/**
	 * Last adapter position in the block beginning at row: one before the next distinct start,
	 * else the last item. With [0, 0, 3, 3], row 0 ends at 2.
	 */
	public int getRowEnd(int row, RecyclerView.State state) {
		int nextRow = nextRowStart(row);
		return nextRowStart(row) != getRowCount() ? getRowStart(nextRow) - 1 : state.getItemCount() - 1;
	}

	public int getRowOf(int position) {
		return position >= 0 && position < cellSpans.size() ? cellSpans.get(position).row : -1;
	}

	public int getRowCount() {
		return rowStarts.size();
	}

	private void onLayoutDone() {

	}

	/**
	 * cellSpans and rowStarts stay null until the next onLayoutChildren, so row lookups need a
	 * layout first.
	 */
	@Override
	public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
		removeAllViews();
		cellSpans = null;
		rowStarts = null;
		firstPosition = firstRow = lastPosition = lastRow = 0;
		cellSize = 0;
		pendingScroll = false;
	}

	@Override
	public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int pos) {
		final int position = pos >= getItemCount() ? getItemCount() - 1 : pos;

		final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				// Rows between the target and the current first row, times the cell height;
				// negative scrolls up. Target row 5, firstRow 2, cellSize 300 gives (0, 900).
				int targetRow = getRowOf(targetPosition) - firstRow;

				return new PointF(0, targetRow * cellSize);
			}
		};

		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

	@Override
	public void scrollToPosition(int position) {
		position = position >= getItemCount() ? getItemCount() - 1 : position;
		// The next layout, once it knows the rows, places this position's row at the top edge;
		// updateVisibleRange may move it up so the end of the list still fills the viewport.
		pendingPosition = position;
		pendingScroll = true;
		removeAllViews();
		requestLayout();
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Only the height is taken from here; column widths come from columnOffsets. 1080 px wide,
		// 3 spans, ratio 1: 360 px cells.
		final int columnWidth = (int) Math.floor((getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount);
		final int rowHeight = (int) Math.floor(columnWidth * (1f / aspectRatio));
		this.cellSize = rowHeight;

		{ /* Compute the column offsets. */
			// Spreads the remainder pixels so the last offset lands exactly on the right padding
			// edge. Width 1000, 3 spans: 0, 333, 666, 1000.
			columnOffsets = new int[spanCount + 1];
			final int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int currentOffset = getPaddingLeft();
			columnOffsets[0] = currentOffset;
			final int columnStep = width / spanCount;
			final int columnStepRemainder = width % spanCount;
			int remainderCounter = 0;
			for (int i = 1; i <= spanCount; i++) {
				int extraColumnSpace = columnStep;
				remainderCounter += columnStepRemainder;
				if (remainderCounter > 0 && spanCount - remainderCounter < columnStepRemainder) {
					extraColumnSpace += 1;
					remainderCounter -= spanCount;
				}
				currentOffset += extraColumnSpace;
				columnOffsets[i] = currentOffset;
			}
		}

		final int itemCount = state.getItemCount();
		// For each column, the first row not yet covered by an item placed in it.
		int[] rowBottoms = new int[spanCount];
		cellSpans = new SparseArray<>(itemCount);
		rowStarts = new ArrayList<>();
		int currentRow = 0;
		int currentColumn = 0;
		{ /* Pass #1 to compute spans of all children */
			addRowStart(0, 0);

			for (int i = 0; i < itemCount; i++) {
				View view;
				SpanSize span;
				// NO_POSITION (-1) marks an item removed in this pass.
				final int adapterPosition = recycler.convertPreLayoutPositionToPostLayout(i);

				// Measure regular items
				if (adapterPosition != RecyclerView.NO_POSITION) {
					// The first and fifth item of every group of six take a 2x2 cell
					final int itemSpan = 1;
					// With 3 spans, positions 0..5 land at rows 0-1 columns 0-1, row 0 column 2,
					// row 1 column 2, row 2 column 0, rows 2-3 columns 1-2, row 3 column 0, giving
					// rowStarts [0, 0, 3, 3].
					boolean span2 = adapterPosition % 6 == 0
							|| adapterPosition % 6 == 4;
					span = span2 ? new SpanSize(itemSpan + 1, itemSpan + 1) : new SpanSize(itemSpan, itemSpan);
				} else {
					// If the item view was removed, search for the respective
					// LayoutParams and use its values.
					// This operation is very expensive, but luckily occurs seldom (only for removed
					// items).
					span = SpanSize.SINGLE;
					for (int lastViewIndex = 0; lastViewIndex < getChildCount(); lastViewIndex++) {
						view = getChildAt(lastViewIndex);
						if (i == getPosition(view)) {
							final LayoutParams lp = (LayoutParams) view.getLayoutParams();
							span = new SpanSize(lp.columnSpan, lp.rowSpan);
							break;
						}
					}
				}

				// In case the column span of the view is greater than the available amount, set it
				// to the max
				if (span.columnSpan > spanCount) {
					// Without this clamp a wider item would wrap on every row and the placement
					// loop below would never end.
					span.columnSpan = spanCount;
				}

				// In case the column span of the item is larger than can fit in the remaining space,
				// we need to wrap. This occurs if switching between different kinds of layouts.
				boolean wrap = currentColumn + span.columnSpan > spanCount;

				// Loop to find a position where we can fit the view
				while (wrap || rowBottoms[currentColumn] > currentRow) {
					if (wrap) {
						// Carriage-return
						currentRow++;
						addRowStart(currentRow, i);
						currentColumn = 0;
						wrap = false;
					} else {
						// Skips columns still covered by a taller item from a row above.
						currentColumn++;
						// Check for overflows, wrap to the next row
						if (currentColumn + span.columnSpan > spanCount) {
							wrap = true;
						}
					}
				}

				// Keyed by index i, which layoutRow later passes to getViewForPosition.
				final SpanPosition pos = new SpanPosition(currentRow, span.rowSpan, currentColumn, span.columnSpan);
				cellSpans.put(i, pos);

				for (int j = 0; j < span.columnSpan; j++) {
					rowBottoms[currentColumn + j] = currentRow + span.rowSpan;
				}

				if (span.rowSpan > 1) {
					// The rows below share the start of this row, so the whole block is laid out
					// and recycled as one unit.
					final int spanRow = getRowStart(currentRow);
					for (int j = 1; j < span.rowSpan; j++) {
						addRowStart(currentRow + j, spanRow);
					}
				}

				// Increment the column counter for measuring the next view
				currentColumn += span.columnSpan;
			}

			// Total rows, including the lower parts of tall items in the last rows.
			rowCount = 0;
			for (int rowBottom : rowBottoms) {
				if (rowBottom > rowCount) {
					rowCount = rowBottom;
				}
			}
		}

		// If the layout is empty, reset state and return
		if (state.getItemCount() == 0) {
			detachAndScrapAttachedViews(recycler); // Detach and scrap all
			firstRow = 0;
			updateVisibleRange();
			return;
		}

		// Layout all children from top edge of the RecyclerView
		int paddingTop = getPaddingTop();
		// After scrollToPosition firstRow goes to the top edge; otherwise the current offset is
		// kept by deriving row 0's y from the first child, e.g. top -120, firstRow 3, cellSize 300
		// gives -1020.
		if (pendingScroll) {
			firstRow = Math.max(getRowOf(pendingPosition), 0);
			updateVisibleRange();
			paddingTop = -firstRow * cellSize;
			pendingScroll = false;
		} else {
			if (getChildCount() != 0) {
				final View firstView = getChildAt(0);
				paddingTop = getDecoratedTop(firstView) - firstRow * cellSize;

				updateVisibleRange();
			}
		}

		detachAndScrapAttachedViews(recycler); // Detach and scrap all

		int row = firstRow;

		int lastItem = state.getItemCount() - 1;
		// Lays out block after block from firstRow until lastPosition reaches the last item; every
		// child was just scrapped, so lastPosition restarts before the first block.
		for (lastPosition = getRowStart(row) - 1; lastPosition < lastItem; row = nextRowStart(row)) {
			layoutRow(row, paddingTop, recycler, state);
		}

		onLayoutDone();
	}

	/**
	 * Attaches every item of the block starting at row; paddingTop is the y of row 0. Returns the
	 * block height, or 0 if any item was removed.
	 */
	private int layoutRow(int row, int paddingTop, RecyclerView.Recycler recycler, RecyclerView.State state) {
		final int rowFirst = getRowStart(row);
		final int rowLast = getRowEnd(row, state);

		// Blocks above firstRow go in at index 0 so children stay in position order.
		int currentViewIndex = row < firstRow ? 0 : getChildCount();
		boolean removed = false;

		int i = rowFirst;
		while (i <= rowLast) {
			final View view = recycler.getViewForPosition(i);
			final LayoutParams lp = (LayoutParams) view.getLayoutParams();
			removed |= lp.isItemRemoved();

			final SpanPosition pos = cellSpans.get(i);

			/* Add view */
			addView(view, currentViewIndex);

			/* Measure child */
			final int availableSpace = columnOffsets[pos.column + pos.columnSpan] - columnOffsets[pos.column];
			// Width comes from column offsets so spanning items include remainder pixels; height
			// is rowSpan cells.
			final int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(availableSpace, View.MeasureSpec.EXACTLY, 0, lp.width, false);

			final int availableOtherSpace = pos.rowSpan * cellSize;
			final int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(availableOtherSpace, View.MeasureSpec.EXACTLY, 0, lp.height, true);
			calculateItemDecorationsForChild(view, decorRect);

			final RecyclerView.LayoutParams vlm = (RecyclerView.LayoutParams) view.getLayoutParams();
			// Margins and decoration insets come out of the exact cell size.
			view.measure(
					adjustMeasureSpec(widthSpec, vlm.leftMargin + decorRect.left, vlm.rightMargin + decorRect.right),
					adjustMeasureSpec(heightSpec, vlm.topMargin + decorRect.top, vlm.bottomMargin + decorRect.bottom));

			/* Layout */
			final int left = columnOffsets[pos.column] + lp.leftMargin;
			final int top = paddingTop + pos.row * cellSize + lp.topMargin;

			layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
			// Kept for pass #1 in case this item is later removed.
			lp.columnSpan = pos.columnSpan;
			lp.rowSpan = pos.rowSpan;

			currentViewIndex++;
			i++;
		}

		// Update bookmarks
		if (rowFirst < firstPosition) {
			// Bookmarks only widen here; recycleRow narrows them.
			firstPosition = rowFirst;
			firstRow = getRowOf(rowFirst);
		}

		if (rowLast > lastPosition) {
			lastPosition = rowLast;
			lastRow = getRowOf(rowLast);
		}

		if (removed) {
			// Cannot calculate estimate since views were removed (and thus has been rebalancing
			// cells)
			return 0;
		}

		final SpanPosition firstPos = cellSpans.get(rowFirst);
		final SpanPosition lastPos = cellSpans.get(rowLast);
		final int estimatedRowHeight =
				(lastPos.row + lastPos.rowSpan - firstPos.row) * cellSize;
		return estimatedRowHeight;
	}

	private static int adjustMeasureSpec(int spec, int startInset, int endInset) {
		if (startInset != 0 || endInset != 0) {
			final int mode = View.MeasureSpec.getMode(spec);
			if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
				final int inset = startInset + endInset;
				return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec) - inset, mode);
			}
		}
		return spec;
	}

	/**
	 * Removes from the block's last child back to its first so the lower indices, position minus
	 * firstPosition, stay valid meanwhile.
	 */
	private void recycleRow(int row, RecyclerView.Recycler recycler, RecyclerView.State state) {
		final int start = getRowStart(row);
		final int end = getRowEnd(row, state);
		int i = end;
		// Remove and recycle children in single pass

		while (i >= start) {
			removeAndRecycleViewAt(i - firstPosition, recycler);
			i--;
		}

		// Update first/last references
		if (row == firstRow) {
			firstPosition = end + 1;
			firstRow = getRowOf(end + 1);
		}

		if (row == lastRow) {
			lastPosition = start - 1;
			lastRow = getRowOf(start - 1);
		}
	}

	/**
	 * Caps firstRow so the last rows still fill the viewport, then collapses the visible range to
	 * firstRow's start for the next layout to grow. Height 1000, cellSize 300: 5 rows; with
	 * rowCount 20 the cap is the start row of the block holding row 15.
	 */
	private void updateVisibleRange() {
		// Check overflow
		final float rowsInViewport = getHeight();
		final int visibleRowCount = (int) Math.ceil(rowsInViewport / cellSize) + 1; // Add one row to catch subpixel overflows
		final int maxFirstRow = rowCount < visibleRowCount ? 0 : getRowOf(getRowStart(rowCount - visibleRowCount));
		if (firstRow > maxFirstRow) {
			firstRow = maxFirstRow;
		}

		lastRow = firstRow;
		firstPosition = getRowStart(firstRow);
		lastPosition = firstPosition;
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (getChildCount() == 0 || dy == 0) {
			return 0;
		}

		int paddingTop = getDecoratedTop(getChildAt(0));

		if (dy < 0) { // UP, to beginning of list

			// Check overscroll
			if (firstRow == 0) { // First row visible
				// Stops row 0 at the top padding; child top -50, no padding, dy -200 gives -50.
				dy = Math.max(dy, -(getPaddingTop() - paddingTop));
			}

			// Lays out the previous block once a gap would open above; the y passed is row 0's.
			if (paddingTop - dy >= 0) {
				// Lay out the row above the first visible one, if there is one
				final int newFirstRow = firstRow - 1;
				if (newFirstRow >= 0) {
					layoutRow(newFirstRow, paddingTop - firstRow * cellSize, recycler, state);
				}
			}

			// Recycles the last block once its first child is pushed past the bottom edge.
			final int lastViewTop = getDecoratedTop(getChildAt(getRowStart(lastRow) - firstPosition));
			if (lastViewTop - dy > getHeight()) {
				recycleRow(lastRow, recycler, state);
			}
		} else { // DOWN, to end of list

			final int lastViewBottom =
					getDecoratedBottom(getChildAt(getChildCount() - 1));

			// Check overscroll
			if (lastPosition == getItemCount() - 1) {
				// Last item visible in view
				final int underScroll = lastViewBottom - getHeight();
				// Stops the last child at the bottom padding and never reverses direction; bottom
				// 1100, height 1000, dy 300 gives 100.
				dy = Math.min(dy, Math.max(underScroll + getPaddingBottom(), 0));
			}

			final int newBottom = lastViewBottom - dy;
			if (newBottom < getHeight()) {
				// Lay out the row below the last visible one, if there is one
				int newRow = lastRow + 1;
				if (newRow < getRowCount()) {
					layoutRow(newRow, paddingTop - firstRow * cellSize, recycler, state);
				}
			}

			final int firstRowEnd = getRowEnd(firstRow, state);
			// Recycles the first block once its last child leaves the top edge.
			final int firstViewBottom = getDecoratedBottom(getChildAt(firstRowEnd - firstPosition));
			if (firstViewBottom - dy < 0) {
				recycleRow(firstRow, recycler, state);
			}
		}

		// Increase the scroll
		offsetChildrenVertical(-dy);

		return dy;
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state) {
		if (getChildCount() == 0) {
			return 0;
		}
		final int firstViewDistanceOverviewTop =
				getDecoratedTop(getChildAt(0));
		// Assumes the first child sits at the top of firstRow; firstRow 3, cellSize 300, child top
		// -120 gives 1020.
		return getPaddingTop() + firstRow * cellSize - firstViewDistanceOverviewTop;
	}

	@Override
	public int computeVerticalScrollExtent(RecyclerView.State state) {
		return getHeight();
	}

	@Override
	public int computeVerticalScrollRange(RecyclerView.State state) {
		// Treats every row as cellSize tall.
		return getPaddingTop() + (getRowCount() * cellSize) + getPaddingBottom();
	}

	@Override
	public View findViewByPosition(int position) {
		// Holds because attached children are contiguous from firstPosition.
		if (position >= firstPosition && position <= lastPosition) {
			final int viewIndex = position - firstPosition;
			return getChildAt(viewIndex);
		} else {
			return null;
		}
	}

	/**
	 * Top-left cell and extent of one item, fixed for one layout pass.
	 */
	private static class SpanPosition {

		final int row;
		final int rowSpan;
		final int column;
		final int columnSpan;

		SpanPosition(int row, int rowSpan, int column, int columnSpan) {
			this.row = row;
			this.rowSpan = rowSpan;
			this.column = column;
			this.columnSpan = columnSpan;
		}
	}
}
