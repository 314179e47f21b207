#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the .aar dependencies that Maven copied into
# target/aar, puts their classes into target/classes, and makes R and the resource apk with
# Debian's aapt from src/main/res and each .aar's res folder.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="..."/> in values files.
        { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
