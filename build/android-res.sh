#!/bin/bash
# Android build steps Maven has no plugin for: unpacks the AAR dependencies that
# dependency:copy-dependencies left in target/aars (classes into target/classes), compiles the
# app's and the libraries' resources with Debian's aapt into R.java and the resource package
# Robolectric loads, compiles every R.java, and writes Robolectric's test_config.properties.
# Usage: build/android-res.sh <android-all jar>
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/r
mkdir -p $T/aar $T/r $T/classes $T/tmp $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt v1 rejects three forms newer tools accept: <id> in values, a format on a framework
    # attr inside a styleable, and "@id/" references to ids declared further down a layout.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs="$pkgs$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):"
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "${pkgs}com.mk.laloteria" \
  -J $T/r -F $T/app.ap_
javac -nowarn -encoding UTF-8 -d $T/classes -cp "$1" $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.mk.laloteria
PROPS
