/*
 * Field handler whose kind selects the acceptance test, while processing applies StyleApplier the
 * same way for every kind. getInstance creates one kind-1 instance on first call and returns it on
 * every later call.
 */
package app.layout;

public final class NodeProcessor extends FieldHandlers {
	public static NodeProcessor emptyInstance;
	public static NodeProcessor cachedInstance;
	public final int kind;

	public NodeProcessor(int n) {
		this.kind = n;
	}

	public static NodeProcessor getInstance() {
		if (NodeProcessor.cachedInstance == null) {
			NodeProcessor.cachedInstance = new NodeProcessor(1);
		}
		return NodeProcessor.cachedInstance;
	}

	@Override
	public final void process(StyleNode styleNode, ElementWriter elementWriter) {
		switch (this.kind) {
			case 0:
				StyleApplier.apply(styleNode, elementWriter);
				return;
			default:
				StyleApplier.apply(styleNode, elementWriter);
				return;
		}
	}

	@Override
	public final boolean accepts(Candidate candidate) {
		switch (this.kind) {
			case 0: {
				// Kind 0 accepts only ParagraphBlock candidates whose visible flag is set.
				ParagraphBlock paragraphBlock = ParagraphBlock.class.isInstance(candidate) ? (ParagraphBlock) candidate : null;
				return paragraphBlock != null && paragraphBlock.visible;
			}
			default:
				// Every kind other than 0 accepts any candidate that reports itself enabled.
				return candidate.isEnabled();
		}
	}
}
