#!/usr/bin/env bash
# Build step that Maven runs in generate-sources, after it has copied the AARs into target/aar-libs.
# Maven puts no AAR on a class path: this unpacks each one, puts its classes.jar on the class path
# (target/classes, or target/test-classes for test AARs), and links the app's res together with
# the libraries' res through Debian's aapt, which also writes R for the app and for each library
# package that has resources. It tells Robolectric where the linked APK and the manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
target=$base/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar-libs/*/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  case $aar in */test/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.quavitra.recoveralldelete
PROPS
