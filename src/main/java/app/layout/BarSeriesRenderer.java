/*
 * Lays out bar chart series as shapes in a drawing tree. render walks every series and data point,
 * maps each category and value pair to a packed point through PlotMapping, and passes each bar to
 * addSimpleBar for flat charts or addBar for 3D ones. Clustered groupings start every bar at the
 * mapping origin. Stacked groupings 1 and 2 keep a running baseline per category, with separate
 * arrays for positive and negative values. addBar projects the bar rectangle through the series'
 * cached SeriesDrawing transforms, opens a container node, and draws either a box of faces or a
 * rounded body with a cap. Both paths report each bar through convertPointRecord before data
 * labels and decorations are drawn.
 */
package app.layout;

import app.crypto.Arc;
import app.crypto.Compression;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.FontUtil;
import app.crypto.IntMap;
import app.crypto.ObjectEntry;
import app.crypto.PointPacking;
import app.crypto.Shape;
import app.crypto.Sizes;
import app.crypto.Transform;
import app.crypto.XmlSupport;

public final class BarSeriesRenderer extends ChartRenderer {
    public BarChart model;
    /**
     * Maps a series id to its SeriesDrawing. addBar creates the entry on that series' first 3D bar
     * and reuses its transforms for every later bar.
     */
    public IntMap pointCache;
    /**
     * Width of a single bar slot. render sets it from mapping.barWidth before any bar is built,
     * and barRect, pointAt and barOffset all read it.
     */
    public float barWidth;
    /**
     * One packed anchor per stack ratio, holding the top of each category's stack. addBar fills it
     * on the first stacked 3D bar when it is still null, and reuses it after that.
     */
    public long[] anchorValues;
    /**
     * Midpoint between the projected and depth-projected mapping origin. Each stacked 3D bar
     * recomputes it, and it serves as computeRatios' reference point.
     */
    public long anchorPoint;

    public BarSeriesRenderer(ChartContext context) {
        super(context);
    }

    /**
     * When this is true, bars extend along the x half of the packed points. barRect then takes the
     * width from the x span and the height from barWidth; otherwise the roles swap.
     */
    public final boolean isVertical() {
        return this.model.direction() == 0;
    }

    // groupings 1 and 2 stack the series on top of each other
    public final boolean isStacked() {
        return this.model.grouping() == 1 || this.model.grouping() == 2;
    }

    /**
     * Gives slot index dataIndex its shift within the category group. barGroupWidth is a
     * percentage that pulls slots toward the group centre, and sortDesc reverses slot order. With
     * three series, width 10 and no overlap, indices 0, 1 and 2 get 0, 10 and 20. With 50 they get
     * 5, 10 and 15. Reversed with no overlap, index 0 gets 20.
     */
    public static float barOffset(boolean sortDesc, int seriesCount, int dataIndex, int barGroupWidth, float barWidth) {
        return (((float) barGroupWidth) / 100.0f) * (((float) (dataIndex - (((float) (seriesCount - 1)) / 2.0f))) * (((float) (sortDesc ? 1 : -1)) * barWidth)) + (sortDesc ? (((float) seriesCount) * barWidth) - (((float) (dataIndex + 1)) * barWidth) : ((float) dataIndex) * barWidth);
    }

    public static long[] baselineArray(BarChart model, PlotMapping mapping) {
        int categoryCount = model.categoryCount();
        long[] ds = new long[categoryCount];

        // the baseline is the axis minimum, or zero when the axis crosses it
        double baselineValue = model.valueAxis().scale().max();
        double axisMin = model.valueAxis().scale().min();
        // If the whole axis is negative, the maximum stays as the baseline, so a range of -50..-10
        // gives -10. An axis that crosses zero gives 0.
        if (axisMin < 0.0d) {
            if (baselineValue > 0.0d) {
                baselineValue = 0.0d;
            }
        } else {
            baselineValue = axisMin;
        }

        // Only the value half of this point is used later, because barRect takes the category
        // position from the bar's end point.
        long baseline = mapping.toPoint(model.categoryAxis().scale().min(), baselineValue);
        // Each category gets its own slot so that stacking can move one category's baseline
        // without touching the others.
        for (int i = 0; i < categoryCount; i++) {
            ds[i] = baseline;
        }

        return ds;
    }

