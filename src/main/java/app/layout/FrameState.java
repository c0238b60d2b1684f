/*
 * Node holding a byte of flags and a parameter map.
 */
package app.layout;

public final class FrameState extends Node2 {
    public byte flags;
    public ParamMap frame;
}
