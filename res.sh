#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes on the class path (target/classes; androidx.test monitor in target/test-classes)
# and links the app's and the AARs' resources with Debian's aapt into R sources and a resource APK.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
res=""; pkgs="com.norreren.media.video"
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=classes; case "$d" in aar/monitor-*) out=test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
assets=""; [ -d ../src/main/assets ] && assets="-A ../src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
