#!/usr/bin/env bash
# Unpacks the androidx AARs onto the class path and compiles the resources with Debian's aapt
# into R.java and a resource APK that Robolectric reads. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/tmp
res=() pkgs=()
for aar in $t/aar/main/*.aar; do
  d=$t/aar/unpacked/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes; done
  # This aapt takes <item type="id"> only, not the newer <id> tag.
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} + && res+=(-S "$d/res")
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
for aar in $t/aar/test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $t/tmp/classes.jar && unzip -q -o $t/tmp/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.Example.vocsy
EOF
