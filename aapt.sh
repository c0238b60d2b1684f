#!/usr/bin/env bash
# Links app + AAR resources with Debian's aapt (v1) against Debian's framework-res.apk (API 29).
# Writes: $OUT_APK (resources.arsc + compiled XML + assets, for Robolectric), R.java for the app
# package (all symbols) and a lean R.java per library package from that AAR's R.txt (as AGP does;
# aapt's --extra-packages would copy the full 1.3 MB table into every package).
# Env: APP_DIR (src/main), AAR_DIR (one folder per unpacked AAR), GEN_DIR, OUT_APK, FRAMEWORK_RES,
# R_PACKAGE (the app's R), R_EXTRA_PACKAGES (more packages that the code reads the same R under)
set -euo pipefail
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
OUT=$(dirname "$OUT_APK"); IDS_DIR=$OUT/aapt-ids/res; SYM_DIR=$OUT/aapt-symbols

# aapt v1 can't read some aapt2-era constructs of newer AARs; rewrite the unpacked copies:
#  <id name="x"/> (lifecycle >= 2.3, savedstate >= 1.1)          -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a styleable (constraintlayout 2.x) -> drop the format
for f in "$AAR_DIR"/*/res/values*/*.xml; do
  [ -f "$f" ] && grep -qE '<id |<attr [^>]*name="android:[^>]*format=|<attr format="[^"]*" name="android:' "$f" || continue
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done
# aapt v1 rejects @id/x used before its @+id/x in the same layout (material >= 1.4): declare every
# @+id of the app and the AARs up front in a generated values file (last -S = lowest priority)
mkdir -p "$IDS_DIR/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$APP_DIR/res" "$AAR_DIR"/*/res 2>/dev/null | sort -u |
    sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$IDS_DIR/values/ids.xml"

res_args=(-S "$APP_DIR/res"); asset_args=()           # first -S wins on a duplicate
[ -d "$APP_DIR/assets" ] && asset_args+=(-A "$APP_DIR/assets")
for d in "$AAR_DIR"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "${d%/}/res")
  [ -d "$d/assets" ] && asset_args+=(-A "${d%/}/assets")
done
res_args+=(-S "$IDS_DIR")

rm -rf "$GEN_DIR" "$SYM_DIR"; mkdir -p "$GEN_DIR" "$SYM_DIR"
( set -x
  aapt package -f -m --auto-add-overlay -M "$APP_DIR/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
    --custom-package "$R_PACKAGE" \
    "${res_args[@]}" "${asset_args[@]}" -J "$GEN_DIR" --output-text-symbols "$SYM_DIR" -F "$OUT_APK" )

# the code reads the app's R under more package names: the same table under each
for pkg in ${R_EXTRA_PACKAGES:-}; do
  mkdir -p "$GEN_DIR/${pkg//.//}"
  sed "s/^package ${R_PACKAGE};/package ${pkg};/" "$GEN_DIR/${R_PACKAGE//.//}/R.java" > "$GEN_DIR/${pkg//.//}/R.java"
done

# lean R.java for each library package that has an R.txt, with the app's final ids
for d in "$AAR_DIR"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  out="$GEN_DIR/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    { k = $2 " " $3; if (!(k in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
      if (missing) print pkg ": skipped " missing " R.txt symbols absent from the linked table" > "/dev/stderr" }
  ' "$SYM_DIR/R.txt" "$d/R.txt" > "$out"
done
