/*
 * Retry-button handler for ExpandMapTask's error dialog: it keeps the failed request's area and
 * mode and, on click, starts a fresh expansion task with them.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class ExpandMapRetryListener implements DialogInterface.OnClickListener {

     ExpandMapRetryListener( ExpandMapTask task,
            int startRow, int startColumn, int rows, int columns, int mode) {
         this.task = task;
         this.startRow = startRow;
         this.startColumn = startColumn;
         this.rows = rows;
         this.columns = columns;
         this.mode = mode;
    }
    final ExpandMapTask task;

    private final int startRow;

    private final int startColumn;

    private final int rows;

    private final int columns;

    private final int mode;

    public void onClick(DialogInterface dialog, int which) {
        // The user id is read again at click time, while the area comes from the failed task's
        // values, not the controller's expand fields, which handleExpandResponse and isNearMapEdge
        // can overwrite.
        task.controller.runExpandMapTask(task.controller.activity.getPlayerHud().getUserInfo().getId(),
                startRow, startColumn, rows, columns, mode);
    }
}
