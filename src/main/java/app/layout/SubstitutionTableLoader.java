/*
 * Builds one shared font configuration in a static initializer: settings, a set of substitution
 * rules and a font loader, all guarded by a single lock object. The substitution table for the
 * detected platform is read from a bundled XML resource and stored in the table rule, while a
 * config rule with an empty table is added but disabled. INSTANCE is assigned only after
 * everything is built, so a failure while loading surfaces as a class initialization error.
 */
package app.layout;

import app.crypto.BufferStream;
import app.crypto.ConfigTable;
import app.crypto.Encoding;
import app.crypto.Encodings;
import app.crypto.FontData;
import app.crypto.FontLoader;
import app.crypto.FontSource;
import app.crypto.GeneralNameBuilder;
import app.crypto.Layout;
import app.crypto.NameIndex;
import app.crypto.Platform;
import app.crypto.ResourceHolder;
import app.crypto.SubstitutionTable;
import app.substitution.TableSet;

/**
 * Holds the default font configuration.
 */
public final class SubstitutionTableLoader {

    ///<summary>
    /// Shared instance.
    ///</summary>
    public static final SubstitutionTableLoader INSTANCE;

    ///<summary>
    /// Font substitution rules.
    ///</summary>
    public TableSet tables;

    ///<summary>
    /// Font settings.
    ///</summary>
    public FontSettings settings;

    ///<summary>
    /// Loader with the font sources.
    ///</summary>
    public FontLoader loader;

    public FontData resolver;

    ///<summary>
    /// Lock.
    ///</summary>
    public Object lock;

    static {
        // One lock object is shared by the instance, the settings and every rule, so all of them
        // synchronise on the same monitor.
        SubstitutionTableLoader instance = new SubstitutionTableLoader();
        Object lock = new Object();
        instance.lock = lock;
        FontSettings settings = new FontSettings(10, false);
        settings.layout = Layout.getDefault();
        settings.lock = lock;
        instance.settings = settings;
        TableSet tables = new TableSet(6, false);
        SubstitutionRule tableRule = new SubstitutionRule(lock, 1);
        // Load the substitution table of the current platform.
        if (Platform.kind == 1) {
            // Platform.kind 1 selects the Linux table; otherwise Android is checked, and any other
            // platform gets the Windows table, so exactly one resource is read.
            try {
                NameIndex names = SubstitutionTable.names;
                Encoding encoding = Encodings.DEFAULT;
                BufferStream stream = GeneralNameBuilder.openResource("Aspose.Resources.TableSubstitutionLinux.xml", ResourceHolder.class);
                SubstitutionTable table;
                try {
                    table = SubstitutionTable.load(stream);
                } finally {
                    // The stream is closed in finally, so it is released even when loading the
                    // table throws.
                    stream.close();
                }
                synchronized (lock) {
                    tableRule.data = table;
                }
            } catch (Exception e) {
                // Any failure is rethrown unchecked; inside a static initializer that fails class
                // initialization and INSTANCE is never set.
                throw new RuntimeException(e);
            }
        } else if (Platform.isAndroid()) {
            try {
                NameIndex names = SubstitutionTable.names;
                Encoding encoding = Encodings.DEFAULT;
                BufferStream stream = GeneralNameBuilder.openResource("Aspose.Resources.TableSubstitutionAndroid.xml", ResourceHolder.class);
                SubstitutionTable table;
                try {
                    table = SubstitutionTable.load(stream);
                } finally {
                    stream.close();
                }
                synchronized (lock) {
                    tableRule.data = table;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                NameIndex names = SubstitutionTable.names;
                Encoding encoding = Encodings.DEFAULT;
                BufferStream stream = GeneralNameBuilder.openResource("Aspose.Resources.TableSubstitutionWin.xml", ResourceHolder.class);
                SubstitutionTable table;
                try {
                    table = SubstitutionTable.load(stream);
                } finally {
                    stream.close();
                }
                synchronized (lock) {
                    tableRule.data = table;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        tables.tableRule = tableRule;
        tables.infoRule = new BasicRule(lock, 1);
        tables.defaultRule = new BasicRule(lock, 0);
        SubstitutionRule configRule = new SubstitutionRule(lock, 0);
        configRule.data = new ConfigTable();
        tables.configRule = configRule;
        synchronized (lock) {
            synchronized (lock) {
                // The config rule is disabled right after being registered; the nested blocks take
                // the same lock twice, which Java allows because monitors are reentrant.
                configRule.enabled = false;
            }
        }
        tables.nameRule = new BasicRule(lock, 2);
        instance.tables = tables;
        synchronized (lock) {
            // The loader starts with a single default font source.
            instance.loader = new FontLoader(new FontSource[] { new DefaultFontSource() });
        }
        // Assigning the instance last means code reading INSTANCE sees the complete configuration,
        // since static initialization finishes before other threads can use the class.
        INSTANCE = instance;
    }
}
