#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar-files (Maven puts no AAR on a class
# path), then links the app's and the AARs' resources with Debian's aapt: R classes for the app and
# each AAR, and target/resources.ap_ with the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res_args=() packages=()
for kind in main test; do
  dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
  for aar in "$t/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ $kind = main ] || continue
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.github.zalrirel.appcachecleaner
PROPS
