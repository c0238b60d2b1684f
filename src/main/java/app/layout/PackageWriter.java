package app.layout;

import collections.IndexedMap;
import core.ArcSegment;
import core.ArchiveReader;
import core.BezierSet;
import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.BufferStream;
import app.crypto.ByteInput;
import app.crypto.CharSource;
import core.ClockSettings;
import app.crypto.CodePage;
import app.crypto.Color2;
import app.crypto.ColorMap;
import app.crypto.CubicCurve;
import app.crypto.Curve;
import core.DateTime;
import app.crypto.Decoration;
import core.EventInfo;
import app.crypto.FloatConverter;
import app.crypto.FloatList;
import app.crypto.FontData;
import app.crypto.FontUtil;
import core.IntMap;
import core.MapEntry;
import core.MapIterator;
import app.crypto.Paint;
import app.crypto.PathSegment;
import app.crypto.PathVisitor;
import app.crypto.Rect2;
import core.SortedList;
import app.crypto.Span;
import core.Storage;
import core.StringList;
import core.StringTable;
import core.TextOutput;
import core.TextStyle;
import app.crypto.Visitor;
import app.crypto.XmlSupport;
import app.crypto.ZipStreamSource;
import core.ZipWriter;
import engine.LayoutRect;
import geometry.PointList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import nodes.NodeEvent;
import streams.OutputStreamAdapter;

public final class PackageWriter implements PathVisitor, EntrySource, DecorationStyler, StringTable, FontEntrySink, EventSink, HolderProvider {
	public int kind;
    public Object state; // meaning depends on kind

    public PackageWriter(int kind, boolean flag) {
        this.kind = kind;
    }

