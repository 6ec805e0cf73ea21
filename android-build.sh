#!/usr/bin/env bash
# Called by Maven (pom.xml, generate-sources) with the target folder. Maven puts no AAR on a class
# path: this unpacks each AAR that it copied, expands its classes into target/classes (test-only
# ones into target/test-classes), links the app's resources with the libraries' through Debian's
# aapt (R for the app and for each library package, and the resource apk), and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")" && pwd)
res=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out="$target/test-classes"
  if [ -e "$target/aars/main/$name.aar" ]; then
    out="$target/classes"
    if [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  fi
  mkdir -p "$out"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quatadex.ramadanfitnessapp
PROPS
