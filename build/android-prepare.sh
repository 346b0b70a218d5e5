#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and links the app's resources with theirs through aapt v1, which writes
# R.java for the app and for each library package, all with the same ids.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar
gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes"
res_args=()
packages="com.abyon.healthscale:butterknife"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir/x"
        unzip -q -o "$aar" -d "$dir/x"
        [ -f "$dir/x/classes.jar" ] && unzip -q -o "$dir/x/classes.jar" -d "$dir/classes" -x 'META-INF/*'
        if [ -d "$dir/x/res" ]; then
            cp -r "$dir/x/res" "$dir/res"
            # aapt v1 reads no <id name="x"/> in values files
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    [ -d "$dir/classes" ] && cp -r -n "$dir/classes/." "$target/classes/" 2>/dev/null || true
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done
# Robolectric's androidx.test AARs: classes only, for the tests
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir=$out/test-$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" classes.jar -d "$dir"
        unzip -q -o "$dir/classes.jar" -d "$dir/classes" -x 'META-INF/*'
    fi
    cp -r -n "$dir/classes/." "$target/test-classes/"
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
    -I "$framework" \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$packages"
