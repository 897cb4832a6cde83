#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in
# target/aars (classes into target/classes, resources for aapt) and makes every R class with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=()
packages=(res resource com.solsavio.pay com.solsavio.shxh)
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$pkg")
done
python3 build/bindings.py src/main/res $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I $FRAMEWORK --custom-package com.solsavio.common \
  --extra-packages "$extra" -F $T/resources.ap_
