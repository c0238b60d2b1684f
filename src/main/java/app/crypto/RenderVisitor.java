/*
 * Rebuilds an element tree during a visit, attaching copies under a root that visitSetState pushes
 * onto objectStack. Transforms accumulate on stateStack, and stateStack must already hold a base
 * Metadata because pushState copies the top entry. beginObject and endObject each push and pop one
 * entry on both stacks, so calls must come in pairs. Shapes are copied with transformed bounds and
 * coordinates clamped to the short range. Rotated or skewed path shapes, and image-filled text,
 * are rasterized into bitmap segments when context.renderAsBitmap is set.
 */
package app.crypto;

public final class RenderVisitor extends Layout implements PathVisitor
{
	public RenderContext context;
	public Constants palette;
	public IntStack objectStack;
	public IntStack stateStack;

	/**
	 * Limits a value to the short range: 40000 becomes 32767, and NaN passes through because both
	 * comparisons are false.
	 */
	public static float clampFloat(float value) {
		if (value > Short.MAX_VALUE) return Short.MAX_VALUE;
		if (value < Short.MIN_VALUE) return Short.MIN_VALUE;
		return value;
	}

	/**
	 * The low 32 bits are read as the x float and the high bits as y; each is clamped and then
	 * repacked.
	 */
	public static long clampPair(long value) {
        return BitConverter.pack(
			clampFloat(Float.intBitsToFloat((int)value)),
			clampFloat(BitConverter.unpackHigh(value)));
    }


	/**
     * Initializes a new instance of the {@code RenderVisitor} class.
     */
    public RenderVisitor(int width)
	{
        super(width);
    }

	public final Metadata currentState()
	{
		return (Metadata)this.stateStack.peek();
	}

	/**
	 * Renders a shape into a bitmap at bbox and adds it, wrapped in a container clipped by path,
	 * under the current object. pathItem is re-parented to a temporary container for this render.
	 */
	public final void emitBitmap(Shape pathItem, FontUtil bbox, Path path, boolean transfer)
	{
		var tempContainer = new ObjectEntry();
		// With transfer set, the accumulated transform is baked into the bitmap; otherwise a fresh
		// Metadata is used.
		tempContainer.matrix = transfer ? this.currentState().copy() : new Metadata();
		// Shifts the shape so the bbox corner lands at pixel 0,0: a bbox at (120.5, 40) moves the
		// shape by -120.5 and -40.
		tempContainer.matrix.translate(-bbox.x, -bbox.y, 1);
		pathItem.parent = tempContainer;
		XmlSupport.addTo(tempContainer.children, pathItem);

		byte[] bytes;

		try
		{
			// Rounding up covers fractional extents: a width of 10.2 gives 11 pixels.
			var canvas = new Canvas2(Compression.toInt(MathUtil.ceil(bbox.width)), Compression.toInt(MathUtil.ceil(bbox.height)));

			try
			{
				var renderer = new Renderer(canvas);

				try
				{
					new Pipeline(this.context.options).render(tempContainer, renderer);
				}
				finally
				{
					renderer.dispose();
				}

				// Save the rendered bitmap to a memory stream
				var writeStream = new BufferStream(0);
				try
				{
					canvas.save(writeStream, 100);
					bytes = writeStream.toByteArray();
				}
				finally
				{
					writeStream.close();
				}
			}
			finally
			{
				canvas.dispose();
			}
		}
		catch (Exception e1)
		{
			bytes = null;
		}

		if (bytes == null)
			return;

		Shape segment = new Segment(bbox.getLocation(), bbox.getSize(), bytes, null);

		var container = new ObjectEntry();
		container.state = path;
		segment.parent = container;
		XmlSupport.addTo(container.children, segment);

		// Add shape to parents children for later modification.
		var parent = this.currentObject();
		container.parent = parent;
		XmlSupport.addTo(parent.children, container);
	}

	public final ElementContainer currentObject()
	{
		return (ElementContainer)this.objectStack.peek();
	}

	/**
	 * Pushes a copy of the top state multiplied by m; a null m repeats the top. Every push needs a
	 * matching pop.
	 */
	public final void pushState(Metadata m)
	{
		var t = this.currentState().copy();

		if (m != null)
			t.multiply(0, m);

		this.stateStack.push(t);
	}

