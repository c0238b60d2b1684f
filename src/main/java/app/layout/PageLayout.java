/*
 * Presents a StyleRule's ObjectData as page content. Bytes, load and preview state, name, title
 * and image metrics all read or write pageInfo, while item access goes to the host ShapeElement.
 * The renderer is created lazily with this layout as its owner, and every instance returns the one
 * static lock map.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.ImageInfo;
import app.crypto.ImageInfoReader;
import app.crypto.OrderedMap;
import com.tencent.mm.opensdk.channel.a_2;

public final class PageLayout implements PageHost {
    public StyleRule pageInfo;

    public ShapeElement host;

    public PageRenderer renderer;

    public final PageRenderer getRenderer() {
        if (this.renderer == null) {
            this.renderer = new PageRenderer(this);
        }

        return this.renderer;
    }

    public static final OrderedMap lock = new OrderedMap();
    static {
        int v = a_2.h(4106, lock, 3, 1);
        v = a_2.h(4107, lock, v, 0);
        v = a_2.h(4108, lock, v, 2);
        lock.put(v, 4109);
    }

    public static double percentToRatio(double percent) {
        // Inputs outside 0 to 1 are rejected. Up to 0.5 the value doubles (0.25 gives 0.5); above
        // that it grows as 0.5 / (1 - percent) (0.75 gives 2), and exactly 1 gives
        // Double.MAX_VALUE.
        if (percent < 0D || percent > 1D) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: percent");
        }
        if (percent <= 0.5D) {
            return percent * 2D;
        } else {
            return percent < 1D ? 0.5D / (1D - percent) : Double.MAX_VALUE;
        }
    }

    public static double ratioToLinear(double ratio) {
        // Undoes percentToRatio: ratios up to 1 are halved (1 gives 0.5), and larger ones give
        // (ratio - 0.5) / ratio (2 gives 0.75).
        return ratio <= 1D ? ratio / 2D : (ratio - 0.5D) / ratio;
    }

    @Override
    public final Object getItem(int column) {
        return this.host.attributes.lookup(column);
    }

    @Override
    public final Object getItemAt(int index) {
        return this.host.itemAt(index);
    }

    @Override
    public final void setItem(int column, BorderStyle value) {
        this.host.setAttribute(column, value);
    }

    @Override
    public final OrderedMap getLock() {
        return lock;
    }

    public final byte[] getBytes() {
        return ((ObjectData)this.pageInfo.data).getData();
    }

    public final void setBytes(byte[] value) {
        this.pageInfo.write(value);
    }

    public final boolean tryWriteBytes(byte[] value) {
        StyleRule di = this.pageInfo;
        // Any Exception from write is caught and reported as false, whereas setBytes lets it
        // propagate.
        try {
            di.write(value);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public final boolean isLoaded() {
        return ((ObjectData)this.pageInfo.data).hasData();
    }

    public final boolean isRasterOnly() {
        StyleRule over9999 = this.pageInfo;
        return over9999.hasPreview() && !((ObjectData)over9999.data).hasData();
    }

    public final boolean hasContent() {
        StyleRule rule = this.pageInfo;
        return ((ObjectData)rule.data).hasData() || rule.hasPreview();
    }

    public final String getName() {
        return ((ObjectData)this.pageInfo.data).getName();
    }

    public final void setTitle(String value) {
        ObjectData patri = (ObjectData)this.pageInfo.data;
        // Kind 2 requires a non-null title and stores it as an owner attribute; any other kind
        // writes the container header, and with no container the title is dropped without error.
        switch (patri.kind) {
        case 2:
            BitConverter.checkNotNull(value, "value");
            patri.owner.setAttribute(4104, value);
            break;
        default:
            ContentContainer cContainer = patri.container();
            if (cContainer == null) {
                break;
            }

            cContainer.header().title = value;
            break;
        }

    }

    public final PageMetrics getPageMetrics() {
        StyleRule rule = this.pageInfo;
        // Metrics are computed on the first call and cached on the rule, so later calls return
        // that object without reading the bytes again; without data the result is width and height
        // 0 at 96 dpi on both axes.
        if (rule.metrics == null) {
            ObjectData objectData = (ObjectData)rule.data;
            PageMetrics metrics;
            if (objectData.hasData()) {
                ImageInfo s = ImageInfoReader.read(objectData.getData());
                metrics = new PageMetrics();
                metrics.width = s.width;
                metrics.height = s.height;
                metrics.dpiX = s.dpiX;
                metrics.dpiY = s.dpiY;
            } else {
                metrics = new PageMetrics();
                metrics.width = 0;
                metrics.height = 0;
                metrics.dpiX = 96D;
                metrics.dpiY = 96D;
            }

            rule.metrics = metrics;
        }

        return (PageMetrics)rule.metrics;
    }
}