    @Override
    public final void render(PlotMapping mapping, TreeCursor tree) {
        // Enters child 6 of the current node so all bars land inside it. The pop before the labels
        // returns there, so labels and decorations go to the outer node.
        tree.pushNode(tree.childAt(6));
        BarChart model = this.model;
        int type = model.grouping();
        if (type != 1 && type != 2) {
            // A 3D chart with grouping 3 puts every series in one shared slot. Every other case
            // splits the category among all series.
            this.barWidth = mapping.barWidth(!model.is3D() || model.grouping() != 3 ? model.series().size() : 1, model.gapWidth(), model.overlap());
            long origin = mapping.origin();
            mapping.prepare();
            for (int seriesIndex = 0; seriesIndex < model.series().size(); seriesIndex++) {
                // Series are drawn in the model's order, but seriesIndex still counts draw
                // position. addBar recovers the list index itself when it needs it.
                int orderIndex = model.orderIndex(seriesIndex);
                ChartSeries series = (ChartSeries) model.series().get(orderIndex);
                for (int dataIndex = 0; dataIndex < series.pointCount(); dataIndex++) {
                    DataPoint category = series.categoryValues().get(dataIndex);
                    DataPoint value = series.values().get(dataIndex);
                    // In flat charts, a value outside the value axis is treated as missing, so its
                    // bar collapses onto the origin.
                    if (!model.is3D() && value != null && RenderSupport.isOutOfRange(model.valueAxis(), value.value())) {
                        value = null;
                    }
                    // 3D charts skip missing points entirely. Flat charts still call addSimpleBar,
                    // which draws nothing for a zero-length bar but still records the point.
                    if (!model.is3D() || value != null) {
                        long endPoint;
                        if (category != null && value != null) {
                            endPoint = mapping.toPoint(category.value(), value.value());
                        } else {
                            endPoint = origin;
                        }
                        int size = model.series().size();
                        if (model.is3D()) {
                            // Arguments go in as (count, dataIndex, seriesIndex). addBar uses
                            // seriesIndex only for groupings other than 0.
                            addBar(size, dataIndex, seriesIndex, origin, endPoint, series, mapping, tree);
                        } else {
                            addSimpleBar(size, dataIndex, origin, endPoint, series, tree);
                        }
                    }
                }
            }
        } else {
            // Stacked branch. Flat charts give each stacked series its own slot, and 3D stacks
            // share a single slot.
            int count = !model.is3D() ? model.stackedSeries().getCount() : 1;
            this.barWidth = mapping.barWidth(count, model.gapWidth(), model.overlap());
            // Two separate copies let positive and negative bars grow away from the baseline
            // independently. For example, with positive ends P1 and P2 and a negative end N1 in
            // one category, the bars span baseline→P1, P1→P2 and baseline→N1.
            long[] positiveBaselines = baselineArray(model, mapping);
            long[] negativeBaselines = baselineArray(model, mapping);
            mapping.prepare();
            for (int seriesIndex = 0; seriesIndex < model.stackedSeries().getCount(); seriesIndex++) {
                ChartSeries series = model.stackedSeries().get(seriesIndex);
                for (int dataIndex = 0; dataIndex < series.pointCount(); dataIndex++) {
                    DataPoint category = series.categoryPositions().get(dataIndex);
                    DataPoint value = series.values().get(dataIndex);
                    // Missing data is judged on the source entry for this index, not on the
                    // stacked value.
                    DataPoint sourcePoint = DataPoints.at(series.values().source().entries, dataIndex);
                    // Points whose category lies below the category axis minimum are skipped, and
                    // they leave the baseline unchanged.
                    if (!DataPoint.isMissing(category) && !DataPoint.isMissing(sourcePoint) && !(model.categoryAxis().scale().min() > category.value())) {
                        double top;
                        if (model.is3D()) {
                            // 3D stacks are clipped at the axis maximum, so no bar ends beyond the
                            // top of the axis.
                            top = Math.min(model.valueAxis().scale().max(), value.value());
                        } else {
                            top = value.value();
                        }
                        long endPoint = mapping.toPoint(category.value(), top);
                        // negative values stack downwards from their own baselines
                        long[] baselines;
                        // Zero counts as positive and joins the upward stack.
                        if (value.value() < 0.0) {
                            baselines = negativeBaselines;
                        } else {
                            baselines = positiveBaselines;
                        }
                        if (model.is3D()) {
                            // Passes 0 as the third argument. For non-clustered groupings, addBar
                            // uses it as the SeriesDrawing index.
                            addBar(count, dataIndex, 0, baselines[dataIndex], endPoint, series, mapping, tree);
                        } else {
                            addSimpleBar(count, dataIndex, baselines[dataIndex], endPoint, series, tree);
                        }
                        // Moves this category's baseline to the bar's end, so the next bar of the
                        // same sign starts there.
                        baselines[dataIndex] = endPoint;
                    }
                }
            }
        }
        tree.popNode();
        dataLabels().draw(mapping, tree);
        StyleRule.renderDecorations(model, mapping, tree);
    }

