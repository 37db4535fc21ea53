#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies has put the AARs into target/aars/.
# Unpacks each AAR's classes onto the class path (test-only AARs onto the test class path), makes R
# with Debian's aapt from the app's res and the libraries' res, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
rm -rf "$t/aars/x" "$t/generated-sources/r"
mkdir -p "$t/aars/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

resdirs=()
packages=()
for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    x=$t/aars/x/$name
    unzip -q -o "$aar" -d "$x"
    dest=$t/test-classes
    [ -e "$t/aars/main/$name.aar" ] && dest=$t/classes
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
    done
    if [ -s "$x/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        resdirs+=("$(wc -l < "$x/R.txt" 2>/dev/null || echo 0) $x/res")
    fi
done

args=(-S src/main/res)
while read -r _ dir; do
    args+=(-S "$dir")
done < <(printf '%s\n' "${resdirs[@]}" | sort -rn)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${args[@]}" -A src/main/assets \
    -J "$t/generated-sources/r" -F "$t/hall.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/hall.ap_
android_custom_package=com.belrevik.hall
EOF
