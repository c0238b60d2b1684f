/*
 * Renders a picture shape into a tree of ObjectEntry groups. renderPicture pushes the shape
 * geometry on the render state and builds the base group. It gets the content from
 * renderFallbackImage, which tries the SVG extension first, then a cropped bitmap for raster
 * formats 2 or 3, then the geometry paths filled with the blip fill. It may pass that content
 * through applyCropFill and inserts it after the reordered children. When a flag is set,
 * scaleAndGroup can flatten the whole group into one bitmap. Crop edges always come from the
 * source rect of the owning PictureFrame's page layout.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Collection;

import client.OpenIdClient;
import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.BufferStream;
import app.crypto.Cache;
import app.crypto.Color2;
import app.crypto.ColorMap;
import app.crypto.Compression;
import core.CropInsets;
import app.crypto.Decoration;
import app.crypto.FloatConverter;
import app.crypto.FontUtil;
import core.GroupScaler;
import core.ImageFill;
import core.ImageReader;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.Path;
import core.Pattern;
import core.PropertyProvider;
import app.crypto.Segment;
import core.Shape;
import app.crypto.Span;
import app.crypto.XmlSupport;
import render.RenderContext;

public final class PictureRenderer extends ShapeRenderer implements ElementRenderer {
	public DrawingContext drawingContext;

	/**
	 * This is true when the fill is null. With a non-null but empty fill, it is true only if the
	 * stroke is null or its brush is empty. Any non-empty fill makes it false.
	 */
	public static boolean isFloating(Decoration decoration) {
		var paint = decoration.stroke;
		boolean paintFloating = paint == null || decoration.fill == null || paint.brush.isEmpty();

		var pattern = decoration.fill;
		return (pattern == null || pattern.isEmpty()) && paintFloating;
	}

	/**
	 * Each Decoration child yields a copy without stroke, and the original's fill is reset to the
	 * default pattern. The original is collected if it is then floating, the copy if it is not.
	 * Floating originals are removed, and the copies are inserted at the front in order. The
	 * returned count is the index where renderPicture inserts the picture, just after the copies.
	 */
	public static int reorderFloatingPictures(ObjectEntry group) {
		var floating = new ArrayList<Decoration>();
		var inlined = new ArrayList<Decoration>();

		for (int i = 0; i < group.children.size(); i++) {
			Shape child = group.getChild(i);
			if (!Decoration.class.isInstance(child)) {
				child = null;
			}
			var decoration = (Decoration) child;
			if (decoration == null) {
				continue;
			}

			var inlinePicture = decoration.copy();
			inlinePicture.stroke = null;

			decoration.fill = Pattern.createDefault();
			if (isFloating(decoration)) {
				XmlSupport.addAndGetIndex(floating, decoration);
			}
			if (!isFloating(inlinePicture)) {
				XmlSupport.addAndGetIndex(inlined, inlinePicture);
			}
		}

		for (var f : floating) {
			group.removeChildAt(group.children.indexOf(f));
		}
		// The i and count indexes advance together, so the copies take positions 0 to n-1 and keep
		// their order.
		for (int i = 0, count = 0; count < inlined.size(); i++, count++) {
			var inlined0 = inlined.get(count);
			inlined0.parent = group;
			group.children.add(i, inlined0);
		}
		return inlined.size();
	}

	/**
	 * Builds the nesting clip group, then an inner group with a fresh transform, then the picture,
	 * with the clip held on the outer group. applyEffects expects exactly this single-child shape.
	 */
	public static ObjectEntry wrapInGroup(Segment picture, Path clipPath) {
		var group = new ObjectEntry();

		picture.parent = group;
		XmlSupport.addAndGetIndex(group.children, picture);
		group.transform = new Metadata();

		var clipGroup = new ObjectEntry();
		clipGroup.clip = clipPath;

		group.parent = clipGroup;
		XmlSupport.addAndGetIndex(clipGroup.children, group);

		return clipGroup;
	}

	public static void scaleAndGroup(ObjectEntry group, int insertedPictureScaleFrom, RenderContext renderingContext) {
		// With a start index above 0, every Decoration from that index on is scaled by 0.99 in x
		// and y. For example, a start of 2 with four children scales children 2 and 3. A value of
		// -1, meaning no picture was inserted, skips the scaling.
		if (insertedPictureScaleFrom > 0) {
			for (int i = insertedPictureScaleFrom; i < group.children.size(); i++) {
				if (group.getChild(i) instanceof Decoration) {
					var child = (Decoration) group.getChild(i);
					if (child.transform == null) {
						child.transform = new Metadata();
					}
					child.transform.scale(0.99f, 0.99f, 1);
				}
			}
		}

		var converter = Color2.DEFAULT;
		var document = ((Context2) ((OpenIdClient) renderingContext.client).context).getDocument();
		var properties = new PropertyProvider(document);
		var defaultFont = FontUtil.EMPTY;
		// The whole group is rasterized at 96 with the document's property provider, and the
		// image's own width and height become the bitmap size.
		var bits = Bits.renderToImage(group, 96, converter, 12700, properties, defaultFont);
		var bitmapInfo = ImageReader.readInfo(bits);
		long bitmapSize = Span.pack(FloatConverter.convert(bitmapInfo.getWidth()),
				FloatConverter.convert(bitmapInfo.getHeight()));

		Segment bitmap = new Segment(BitConverter.pack(0, 0), bitmapSize, bits, null);
		var bitmapGroup = new ObjectEntry();

		bitmap.parent = bitmapGroup;
		XmlSupport.addAndGetIndex(bitmapGroup.children, bitmap);

		var clipGroup = new ObjectEntry();

		bitmapGroup.parent = clipGroup;
		XmlSupport.addAndGetIndex(clipGroup.children, bitmapGroup);

		// The original children are cleared only after they have been rendered into bits, leaving
		// the bitmap nested in two groups as the only child.
		group.clear();

		clipGroup.parent = group;
		XmlSupport.addAndGetIndex(group.children, clipGroup);
	}

	public PictureRenderer(StyledShape sh) {
		super(sh);
	}

	@Override
	public final Shape renderPicture(RenderContext renderingContext) {
		Cache cache = null;
		// The cache is fetched only when a client is present. Below, it only decides whether a
		// failure message is formatted.
		if (((OpenIdClient) renderingContext.client) != null) {
			cache = ((OpenIdClient) renderingContext.client).getCache();
		}
		DrawingContext shape = this.drawingContext;

		ShapeGeometry geometry = shape.getShapeGeometry();
		RenderState rs = (RenderState) renderingContext.state;
		// Every push is matched by the pop in finally, including when rendering throws.
		rs.push(geometry);
		try {
			PathResolver context = createResolver(getRenderBounds(), renderingContext,
					((StyledShape) styledShape).getShapeContext().transform);

			context.useExtrusion = true;

			ShapeContext shapeContext = shape.getShapeContext();
			ObjectEntry group = DrawingUtil.createGroup(shapeContext, context);

			int newInsertedPictureScaleFrom = -1;
			Shape child = renderFallbackImage(context, cache);
			// Reordering runs only when content was produced, and the content goes right after the
			// inlined copies.
			if (child != null) {
				if (shouldRenderAsImage(child)) {
					child = applyCropFill(context, (Decoration) child);
				}

				newInsertedPictureScaleFrom = reorderFloatingPictures(group);

				child.parent = group;
				group.children.add(newInsertedPictureScaleFrom, child);
			}

			// Flattening happens only when the flag is set and the group holds more than one
			// child.
			if (DrawingUtil.isFlagSet((Flag) flag, null) && group.children.size() > 1) {
				scaleAndGroup(group, newInsertedPictureScaleFrom, renderingContext);
			}
			applyState(rs, group);
			return Layout.createShape(shape.getStyle(), group, ((OpenIdClient) renderingContext.client), 12700,
					createRenderArgs(shape, group, context), shape.getRenderOptions());
		} catch (Exception e) {
			if (cache != null) {
				Bits.format("DrawingML picture rendering failed with exception:'{0}'", e.getMessage());
			}
			// Any exception yields an empty group instead of propagating.
			return new ObjectEntry();
		} finally {
			rs.pop();
		}
	}

	@Override
	public final void applyEffects(Shape shape, RenderState state) {
		// This acts only on a group with exactly one ObjectEntry child, the shape that wrapInGroup
		// returns. The clip and the child's transform both receive the same effect transform.
		if (shape instanceof ObjectEntry) {
			ObjectEntry group = (ObjectEntry) shape;
			if (group.children.size() == 1 && group.getChild(0) instanceof ObjectEntry) {
				Path clip = group.clip;
				if (clip != null) {
					clip.applyTransform(getEffectTransform(state, true));
				}

				var child = (ObjectEntry) group.getChild(0);
				if (child.transform == null) {
					child.transform = new Metadata();
				}
				child.transform.multiply(1, getEffectTransform(state, true));
			}
		}
	}

	public final boolean shouldRenderAsImage(Shape shape) {
		if (shape instanceof Decoration) {
			StyledShape drawingContext = this.drawingContext;
			// For a Decoration, any one of these makes it true: no style, no effects, the flag
			// being set, or a preset name equal to "rect". Other shapes always return false.
			if (drawingContext.getStyle() == null || drawingContext.getStyle().effects.getCount() == 0
					|| DrawingUtil.isFlagSet((Flag) flag, null)
					|| Bits.stringEquals(6, drawingContext.getShapeContext().getPresetName(), "rect")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renders the SVG bytes at the shape's bounds and scales them with GroupScaler. It then maps
	 * the cropped region of the SVG size onto those bounds and clips the result to them.
	 */
	public final ObjectEntry renderSvgImage(ExtensionItem ext) {
		LoadOptions options = ext.svgBlip.owner.getLoadOptions();
		byte[] svgData = ext.svgBlip.getImageData();

		FontUtil bounds = new FontUtil(BitConverter.pack(0f, 0f),
				this.drawingContext.getShapeGeometry().getBounds().getSize());

		BufferStream imageStream = new BufferStream(svgData, true);

		Pair renderingResult;
		try {
			renderingResult = ContentParser.create(imageStream, options)
					.render(new DoublePair(bounds.width, bounds.height), null);
		} finally {
			// The stream is closed even when parsing or rendering throws.
			imageStream.close();
		}

		ObjectEntry imageNode = (ObjectEntry) renderingResult.value;

		new GroupScaler().scale(imageNode, 1, 12700);

		long pictureSize = renderingResult.size;
		long svgSize = Span.pack(FloatConverter.convert(Float.intBitsToFloat((int) pictureSize)),
				FloatConverter.convert(Span.unpackY(pictureSize)));

		PageLayout pageLayout = ((PictureFrame) this.drawingContext.owner).getPageLayout();
		double left = pageLayout.fill.getSourceRect().getLeft();
		double right = pageLayout.fill.getSourceRect().getRight();
		double top = pageLayout.fill.getSourceRect().getTop();
		double bottom = pageLayout.fill.getSourceRect().getBottom();

		float svgWidth = Float.intBitsToFloat((int) svgSize);
		float svgHeight = Span.unpackY(svgSize);
		double offset = 0.0F;
		double width = svgWidth;
		double rightEdge = androidx.activity.result.a_2.b(1.0, right, width, offset);
		double height = svgHeight;

		// The left and top edges are fraction times size plus offset. For example, a left of 0.1
		// on a 200-wide SVG puts the left edge at 20.
		imageNode.transform = Metadata.createMapping(FontUtil.fromEdges((float) (left * width + offset),
				(float) (top * height + offset), (float) rightEdge,
				(float) androidx.activity.result.a_2.b(1.0, bottom, height, offset)), bounds);

		ObjectEntry group = new ObjectEntry();

		group.clip = Path.fromRect(bounds);

		imageNode.parent = group;
		XmlSupport.addAndGetIndex(group.children, imageNode);

		group.clipped = true;
		return group;
	}

	public final Shape renderFallbackImage(PathResolver context, Cache cache) {
		DrawingContext shape = this.drawingContext;

		// The SVG extension is looked up by URI only when the blip has extensions. If rendering it
		// throws, the raster and geometry paths below still run.
		boolean renderSvg = shape.blipFill.getBlip().hasExtensions();
		ExtensionItem svgExtension = null;

		if (renderSvg) {
			svgExtension = (ExtensionItem) ((ColorMap) shape.blipFill.getBlip().extensions)
					.get("{96DAC541-7B7A-43D3-8B79-37D633B846F1}");
		}

		if (svgExtension != null) {
			try {
				var result = renderSvgImage(svgExtension);
				return result;
			} catch (Exception e) {
				if (cache != null) {
					Bits.format("SVG extension of DrawingML image rendering failed with exception:'{0}'", e.getMessage());
				}
			}
		}

		int format;
		var bitmapSource = shape.blipFill.getBlip();
		// The format is detected from the source when it has data, otherwise from the blip's data
		// bytes.
		if (Compression.hasData(bitmapSource.source)) {
			format = ImageReader.detectFormat(bitmapSource.source);
		} else {
			format = ImageReader.detectFormat(bitmapSource.getData());
		}
		RenderInfo renderingState = context.info;
		// Formats 2 and 3 become a bitmap sized to the shape bounds, cropped by the source rect
		// and clipped to its own bounds.
		if (format == 2 || format == 3) {
			byte[] bits = shape.blipFill.getBlip().getData();
			FontUtil size = shape.getShapeGeometry().getBounds();

			long origin = BitConverter.pack(0, 0);
			long bitmapSize = size.getSize();
			PageLayout pageLayout = ((PictureFrame) this.drawingContext.owner).getPageLayout();
			double left = pageLayout.fill.getSourceRect().getLeft();
			double right = pageLayout.fill.getSourceRect().getRight();
			double top = pageLayout.fill.getSourceRect().getTop();
			double bottom = pageLayout.fill.getSourceRect().getBottom();
			CropInsets crop = new CropInsets(left, right, top, bottom);
			Segment bitmap = new Segment(origin, bitmapSize, bits, crop);

			ArrayList chartXml = shape.blipFill.getBlip().getEffects();
			ArrayList series = ChartUtil.filterEntries(chartXml, renderingState.theme.getColors());
			// Each effect entry that survives the filter adds a Fill that carries the rendering
			// state's clip.
			if (series.size() != 0) {
				Collection fills = bitmap.createFills(series.size());
				for (Object item : series) {
					Entry s = (Entry) item;
					Clip fill = renderingState.clip;
					var fill0 = new Fill(0);
					fill0.entry = s;
					fill0.clip = fill;
					fills.add(fill0);
				}
			}

			Path clipPath = Path.fromRect(bitmap.getBounds());
			return wrapInGroup(bitmap, clipPath);
		}

		ShapeContext shapeContext = shape.getShapeContext();
		// The geometry transform is scaled to the context size before the paths are applied.
		shapeContext.transform.setScale(context.width, context.height);

		var decoration = new Decoration();

		for (Object item : shapeContext.paths) {
			GeometryPath path = (GeometryPath) item;
			var style = new StyleMap(path, 12);
			// Paths of kind 4 are skipped, and all other paths are drawn into the same Decoration.
			if (path.kind == 4) {
				continue;
			}

			style.apply(context, decoration);
		}

		// A decoration with no path commands is returned as null, which makes renderPicture add no
		// content.
		if (decoration.path.commands.size() == 0) {
			decoration = null;
		}

		if (decoration != null) {
			var styles = shape.blipFill;
			boolean compatibility = styles.renderingPicture;
			try {
				// The renderingPicture flag is true only while createFill runs, and finally
				// restores its old value even if createFill throws.
				styles.renderingPicture = true;
				decoration.fill = styles.createFill(renderingState);
			} finally {
				shape.blipFill.renderingPicture = compatibility;
			}
		}

		return decoration;
	}

	public final Shape applyCropFill(PathResolver renderingContext, Decoration fillShape) {
		Pattern pic = fillShape.fill;
		// Only image fills of type 2 with mode 4 become a cropped bitmap sized to the render
		// bounds. Any other fill returns the shape unchanged.
		if (pic != null && pic.type == 2) {
			ImageFill cropped = (ImageFill) pic;
			if (cropped.mode == 4) {
				FontUtil size = renderingContext.info.bounds;

				long origin = BitConverter.pack(0, 0);
				long bitmapSize = size.getSize();
				byte[] imageData = cropped.imageData;
				PageLayout pageLayout = ((PictureFrame) this.drawingContext.owner).getPageLayout();
				double left = pageLayout.fill.getSourceRect().getLeft();
				double right = pageLayout.fill.getSourceRect().getRight();
				double top = pageLayout.fill.getSourceRect().getTop();
				double bottom = pageLayout.fill.getSourceRect().getBottom();
				CropInsets crop = new CropInsets(left, right, top, bottom);
				Segment bitmap = new Segment(origin, bitmapSize, imageData, crop);
				bitmap.cropped = true;

				fillShape.fill = null;
				// The decoration's own path clips the bitmap unless the preset is "rect", where no
				// clip is set. The fill was cleared above so it is not drawn a second time.
				Path clipPath = !"rect".equals(this.drawingContext.getShapeContext().getPresetName()) ? fillShape.path : null;
				return wrapInGroup(bitmap, clipPath);
			}
		}
		return fillShape;
	}
}
