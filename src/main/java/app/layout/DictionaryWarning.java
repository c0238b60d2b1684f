/*
 * Adds a warning to a layout session that hyphenation may differ, unless the shared cache holds an
 * entry for the locale.
 */
package app.layout;

import app.crypto.IntKeyMap;
import app.crypto.WarningSet;

public abstract class DictionaryWarning {
	public static final IntKeyMap dictionaryCache;
	
	public static final Object lock;
	
	public static void warnMissingDictionary(int locale, LayoutSession owner) {
		synchronized (lock) {
			// If the cache already has this locale, the call throws instead of warning.
			if (dictionaryCache.get(locale) != null) {
				throw new ClassCastException();
			}
		}
		if (owner != null) {
			WarningSet messages = owner.warnings;
			// Checking the index first keeps one session from getting the same message twice.
			if (!messages.index.containsKey("Missing hyphenation dictionary. Lines of text can wrap differently.")) {
				messages.add("Missing hyphenation dictionary. Lines of text can wrap differently.");
			}
		}
	}
	
	static {
		dictionaryCache = new IntKeyMap(0);
		lock = new Object();
	}
}
