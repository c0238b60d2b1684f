/*
 * Holds the type code and the length and width size codes of a line end. toString renders type
 * codes 0 to 6 and size codes 0 to 2 as names, and any other code prints an unknown-value message
 * instead.
 */
package app.crypto;

public final class LineEnd
{
    public LineFormat owner;
	
	public int type;

	/**
	 * Width size of the line end.
	 */
	public int widthSize;

	/**
	 * Length size of the line end.
	 */
	public int lengthSize;

	public final int getType()
	{
		return this.type;
	}

	public LineEnd() {
		this.lengthSize = 0;
		this.type = 0;
		this.widthSize = 0;
	}

	@Override
	public final String toString()
	{
		String type = 
		switch (this.type)
		{
			case 0 -> "None";
			case 1 -> "Arrow";
			case 2 -> "Stealth";
			case 3 -> "Diamond";
			case 4 -> "Oval";
			case 5 -> "Open";
			case 6 -> "Custom";
			default -> "Unknown DrLineEndType value.";
		};

		// Length is formatted before width, although widthSize is declared first.
		return Bits.format("Type:{0} Length:{1} Width:{2}", type,
			switch (this.lengthSize)
			{
                case 0 -> "Small";
                case 1 -> "Medium";
                case 2 -> "Large";
				default -> "Unknown DrLineEndSize value.";
			},
			switch (this.widthSize)
			{
				case 0 -> "Small";
				case 1 -> "Medium";
				case 2 -> "Large";
				default -> "Unknown DrLineEndSize value.";
			});
	}
}
