#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt.
# $1 = the build directory. Reads the AAR lists that maven-dependency-plugin wrote there.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(-S "$root/src/main/res")
pkgs=()
unpack() { # $1 = list file, $2 = classes folder
    tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        d="$out/aar/$(echo -n "$aar" | md5sum | cut -c1-12)"
        if [ ! -f "$d/.done" ]; then
            rm -rf "$d"; mkdir -p "$d"
            unzip -qo "$aar" -d "$d"
            for j in "$d/classes.jar" "$d"/libs/*.jar; do
                [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
            done
            touch "$d/.done"
        fi
        echo "$d"
    done
}
main=$(unpack "$out/aar-main.txt" "$out/classes")
tr ':' '\n' < "$out/aar-main.txt" | sort > "$out/aar-main.lst"
tr ':' '\n' < "$out/aar-test.txt" | sort | comm -23 - "$out/aar-main.lst" | tr '\n' ':' > "$out/aar-testonly.txt"
test=$(unpack "$out/aar-testonly.txt" "$out/test-classes")
for d in $main $test; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
