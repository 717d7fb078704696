#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) from the project directory, after maven-dependency-plugin
# copied the AARs to target/aar/{main,test}. It unpacks their classes onto the class path, packages the
# resources with Debian's aapt (v1) and compiles the library R classes.
set -euo pipefail
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar/x" "$T/gen"
mkdir -p "$T/aar/x" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    # The classes (and any bundled jars) go straight into the output folder that is on the class path.
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ -d "$d/res" ]; then
      # aapt 10 knows framework attributes up to API 29 only: drop the folders for newer APIs.
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      # aapt2 shorthand <id name="x"/> is unknown to aapt 1: write it as <item type="id" .../>.
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
      # android:lStar (API 31) in androidx.core's ColorStateListItem styleable is unknown to aapt 10.
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets -I "$FW" \
  -F "$T/app.ap_" -m -J "$T/gen" --extra-packages "$extra"
# The app ships its own hand-written R with fixed ids; compile only the libraries' R classes.
rm -rf "$T/gen/${APP_PKG//.//}"
javac -nowarn --release 8 -d "$T/classes" $(find "$T/gen" -name R.java) 2>&1 | grep -v 'warning: \[options\]' || true
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PKG
PROPS
