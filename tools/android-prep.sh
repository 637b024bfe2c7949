#!/usr/bin/env bash
# Runs at generate-sources, after dependency:copy-dependencies put the AARs in target/aar/<set>/<artifactId>.aar:
#  1. puts the AARs' classes on the class paths by extracting classes.jar (+ libs/*.jar) into
#     target/classes (main AARs, material classes-only) and target/test-classes (test-only AARs);
#  2. runs aapt over app res + main AARs' res + target/assets -> R.java for the app and every AAR package, and target/resources.ap_
set -euo pipefail
base=${1:-$(pwd)}
t="$base/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

extract_classes() { # $1 = aar set (target/aar/<set>/*.aar), $2 = destination
  local a d j
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  done
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
extract_classes "$t/aar/main" "$t/classes"
extract_classes "$t/aar/classes-only" "$t/classes"
extract_classes "$t/aar/test" "$t/test-classes"

res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$t"/aar/main/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res_args+=(-S "${d}res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

gen="$t/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
# the app's asset catdata is the capture binary's stand-in
mkdir -p "$t/assets"; cp "$base/stubs/catdata" "$t/assets/catdata"
assets=(-A "$t/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$t/resources.ap_"
