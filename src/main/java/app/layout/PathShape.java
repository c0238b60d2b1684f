/*
 * Collects outline paths into sets. startPath finishes the open set through mergeOverlappingPaths,
 * then opens a new PathSet. addPath turns packed points into a PathPart and appends it to the open
 * set, opening one first if needed. Finishing a set hides every part whose points all lie inside
 * another part, then stores the set in paths. The strokeWidth given to startPath becomes the z
 * coordinate of every point added afterwards.
 */
package app.layout;

import java.util.ArrayList;

import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.FloatList;
import app.crypto.Paint;
import core.PathGroup;
import core.PathPart;
import core.PathSet;
import core.Pattern;
import app.crypto.Point3D;
import core.Transform2D;
import app.crypto.XmlSupport;

public abstract class PathShape {

	public final float width;
	public final float height;

	public PathSet currentPath;
	public ArrayList paths;
	public Paint line;
	public Pattern fill;
	public float strokeWidth;

	public PathShape(float width, float height) {
		this.width = width;
		this.height = height;
		this.paths = new ArrayList<>();
	}

	/**
	 * For each part i that is not yet hidden, any other part j whose points are all contained in
	 * part i (per Compression.contains) is marked hidden. Empty parts are never marked, and a part
	 * marked earlier is not used as a container. For example, a small square inside a larger one
	 * ends hidden, while the larger stays visible.
	 */
	public final void mergeOverlappingPaths() {
		PathGroup current = this.currentPath;
		if (current != null) {
			boolean[] hits = new boolean[current.items.size()];

			for (int i = 0; i < current.items.size(); ++i) {
				if (!hits[i]) {
					PathPart pa = (PathPart) current.get(i);

					for (int j = 0; j < current.items.size(); ++j) {
						if (i != j && !hits[j]) {
							PathGroup pb = (PathPart) current.get(j);
							if (pb.items.size() != 0) {
								hits[j] = Compression.contains((Point3D) pb.get(0), pa);

								for (int k = 1; k < pb.items.size() && hits[j]; ++k) {
									hits[j] = Compression.contains((Point3D) pb.get(k), pa);
								}
							}
						}
					}
				}
			}

			for (int i = 0; i < current.items.size(); ++i) {
				PathPart part = (PathPart) current.get(i);
				if (hits[i]) {
					part.setVisible(false);
				} else {
					part.setVisible(true);
				}
			}

			// After visibility is set, the finished set is appended to paths. With no open set,
			// nothing happens.
			XmlSupport.addAndGetIndex(this.paths, this.currentPath);
		}
	}

	/**
	 * Each long holds x as float bits in its low 32 bits, and y is read with BitConverter.unpackY.
	 * Every point takes the current strokeWidth as z.
	 */
	public final void addPath(FloatList path, boolean stroke) {
		PathGroup renderPath = new PathPart(path.count, stroke);
		for (int i = 0; i < path.count; i++) {
			long point = path.get(i);
			float x = Float.intBitsToFloat((int) point), y = BitConverter.unpackY(point);
			renderPath.add(new Point3D(x, y, this.strokeWidth));
		}
		if (this.currentPath == null) {
			// Without an open set, one is started with stroke width 0 and no line or fill.
			this.startPath(0, null, null);
		}

		PathGroup pathGroup = this.currentPath;
		if (renderPath.items.size() > 1) {
			var first = (Point3D) renderPath.get(0);
			var last = (Point3D) renderPath.get(renderPath.items.size() - 1);
			// A closing point equal to the first is dropped. For example, (0,0),(1,0),(1,1),(0,0)
			// keeps three points.
			if (first.x == last.x && first.y == last.y && first.z == last.z) {
				int lastIndex = renderPath.items.size() - 1;
				renderPath.items.remove(lastIndex);
			}
		}
		pathGroup.add(renderPath);
	}

	public final void startPath(float strokeWidth, Paint line, Pattern fill) {
		// The previous set must be finished first, because mergeOverlappingPaths reads currentPath
		// before it is replaced below.
		this.mergeOverlappingPaths();
		this.strokeWidth = strokeWidth;
		int size = this.paths.size();
		var t0 = new Transform2D(0.0, 0.0, 1.0);
		// The new set gets an identity-like transform (0, 0, 1) and is passed the current number
		// of stored paths.
		this.currentPath = new PathSet(t0, 1, size, line, fill);
		this.currentPath.fill = fill;
	}
}
