/*
 * Holds one shared NameIndex built from a fixed list of names covering document body kinds, form
 * and control element names, and control attribute names.
 */
package app.layout;

import app.crypto.NameIndex;

public abstract class FormAttributeNames
{
  /**
   * The array is passed in this order and the field is static final, so every user shares one
   * instance; editing the list changes what NameIndex receives for all of them.
   */
  public static final NameIndex names = new NameIndex(new String[] { "font-face-decls", "automatic-styles", "body", "scripts", "text", "chart", "database", "drawing", "image", "presentation", "spreadsheet", "allow-deletes", "allow-inserts", "allow-updates", "apply-filter", "command", "command-type", "control-implementation", "datasource", "detail-fields", "enctype", "escape-processing", "filter", "ignore-result", "master-fields", "method", "name", "navigation-mode", "order", "tab-cycle", "target-frame", "actuate", "href", "type", "checkbox", "button", "combobox", "connection-resource", "date", "file", "fixed-text", "form", "formatted-text", "frame", "generic-control", "grid", "hidden", "image-frame", "listbox", "number", "password", "properties", "radio", "textarea", "time", "value-range", "event-listeners", "id", "current-state", "label", "data-field", "disabled", "image-align", "image-position", "is-tristate", "linked-cell", "printable", "state", "tab-index", "tab-stop", "title", "value", "visual-effect", "bind" });
}
