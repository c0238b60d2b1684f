/*
 * Render state whose getKind always returns 9.
 */
package app.layout;

public final class TypeCodeNode extends RenderState2 {
    
    public TypeCodeNode() {
        
    }
    
    @Override public final int getKind() {
        return 9;
    }
}
