/*
 * Int storage addressed by row and column. Each row's column offset is read from the inherited
 * data array.
 */
package app.crypto;

public final class TwoLevelIntArray extends DataHolder {
    public int[] values;
    public int[][] rows;

    public TwoLevelIntArray(int n) {
        super((byte) 0, 0);
        this.values = new int[n];
        // rows[0] is the same array as values, so setCell on row 0 changes what getBase returns.
        this.rows = new int[1][];
        this.rows[0] = this.values;
    }

    @Override
    public final int getBase(int n) {
        return this.values[n];
    }

    @Override
    public final int getCell(int n, int m) {
        return this.rows[n][m + ((int[]) this.data)[n]];
    }

    @Override
    public final void setCell(int n, int m, int value) {
        this.rows[n][m + ((int[]) this.data)[n]] = value;
    }

    public TwoLevelIntArray(int n, int m) {
        super(n);
    }
}
