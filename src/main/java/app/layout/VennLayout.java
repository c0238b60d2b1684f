/*
 * Lays out one series as a large circle joined to a second figure. layout splits the primary
 * series' nodes with passesThreshold: nodes that pass form the second figure, and the rest become
 * segments of the large circle plus one placeholder segment worth the passing nodes' sum. The
 * second figure is another circle in proportional mode, or a stack of bands otherwise. Two
 * connector lines then join the figures, their ends found with the tangent helpers, and every
 * shape goes under the node layout pushes on the cursor.
 */
package app.layout;

import app.crypto.ArcRange;
import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.FontUtil;
import app.crypto.XmlSupport;
import app.util.LongRef;

public final class VennLayout extends RadialChartLayout {

    /**
     * Supplies the options and threshold read throughout layout; it must be set before layout or
     * any option helper runs.
     */
    public VennSettings params;

    // Returns both intersection points of two circles, or an empty array when they do not meet.
    public static long[] circleIntersections(long packedCircle1, double radius1, long packedCircle2, double radius2) {
        // Each packed point keeps x as float bits in its low 32 bits; y comes back through
        // BitConverter.unpackY.
        float cx1 = Float.intBitsToFloat((int) packedCircle1);
        float cy1 = BitConverter.unpackY(packedCircle1);
        float cx2 = Float.intBitsToFloat((int) packedCircle2);
        float cy2 = BitConverter.unpackY(packedCircle2);
        double dx = cx2 - cx1;
        double dy = cy2 - cy1;
        double d = Math.sqrt(dx * dx + dy * dy);
        if (d > radius1 + radius2) {
            return new long[0];
        }
        if (d < Math.abs(radius1 - radius2)) {
            return new long[0];
        }
        double a = radius1 * radius1;
        double b = radius2 * radius2;
        // x is the distance from the first centre to the common chord along the centre line; h is
        // half that chord divided by d, so h times (-dy, dx) is the perpendicular offset. Example:
        // centres (0,0) and (2,0), radii 2 and 2 give d = 2, x = 1, h = sqrt(3)/2, so the points
        // are (1, 1.732) and (1, -1.732).
        double x = ((d * d) + (a - b)) / (2 * d);
        double xOff = (x * dx) / d;
        double yOff = (x * dy) / d;
        double xCom = xOff + cx1;
        double yCom = yOff + cy1;
        double h = Math.sqrt(a - (x * x)) / d;
        double xMul = h * -dy;
        double yMul = h * dx;
        return new long[] {BitConverter.packPoint((float)(xCom + xMul), (float)(yCom + yMul)), BitConverter.packPoint((float)(xCom - xMul), (float)(yCom - yMul))};
    }

    /**
     * Hidden nodes add nothing, placeholders add their stored total rather than getValue, and an
     * empty array gives 0.
     */
    public static double sumSizes(AbstractNode[] chosenNodes) {
        double sum = 0;
        for (AbstractNode chosenNode : chosenNodes) {
            if (!AbstractNode.isHidden(chosenNode)) {
                var placeholder = chosenNode instanceof PlaceholderNode ? (PlaceholderNode)chosenNode : null;
                sum += placeholder != null ? placeholder.total : chosenNode.getValue();
            }
        }
        return sum;
    }

    // Decides whether a node is moved into the second circle, according to the split mode in option 31.
    public final boolean passesThreshold(AbstractNode[] seriesNodes, int targetIndex, double totalSize) {
        // Option 31 must hold an Integer. Any mode other than 1, 2 or 4 moves the last numSmallest
        // nodes: with a NaN threshold that is 1 node for series of at most 3 and 2 otherwise, so 5
        // nodes move indices 3 and 4; a set threshold is truncated to int. Mode 1 moves nodes
        // whose index is listed in option 27, mode 2 those below the threshold as a percent of
        // totalSize (5 of 200 is 2.5, passing a threshold of 3), mode 4 those whose value is below
        // it.
        switch ((Integer)params.getOptions().values.get(31)) {
            default: {
                int numSmallest = (int)(Double.isNaN(params.getThreshold()) ? seriesNodes.length <= 3 ? 1 : 2 : params.getThreshold());
                return targetIndex >= seriesNodes.length - numSmallest;
            }
            case 1:
                int[] selectedIndices = (int[])params.getOptions().values.get(27);
                for (int selectedIndex : selectedIndices) {
                    if (seriesNodes[targetIndex].index == selectedIndex) {
                        return true;
                    }
                }
                return false;
            case 2:
                return (seriesNodes[targetIndex].getValue() / totalSize) * 100.0 < params.getThreshold();
            case 4:
                return seriesNodes[targetIndex].getValue() < params.getThreshold();
        }
    }