    /**
     * Builds a quad from the matching edges of the projected rect areas_bottom and its
     * depth-shifted copy areas_top. It uses the x edge when bars are vertical and the bottom()
     * edge otherwise. The corners run bottom rect first, then top rect, and the face choices in
     * drawBarBands and drawBarOutline depend on that order.
     */
    public final FixedCurve outerQuad(FontUtil areas_top, FontUtil areas_bottom) {
        if (isVertical()) {
            return new FixedCurve(PointPacking.pack(areas_bottom.x, areas_bottom.y), PointPacking.pack(areas_bottom.x, areas_bottom.bottom()), PointPacking.pack(areas_top.x, areas_top.bottom()), PointPacking.pack(areas_top.x, areas_top.y));
        }
        return new FixedCurve(PointPacking.pack(areas_top.x, areas_top.bottom()), PointPacking.pack(areas_bottom.x, areas_bottom.bottom()), PointPacking.pack(areas_bottom.right(), areas_bottom.bottom()), PointPacking.pack(areas_top.right(), areas_top.bottom()));
    }

    /**
     * Builds the same quad on the opposite edges: right() when vertical, y otherwise.
     */
    public final FixedCurve innerQuad(FontUtil areas_top, FontUtil areas_bottom) {
        if (isVertical()) {
            return new FixedCurve(PointPacking.pack(areas_bottom.right(), areas_bottom.y), PointPacking.pack(areas_bottom.right(), areas_bottom.bottom()), PointPacking.pack(areas_top.right(), areas_top.bottom()), PointPacking.pack(areas_top.right(), areas_top.y));
        }
        return new FixedCurve(PointPacking.pack(areas_top.x, areas_top.y), PointPacking.pack(areas_bottom.x, areas_bottom.y), PointPacking.pack(areas_bottom.right(), areas_bottom.y), PointPacking.pack(areas_top.right(), areas_top.y));
    }

    /**
     * Returns the centre of the bar's end across its thickness, which is the same centre as the
     * rect from barRect. With count 2, width 10, offset 0 and a vertical end at (100, 50), y = 5 +
     * (10 + 50 - 10) = 55, the middle of the rect that spans 50..60.
     */
    public final long pointAt(int count, int index, long point) {
        float value = this.barWidth;
        float offset = barOffset(this.model.categoryAxis().isReversed(), count, index, this.model.overlap(), value);
        float x = isVertical() ? Float.intBitsToFloat((int) point) : Float.intBitsToFloat((int) point) - ((((float) count) * this.barWidth) / 2.0f) + offset + (this.barWidth / 2.0f);

        float y = isVertical() ? (this.barWidth / 2.0f) + (((((float) count) * this.barWidth) / 2.0f) + PointPacking.y(point) - this.barWidth - offset) : PointPacking.y(point);
        return PointPacking.pack(x, y);
    }

