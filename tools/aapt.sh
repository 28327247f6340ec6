#!/usr/bin/env bash
# Unpacks the support library AARs that maven-dependency-plugin copied to target/aars, puts their
# classes on the class path (target/classes; test-scope ones in target/test-classes) and runs
# Debian's aapt to make R for the app and each AAR package, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aars
res_args=()
packages=()
for aar in "$out"/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -f "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
