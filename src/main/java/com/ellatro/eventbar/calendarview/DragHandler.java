/*
 * Maps a drag position onto a progress fraction across the span from start to start plus range.
 * While the position is inside that span, subclasses receive onDragProgress. When the position
 * leaves the span, setExpanded snaps the view to collapsed or expanded.
 */
package com.ellatro.eventbar.calendarview;

import android.view.View;

public abstract class DragHandler {
	public abstract void setExpanded(boolean isExpanded);

	private View view;

	private float start;
	private float range;

	private boolean dragging;

	public View getView() {
		return view;
	}

	public float getStart() {
		return start;
	}

	public void setStart(float start) {
		this.start = start;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}

	protected float getEnd() {
		return start + range;
	}

	public void setView(View view) {
		this.view = view;
	}

	protected boolean isInRange(float position) {
		return start <= position && position <= getEnd();
	}

	protected float progressOf(float position) {
		// For example, start 100, range 200 and position 150 give 0.25. A range of 0 makes this
		// float division produce infinity or NaN instead of throwing.
		return 1f * (position - getStart()) / getRange();
	}

	public void onDrag(float position) {
		if (isInRange( position)) {
			dragging = true;
			onDragProgress( progressOf( position));
		} else if (dragging) {
			// drag left the range: snap to the nearer end
			dragging = false;
			float progress = progressOf( position);
			// Position 350 gives progress 1.25, which rounds to 1 and expands. Position 50 gives
			// -0.25, which rounds to 0 and collapses.
			int round = Math.round( progress);
			if (round < 1) {
				setExpanded( false);
			} else {
				setExpanded(true);
			}
		} else {
			// Outside the span without an active drag, a position before start collapses and a
			// position past the end expands.
			if (start > position) {
				setExpanded( false);
			} else if (position > getEnd()) {
				setExpanded( true);
			}
		}
	}

	protected abstract void onDragProgress(float progress);
}