    public final boolean isProportional() {
        return (Integer)params.getOptions().values.get(28) == 1;
    }

    @Override
    public final void layout(LayoutArea layoutArea, TreeCursor currentCursor) {
        // Child 4 stays pushed for the whole layout; both the early return and the normal end pop
        // it.
        currentCursor.pushNode(currentCursor.childAt(4));
        if (getPrimarySeries() == null) {
            currentCursor.popNode();
            return;
        }
        var historySrc = getPrimarySeries().getData();
        AbstractNode[] seriesNodes = historySrc.getNodeList().toArray();
        double totalSize = sumSizes(seriesNodes);
        int numInside = 0;
        // passesThreshold runs twice per node, once to size the arrays and once to fill them, so
        // both passes must give the same answers.
        for (int x = 0; x < seriesNodes.length; x++) {
            if (passesThreshold(seriesNodes, x, totalSize)) {
                numInside++;
            }
        }

        AbstractNode[] insideData;
        AbstractNode[] outsideData;
        // With no moved node, the second figure holds one placeholder of size 0 and the outer
        // circle gets every node. Otherwise the outer array keeps an extra last slot for a
        // placeholder worth the moved nodes: 5 nodes with 2 moved give 2 inner entries and 4 outer
        // ones.
        if (numInside == 0) {
            insideData = new AbstractNode[1];
            outsideData = new AbstractNode[seriesNodes.length];
        }
        else {
            insideData = new AbstractNode[numInside];
            outsideData = new AbstractNode[seriesNodes.length - numInside + 1];
        }
        int nextOutside = 0;
        int nextInside = 0;
        for (int y = 0; y < seriesNodes.length; y++) {
            if (passesThreshold(seriesNodes, y, totalSize)) {
                insideData[nextInside++] = seriesNodes[y];
            }
            else {
                outsideData[nextOutside++] = seriesNodes[y];
            }
        }
        if (numInside == 0) {
            insideData[0] = new PlaceholderNode(seriesNodes.length, null, 0);
        }
        else {
            outsideData[outsideData.length - 1] = new PlaceholderNode(seriesNodes.length, null, sumSizes(insideData));
        }

        // Small circle and gap are percentages of the big circle from options 29 and 11:
        // circleSize 100 with option 29 at 50 gives 50, halved to 25 when not proportional.
        float circleSize = applyPercent(layoutArea.getMinSide());
        float smallCircleSize = circleSize * ((float)(Integer)params.getOptions().values.get(29) / 100);
        float spaceBetween = circleSize * ((float)(Integer)params.getOptions().values.get(11) / 100);
        if (!isProportional()) {
            smallCircleSize /= 2;
        }

        // scaling only ever shrinks the drawing: width 300 against diagramWidth 400 multiplies the
        // sizes by 0.75, while 1 or more leaves them alone. Non-proportional mode also caps it by
        // height over four small sizes; spaceBetween is not rescaled.
        float diagramWidth = circleSize * 2 + smallCircleSize * 2 + spaceBetween;
        float scaling = layoutArea.getWidth() / diagramWidth;
        if (!isProportional()) {
            float val = layoutArea.getHeight() / (smallCircleSize * 4);
            scaling = Math.min(scaling, val);
        }

        if (scaling < 1) {
            circleSize *= scaling;
            smallCircleSize *= scaling;
            diagramWidth *= scaling;
        }

        long diagramCentre = layoutArea.getCenter();
        float outerLeftX = androidx.activity.result.a_2.D(layoutArea.getBounds().width, diagramWidth, 2.0F, circleSize);
        // The inner x is the right edge of the centred diagram minus the inner figure's width,
        // which is twice smallCircleSize when not proportional.
        float innerLeftX = (layoutArea.getBounds().width + diagramWidth) / 2 - (isProportional() ? smallCircleSize : smallCircleSize * 2);
        long outerCentre = BitConverter.packPoint(outerLeftX, BitConverter.unpackY(diagramCentre));
        long innerCentre = BitConverter.packPoint(innerLeftX, BitConverter.unpackY(diagramCentre));
        FontUtil outerBounds = RadialChartLayout.createBounds(outerCentre, circleSize, circleSize);
        FontUtil innerBounds = RadialChartLayout.createBounds(innerCentre, isProportional() ? smallCircleSize : smallCircleSize * 2, smallCircleSize);

        var layoutCallbacks = new LayoutCallbacks(getPrimarySeries(), currentCursor);
        double outsideDiff = (float)sumSizes(outsideData);
        double[] outsideAngles = RadialChartLayout.computeArcSpans(0, outsideData, outsideDiff, outerBounds);
        // The outer circle starts at half its last span, which is the placeholder's whenever a
        // node moved; a last span of 60 gives 30, and the inner circle reuses that start.
        double startAngle = outsideAngles[outsideAngles.length - 1] / 2;
        layoutCircles(outsideData, outerBounds, startAngle, currentCursor.timestamp, layoutCallbacks, layoutArea.getBounds());
        if (isProportional()) {
            layoutCircles(insideData, innerBounds, startAngle, currentCursor.timestamp, layoutCallbacks, layoutArea.getBounds());
        }
        else {
            // Band heights split the inner height by value: height 100 with values 1 and 3 gives
            // 25 per unit and bands of 25 and 75; hidden nodes get 0.
            var unitHeight = innerBounds.height / sumSizes(insideData);
            var arcHeights = new float[insideData.length];
            for (int y = 0; y < insideData.length; y++) {
                arcHeights[y] = (float)((AbstractNode.isHidden(insideData[y]) ? 0.0f : insideData[y].getValue()) * unitHeight);
            }

            // Non-proportional mode stacks the inner nodes as horizontal bands
            float currentY = innerBounds.top;
            // currentY grows by each band's height, so consecutive bands share an edge.
            for (int i = 0; i < arcHeights.length; i++) {
                int collectionIndex = insideData[i].index;
                SliceInfo sliceFormatting = getPrimarySeries().getSliceInfo(collectionIndex);
                FontUtil arcBounds = FontUtil.fromEdges(innerBounds.left, currentY + arcHeights[i], innerBounds.getRight(), currentY);
                var cellGeometry = Decoration.fromRect(arcBounds);
                ShapeBinder.bindSlice(cellGeometry, currentCursor.peekNode(), sliceFormatting, currentCursor.padding.getShapeStyle(), collectionIndex);
                long arcCenter = Compression.centerOf(arcBounds);
                long arcBottom = BitConverter.packPoint(Float.intBitsToFloat((int) arcCenter), arcBounds.getBottom());
                long arcTop = BitConverter.packPoint(Float.intBitsToFloat((int) arcCenter), arcBounds.top);
                var cell2 = SliceFactory.createBar(owner, getPrimarySeries(), collectionIndex, arcBounds, arcBottom, arcTop, arcCenter);
                addShape(cell2);
                currentY += arcHeights[i];
            }
        }

        long rightIntersection1;
        long rightIntersection2;
        long leftIntersection1;
        long leftIntersection2;
        // Below 90 degrees the outer ends are the two ends of the arc from -startAngle spanning
        // twice startAngle, matched by tangent points on the inner circle or by the band stack's
        // left corners. From 90 up, proportional mode uses the smaller circle's top and bottom
        // centres with tangent points on the larger; otherwise the band corners pair with tangent
        // points on the outer circle when it is taller, or with its top and bottom centres.
        if (startAngle < 90) {
            var outerArcRange = new ArcRange(outerBounds, -startAngle, startAngle * 2);
            rightIntersection1 = outerArcRange.getStart();
            rightIntersection2 = outerArcRange.getEnd();
            if (isProportional()) {
                LongRef leftIntersectionRef1 = new LongRef();
                LongRef leftIntersectionRef2 = new LongRef();
                findIntersectionPoints(innerBounds, rightIntersection1, rightIntersection2, leftIntersectionRef1, leftIntersectionRef2);
                leftIntersection1 = leftIntersectionRef1.value;
                leftIntersection2 = leftIntersectionRef2.value;
            }
            else {
                leftIntersection1 = BitConverter.packPoint(innerBounds.left, innerBounds.top);
                leftIntersection2 = BitConverter.packPoint(innerBounds.left, innerBounds.getBottom());
            }
        }
        else if (isProportional()) {
            FontUtil smallerCircle;
            FontUtil smallerCircle2;
            if (outerBounds.height > innerBounds.height) {
                smallerCircle = innerBounds;
                smallerCircle2 = outerBounds;
            }
            else {
                smallerCircle = outerBounds;
                smallerCircle2 = innerBounds;
            }

            long topCentre = BitConverter.packPoint((smallerCircle.getRight() + smallerCircle.left) / 2, smallerCircle.top);
            long bottomCentre = BitConverter.packPoint((smallerCircle.getRight() + smallerCircle.left) / 2, smallerCircle.getBottom());
            LongRef leftIntersectionRef1 = new LongRef();
            LongRef leftIntersectionRef2 = new LongRef();
            findIntersectionPoints(smallerCircle2, topCentre, bottomCentre, leftIntersectionRef1, leftIntersectionRef2);
            leftIntersection1 = leftIntersectionRef1.value;
            leftIntersection2 = leftIntersectionRef2.value;
            rightIntersection1 = topCentre;
            rightIntersection2 = bottomCentre;
        }
        else {
            rightIntersection1 = BitConverter.packPoint(innerBounds.left, innerBounds.top);
            rightIntersection2 = BitConverter.packPoint(innerBounds.left, innerBounds.getBottom());
            if (outerBounds.height > innerBounds.height) {
                LongRef leftIntersectionRef1 = new LongRef();
                LongRef leftIntersectionRef2 = new LongRef();
                findIntersectionPoints(outerBounds, rightIntersection1, rightIntersection2, leftIntersectionRef1, leftIntersectionRef2);
                leftIntersection1 = leftIntersectionRef1.value;
                leftIntersection2 = leftIntersectionRef2.value;
            }
            else {
                leftIntersection1 = BitConverter.packPoint((outerBounds.getRight() + outerBounds.left) / 2, outerBounds.top);
                leftIntersection2 = BitConverter.packPoint((outerBounds.getRight() + outerBounds.left) / 2, outerBounds.getBottom());
            }
        }

        addConnector(rightIntersection1, leftIntersection1, currentCursor);
        addConnector(rightIntersection2, leftIntersection2, currentCursor);
        currentCursor.popNode();
    }

