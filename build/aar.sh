#!/bin/bash
# Build step run by Maven (pom.xml, phase initialize): Maven puts no AAR on a class path,
# so this unpacks every AAR that Maven copied to $T/aar, puts their classes into
# $T/classes (on every class path of the build and the tests), and links src/main/res with each
# AAR's res/ through Debian's aapt: R classes under $T/generated-sources/r and the
# resource package $T/resources.apk that Robolectric loads.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  # androidx.core >= 1.7 declares android:lStar (API 31), which this framework-res lacks: an own
  # attr of the same R field name (ColorStateListItem_android_lStar) stands in; it is never set.
  [ -f "$d/res/values/values.xml" ] && sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "$d/res/values/values.xml"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
    # Kotlin finds an AAR's top-level functions (e.g. viewModelScope) through its .kotlin_module
    [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
