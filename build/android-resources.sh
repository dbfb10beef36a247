#!/usr/bin/env bash
# Run by Maven before compiling: Maven puts no AAR on a class path, so each AAR that
# copy-dependencies left in target/aar is unpacked; its classes go into target/classes, and
# Debian's aapt links the app's resources with the libraries' into one resource APK and writes R
# for the app and for each library package. Robolectric finds both through test_config.properties.
# Last, the news-server stand-in gets a certificate for its host names.
# Usage: android-resources.sh TARGET_DIR FRAMEWORK_RES_APK KEYSTORE
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1 framework=$2 keystore=$3

mkdir -p "$target/classes"
res=() pkgs=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    # aapt2's <id name="x"/> is <item type="id" name="x"/> to Debian's aapt.
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/newsroom.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/newsroom.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=net.selmeto.android.newsroom
PROPS

[ -f "$keystore" ] || keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 \
  -alias news-server -dname CN=newsroom.example -storetype PKCS12 \
  -ext SAN=dns:newsroom.example,dns:www.agency.example \
  -keystore "$keystore" -storepass newsroom -keypass newsroom