    public final void addConnector(long startPoint, long endPoint, TreeCursor currentCursor) {
        // The line is formatted from option 8 and the cursor's line style, then appended to the
        // children of the node on top of the cursor with its parent set.
        Decoration connector = Decoration.line(startPoint, endPoint);
        ConnectorStyle connectorDetails = (ConnectorStyle)params.getOptions().values.get(8);
        ShapeBinder.bindConnector(connector, connectorDetails, null, currentCursor.padding.getLineStyle(), 0);
        ElementContainer childContainer = currentCursor.peekNode();
        connector.parent = childContainer;
        XmlSupport.addAndGetIndex(childContainer.children, connector);
    }

    public final void layoutCircles(AbstractNode[] data, FontUtil bounds, double startAngle, long timestamp, LayoutCallbacks callbacks, FontUtil layoutArea) {
        // An empty group draws nothing. Otherwise a copy of the primary series gets a fresh node
        // list holding just these nodes, with nextIndex one past the largest index: indices 2, 5
        // and 7 give 8, and since maxIndex starts at 0 it is never below 1.
        if (data.length == 0) {
            return;
        }

        float circleRadius = bounds.width / 2;
        double sizeRatio = sumSizes(data);
        SeriesModel modifiedSeries = getPrimarySeries().createCopy();
        modifiedSeries.getData().setNodes(new DocumentState(getPrimarySeries().getData().getSource()));
        int maxIndex = 0;
        for (AbstractNode node : data) {
            modifiedSeries.getData().nodes.get().addNode(node);
            maxIndex = Math.max(maxIndex, node.index);
        }

        modifiedSeries.getData().nodes.get().nextIndex = maxIndex + 1;
        double[] arcAngles = RadialChartLayout.computeArcSpans(startAngle, data, sizeRatio, bounds);
        // Segments are placed end to end as startAngle advances by each span; a label is added
        // only for a nonzero span, but every node gets a segment shape.
        for (int i = 0; i < arcAngles.length; i++) {
            int collectionIndex = data[i].index;
            SliceInfo sliceFormatting = getPrimarySeries().getSliceInfo(collectionIndex);
            FontUtil labelBounds = RadialChartLayout.computeLabelPosition(startAngle, arcAngles[i], circleRadius, circleRadius, sliceFormatting.getOffset(), timestamp, bounds, layoutArea).intersect(bounds);
            if (!Compression.isZero(arcAngles[i])) {
                callbacks.addLabel(startAngle, arcAngles[i], labelBounds, FontUtil.EMPTY, collectionIndex);
            }

            FontUtil innerCircleBounds = new FontUtil(Compression.centerOf(labelBounds), 0);
            var vennCircle = SliceFactory.createSegment(owner, collectionIndex, modifiedSeries, labelBounds, innerCircleBounds, 0, startAngle, arcAngles[i]);
            addShape(vennCircle);
            startAngle += arcAngles[i];
        }
    }

