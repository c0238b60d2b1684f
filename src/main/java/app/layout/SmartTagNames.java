/*
 * Holds an index of six smart-tag element and attribute names, plus a handler reference.
 */
package app.layout;

import app.crypto.NameIndex;

public final class SmartTagNames {
    public static final NameIndex elementNames = new NameIndex(new String[] {"element", "uri", "smartTagPr", "attr", "name", "val"});
    public SmartTagHandler handler;
}