    /**
     * The value extent runs from start to end and the thickness is barWidth, centred on the group
     * through count * barWidth / 2 and shifted by barOffset. The extent can be negative, which
     * addBar reads as an inverted bar. For example, horizontal with count 2, width 10 and end x
     * 100 gives slots at x 90 and 100, so the pair spans 90..110.
     */
    public final FontUtil barRect(int count, int index, long start, long end) {
        float value = this.barWidth;
        float offset = barOffset(this.model.categoryAxis().isReversed(), count, index, this.model.overlap(), value);
        float x = isVertical() ? Float.intBitsToFloat((int) start) : Float.intBitsToFloat((int) end) - ((((float) count) * this.barWidth) / 2.0f);
        float y = isVertical() ? ((((float) count) * this.barWidth) / 2.0f) + PointPacking.y(end) - this.barWidth : PointPacking.y(start);
        float x2 = !isVertical() ? x + offset : x;
        float min = isVertical() ? y - offset : PointPacking.y(end);
        float abs = isVertical() ? Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start) : this.barWidth;
        float abs2 = isVertical() ? this.barWidth : PointPacking.y(start) - PointPacking.y(end);

        return new FontUtil(x2, min, abs, abs2);
    }

    /**
     * Draws a round bar. The body is two half ellipses joined by lines, or the plain union
     * rectangle when a face ellipse is flattened. A darkened full ellipse then caps one end.
     */
    public final void drawBarOutline(FixedCurve front, FixedCurve back, SeriesDrawing drawData, int dataIndex) {
        FontUtil frontBounds = front.toBounds();
        FontUtil backBounds = back.toBounds();
        boolean vertical = isVertical();
        FontUtil union = FontUtil.union(frontBounds, backBounds);
        // A union with near-zero width or height gets no body, and only the cap is considered.
        boolean flatWidth = Compression.isNearZero(union.width);
        TreeCursor tree = drawData.tree;
        ChartSeries series = drawData.series;
        FontUtil capBounds;
        if (!flatWidth && !Compression.isNearZero(union.height)) {
            Decoration body = new Decoration();
            // A front face with a non-empty size but one near-zero side would give a degenerate
            // arc, so the rectangle form is used instead.
            boolean frontFlat = !Sizes.isEmpty(frontBounds.size()) && (Compression.isNearZero(frontBounds.width) || Compression.isNearZero(frontBounds.height));
            if (!frontFlat && (Sizes.isEmpty(backBounds.size()) || !Compression.isNearZero(backBounds.width) && !Compression.isNearZero(backBounds.height))) {
                // two half ellipses joined by a line form the rounded body
                float startAngle = vertical ? -90.0F : -180.0F;
                Curve outline = new Curve(0);
                Arc frontArc = new Arc(frontBounds, startAngle, 180.0);
                capBounds = backBounds;
                Arc backArc = new Arc(capBounds, 180.0F + startAngle, 180.0);
                // An arc with empty radii is left out, and its centre stands in as the end of the
                // joining line.
                if (!Sizes.isEmpty(frontArc.radii)) {
                    outline.append(frontArc);
                }
                outline.line(Sizes.isEmpty(frontArc.radii) ? frontArc.center() : frontArc.endPoint(),
                        Sizes.isEmpty(backArc.radii) ? backArc.center() : backArc.startPoint());
                if (!Sizes.isEmpty(backArc.radii)) {
                    outline.append(backArc);
                }
                outline.closed = true;
                XmlSupport.addAndGetIndex(body.geometry.paths, outline);
            } else {
                capBounds = backBounds;
                XmlSupport.addAndGetIndex(body.geometry.paths, Curve.fromRect(union));
            }
            PointStyle pointStyle = series.pointStyle(dataIndex);
            Padding padding = drawData.tree.padding;
            // The style resolver is created once on the shared padding and reused by every later
            // shape that draws through this tree.
            if (padding.resolver == null) {
                padding.resolver = new StyleResolver(padding.theme, true);
            }
            RenderSupport.applyStyle(body, pointStyle, padding.resolver, series.id);
            // The fill is shaded across the bar's thickness using the union bounds.
            body.fill = SeriesDrawing.shade(body.fill, !vertical, union);
            ElementContainer parent = tree.peekNode();
            body.parent = parent;
            XmlSupport.addAndGetIndex(parent.children, body);
        } else {
            capBounds = backBounds;
        }
        // If either quad's first corner lies before its last corner on x (when vertical), or
        // before its second corner on y (otherwise), the cap moves from the back ellipse to the
        // front one.
        if (isVertical() ? Float.intBitsToFloat((int) front.first) < Float.intBitsToFloat((int) front.fourth)
                || Float.intBitsToFloat((int) back.first) < Float.intBitsToFloat((int) back.fourth)
                : PointPacking.y(front.first) < PointPacking.y(front.second) || PointPacking.y(back.first) < PointPacking.y(back.second)) {
            capBounds = frontBounds;
        }
        // A flattened cap ellipse is not drawn.
        if (!Compression.isNearZero(capBounds.width) && !Compression.isNearZero(capBounds.height)) {
            Decoration cap = new Decoration();
            Curve capOutline = new Curve(0);
            capOutline.append(new Arc(capBounds));
            XmlSupport.addAndGetIndex(cap.geometry.paths, capOutline);
            PointStyle capStyle = series.pointStyle(dataIndex);
            Padding capPadding = drawData.tree.padding;
            if (capPadding.resolver == null) {
                capPadding.resolver = new StyleResolver(capPadding.theme, true);
            }
            RenderSupport.applyStyle(cap, capStyle, capPadding.resolver, series.id);
            cap.fill = SeriesDrawing.darken(cap.fill, 50.0F);
            ElementContainer capParent = tree.peekNode();
            cap.parent = capParent;
            XmlSupport.addAndGetIndex(capParent.children, cap);
        }
    }

    /**
     * Draws one 3D bar. It projects the rect through the series' transforms, opens a container in
     * the tree, and dispatches on the series shape. It then pops the container and records the
     * point with a projected label anchor. Grouping 0 uses seriesCount slots indexed by the
     * series' list position. Other groupings use a single slot and treat categoryIndex as the
     * drawing index.
     */
    public final void addBar(int seriesCount, int activeSeriesIndex, int categoryIndex, long baseline, long endPointY, ChartSeries c, PlotMapping mapping, TreeCursor tree) {

        int effectiveSeriesCount;
        int effectiveSeriesIndex;
        if (this.model.grouping() == 0) {
            effectiveSeriesCount = seriesCount;
        } else {
            effectiveSeriesCount = 1;
        }

        if (this.model.grouping() == 0) {
            effectiveSeriesIndex = 0;
        } else {
            effectiveSeriesIndex = categoryIndex;
        }
        if (this.model.grouping() == 0) {
            // Clustered bars take their slot from the series' list position, so draw order does
            // not change where a bar sits.
            categoryIndex = this.model.series().indexOf(c);
        } else {
            categoryIndex = 0;
        }
        IntMap currentCache = this.pointCache;
        // The first bar of a series fixes the drawing index and setting 10 for every later bar of
        // that series.
        SeriesDrawing drawData = (SeriesDrawing) currentCache.get(c.id);
        if (drawData == null) {
            drawData = new SeriesDrawing(mapping, c, tree, effectiveSeriesIndex, (Integer) this.model.settings().values.get(10));
            currentCache.put(c.id, drawData, false);
        }
        FontUtil rect = barRect(effectiveSeriesCount, categoryIndex, baseline, endPointY);
        Transform projection = drawData.projection;
        FontUtil bounds = projection.map(rect);
        Transform depthProjection = drawData.depthProjection;
        // bounds is the bar face after projection, and fl2 is the same face pushed back by the
        // depth projection. The two together give the box its depth.
        FontUtil fl2 = depthProjection.map(bounds);
        boolean inverted;
        // A negative extent along the value axis means the bar runs backward from its baseline.
        if (isVertical() ? rect.width < 0.0f : rect.height < 0.0f) {
            inverted = true;
        } else {
            inverted = false;
        }
        if (isStacked() && !inverted) {
            ObjectEntry dataStruct = new ObjectEntry();
            tree.addChild(dataStruct);
        } else if (this.model.grouping() == 3 || (inverted && this.model.grouping() != 0)) {
            ObjectEntry dataStruct2 = new ObjectEntry();
            if (tree.peekNode().children.size() <= 0) {
                tree.addChild(dataStruct2);
            } else {
                ElementContainer parent = tree.peekNode();
                dataStruct2.parent = parent;
                parent.children.add(0, dataStruct2);
                tree.stack.push(dataStruct2);
            }
        } else {
            // Computes the insert position as (activeSeriesIndex + 1) * categoryIndex +
            // activeSeriesIndex. For example, 2 and 1 give 5. If that is past the current
            // children, the container is appended instead.
            int barOpenCircleIndex = (activeSeriesIndex + 1) * categoryIndex + activeSeriesIndex;
            ObjectEntry dataStruct3 = new ObjectEntry();
            if (barOpenCircleIndex >= tree.peekNode().children.size()) {
                tree.addChild(dataStruct3);
            } else {
                ElementContainer parent = tree.peekNode();
                dataStruct3.parent = parent;
                parent.children.add(barOpenCircleIndex, dataStruct3);
                tree.stack.push(dataStruct3);
            }
        }

        if (isStacked()) {
            // anchor points are computed once from the first stacked series
            if (this.anchorValues == null) {
                // Anchors are placed at the positions of the first stacked series. Categories that
                // are missing there keep an anchor of 0.
                double[] ratios = RenderSupport.stackRatios(this.model);
                this.anchorValues = new long[ratios.length];
                ChartSeries group = this.model.stackedSeries().get(0);
                for (int p = 0; p < ratios.length; p++) {

                    DataPoint point = group.categoryPositions().get(p);
                    double ratio;
                    if (!DataPoint.isMissing(point)) {
                        // Grouping 1 puts every anchor at value 1.0, while grouping 2 uses each
                        // category's own ratio. The anchor is the midpoint of the front and
                        // depth-projected points.
                        if (this.model.grouping() == 1) {
                            ratio = 1.0;
                        } else {
                            ratio = ratios[p];
                        }

                        long value = projection.mapPoint(mapping.toPoint(point.value(), ratio));
                        long value2 = depthProjection.mapPoint(value);

                        long[] anchors = this.anchorValues;
                        float x = (Float.intBitsToFloat((int) value2) + Float.intBitsToFloat((int) value)) / 2.0f;
                        float y = (PointPacking.y(value2) + PointPacking.y(value)) / 2.0f;

                        anchors[p] = PointPacking.pack(x, y);
                    }
                }
            }

            long value = projection.mapPoint(mapping.origin());
            long value2 = depthProjection.mapPoint(value);

            float x = (Float.intBitsToFloat((int) value2) + Float.intBitsToFloat((int) value)) / 2.0f;
            float y = (PointPacking.y(value2) + PointPacking.y(value)) / 2.0f;

            this.anchorPoint = PointPacking.pack(x, y);
        }
        // shape 6 takes the chart's default shape
        int rule = c.shape;
        if (rule == 6) {
            rule = (Integer) this.model.settings().values.get(16);
        }
        // Shapes 1 and 2 scale a rounded outline, shape 3 draws it unscaled, shapes 4 and 5 scale
        // the box faces, and any other value draws a plain box. computeRatios changes the quads in
        // place before they are drawn.
        if (rule != 1 && rule != 2) {
            if (rule != 3) {
                if (rule != 4 && rule != 5) {
                    FixedCurve outer = outerQuad(fl2, bounds);
                    drawBarBands(innerQuad(fl2, bounds), outer, drawData, activeSeriesIndex);
                } else {
                    FixedCurve da2 = innerQuad(fl2, bounds);
                    FixedCurve da3 = outerQuad(fl2, bounds);
                    computeRatios(activeSeriesIndex, inverted, da2, da3);
                    drawBarBands(da2, da3, drawData, activeSeriesIndex);
                }
            } else {
                drawBarOutline(innerQuad(fl2, bounds), outerQuad(fl2, bounds), drawData, activeSeriesIndex);
            }
        } else {
            FixedCurve da2 = innerQuad(fl2, bounds);
            FixedCurve da3 = outerQuad(fl2, bounds);
            computeRatios(activeSeriesIndex, inverted, da2, da3);
            drawBarOutline(da2, da3, drawData, activeSeriesIndex);
        }

        // Closes the container pushed above.
        tree.popNode();

        // The label anchor uses the same slot as the rect and takes only the front projection, not
        // the depth one.
        long value = projection.mapPoint(pointAt(effectiveSeriesCount, categoryIndex, endPointY));
        convertPointRecord(PointRecord.create(this.chart, c, activeSeriesIndex, bounds, projection.mapPoint(baseline), projection.mapPoint(endPointY), value));
    }

    /**
     * Draws one flat bar in the slot given by the series' list position. The record is always
     * created, even when no shape is drawn.
     */
    public final void addSimpleBar(int seriesCount, int activeSeriesIndex, long baseline, long endPointY, ChartSeries c, TreeCursor tree) {
        int category = this.model.series().indexOf(c);
        FontUtil bounds = barRect(seriesCount, category, baseline, endPointY);
        if (isVertical()) {
            // Bars run along x when vertical, so a bar whose start and end x are within 1e-10 is
            // zero-length and draws nothing.
            if (!Compression.approxEquals(Float.intBitsToFloat((int) baseline), Float.intBitsToFloat((int) endPointY), 1.0E-10f)) {
                RenderSupport.addStyled(Decoration.fromRect(bounds), tree.peekNode(), c.pointStyle(activeSeriesIndex), tree.padding.styleContext(), c.id);
            }
        } else {
            if (!Compression.approxEquals(PointPacking.y(baseline), PointPacking.y(endPointY), 1.0E-10f)) {
                RenderSupport.addStyled(Decoration.fromRect(bounds), tree.peekNode(), c.pointStyle(activeSeriesIndex), tree.padding.styleContext(), c.id);
            }
        }

        long value = pointAt(seriesCount, category, endPointY);
        convertPointRecord(PointRecord.create(this.chart, c, activeSeriesIndex, bounds, baseline, endPointY, value));
    }

    /**
     * Scales each quad by where its length point sits between referencePoint (factor 0) and anchor
     * (factor 1) along the value axis. yValue receives the inverted flag from addBar. Unstacked
     * and not inverted, areas_bottom gets 0 and areas_top gets 1. Stacked, each face gets its
     * fraction of the stack's height measured from the projected origin.
     */
    public final void computeRatios(int categoryIdx, boolean yValue, FixedCurve areas_top, FixedCurve areas_bottom) {
        long referencePoint;
        long anchor;
        if (!isStacked()) {
            if (yValue) {
                anchor = areas_bottom.length;
            } else {
                anchor = areas_top.length;
            }
        } else {
            anchor = anchorValues[categoryIdx];
        }
        // An inverted unstacked bar swaps anchor and reference, so the opposite end gets factor 0.
        if (!isStacked()) {
            if (yValue) {
                referencePoint = areas_top.length;
            } else {
                referencePoint = areas_bottom.length;
            }
        } else {
            referencePoint = anchorPoint;
        }
        float heightFactor;
        float heightFactor2;
        if (isVertical()) {
            heightFactor = (Float.intBitsToFloat((int) areas_bottom.length) - Float.intBitsToFloat((int) referencePoint)) / (Float.intBitsToFloat((int) anchor) - Float.intBitsToFloat((int) referencePoint));

            heightFactor2 = (Float.intBitsToFloat((int) areas_top.length) - Float.intBitsToFloat((int) referencePoint)) / (Float.intBitsToFloat((int) anchor) - Float.intBitsToFloat((int) referencePoint));
        } else {
            heightFactor = (PointPacking.y(areas_bottom.length) - PointPacking.y(referencePoint)) / (PointPacking.y(anchor) - PointPacking.y(referencePoint));

            heightFactor2 = (PointPacking.y(areas_top.length) - PointPacking.y(referencePoint)) / (PointPacking.y(anchor) - PointPacking.y(referencePoint));
        }
        areas_bottom.scale(heightFactor);
        areas_top.scale(heightFactor2);
    }

    /**
     * Draws a box bar as three faces added in a fixed order: the end face, one side face, then the
     * front face. Each face is built from matching corners of the two quads.
     */
    public final void drawBarBands(FixedCurve front, FixedCurve back, SeriesDrawing drawData, int dataIndex) {
        long[] nearSide = isVertical()
                ? new long[]{front.fourth, front.first, back.first, back.fourth}
                : new long[]{front.second, front.first, back.first, back.second};
        long[] farSide = isVertical()
                ? new long[]{front.third, front.second, back.second, back.third}
                : new long[]{front.third, front.fourth, back.fourth, back.third};
        long[] frontFace = isVertical()
                ? new long[]{front.second, front.first, back.first, back.second}
                : new long[]{front.third, front.second, back.second, back.third};
        // The end face is the back quad unless the corner order shows that either quad is
        // reversed, in which case the front quad is used.
        long[] capFace = (isVertical()
                ? !(Float.intBitsToFloat((int) front.first) < Float.intBitsToFloat((int) front.fourth))
                && !(Float.intBitsToFloat((int) back.first) < Float.intBitsToFloat((int) back.fourth))
                : !(PointPacking.y(front.first) < PointPacking.y(front.second)) && !(PointPacking.y(back.first) < PointPacking.y(back.second)))
                ? new long[]{back.first, back.second, back.third, back.fourth} : new long[]{front.first, front.second, front.third, front.fourth};

        ElementContainer atomicGroup2 = drawData.tree.peekNode();
        Shape diffuseBumpShape2 = drawData.createFace(capFace, true, dataIndex, 50.0f);
        diffuseBumpShape2.parent = atomicGroup2;
        XmlSupport.addAndGetIndex(atomicGroup2.children, diffuseBumpShape2);

        // The far side is used when neither quad's first corner passes its partner on the tested
        // axis; otherwise the near side is used.
        long[] sideFace = (isVertical()
                ? !(PointPacking.y(front.first) > PointPacking.y(front.fourth)) && !(PointPacking.y(back.first) > PointPacking.y(back.fourth))
                : !(Float.intBitsToFloat((int) front.first) < Float.intBitsToFloat((int) front.second))
                && !(Float.intBitsToFloat((int) back.first) < Float.intBitsToFloat((int) back.second))) ? farSide : nearSide;
        ElementContainer atomicGroup3 = drawData.tree.peekNode();
        Shape diffuseBumpShape3 = drawData.createFace(sideFace, false, dataIndex, 25.0f);
        diffuseBumpShape3.parent = atomicGroup3;
        XmlSupport.addAndGetIndex(atomicGroup3.children, diffuseBumpShape3);

        ElementContainer atomicGroup4 = drawData.tree.peekNode();
        Shape diffuseBumpShape4 = drawData.createFace(frontFace, false, dataIndex, 100.0f);
        diffuseBumpShape4.parent = atomicGroup4;
        XmlSupport.addAndGetIndex(atomicGroup4.children, diffuseBumpShape4);
    }
}
