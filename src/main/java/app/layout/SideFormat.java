/*
 * Holds two side styles and an integer code. It resolves each side to a color through the document
 * theme and the render state's color map. resolve converts the code to a different tag for a
 * ColorPair, while toShape passes the raw code to ShapeFactory. The getters create an empty
 * BasicStyle on first access, so copy, equals, hashCode and setAll always work on two non-null
 * sides.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.ColorPair;
import app.crypto.Resource2;
import app.crypto.XmlSupport;

public final class SideFormat extends Transform {
	
    public Style rightSide;
    public Style leftSide;
    public int code;
    
	@Override
	public Resource2 resolve(RenderState pContext) {
		// Both colors are resolved before the code is examined, whatever the code turns out to be.
		Color2 llc = this.getLeftSide2().resolveColor(pContext.document.getTheme(), pContext.colorMap);
		Color2 rrc = this.getRightSide2().resolveColor(pContext.document.getTheme(), pContext.colorMap);
		int tag;
		// Each code maps to a different tag number, for example 7 gives 6 and both 13 and 32 give
		// 4. Codes 28 and 35, and any code outside 1 to 55, give 0.
		switch (this.code) {
		case 1:
			tag = 7;
			break;
		case 2:
			tag = 8;
			break;
		case 3:
			tag = 9;
			break;
		case 4:
			tag = 10;
			break;
		case 5:
			tag = 11;
			break;
		case 6:
			tag = 12;
			break;
		case 7:
			tag = 6;
			break;
		case 8:
			tag = 13;
			break;
		case 9:
			tag = 14;
			break;
		case 10:
			tag = 15;
			break;
		case 11:
			tag = 16;
			break;
		case 12:
			tag = 17;
			break;
		case 13:
		case 32:
			tag = 4;
			break;
		case 14:
			tag = 20;
			break;
		case 15:
			tag = 29;
			break;
		case 16:
			tag = 21;
			break;
		case 17:
			tag = 28;
			break;
		case 18:
			tag = 30;
			break;
		case 19:
			tag = 32;
			break;
		case 20:
			tag = 31;
			break;
		case 21:
			tag = 33;
			break;
		case 22:
			tag = 38;
			break;
		case 23:
			tag = 5;
			break;
		case 24:
			tag = 42;
			break;
		case 25:
			tag = 44;
			break;
		case 26:
			tag = 43;
			break;
		case 27:
			tag = 3;
			break;
		case 29:
			tag = 39;
			break;
		case 30:
			tag = 50;
			break;
		case 31:
			tag = 35;
			break;
		case 33:
			tag = 18;
			break;
		case 34:
			tag = 25;
			break;
		case 36:
			tag = 19;
			break;
		case 37:
			tag = 24;
			break;
		case 38:
			tag = 27;
			break;
		case 39:
			tag = 26;
			break;
		case 40:
			tag = 51;
			break;
		case 41:
			tag = 41;
			break;
		case 42:
			tag = 45;
			break;
		case 43:
			tag = 49;
			break;
		case 44:
			tag = 34;
			break;
		case 45:
			tag = 48;
			break;
		case 46:
			tag = 52;
			break;
		case 47:
			tag = 47;
			break;
		case 48:
			tag = 46;
			break;
		case 49:
			tag = 2;
			break;
		case 50:
			tag = 1;
			break;
		case 51:
			tag = 37;
			break;
		case 52:
			tag = 40;
			break;
		case 53:
			tag = 22;
			break;
		case 54:
			tag = 23;
			break;
		case 55:
			tag = 36;
			break;
		default:
			tag = 0;
			break;
		}
		return new ColorPair(tag, llc, rrc);
	}

	@Override
	public int getKind() { return 4; }

	@Override
	public SideFormat copy() {
		// The copy duplicates both sides. Missing sides are first created as defaults, so the copy
		// always has two styles.
		SideFormat copy = new SideFormat();
		copy.code = this.code;
		copy.rightSide = this.getRightSide2().duplicate();
		copy.leftSide = this.getLeftSide2().duplicate();
		return copy;
	}

	public Style getRightSide2() {
		// Created on first access, so a side that was never set reads as a default BasicStyle.
		if (this.rightSide == null) this.rightSide = new BasicStyle();
		return this.rightSide;
	}

	@Override
	public void setRightSide(BasicStyle value) {
		this.rightSide = value;
	}

	public Style getLeftSide2() {
		if (this.leftSide == null) this.leftSide = new BasicStyle();
		return this.leftSide;
	}

	@Override
	public void setLeftSide(BasicStyle value) {
		this.leftSide = value;
	}

	@Override
	public int getCategory() {
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		// The cast below depends on super.equals having returned false for objects of another
		// class. Comparing through the getters also creates missing sides on both objects.
		if ( ! super.equals(obj) ) return false;
		SideFormat jt = (SideFormat)obj;
		return ((jt.code == this.code) &&
				XmlSupport.equalsNullSafe(jt.getRightSide2(), this.getRightSide2()) &&
				XmlSupport.equalsNullSafe(jt.getLeftSide2(), this.getLeftSide2()));
	}

	@Override
	public int hashCode() {
		int hash = 4;
		// The seed 4 matches getKind. Hashing also creates any missing side.
		return (this.code ^ hash ^
				this.getRightSide2().hashCode() ^
				this.getLeftSide2().hashCode());
	}

	@Override
	public PathShape toShape(RenderState ctx) {
		Color2 llc = this.getLeftSide2().resolveColor(ctx.document.getTheme(), ctx.colorMap);
		Color2 rrc = this.getRightSide2().resolveColor(ctx.document.getTheme(), ctx.colorMap);
		// Unlike resolve, this passes the code to ShapeFactory without translating it.
		return ShapeFactory.create(this.code, llc, rrc);
	}

	@Override
	public void setAll(Style style) {
		// Applies the style to both sides through inherit.
		this.getLeftSide2().inherit(style);
		this.getRightSide2().inherit(style);
	}

	@Override
	public Color2 resolveLeft(RenderState pContext) {
		return this.getLeftSide2().resolveColor(pContext.document.getTheme(), pContext.colorMap);
	}	
		
	@Override
	public Style getRightSide() {
		return getRightSide2();
	}
	
	@Override
	public Style getLeftSide() {
		return getLeftSide2();
	}
	
}
