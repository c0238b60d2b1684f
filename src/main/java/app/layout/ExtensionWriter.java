/*
 * Writes a map of extension items as a `prefix:extLst` element. writeExtensionList walks the map's
 * values, finds each item's uri in extensionUris, and the index picks a writer that emits typed
 * child elements. Unknown URIs, and some typed items that lack data, go to writeEmbeddedRefs. That
 * method re-emits the item's stored XML, converts its namespaces to the output conformance when
 * needed, and rewrites `r:embed` ids to point at newly added image parts. Every branch closes each
 * element it opens, so the final endElement closes the list element itself.
 */
package app.layout;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.crypto.Bits;
import app.crypto.ColorMap;
import app.crypto.FloatFormatter;
import core.Guid;
import core.MapEntry;
import core.MapValueIterator;
import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;
import xml.XmlFragment;

public abstract class ExtensionWriter {

	/**
	 * The position of a URI in this table is the case number in the switch in writeExtensionList,
	 * so reordering or inserting entries changes which writer handles which URI.
	 */
	public static final NameIndex extensionUris = new NameIndex(new String[] {
			"{E40237B7-FDA0-4F09-8148-C483321AD2D9}", "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}",
			"{28A0092B-C50C-407E-A947-70E740481C1C}", "{91240B29-F687-4F45-9708-019B960494DF}",
			"{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", "{02D57815-91ED-43cb-92C2-25804820EDAC}",
			"{C3380CC4-5D6E-409C-BE32-E72D297353CC}", "{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}",
			"http://schemas.microsoft.com/office/drawing/2008/diagram", "{96DAC541-7B7A-43D3-8B79-37D633B846F1}",
			"{C183D7F6-B498-43B3-948B-1728B52AA6E4}" });

	/**
	 * Declares the `a` prefix with NamespaceTable entry 6, in its strict form when the writer's
	 * conformance is 2 and its transitional form otherwise. The caller must close this element
	 * with one endElement after writing the payload.
	 */
	public static void writeExtOpen(ExtensionItem ext, DocxContext writer) {
		boolean strict = (writer.getConformance() == 2);
		var drawingNs = NamespaceTable.get(6, strict);
		writer.out.startElementWithAttributes("a:ext", "uri", ext.uri, "xmlns:a", drawingNs);
	}

	/**
	 * Parses the item's stored XML and writes it back raw. The fragment is re-serialized only when
	 * its namespaces don't already match the output conformance, and every embedded image id is
	 * replaced along the way.
	 */
	public static void writeEmbeddedRefs(ExtensionItem ext, DocxContext writer) {
		int conformance = writer.getConformance();
		var reader = new XmlFragment(ext.xml, null, false);
		boolean strict = conformance == 2;

		String contentUri = ((XmlTokenReader) reader.reader).getNamespaceUri();
		String contentNs = ((XmlTokenReader) reader.reader).getNamespaceUri();

		// A namespace found among the strict URIs is swapped for the transitional URI at the same
		// index, stopping at the first match. A changed value then marks the fragment as using a
		// strict namespace.
		for (int i = 0; i < NamespaceTable.strictUris.length; i++) {
			if (Bits.areEqual(NamespaceTable.strictUris[i], contentNs)) {
				String localName = NamespaceTable.transitionalUris[i];
				contentNs = localName;
				break;
			}
		}
		boolean hasContentNamespace = !Bits.areEqual(contentUri, contentNs);

		String docUri = ((XmlTokenReader) reader.reader).getNamespaceUri();
		String docNs = ((XmlTokenReader) reader.reader).getNamespaceUri();

		// This mirrors the loop above in the other direction, from a transitional URI to its
		// strict counterpart.
		for (int i = 0; i < NamespaceTable.transitionalUris.length; i++) {
			if (Bits.areEqual(NamespaceTable.transitionalUris[i], docNs)) {
				String localName = NamespaceTable.strictUris[i];
				docNs = localName;
				break;
			}
		}
		boolean hasDocumentNamespace = !Bits.areEqual(docUri, docNs);

		// The raw XML is kept only when its namespaces already match the output conformance.
		String embedId;
		if (hasContentNamespace != hasDocumentNamespace && hasContentNamespace == strict) {
			embedId = ext.xml;
		} else {
			// The fragment is serialized through a NamespaceRef built from the strict flag, which
			// rewrites its namespaces for the target conformance.
			embedId = reader.serialize(new NamespaceRef(strict, 2), null);
		}

		// Each entry maps an old relationship id (the key) to image bytes (the value). Every `
		// r:embed="key"` is replaced with the id that addImagePart returns for those bytes, or
		// removed entirely when the value is null. For example, key rId3 gets `r:embed="<new
		// id>"`.
		var images = ext.embeddedImages;
		int i = -1;
		while (i + 1 < images.count) {
			i++;
			if (i >= images.count) {
				throw new NoSuchElementException("Iteration has no more elements.");
			}
			var curr = new MapEntry();
			curr.key = images.keyAt(i);
			curr.value = images.valueAt(i);
			embedId = embedId.replace(Bits.format(" r:embed=\"{0}\"", curr.getKey()),
					curr.getValue() == null ? "" : Bits.format(" r:embed=\"{0}\"", writer.addImagePart((byte[]) curr.getValue())));
		}

		writer.out.writeRaw(embedId, false);
	}

