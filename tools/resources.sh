#!/usr/bin/env bash
# Puts the AAR libraries on the class path and builds the app's resources, for pom.xml (generate-sources).
# Maven puts no AAR on a class path: each AAR of the compile scope is unpacked, its classes.jar and libs/*.jar
# into target/classes, those of the test scope alone into target/test-classes. Then Debian's aapt builds
# target/resources.ap_ and one R class for the app and for every package whose code imports its own R.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
# Packages of the app's own code that import an R of their own.
app_packages=com.quatato.nyx.feature.base:com.quatato.nyx.feature.homefeed:com.quatato.nyx.feature.search:com.quatato.nyx.feature.productdetail:com.quatato.nyx.feature.checkout:com.quatato.nyx.feature.loyalty:com.quatato.nyx.feature.beautybar:com.quatato.nyx.feature.beautyprofile:com.pelverio.storelocator:com.quatato.nyx.feature.signinsignup:com.quatato.nyx.feature.socialdetail

unpack() { # aar, classes dir; prints the res dir and package of the AAR
  local aar=$1 out=$2
  local name
  name=$(echo "$aar" | awk -F/ '{print $(NF-3)"_"$(NF-2)"_"$NF}')
  local dir=$target/aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  mkdir -p "$out"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if [ "$(unzip -Z1 "$jar" | grep -vc '^META-INF/')" != 0 ]; then
      unzip -q -o "$jar" -d "$out" -x 'META-INF/*.kotlin_module'
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "$dir/res $(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
}

compile_aars=$(tr ':' '\n' < "$target/aar-compile.txt" | grep . || true)
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | grep . | grep -vxF "$compile_aars" || true)

res_args=()
packages=$app_packages
for aar in $compile_aars; do
  line=$(unpack "$aar" "$target/classes")
  if [ -n "$line" ]; then
    res_args+=(-S "${line% *}")
    packages=$packages:${line#* }
  fi
done
for aar in $test_aars; do
  unpack "$aar" "$target/test-classes" > /dev/null
done

gen=$target/generated-sources/r
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$packages" --output-text-symbols "$target" \
  -F "$target/resources.ap_"
cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