    public PackageWriter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15: {
            	this.state = new IntMap(0);
            	break;
            }
        	default: {
	            PartCollection parts = new PartCollection(3);
	        	parts.entries = new ColorMap(false);
	            this.state = parts;
	            break;
        	}
        }
    }
    
    public PackageWriter(Object state, int kind) {
        this.kind = kind;
        this.state = state;
    }
    
    public PackageWriter(CharSource source) {
        this(8);

        ZipStreamSource zis = new ZipStreamSource(source);
		try {

			while (zis.reader.nextEntry()) {
				String name = CharTable.normalizePath(zis.reader.getEntryName());

				PackagePart e = new PackagePart(name);
				PartCollection parts = (PartCollection) this.state;
				((ColorMap) parts.entries).put(e.name, true, e);

				zis.setInput(e.data);
				e.data.setPosition(0L);

			}
		} finally {
			zis.close();
		}

    }

    @Override
    public BufferStream resolveEntry(PartUri annotations) {
    	switch (kind) {
	    	case 4:
	    		return ((ArchiveReader) this.state).archive.getEntry(annotations.getPath()).open();
    		default: {
    			return ((PartCollection) ((PackageWriter) this.state).state).getPart(CharTable.normalizePath(annotations.getPath())).data;
    		}
    	}
	}

     /**
     * Writes an XML text item config item.
     * @param name The config item name attribute for the item.
     * @param type The config item type attribute for the item.
     * @param value The value for the item.            
     */
    public void writeConfigItem(String name, String type, String value) {
        ConfigXmlWriter writer = (ConfigXmlWriter) this.state;
        writer.startElement("config:config-item");
        writer.writeAttribute("config:name", name);
        writer.writeAttribute("config:type", type);
        writer.writeText(value);
        writer.endElement(false);
    }

    /**
     * Writes all parts of the package as a zip archive.
     * @param target The destination of the archive.
     * @param mimeType The content written to the "mimetype" entry when the package has none.
     * @param parts Part descriptions; parts whose description has content are written without a timestamp.
     */
    public void writePackage(CharSource target, String mimeType, ArrayList parts) {
        try {
            ZipWriter writer = new ZipWriter();
            (writer.zip = new ZipOutputStream(new OutputStreamAdapter(target))).setLevel(5);
            PartCollection collection = (PartCollection) this.state;
            if ((PackagePart) ((ColorMap) collection.entries).get("/mimetype") == null && (PackagePart) ((ColorMap) collection.entries).get("mimetype") == null) {
                writer.writeEntry("mimetype", CodePage.getEncoding(20127).getBytes(mimeType));
            }
            Iterator iterator = collection.iterator();
            MapIterator entries = (MapIterator) iterator;
            while (entries.cursor.moveNext()) {
                PackagePart part = (PackagePart) entries.cursor.current();
                part.data.setPosition(0L);
                String name = part.name;
                boolean stored = false;
                if (parts != null) {
                    for (int index = 0; index < parts.size(); index++) {
                        PartInfo info = (PartInfo) parts.get(index);
                        if (Bits.areEqual(CharTable.normalizePath(info.path), name)) {
                            stored = info.content != null;
                            break;
                        }
                    }
                }
                if (stored) {
                    writer.writeEntry(Bits.trimStart('/', name), part.data.toByteArray());
                    continue;
                }
                String entryName = Bits.trimStart('/', name);
                BufferStream data = part.data;
                DateTime modified = DateTime.defaultValue;
                ZipEntry entry = new ZipEntry(entryName);
                if (modified != null && !modified.equals(modified)) {
                    entry.setTime(modified.toLocalTime().toMillis());
                } else {
                    int mode = ClockSettings.mode;
                    entry.setTime(DateTime.now().toDate().getTime());
                }
                ZipOutputStream zip = writer.zip;
                zip.putNextEntry(entry);
                Span.copy(data, zip);
                zip.closeEntry();
            }
            ZipOutputStream zip = writer.zip;
            zip.finish();
            zip.flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
	@Override
	public void onEvent(EventInfo eventInfo) {
    }

	public long transformPoint(long point, PointFlags t) {
		return ((PathContext) this.state).transform.map(point, t, false);
	}
	
    public Story getOrCreateStory(StoryParent parent, int storyType, boolean canCreateStory) {
		if (storyType - 6 < 0 || storyType - 6 >= ((Story[]) this.state).length) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
		}
		
		Story result = ((Story[]) this.state)[storyType - 6];
		if (result == null && parent != null) {

			if (canCreateStory) {

				Story story = new Story(storyType, parent);

				((Story[]) this.state)[storyType - 6] = story;
				result = story;
			}
		}

		return result;
	}
    
    public static Story resolveStory(SectionLayout layout, int storyType, boolean canCreateStory) {
		SectionLayout p = layout;
		Story result = null;
		while (p != null && result == null) {
			if (((SectionInfo) p.section).owner.getStoryTable() != null) {
				result = ((SectionInfo) p.section).owner.getStoryTable().getOrCreateStory(null, storyType, canCreateStory);
			}
			p = (SectionLayout) p.parent;
		}
		return result;

	}

    public void emitShape(BezierSet shape) {
        for (int i = 0; i < shape.size(); i++) {
            XmlSupport.addAndGetIndex(((PathContext) this.state).getPath().segments, new CubicCurve(shape, i));
        }
    }

    public void ensureStartPoint(BezierSet shape) {
        PathContext p = (PathContext) this.state;

        // If this is a new path
        if (p.getPath().segments.size() == 0) {

            long pt = shape.getPoint(0, 0);

            // Add a MoveTo when the shape does not start at the current point
            if (Float.intBitsToFloat((int) pt) != Float.intBitsToFloat((int) p.currentPoint) || BitConverter.getY(pt) != BitConverter.getY(p.currentPoint)) {

                PathSegment pseg = new PathSegment(0);
                FloatList points = pseg.points;
                long current = p.currentPoint;
                points.add(this.transformPoint(current, PointFlags.of(p.device.flipX(), p.device.flipY(), current)));
                pseg.points.add(pt);

                XmlSupport.addAndGetIndex(p.getPath().segments, pseg);
            }
        }
    }

	public BezierSet transformShape(ArcSegment shape, PointFlags t) {
		BezierSet points = shape.toCurves();
		for (int i = 0; i < points.size(); i++) {
			points.setPoint(i, 0, this.transformPoint(points.getPoint(i, 0), t));
			points.setPoint(i, 1, this.transformPoint(points.getPoint(i, 1), t));
			points.setPoint(i, 2, this.transformPoint(points.getPoint(i, 2), t));
			points.setPoint(i, 3, this.transformPoint(points.getPoint(i, 3), t));

		}
		return points;
	}

	/**
	 * Notifies every linked listener about a node state change.
	 * @param nodeState The new state, from 0 to 3.
	 * @param event The node event.
	 */
	public void notifyNodeState(int nodeState, NodeEvent event) {
		NodeListener next;
		for (NodeListener link = (NodeListener) this.state; link != null; link = next) {
			next = (NodeListener) link.next;
			NodeListener listener = (NodeListener) link.target;
			switch (nodeState) {
				case 0:
				case 2:
					break;
				case 1:
					if (!((NodeOwner) event.target).isSuspended()) {
						listener.onStateChanged((DocumentNode) event.node, true);
					}
					break;
				case 3:
					if (!((NodeOwner) event.source).isSuspended()) {
						listener.onStateChanged((DocumentNode) event.node, false);
					}
					break;
				default:
					throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: nodeState");
			}
		}
	}

	@Override
	public ShapeParent findPrevious() {
		return null;
	}
	
	@Override
	public void appendDefault(ByteInput i, int from, int to) {
    	((RowCollection) ((IndexedSource) this.state).items).insertAt(from, new TableRow());
	}

    /**
     * Returns a boolean indicating whether we should write font usage for the given font.
     * @param fontFamilyItem The FontFamilyItem.
     * @return A boolean indicating whether we should write font usage for the given font.
     */
    public boolean isCached(FontItem fontFamilyItem) {
    	int key = fontFamilyItem.hashCode();
    	IntMap fontItemPresence = ((IntMap) this.state);
        if (fontItemPresence.containsKey(key)) {
        	return fontItemPresence.get(key) == 1;
        } else {
            boolean used = fontFamilyItem.isUsed();
            fontItemPresence.put(key, used ? 1 : 0, true);
            return used;
        }
    }

    /**
     * Writes out the given storage and recursively writes any substorages.
     * @param storage A compound document storage.
     */
    public void writeStorage(Storage storage) {
		byte[] storageCLSID = storage.classId.toByteArray();
		((Visitor) this.state).writeBytes(16, storageCLSID);

		SortedList streams = new SortedList(new KeyComparator(12));
		SortedList storages = new SortedList(new KeyComparator(12));

		for (int index = 0; index < storage.count; index++) {
			MapEntry i = new MapEntry();
			i.key = storage.keyAt(index);
			i.value = storage.valueAt(index);
			String name = (String) i.getKey();
			Object value = i.getValue();
			BufferStream stream = BufferStream.class.isInstance(value) ? (BufferStream) value : null;
			if (stream != null) {
				if (!"_signatures".equals(name) && !"\tDRMContent".equals(name)) {
					streams.put(name, stream);
				}

			} else {
				{
					Object value1 = i.getValue();
					Storage substorage = Storage.class.isInstance(value1) ? (Storage) value1 : null;
					if (substorage == null) {
						throw new IllegalStateException("Unknown object in memory storage.");
					}

					if ("\u0006DataSpaces".equals(name) || "\u0005Bagaaqy23kudbhchAaq5u2chNd".equals(name)) {
						continue;
					}

					storages.put(name, substorage);
				}
			}
		}

		// Write the streams
		for (int index = 0; index < streams.count; index++) {
			MapEntry i = new MapEntry();
			i.key = streams.keyAt(index);
			i.value = streams.valueAt(index);
			String key = (String) i.getKey();
			byte[] name = CodePage.getEncoding(1200).getBytes(key);

			int namelen = name.length;
			((Visitor) this.state).writeBytes(namelen, name);

			BufferStream value = (BufferStream) i.getValue();
			byte[] data = value.getBuffer();
			int length = (int) value.getLength();
			((Visitor) this.state).writeBytes(length, data);

		}

		for (int index = 0; index < storages.count; index++) {
			MapEntry i = new MapEntry();
			i.key = storages.keyAt(index);
			i.value = storages.valueAt(index);
			String key = (String) i.getKey();

			byte[] name = CodePage.getEncoding(1200).getBytes(key);

			int namelen = name.length;
			((Visitor) this.state).writeBytes(namelen, name);

			this.writeStorage((Storage) i.getValue());
		}
	}

	@Override
	public boolean addFirst(CubicCurve bezier) {
		CubicCurve reversed = new CubicCurve(bezier.end, bezier.control2, bezier.control1, bezier.start);
		((Curve) this.state).items.add(0, reversed);
		return true;
	}

	@Override
	public boolean addCopy(PathSegment pseg) {
		FloatList l = new FloatList(pseg.points);
        l.reverse();
		PathSegment reversed = new PathSegment(l, false);
		((Curve) this.state).items.add(0, reversed);
		return true;
	}

	@Override
	public boolean accept(Curve bezier) {
		return true;
	}

	@Override
	public String getStringAt(int index) {
		return ((StringList) this.state).get(index);
	}

	@Override
	public void visit(Curve bezier) {
	}

	@Override
	public ResourceHolder getHolder() {
		return ((ResourceHolder) this.state);
	}

	@Override
	public boolean isEnabled() {
		return ((EnabledState) this.state).enabled;
	}

	@Override
	public void addEntry(String path, FontData fontFile, boolean silent) {
	}

	@Override
	public void setListener(PaletteListener paletteListener) {

	}

	@Override
	public void setStyle(Paint paint) {
		if (paint != null) {
			Paint copy = paint.copy();
			this.state = copy;
			copy.width = 0.15f;
		}
	}  

	@Override
	public Decoration applyStyle(Decoration baseLine, TextStyle style, TextOutput output, FontUtil layoutContext) {

		Paint paint = (Paint) this.state;
		if (paint == null) {

			paint = new Paint(Color2.defaultColor, 0.15f);

		}
		baseLine.paint = paint;
		return baseLine;
	}
	
	public int applyArcPoints(PathData pdata, int index, boolean isFirst, boolean isShapeStart) {

		PathContext p = ((PathContext) this.state);

		for (int i = 0; i < pdata.count / 4; i++) {
			// Get the Start, End and Ctrl Point as Points
			PointTransform transform = p.transform;
			PointList points = p.points;
			long start = transform.apply(((long[]) points.values)[index], points.getFlags(index));
			index++;
			long end = transform.apply(((long[]) points.values)[index], points.getFlags(index));
			index++;
			long ctrl1 = transform.apply(((long[]) points.values)[index], points.getFlags(index));
			index++;
			long ctrl2 = transform.apply(((long[]) points.values)[index], points.getFlags(index));
			index++;

			float x1 = Float.intBitsToFloat((int) start);
			float y1 = BitConverter.getY(start);
			float x2 = Float.intBitsToFloat((int) end);
			float y2 = BitConverter.getY(end);
			if (Float.intBitsToFloat((int) start) > Float.intBitsToFloat((int) end)) {
				x1 = Float.intBitsToFloat((int) end);
				x2 = Float.intBitsToFloat((int) start);
			}
			if (BitConverter.getY(start) > BitConverter.getY(end)) {
				y1 = BitConverter.getY(end);
				y2 = BitConverter.getY(start);
			}
			float w = x2 - x1;
			float h = y2 - y1;
			float cx = x1 + (w * .5f);
			float cy = y1 + (h * .5f);

			// Offsets of the control points from the center
			long offset1 = BitConverter.toPoint((Float.intBitsToFloat((int) ctrl1) - cx), (BitConverter.getY(ctrl1) - cy));
			long offset2 = BitConverter.toPoint((Float.intBitsToFloat((int) ctrl2) - cx), (BitConverter.getY(ctrl2) - cy));

			// Angles in degrees
			double angle1 = Math.acos(Float.intBitsToFloat((int) offset1) /
					Math.sqrt((double) BitConverter.getY(offset1) * BitConverter.getY(offset1) + (double) Float.intBitsToFloat((int) offset1) * Float.intBitsToFloat((int) offset1))) * 57.29577951308232;
			if (BitConverter.getY(offset1) < 0)
				angle1 = 360 - angle1;

			double angle2 = Math.acos(Float.intBitsToFloat((int) offset2) /
					Math.sqrt((double) BitConverter.getY(offset2) * BitConverter.getY(offset2) + (double) Float.intBitsToFloat((int) offset2) * Float.intBitsToFloat((int) offset2))) * 57.29577951308232;
			if (BitConverter.getY(offset2) < 0)
				angle2 = 360 - angle2;

			double sweep = 0;

			if (isFirst) {
				if (angle2 > angle1) {
					sweep = angle2 - angle1;
				} else {
					sweep = angle2 + (360 - angle1);
				}
			} else {
				if (angle2 >= angle1) {
					angle2 = angle2 - 360;
				}
				sweep = angle2 - angle1;
			}

			ArcSegment seg = new ArcSegment();
			seg.startAngle = angle1;
			seg.sweepAngle = sweep;
			seg.size = Span.toSize(w, h);
			seg.origin = BitConverter.toPoint(x1, y1);

			BezierSet shape = this.transformShape(seg, new PointFlags(false, false));

			if (isShapeStart) {
				this.ensureStartPoint(shape);
				isShapeStart = false;
			}

			this.emitShape(shape);
		}

		p.startPending = false;
		return index;

	}

	public int applyTriples(PathData pdata, int index, boolean isShapeStart) {

		PathContext p = ((PathContext) this.state);

		for (int i = 0; i < pdata.count / 3; i++) {
			// Each arc takes a center, the radii and the start and sweep angles
			PointList points = p.points;
			long start = ((long[]) points.values)[index];
			PointFlags farg = points.getFlags(index);
			long[] values = (long[]) p.points.values;
			long ctrl1 = values[index + 1];
			long ctrl2 = values[index + 2];

			index = index + 3;

			ArcSegment seg = new ArcSegment();
			seg.startAngle = 360.0F - Float.intBitsToFloat((int) ctrl2) / 65536.0F;
			seg.sweepAngle = -BitConverter.getY(ctrl2) / 65536.0F;
			seg.size = Span.toSize(Float.intBitsToFloat((int) ctrl1) * 2.0F, BitConverter.getY(ctrl1) * 2.0F);
			seg.origin = BitConverter.toPoint(Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) ctrl1), BitConverter.getY(start) - BitConverter.getY(ctrl1));

			BezierSet shape = this.transformShape(seg, farg);

			if (isShapeStart) {
				this.ensureStartPoint(shape);
				isShapeStart = false;
			}

			this.emitShape(shape);
		}

		p.startPending = false;
		return index;

	}

    /**
     * Connects each point to the previous one by a quarter ellipse, alternating
     * the bulge direction, or by a straight line when the points share an axis.
     */
    public int applyPoints(PathData pdata, int index, boolean isFirst) {

		PathContext p = ((PathContext) this.state);
        
		for (int i = 0; i < pdata.count; i++) {
            PointTransform transform = p.transform;
            long previous = transform.apply(p.currentPoint, p.currentFlags);
            PointFlags farg = new PointFlags(false, false);
            PointList points = p.points;
            long pt = ((long[]) points.values)[index];
            PointFlags ptFlags = points.getFlags(index);
            p.currentPoint = pt;
            p.currentFlags = ptFlags;
            long current = transform.apply(pt, ptFlags);
            PointFlags currentFarg = new PointFlags(false, false);
            index++;

            float prevX = Float.intBitsToFloat((int) previous);
            float curX = Float.intBitsToFloat((int) current);
            float prevY = BitConverter.getY(previous);
            float curY = BitConverter.getY(current);
            float rx = Math.abs(curX - prevX);
            float ry = Math.abs(curY - prevY);
            long origin;
            if (isFirst) {
                origin = BitConverter.toPoint(prevX - rx, curY - ry);
            } else {
                origin = BitConverter.toPoint(curX - rx, prevY - ry);
            }
            long size = Span.toSize(rx * 2.0F, ry * 2.0F);

            float startAngle = 180.0F;
            float sweepAngle = 0.0F;
            BezierSet shape = null;
            if (prevX < curX && prevY < curY) {
                if (isFirst) {
                    startAngle = 270.0F;
                    sweepAngle = 90.0F;
                } else {
                    sweepAngle = -90.0F;
                }
            } else if (prevX < curX && prevY > curY) {
                if (isFirst) {
                    sweepAngle = -90.0F;
                    startAngle = 90.0F;
                } else {
                    sweepAngle = 90.0F;
                }
            } else {
                startAngle = 0.0F;
                if (prevX > curX && prevY > curY) {
                    if (isFirst) {
                        sweepAngle = 90.0F;
                        startAngle = 90.0F;
                    } else {
                        sweepAngle = -90.0F;
                    }
                } else if (prevX > curX && prevY < curY) {
                    if (!isFirst) {
                        sweepAngle = 90.0F;
                    } else {
                        startAngle = 270.0F;
                        sweepAngle = -90.0F;
                    }
                } else {
                    // Straight line
                    shape = new BezierSet(1);
                    long from = transformPoint(previous, farg);
                    long to = transformPoint(current, currentFarg);
                    shape.set(from, from, to, to);
                }
            }
            if (shape == null) {
                ArcSegment seg = new ArcSegment();
                seg.origin = origin;
                seg.size = size;
                seg.startAngle = startAngle;
                seg.sweepAngle = sweepAngle;
                shape = transformShape(seg, farg);
            }

            emitShape(shape);
            isFirst ^= true;
        }

        p.startPending = false;
        return index;
    }

    public static void adjustIndent(LayoutNode s, int size) {
		IndentedNode tn = IndentedNode.class.isInstance(s) ? (IndentedNode) s : null;
		if (tn != null) {
			tn.setIndent(tn.getIndent() + size);
			return;
		}

		OffsetNode bn = OffsetNode.class.isInstance(s) ? (OffsetNode) s : null;
		if (bn != null) {
			bn.setOffset(bn.getOffset() + size);
		}
	}

	public int reduceAllocation(int size, ArrayList siblings) {
		int remaining = 0;
		for (Object o : siblings) {
			LayoutNode sibling = (LayoutNode) o;

			IndexedMap deltas = (IndexedMap) ((LayoutRect) this.state).deltas;
			int maxDelta = 0;
			if (deltas.indexOf(sibling) >= 0) {
				maxDelta = deltas.get(sibling);
			}
			if (size <= maxDelta) {
				adjustIndent(sibling, -size);
			} else {
				adjustIndent(sibling, -maxDelta);
				remaining += (size - maxDelta);
			}
		}
		return remaining;
	}

	public SignatureList buildPageRanges(int docPageCount) {
		SignatureList result = new SignatureList();

		result.currentIndex = -1;
    	result.currentPage = -1;
		PageRange[] ranges = (PageRange[]) this.state;
		result.ranges = new PageRange[ranges.length];
		for (int i = 0; i < ranges.length; i++) {
			PageRange range = ranges[i];
			if (docPageCount <= 0 || docPageCount == Integer.MAX_VALUE) {
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: documentPageCount");
			}
			int lastPage = docPageCount - 1;
			int first = range.first;
			if (first == Integer.MAX_VALUE) {
				first = lastPage;
			}
			int last = range.last;
			if (last > lastPage) {
				last = lastPage;
			}
			if (first > lastPage) {
				throw new IllegalStateException("Index of the first page in range must be less than document page count.");
			}
			if (last < first) {
				throw new IllegalStateException("Index of the last page in range must not be less than the index of the first page.");
			}
			((PageRange[]) result.ranges)[i] = new PageRange(first, last);
		}
		return result;
	}

	public static String sanitizeName(String value) {
		StringBuilder builder = new StringBuilder();
		for (int j = 0; j < value.length(); j++) {
			char c = value.charAt(j);
			if (Character.isLetterOrDigit(c) || c == '_') {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public static String nodeTypeName(Sibling node) {
		int k = node.getKind();
		if (k == 1) {
			return "page"; 
		} else if (k == 8) {
			return "row";
		} else if (k == 64) {
			if (node instanceof ShapeNode) {
				return "shape";
			}
			return null;
		} else if (k == 1024) {
			if (((Story) ((PageAnchor) node).getStory()).isHeader()) {
				return "header";
			} 
			return "footer"; 
		} 
		return null;
	}

	public void writeNode(Sibling s) {

		if (s != null) {
			String typeName = nodeTypeName(s);
			if (typeName != null) {
				((XmlWriter) this.state).startElement(typeName);
				Rect2 rect = new Rect2(s.getLocation(), s.getSize());
				PageAnchor anchor = (PageAnchor) (PageAnchor.class.isInstance(s) ? s : null);
				if (anchor != null) {
					Page dw = (Page) anchor.getPage();
					if (((Story) anchor.getStory()).isHeader()) {
						int top = ((PageContent) ((Page) anchor.getPage()).content).top;
						rect = new Rect2(rect.x, rect.y, rect.width, top - rect.y);
					} else {
						rect = new Rect2(rect.x, dw.getFrame().getTop(), rect.width, Math.max(0, anchor.top - dw.getFrame().getTop()) + anchor.height);
					}
				}
				FontUtil units = FloatConverter.toUnitRect(rect);
				((XmlWriter) this.state).writeAttribute("rect", Bits
						.format("{0},{1},{2},{3}", new Object[] {units.x, units.y, units.width, units.height}));
				((XmlWriter) this.state).endElement(false);
			}

			Parent a = (Parent) (Parent.class.isInstance(s) ? s : null);
			if (a != null) {
				Sibling child = a.firstChild;
				while (child != null) {
					this.writeNode(child);
					child = child.getNext();
				}
			}
		}

	}

	public String formatId() {
		return Bits.format("i{0:d2}", ((Integer) ((PropertyBag) this.state).getProperty(31265)).intValue());
	}
    
	public static int pickWrapCode(Page wrapPage, boolean value) {

		int wrap = 9;
		if (value) {
			wrap = 7;
		}

		SectionLayout layout = (SectionLayout) (LayoutOwner) wrapPage.owner;
		if (((LayoutSettings) layout.settings).hasTitlePage && wrapPage == (Page) layout.firstAnchor.getPage()) {
			if (value) {
				return 10;
			}
			return 11;
		}
		if (layout.getPageSetup().evenAndOdd && !wrapPage.isOddPage()) {
			if (value) {
				return 6;
			}
			return 8;
		}
		return wrap;

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