    // Finds the points on the given circle touched by lines drawn from the two points.
    public static void findIntersectionPoints(FontUtil bounds, long point1, long point2, LongRef leftIntersection, LongRef rightIntersection) {
        // Tangent points from an outside point P lie at distance sqrt(|PC|² - r²) from P, so a
        // circle of that radius around P crosses the given circle exactly there; for P 5 from the
        // centre and r 3 that radius is 4. The radius is measured from point1 and reused for
        // point2.
        long smallCentre = BitConverter.packPoint((bounds.left + bounds.getRight()) / 2, (bounds.top + bounds.getBottom()) / 2);
        double disOfBigCenterX = Math.pow(Float.intBitsToFloat((int) point1) - Float.intBitsToFloat((int) smallCentre), 2);
        double disOfBigCenterY = Math.pow(BitConverter.unpackY(point1) - BitConverter.unpackY(smallCentre), 2);
        double disOfCenters = Math.sqrt(disOfBigCenterY + disOfBigCenterX);
        double squareDisOfCenters = Math.pow(disOfCenters, 2);
        double squareBigRadius = Math.pow(bounds.width / 2, 2);
        double circleIntersectionDis = Math.sqrt(squareDisOfCenters - squareBigRadius);
        long[] point1ArrOfPoints = circleIntersections(point1, circleIntersectionDis, smallCentre, bounds.width / 2);
        long[] point2ArrOfPoints = circleIntersections(point2, circleIntersectionDis, smallCentre, bounds.width / 2);
        // From point1's pair the point with the smaller y is kept, from point2's pair the one with
        // the larger y; an empty result from circleIntersections makes this indexing throw
        // ArrayIndexOutOfBoundsException.
        leftIntersection.value = BitConverter.unpackY(point1ArrOfPoints[0]) < BitConverter.unpackY(point1ArrOfPoints[1]) ? point1ArrOfPoints[0] : point1ArrOfPoints[1];
        rightIntersection.value = BitConverter.unpackY(point2ArrOfPoints[0]) > BitConverter.unpackY(point2ArrOfPoints[1]) ? point2ArrOfPoints[0] : point2ArrOfPoints[1];
    }

    public VennLayout(ChartSettings settings) {
        super(settings);
    }
}
