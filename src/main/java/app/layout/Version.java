/*
 * Version record with major, minor and patch parts and a fixed mode that picks formatting and
 * construction rules. In mode 0, toString gives major.minor.patch, or inline when all three parts
 * are Integer.MAX_VALUE. compareTo orders by major, then minor, then patch. mergeFrom raises each
 * part to at least the source version's value.
 */
package app.layout;

import app.crypto.TextWriter;

public final class Version {
    public static final Version zero = new Version(0, 0, 0, 0);
    /**
     * All three parts are Integer.MAX_VALUE, so in mode 0 it prints as inline.
     */
    public static final Version maximum = new Version(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);
    public int major;
    public int minor;
    public int patch;
    public final int mode;

    public Version(int n) {
        this.mode = n;
    }

    public final String toString() {
        switch (this.mode) {
            case 0: {
                int n = this.patch;
                int n2 = this.minor;
                int n3 = this.major;
                if (n3 == Integer.MAX_VALUE && n2 == Integer.MAX_VALUE && n == Integer.MAX_VALUE) {
                    return "inline";
                }
                return n3 + "." + n2 + "." + n;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Raises minor to patch when minor is lower. For example, minor 2 followed by setPatch(5)
     * gives minor 5.
     */
    public final void setPatch(int n) {
        this.patch = n;
        if (this.minor < this.patch) {
            this.minor = this.patch;
        }
    }

    /**
     * Rejects negatives with IllegalArgumentException; zero is allowed.
     */
    public final void setMajor(int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.major = n;
    }

    public final int compareTo(Version version) {
        // A null argument sorts below any version. Otherwise the first non-zero TextWriter.compare
        // result, taken in major, minor, patch order, decides.
        if (version == null) {
            return 1;
        }
        int n = TextWriter.compare(this.major, version.major);
        if (n != 0) {
            return n;
        }
        n = TextWriter.compare(this.minor, version.minor);
        if (n != 0) {
            return n;
        }
        n = TextWriter.compare(this.patch, version.patch);
        return n;
    }

    public final void mergeFrom(VersionSource versionSource) {
        Version version = versionSource.version;
        this.setMajor(Math.max(this.major, version.major));
        this.setPatch(Math.max(this.patch, version.patch));
        // Takes the source's minor only when its settings are enabled, otherwise its patch. For
        // example, merging 1.2.3 with a source of 1.5.4 and settings disabled gives major 1, patch
        // 4, and minor raised to 4 by setPatch.
        int n = versionSource.settings.isEnabled() ? version.minor : version.patch;
        int n2 = Math.max(this.minor, n);
        // Taking the max with patch keeps minor at least as large as patch after the merge.
        this.minor = Math.max(n2, this.patch);
    }

    public Version(int n, int n2, int n3, int n4) {
        this.mode = n4;
        switch (this.mode) {
            // In mode 1 the arguments are major, patch, minor in that order. The direct minor
            // assignment comes last, so it overrides any raise made by setPatch.
            case 1: {
                this.setMajor(n);
                this.setPatch(n2);
                this.minor = n3;
                return;
            }
            default: {
                // Other modes store the arguments as given with no checks, so negatives and a
                // minor below patch are kept.
                this.major = n;
                this.minor = n2;
                this.patch = n3;
                return;
            }
        }
    }
}
