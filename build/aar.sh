#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): puts each AAR's classes.jar
# (and its libs/*.jar) into target/classes, test-only AARs into target/test-classes, then
# runs Debian's aapt to make R for the app, its code packages and each AAR's package, and
# the resource APK that Robolectric loads (test_config.properties points it there).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools

pkgs=(app app.watchface.common app.wear.common android.support.wearable)
res_args=(-S stubs/res)
for scope in main test; do
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [ -e "$T/aars/main/$name.aar" ]; then continue; fi
    d=$T/aar-x/$name
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      # stubs/ stands in for LocationServices (its client needs the Play services app).
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' 'com/google/android/gms/location/LocationServices*' || [ $? -eq 11 ]; fi
    done
    # androidx AARs come only with Firebase: their classes are needed, their res would clash
    # with the support library's of the same names.
    if [ "$scope" = main ] && [[ "$name" != androidx.* ]]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FW" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solrerio.wearables.watchfaces
PROPS
