#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aar (runtime) and
# target/aar-test (test), puts their classes on the class path (target/classes,
# target/test-classes) and runs aapt once to make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
pkgs=()
for scope in aar aar-test; do
  dest="$T/classes"; [ "$scope" = aar-test ] && dest="$T/test-classes"
  for f in "$T/$scope"/*.aar; do
    [ -e "$f" ] || continue
    [ "$scope" = aar-test ] && [ -e "$T/aar/$(basename "$f")" ] && continue
    d="$T/aar-x/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
    if [ "$scope" = aar ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
