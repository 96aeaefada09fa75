#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): R classes and the resource table made by Debian's
# aapt from the app's res and every unpacked AAR's res, the stand-in native library, and
# Robolectric's test_config.properties. Argument: Maven's target directory.
set -euo pipefail
target=$(readlink -f "$1")
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
done
rm -rf "$target/aar-res" && mkdir -p "$target/aar-res"
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$name" != test-monitor ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    # aapt v1 rejects <id name="x"/> in values files
    find "$target/aar-res/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$target/aar-res/$name")
  fi
done
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/resources.ap_"

# stand-in for the native library tvchongnative (stubs/native)
mkdir -p "$target/native"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libtvchongnative.so" "$root"/stubs/native/*.c

mkdir -p "$target/test-config/com/android/tools"
{
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_custom_package=com.ralviza.resource"
  if [ -d "$root/src/main/assets" ]; then echo "android_merged_assets=$root/src/main/assets"; fi
} > "$target/test-config/com/android/tools/test_config.properties"
