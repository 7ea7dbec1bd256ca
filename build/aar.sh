#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on target/classes, links every resource with aapt v1 into the R
# classes and target/resources.ap_, and writes Robolectric's test_config.properties.
# Usage: build/aar.sh <flavor> <applicationId> <build folder>
set -euo pipefail
flavor=$1
appid=$2
root=$(cd "$(dirname "$0")/.." && pwd)
t=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=(-S "$root/src/main/res")
pkgs=(com.alrorel.driver com.alrorel.consigner)
for a in "$t"/aar/*.aar; do
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    for j in "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# The manifest as the flavor's build merges it: the application id as package, class names in full.
sed -e "s/package=\"com.alrorel.driverconsigner\"/package=\"$appid\"/" \
    -e 's/android:name="\./android:name="com.alrorel.driverconsigner./g' \
    -e "s/\${applicationId}/$appid/g" \
    "$root/src/main/AndroidManifest.xml" > "$t/AndroidManifest.xml"

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$t/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$framework" -J "$t/generated-sources/r" --custom-package com.alrorel.driverconsigner \
    --extra-packages "$extra" -F "$t/resources.ap_"
# src/main/java holds the generated Manifest class already
rm -f "$t/generated-sources/r/com/alrorel/driverconsigner/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$t/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.alrorel.driverconsigner
EOF
echo "aar.sh: $flavor ($appid) linked"
