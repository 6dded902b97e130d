#!/usr/bin/env bash
# Does for the build what Maven cannot: unpacks the AARs that the pom copies into target/aar
# (classes.jar into target/classes, res/ into the aapt run), runs Debian's aapt over the app's and
# the libraries' resources, and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
gen=$target/generated-sources/r
res=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        # Debian's aapt reads neither <id name="x"/> nor a format on a framework attribute.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        res+=(-S "$dir/res")
    fi
    # Library classes read their own R at run time.
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
rm -rf "$gen"
mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.quadanix.AirplanesMod --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quadanix.AirplanesMod
PROPERTIES
