#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR (and apklib) copied to target/aar and hands it to the build, its classes.jar to
# javac and the tests (target/classes) and its res/ to aapt, which makes R for com.dorrirel.business and the
# library packages, and the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
top=$(pwd)
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for file in target/aar/*.aar target/aar/*.apklib; do
  aar=target/aar/$(basename "${file%.*}")
  mkdir -p "$aar"
  (cd "$aar" && jar xf "$top/$file")
  if [ -f "$aar/classes.jar" ]; then
    (cd target/classes && jar xf "$top/$aar/classes.jar")
  fi
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.dorrirel.business
PROPS
