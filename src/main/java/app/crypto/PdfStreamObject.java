package app.crypto;

import app.layout.CounterBase;
import app.layout.DocumentInfo;

/**
 * A PDF object with a stream.
 */
public class PdfStreamObject extends CounterBase
{
	/**
	 * The stream container used to defer writing the length until after the stream is compressed.
	 */
	public StreamLength filter;

	/**
	 * A buffered stream used to collect the uncompressed data.
	 */
	public BufferStream buffer;

	/**
	 * An abstract writer for PDF graphics operations.
	 */
	public PdfWriter2 contents;

	public PdfStreamObject(DocumentInfo info)
	{
		super(info);
		// The content writer writes into buffer; writeTo replaces both after every write.
		this.contents = new PdfWriter2(this.buffer = new BufferStream(0), 0);
	}

	public void beforeWrite()
	{
	}

	@Override
	public void accept(ObjectScanner scanner)
	{
		// This needs a prior writeTo, since filter is null until then.
		this.filter.accept(scanner);
	}

	@Override
	public final void writeTo(PdfWriter2 pw)
	{
		try
		{
			this.beforeWrite();

			pw.write("<<");
			var src = pw.stream;

			// /Length is written as a reference because the encoded size is known only after
			// encode; it is filled in below.
			this.filter = new StreamLength((DocumentInfo)this.info);
			this.writeExtra(pw);
			pw.writeKeyValue("/Length", this.filter.getReference());
			var filter = this.createFilter();

			filter.writeParameters(pw);
			pw.write(">>");

			pw.write("stream");
			pw.write("\r\n");

			long pos_start = src.getPosition();
			filter.encode(src, this.buffer);
			// Only the encoded bytes are counted, not the CRLF around them.
			this.filter.length = (int)(src.getPosition() - pos_start);

			pw.write("\r\n");
			pw.write("endstream");
		}
		finally
		{
			// This runs on failure too, so the next write starts from an empty buffer; a second
			// writeTo emits an empty stream.
			this.buffer = new BufferStream(0);
			this.contents = new PdfWriter2(this.buffer, 0);
		}
	}

	public void writeExtra(PdfWriter2 pw)
	{
	}

	// Adds one x-axis and one y-axis item to the content stream.
	public final void writeFloatPair(long point) {
		// The low 32 bits hold the x value and the high 32 bits hold the y value.
		this.contents.writeFloat(Float.intBitsToFloat((int)point));
		this.contents.write(" ");
		this.contents.writeFloat(BitConverter.unpackHigh(point));
	}

	public final void writePair(String a, String b)
	{
		this.contents.write(Bits.concat(a, b));
		this.contents.write(" ");
	}

	public final void writeTriple(String a, String b, String c) {
		this.contents.write(Bits.concat(a, b, c));
		this.contents.write(" ");
	}

	/**
	 * Creates a new instance of the encoder.
	 */
	public GlyfCodec createFilter()
	{
		// Streams under 200 bytes ignore the textCompression option.
		if (this.buffer.getLength() < 200L)
			return new FlateFilter(1);

		var filter_type = ((SaveOptions)((DocumentInfo)this.info).saveOptions).textCompression;
		switch (filter_type)
		{
			case 0:
				return new FlateFilter(1);
			case 1:
				return new FlateFilter(0);
			case 2:
				return new RawFilter();
			case 3:
				return new FlateFilter(3);
			default:
				throw new IllegalStateException("Unknown text compression filter type.");
		}
	}
}