	@Override
	public final void visitPath(Segment p_pathShape)
	{
		// Render using context of current state.
		var rec = p_pathShape.render(this, this.palette, this.currentState());
		// A null render result drops the shape entirely.
		if (rec != null)
		{
			// flag1 holds when both b and c are zero; otherwise the shape counts as rotated or
			// skewed.
			var flag1 = Compression.isZero(this.currentState().b) && Compression.isZero(this.currentState().c);

			// Rotated or skewed shapes are rendered as a bitmap when enabled
			if (!flag1 && this.context.renderAsBitmap)
			{
				// The transformed corners become both the clip polygon and the source of the
				// bitmap bounds.
				var transArray = this.currentState().transformPoints(p_pathShape.getBounds());
				var path = new Path(0);
				XmlSupport.addTo(path.items, Curve.fromPoints(transArray, false, true));

				this.emitBitmap(p_pathShape, Compression.getBounds(null, transArray), path, true);
				return;
			}

			if (!flag1)
			{
				this.context.getHandler();
			}

			// Calculate the bounds of the rotated geom
			var boundRect = this.currentState().transformBounds(p_pathShape.getBounds());
			// The location always comes from the transformed bounds. The size does too when there
			// is no rotation; otherwise the untransformed size is kept.
			long size = flag1 ? boundRect.getSize() : p_pathShape.getBounds().getSize();
			// The replacement segment shares data and tag with the original.
			p_pathShape = new Segment(
				clampPair(boundRect.getLocation()),
				SizeF.of(clampFloat(Float.intBitsToFloat((int)size)),
					clampFloat(SizeF.getHeight(size))),
				p_pathShape.data, p_pathShape.tag);

			var containerTemp = this.currentObject();
			p_pathShape.parent = containerTemp;
			XmlSupport.addTo(containerTemp.children, p_pathShape);
		}
	}

	@Override
	public final boolean visitPolygon(Curve p_polygonShape)
	{
		return true;
	}

	@Override
	public final boolean visitRect(CubicCurve curve)
	{
		curve.point2 = clampPair(curve.point2);
		curve.point3 = clampPair(curve.point3);
		curve.point1 = clampPair(curve.point1);
		curve.point4 = clampPair(curve.point4);
		return true;
	}

	@Override
	public final boolean visitPoints(PathSegment segment)
	{
		for (int i = 0; i < segment.points.size; i++)
		{
			// Each point is clamped in place in the segment's own list.
			segment.points.set(i, clampPair(segment.points.get(i)));
		}
		return true;
	}

	@Override
	public final void endObject(ObjectEntry entry)
	{
		// Undoes the single push of each stack made by beginObject.
		this.objectStack.pop();
		this.stateStack.pop();
	}

	@Override
	public final void endPolygon(Curve p_polygonShape)
	{
	}

	@Override
	public final void beginObject(ObjectEntry entry)
	{
		// The state is pushed first so the copied clip path is transformed by the combined matrix
		// that includes this entry.
		this.pushState(entry.matrix);

		var obj = new ObjectEntry();
		Path state = entry.state;
		if (state != null)
		{
			state = state.copy();
			state.transform(this.currentState());
		}
		obj.state = state;

		// Add shape to parents children for later modification.
		var parent = this.currentObject();
		obj.parent = parent;
		XmlSupport.addTo(parent.children, obj);
		// The new object becomes current, so the entry's children attach beneath it.
		this.objectStack.push(obj);
	}

	@Override
	public final void visitText(DrawOp textOp)
	{
		this.pushState(textOp.transform);
		var obj = textOp.cloneOp();
		// The clone's own transform is cleared because applyTransform bakes the accumulated state
		// into it.
		obj.transform = null;
		Path state = obj.state;
		if (state != null)
		{
			state = state.copy();
			state.transform(this.currentState());
		}
		obj.state = state;
		obj.applyTransform(this.currentState());

		// Passes the cloned path to this visitor's path callbacks.
		obj.path.accept(this);
		ImageFill dd = obj.fill instanceof ImageFill ? (ImageFill)obj.fill : null;
		if (dd != null && dd.getSource() != null && !dd.getSource().isEmpty())
		{
			if (this.context.renderAsBitmap)
			{
				var t = new RenderCache(false, false).measure(obj);
				this.emitBitmap(obj, t, obj.path.copy(), false);
				// Popped before the early return to keep stateStack balanced.
				this.stateStack.pop();
				return;
			}

			this.context.getHandler();
		}

		var containerTemp = this.currentObject();
		obj.parent = containerTemp;
		XmlSupport.addTo(containerTemp.children, obj);
		this.stateStack.pop();
	}

	@Override
	public final void visitSetState(RootContainer state)
	{
		var mi = new RootContainer(
			state.kind,
			state.enabled,
			state.size);

		// Clearing the stack makes the new root the parent of later shapes; stateStack is left
		// untouched.
		this.objectStack.clear();
		this.objectStack.push(mi);
	}

	@Override
	public final void visitClip(TextRun2 textRun)
	{
		// Hidden runs return before any push, so no pop is needed.
		if (textRun.hidden)
			return;

		this.pushState(textRun.transform);

		var shape = (TextRun2)textRun.duplicate();
		// The copy keeps the full accumulated transform rather than its own local one.
		shape.transform = this.currentState().copy();

		var container = this.currentObject();
		shape.parent = container;
		XmlSupport.addTo(container.children, shape);
		this.stateStack.pop();
	}
}
