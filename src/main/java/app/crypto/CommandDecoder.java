/*
 * Turns the EMF+ payload of EMF comment records into a shape tree held by a render target. setup
 * must run first: it builds one DecodeContext whose single ByteReader is shared by the record
 * reader, read context, path reader and image processor, so every reader advances the same stream
 * position. processCommands is then called once per EMF record (the inherited command field). It
 * walks type-70 payloads record by record, or forwards other records to the image processor while
 * the parse state's dirty flag is set. getOutput flushes any pending image-processor shape before
 * returning the root, and release disposes the processor.
 */
package app.crypto;

import java.util.ArrayList;

import app.layout.OutputWriter;
import app.layout.ValueHolder;
import app.pipeline.OpenIdClient;
import app.style.ReadContext;

/**
 * Decodes EMF+ records embedded in EMF comment records into a shape tree.
 *
 * <p>The decoder uses a command-dispatch pattern where each EMF+ record type is
 * mapped to a specific drawing or state-change operation.</p>
 */
public final class CommandDecoder extends DecoderBase implements VectorDecoder {

    /**
     * Shared decoding context, assigned only at the end of setup; null until then, so
     * processCommands, getOutput and flushPending all need setup to have run first.
     */
    public DecodeContext state;
    /**
     * Image processor created by setup over the same reader; release sets it back to null after
     * disposing it.
     */
    public ImageProcessor resources;

    /**
     * Disposes the processor once and clears the field, so a second call finds null and does
     * nothing.
     */
    @Override
    public final void release() {
        ImageProcessor processor = resources;
        if (processor != null) {
            processor.dispose();
            resources = null;
        }
    }

    @Override
    public final Layer getOutput() {
        // A dirty parse state means the image processor may still hold an unflushed shape; moving
        // it into the root first keeps that shape in the returned tree.
        if (((ParseState) state.parseState).dirty) flushPending();
        Layer root = ((RenderTarget) ((OpenIdClient) state.client).target).root;
        return root;
    }

    /**
     * Creates and wires the components of the decoding pipeline.
     */
    @Override
    public final void setup() {
        // 1. Initialise state
        DecodeContext context = new DecodeContext();
        // source and holder are inherited fields; the asset supplies both the raw bytes for the
        // reader and the metrics for the typeface and render target.
        FontSource asset = source;
        ValueHolder valueHolder = holder;
        context.holder = valueHolder;

        // 2. Initialise reader
        ByteReader reader = new ByteReader(asset.data, 1);
        context.reader = reader;

        // 3. Initialise records and nodes
        RecordReader records = new RecordReader();
        records.flags = new Flags();
        records.input = reader;
        context.records = records;
        TextNode nodes = new TextNode();
        // Each LayoutResult is an object table that is filled by the object-assembly record and
        // later looked up by id in the drawing and clipping records.
        nodes.brushes = new LayoutResult(0);
        nodes.pens = new LayoutResult(0);
        nodes.paths = new LayoutResult(0);
        nodes.geometries = new LayoutResult(0);
        nodes.styles = new LayoutResult(0);
        nodes.formats = new LayoutResult(0);
        nodes.fonts = new LayoutResult(0);
        context.nodes = nodes;

        // 4. Initialise a paths reader
        context.paths = new PathReader(reader, context);

        // 5. Initialise the state manager
        OpenIdClient client = new OpenIdClient(22, false);
        client.context = context;
        GraphicsState graphicsState = new GraphicsState(0);
        graphicsState.ctm = new Metadata();
        graphicsState.pageMatrix = new Metadata();
        graphicsState.baseMatrix = new Metadata();
        // The font scale starts at 1 and is replaced when the page-transform record computes a
        // page scale.
        graphicsState.fontScale = 1.0F;
        graphicsState.context = context;
        client.state = graphicsState;

        // 6. Initialise geometry, the drawing target and the output writer
        Typeface typeface = new Typeface(0, FontUtil.of(asset.metrics));
        // Geometry and transform both start as the identity geometry; the clip and offset records
        // later replace the geometry.
        typeface.transform = typeface.geometry = IdentityGeometry.INSTANCE;
        client.typeface = typeface;
        // The render target and the output writer share the same typeface and graphics state, so
        // transform and clip changes made through one are seen by the other.
        client.target = new RenderTarget(FontUtil.of(asset.metrics), typeface, graphicsState);
        OutputWriter writer = new OutputWriter();
        writer.stack = new IntStack();
        writer.typeface = typeface;
        writer.state = graphicsState;
        client.writer = writer;
        context.client = client;

        // 7. Initialise the shape builder
        Visitor visitor = new Visitor('\0', 12);
        visitor.context = context;
        context.visitor = visitor;

        // 8. Initialise the command parser
        ParseState parse = new ParseState();
        parse.context = context;
        ReadContext read = new ReadContext();
        read.records = records;
        read.input = reader;
        read.nodes = nodes;
        parse.readContext = read;
        PathAssembler assembler = new PathAssembler();
        assembler.context = context;
        parse.assembler = assembler;
        context.parseState = parse;

        DpiScale dpi = new DpiScale(0);
        // DPI defaults to 96 and is overwritten by the value read from the header record, if the
        // stream contains one.
        dpi.value = 96.0;
        context.dpi = dpi;
        state = context;

        // 9. Initialise the image processor
        resources = new ImageProcessor(asset, reader, inverted, valueHolder);
    }

