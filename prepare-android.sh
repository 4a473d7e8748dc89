#!/usr/bin/env bash
# Prepares the app for compiling and testing with Maven + Robolectric (run by exec-maven-plugin,
# phase generate-sources, after maven-dependency-plugin wrote <build>/aar/main.txt and test.txt).
#  1. unzips each AAR into <build>/aar/<name>/ and its classes into <build>/classes (main AARs)
#     or <build>/test-classes (test-scope AARs);
#  2. runs Debian's aapt over src/main/res and every AAR's res/: R.java for the app and each library
#     into <build>/generated-sources/aapt, compiled resources + manifest + assets into resources.ap_;
#  3. writes Robolectric's com/android/tools/test_config.properties.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

BASE=${1:-$PWD}
BUILD=${2:-$BASE/target}
cd "$BASE"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # API 29
MAX_API=29
MANIFEST=src/main/AndroidManifest.xml
GEN=$BUILD/generated-sources/aapt
APK=$BUILD/android/resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f $FRAMEWORK_RES ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S src/main/res)   # the first -S wins when a resource is defined twice
packages=()

# AAR resources are written for aapt2; rewrite the few things aapt 1 rejects.
fix_res() { # $1: res folder of an unpacked AAR
  local d
  for d in "$1"/*-v[0-9]*; do
    if [ -d "$d" ] && [ "${d##*-v}" -gt $MAX_API ]; then rm -rf "$d"; fi
  done
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    {} +
  find "$1" -name '*.xml' ! -path '*/values*' ! -path '*/raw*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

unpack() { # $1: file listing AARs, $2: folder that gets their classes
  local aar dir jar
  mkdir -p "$2"
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$BUILD/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then
      fix_res "$dir/res"
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack $BUILD/aar/main.txt $BUILD/classes
unpack $BUILD/aar/test.txt $BUILD/test-classes

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf $GEN && mkdir -p $GEN "$(dirname $APK)"
aapt package -f -m --auto-add-overlay \
  -M $MANIFEST -I $FRAMEWORK_RES "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J $GEN -F $APK

mkdir -p $BUILD/test-classes/com/android/tools
cat > $BUILD/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/$MANIFEST
android_resource_apk=$APK
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
PROPS
