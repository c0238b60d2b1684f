/*
 * Emits border line decorations for a table's cells into an ObjectEntry. drawCells walks the
 * column array from geometry and gives each column of non-zero width a rectangle at a running x
 * position. It hands that rectangle to drawBorders, which picks edges from the row and cell
 * position and from the style's outer and inner border flags. Each chosen edge becomes a line from
 * drawLine, which uses the style's border brush and a PenSource cached on tableProps.borderCache.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.Decoration;
import app.crypto.FontUtil;
import app.crypto.BitConverter;
import app.crypto.ObjectEntry;
import app.crypto.XmlSupport;

public final class BorderRenderer {
	public ArrayList cellList;
	public ArrayList rowList;
	public TableStyle tableStyle;
	public TreeCursor tableProps;
	public FontUtil bounds;
	public boolean visible;
	public TableGeometry geometry;
	public float borderWidth;
	public int gridCount;
	public float rowHeight;
	public float xPos;
	public float offsetX;
	public float lineSpacing;

	/**
	 * Every drawn cell gets width f and height borderWidth/4*2 + f2, so borderWidth 4 and f2 10
	 * give 12. Zero-width columns take no cell index and no x advance, so n2 counts only drawn
	 * cells, while gridCount is passed as the total for the last-cell test.
	 */
	public final void drawCells(float f, float f2, int n, ObjectEntry objectEntry) {
		float f3 = this.xPos;
		int n2 = 0;
		int n6 = 0;
		while (n6 < this.getCellBorders().length) {
			if (this.getCellBorders()[n6].width != 0) {
				FontUtil rectangle = new FontUtil(f3, 0.0f, f, this.borderWidth / 4.0f * 2.0f + f2);
				int n3 = this.gridCount;
				this.drawBorders(rectangle, n, n2, n3, objectEntry);
				f3 += f;
				++n2;
			}
			++n6;
		}
	}

	public final void drawLine(long l, long l2, ObjectEntry objectEntry) {
		Decoration decoration = Decoration.createLine(l, l2);
		Brush brush = this.tableStyle.borders.getBrush();
		BorderCache borderCache = this.tableProps.borderCache;
		// The PenSource is created on first use and reused by every later line that shares this
		// borderCache.
		if (borderCache.penSource == null) {
			borderCache.penSource = new PenSource(borderCache.base);
		}
		decoration.pen = PenFactory.create(brush, borderCache.penSource, 0);
		decoration.target = objectEntry;
		XmlSupport.addAndGetIndex(objectEntry.items, decoration);
	}

	public final void drawBorders(FontUtil rect, int n, int n2, int n3, ObjectEntry objectEntry) {
		boolean firstRow = n == 0;
		// Last-row detection compares the row index with the size of cellList.
		boolean lastRow = n == this.cellList.size() - 1;
		boolean firstCell = n2 == 0;
		boolean lastCell = n2 == n3 - 1;
		BorderSettings borders = this.tableStyle.borders;
		boolean outer = borders.outerBorders;
		// An inner line is drawn only as the left or top edge of the following cell, and right and
		// bottom edges only on the outer boundary, so no shared edge is drawn twice. For example,
		// with three cells and both outer and innerVertical set, every cell draws its left edge
		// and only the last one also draws its right edge.
		boolean left = outer && firstCell || borders.innerVertical && !firstCell;
		boolean right = outer && lastCell;
		boolean top = outer && firstRow || borders.innerHorizontal && !firstRow;
		boolean bottom = outer && lastRow;
		if (left) {
			// Vertical edges run from bottom to top, and horizontal edges run from left to right.
			this.drawLine(BitConverter.pack(rect.x, rect.getBottom()), BitConverter.pack(rect.x, rect.y), objectEntry);
		}
		if (right) {
			this.drawLine(BitConverter.pack(rect.getRight(), rect.getBottom()), BitConverter.pack(rect.getRight(), rect.y), objectEntry);
		}
		if (top) {
			this.drawLine(BitConverter.pack(rect.x, rect.y), BitConverter.pack(rect.getRight(), rect.y), objectEntry);
		}
		if (bottom) {
			this.drawLine(BitConverter.pack(rect.x, rect.getBottom()), BitConverter.pack(rect.getRight(), rect.getBottom()), objectEntry);
		}
	}

	/**
	 * Builds a new array from the geometry's columns on every call, and drawCells calls it up to
	 * twice per column.
	 */
	public final AbstractNode[] getCellBorders() {
		return this.geometry.getColumns().toArray();
	}
}