    /**
     * Handles the current EMF record.
     *
     * <p>Other records go to the image processor while output is pending; comment
     * records carrying EMF+ data are decoded record by record into drawing,
     * clipping and transform operations.</p>
     */
    @Override
    public final void processCommands() {
        // Type 70 takes the EMF+ path below; every other type returns early.
        int id = command.getType();

        if (id != 70) {
            // Non-70 records reach the image processor only while the dirty flag is set, which the
            // record handled by the 16388 case switches on; otherwise they are ignored.
            if (!((ParseState) state.parseState).dirty) return;
            resources.executeOpcode(id);
            return;
        }

        // A new type-70 record ends any pending image-processor output, so that output is moved
        // into the tree before the new EMF+ records draw on top of it.
        if (((ParseState) state.parseState).dirty) flushPending();
        ParseState parse = (ParseState) state.parseState;
        final boolean strictMode = strict;
        final boolean invertedMode = inverted;

        DecodeContext ctx = parse.context;
        // The leading int is the payload size in bytes, counted including the 4-byte signature
        // that follows; a value under 4 cannot even hold the signature, so the record is skipped.
        int header = ((ByteReader) ctx.reader).readInt();
        if (header < 4) return;
        ByteReader reader = (ByteReader) ctx.reader;
        // "EMF+" signature
        if (726027589 != reader.readInt()) return;

        parse.stream = reader.source;
        long start = parse.stream.position();
        // The stop offset is the position just after the signature plus the remaining payload. For
        // example, position 100 and header 40 give an end of 136. It is clamped to the stream
        // length so a size that is too large cannot run past the data.
        parse.end = (int) (start + header - 4L);
        if (parse.end > parse.stream.length()) parse.end = (int) parse.stream.length();
        // Clearing dirty here means non-70 records are ignored again until the 16388 case sets the
        // flag once more.
        parse.dirty = false;
        parse.inverted = invertedMode;

        while (parse.stream.position() < parse.end) {
            ValueHolder holder = (ValueHolder) ctx.holder;
            // Decoding stops for the whole payload if the holder is enabled while strict mode is
            // on, or if fewer than 8 bytes remain before the end of the stream.
            if (holder.enabled && strictMode || parse.stream.position() + 8L > parse.stream.length()) return;

            RecordReader records = (RecordReader) ctx.records;
            ByteInput input = records.input;
            // Each record starts with a 12-byte header: a short opcode, a short flags word, an int
            // total size and an int data length. The record's end is its start offset plus the
            // total size.
            long offsetStart = input.source.position();
            records.opcode = input.readShort();
            Flags recordFlags = records.flags;
            recordFlags.bits = input.readShort();
            records.size = input.readInt();
            records.length = input.readInt();

            int size = records.size;
            records.end = offsetStart + size;

            // A size under 8 is treated as corrupt and abandons the rest of the payload instead of
            // risking an endless loop on a zero-length record.
            if (size < 8) return;
            int opcode = records.opcode;
            PathReader paths = (PathReader) ctx.paths;
            Visitor visitor = (Visitor) ctx.visitor;
            OpenIdClient client = (OpenIdClient) ctx.client;
            ReadContext read = parse.readContext;
            switch (opcode) {
            // Reads four ints and keeps only the third as the DPI; the others are consumed but
            // discarded, and the seek after the switch skips any remainder anyway.
            case 16385: {
                reader.readInt();
                reader.readInt();
                double dpiValue = reader.readInt();
                ((DpiScale) ctx.dpi).value = dpiValue;
                reader.readInt();
                break; }
            case 16386:
                // Returns instead of breaking, which ends the whole payload rather than just this
                // record.
                return;
            // These opcodes are ignored; the seek to the record end after the switch skips their
            // payload.
            case 16387:
            case 16389:
            case 16390:
            case 16391:
            case 16413:
            case 16414:
            case 16415:
            case 16416:
            case 16417:
            case 16418:
            case 16419:
            case 16420:
            case 16440:
            case 16441:
            case 16442:
                break;
            case 16388:
                // Switches on forwarding of the following non-70 records to the image processor,
                // and makes the next type-70 record or getOutput flush its output.
                parse.dirty = true;
                break;
            case 16392: {
                // Object records may be split over several continued records
                PathAssembler assembler = parse.assembler;
                DecodeContext assemblerContext = assembler.context;
                // Flag bit 0 marks a continued object. The object id comes from flag bits 8 to 15
                // and the type from bits 1 to 7.
                boolean continued = ((RecordReader) assemblerContext.records).flags.isSet(0);
                RecordReader objectRecord = (RecordReader) assemblerContext.records;
                int objectId = objectRecord.flags.extract(8, 15);
                int objectType = objectRecord.flags.extract(1, 7);
                boolean pending = assembler.pending;
                ByteInput objectInput = (ByteReader) assemblerContext.reader;
                // While a continued object is being gathered, each further chunk skips its leading
                // int and appends length minus 4 bytes. finish runs once continuation stops or the
                // buffer reaches totalSize. For example, totalSize 100 with a first chunk of
                // length 64 buffers 60 bytes; a second chunk of length 44 adds 40, reaching 100,
                // so finish runs.
                if (pending) {
                    objectInput.readInt();
                    byte[] bytes = objectInput.readBytes(objectRecord.length - 4);
                    assembler.buffer.write(bytes, 0, bytes.length);
                    if (continued && assembler.buffer.size() < assembler.totalSize) {
                        break;
                    }
                    assembler.finish();
                    break;
                }
                assembler.buffer = new ByteBuilder(0);
                assembler.objectType = objectType;
                assembler.objectId = objectId;
                // The first chunk of a continued object carries the full object size in its
                // leading int; that int is kept as totalSize and the rest of the chunk starts the
                // buffer.
                if (continued) {
                    assembler.pending = true;
                    assembler.totalSize = objectInput.readInt();
                    byte[] bytes = objectInput.readBytes(objectRecord.length - 4);
                    assembler.buffer.write(bytes, 0, bytes.length);
                    break;
                }
                // An object that is not continued arrives whole: all length bytes are read,
                // totalSize is set to that length, and the object is finished straight away.
                byte[] bytes = objectInput.readBytes(assembler.totalSize = objectRecord.length);
                assembler.buffer.write(bytes, 0, bytes.length);
                assembler.finish();
                break; }
            case 16393: {
                // The colour is read straight from the payload and set on the render target;
                // nothing is drawn here.
                Color2 brush = reader.readColor();
                ((RenderTarget) client.target).setColor(brush);
                break; }
            case 16394: {
                // Resetting the read context before each drawing record that passes it clears
                // state left over from the previous record.
                read.reset();
                int count = reader.readInt();
                // Each rectangle is budgeted at 8 bytes against the bytes left before the record
                // end or the stream end, whichever comes first. For example, a count of 3 needs 24
                // bytes. A negative or oversized count skips the record before any array is
                // allocated.
                if (!fitsRecord(count, 8, Math.min(records.end, parse.stream.length()) - parse.stream.position())) break;
                FontUtil[] rects = new FontUtil[count];
                for (int i = 0; i < count; i++) {
                    // Flag bit 1 is passed to readRect for every rectangle and selects how each
                    // one is read.
                    rects[i] = parse.readRect(((RecordReader) parse.context.records).flags.isSet(1));
                }
                // This variant passes Integer.MAX_VALUE as the id together with the reset read
                // context; the sibling case below passes the object id from the flags and a null
                // context instead.
                Shape shape = visitor.buildRects(rects, Integer.MAX_VALUE, read);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16395: {
                int objectId = recordFlags.objectId();
                int count = reader.readInt();
                if (!fitsRecord(count, 8, Math.min(records.end, parse.stream.length()) - parse.stream.position())) break;
                FontUtil[] rects = new FontUtil[count];
                for (int i = 0; i < count; i++) {
                    rects[i] = parse.readRect(((RecordReader) parse.context.records).flags.isSet(1));
                }
                Shape shape = visitor.buildRects(rects, objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16396: {
                read.reset();
                // Flag bits 4 and 1 are both handed to readPoints, and the count comes from the
                // payload. This polygon is always closed.
                long[] points = paths.readPoints(reader.readInt(), recordFlags.isSet(4), recordFlags.isSet(1));
                Path path = PathFactory.polygon(points, true);
                Shape shape = visitor.buildPath(new Decoration(path, null), Integer.MAX_VALUE, read);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16397: {
                int objectId = recordFlags.objectId();
                int count = reader.readInt();
                boolean compressed = recordFlags.isSet(4);
                long[] points = paths.readPoints(count, compressed, recordFlags.isSet(1));
                // Unlike the previous case, flag bit 2 decides whether the polygon is closed.
                boolean closed = recordFlags.isSet(2);
                Path path = PathFactory.polygon(points, closed);
                Shape shape = visitor.buildPath(new Decoration(path, null), objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16398: {
                read.reset();
                FontUtil rect = parse.readRectValue();
                // A single rectangle is turned into a path through fromBounds, then built like any
                // other path.
                Path path = PathFactory.fromBounds(rect);
                Shape shape = visitor.buildPath(new Decoration(path, null), Integer.MAX_VALUE, read);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16399: {
                int objectId = recordFlags.objectId();
                FontUtil rect = parse.readRectValue();
                Path path = PathFactory.fromBounds(rect);
                Shape shape = visitor.buildPath(new Decoration(path, null), objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16400: {
                read.reset();
                // Angles are stored as IEEE float bits in ints, so they are read as ints and
                // reinterpreted; the rectangle follows them.
                float startAngle = Float.intBitsToFloat(reader.readInt());
                float sweepAngle = Float.intBitsToFloat(reader.readInt());
                FontUtil rect = parse.readRectValue();
                Shape shape = visitor.buildArc(rect, startAngle, sweepAngle, Integer.MAX_VALUE, read);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16401: {
                int objectId = recordFlags.objectId();
                float startAngle = Float.intBitsToFloat(reader.readInt());
                float sweepAngle = Float.intBitsToFloat(reader.readInt());
                FontUtil rect = parse.readRectValue();
                Shape shape = visitor.buildArc(rect, startAngle, sweepAngle, objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16402: {
                int objectId = recordFlags.objectId();
                float startAngle = Float.intBitsToFloat(reader.readInt());
                float sweepAngle = Float.intBitsToFloat(reader.readInt());
                FontUtil rect = parse.readRectValue();
                // Builds a one-curve path holding a single arc segment, not the shape that
                // buildArc produces.
                Path path = new Path(0);
                Curve curve = new Curve(0);
                XmlSupport.addAndGetIndex(path.subpaths, curve);
                curve.addSegment(new ArcSegment(rect, startAngle, sweepAngle));
                Shape shape = visitor.buildPath(new Decoration(path, null), objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16403: {
                // The geometry id comes from flag bits 8 to 15. When no geometry is stored under
                // that id, draw is still called, with null.
                int regionId = recordFlags.extract(8, 15);
                read.reset();
                RenderTarget target = (RenderTarget) client.target;
                TextNode regionNodes = (TextNode) ((DecodeContext) visitor.context).nodes;
                Geometry geom = (Geometry) ((LayoutResult) regionNodes.geometries).get(regionId);
                Decoration decoration;
                if (geom == null) {
                    decoration = null;
                } else {
                    Path path = Layout.toPath(geom);
                    decoration = new Decoration(path, null);
                    // The decoration takes its paint from the read context after reset, rather
                    // than from an object id.
                    decoration.paint = read.currentPaint();
                }
                target.draw(decoration);
                break; }
            case 16404: {
                read.reset();
                int pathId = recordFlags.objectId();
                TextNode pathNodes = (TextNode) ((DecodeContext) visitor.context).nodes;
                // The stored path is passed through copy() before being handed to the visitor. A
                // missing id yields a null shape, which is still passed to draw.
                Path path = (Path) ((LayoutResult) pathNodes.paths).get(pathId);
                Shape shape;
                if (path == null) {
                    shape = null;
                } else {
                    Path copy = path.copy();
                    shape = visitor.buildPath(new Decoration(copy, null), Integer.MAX_VALUE, read);
                }
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16405: {
                // Here the object id comes from the payload while the path id comes from the
                // flags, the reverse of most other cases.
                int objectId = reader.readInt();
                int pathId = recordFlags.objectId();
                TextNode pathNodes = (TextNode) ((DecodeContext) visitor.context).nodes;
                Path path = (Path) ((LayoutResult) pathNodes.paths).get(pathId);
                Shape shape;
                if (path == null) {
                    shape = null;
                } else {
                    Path copy = path.copy();
                    shape = visitor.buildPath(new Decoration(copy, null), objectId, null);
                }
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16406: {
                // Flag bit 2 becomes mode 1, otherwise 0. It is applied only when the built shape
                // is a Decoration, so any other shape is drawn unchanged.
                int mode = recordFlags.isSet(2) ? 1 : 0;
                read.reset();
                float tension = Float.intBitsToFloat(reader.readInt());
                Shape shape = visitor.buildPoints(
                        paths.readPoints(reader.readInt(), recordFlags.isSet(4), recordFlags.isSet(1)),
                        tension, Integer.MAX_VALUE, read);
                Decoration decoration = shape instanceof Decoration ? (Decoration) shape : null;
                if (decoration != null) {
                    decoration.effect.mode = mode;
                }
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16407: {
                int objectId = recordFlags.objectId();
                float tension = Float.intBitsToFloat(reader.readInt());
                Shape shape = visitor.buildPoints(
                        paths.readPoints(reader.readInt(), recordFlags.isSet(4), recordFlags.isSet(1)),
                        tension, objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16408: {
                int objectId = recordFlags.objectId();
                float tension = Float.intBitsToFloat(reader.readInt());
                int offset = reader.readInt();
                int segments = reader.readInt();
                int total = reader.readInt();
                // The curve needs offset plus segments plus 1 points. For example, total 5, offset
                // 1 and segments 3 needs 5 and is accepted, while 4 segments would need 6 and skip
                // the record. The points are always read with compression off, whatever flag bit 4
                // says.
                if (offset + segments + 1 > total) {
                    break;
                }
                long[] points = paths.readPoints(total, false, recordFlags.isSet(1));
                Path path = PathFactory.curve(points, offset, segments, tension);
                Shape shape = visitor.buildPath(new Decoration(path, null), objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16409: {
                int objectId = recordFlags.objectId();
                long[] points = paths.readPoints(reader.readInt(), recordFlags.isSet(4), recordFlags.isSet(1));
                Path path = new Path(0);
                // The points become an open curve taken as-is, with no tension or smoothing
                // applied.
                LongList pointList = new LongList(points, true);
                Curve curve = new Curve(0);
                curve.closed = false;
                curve.addPoints(pointList);
                XmlSupport.addAndGetIndex(path.subpaths, curve);
                Shape shape = visitor.buildPath(new Decoration(path, null), objectId, null);
                ((RenderTarget) client.target).draw(shape);
                break; }
            case 16410: {
                int imageId = recordFlags.objectId();
                // The entry is looked up in the fonts table by the flag's object id; an unknown id
                // skips the record.
                FontEntry font = (FontEntry) ((LayoutResult) ((TextNode) parse.context.nodes).fonts).get(imageId);
                if (font == null) break;

                reader.readInt();
                int unit = reader.readInt();
                // Unit values outside 0 to 6 fall back to 0 before the DPI scale resolves the
                // source rectangle.
                switch (unit) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    unit = 0;
                    break;
                }
                // The source rectangle is read with the raw reader, while the destination uses the
                // parse-state reader; the two calls may read different formats.
                FontUtil sourceRect = reader.readRect();
                FontUtil destRect = parse.readRectValue();
                FontUtil rect = ((DpiScale) ((DecodeContext) visitor.context).dpi).resolveRect(unit, sourceRect);
                Layer layer = new Layer();
                // The cache is created lazily on first use and then kept on the entry, so later
                // layers drawing the same entry reuse it.
                if (font.cache == null) {
                    font.cache = font.createCache();
                }
                layer.setCache(font.cache);
                // The layer maps the resolved source rectangle onto the destination and clips to
                // the source rectangle.
                layer.matrix = Metadata.fromRects(rect, destRect);
                layer.clip = Path.fromRect(rect);
                ((RenderTarget) client.target).draw(layer);
                break; }
            case 16411: {
                int imageId = recordFlags.objectId();
                FontEntry font = (FontEntry) ((LayoutResult) ((TextNode) parse.context.nodes).fonts).get(imageId);
                if (font == null) break;

                reader.readInt();
                int unit = reader.readInt();
                switch (unit) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    unit = 0;
                    break;
                }
                FontUtil sourceRect = reader.readRect();
                long[] points = paths.readPoints(reader.readInt(), recordFlags.isSet(4), recordFlags.isSet(1));
                FontUtil rect = ((DpiScale) ((DecodeContext) visitor.context).dpi).resolveRect(unit, sourceRect);
                Layer layer = new Layer();
                if (font.cache == null) {
                    font.cache = font.createCache();
                }
                layer.setCache(font.cache);

                // The destination must be exactly three points: origin, upper-right and
                // lower-left. Any other count throws instead of skipping the record.
                if (points.length != 3) throw new IllegalArgumentException("Parallelogram points array should contain 3 points.");

                long origin = points[0];
                long upperRight = points[1];
                long lowerLeft = points[2];
                // Each point packs x as float bits in the low 32 bits, with y read back through
                // BitConverter.yOf.
                float upperRightX = Float.intBitsToFloat((int) upperRight);
                int originBits = (int) origin;
                // Map the source rectangle onto the parallelogram
                float m00 = (upperRightX - Float.intBitsToFloat(originBits)) / rect.width;
                float m01 = (BitConverter.yOf(upperRight) - BitConverter.yOf(origin)) / rect.width;
                float m10 = (Float.intBitsToFloat((int) lowerLeft) - Float.intBitsToFloat(originBits)) / rect.height;
                float m11 = (BitConverter.yOf(lowerLeft) - BitConverter.yOf(origin)) / rect.height;
                float originX = Float.intBitsToFloat(originBits);
                float scaledX = rect.x * m00;
                // The translation subtracts the mapped rectangle corner so that the corner lands
                // on the origin. In the example above the corner is 0,0, so dx and dy are both 5.
                float dx = originX - (rect.y * m10 + scaledX);
                float originY = BitConverter.yOf(origin);
                float scaledY = rect.x * m01;
                float dy = originY - (rect.y * m11 + scaledY);
                layer.matrix = new Metadata(m00, m01, m10, m11, dx, dy);
                layer.clip = Path.fromRect(rect);
                ((RenderTarget) client.target).draw(layer);
                break; }
            case 16412:
                parse.endFrame();
                break;
            case 16421: {
                int index = reader.readInt();
                OutputWriter writer = (OutputWriter) client.writer;
                GraphicsState graphicsState = (GraphicsState) writer.state;
                // The saved entry records the current ctm and base matrix, the typeface's current
                // geometry and clip, and the index from the payload.
                MatrixPair matrices = new MatrixPair(graphicsState.ctm, graphicsState.baseMatrix);
                Typeface typeface = (Typeface) writer.typeface;
                FontNameMatcher clipState = new FontNameMatcher(17, typeface.geometry, (Path) typeface.clip);
                StackEntry entry = new StackEntry(index, 0, matrices, clipState);
                ((IntStack) writer.stack).push(entry);
                break; }
            case 16422: {
                int index = reader.readInt();
                ((OutputWriter) client.writer).setMode(index, 0);
                break; }
            case 16423: {
                // The destination rectangle comes before the source rectangle in the payload, but
                // the matrix is built from source to destination.
                FontUtil destRect = reader.readRect();
                FontUtil srcRect = reader.readRect();
                int index = reader.readInt();
                Metadata matrix = Metadata.fromRects(srcRect, destRect);
                ((OutputWriter) client.writer).setMatrix(index, matrix);
                break; }
            case 16424: {
                int index = reader.readInt();
                // Stores a default-constructed matrix under the payload index.
                Metadata matrix = new Metadata();
                ((OutputWriter) client.writer).setMatrix(index, matrix);
                break; }
            case 16425: {
                int index = reader.readInt();
                ((OutputWriter) client.writer).setMode(index, 1);
                break; }
            case 16426: {
                Metadata matrix = reader.readMatrix();
                ((GraphicsState) client.state).setMatrix(4, matrix);
                break; }
            case 16427:
                ((GraphicsState) client.state).setMatrix(1, null);
                break;
            case 16428: {
                Metadata matrix = reader.readMatrix();
                // The matrix is read before the order is obtained, whereas the translate, scale
                // and rotate records below obtain the order first.
                int order = parse.readOrder();
                ((GraphicsState) client.state).setMatrix(order, matrix);
                break; }
            case 16429: {
                int order = parse.readOrder();
                float dx = Float.intBitsToFloat(reader.readInt());
                float dy = Float.intBitsToFloat(reader.readInt());
                Metadata matrix = new Metadata();
                // Each of these three records starts from a default matrix, applies a single
                // translate, scale or rotate, and combines it into the state with the order
                // obtained first.
                matrix.translate(dx, dy);
                ((GraphicsState) client.state).setMatrix(order, matrix);
                break; }
            case 16430: {
                int order = parse.readOrder();
                float sx = Float.intBitsToFloat(reader.readInt());
                float sy = Float.intBitsToFloat(reader.readInt());
                Metadata matrix = new Metadata();
                matrix.scale(sx, sy);
                ((GraphicsState) client.state).setMatrix(order, matrix);
                break; }
            case 16431: {
                int order = parse.readOrder();
                float angle = Float.intBitsToFloat(reader.readInt());
                Metadata matrix = new Metadata();
                matrix.rotate(angle);
                ((GraphicsState) client.state).setMatrix(order, matrix);
                break; }
            case 16432: {
                // The unit is taken from the low 16 bits of the flags rather than from the
                // payload, and is clamped to 0 to 6 like the other unit fields.
                int unit = recordFlags.bits & 0xffff;
                switch (unit) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    unit = 0;
                    break;
                }
                float scale = Float.intBitsToFloat(reader.readInt());
                GraphicsState graphicsState = (GraphicsState) client.state;
                // The ctm is replaced, not combined with the old one: it becomes a uniform scale
                // by the DPI-resolved page scale. The same factor becomes the font scale, and the
                // clip is cleared before update.
                graphicsState.ctm = new Metadata();
                float pageScale = (float) ((DpiScale) graphicsState.context.dpi).scaleValue(scale, unit);
                graphicsState.ctm.scale(pageScale, pageScale);
                graphicsState.fontScale = pageScale;
                graphicsState.clip = null;
                graphicsState.update();
                break; }
            case 16433: {
                IdentityGeometry identity = IdentityGeometry.INSTANCE;
                ((Typeface) client.typeface).drawWith(identity, 0);
                break; }
            case 16434: {
                FontUtil rect = reader.readRect();
                // The combine mode comes from flag bits 4 to 7. The rectangle is converted into
                // device space with the current matrix before being combined.
                int combineMode = recordFlags.extract(4, 7);
                Metadata matrix = ((GraphicsState) client.state).currentMatrix();
                Path path = new Path(0);
                XmlSupport.addAndGetIndex(path.subpaths, Curve.ofRect(rect));
                path.transform(matrix);
                PathDraw region = new PathDraw(path, 1);
                ((Typeface) client.typeface).drawWith(region, combineMode);
                break; }
            case 16435: {
                int pathId = recordFlags.extract(8, 15);
                int combineMode = recordFlags.extract(4, 7);
                TextNode pathNodes = (TextNode) ((DecodeContext) client.context).nodes;
                Path path = (Path) ((LayoutResult) pathNodes.paths).get(pathId);
                if (path == null) break;

                Metadata matrix = ((GraphicsState) client.state).currentMatrix();
                // The stored path is passed through copy() before the transform is applied in
                // place.
                Path copy = path.copy();
                copy.transform(matrix);
                PathDraw region = new PathDraw(copy, 1);
                ((Typeface) client.typeface).drawWith(region, combineMode);
                break; }
            case 16436: {
                int regionId = recordFlags.extract(8, 15);
                int combineMode = recordFlags.extract(4, 7);
                TextNode regionNodes = (TextNode) ((DecodeContext) client.context).nodes;
                Geometry geometry = (Geometry) ((LayoutResult) regionNodes.geometries).get(regionId);
                if (geometry == null) break;

                // The geometry is transformed with the current matrix before being combined; an
                // unknown id skips the record.
                Geometry transformed = geometry.transform(((GraphicsState) client.state).currentMatrix());
                ((Typeface) client.typeface).drawWith(transformed, combineMode);
                break; }
            case 16437: {
                // The offset is read as two floats and mapped through the current matrix; the
                // result is repacked before being applied.
                long offset = Offsets.pack(Float.intBitsToFloat(reader.readInt()), Float.intBitsToFloat(reader.readInt()));
                long transformed = ((GraphicsState) client.state).currentMatrix()
                        .transformPoint(BitConverter.pack(Float.intBitsToFloat((int) offset), Offsets.yOf(offset)));
                long delta = Offsets.pack(Float.intBitsToFloat((int) transformed), BitConverter.yOf(transformed));
                boolean empty = Offsets.isEmpty(delta);
                Typeface typeface = (Typeface) client.typeface;
                // An empty mapped offset leaves the geometry and clip untouched. Otherwise the
                // geometry is translated, and the cached clip is cleared and invalidated so that
                // it is rebuilt from the moved geometry.
                if (empty) {
                    break;
                }
                typeface.geometry = typeface.geometry.translate(Float.intBitsToFloat((int) delta), Offsets.yOf(delta));
                typeface.clip = null;
                typeface.invalidate();
                break; }
            case 16438: {
                int fontId = recordFlags.objectId();
                // The style table is looked up by the flag's object id, and the resolver is
                // resolved against the decode context before any payload is read; an unknown id
                // skips the record.
                StyleResolver resolver = (StyleResolver) ((LayoutResult) ((TextNode) ctx.nodes).styles).get(fontId);
                if (resolver == null) {
                    break;
                }
                DocumentStyle style = resolver.resolve(ctx);
                read.reset();
                int options = reader.readInt();
                boolean hasMatrix = reader.readInt() > 0;
                int glyphCount = reader.readInt();
                // Each glyph is budgeted at 10 bytes, a 2-byte glyph value plus an 8-byte point.
                // For example, 4 glyphs need 40 bytes before the record end.
                if (!fitsRecord(glyphCount, 10, Math.min(records.end, parse.stream.length()) - parse.stream.position())) break;

                String text;
                // Options bit 0 means the payload holds characters directly. Otherwise each short
                // is a glyph index that is mapped to a code point through the style's glyph table,
                // using the fallback entry for unknown indices.
                if ((options & 1) != 0) {
                    text = reader.readString(glyphCount);
                } else {
                    int[] glyphs = new int[glyphCount];
                    for (int i = 0; i < glyphCount; i++) {
                        glyphs[i] = reader.readShort();
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < glyphCount; i++) {
                        int glyph = glyphs[i];
                        CornerSet corners = style.core.corners;
                        GlyphEntry entry = (GlyphEntry) ((LayoutResult) corners.glyphs).get(glyph);
                        if (entry == null) {
                            entry = (GlyphEntry) corners.fallback;
                        }
                        builder.append(Bits.codePointToString(entry.codePoint));
                    }
                    text = builder.toString();
                }

                // One point is read per glyph value, regardless of how many UTF-16 units the text
                // ends up with.
                long[] points = new long[glyphCount];
                for (int i = 0; i < glyphCount; i++) {
                    points[i] = reader.readPoint();
                }

                Metadata matrix;
                // The matrix is read only when the int flag is positive; otherwise a
                // default-constructed matrix is used.
                if (hasMatrix) {
                    matrix = reader.readMatrix();
                } else {
                    matrix = new Metadata();
                }

                Layer layer;
                if (Bits.isRenderable(text)) {
                    Paint paint = read.currentPaint();
                    // Options bit 1 rotates the matrix by 90 and shifts every point's x by the
                    // negated baseline. After that, all points are mapped through the inverse
                    // matrix, so that the layer's matrix can place them back.
                    if ((options & 2) != 0) {
                        matrix.rotate(90.0F);
                        float baselineShift = -style.baseline();
                        new Metadata(1.0F, 0.0F, 0.0F, 1.0F, baselineShift, 0.0F).transformPoints(points, glyphCount);
                    }
                    matrix.inverse().transformPoints(points, glyphCount);

                    LongList positions = new LongList();
                    // Options bit 2 ignores every point but the first: each code point is placed
                    // at the running position, which then advances in x by that code point's
                    // advance from the style.
                    if ((options & 4) != 0) {
                        // Positions follow from the first point and the glyph advances
                        long position = points[0];
                        String chars = text != null ? text : "";
                        int index = 0;
                        int codePoint = 0;
                        while (true) {
                            boolean hasNext;
                            if (index >= chars.length()) {
                                hasNext = false;
                            } else {
                                codePoint = chars.charAt(index);
                                int next = index + 1;
                                // A high surrogate followed by a low surrogate is combined into
                                // one code point and consumes two chars; a lone surrogate is taken
                                // as a single char.
                                if (Bits.isHighSurrogate((char) codePoint) && (next < chars.length() && Bits.isLowSurrogate(chars.charAt(next)))) {
                                    codePoint = Bits.toCodePoint((char) codePoint, chars.charAt(next));
                                    next = index + 2;
                                }
                                index = next;
                                hasNext = true;
                            }
                            if (!hasNext) {
                                break;
                            }
                            if (index == 0) {
                                throw new IllegalStateException("Enumerator has not been started.");
                            }
                            positions.add(position);
                            float advance = style.advance(codePoint);
                            position = BitConverter.pack(Float.intBitsToFloat((int) position) + advance, BitConverter.yOf(position));
                        }
                    } else {
                        String chars = text != null ? text : "";
                        int pointIndex = 0;
                        int index = 0;
                        int codePoint = 0;
                        while (true) {
                            boolean hasNext;
                            if (index >= chars.length()) {
                                hasNext = false;
                            } else {
                                codePoint = chars.charAt(index);
                                int next = index + 1;
                                if (Bits.isHighSurrogate((char) codePoint) && (next < chars.length() && Bits.isLowSurrogate(chars.charAt(next)))) {
                                    codePoint = Bits.toCodePoint((char) codePoint, chars.charAt(next));
                                    next = index + 2;
                                }
                                index = next;
                                hasNext = true;
                            }
                            if (!hasNext) {
                                break;
                            }
                            if (index == 0) {
                                throw new IllegalStateException("Enumerator has not been started.");
                            }
                            positions.add(points[pointIndex]);
                            // Supplementary code points take two UTF-16 units, so the point index
                            // skips two. For example, the text a followed by one supplementary
                            // character uses points 0 and 1, with the index moving 0, 1, 3.
                            pointIndex += Bits.isSupplementary(codePoint) ? 2 : 1;
                        }
                    }

                    layer = new Layer();
                    layer.matrix = matrix;
                    if (text == null) {
                        text = "";
                    }
                    int glyphIndex = 0;
                    int index = 0;
                    int codePoint = 0;
                    // Walks the text a third time with the same surrogate rule, creating one glyph
                    // shape per code point at the matching position and parenting it to the layer.
                    while (true) {
                        boolean hasNext;
                        if (index >= text.length()) {
                            hasNext = false;
                        } else {
                            codePoint = text.charAt(index);
                            int next = index + 1;
                            if (Bits.isHighSurrogate((char) codePoint) && next < text.length() && Bits.isLowSurrogate(text.charAt(next))) {
                                codePoint = Bits.toCodePoint((char) codePoint, text.charAt(next));
                                next = index + 2;
                            }
                            index = next;
                            hasNext = true;
                        }
                        if (!hasNext) {
                            break;
                        }
                        if (index == 0) {
                            throw new IllegalStateException("Enumerator has not been started.");
                        }
                        long position = positions.get(glyphIndex);
                        String glyphText = Bits.codePointToString(codePoint);
                        Shape glyphShape = new GlyphShape(style, paint, position, glyphText);
                        glyphShape.parent = layer;
                        XmlSupport.addAndGetIndex(layer.children, glyphShape);
                        glyphIndex++;
                    }
                } else {
                    // Text that is not renderable draws a null layer rather than skipping the draw
                    // call.
                    layer = null;
                }
                ((RenderTarget) client.target).draw(layer);
                break;
            }
            default:
                break;
            }

            // Seeking to the record end after every handled case skips unread payload and undoes
            // any over-read, so the next header is always read at the recorded boundary.
            records.input.source.seek(records.end);
        }
    }

    /**
     * Moves the shape pending in the image processor's renderer into the output
     * tree and notifies the renderer's listeners.
     */
    public final void flushPending() {
        // Uses the render target of the client built by setup, so setup must have run.
        RenderTarget target = (RenderTarget) ((OpenIdClient) state.client).target;
        Shape shape = ((ShapeRenderer) resources.renderer).state.current.shape;

        // A pending shape is detached from the target's current slot and appended to the root
        // group. With no shape, the listeners are still notified.
        if (shape != null) {
            target.current = null;
            Group root = target.root;
            shape.parent = root;
            XmlSupport.addAndGetIndex(root.children, shape);
        }

        ArrayList listeners = ((ShapeRenderer) resources.renderer).state.listeners;
        // The listener count is captured once, so listeners added during an onFlush call are not
        // notified in this pass.
        int size = listeners.size();
        int index = 0;
        while (index < size) {
            Object listener = listeners.get(index);
            index++;
            ((ListenerBase) listener).onFlush();
        }
    }

    public CommandDecoder(ValueHolder holder, FontSource source) {
        super(holder, source);
    }

    /**
     * Multiplying in long keeps a huge count from overflowing. For example, 536870912 times 8 is
     * 4294967296, which fails against any realistic remaining size, whereas int arithmetic would
     * wrap to 0 and pass. Negative counts are rejected outright.
     */
    private static boolean fitsRecord(int count, int itemSize, long remaining) {
        return count >= 0 && (long) count * itemSize <= remaining;
    }
}
