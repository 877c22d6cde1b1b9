#!/bin/bash
# unpacks the AARs: their classes into target/classes, their res with src/main/res into target/resources.ap_ and R.java
set -e
cd "$(dirname "$0")"
rm -rf target/src && mkdir -p target/src && cp -r src/main/java/. stubs/. target/src/ && rm -rf target/src/server target/src/shadows
grep -v "^\s*\(#\|$\)" excluded.txt | sed 's/\s.*//' | (cd target/src && xargs -r rm -f)
pk=; dirs=()
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ] || continue
  # nor resources for APIs past its framework's
  find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9]+' -exec rm -rf {} +
  # aapt reads <id name=".."/> only in its older form
  find "$d/res" -path "*/values*/*.xml" -exec sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g; s#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
  # nor attributes newer than its framework (API 29)
  find "$d/res" -name '*.xml' -exec sed -i -E 's#<attr name="android:lStar" */>##g; s#android:lStar="[^"]*"##g' {} +
  # nor an id that a layout uses before it declares it
  find "$d/res" -path "*/layout*/*.xml" -exec sed -i 's#"@id/#"@+id/#g' {} +
  # nor a format given again to a framework attribute
  find "$d/res" -path "*/values*/*.xml" -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pk="$pk${pk:+:}$p"; dirs+=(-S "$d/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" --extra-packages "$pk" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
