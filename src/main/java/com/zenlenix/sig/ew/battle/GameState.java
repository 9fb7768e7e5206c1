package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.hud.BuildingGrid;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

/**
 * The city's building grid, limited to the fenced area: a tile outside the rows minRow to maxRow
 * and the columns minCol to maxCol counts as out of bounds, so nothing is placed there.
 */
public class GameState extends BuildingGrid {

	private int minRow;
	private int minCol;
	private int maxRow;
	private int maxCol;

	public GameState(int rows, int columns, int minRow, int minCol, int maxRow, int maxCol,
			SIGMainGameActivity activity) {
		super(rows, columns);
		// The fenced area is set once here, and update can move it later.
		update(minRow, minCol, maxRow, maxCol);
	}

	public void update(int minRow, int minCol, int maxRow, int maxCol) {
		this.minRow = minRow;
		this.minCol = minCol;
		this.maxRow = maxRow;
		this.maxCol = maxCol;
	}

	/**
	 * Empties every cell, so the objects loaded onto a rebuilt map register afresh.
	 */
	public void reload() {
		fillCells();
	}

	@Override
	public boolean isOutOfBounds(final int x, final int y) {
		// Lower bounds are inclusive and upper ones exclusive. With minRow 2 and maxRow 10, x from
		// 2 to 9 is inside. x is checked against rows and y against columns.
		return super.isOutOfBounds(x, y) || x < minRow || y < minCol || x >= maxRow || y >= maxCol;
	}
}
