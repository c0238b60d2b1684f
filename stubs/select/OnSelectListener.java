// Stand-in for a renamed library marker interface; only MultiCallback's unreached branches name it.
package select;

public interface OnSelectListener {
}
