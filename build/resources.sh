#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path), compiles and links the app's and the
# libraries' resources with Debian's aapt2 (R for com.jaldaren, com.fenvaria, common and each library
# package) and writes Robolectric's test_config.properties. Called by the build (pom.xml, antrun).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t="$top/target"
rm -rf "$t/aar/x" "$t/aapt"
mkdir -p "$t/aar/x" "$t/aapt/lib" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
pkgs=""
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/x/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/aapt/lib/$name.flata"
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs$pkg:"
  fi
done
aapt2 compile --dir "$top/src/main/res" -o "$t/aapt/app.flata"
{ ls "$t"/aapt/lib/*.flata | sort | tr '\n' ' '; echo "$t/aapt/app.flata"; } > "$t/aapt/overlays.txt"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$top/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$top/src/main/stable-ids.txt" --emit-ids "$t/aapt/ids.txt" \
  --java "$t/generated-sources/r" --extra-packages "${pkgs}com.fenvaria:common" \
  -o "$t/aapt/resources.ap_" -R @"$t/aapt/overlays.txt"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.jaldaren
PROPS
