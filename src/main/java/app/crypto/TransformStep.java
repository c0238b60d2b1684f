/*
 * Pipeline stage that picks a glyph processor by its fixed mode and, in mode 0, can re-decode a
 * font into a new stage before processing it. The constructor stores the holder and source that
 * each processor receives, and fills the holder's stamp with the source data checksum when it is
 * still 0. execute runs Subsetter, CommandDecoder or SubsetterB on the request, releasing or
 * disposing the decoders in finally blocks.
 */
package app.crypto;

import app.layout.ValueHolder;
import core.Stage;

public final class TransformStep extends Stage {

    /**
     * 0 selects Subsetter, 1 CommandDecoder, 2 a choice by request type, any other value
     * SubsetterB; processFont acts differently only for 0.
     */
    public final int mode;

    public TransformStep(FontSource fontSource, ValueHolder valueHolder, int mode) {
        super();
        this.mode = mode;
        this.holder = valueHolder;
        this.source = fontSource;
        // A stamp of 0 counts as unset, so an existing stamp is kept.
        if (valueHolder.stamp == 0L) {
            valueHolder.stamp = fontSource.data.checksum();
        }
    }

    @Override // core.Stage
    public final ObjectEntry execute(Request request) {
        switch (this.mode) {
            case 0:
                return new Subsetter((ValueHolder) this.holder, (FontSource) this.source).processGlyphs(request.isComplete(), request.options);
            case 1:
                FontSource fontSource = (FontSource) this.source;
                CommandDecoder commandDecoder = new CommandDecoder((ValueHolder) this.holder, fontSource);
                try {
                    return commandDecoder.processGlyphs(request.isComplete(), request.options);
                } finally {
                    commandDecoder.release();
                }
            case 2:
                int type = request.type;
                FontSource fontSource2 = (FontSource) this.source;
                ValueHolder valueHolder = (ValueHolder) this.holder;
                if (type == 0 || type == 1) {
                    CommandDecoder commandDecoder2 = new CommandDecoder(valueHolder, fontSource2);
                    // Type 0 requests are always processed as complete, whatever the request
                    // reports.
                    boolean isTypeZero = type == 0;
                    try {
                        ObjectEntry result = commandDecoder2.processGlyphs(isTypeZero || request.isComplete(), request.options);
                        // The CommandDecoder result is returned unless the holder is enabled and
                        // the request is type 0; only then is it discarded and SubsetterB runs.
                        if (!valueHolder.enabled) {
                            return result;
                        }
                        if (request.type != 0) {
                            return result;
                        }
                    } finally {
                        commandDecoder2.release();
                    }
                    ((Cache) valueHolder.target).getClass();
                }
                // other types, and enabled type 0 requests, go through the second decoder
                valueHolder.enabled = false;
                SubsetterB subsetterB = new SubsetterB(valueHolder, fontSource2);
                try {
                    return subsetterB.processGlyphs(request.isComplete(), request.options);
                } finally {
                    subsetterB.dispose();
                }
            // Modes other than 0, 1 and 2 use SubsetterB.
            default:
                FontSource fontSource3 = (FontSource) this.source;
                ValueHolder valueHolder2 = (ValueHolder) this.holder;
                SubsetterB subsetterB2 = new SubsetterB(valueHolder2, fontSource3);
                try {
                    return subsetterB2.processGlyphs(request.isComplete(), request.options);
                } finally {
                    subsetterB2.dispose();
                }
        }
    }

    @Override // core.Stage
    public ObjectEntry processFont(Request request) {
        switch (this.mode) {
            case 0:
                byte[] decoded = null;
                FontSource fontSource = (FontSource) this.source;
                // Context2 runs on a fresh holder with no target, writing into an in-memory
                // buffer.
                Context2 context2 = new Context2(new ValueHolder(null), fontSource);
                context2.output = new BufferStream(0);
                try {
                    context2.run(false, true);
                    byte[] output = context2.output.toByteArray();
                    // The decoded bytes are used only when the run reports a change and produced
                    // output; otherwise the base Stage handles the request.
                    if (context2.changed && output.length > 0) {
                        decoded = output;
                    }
                } finally {
                    context2.dispose();
                }
                if (decoded == null) {
                    break;
                } else {
                    // The new stage shares this stage's holder but reads the decoded bytes; its
                    // result gets metadata key 1 describing the decoded and original data, with
                    // Metadata created when absent.
                    Stage stage = Stage.create((ValueHolder) this.holder, new FontSource(decoded));
                    ObjectEntry entry = stage.processFont(request);
                    if (entry.matrix == null) {
                        entry.matrix = new Metadata();
                    }
                    entry.matrix.put(1, Metadata.of(FontUtil.describe(((FontSource) stage.source).data), FontUtil.describe(fontSource.data)));
                    return entry;
                }
        }
        return super.processFont(request);
    }
}