	/**
	 * A null or empty map writes nothing, so no empty extLst element is produced. A non-empty
	 * context is declared as the namespace of prefix on the list element.
	 */
	public static void writeExtensionList(String prefix, String context, ColorMap extensions, DocxContext writer) {
		if (extensions == null || extensions.getCount() == 0) {
			return;
		}
		var elementName = Bits.format("{0}:extLst", prefix);

		XmlWriter w = writer.out;

		w.startElement(elementName);

		if (Bits.isNotEmpty(context)) {
			var attrName = Bits.format("xmlns:{0}", prefix);
			w.writeNamespace(attrName, context);
		}

		// The iterator is advanced through its underlying source's moveNext and getCurrent, and
		// null values are skipped without output.
		Iterator iterator = extensions.values().iterator();
		while (true) {
			var values = (MapValueIterator) iterator;
			if (!values.source.moveNext()) {
				break;
			}
			var ext = (ExtensionItem) values.source.getCurrent();
			if (ext == null) {
				continue;
			}

			var uri = ext.uri;
			// The case number is the URI's position in extensionUris. Any other result falls to
			// the default branch.
			switch (extensionUris.indexOf(uri)) {
			case 0: {
				// Without non-visual properties this item is skipped entirely, so no empty a:ext
				// is written.
				var vml = ext.nonVisualProps;
				if (vml == null) {
					continue;
				}
				writeExtOpen(ext, writer);
				XmlWriter out = writer.out;
				var extNs = "http://schemas.microsoft.com/office/drawing/2010/diagram";
				out.startElementWithAttributes("dgm14:cNvPr", "xmlns:dgm14", extNs);
				out.writeAttribute("id", Integer.toString(vml.id));
				out.writeAttribute("name", vml.name);
				// The click and hover hyperlinks are each optional and are written in that order
				// inside cNvPr.
				if (vml.clickHyperlink != null) {
					var hlinkElement = "a:hlinkClick";
					var hlink = vml.clickHyperlink;
					DrawingUtil.writeHyperlink(hlinkElement, hlink.address, hlink.tooltip, hlink.action,
							(ColorMap) hlink.extensions, writer);
				}
				if (vml.hoverHyperlink != null) {
					var hlinkElement = "a:hlinkHover";
					var hlink = vml.hoverHyperlink;
					DrawingUtil.writeHyperlink(hlinkElement, hlink.address, hlink.tooltip, hlink.action,
							(ColorMap) hlink.extensions, writer);
				}
				// The first endElement closes cNvPr and the second closes the a:ext opened by
				// writeExtOpen.
				out.endElement(false);
				writer.out.endElement(false);
				break;
			}
			case 1: {
				var fill = ext.hiddenFill;
				// A missing hidden fill skips the item, so no empty a:ext is written.
				if (fill == null) {
					continue;
				}
				XmlWriter out = writer.out;
				writeExtOpen(ext, writer);
				out.startElementWithAttributes("a14:hiddenFill", "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
				DrawingUtil.writeFill(fill, writer, false);
				out.endElement(false);
				writer.out.endElement(false);
				break;
			}
			case 2: {
				XmlWriter out = writer.out;
				writeExtOpen(ext, writer);
				out.startElementWithAttributes("a14:useLocalDpi", "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
				// The useLocalDpi flag is always written, as a boolean val attribute.
				out.writeBoolAttribute("val", ext.useLocalDpi);
				out.endElement(false);
				writer.out.endElement(false);
				break;
			}
			case 3: {
				var line = ext.hiddenLine;
				writeExtOpen(ext, writer);
				// DrawingUtil.writeLine emits the whole hiddenLine element, so a single endElement
				// closes the a:ext.
				DrawingUtil.writeLine("a14:hiddenLine", line, writer);
				writer.out.endElement(false);
				break;
			}
			case 4: {
				XmlWriter out = writer.out;
				// This uses the caller's prefix for the ext element rather than `a:`.
				out.startElementWithAttributes(prefix.concat(":ext"), "uri", uri);
				out.writeNamespace("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
				var extensions1 = ext.chartSettings;
				// The chart settings are written for keys 4, 15, 17, 14, 13, 18 and 20 in that
				// order. That order sets the order of the child elements in the output.
				ChartUtil.writeChartExtension("c15", extensions1, 4, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 15, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 17, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 14, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 13, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 18, writer, false);
				ChartUtil.writeChartExtension("c15", extensions1, 20, writer, false);
				out.endElement(false);
				break;
			}
			case 5: {
				XmlWriter out = writer.out;
				// With no data label range, the stored XML is re-emitted if present; otherwise the
				// item produces no output.
				if (ext.getDataLabelRange().range == null) {
					if (!Bits.isNullOrEmpty(ext.xml)) {
						writeEmbeddedRefs(ext, writer);
					}
					continue;
				}
				out.startElementWithAttributes(prefix.concat(":ext"), "uri", uri);
				out.writeNamespace("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
				out.startElement("c15:datalabelsRange");
				out.writeElementString("c15:f", ext.getDataLabelRange().range.getFormula().text);
				ChartUtil.writeStringCache("c15:dlblRangeCache", ext.getDataLabelRange().range.cache, writer, false);
				// These two endElements close datalabelsRange and ext.
				out.endElement(false);
				out.endElement(false);
				break;
			}
			case 6: {
				XmlWriter out = writer.out;
				// An empty GUID counts as no id. It falls back to the stored XML when present, or
				// writes nothing.
				if (Guid.areEqual(ext.uniqueId, Guid.EMPTY)) {
					if (!Bits.isNullOrEmpty(ext.xml)) {
						writeEmbeddedRefs(ext, writer);
					}
					continue;
				}
				out.startElementWithAttributes(prefix.concat(":ext"), "uri", uri);
				out.writeNamespace("xmlns:c16", "http://schemas.microsoft.com/office/drawing/2014/chart");
				// The id is formatted with the "B" format string and upper-cased.
				out.writeElementWithAttribute("c16:uniqueId", "val", Bits.toUpper(ext.uniqueId.toString("B")));
				out.endElement(false);
				break;
			}
			case 7: {
				XmlWriter out = writer.out;
				var p = ext.webVideo;
				// Web video properties write height and width through FloatFormatter. Otherwise
				// the stored XML is re-emitted.
				if (p != null) {
					out.startElementWithAttributes("a:ext", "uri", uri);
					out.startElementWithAttributes("wp15:webVideoPr", "xmlns:wp15",
							"http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing");
					out.writeAttribute("embeddedHtml", p.embeddedHtml);
					out.writeAttribute("h", FloatFormatter.format(p.height));
					out.writeAttribute("w", FloatFormatter.format(p.width));
					out.endElement(false);
					out.endElement(false);
				} else {
					writeEmbeddedRefs(ext, writer);
				}
				break;
			}
			case 8: {
				XmlWriter out = writer.out;
				out.startElementWithAttributes("a:ext", "uri", uri);
				// The `a` namespace is declared from the non-strict table entry here, whatever the
				// writer's conformance.
				out.writeNamespace("xmlns:a", NamespaceTable.get(6, false));
				out.startElement("dsp:dataModelExt");
				out.writeAttribute("minVer", NamespaceTable.get(8, false));
				out.writeAttribute("relId", ext.relationshipId);
				out.writeNamespace("xmlns:dsp", NamespaceTable.get(24, false));
				out.endElement(false);
				out.endElement(false);
				break;
			}
			case 9: {
				XmlWriter out = writer.out;
				out.startElementWithAttributes(prefix.concat(":ext"), "uri", uri);
				out.startElement("asvg:svgBlip");
				out.writeNamespace("xmlns:asvg", "http://schemas.microsoft.com/office/drawing/2016/SVG/main");
				var svgImage = ext.svgBlip;
				// DrawingUtil.writeBlip writes the SVG blip's contents inside asvg:svgBlip.
				DrawingUtil.writeBlip(svgImage, writer);
				out.endElement(false);
				out.endElement(false);
				break;
			}
			case 10: {
				XmlWriter out = writer.out;
				writeExtOpen(ext, writer);
				out.startElementWithAttributes("adec:decorative", "xmlns:adec", "http://schemas.microsoft.com/office/drawing/2017/decorative");
				// The decorative flag is always written, as a boolean val attribute.
				out.writeBoolAttribute("val", ext.decorative);
				out.endElement(false);
				writer.out.endElement(false);
				break;
			}
			default:
				// Any URI without a typed writer keeps its content by re-emitting the stored XML.
				writeEmbeddedRefs(ext, writer);
			}
		}
		// This closes the extLst element opened before the loop.
		w.endElement(false);
	}

	public static void writeDefaultExtList(ColorMap extensions, DocxContext writer) {
		// The list is written under the `a` prefix with no namespace declaration on it.
		writeExtensionList("a", null, extensions, writer);
	}
}
