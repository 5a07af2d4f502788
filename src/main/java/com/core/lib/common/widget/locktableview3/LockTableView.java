/*
 * Builds a table of TextViews from rows of TableCell inside the caller's container, rebuilding it
 * from scratch on every show. The setters only store options and return this, so they are chained
 * first; show, or setTableDatas which calls it, then applies them. When the first column is
 * locked, show puts column 0 of each row into a fixed vertical strip beside a
 * HorizontalScrollView. Every other cell goes into its row's horizontal line inside the scroller.
 * cell styles each TextView with its text, colours, padding and size limits.
 */
package com.core.lib.common.widget.locktableview3;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.core.lib.common.widget.locktableview2.TableCell;

import java.util.ArrayList;

/**
 * A table shown in the given container. Row 0 is the header and always stays on top (the table
 * scrolls with its page, so lockFirstRow changes nothing). With the first column locked, column 0
 * stays put while the other columns scroll sideways. Colours are colour resource ids.
 */
public class LockTableView {
    private final Context context;
    private final ViewGroup container;
    private ArrayList<ArrayList<TableCell>> tableDatas;
    private boolean lockFirstColumn;
    private boolean lockFirstRow;
    /**
     * Integer.MAX_VALUE means no cap. It is used both as each cell's setMaxWidth and as the upper
     * bound of computed column widths.
     */
    private int maxColumnWidth = Integer.MAX_VALUE;
    private int minColumnWidth;
    private int minRowHeight;
    private int maxRowHeight = Integer.MAX_VALUE;
    /**
     * Widths keyed by column index. Columns not listed here fall back to minColumnWidth, or to
     * wrap content when no minimum is set.
     */
    private final SparseIntArray columnWidths = new SparseIntArray();
    private int textSize = 14;
    /**
     * Colour resource ids, as are firstRowBackgroundColor and itemSelector. 0 means not set, and
     * the cell then keeps its default.
     */
    private int headTextColor;
    private int contentTextColor;
    private int firstRowBackgroundColor;
    private int cellPadding;
    /**
     * Shown in place of a cell whose combined text is empty.
     */
    private String nullableString = "";
    private int itemSelector;

    public LockTableView(Context context, ViewGroup container, ArrayList<ArrayList<TableCell>> tableDatas) {
        this.context = context;
        this.container = container;
        this.tableDatas = tableDatas;
    }

    public LockTableView setLockFristColumn(boolean lock) {
        lockFirstColumn = lock;
        return this;
    }

    public LockTableView setLockFristRow(boolean lock) {
        lockFirstRow = lock;
        return this;
    }

    public LockTableView setMaxColumnWidth(int width) {
        maxColumnWidth = width;
        return this;
    }

    public LockTableView setMinColumnWidth(int width) {
        minColumnWidth = width;
        return this;
    }

    public LockTableView setMinRowHeight(int height) {
        minRowHeight = height;
        return this;
    }

    public LockTableView setMaxRowHeight(int height) {
        maxRowHeight = height;
        return this;
    }

    public LockTableView setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
        return this;
    }

    public LockTableView setTextViewSize(int sp) {
        textSize = sp;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        headTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        contentTextColor = colorRes;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        firstRowBackgroundColor = colorRes;
        return this;
    }

    public LockTableView setCellPadding(int padding) {
        cellPadding = padding;
        return this;
    }

    public LockTableView setNullableString(String text) {
        nullableString = text;
        return this;
    }

    public LockTableView setOnItemSeletor(int colorRes) {
        itemSelector = colorRes;
        return this;
    }

    public void setTableDatas(ArrayList<ArrayList<TableCell>> tableDatas) {
        this.tableDatas = tableDatas;
        show();
    }

    /** Rebuilds the table in the container from the current rows. */
    public void show() {
        // Clearing first makes show repeatable: each call replaces the previous table instead of
        // stacking another one below it.
        container.removeAllViews();
        LinearLayout table = new LinearLayout(context);
        LinearLayout fixed = column();
        LinearLayout scrolled = column();
        // The fixed strip is always created but only added when locking. With lockFirstColumn
        // false, every column goes into the scroller.
        if (lockFirstColumn) {
            table.addView(fixed);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(scrolled);
        table.addView(scroll);
        // Columns below this index go to the fixed strip: only column 0 when locked, none
        // otherwise.
        int firstScrolled = lockFirstColumn ? 1 : 0;
        for (int r = 0; r < tableDatas.size(); r++) {
            ArrayList<TableCell> row = tableDatas.get(r);
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < row.size(); col++) {
                TextView cell = cell(row.get(col), r, col);
                if (col < firstScrolled) {
                    fixed.addView(cell);
                } else {
                    line.addView(cell);
                }
            }
            // Each row adds a line to the scroller even when it has no scrolled cells, so the
            // scroller's line count matches the number of rows.
            scrolled.addView(line);
        }
        container.addView(table);
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private TextView cell(TableCell data, int row, int col) {
        TextView cell = new TextView(context);
        CharSequence text = data.getName();
        // name and name2 are joined by a space when name2 is present, for example "Team" and "A"
        // become "Team A".
        if (!TextUtils.isEmpty(data.getName2())) {
            text = text + " " + data.getName2();
        }
        cell.setText(TextUtils.isEmpty(text) ? nullableString : text);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // A TableCell without its own gravity is centred.
        cell.setGravity(data.getGravity() != null ? data.getGravity() : Gravity.CENTER);
        cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        // Row 0 is the header and takes the head colour. A colour id of 0 skips setTextColor and
        // leaves the TextView's default colour.
        int textColor = row == 0 ? headTextColor : contentTextColor;
        if (textColor != 0) {
            cell.setTextColor(ContextCompat.getColor(context, textColor));
        }
        // Background order: the cell's own colour (a colour value, not a resource id) wins, then
        // the header background for row 0, then itemSelector for other rows. With none of these
        // set, the cell has no background.
        if (data.getBackgropColor() != null) {
            cell.setBackgroundColor(data.getBackgropColor());
        } else if (row == 0 && firstRowBackgroundColor != 0) {
            cell.setBackgroundColor(ContextCompat.getColor(context, firstRowBackgroundColor));
        } else if (row > 0 && itemSelector != 0) {
            cell.setBackgroundColor(ContextCompat.getColor(context, itemSelector));
        }
        int explicitWidth = columnWidths.get(col, -1);
        // Width is wrap content only when the column has no explicit width and no minimum is set.
        // Otherwise it is the explicit width, or the minimum, clamped to
        // minColumnWidth..maxColumnWidth. With min 80 and max 200, an explicit 250 gives 200 and
        // no explicit width gives 80.
        int width = explicitWidth < 0 && minColumnWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.min(maxColumnWidth, Math.max(minColumnWidth, columnWidths.get(col, minColumnWidth)));
        // setMaxWidth also caps wrap-content cells, so long text wraps instead of widening the
        // column past maxColumnWidth.
        cell.setMaxWidth(maxColumnWidth);
        cell.setMinHeight(minRowHeight);
        cell.setMaxHeight(maxRowHeight);
        cell.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
